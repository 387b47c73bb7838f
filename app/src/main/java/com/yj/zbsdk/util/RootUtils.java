/*
 * Reports signs of root: a build tagged "test-keys", or an su file at any of a fixed list of
 * paths; the first hit returns true and the paths are checked in order.
 */
package com.yj.zbsdk.util;

import android.os.Build;

import java.io.File;

public final class RootUtils {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};

    private RootUtils() {
    }

    /**
     * True for a test-keys build or when an su binary is present.
     */
    public static boolean isRoot() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
