/*
 * Encodes a string's UTF-8 bytes as one line of standard Base64 using Android's encoder.
 */
package com.obravan.shenhangengineer.util;

import java.nio.charset.Charset;

/**
 * Base64编码
 */
public class Base64 {

    /**
     * 把字符串(UTF-8)编成Base64, 不换行
     */
    public static String encrypt(String str) {
        // Null passes through as null instead of throwing.
        if (str == null) {
            return null;
        }
        byte[] bytes = str.getBytes(Charset.forName("UTF-8"));
        // NO_WRAP leaves out the line breaks the default flags add, e.g. "ab" becomes YWI= with no
        // trailing newline.
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }
}
