package com.yj.zbsdk.net.http;

/**
 * Told on the main thread how a request ended.
 */
public interface ResponseCallback<S> {
    void onResponse(Response<S, String> response);

    void onFailure(Exception exception);
}
