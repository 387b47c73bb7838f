/*
 * An OkHttp interceptor that, when enabled, logs each call's method and URL, then its status code
 * and elapsed milliseconds, or the IOException it failed with. When disabled, it passes the
 * request on untouched.
 */
package com.yj.zbsdk.net.connect.a;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its reply under the given tag when enabled.
 */
public class LogInterceptor implements Interceptor {
    private final String tag;
    private final boolean enabled;

    public LogInterceptor(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled) {
            return chain.proceed(request);
        }
        // The time is taken before proceed, so the logged milliseconds cover the rest of the chain
        // and the network reply.
        long start = System.currentTimeMillis();
        Log.d(tag, "--> " + request.method() + " " + request.url());
        try {
            Response response = chain.proceed(request);
            Log.d(tag, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
            return response;
        } catch (IOException e) {
            Log.d(tag, "<-- failed " + request.url() + ": " + e);
            // The exception is thrown again after logging, so callers still see the failure.
            throw e;
        }
    }
}
