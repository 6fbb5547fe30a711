/*
 * Asks the server to email a ticket's agreement to a given address and reports the JSON reply to a
 * listener. The stored access token travels both as a query parameter and as a header, next to
 * ticketId and email. Failed preconditions call requestError at once, and a parsed reply calls
 * requestSuccess or requestFailed. A transport error goes only to AllApplication.netWorkErrorTips,
 * with no listener call.
 */
package com.elrevex.smb.newengineer.order.model;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.order.contract.SendToEmailContract;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SendToEmailModel implements SendToEmailContract.ISendToEmailModel {
    @Override
    public void sendToEmail(Context context, String ticketId, String email, final OnRequestResultListener onRequestResultListener) {
        String token= ShareUtils.getString(context,Global.ACCESS_TOKEN,null);
        // email is not among these checks; only the network, the token and ticketId must be
        // present before the request is built.
        if(!NetUtils.isOpenNetwork(context)||TextUtils.isEmpty(token)||TextUtils.isEmpty(ticketId)){
            onRequestResultListener.requestError();
            return;
        }
        OkHttpUtils.get().url("https://api.orders.example/api/sendAgreemenEmail").
                addParams("ticketId",ticketId).addParams("token",token).addParams("email",email)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AllApplication.netWorkErrorTips(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result=jsonObject.optString(Global.RESULT);
                    String message=jsonObject.optString(Global.MESSAGE);
                    // Only an exact Global.SUCCESS result counts as success. An unparsable body
                    // reports requestError.
                    if(result.equals(Global.SUCCESS)){
                        onRequestResultListener.requestSuccess(response);
                    }else {
                        onRequestResultListener.requestFailed(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onRequestResultListener.requestError();
                }
            }
        });
    }
}
