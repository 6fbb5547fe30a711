/*
 * Takes the last path segment as the file name.
 */
package com.elrevex.smb.newengineer.utils;

import android.text.TextUtils;

/**
 * 文件路径工具
 */
public class MyFileUtils {

    /**
     * 取路径中的文件名，"/sdcard/a/b.jpg" 得 "b.jpg"
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int index = path.lastIndexOf('/');
        // A path with no '/' is returned whole, and a trailing '/' gives "". For example, "a/"
        // gives "".
        return index < 0 ? path : path.substring(index + 1);
    }
}
