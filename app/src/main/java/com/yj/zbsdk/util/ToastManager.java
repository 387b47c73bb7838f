/*
 * Singleton that posts each toast to a main-looper Handler, so callers on any thread can show
 * short toasts with ContextUtils's context.
 */
package com.yj.zbsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts on the main thread from any thread.
 */
public class ToastManager {

    private static final ToastManager INSTANCE = new ToastManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ToastManager() {
    }

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void show(final String message) {
        final Context context = ContextUtils.getContext();
        // Before AppInitializer has run the context is null and the message is dropped silently.
        if (context == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showError(String message) {
        // The message also goes to the log, which prints only once LogUtils is enabled.
        LogUtils.d(message);
        show(message);
    }
}
