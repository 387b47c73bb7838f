package com.yj.zbsdk.net;

import com.yj.zbsdk.net.d.a.d_2;
import com.yj.zbsdk.net.e.c_2;
import com.yj.zbsdk.net.f.b_2;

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
public class k {
    private String baseUrl;
    private String secret;
    private Charset charset = Charset.forName("UTF-8");
    private long connectTimeout = 10000;
    private long readTimeout = 10000;
    private d_2 cacheStore;
    private b_2 network = b_2.a().a();
    private c_2 converter = new c_2();
    private final List<Interceptor> interceptors = new ArrayList<>();

    public static Builder a() {
        return new Builder();
    }

    OkHttpClient newClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false);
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

    public d_2 getCacheStore() {
        return cacheStore;
    }

    public b_2 getNetwork() {
        return network;
    }

    public c_2 getConverter() {
        return converter;
    }

    public static class Builder {
        private final k config = new k();

        public Builder b(String baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }

        public Builder a(String secret) {
            config.secret = secret;
            return this;
        }

        public Builder a(Charset charset) {
            config.charset = charset;
            return this;
        }

        public Builder a(long timeout, TimeUnit unit) {
            config.connectTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder b(long timeout, TimeUnit unit) {
            config.readTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder a(d_2 cacheStore) {
            config.cacheStore = cacheStore;
            return this;
        }

        public Builder a(b_2 network) {
            config.network = network;
            return this;
        }

        public Builder a(c_2 converter) {
            config.converter = converter;
            return this;
        }

        public Builder a(Interceptor interceptor) {
            config.interceptors.add(interceptor);
            return this;
        }

        public k a() {
            return config;
        }
    }
}
