package com.yj.zbsdk.util;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Seconds since the epoch, as sent in ReqTime.
     */
    public static long currentTime() {
        return System.currentTimeMillis() / 1000;
    }
}
