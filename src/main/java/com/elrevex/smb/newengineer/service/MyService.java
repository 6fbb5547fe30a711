/*
 * A started, unbound service that records the schedule id and user id from each non-null start
 * intent and logs its lifecycle. setHttpLocation puts those ids, the coordinates, the address and
 * a caller-given optFlag into a map and posts it through OkHttpUtils.postTokenType. Its
 * LocationCallBack logs successful responses.
 */
package com.elrevex.smb.newengineer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class MyService extends Service {

    private final static String TAG = "MyService";

    private OkHttpUtils instance;
    /**
     * Taken from the start intent with no empty-string normalisation, so it can stay null.
     */
    private String qoOrderScheduleId;

    /**
     * Comes from the "userId" intent extra, not from shared preferences, and is sent as
     * ebEngineerId.
     */
    private String userId;

    private double latitude;
    private double longitude;
    private String addrStr;
    private int count = 0;
    private Timer timer;

    public MyService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        Log.e(TAG, "MyService....onCreate: " );
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "MyService....onStartCommand: " );
        // 系统重启服务时 intent 可能为 null
        if (intent != null) {
            qoOrderScheduleId = intent.getStringExtra("qoOrderScheduleId");

            userId = intent.getStringExtra("userId");
        }

        // Called on every start, including restarts with a null intent; it only logs.
        initLocationOption();


        // Service's default returns START_STICKY for apps targeting API 5 and above, so the
        // service is recreated after being killed.
        return super.onStartCommand(intent, flags, startId);
    }


    private void initLocationOption() {
        LogUtils.e(TAG, "//....initLocationOption");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "////...服务onDestroy");
    }


    /**
     * onSuccess logs the response's toString, and onFailure does nothing.
     */
    private class LocationCallBack implements FSSCallbackListener<Object>{

        @Override
        public void onSuccess(Object responseObject) {
            String s = responseObject.toString();
            LogUtils.e(TAG, "//....servcice 上传位置信息的接口 "+s);

        }

        @Override
        public void onFailure(String string) {

        }
    }


    /**
     * Fetches OkHttpUtils.getInstance on every call and sends the ids as they are, even when null.
     */
    private void setHttpLocation(Integer optFlag) {

        instance = OkHttpUtils.getInstance(this);
        LogUtils.e(TAG, "//servcice....去定位了optFlag："+optFlag);

        Map<String, Object> map = new HashMap<>();

        map.put("qoOrderScheduleId", qoOrderScheduleId);
        map.put("ebEngineerId", userId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("address", addrStr);
        map.put("optFlag", optFlag);
        instance.postTokenType("https://location.example/v3/order/schdule/engineer/location", map, new LocationCallBack(), true);
    }


    private void pushDataToServe() {

    }


}
