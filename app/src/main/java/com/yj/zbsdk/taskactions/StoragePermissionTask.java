/*
 * A task step that requires READ_EXTERNAL_STORAGE before the chain continues. If the permission is
 * already held, it returns true at once. Otherwise it subscribes to a PermissionManager request
 * and blocks the calling thread, polling every 200 ms. Polling ends when the permission appears,
 * the callback stores an answer in permissionGranted, or the task stops running. It returns false
 * with a toast when stopped or denied, and canRun admits only a non-null true input.
 */
package com.yj.zbsdk.taskactions;

import android.Manifest;

import com.yj.zbsdk.permission.Permission;
import com.yj.zbsdk.permission.PermissionCallback;
import com.yj.zbsdk.permission.PermissionManager;
import com.yj.zbsdk.task.StepReporter;
import com.yj.zbsdk.task.TaskAction;
import com.yj.zbsdk.task.TaskContext;
import com.yj.zbsdk.util.ToastManager;

public class StoragePermissionTask extends TaskAction<Boolean, Boolean> {
    private Boolean permissionGranted;

    @Override
    protected Boolean execute(Boolean input, Boolean lastOutput, TaskContext taskContext, StepReporter<Boolean, Boolean> reporter) throws Exception {
        if (PermissionManager.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE))
            return true;
        PermissionManager.getInstance().request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}).subscribe(new PermissionCallback() {
            @Override
            public boolean onPermissionResult(Permission permission) {
                permissionGranted = permission.granted;
                return permission.granted;
            }
        });
        // Poll until the permission is granted, the task stops or the user answers the request
        while (!PermissionManager.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && isRunning() && permissionGranted == null) {
            // wait(200) needs the monitor of this object, hence the synchronized block. Nothing in
            // this class calls notify, so each pass simply waits up to 200 ms before checking
            // again.
            synchronized (this) {
                try {
                    this.wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!isRunning()) {
            ToastManager.getInstance().show("没有写入外存储权限，将不能进入下一步");
            return false;
        }
        // Re-reads the real permission state instead of trusting the callback value, so the result
        // follows what the system currently reports.
        permissionGranted = PermissionManager.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!permissionGranted) {
            ToastManager.getInstance().show("没有写入外存储权限，将不能进入下一步");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected boolean canRun(Boolean input) {
        // The null check comes before the unboxing of input, so a null input returns false instead
        // of throwing a NullPointerException.
        return super.canRun(input) && input != null && input;
    }
}
