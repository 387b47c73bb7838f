/*
 * Reports whether the active network is connected, through ConnectivityManager and the SDK's
 * stored Context. Instances come from an empty Builder.
 */
package com.yj.zbsdk.net.f;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yj.zbsdk.util.ContextUtils;

/**
 * Tells whether the device is online.
 */
public class NetworkChecker {

    public static Builder newBuilder() {
        return new Builder();
    }

    @SuppressWarnings("deprecation")
    public boolean isAvailable() {
        Context context = ContextUtils.getContext();
        // With no Context yet, the device counts as online, so requests are still tried.
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager or a missing active network counts as offline.
        return info != null && info.isConnected();
    }

    public static class Builder {
        public NetworkChecker build() {
            return new NetworkChecker();
        }
    }
}
