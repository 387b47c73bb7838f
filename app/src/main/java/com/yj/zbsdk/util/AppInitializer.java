package com.yj.zbsdk.util;

import android.app.Application;

/**
 * Sets up the utilities that need the host application.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
        ContextUtils.init(application);
    }
}
