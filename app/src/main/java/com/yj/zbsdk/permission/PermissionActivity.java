/*
 * A screen with no content that asks the system for permissions and passes the answer for the
 * first one to a waiting callback. start() stores the callback in a static map under a fresh id,
 * because a callback cannot travel in an Intent. The id goes in the Intent, and deliver() removes
 * it from the map, so only the first answer is delivered.
 */
package com.yj.zbsdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Screen without content that asks for permissions and reports the first one's answer.
 */
public class PermissionActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_ID = "request_id";
    private static final Map<Integer, PermissionCallback> CALLBACKS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    static void start(Context context, String[] permissions, PermissionCallback callback) {
        int id = NEXT_ID.incrementAndGet();
        CALLBACKS.put(id, callback);
        // NEW_TASK is needed because the Context may be the application rather than an Activity.
        context.startActivity(new Intent(context, PermissionActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_ID, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen recreated from saved state does not ask again, since the system still delivers
        // the first request's result.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result counts. An empty result, which is what an interrupted request
        // gives, counts as denied.
        deliver(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the screen closes without a result, the current permission state is delivered. If a
        // result was already delivered, the callback is gone and nothing happens.
        if (isFinishing()) {
            deliver(PermissionManager.hasPermission(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)[0]));
        }
    }

    /** Answers the waiting callback once; later calls find none. */
    private void deliver(boolean granted) {
        PermissionCallback callback = CALLBACKS.remove(getIntent().getIntExtra(EXTRA_ID, 0));
        if (callback != null) {
            callback.onPermissionResult(new Permission(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)[0], granted));
        }
    }
}
