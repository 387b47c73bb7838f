/*
 * Keeps the chosen style and colour in one eagerly created instance with volatile fields; both are
 * 0 until set. formatHtml is a static helper for parsing HTML text.
 */
package com.yj.zbsdk.manager;

import android.os.Build;
import android.text.Html;

/**
 * Theme style and colour chosen by the host through SDKManager.Builder.
 */
public class ThemeStyleManager {

    private static final ThemeStyleManager INSTANCE = new ThemeStyleManager();

    private volatile int themeStyle;
    private volatile int themeColor;

    private ThemeStyleManager() {
    }

    public static ThemeStyleManager getInstance() {
        return INSTANCE;
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    @SuppressWarnings("deprecation")
    public static CharSequence formatHtml(String html) {
        // From API 24 the two-argument fromHtml is used; older versions only have the one-argument
        // form, which is deprecated, hence the warning suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
