/*
 * Wraps android.util.Log. The short methods log only while isOpenLog is true. The long-message
 * methods split text into pieces so Logcat does not cut it off, and they log whatever that flag
 * says.
 */
package com.elrevex.smb.newengineer.utils;

import android.util.Log;

/**
 * log
 */
public class LogUtils {

    public static boolean LOGGING_ENABLED = true;
    /**
     * Gates only MyLogi, e, d and MyLogE.
     */
    private static boolean isOpenLog = true;
    /**
     * Tag used by the methods that take no tag.
     */
    private static String LogKey = "shenzhoushuma";

    /**
     * i 方法
     */
    public static void MyLogi(String msg) {

        if (isOpenLog) {
            Log.i(LogKey, msg);
        }
    }

    /**
     * e 方法, 带tag
     */
    public static void e(String tag, String msg) {

        if (isOpenLog) {
            Log.e(tag, msg);
        }
    }

    /**
     * d 方法, 带tag
     */
    public static void d(String tag, String msg) {

        if (isOpenLog) {
            Log.d(tag, msg);
        }
    }

    /**
     * e 方法
     */
    public static void MyLogE(String msg) {

        if (isOpenLog) {
            Log.e(LogKey, msg);
        }
    }
    /**
     * 防止过长，Logcat截断
     * @param msg
     */
    public static void MyALLLogE(String msg){
        // Trims the message, then logs 3000-character pieces, each trimmed again: 7000 characters
        // log as 3000, 3000 and 1000, and empty input logs nothing.
        final int STEP = 3000;
        String tmpStr = msg.trim();
        int start = 0;
        String strSub;
        while (start < tmpStr.length()) {
            if (start + STEP > tmpStr.length()) {
                strSub = tmpStr.substring(start);
            }
            else{
                strSub = tmpStr.substring(start, start + STEP);
            }
            Log.e(LogKey, strSub.trim());
            start += STEP;
        }
    }
    /**
     * 防止过长，Logcat截断
     */
    public static void MyAllLogE(String all) {
        // Same splitting as MyALLLogE.
        final int STEP = 3000;
        String tmpStr = all.trim();
        int start = 0;
        String strSub;
        while (start < tmpStr.length()) {
            if (start + STEP > tmpStr.length()) {
                strSub = tmpStr.substring(start);
            } else {
                strSub = tmpStr.substring(start, start + STEP);
            }
            Log.e(LogKey, strSub.trim());
            start += STEP;
        }
    }
    /**
     * 分段输出过长的message
     *  1. 长度不超过分割长度时直接打印
     *  2. 否则打印msg的前一段，并将其从msg中删除
     *  3. 重复步骤2，直到msg的长度不超过分割长度
     *  4. 最后打印剩下的msg
     * @param tag
     * @param msg
     */
    public static void logAllLog(String tag, String msg) {
        // A null or empty tag or message logs nothing.
        if (tag == null || tag.length() == 0
                || msg == null || msg.length() == 0)
            return;

        // Splits at 3072 characters without trimming: 7000 characters log as 3072, 3072 and 856.
        int segmentSize = 3 * 1024;//分割的长度
        long length = msg.length();
        if (length <= segmentSize) {//长度小于等于限制直接打印
            Log.e(tag, msg);
        } else {
            //循环分割日志 直到msg的长度小于限制结束循环
            while (msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);//分割
                msg = msg.substring(segmentSize);//减少
                Log.e(tag, logContent);//打印
            }
            Log.e(tag, msg);//打印剩下的日志
        }
    }
}
