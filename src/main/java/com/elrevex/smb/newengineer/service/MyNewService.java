/*
 * A started, unbound service that holds a wake lock and keeps the order schedule id passed in its
 * start intent. In onCreate it builds a notification about background location, using a plain
 * builder below Android 8 and NotificationUtils' channel builder from Android 8 on, and then reads
 * the engineer user id from shared preferences. Two upload methods put the schedule id, engineer
 * id, coordinates and address into a map and POST it to the same location endpoint. One uses its
 * own OkHttpClient with a JSON body and an Authorization token from preferences; the other passes
 * a caller-given optFlag to OkHttpUtils.postTokenType. onDestroy releases the wake lock.
 */
package com.elrevex.smb.newengineer.service;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.NotificationUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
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

public class MyNewService extends Service {

    /**
     * Reassigned from OkHttpUtils.getInstance on every setHttpLocation call; it holds only the
     * latest result.
     */
    private OkHttpUtils instance;
    /**
     * Starts as null, is set from each non-null start intent, and is turned into "" when the extra
     * is missing or empty. It is sent as qoOrderScheduleId in both uploads.
     */
    private String qoOrderScheduleId;

    /**
     * Coordinates and address are copied into each upload map, the doubles as JSON numbers.
     */
    private double latitude;
    private double longitude;
    private String addrStr;

    /**
     * Built once in onCreate by foregroundLocation.
     */
    private Notification notification;

    //锁屏唤醒
    private PowerManager.WakeLock wakeLock;
    /**
     * Read in onCreate under Global.USER_ID, with null when absent, and sent as ebEngineerId.
     */
    private String engineerUserId;
    private String from;

    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private String TAG = "MyNewService";


    private OkHttpClient mOkHttpClient;
    private static String  BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * Only created on Android 8 and later, in foregroundLocation.
     */
    private NotificationUtils mNotificationUtils;

    public MyNewService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "MyNewService....onCreate: " );
        super.onCreate();

        foregroundLocation();

        engineerUserId = ShareUtils.getString(MyNewService.this,Global.USER_ID,null);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "MyNewService....onStartCommand: " );
        // Runs on every start, but acquireWakeLock checks for null, so repeated starts share one
        // lock until onDestroy.
        acquireWakeLock();
        // After the system restarts a START_STICKY service, the intent can be null. The previous
        // schedule id is then left unchanged.
        if (intent != null){
            qoOrderScheduleId = intent.getStringExtra("qoOrderScheduleId");
            LogUtils.e(TAG,"//....服务中的数据 qoOrderScheduleId："+qoOrderScheduleId);
            LogUtils.e(TAG,"//....服务中的数据 from："+from);
            if (TextUtils.isEmpty(qoOrderScheduleId)){
                qoOrderScheduleId = "";

            }

        }

        // Asks the system to recreate the service if it is killed, which is why onStartCommand
        // must handle a null intent.
        return START_STICKY;
    }


    @TargetApi(Build.VERSION_CODES.O)
    private void foregroundLocation() {
        //8.0之前的版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            Notification.Builder builder = new Notification.Builder(this);
            Intent nfIntent = new Intent(this,MyService.class); // 设置 PendingIntent

            builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0)) // 设置 PendingIntent
                    .setContentTitle("适配android 8限制后台定位功能")  // 设置下拉列表里的标题
                    .setSmallIcon(R.drawable.ic_launcher) // 设置状态栏内的小图标
                    .setContentText("正在后台定位")
                    .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
            notification = builder.build();
        }
        else {
            mNotificationUtils = new NotificationUtils(this);
            // The channel setup is handled inside NotificationUtils; only the title and text are
            // passed here.
            Notification.Builder mBuilder = mNotificationUtils.getAndroidChannelNotification("适配限制后台定位功能", "正在后台定位");

            notification = mBuilder.build();
        }
        // Assigning defaults replaces any defaults the builder set, leaving only the default
        // sound.
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG,"//....服务。。onDestroy");

        releaseWakeLock();

    }


    /**
     * Creates the client on the first call with 15-second connect, write and read timeouts, then
     * reuses it on later calls.
     */
    private void setHttpLocationLocal() {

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
        // optFlag is the string "0" here, while setHttpLocation passes an Integer, so that upload
        // would carry a number.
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
        // enqueue returns at once, and OkHttp runs the callbacks on its own worker thread, not the
        // main thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.dismissLoadingToast();
                Log.e(TAG, "//// 服务 异步post请求......onFailure");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ToastUtils.dismissLoadingToast();
                // string() reads the whole body and closes it; the text is used only for logging.
                String s = response.body().string();

                LogUtils.e(TAG, "//....服务 上传位置信息的接口22222 " + s);

            }
        });

    }



    /**
     * optFlag is passed to the server as given, and a null is put into the map unchanged.
     */
    private void setHttpLocation(Integer optFlag) {

        instance = OkHttpUtils.getInstance(this);
        LogUtils.e(TAG, "//....去定位了qoOrderScheduleId：" + qoOrderScheduleId);
        Map<String, Object> map = new HashMap<>();

        map.put("qoOrderScheduleId", qoOrderScheduleId);
        map.put("ebEngineerId", engineerUserId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("address", addrStr);
        map.put("optFlag", optFlag);
        instance.postTokenType("https://location.example/v3/order/schdule/engineer/location", map, new LocationCallBack(), true);
    }


    /**
     * SCREEN_DIM_WAKE_LOCK keeps the screen on at low brightness. acquire() has no timeout, so the
     * lock stays held until releaseWakeLock runs.
     */
    private void acquireWakeLock(){
        if (wakeLock == null) {
            LogUtils.e(TAG,"Acquiring wake lock");
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock(){
        // The isHeld check avoids release() on a lock that is not held, which throws. Nulling the
        // field lets the next start acquire a new lock.
        if (wakeLock != null && wakeLock.isHeld()){
            LogUtils.e(TAG,"Release wake lock");
            wakeLock.release();
            wakeLock = null;
        }
    }


    /**
     * onSuccess logs the response's toString; onFailure has no body, so failed uploads leave no
     * trace here.
     */
    private class LocationCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object responseObject) {
            String s = responseObject.toString();
            LogUtils.e(TAG, "//....上传位置信息的接口22222 "+s);

        }

        @Override
        public void onFailure(String string) {

        }
    }


    private void initMediaPlayer(){

    }



}
