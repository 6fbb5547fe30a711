/*
 * Joins phone number text by dropping hyphens, and maps the device's SIM state to a short status
 * string.
 */
package com.obravan.shenhangengineer.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 得到手机号码工具类
 * 去掉号码中的"-"，拼接成连续的号码
 */
public class GetPhoneNumberUtil {

    public static StringBuilder getNumber(String number) {

        // Splitting on "-" and joining the parts removes every hyphen: "010-1234-5678" becomes
        // "01012345678". A string of only hyphens gives an empty builder, and number must not be
        // null.
        String intermediate[] = number.split("-");
        StringBuilder finalTel = new StringBuilder();//最终的字符串

        for (int i = 0; i < intermediate.length; i++) {

            finalTel.append(intermediate[i]);
        }

        return finalTel;

    }

    //得到SIMState的当前状态
    //TelephonyManager中有getSimState()方法的
    //SIM_STATE_ABSENT 手机无SIM卡
    //SIM_STATE_UNKNOWN 未知状态
    //SIM_STATE_NETWORK_LOCKED 表示需要网络PIN码解锁，需要键入SIM卡对应的网络PIN码才可以解锁，（此状态不常遇到）
    //SIM_STATE_PIN_REQUIRED 表示 SIM卡上存在锁（通常会有4-8个数字组成）
    //SIM_STATE_PUK_REQUIRED 除非你获得PUK码（通常，由SIM卡供应商提供）,否则依然无法使用SIM卡.无SIM卡不会发生这种状态
    //SIM_STATE_READY SIM卡就绪
    public static String getSimState(Context context){

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        String result = "";

        // Callers can compare the result with "OK" to tell whether the SIM is ready. Absent,
        // unknown, PIN-locked and PUK-locked share one not-ready text, network lock has its own
        // text, and any other state returns an empty string.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = "SIM卡没有准备好";
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = "SIM卡没有准备好";
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                result = "没有网络";
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                result = "SIM卡没有准备好";
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                result = "SIM卡没有准备好";
                break;
            case TelephonyManager.SIM_STATE_READY:
                result = "OK";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

}
