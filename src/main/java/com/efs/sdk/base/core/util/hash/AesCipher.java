/*
 * Encrypts bytes with AES, using the MD5 of a key string as the raw key.
 */
package com.efs.sdk.base.core.util.hash;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a 128-bit key taken from the MD5 of the key string.
 */
public final class AesCipher {
    private AesCipher() {
    }

    public static byte[] encrypt(String key, byte[] data) throws Exception {
        // MD5 yields 16 bytes, which fixes the key size at 128 bits.
        byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
        // PKCS5 always pads: 32 input bytes give 48 output bytes, and 5 give 16.
        return cipher.doFinal(data);
    }
}
