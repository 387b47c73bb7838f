/*
 * Keeps one process-wide ThemeResource in a lazily created holder singleton. getTheme returns null
 * until a class in com.yj.zbsdk calls the package-private setTheme.
 */
package com.yj.zbsdk;

public class ThemeManager {

    private ThemeResource theme;

    void setTheme(ThemeResource theme) {
        this.theme = theme;
    }

    public ThemeResource getTheme() {
        return theme;
    }

    private static class ThemeManagerHolder {
        private static ThemeManager INSTANCE = new ThemeManager();
    }

    public static ThemeManager getInstance() {
        return ThemeManagerHolder.INSTANCE;
    }
}
