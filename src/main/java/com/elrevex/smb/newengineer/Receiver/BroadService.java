/*
 * A started Android service that turns off debug output for the Tencent XG push SDK when created
 * and reads the stored phone number from shared preferences. A private helper can send the phone
 * number, an XG device token and the configured access id to a push registration endpoint as an
 * asynchronous GET. That request is authorised by the access token saved at login and goes out
 * only when the network is reported open.
 */
package com.elrevex.smb.newengineer.Receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.Global.GlobalURL;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BroadService extends Service{
    @Override
    public void onCreate() {
        super.onCreate();
        // Passing false keeps the XG SDK's debug logging off for this context.
        XGPushConfig.enableDebug(this, false);
        String phoneNumber = ShareUtils.getString(BroadService.this, Global.PHONENUMBER, "");
        if (phoneNumber != null) {
            if (!phoneNumber.equals("")) {
            }
        }
    }

    /**
     * 发送信鸽服务器地址
     *
     * @param phoneNum
     * @param XGToken
     */
    private void sendXGData(String phoneNum, String XGToken) {
        //取出一次登录的成功存储的token
        String accessToken = ShareUtils.getString(BroadService.this, Global.ACCESS_TOKEN, null);
        // When NetUtils reports no network, nothing is sent and neither callback runs.
        if (NetUtils.isOpenNetwork(BroadService.this)) {
            // Parameters go in the query string and the access token travels as a header, which is
            // null if no login stored one.
            OkHttpUtils
                    .get()
                    .url("https://push.example/server/xgPush/getDeviceToken")
                    .addParams(Global.PHONENUMBER, phoneNum)
                    .addParams(Global.DEVICETOKEN, XGToken)
                    .addParams(Global.ACCESSID, GlobalURL.XG_ACCESS_ID)
                    .addHeader(Global.ACCESS_TOKEN, accessToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {


                        }
                    });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null tells Android that clients cannot bind, so this service can only be
        // started.
        return null;
    }
}
