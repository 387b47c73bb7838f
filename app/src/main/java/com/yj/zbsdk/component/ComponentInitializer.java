package com.yj.zbsdk.component;

import android.app.Application;

import com.yj.zbsdk.util.ProcessUtils;

/**
 * Registers the SDK's components with the host application.
 */
public final class ComponentInitializer {

    private ComponentInitializer() {
    }

    public static void init(Application application) {
        ProcessUtils.getInstance().register(application);
    }
}
