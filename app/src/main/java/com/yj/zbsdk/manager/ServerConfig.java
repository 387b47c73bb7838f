package com.yj.zbsdk.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.yj.zbsdk.util.ContextUtils;

import okhttp3.HttpUrl;

/**
 * The SDK's server settings. The setting "zbsdk.server" (a system property, else a manifest
 * meta-data), when set to a URL such as http://localhost:8080, sends every SDK request to that
 * server with the same path and query; unset, requests go to their URLs as written.
 */
public class ServerConfig {
    public static final String SERVER_SETTING = "zbsdk.server";
    private static final String BASE_URL = "https://backend.example";
    private static final String SECRET = "zb0sdk1secret2key";

    private static HttpUrl server;
    private static boolean loaded;

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static String getSecret() {
        return SECRET;
    }

    public static String resolve(String url) {
        HttpUrl target = server();
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (target == null || httpUrl == null) {
            return url;
        }
        return httpUrl.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    private static synchronized HttpUrl server() {
        if (!loaded) {
            loaded = true;
            String value = System.getProperty(SERVER_SETTING);
            Context context = ContextUtils.getContext();
            if (TextUtils.isEmpty(value) && context != null) {
                try {
                    ApplicationInfo info = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    value = info.metaData == null ? null : info.metaData.getString(SERVER_SETTING);
                } catch (PackageManager.NameNotFoundException ignored) {
                    value = null;
                }
            }
            server = TextUtils.isEmpty(value) ? null : HttpUrl.parse(value);
        }
        return server;
    }

    /**
     * Forgets the setting, so the next request reads it again.
     */
    public static synchronized void release() {
        loaded = false;
        server = null;
    }
}
