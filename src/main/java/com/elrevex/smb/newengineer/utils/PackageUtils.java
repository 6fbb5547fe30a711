/*
 * Reads the app's versionName from the package manager.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;

/**
 * 应用版本信息
 */
public class PackageUtils {

    /**
     * 应用的版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            // Any failure, such as a NameNotFoundException, is logged and turns into "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
