// Stand-in for the ad SDK's common library: AES-GCM with a 128-bit key taken from SHA-256 of the key string.
package com.czhj.sdk.common.utils;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private static final int NONCE_LEN = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] generateNonce() {
        byte[] nonce = new byte[NONCE_LEN];
        RANDOM.nextBytes(nonce);
        return nonce;
    }

    private static SecretKeySpec key(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    /** Returns a fresh nonce followed by the cipher text and tag. */
    public static byte[] Encrypt(byte[] data, String key) throws Exception {
        byte[] nonce = generateNonce();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(key), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(data);
        return ByteBuffer.allocate(NONCE_LEN + sealed.length).put(nonce).put(sealed).array();
    }

    /** Reverses Encrypt. */
    public static byte[] Decrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(key), new GCMParameterSpec(128, data, 0, NONCE_LEN));
        return cipher.doFinal(data, NONCE_LEN, data.length - NONCE_LEN);
    }

    /** Decodes Base64 text made by Encrypt and returns the UTF-8 plain text. */
    public static String DecryptStringServer(String base64, String key) throws Exception {
        return new String(Decrypt(Base64.decode(base64, Base64.NO_WRAP), key), StandardCharsets.UTF_8);
    }
}
