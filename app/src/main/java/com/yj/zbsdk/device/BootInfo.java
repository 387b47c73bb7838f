package com.yj.zbsdk.device;

import android.os.SystemClock;

public final class BootInfo {

    /** A device up for less than this (10 minutes) counts as freshly booted, a risk sign. */
    private static final long MIN_NORMAL_UPTIME_MS = 10 * 60 * 1000L;

    private BootInfo() {
    }

    public static boolean isBootTimeAbnormal() {
        return SystemClock.elapsedRealtime() < MIN_NORMAL_UPTIME_MS;
    }
}
