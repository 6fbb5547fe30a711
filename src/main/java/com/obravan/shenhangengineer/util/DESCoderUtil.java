/*
 * Encrypts and decrypts UTF-8 text with DES in ECB mode with PKCS5 padding, carrying the
 * ciphertext as single-line Base64. Both directions build the key from the given string in the
 * same way, so only the same key text decrypts. Any failure, such as a short or null key, bad
 * padding or malformed Base64, is logged and returned as null.
 */
package com.obravan.shenhangengineer.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密, 密钥取前8位, 密文用Base64表示
 */
public class DESCoderUtil {

    /**
     * Padding rounds the output up to the next multiple of 8 bytes: 5 UTF-8 bytes become 8, and 8
     * become 16, before Base64 adds about a third.
     */
    private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

    /**
     * 加密
     */
    public static String encrypt(String data, String key) {
        // Null input returns null without touching the key.
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
            byte[] bytes = cipher.doFinal(data.getBytes(Charset.forName("UTF-8")));
            return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密
     */
    public static String decrypt(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, getKey(key));
            // Decoding with NO_WRAP matches the single-line text that encrypt produces.
            byte[] bytes = cipher.doFinal(android.util.Base64.decode(data, android.util.Base64.NO_WRAP));
            return new String(bytes, Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * DESKeySpec uses the first 8 bytes of the UTF-8 key; a shorter key throws, and so does a null
     * one, and encrypt and decrypt turn either into null.
     */
    private static SecretKey getKey(String key) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(key.getBytes(Charset.forName("UTF-8")));
        return SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
    }
}
