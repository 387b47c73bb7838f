/*
 * Reads device facts from /proc/cpuinfo, Build constants, the telephony service and the sticky
 * battery broadcast. Each method works on its own and falls back to a fixed value (Build.HARDWARE,
 * false or -1) when its source gives nothing. The SIM and battery queries use ContextUtils's
 * context, so AppInitializer must have run first.
 */
package com.yj.zbsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * Hardware, SIM and battery facts sent in the device-info JSON.
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    /**
     * The "Hardware" or "model name" entry of /proc/cpuinfo, else Build.HARDWARE.
     */
    public static String getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // colon > 0 skips lines without a key; the first matching line with a non-empty
                // value wins, e.g. "Hardware\t: xyz" gives "xyz".
                if (colon > 0 && (line.startsWith("Hardware") || line.startsWith("model name"))) {
                    String value = line.substring(colon + 1).trim();
                    if (!value.isEmpty()) {
                        return value;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when the file can't be read or holds no usable entry.
        return Build.HARDWARE;
    }

    public static boolean hasSim() {
        TelephonyManager tm = (TelephonyManager) ContextUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Only a ready SIM counts; absent, locked or unknown states give false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Brand and manufacturer are set and the build fingerprint names the brand.
     */
    public static boolean isInfoMatching() {
        if (TextUtils.isEmpty(Build.BRAND) || TextUtils.isEmpty(Build.MANUFACTURER) || Build.FINGERPRINT == null) {
            return false;
        }
        // Case-insensitive containment: brand "Foo" matches a fingerprint starting "foo/...".
        return Build.FINGERPRINT.toLowerCase(Locale.ROOT).contains(Build.BRAND.toLowerCase(Locale.ROOT));
    }

    public static boolean isCharging() {
        Intent battery = batteryStatus();
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery on the charger also counts as charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Battery level in percent, -1 when unknown.
     */
    public static int getBatteryLevel() {
        Intent battery = batteryStatus();
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer percentage, truncated: level 45 of scale 50 gives 90, level 1 of scale 3 gives
        // 33; a missing extra or a zero scale gives -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    private static Intent batteryStatus() {
        // A null receiver returns the current sticky battery intent without keeping any receiver
        // registered; the result is null when none has been broadcast yet.
        return ContextUtils.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
