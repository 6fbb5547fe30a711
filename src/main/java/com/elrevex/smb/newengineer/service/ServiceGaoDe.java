/*
 * A started, unbound service that reads the engineer user id from shared preferences on creation
 * and keeps the schedule id from each start intent. Missing or empty ids are stored as "".
 * setHttpLocationLocal builds a JSON body of the schedule id, engineer id, coordinates, address
 * and a fixed optFlag "0". It posts that body asynchronously with a lazily created OkHttpClient
 * and an Authorization token from preferences, and the response is only logged. onStartCommand
 * returns START_STICKY, so the system recreates the service after it is killed.
 */
package com.elrevex.smb.newengineer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 高德定位服务
 */
public class ServiceGaoDe extends Service {

    /**
     * Null until the first setHttpLocationLocal call, then reused for later uploads.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * 工单id
     */
    private String qoOrderScheduleId;

    /**
     * Read in onCreate under Global.USER_ID, with null when absent, and sent as ebEngineerId.
     */
    private String engineerUserId;

    private double latitude;
    private double longitude;
    /**
     * Starts as "" so the address field is sent as an empty string until something assigns it.
     */
    private String addrStr = "";
    private String TAG = "ServiceGaoDe";
    private String from;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the user id is read.
        initGaodeMap();

        engineerUserId = ShareUtils.getString(ServiceGaoDe.this,Global.USER_ID,null);
    }

    /**
     * Protected and empty; onCreate calls it, and a subclass can override it.
     */
    protected void initGaodeMap() {


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, which leaves the last schedule id in place.
        if (intent != null){
            qoOrderScheduleId = intent.getStringExtra("qoOrderScheduleId");
            LogUtils.e(TAG,"//....服务中的数据 qoOrderScheduleId："+qoOrderScheduleId);
            LogUtils.e(TAG,"//....服务中的数据 from："+from);
            // A missing or empty extra becomes "", so the upload sends an empty string instead of
            // null.
            if (TextUtils.isEmpty(qoOrderScheduleId)){
                qoOrderScheduleId = "";

            }

        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG,"//....服务。。onDestroy");

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    private void setHttpLocationLocal() {
        // Created on the first call with 15-second connect, write and read timeouts.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
            mOkHttpClient.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
            mOkHttpClient.setWriteTimeout(15000, TimeUnit.MILLISECONDS);
            mOkHttpClient.setReadTimeout(15000, TimeUnit.MILLISECONDS);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("qoOrderScheduleId", qoOrderScheduleId);
        map.put("ebEngineerId", engineerUserId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("address", addrStr);
        // Sent as the string "0", not a number.
        map.put("optFlag", "0");


        String token = com.elrevex.smb.newengineer.utils.ShareUtils.getString(this, "Authorization", null);
        // OkHttp's addHeader rejects a null value, so a missing token becomes "" and the header is
        // sent empty.
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        JSONObject object = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Request request = new Request.Builder()
                .url("https://location.example/v3/order/schdule/engineer/location")
                .addHeader("Authorization", token)
                .addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON)
                .post(requestBody)
                .build();
        // The callbacks run on OkHttp's worker thread after the call finishes or fails.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.dismissLoadingToast();
                Log.e(TAG, "//// 服务 异步post请求......onFailure");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ToastUtils.dismissLoadingToast();
                // string() reads the whole body and closes it; the text is only logged.
                String s = response.body().string();

                LogUtils.e(TAG, "//....服务 上传位置信息的接口22222 " + s);

            }
        });
    }




}
