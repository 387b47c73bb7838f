package com.yj.zbsdk.net;

import com.yj.zbsdk.net.download.DownloadRequest;
import com.yj.zbsdk.util.LogUtils;

/**
 * Entry to the SDK's HTTP layer: request builders, downloads and a log line.
 */
public class Logger {

    public static RequestBuilder get(String url) {
        return new RequestBuilder("GET", url);
    }

    public static RequestBuilder post(String url) {
        return new RequestBuilder("POST", url);
    }

    public static void log(Object message) {
        LogUtils.d(String.valueOf(message));
    }

    public static class Download {
        public static DownloadRequest.Builder get(String url) {
            return new DownloadRequest.Builder(url);
        }
    }
}
