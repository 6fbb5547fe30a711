/*
 * Hosts a web page that can drive audio recording, playback and upload through a JavaScript
 * bridge, next to native buttons that do the same things. The record button and the bridge's
 * startToLuYin both end in setLuYin. setLuYin steps one RecordControl through recording, stopping
 * and playing, using the isRecordFile and isRecord flags, and chongLu clears those flags and the
 * file so that the next press records afresh. setUpLoad sends the recorded file, together with the
 * duration that the compress listener stored in mTime, as a multipart POST with a token. Storage
 * and microphone permissions are requested on creation, and any refusal blocks the bridge's
 * recording entry point.
 */
package com.obravan.shenhangengineer;

import com.obravan.shenhangengineer.util.HttpConstant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.interfacelistener.PlayerInterface;
import com.obravan.shenhangengineer.javabeen.ReccordWebJB;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.RecordControl;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class RecordWebActicity extends Activity {
    private String TAG = "RecordWebActicity";
    private WebView webView;
    private TextView tv_main_luyin, tv_main_chonglu, tv_main_upload;
    private TextView tv_chuanzhi;
    /**
     * File name of the recording, placed at the root of external storage by setLuYin; every new
     * recording reuses this same path.
     */
    private String musicName = "blue.aac";
    /**
     * Null until a recording starts and again after chongLu; while it is null, the upload button
     * shows a toast and does not upload.
     */
    private File recordFile;
    /**
     * True once recording has started, so the next setLuYin call stops recording or toggles
     * playback instead of starting a new recording.
     */
    private boolean isRecordFile = false;
    /**
     * True only between starting a recording and the press that stops it, so that press shows the
     * play prompt rather than starting playback.
     */
    private boolean isRecord;
    private RecordControl recordControl;


    /**
     * Requested together in onCreate; checkMyPermission needs every one of them to be granted.
     */
    String[] permiss = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.RECORD_AUDIO
    };
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this activity's own
     * request.
     */
    int REQUEST_CODE = 1002;
    /**
     * Starts true and is set false by the first denied entry in a permission result; startToLuYin
     * refuses to record while it is false.
     */
    private boolean isAllGranted = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordweb);
        initView();

        // Asks only when at least one permission is missing; the answer arrives in
        // onRequestPermissionsResult.
        if (!checkMyPermission(permiss)) {
            ActivityCompat.requestPermissions(this, permiss, REQUEST_CODE);
        }
    }

    private void initView() {
        webView = findViewById(R.id.wv);
        // Runs before the buttons are looked up; it loads the page and schedules the token
        // hand-off.
        setWebView();
        tv_main_luyin = findViewById(R.id.tv_main_luyin);
        tv_main_chonglu = findViewById(R.id.tv_main_chonglu);
        tv_main_upload = findViewById(R.id.tv_main_upload);
        tv_chuanzhi = findViewById(R.id.tv_chuanzhi);
        // A single listener instance serves all four buttons and dispatches on the view id.
        MyOnClickerListener myOnClickerListener = new MyOnClickerListener();
        tv_main_luyin.setOnClickListener(myOnClickerListener);
        tv_main_chonglu.setOnClickListener(myOnClickerListener);
        tv_main_upload.setOnClickListener(myOnClickerListener);
        tv_chuanzhi.setOnClickListener(myOnClickerListener);
    }

    class MyOnClickerListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_main_luyin) {
                setLuYin();
            } else if (id == R.id.tv_main_chonglu) {
                chongLu();
            } else if (id == R.id.tv_main_upload) {
                // recordFile is only set by starting a recording, so an upload before any
                // recording, or after chongLu, stops here.
                if (recordFile == null) {
                    ToastUtils.setToastActivity(RecordWebActicity.this, "请先录音，才可上传");
                    return;
                }
                setUpLoad();
            } else if (id == R.id.tv_chuanzhi) {
                LogUtils.e(TAG, "////去传值");
                // Calls the page's javacalljswithargs function with a fixed argument;
                // splashhandler calls the same function to deliver the token.
                webView.loadUrl("javascript:javacalljswithargs('张三')");
            }
        }
    }

    /**
     * Recording duration delivered by RecordControl's compress callback and sent as the time
     * parameter; it stays 0 until that callback first runs.
     */
    private long mTime = 0;

    /**
     * Opens the recording as a stream and posts it with the picture token and mTime. The stream
     * stays open after post returns, and the success or failure handler closes it, so it must not
     * be closed right after posting.
     */
    private void setUpLoad() {
        AsyncHttpClient httpClientInstanceForSearch = new AsyncHttpClient();
        // Both timeouts are 300000 ms, that is five minutes.
        httpClientInstanceForSearch.setConnectTimeout(300000);
        httpClientInstanceForSearch.setResponseTimeout(300000);
        String countStr = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(this));
        String url = GlobalConstant.urlVoiceUpLoad;
        LogUtils.e(TAG, "////语音上传url：" + url);
        try {
            FileInputStream inputs = new FileInputStream(recordFile);
            RequestParams params = new RequestParams();
            params.put("token", countStr);
            params.put("CoyoteInputStream", inputs);
            params.put("time", mTime);
            LogUtils.e(TAG, "////mTime:" + mTime);
            LogUtils.e(TAG, "////inputs:" + inputs.toString());
            httpClientInstanceForSearch.post(this, url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    AsyncHttpClient.silentCloseInputStream(inputs);
                    String trim = new String(responseBody);
                    LogUtils.e(TAG, "uploadCertificate 上传:" + trim);

                    // Parses the body with fastjson into ReccordWebJB; a status of 1 shows
                    // success, 0 shows failure, and a missing status shows nothing.
                    ReccordWebJB reccordWebJB = JSONObject.parseObject(trim, ReccordWebJB.class);
                    String status = reccordWebJB.getStatus();

                    if (status == null) {
                        return;
                    } else if (status.equals("0")) {
                        ToastUtils.setToastActivity(RecordWebActicity.this, "上传失败");
                        return;
                    } else if (status.equals("1")) {
                        ToastUtils.setToastActivity(RecordWebActicity.this, "上传成功");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    AsyncHttpClient.silentCloseInputStream(inputs);
                    // The body may be null on failure, so an empty string is logged in its place.
                    String trim = responseBody == null ? "" : new String(responseBody);
                    LogUtils.e(TAG, "onFailure:" + trim);
                    Toast.makeText(RecordWebActicity.this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (FileNotFoundException e) {
            // Reached when no file exists at recordFile; the user is asked to record again.
            e.printStackTrace();
            LogUtils.e(TAG, "///出错了e：" + e.toString());
            ToastUtils.setToastActivity(RecordWebActicity.this, "录音文件不存在，请重新录音");
        }
    }

    /**
     * Returns to the not-recorded state. With isRecordFile false and recordFile null, the next
     * record press starts a new recording and upload is refused until then; recording and playback
     * are stopped only if a RecordControl has been obtained.
     */
    private void chongLu() {
        isRecordFile = false;
        recordFile = null;
        Log.e(TAG, "////重新录制了");
        if (recordControl != null) {
            recordControl.stopRecording();
            recordControl.stopPlaying();
        }
        tv_main_luyin.setText("录音");
    }

    /**
     * Each press advances one cycle. First press: start recording and set isRecord. Second press:
     * stop recording and, because isRecord is still true, only clear it and show the play prompt.
     * Later presses toggle playback: stop it if the player reports playing, otherwise play
     * recordFile.
     */
    private void setLuYin() {
        if (isRecordFile) {
            recordControl.stopRecording();
            Log.e(TAG, "///停止录音");
            // A new MyPlayOver is passed each time the player is fetched, so the label is reset
            // when playback finishes.
            MediaPlayer mediaPlayer = recordControl.getmMediaPlayer(new MyPlayOver());
            if (isRecord) {
                isRecord = false;
                tv_main_luyin.setText("点击去播放");
                return;
            }
            boolean playing = false;
            // A null player counts as not playing, so the else branch starts playback.
            if (mediaPlayer != null) {
                playing = mediaPlayer.isPlaying();
            }
            Log.e(TAG, "////是否在播放playing：" + playing);
            if (playing) {
                Log.e(TAG, "//停止播放录音");
                recordControl.stopPlaying();
                tv_main_luyin.setText("点击去播放");

            } else {
                Log.e(TAG, "//开始播放录音了");
                recordControl.startPlaying(recordFile);
                tv_main_luyin.setText("在播放中。。。");
            }
        } else {
            isRecord = true;
            Toast.makeText(this, "开始录音", Toast.LENGTH_SHORT).show();
            // Stored in the field that chongLu and MyPlayOver use afterwards.
            recordControl = RecordControl.getInstance();
            recordFile = new File(Environment.getExternalStorageDirectory(), musicName);
            Log.e(TAG, "////录音啦啦啦：" + recordFile.toString());
            Log.e(TAG, "////录音啦啦啦name：" + recordFile.getName());

            recordControl.startRecording(recordFile);
            // Set at once rather than only in the callback, so the very next press already takes
            // the stop path.
            isRecordFile = true;
            // 录音处理完成后回写录音时长
            recordControl.setOnCompressListener(new RecordControl.OnCompressListener() {

                @Override
                public void onCompress(long time) {
                    // mTime changes only here, so an upload sent before this callback fires
                    // carries the previous value, or 0.
                    mTime = time;
                    Log.e(TAG, "////录音完毕:" + time);
                    isRecordFile = true;
                }
            });
        }
    }

    /**
     * Called by RecordControl when playback ends; the label is reset through runOnUiThread so that
     * it works from whichever thread the callback uses.
     */
    class MyPlayOver implements PlayerInterface {

        @Override
        public void playerOver() {
            recordControl.stopPlaying();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    tv_main_luyin.setText("播放");
                }
            });
        }
    }


    private void setWebView() {
        //设置webveiw的属性
        webView.getSettings().setJavaScriptEnabled(true);

        // 添加一个对象, 让JS可以访问该对象的方法, 该对象中可以调用JS中的方法
        webView.addJavascriptInterface(new MyJSOnList(), "wst");
        // The page is fetched over plain HTTP from port 8081 of the configured host.
        webView.loadUrl("http://" + HttpConstant.FIXED_HOST + ":8081/ShenDa/10.html");

        // 延时500毫秒后向页面传递 token
        Handler handler = new Handler();
        // After a fixed 500 ms, splashhandler pushes the token into the page; the delay is not
        // tied to the page finishing its load.
        handler.postDelayed(new splashhandler(), 500);
    }

    // 把 token 传给页面中的 JS 函数
    class splashhandler implements Runnable {
        @Override
        public void run() {
            // Uses getToken, whereas the upload uses getTokenPic; the token is spliced into the
            // script inside single quotes.
            String countStr = GetTokenUtils.getToken(GetUserIdUtil.getUserId(RecordWebActicity.this));
            Log.e(TAG, "////但看见了发烧到离开减肥token");
            webView.loadUrl("javascript:javacalljswithargs('" + countStr + "')");
        }
    }

    /**
     * Methods the page can call as wst. They are invoked off the UI thread, so each view change is
     * posted with runOnUiThread.
     */
    public class MyJSOnList {
        @JavascriptInterface
        public void stopChongLu() {
            Log.e(TAG, "/////JS调用。。。。startFunction");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chongLu();
                }
            });
            Toast.makeText(RecordWebActicity.this, "js调用了java函数", Toast.LENGTH_SHORT).show();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_main_luyin.setText(tv_main_luyin.getText() + "\njs调用了java函数");
                }
            });
        }

        @JavascriptInterface
        public void startToLuYin(final String str) {
            Log.e(TAG, "/////JS调用。获取js的传值。String。startFunction");
            if (!isAllGranted) {
                ToastUtils.setToastActivity(RecordWebActicity.this, "请先开启所需权限");
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setLuYin();
                }
            });

            Toast.makeText(RecordWebActicity.this, str, Toast.LENGTH_SHORT).show();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_main_luyin.setText(tv_main_luyin.getText() + "\njs调用了java函数传递参数：" + str);
                }
            });
        }
    }


    /**
     * Returns false at the first permission that is not granted; a null or empty array counts as
     * all granted.
     */
    private boolean checkMyPermission(String[] permissions) {
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                int i = ContextCompat.checkSelfPermission(this, permission);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // A single denied entry turns isAllGranted false; nothing in this class sets it back
            // to true.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            // On any denial, the user is offered this app's system settings page to grant the
            // permissions by hand.
            if (isAllGranted) {
                //表示所有权限授权成功
                Log.e(TAG, "/////权限都打开了");
            } else {
                //表示所有权限没有都授权成功
                openAppDetails();
            }
        }
    }

    /**
     * The positive button opens this package's details page in system settings; the negative
     * button only dismisses the dialog.
     */
    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("录音需要访问 “外部存储器”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // Opens settings in a new task that is kept out of the history stack and the
                // recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
