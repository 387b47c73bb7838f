/*
 * Logs debug messages to Logcat under a settable tag, but only after enable(); nothing turns
 * logging off again.
 */
package com.yj.zbsdk.util;

import android.util.Log;

/**
 * SDK logger; silent until enable() is called.
 */
public final class LogUtils {

    private static volatile boolean enabled;
    private static volatile String tag = "ZbSdk";

    private LogUtils() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void d(String message) {
        if (enabled) {
            // String.valueOf turns a null message into "null" instead of failing.
            Log.d(tag, String.valueOf(message));
        }
    }
}
