package com.yj.zbsdk;

/**
 * Theme values a host may hand to the SDK screens through SDKManager.Builder.setThemeResource.
 */
public class ThemeResource {

    public final int primaryColor;

    public ThemeResource(int primaryColor) {
        this.primaryColor = primaryColor;
    }
}
