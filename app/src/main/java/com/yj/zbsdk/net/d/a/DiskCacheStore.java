/*
 * Stores text replies on disk, one file per key. The content goes through CryptoUtils encryption
 * with the store's password when it is written and through decryption when it is read. The file
 * name comes from the key's MD5 hex digest. Reads return null on any failure, and writes swallow
 * failures, so the cache never breaks a request.
 */
package com.yj.zbsdk.net.d.a;

import com.yj.zbsdk.util.CryptoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Disk cache of replies, one file per URL, its content encrypted with the cache's password.
 */
public class DiskCacheStore {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final File directory;
    private final String password;

    private DiskCacheStore(File directory, String password) {
        this.directory = directory;
        this.password = password;
    }

    public static Builder newBuilder(String directory) {
        return new Builder(directory);
    }

    /**
     * Null when no file exists for the key, or when reading or decrypting fails.
     */
    public String get(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop then reads until the buffer is
            // full or the stream ends, and only the bytes actually read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return CryptoUtils.decrypt(new String(bytes, 0, read, UTF_8), password);
        } catch (Exception e) {
            return null;
        }
    }

    public void put(String key, String value) {
        // Makes the directory on each write, so the store works before its directory exists.
        directory.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(CryptoUtils.encrypt(value, password).getBytes(UTF_8));
        } catch (Exception ignored) {
            // A reply that can't be cached is only not answered offline.
        }
    }

    /**
     * The file name is the key's 32-character MD5 hex, which keeps any URL a valid file name. If
     * MD5 cannot be had, the key's hashCode is used instead.
     */
    private File file(String key) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return new File(directory, name.toString());
        } catch (Exception e) {
            return new File(directory, String.valueOf(key.hashCode()));
        }
    }

    public static class Builder {
        private final String directory;
        private String password = "";

        private Builder(String directory) {
            this.directory = directory;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public DiskCacheStore build() {
            return new DiskCacheStore(new File(directory), password);
        }
    }
}
