/*
 * An OkHttp interceptor that tries the request again when the rest of the chain throws
 * IOException, and rethrows the last such exception once all attempts fail.
 */
package com.yj.zbsdk.net.connect.a;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Retries a request whose connection failed, up to the given count.
 */
public class RetryInterceptor implements Interceptor {
    private final int count;

    public RetryInterceptor(int count) {
        this.count = count;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException failure = null;
        // The loop runs count + 1 times: with count 2, there is one try and two retries. A reply
        // with an error status is returned at once and is never retried.
        for (int i = 0; i <= count; i++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
