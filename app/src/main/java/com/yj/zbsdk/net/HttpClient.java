/*
 * Holds one process-wide OkHttpClient built from an HttpConfig. Requests run either blocking
 * (execute) or on a cached thread pool with main-thread callbacks (enqueue). getConfig installs a
 * default config on first use, and setConfig replaces the config and the client together under the
 * class lock. execute checks the network first: offline, it answers GETs from the disk cache or
 * throws; online, it runs the call, converts the reply and stores successful GET bodies by URL.
 */
package com.yj.zbsdk.net;

import android.os.Handler;
import android.os.Looper;

import com.yj.zbsdk.net.http.Response;
import com.yj.zbsdk.net.http.ResponseCallback;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The SDK's HTTP client: set up once with a config (HttpConfig), it runs the requests that Logger builds.
 */
public class HttpClient {

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static HttpConfig config;
    private static OkHttpClient client;

    /**
     * The client is rebuilt here so it always matches the config. Changed settings take effect
     * only through this call.
     */
    public static synchronized void setConfig(HttpConfig config) {
        HttpClient.config = config;
        client = config.newClient();
    }

    public static synchronized HttpConfig getConfig() {
        if (config == null) {
            setConfig(HttpConfig.newBuilder().build());
        }
        return config;
    }

    public static synchronized OkHttpClient getHttpClient() {
        // Called for its side effect: it makes sure a client exists before returning it.
        getConfig();
        return client;
    }

    /**
     * Runs a request. A GET reply is kept in the disk cache, which answers when the network is
     * down.
     */
    static Response<String, String> execute(Request request) throws IOException {
        HttpConfig config = getConfig();
        String key = request.url().toString();
        // Only GET replies use the cache, keyed by the full URL including the query, and only when
        // a cache store is configured.
        boolean cacheable = "GET".equals(request.method()) && config.getCacheStore() != null;
        if (!config.getNetwork().isAvailable()) {
            String cached = cacheable ? config.getCacheStore().get(key) : null;
            if (cached == null) {
                throw new IOException("Network unavailable");
            }
            // A cache hit is returned as status 200 with a null third argument, built the same way
            // a live reply would be.
            return new Response<>(200, cached, null);
        }
        // try-with-resources closes the OkHttp response right after conversion, so the converter
        // must read the body before it returns.
        try (okhttp3.Response response = getHttpClient().newCall(request).execute()) {
            Response<String, String> result = config.getConverter().convert(response, config.getCharset());
            if (cacheable && result.isSuccess()) {
                config.getCacheStore().put(key, result.getBody());
            }
            return result;
        }
    }

    /**
     * Both outcomes reach the callback on the main thread, and any exception, not only
     * IOException, goes to onFailure.
     */
    static void enqueue(final Request request, final ResponseCallback<String> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response<String, String> response = execute(request);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }
}
