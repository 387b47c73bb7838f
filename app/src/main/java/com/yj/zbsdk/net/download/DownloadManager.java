/*
 * Keeps a process-wide map from URL to the OkHttp Call that is downloading it, so the download can
 * be cancelled by URL from another thread.
 */
package com.yj.zbsdk.net.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

/**
 * The downloads in progress, by URL, so they can be cancelled.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    /**
     * ConcurrentHashMap is used because downloads register and remove themselves on their own
     * threads while cancel may come from any thread. There is one entry per URL, so a second
     * download of the same URL replaces the first.
     */
    private final Map<String, Call> calls = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    void add(String url, Call call) {
        calls.put(url, call);
    }

    void remove(String url) {
        calls.remove(url);
    }

    /**
     * The call is removed before it is cancelled, so a second cancel of the same URL does nothing.
     */
    public void cancel(String url) {
        Call call = calls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }
}
