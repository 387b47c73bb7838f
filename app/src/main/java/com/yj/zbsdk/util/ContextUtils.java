package com.yj.zbsdk.util;

import android.content.Context;

/**
 * Application context for the SDK's utilities; set by AppInitializer.
 */
public final class ContextUtils {

    private static volatile Context context;

    private ContextUtils() {
    }

    static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
