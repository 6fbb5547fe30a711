/*
 * Returns the MD5 digest of the UTF-8 bytes of the text, as 32 lowercase hex digits. Null text
 * throws a NullPointerException.
 */
package com.elrevex.smb.newengineer.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密：把明文转成 MD5 的 32 位小写十六进制串再提交给服务端。
 */
public class Encrypt {

    public static String EncoderByMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte into 0..255, so the byte -1 prints as
                // "ff". Each byte gives exactly two digits.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // The Java platform requires both MD5 and UTF-8, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
