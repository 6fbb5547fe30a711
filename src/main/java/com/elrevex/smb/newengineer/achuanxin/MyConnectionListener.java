/*
 * Watches the chat client's connection state and reacts only to disconnects, which it handles on
 * the UI thread of the Activity given to the constructor. When the account has signed in on
 * another device, it clears stored data, unregisters push, resets the global push flag, logs out
 * of chat and opens the login screen. Other disconnect codes only query network state, and a
 * removed user is ignored.
 */
package com.elrevex.smb.newengineer.achuanxin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.tencent.android.tpush.XGPushManager;

/**
 * <p/>
 * 描述 环信连接状态监听
 */
public class MyConnectionListener implements EMConnectionListener {

    /**
     * Must be an Activity, because onDisconnected casts it to one to reach runOnUiThread.
     */
    private Context mContext;

    public MyConnectionListener(Context context){
        this.mContext=context;
    }

    @Override
    public void onConnected() {
        LogUtils.MyAllLogE("//..环信链接。。。onConnected");
    }

    @Override
    public void onDisconnected(final int error) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // USER_REMOVED falls through with no action at all.
                if (error != EMError.USER_REMOVED) {
                    if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        //账户在另一台设备登录上
                        LogUtils.MyAllLogE("//...环信退出");
                        ShareUtils.clearAllData(mContext);
                        XGPushManager.unregisterPush(mContext);//信鸽推送退出
                        Global.xglogin = false;
                        //退出环信
                        EMClient.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {

                            }
                            @Override
                            public void onError(int code, String error) {

                            }
                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });

                        mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                    } else {
                        NetUtils.hasNetwork(mContext);
                    }
                }
            }
        });
    }
}
