/*
 * Logs the user out on the server when this receiver gets its logout action, then wipes local
 * state. On receipt it keeps the context and checks for network and a stored access token. If both
 * are present, it shows a loading toast and sends an asynchronous GET to the logout endpoint. When
 * the JSON result equals the success value, the response callback finishes all tracked activities,
 * clears shared preferences and resets two first-run flags. It then unregisters XG push, logs out
 * of the Hyphenate chat client and sends a broadcast.
 */
package com.elrevex.smb.newengineer.Receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginoutReceiver extends BroadcastReceiver {
    /**
     * Set on each onReceive and read later by the asynchronous HTTP callbacks, so it holds the
     * context of the latest broadcast.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        // Only this action starts the logout; broadcasts with any other action are ignored.
        if (intent.getAction().equals("com.elrevex.smb.engineer.receiver.loginoutreceiver")) {
            logoutForNet();
        }
    }


    /**
     * 处理网络登出的逻辑
     */
    private void logoutForNet() {
        // The token saved at a successful login, or null when none is stored.
        String accessToken = ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);
        // Without network or without a token, the method only logs and returns, so no toast is
        // shown and local data is kept.
        if (!NetUtils.isOpenNetwork(mContext) || TextUtils.isEmpty(accessToken)) {
            // This concatenates the integer resource id of the error string, not its text.
            LogUtils.MyAllLogE("//.....onResponse..R.string.net_error:" + R.string.net_error);
            return;
        }
        // The loading toast is dismissed in onResponse and onError.
        ToastUtils.showLoadingToast(mContext);
        OkHttpUtils
                .get()
                .url("https://supplier.example/supplier/userBase/logout")
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, accessToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.MyAllLogE("//.....onError...e.getMessage():" + e.getMessage());
                        ToastUtils.dismissLoadingToast();
                        // mContext is cast to Activity here, so this error path needs the
                        // receiving context to be an Activity.
                        AllApplication.netWorkErrorTips(e.getMessage(), (Activity) mContext);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.MyAllLogE("//...大b退出，小b也退出response：" + response);
                        ToastUtils.dismissLoadingToast();
                        try {
                            // A body that is not valid JSON throws JSONException, which is caught
                            // below and only printed, leaving local data in place.
                            JSONObject returnObj = new JSONObject(response);
                            // optString returns an empty string for a missing key, so a body
                            // without the result field falls to the else branch.
                            String result = returnObj.optString(Global.RESULT);
                            String message = returnObj.optString(Global.MESSAGE);
                            if (result.equals(Global.SUCCESS)) {
                                // Preferences are cleared before the two flags are written, so
                                // those flags survive the clear; swapping the order would wipe
                                // them.
                                ActivityCollector.finishAll();
                                ShareUtils.clearAllData(mContext);
                                ShareUtils.setBoolean(mContext, false, "isFirstEnter1");
                                ShareUtils.setBoolean(mContext, true, "isFirstShowThreeImage");
                                //信鸽解绑
                                XGPushManager.unregisterPush(mContext);
                                /**
                                 * 退出登录
                                 * //参数 unbindToken   是否要将push token解绑
                                 * 如果解绑，就是不接受推送消息了
                                 */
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
                                Intent intent = new Intent();
                                mContext.sendBroadcast(intent);
                            } else {
                                // On a non-success result only the server message is logged, and
                                // the local session is left as it was.
                                LogUtils.MyAllLogE("//.....onResponse..message:" + message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }
}
