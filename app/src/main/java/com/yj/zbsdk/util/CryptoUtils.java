/*
 * Turns text into Base64 ciphertext and back through one shared helper that builds a fresh Cipher
 * on each call. encrypt encodes the text as UTF-8 and then encrypts it; decrypt decodes the Base64
 * first and reads the decrypted bytes back as UTF-8.
 */
package com.yj.zbsdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/ECB/PKCS5Padding with the key's first 8 UTF-8 bytes (zero-padded when shorter); Base64 text.
 */
public final class CryptoUtils {

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    private CryptoUtils() {
    }

    public static String encrypt(String plain, String key) {
        byte[] out = run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), key);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String cipherText, String key) {
        byte[] out = run(Cipher.DECRYPT_MODE, Base64.decode(cipherText, Base64.NO_WRAP), key);
        return new String(out, StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input, String key) {
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(keyBytes, "DES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            // Every cipher failure, such as bad padding on decrypt, surfaces as an unchecked
            // IllegalStateException that names the direction and keeps the cause; malformed Base64
            // in decrypt throws earlier, outside this try.
            throw new IllegalStateException("DES " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " failed", e);
        }
    }
}
