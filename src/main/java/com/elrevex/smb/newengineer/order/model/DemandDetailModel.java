/*
 * Network model for the demand-detail screen: each method sends one request about a ticket and
 * reports the outcome to an OnRequestResultListener. There are two request paths. getNetData and
 * getCreateOrNot go through the app's OkHttpUtils wrapper, and their inner FSSCallbackListener
 * classes answer whatever listener is held in the shared mResultListener field. confirmCheck,
 * evaluateOrder, confirmProtocol and generateProtocol post JSON with the zhy OkHttpUtils builder
 * and answer the listener passed to them. In every case the reply's "result" field chooses between
 * requestSuccess, which gets the whole raw body, and requestFailed, which gets the "message"
 * field.
 */
package com.elrevex.smb.newengineer.order.model;

import android.text.TextUtils;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.order.contract.DemandDetailContract;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class DemandDetailModel implements DemandDetailContract.DemandDetailModel {
    /**
     * Written by getNetData and getCreateOrNot and read only later, when the reply arrives. If a
     * second call starts before the first reply comes back, both replies go to the listener stored
     * last.
     */
    private OnRequestResultListener mResultListener;
    /**
     * 获取需求详情界面数据
     * @param resultListener = onRequestResultListener
     */
    @Override
    public void getNetData(String ticket_id, OnRequestResultListener resultListener) {
        LogUtils.MyAllLogE("访问接口。。getNetData");
        // Stored before sending so NetDataCallBack can reach it. No network or token check is made
        // here, so this method never calls requestError.
        this.mResultListener = resultListener;
        OkHttpUtils utils = OkHttpUtils.getInstance(AllApplication.appContext);
        Map<String,Object> params = new HashMap<>();
        params.put("ticketId",ticket_id);
        utils.get("https://api.example/ticket/v3/myDetail", params, new NetDataCallBack(),true);
    }

    /**
     * Handles the ticket-detail reply; the loading toast is dismissed on both the success and the
     * failure path.
     */
    private class NetDataCallBack implements FSSCallbackListener<Object>{
        @Override
        public void onSuccess(Object message) {
            String msg;
            try {
                String result_text = message.toString();
                // Dismissed before parsing, so the toast is hidden even when the body turns out
                // not to be JSON.
                ToastUtils.dismissLoadingToast();
                JSONObject jsonObject = new JSONObject(result_text);
                String result = jsonObject.optString("result");
                msg = jsonObject.optString("message");
                // Only the exact string "success" counts. A missing "result" field makes optString
                // return "", which goes to requestFailed with the "message" text, itself "" when
                // that field is absent.
                if (result.equals("success")) {
                    mResultListener.requestSuccess(result_text);
                    //处理成功操作
                } else {
                    mResultListener.requestFailed(msg);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        /**
         * Transport failures hide the toast but do not call the listener.
         */
        @Override
        public void onFailure(String e) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 获取是否显示确认接单按钮的数据
     * @param resultListener = onRequestResultListener
     */
    @Override
    public void getCreateOrNot(String ticketId, String token, String confCode, OnRequestResultListener resultListener) {
        this.mResultListener = resultListener;
        Map<String,Object> params = new HashMap<>();
        params.put(Global.TICKET_ID,ticketId);
        params.put("isConfirmOrder",confCode);
        // The map becomes the JSON body. For example, ticketId "42" and confCode "1" give an
        // object holding the Global.TICKET_ID key with "42" and isConfirmOrder with "1"; HashMap
        // does not fix the key order.
        JSONObject jsonObject = new JSONObject(params);
        String content = jsonObject.toString();
        // Posts to the same confirmOrder endpoint that confirmProtocol also uses.
        OkHttpUtils.getInstance(AllApplication.appContext).postTokenType("https://api.example/server/ticket/confirmOrder",content,new CreateOrNotCallBack());
    }
    /**
     * Parses the reply the same way as NetDataCallBack but leaves the toast alone; the message key
     * comes from Global.MESSAGE, and transport failures are ignored.
     */
    private class CreateOrNotCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object message) {
            String msg;
            try {
                String result_text = message.toString();
                JSONObject jsonObject = new JSONObject(result_text);
                String result = jsonObject.optString("result");
                msg = jsonObject.optString(Global.MESSAGE);
                if (result.equals("success")) {
                    //处理成功操作
                    mResultListener.requestSuccess(result_text);
                } else {
                    mResultListener.requestFailed(msg);
                }
            }catch (JSONException e){
                e.printStackTrace();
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
        // Read with a null default, so a user who never stored a token is caught by the isEmpty
        // test below.
        String token = ShareUtils.getString(AllApplication.context, Global.ACCESS_TOKEN, null);
        // No network, no token or an empty URL reports requestError at once, and no request is
        // sent.
        if(!NetUtils.isOpenNetwork(AllApplication.context)||TextUtils.isEmpty(token)||TextUtils.isEmpty(url)){
            listener.requestError();
        }else {
            // Fully qualified because the app's own wrapper class with the same simple name is
            // imported.
            com.zhy.http.okhttp.OkHttpUtils.postString()
                    .url(url)
                    .content(jsonObject.toString())
                    .mediaType(MediaType.parse("application/json"))
                    .addHeader("access_token",token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport errors go only to the app-wide tip; the listener is not
                            // called.
                            AllApplication.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String responseSource, int id) {
                            try {
                                JSONObject object = new JSONObject(responseSource);
                                String result = object.optString("result");
                                String message = object.optString("message");
                                // Either "status" or the Global.SUCCESS value counts as success
                                // here, while the callbacks above accept only "success".
                                if (result.equals("status") || result.equals(Global.SUCCESS)) {
                                    listener.requestSuccess(responseSource);
                                } else {
                                    listener.requestFailed(message);
                                }
                            }catch (JSONException e){
                                // A body that is not JSON only prints the stack trace; no listener
                                // method runs.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * @param jsonObject 参数
     * @param url     请求路径
     * @param listener    回调
     */
    @Override
    public void evaluateOrder(JSONObject jsonObject, String url, final OnRequestResultListener listener) {
        String token = ShareUtils.getString(AllApplication.context,Global.ACCESS_TOKEN,null);
        // Same guard and request shape as confirmCheck, but the media type comes from
        // Global.APPLICATION_JSON.
        if(!NetUtils.isOpenNetwork(AllApplication.context)||TextUtils.isEmpty(token)||TextUtils.isEmpty(url)){
            listener.requestError();
        }else {
            //请求网络
            com.zhy.http.okhttp.OkHttpUtils.postString()
                    .url(url)
                    .content(jsonObject.toString())
                    .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                    .addHeader("access_token",token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String responseSource, int id) {
                            try {
                                JSONObject obj = new JSONObject(responseSource);
                                String result = obj.optString("result");
                                String msg = obj.optString("message");
                                // Only "success" is accepted here; "status" goes to requestFailed.
                                if (result.equals("success")) {
                                    listener.requestSuccess(responseSource);
                                } else {
                                    listener.requestFailed(msg);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 确认接单
     *
     * @param jsonObject 参数
     * @param listener    回调
     */
    @Override
    public void confirmProtocol(int type, JSONObject jsonObject, final OnRequestResultListener listener) {
        String token = ShareUtils.getString(AllApplication.context, Global.ACCESS_TOKEN, null);
        // The URL is fixed, so only the network and the token are checked.
        if(!NetUtils.isOpenNetwork(AllApplication.context) ||TextUtils.isEmpty(token)){
            listener.requestError();
        }else {
            // Posts to the confirmOrder endpoint also used by getCreateOrNot, with the header name
            // taken from Global.ACCESS_TOKEN instead of the literal "access_token" that
            // confirmCheck uses.
            com.zhy.http.okhttp.OkHttpUtils.postString()
                    .url("https://api.example/server/ticket/confirmOrder")
                    .content(jsonObject.toString())
                    .addHeader(Global.ACCESS_TOKEN,token)
                    .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String responseSource, int id) {
                            // A null body is skipped and the listener is not called.
                            if (responseSource != null) {
                                try {
                                    JSONObject object = new JSONObject(responseSource);
                                    String result = object.optString("result");
                                    String message = object.optString(Global.MESSAGE);
                                    if (result.equals("success")) {
                                        listener.requestSuccess(responseSource);
                                    } else {
                                        listener.requestFailed(message);
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    /**
     *
     * @param jsonObject 请求参数
     * @param listener   回调
     */
    @Override
    public void generateProtocol(JSONObject jsonObject, final OnRequestResultListener listener) {
        // No connectivity check is made. When no token is stored, requestError fires and nothing
        // is sent.
        String token = ShareUtils.getString(AllApplication.context,Global.ACCESS_TOKEN,null);
        // Only null is tested, so an empty stored token is not caught here and the request is
        // still sent.
        if (token == null) {
            listener.requestError();
            // Returning here keeps the request from being built without a token.
            return;
        }
        com.zhy.http.okhttp.OkHttpUtils.postString()
                .url("https://api.example/ticket/savePlan")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                .addHeader(Global.ACCESS_TOKEN,token)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage());
                    }

                    @Override
                    public void onResponse(String responseSource, int id) {
                        if (responseSource!=null){
                            try {
                                JSONObject object = new JSONObject(responseSource);
                                String result = object.optString("result");
                                String message = object.optString("message");
                                // Success needs the Global.SUCCESS value; "status" is not accepted
                                // here.
                                if (result.equals(Global.SUCCESS)) {
                                    listener.requestSuccess(responseSource);
                                } else {
                                    listener.requestFailed(message);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Parses a reply like generateProtocol's callback does, but answers the shared mResultListener
     * field rather than a passed listener; transport failures are ignored.
     */
    private class GenProtocolCallBack implements FSSCallbackListener<Object>{

        @Override
        public void onSuccess(Object message) {
            String result_text = message.toString();
            if (result_text != null) {
                try {
                    JSONObject object = new JSONObject(result_text);
                    String result = object.optString("result");
                    String msg = object.optString("message");
                    if (result.equals(Global.SUCCESS)) {
                        mResultListener.requestSuccess(result_text);
                    } else {
                        mResultListener.requestFailed(msg);
                    }
                }catch (JSONException je){
                    je.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String e) {

        }
    }
}
