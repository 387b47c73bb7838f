/*
 * Stores the Application given to init in a static volatile field; the getters return it, or null
 * before init. startActivity builds the intent on the calling thread and posts only the start
 * itself to the main looper.
 */
package com.yj.zbsdk.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the host application and starts SDK screens from any thread.
 */
public class AppContextHolder {

    private static volatile Application application;

    private AppContextHolder() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application == null ? null : application.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    public static void startActivity(Class<?> activityClass) {
        startActivity(activityClass, null);
    }

    /**
     * Starts the activity in a new task on the main thread; a null bundle adds no extras.
     */
    public static void startActivity(Class<?> activityClass, Bundle extras) {
        final Application app = application;
        // Before init there is no context to start from, so the call is silently dropped.
        if (app == null) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context rather than from an activity.
        final Intent intent = new Intent(app, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                app.startActivity(intent);
            }
        });
    }
}
