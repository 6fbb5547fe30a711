package com.elrevex.smb.newengineer.utils;

import android.text.TextUtils;

/**
 * 版本号比较
 */
public class CompareUtils {

    /**
     * Compares dotted version names part by part as numbers ("1.10.0" is newer than "1.9.2"; a
     * missing part counts as 0). Returns -1 when second is newer, 1 when first is newer, 0 when equal.
     * An empty name counts as the oldest.
     */
    public static int compareStr(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return TextUtils.isEmpty(first) == TextUtils.isEmpty(second) ? 0 : (TextUtils.isEmpty(first) ? -1 : 1);
        }
        String[] a = first.trim().split("\\.");
        String[] b = second.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? number(a[i]) : 0;
            long y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
