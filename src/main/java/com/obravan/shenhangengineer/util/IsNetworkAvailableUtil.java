/*
 * Reports whether a network is usable by handing the check to NetUtils.isOpenNetwork.
 */
package com.obravan.shenhangengineer.util;

import android.content.Context;

import com.elrevex.smb.newengineer.utils.NetUtils;

/**
 * 判断网络是否可用
 */
public class IsNetworkAvailableUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isOpenNetwork(context);
    }
}
