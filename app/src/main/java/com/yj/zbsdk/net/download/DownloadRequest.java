/*
 * Downloads one URL into a directory on the calling thread and reports percent progress to an
 * optional listener. The call is registered with DownloadManager under the URL as given, so
 * DownloadManager.cancel with that URL can stop it. The entry is removed in a finally block
 * however the download ends.
 */
package com.yj.zbsdk.net.download;

import com.yj.zbsdk.manager.ServerConfig;
import com.yj.zbsdk.net.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a directory, telling its progress.
 */
public class DownloadRequest {

    public static class Builder {
        private final String url;
        private String directory;
        private Object tag;
        private DownloadCallbacks.ProgressListener listener;

        public Builder(String url) {
            this.url = url;
        }

        public Builder directory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder progressListener(DownloadCallbacks.ProgressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Downloads in the calling thread and returns the file's path; a failure or a cancel
         * throws.
         */
        public String perform() throws IOException {
            // Only the resolved URL is fetched. The registration below uses the unresolved URL,
            // which is what cancel callers pass.
            HttpUrl httpUrl = HttpUrl.get(ServerConfig.resolve(url));
            Call call = HttpClient.getHttpClient().newCall(new Request.Builder().url(httpUrl).tag(tag).build());
            DownloadManager.getInstance().add(url, call);
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                // A status outside 2xx, or a reply with no body, throws before any file is
                // created.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("Download failed: " + response.code());
                }
                File dir = new File(directory);
                dir.mkdirs();
                // The file takes the name of the URL's last path segment and replaces any file of
                // that name.
                File file = new File(dir, httpUrl.pathSegments().get(httpUrl.pathSize() - 1));
                // contentLength is -1 when the server gives no length, so percent stays 0 and the
                // listener is told only once.
                long total = body.contentLength();
                long current = 0;
                // Starting at -1 makes the first read always report. After that, the listener
                // hears only when the whole percent changes: 5000 of 20000 bytes gives 25.
                int progress = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        int percent = total > 0 ? (int) (current * 100 / total) : 0;
                        if (listener != null && percent != progress) {
                            progress = percent;
                            listener.onProgress(progress, current, total);
                        }
                    }
                }
                return file.getPath();
            } finally {
                DownloadManager.getInstance().remove(url);
            }
        }
    }
}
