/*
 * Network model for the execution-progress screen. getNetDataModel loads a ticket's progress list
 * through the app's OkHttpUtils wrapper and answers the stored mResultListener through
 * HttpDataCallBack. confirmCheck and getNetForEmployee instead use the zhy OkHttpUtils builder and
 * answer the listener they are given. Each method first requires an open network and a non-empty
 * stored access token, and reports requestError at once if either is missing. A reply that is not
 * JSON is also reported as requestError. getNetForEmployee passes its statusType back alongside
 * the success body through OnResultProgressListener.
 */
package com.elrevex.smb.newengineer.order.model;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.order.contract.ProgressLookContract;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressLookModel implements ProgressLookContract.LookModel {
    /**
     * Written by getNetDataModel and read by HttpDataCallBack when the reply arrives. A later call
     * replaces it, so any reply still pending also goes to the newer listener.
     */
    private OnRequestResultListener mResultListener;
    /**
     * 获取执行进度界面数据
     *
     * @param listener = onRequestResultListener
     */
    @Override
    public void getNetDataModel(String ticket_id, OnRequestResultListener listener) {
        // The listener is stored before the guard; with no network or no token requestError fires
        // and nothing is sent.
        String token = ShareUtils.getString(AllApplication.context, Global.ACCESS_TOKEN, null);
        this.mResultListener = listener;
        if (NetUtils.isOpenNetwork(AllApplication.context) && !TextUtils.isEmpty(token)) {
            //请求网络
            OkHttpUtils utils = OkHttpUtils.getInstance(AllApplication.context);
            Map<String, Object> params = new HashMap<>();
            params.put("ticketId", ticket_id);
            // The reply is parsed by HttpDataCallBack, which reads mResultListener at that time.
            utils.get("https://api.example/server/ticket/ticketImplementInfoList", params, new HttpDataCallBack(),true);
        } else {
            mResultListener.requestError();
        }
    }

    //网络请求回调
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        /**
         * Only Global.SUCCESS counts as success. A reply that is not JSON calls requestError;
         * transport failures leave the listener uncalled, since OkHttpUtils.get has already hidden
         * the loading toast and shown the network tip.
         */
        @Override
        public void onSuccess(Object message) {
            String result_text = message.toString();
            try {
                JSONObject json = new JSONObject(result_text);
                String result = json.optString(Global.RESULT);
                String msg = json.optString(Global.MESSAGE);
                if (result.equals(Global.SUCCESS)) {
                    //成功操作
                    mResultListener.requestSuccess(result_text);
                } else {
                    mResultListener.requestFailed(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mResultListener.requestError();
            }
        }

        @Override
        public void onFailure(String e) {
        }
    }
    /**
     * @param jsonObject 参数
     * @param url     请求路径
     * @param listener    回调
     */
    @Override
    public void confirmCheck(JSONObject jsonObject, String url, final OnRequestResultListener listener) {
        String token = ShareUtils.getString(AllApplication.context, Global.ACCESS_TOKEN, null);
        // No network, no token or an empty URL reports requestError at once, and nothing is sent.
        if(!NetUtils.isOpenNetwork(AllApplication.context)||TextUtils.isEmpty(token)||TextUtils.isEmpty(url)){
            listener.requestError();
        }else {
            com.zhy.http.okhttp.OkHttpUtils.postString()
                    .url(url)
                    .content(jsonObject.toString())
                    .mediaType(MediaType.parse("application/json"))
                    .addHeader("access_token",token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport errors reach only the app-wide tip, which also hides the
                            // loading toast; the listener is not called.
                            AllApplication.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String responseSource, int id) {
                            try {
                                JSONObject object = new JSONObject(responseSource);
                                String result = object.optString("result");
                                String message = object.optString("message");
                                // Either "status" or the Global.SUCCESS value counts as success.
                                if (result.equals("status") || result.equals(Global.SUCCESS)) {
                                    listener.requestSuccess(responseSource);
                                } else {
                                    listener.requestFailed(message);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                // Unlike DemandDetailModel.confirmCheck, a body that is not JSON
                                // reaches the listener as requestError.
                                listener.requestError();
                            }
                        }
                    });
        }
    }
    /**
     * @param context
     * @param ticketId  工单id( 必填的）
     * @param statusType    进度状态状态 （必填的）
     * @param urlCallback
     */
    @Override
    public void getNetForEmployee(Context context, final String statusType, String ticketId, final OnResultProgressListener urlCallback) {
        // The token is read with the caller's context rather than the application context used by
        // the other methods.
        String token = ShareUtils.getString(context, Global.ACCESS_TOKEN, null);
        // No network or no stored token calls requestError, and no request is made.
        if (!NetUtils.isOpenNetwork(context) ||TextUtils.isEmpty(token)){
            urlCallback.requestError();
        }else {
            // A GET that adds ticketId and statusType as request parameters, with the token and
            // content-type headers set from Global keys.
            com.zhy.http.okhttp.OkHttpUtils.get()
                    .url("")
                    .addParams("ticketId",ticketId)
                    .addParams("statusType",statusType)
                    .addHeader(Global.ACCESS_TOKEN, token)
                    .addHeader(Global.CONTENT_TYPE,Global.APPLICATION_JSON)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport errors only show the app-wide tip; urlCallback is not
                            // called.
                            AllApplication.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String responseSource, int id) {
                            try {
                                JSONObject object = new JSONObject(responseSource);
                                String result = object.optString("result");
                                String message = object.optString("message");
                                if (result.equals("status") || result.equals(Global.SUCCESS)) {
                                    // statusType is declared final so this anonymous class can
                                    // read it, and it is returned with the body. For example, a
                                    // request with statusType "2" ends in requestSuccess(body,
                                    // "2").
                                    urlCallback.requestSuccess(responseSource, statusType);
                                } else {
                                        urlCallback.requestFailed(message);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                // A body that is not JSON is reported as requestError after the
                                // stack trace is printed.
                                urlCallback.requestError();
                            }
                        }
                    });
        }
    }
}
