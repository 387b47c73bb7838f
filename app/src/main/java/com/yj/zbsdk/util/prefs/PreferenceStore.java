/*
 * Lazily created singleton over one private shared-preferences file, read and written through
 * string and long getters and setters.
 */
package com.yj.zbsdk.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.yj.zbsdk.util.ContextUtils;

/**
 * The SDK's key-value store, kept in the shared preferences "zb_sdk_prefs".
 */
public class PreferenceStore {

    private static volatile PreferenceStore instance;

    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("zb_sdk_prefs", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    // Double-checked locking on a volatile field; the first caller builds the
                    // store from ContextUtils's context, so ContextUtils must be initialised
                    // before this call.
                    instance = new PreferenceStore(ContextUtils.getContext());
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so reads in this
        // process see the new value immediately.
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }
}
