/*
 * Names the device's ROM by checking vendor system properties in table order, falling back to
 * Build.DISPLAY. Each property is read by reflection on android.os.SystemProperties, which is not
 * in the public SDK; any failure reads as no value.
 */
package com.yj.zbsdk.device;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class SystemInfo {

    /** Vendor ROM version properties and the name each is reported under. */
    private static final String[][] ROM_PROPERTIES = {
            {"ro.miui.ui.version.name", "MIUI"},
            {"ro.build.version.emui", "EMUI"},
            {"ro.build.version.opporom", "ColorOS"},
            {"ro.vivo.os.version", "Funtouch"},
            {"ro.build.version.oneui", "OneUI"},
            {"ro.flyme.version.id", "Flyme"},
    };

    private SystemInfo() {
    }

    /**
     * Vendor ROM name and version (e.g. "MIUI V12"), else Build.DISPLAY.
     */
    public static String getSystemRom() {
        // The first non-empty property wins, so a device reporting two is named after the earlier
        // row; e.g. ro.miui.ui.version.name = "V12" returns "MIUI V12".
        for (String[] rom : ROM_PROPERTIES) {
            String value = getProperty(rom[0]);
            if (!TextUtils.isEmpty(value)) {
                return rom[1] + " " + value;
            }
        }
        return Build.DISPLAY;
    }

    private static String getProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
