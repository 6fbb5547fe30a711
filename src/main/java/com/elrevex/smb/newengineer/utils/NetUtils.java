/*
 * Reports whether the device currently has a connected network.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elrevex.smb.newengineer.achuanxin.AllApplication;

/**
 * 网络状态判断
 */
public class NetUtils {

    /**
     * 当前是否有可用的网络连接。网络状态属于整台设备，只借调用者的上下文取系统服务；
     * 页面还没挂到 Activity 上（getActivity() 为 null，如 ViewPager 先调 setUserVisibleHint）时用应用的上下文。
     */
    public static boolean isOpenNetwork(Context context) {
        // A null context falls back to AllApplication.appContext. Any other context is reduced to
        // its application context.
        Context appContext = context == null ? AllApplication.appContext : context.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return info != null && info.isConnected();
    }
}
