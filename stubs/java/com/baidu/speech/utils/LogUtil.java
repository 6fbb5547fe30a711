// Stand-in for the Baidu speech SDK's log helper: writes to the Android log.
package com.baidu.speech.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
