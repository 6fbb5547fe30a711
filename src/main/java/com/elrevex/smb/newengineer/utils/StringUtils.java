/*
 * Provides string helpers that strip or collapse escape backslashes so text parses as JSON, cut
 * prefixes of 10 or 16 characters, and pad a price to two decimals on a TextView.
 */
package com.elrevex.smb.newengineer.utils;

import android.widget.TextView;

public class StringUtils {
    /**
     * 替换字符串，使数据能转成json对象
     */
    public static String replaceAllDataFirst(String data) {
        String replaceAll = data.replaceAll("\\\"", "\"");
        // Literal replace, not regex: each pair of backslashes becomes one.
        String replace = replaceAll.replace("\\\\", "\\");
        return replace;
    }

    /**
     * 替换字符串，使数据能转成json对象
     */
    public static String replaceAllDataSecond(String data) {
        // Regex: a backslash followed by a quote becomes a bare quote.
        String replaceAll = data.replaceAll("\\\\\"", "\"");
        // Literal: each run of three backslashes becomes two.
        String replace = replaceAll.replace("\\\\\\", "\\\\");
        return replace;
    }

    /**
     * 替换字符串，使数据能转成json对象
     */
    public static String replaceAllDataThird(String data) {
        // Order matters: four backslashes plus n become a newline before the two-backslash form is
        // tried, then backslash-quote pairs are dropped and every remaining backslash is removed.
        String replaceAll = data.replaceAll("\\\\\\\\\\\\\\\\n", "\n");
        String replaceAll1 = replaceAll.replaceAll("\\\\\"", "");
        String replaceAll2 = replaceAll1.replaceAll("\\\\\\\\n", "\n");
        String s = replaceAll2.replaceAll("\\\\", "");
        return s;
    }

    /**
     * 替换字符串，使数据能转成json对象
     */
    public static String replaceAllDataFourth(String data) {
        String s = data.replaceAll("\\\"", "\"");
        // The pattern is an escaped newline, so every line break is deleted.
        String s1 = s.replaceAll("\\\n", "");
        return s1;
    }

    /**
     * 截取前10个字符
     */
    public static String substring10(String data) {
        // data must be non-null; a 13-character string keeps its first 10, while 10 or fewer pass
        // through unchanged.
        if (data.length() > 10) {
            return data.substring(0, 10);
        } else {
            return data;
        }
    }

    /**
     * 截取前16个字符
     */
    public static String substring16(String data) {
        if (data.length() > 16) {
            return data.substring(0, 16);
        } else {
            return data;
        }
    }

    /**
     * 价格进行格式化
     */
    public static void changePrice(String totalPrice, TextView tv) {
        if (totalPrice != null) {
            // "12" shows "12.00" and "12.5" shows "12.50"; "12.50", "12.345" and "12." are shown
            // as given, and a null price leaves the TextView untouched.
            if (!totalPrice.contains(".")) {
                tv.setText(totalPrice + ".00");
            } else {
                //获取点的position
                int position = totalPrice.indexOf(".");
                String substring = totalPrice.substring(position + 1);
                if (substring.length() == 1) {
                    tv.setText(totalPrice + "0");
                } else {
                    tv.setText(totalPrice + "");
                }
            }
        }
    }
}
