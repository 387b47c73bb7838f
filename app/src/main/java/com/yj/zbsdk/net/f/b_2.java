package com.yj.zbsdk.net.f;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yj.zbsdk.util.ContextUtils;

/**
 * Tells whether the device is online.
 */
public class b_2 {

    public static Builder a() {
        return new Builder();
    }

    @SuppressWarnings("deprecation")
    public boolean isAvailable() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static class Builder {
        public b_2 a() {
            return new b_2();
        }
    }
}
