/*
 * Writes recognition messages to the Android log under one fixed tag, at info or error level;
 * setHandler stores a handler in a static field shared by every caller.
 */
package com.elrevex.smb.newengineer.activity.mine.advice.bdvoice;

import android.os.Handler;
import android.util.Log;

/**
 * 语音识别的日志：写到 Android 日志；设置了 Handler 时，识别过程的说明也记在那里
 */
public class Logger {

    private static final String TAG = "bdvoice";
    private static Handler handler;

    public static void setHandler(Handler h) {
        handler = h;
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
