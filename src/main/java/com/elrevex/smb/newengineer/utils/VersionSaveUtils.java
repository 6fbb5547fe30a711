/*
 * Reads and writes strings in a private SharedPreferences file of its own, so clearing other
 * preference files leaves these values in place.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 版本提示的记录，存在自己的文件里，退出登录清除用户数据时不受影响
 */
public class VersionSaveUtils {

    private static final String FILE_NAME = "version_save";

    public static void setString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a getString right after it already sees
        // the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
