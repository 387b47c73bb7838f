/*
 * Keeps a process-wide singleton that follows activity lifecycle callbacks once register() has
 * been given the application. Started activities are counted to tell whether any is visible, and
 * the last resumed activity is held weakly. Without register the count stays zero, and the current
 * activity is only what setCurrentActivity was last given.
 */
package com.yj.zbsdk.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the current activity and whether the app has a started activity.
 */
public class ProcessUtils {

    private static final ProcessUtils INSTANCE = new ProcessUtils();

    /**
     * Weak so the tracker never keeps a finished activity alive; get() may return null.
     */
    private volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * volatile so reads from other threads see the latest count; the updates come from lifecycle
     * callbacks on the main thread.
     */
    private volatile int startedCount;
    private Application registered;

    private ProcessUtils() {
    }

    public static ProcessUtils getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * True while at least one activity of this app is started (visible).
     */
    public static boolean isAppForeground() {
        return INSTANCE.startedCount > 0;
    }

    /**
     * Registers the lifecycle tracking once per application.
     */
    public synchronized void register(Application application) {
        // Compared by reference: a second call with the same application does nothing, while a
        // different application gets its own set of callbacks.
        if (registered == application) {
            return;
        }
        registered = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: A starts (1), B starts (2), A stops (1): the app still counts as
                // foreground.
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamped at zero so an unmatched stop, such as one for an activity started before
                // registration, can't push the count negative.
                startedCount = Math.max(0, startedCount - 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the current one, so destroying a
                // background activity leaves the reference alone.
                if (getCurrentActivity() == activity) {
                    setCurrentActivity(null);
                }
            }
        });
    }
}
