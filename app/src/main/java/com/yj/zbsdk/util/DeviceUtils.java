/*
 * Gives a device identifier: the system ANDROID_ID when it is set, else a random UUID generated
 * once and saved under a fixed key in PreferenceStore, so later calls return the same value.
 */
package com.yj.zbsdk.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.yj.zbsdk.util.prefs.PreferenceStore;

import java.util.UUID;

public final class DeviceUtils {

    private static final String KEY_DEVICE_NO = "zb_device_no";

    private DeviceUtils() {
    }

    /**
     * ANDROID_ID, or a random UUID kept in the SDK preferences when there is none.
     */
    public static String getDeviceNo() {
        String id = Settings.Secure.getString(ContextUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        PreferenceStore store = PreferenceStore.getInstance();
        id = store.getString(KEY_DEVICE_NO, null);
        // Only the first call without an ANDROID_ID creates the UUID; apply updates the in-memory
        // preferences at once, so the next read sees it.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            store.put(KEY_DEVICE_NO, id);
        }
        return id;
    }
}
