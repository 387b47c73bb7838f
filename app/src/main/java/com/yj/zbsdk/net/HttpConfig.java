/*
 * Holds the settings the HTTP client is built from: base URL, secret, charset, connect and read
 * timeouts, an optional disk cache, a network checker, a response converter and interceptors. The
 * Builder writes straight into one HttpConfig. newClient turns the timeouts and interceptors into
 * an OkHttpClient with connection-failure retry turned off. Defaults are UTF-8, 10-second
 * timeouts, no cache, a default NetworkChecker and a new ResponseConverter.
 */
package com.yj.zbsdk.net;

import com.yj.zbsdk.net.d.a.DiskCacheStore;
import com.yj.zbsdk.net.e.ResponseConverter;
import com.yj.zbsdk.net.f.NetworkChecker;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The HTTP client's settings: base URL, secret, charset, timeouts, disk cache, network check,
 * converter and interceptors (log, retry).
 */
public class HttpConfig {
    private String baseUrl;
    private String secret;
    private Charset charset = Charset.forName("UTF-8");
    /**
     * Timeouts are stored in milliseconds; the builder converts from any unit, so 5 SECONDS
     * becomes 5000.
     */
    private long connectTimeout = 10000;
    private long readTimeout = 10000;
    /**
     * Null means no caching: HttpClient then neither reads nor writes a cache, even when offline.
     */
    private DiskCacheStore cacheStore;
    private NetworkChecker network = NetworkChecker.newBuilder().build();
    private ResponseConverter converter = new ResponseConverter();
    private final List<Interceptor> interceptors = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    OkHttpClient newClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false);
        // Interceptors are added in the order the builder received them, which is the order OkHttp
        // runs them.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSecret() {
        return secret;
    }

    public Charset getCharset() {
        return charset;
    }

    public DiskCacheStore getCacheStore() {
        return cacheStore;
    }

    public NetworkChecker getNetwork() {
        return network;
    }

    public ResponseConverter getConverter() {
        return converter;
    }

    public static class Builder {
        /**
         * The builder writes into this single instance, and build returns it rather than a copy.
         * Setters called after build change the returned config. An existing client keeps its old
         * timeouts and interceptors until newClient runs again.
         */
        private final HttpConfig config = new HttpConfig();

        public Builder baseUrl(String baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }

        public Builder secret(String secret) {
            config.secret = secret;
            return this;
        }

        public Builder charset(Charset charset) {
            config.charset = charset;
            return this;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            config.connectTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            config.readTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder cacheStore(DiskCacheStore cacheStore) {
            config.cacheStore = cacheStore;
            return this;
        }

        public Builder network(NetworkChecker network) {
            config.network = network;
            return this;
        }

        public Builder converter(ResponseConverter converter) {
            config.converter = converter;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            config.interceptors.add(interceptor);
            return this;
        }

        public HttpConfig build() {
            return config;
        }
    }
}
