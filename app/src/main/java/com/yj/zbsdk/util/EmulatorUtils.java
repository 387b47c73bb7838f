package com.yj.zbsdk.util;

import android.os.Build;

import java.util.Locale;

public final class EmulatorUtils {

    private static final String[] MARKERS = {"generic", "emulator", "goldfish", "ranchu", "sdk_gphone"};

    private EmulatorUtils() {
    }

    /**
     * True when the build fingerprint, model, hardware or product carries an emulator marker.
     */
    public static boolean isSimulator() {
        String build = (Build.FINGERPRINT + "|" + Build.MODEL + "|" + Build.HARDWARE + "|" + Build.PRODUCT).toLowerCase(Locale.ROOT);
        for (String marker : MARKERS) {
            if (build.contains(marker)) {
                return true;
            }
        }
        return false;
    }
}
