package com.yj.zbsdk.net.download;

/**
 * Callbacks of a download.
 */
public class DownloadCallbacks {
    public interface ProgressListener {
        /**
         * progress in percent (0 when the size is unknown), current and total in bytes.
         */
        void onProgress(int progress, long current, long total);
    }
}
