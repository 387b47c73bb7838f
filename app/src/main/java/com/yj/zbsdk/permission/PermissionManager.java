package com.yj.zbsdk.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.yj.zbsdk.util.ContextUtils;

/**
 * Checks runtime permissions and asks the user for them through PermissionActivity.
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(ContextUtils.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Request request(String[] permissions) {
        return new Request(permissions);
    }

    public static class Request {

        private final String[] permissions;

        Request(String[] permissions) {
            this.permissions = permissions;
        }

        /**
         * Calls back at once when the first permission is held, else after the user answers.
         */
        public void subscribe(PermissionCallback callback) {
            if (hasPermission(permissions[0])) {
                callback.onPermissionResult(new Permission(permissions[0], true));
                return;
            }
            PermissionActivity.start(ContextUtils.getContext(), permissions, callback);
        }
    }
}
