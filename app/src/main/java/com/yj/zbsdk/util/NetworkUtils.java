/*
 * Answers two Wi-Fi questions through ContextUtils's context: whether the active network uses
 * Wi-Fi, and the BSSID of the connected access point. Both return false or an empty string when a
 * system service or its data is missing.
 */
package com.yj.zbsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

public final class NetworkUtils {

    /** BSSID Android reports when the real one is hidden. */
    private static final String HIDDEN_BSSID = "02:00:00:00:00:00";

    private NetworkUtils() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) ContextUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // From API 23 the active network's capabilities are checked; older releases fall back to
        // the NetworkInfo type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * BSSID of the connected Wi-Fi access point, "" when unknown.
     */
    @SuppressWarnings("deprecation")
    public static String getBssid() {
        WifiManager wm = (WifiManager) ContextUtils.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String bssid = info == null ? null : info.getBSSID();
        // Both null and the placeholder map to "", so callers see a single "unknown" value.
        return bssid == null || HIDDEN_BSSID.equals(bssid) ? "" : bssid;
    }
}
