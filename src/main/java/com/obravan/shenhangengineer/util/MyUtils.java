/*
 * Small helpers: money formatting and device info delegated to other utility classes, lenient
 * number parsing that falls back to 0, extraction of a three-digit status code from error text,
 * and an editor for the private "HasLogin" preferences.
 */
package com.obravan.shenhangengineer.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 杂项工具
 */
public class MyUtils {

    /**
     * 保留两位小数
     */
    public static String setTextFormat(String money) {
        return DecimalUtils.setTextFormat(money);
    }

    /**
     * 金额保留两位小数
     */
    public static String setTextDecimalPoint(String money) {
        return DecimalUtils.setTextFormat(money);
    }

    /**
     * 字符串转int, 不能转换时为0
     */
    public static int setStrToInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; "4.2", or a value beyond int
            // range, throws and gives 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转double, 不能转换时为0
     */
    public static double setStrToDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 从网络错误信息里取出3位的状态码, 没有时为""
     */
    public static String getNetCode(String error) {
        if (TextUtils.isEmpty(error)) {
            return "";
        }
        // The lookarounds require a run of exactly three digits: "HTTP 404 Not Found" gives "404",
        // while "code 1234" gives "" because its digits form a longer run. The first match wins.
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{3}(?!\\d)").matcher(error);
        return matcher.find() ? matcher.group() : "";
    }

    public static String getAppVersion(Context context) {
        return Utils.getAppVersion(context);
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * 屏幕宽高, [0]为宽, [1]为高
     */
    public static int[] getScreenDispaly(Activity activity) {
        return DensityUtil.getMyWindowDisplay(activity);
    }

    /**
     * 登录信息(HasLogin)的编辑器
     */
    public static SharedPreferences.Editor getMyEditor(Context context) {
        // Each call returns a new editor; its changes take effect only after commit or apply is
        // called on it.
        return context.getSharedPreferences("HasLogin", Context.MODE_PRIVATE).edit();
    }
}
