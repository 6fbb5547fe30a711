/*
 * Hosts a WebView that loads the page named by the "URL" extra, shows each loaded page's title in
 * the header, and answers the page's file inputs with a gallery image, a camera photo or a video.
 * The ReWebChomeClient reports each chooser request through one of the two openFileChooserCallBack
 * methods, which store the page's ValueCallback and show a three-item dialog. The chosen item
 * starts a gallery, camera or video activity, and onActivityResult answers the stored callback
 * with the resulting Uri, then clears it. setPhone and onRequestPermissionsResult put runtime
 * permission checks in front of the same three launches, and camera shots go through the file
 * pics/temp.jpg on external storage.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.ImgUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.QRCodeUtil;
import com.obravan.shenhangengineer.util.ReWebChomeClient;
import com.melvezo.R;

import java.io.File;

public class HuaZhuWebActivity extends AppCompatActivity implements View.OnClickListener , ReWebChomeClient.OpenFileChooserCallBack {


    private WebView webView;
    private RelativeLayout rl1;
    private ImageView fanhui;
    private TextView tv_mytitle;
    /**
     * Pending callback from the Uri[] chooser path, set by the second openFileChooserCallBack. It
     * is nulled after it is answered so that one request gets one answer.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public ReWebChomeClient reWebChomeClient;
    private String TAG="MyWebViewActivity";

    /**
     * Activity request codes passed to startActivityForResult and matched in onActivityResult,
     * together with VIDEO_REQUEST.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Pending callback from the single-Uri chooser path. It is answered and nulled in the same
     * places as mUploadMessageForAndroid5, but with a bare Uri instead of an array.
     */
    private ValueCallback<Uri> mUploadMsg;
    private String url;

        private static final int VIDEO_REQUEST = 120;
    /**
     * Permission request codes use a separate channel from the activity codes above and are
     * matched only in onRequestPermissionsResult.
     */
    private static final int APPLY_PERMISSION=3;  //通用权限
    private static final int CAMERA_PERMISSION=4;  //相机权限
    private static final int CAMERA_PERMISSION2=5;  //视频权限
    private static final int IMAGE_PERMISSION=6;  //相册权限


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywebview);
        initVeiw();

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                tv_mytitle.setText(title);
                // Calls the page's saveQrCodeImg script after every finished load, because
                // onPageFinished runs once per page, including later navigations.
                webView.loadUrl("javascript:saveQrCodeImg()");
            }
        });

        //重写WebChromeClient 这样拍照、选择照片就可以上传了
        reWebChomeClient = new ReWebChomeClient(this,this);
        // The instance is kept in a field because onRequestPermissionsResult later reads its
        // imageStr to build the QR bitmap.
        webView.setWebChromeClient(reWebChomeClient);
        fixDirPath();

        Intent intent = getIntent();
        setMyTitle("");
        url = intent.getStringExtra("URL");
        LogUtils.e(TAG,"//url:"+url);
        //加载网页
        webView.loadUrl(url);


    }




    private void initVeiw() {
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        tv_mytitle = (TextView) findViewById(R.id.tv_mytitle);
        webView = (WebView) findViewById(R.id.webview);

        fanhui.setOnClickListener(this);
        //获取webView的设置
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //设置文本的大小
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        //设置js能执行
        webSettings.setJavaScriptEnabled(true);

        //开启DOM存储
        webSettings.setDomStorageEnabled(true);
        //自适应屏幕大小
        webSettings.setUseWideViewPort(true);    //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setAppCacheEnabled(false);//设置是否开启应用缓存
        //设置不使用缓存，当页面数据改变时，加载最新数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }



    public void setMyTitle(String title) {
    }


    @Override
    public void onClick(View view) {
        // Only the back arrow is handled here; a click from any other view matches no case and
        // does nothing.
        switch (view.getId()){
            case R.id.fanhui:
                finish();
                break;

        }
    }


    //处理相册、拍照、录像的返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed activity answers whichever callback is pending with null and
        // clears it, whatever the request code was, so the page is not left waiting.
        if (resultCode != RESULT_OK) {
            if (mUploadMsg!= null)
            {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;

            }
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
            return;
        }
        // Rebuilds the same path the camera intent received through EXTRA_OUTPUT. A capture result
        // is judged only by whether this file exists, not by the returned Intent.
        File fileFolder = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/pics");
        final File file = new File(fileFolder, "temp.jpg");

        if (mUploadMessageForAndroid5!= null) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_CAPTURE:
                    /*
                     * 对于<input type="file" capture="camera">，应该调用照相机。当value是camcorder：调用摄相机录制视频，当audioAaptureile：录制音频
                     */
                    if (mUploadMessageForAndroid5 != null) {
                        if (file.exists()) {
                            Uri uri = Uri.fromFile(file);
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
                        } else {
                            // When the camera left no file, an empty array is passed instead of an
                            // array holding a Uri.
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                        }
                        mUploadMessageForAndroid5 = null;
                    }
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    Uri result = null;
                    try{
                        if (data != null && resultCode == RESULT_OK) {
                            result = data == null || resultCode != RESULT_OK ? null : data.getData();
                        }
                        if (mUploadMessageForAndroid5 != null) {
                            if (result != null) {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                            } else {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

            }
        }

        // The older single-Uri path answers the page with one Uri, or with null when nothing is
        // available.
        if (mUploadMsg != null) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_CAPTURE:
                    /*
                     * 对于<input type="file" capture="camera">，应该调用照相机。当value是camcorder：调用摄相机录制视频，当audioAaptureile：录制音频
                     */
                    if (file.exists()) {
                        mUploadMsg.onReceiveValue(Uri.fromFile(file));
                    } else {
                        mUploadMsg.onReceiveValue(null);
                    }
                    Uri uri = Uri.fromFile(file);
                    mUploadMsg = null;
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    try{
                        mUploadMsg.onReceiveValue(result);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
            }
        }


//录像
        if (requestCode == VIDEO_REQUEST) {
            // Nothing is left to answer when both callbacks are already null.
            if (mUploadMsg == null && mUploadMessageForAndroid5 == null)
                return;
            // resultCode is already RESULT_OK here, because every other code returned at the top
            // of the method. result is therefore the Uri from the returned Intent, or null when
            // there is no Intent.
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            //兼容5.0以上
            if (mUploadMessageForAndroid5 != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                    mUploadMessageForAndroid5 = null;

                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                    mUploadMessageForAndroid5 = null;

                }
            } else { //兼容5.0以下
                if (mUploadMsg != null) {
                    if (resultCode == RESULT_OK) {
                        mUploadMsg.onReceiveValue(result);
                        mUploadMsg = null;
                    } else {
                        mUploadMsg.onReceiveValue(Uri.EMPTY);
                        mUploadMsg = null;
                    }
                }

            }
        }

    }
    //这里 5.0以下
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> mUploadMsg, String acceptType) {

        // Keeps the callback until onActivityResult or the dialog's cancel listener answers it.
        this.mUploadMsg = mUploadMsg;
        showOptions();
    }
    //这里是5.0以上
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        this.mUploadMessageForAndroid5 = uploadMsg;

        showOptions();
    }


    /**
     * Answers the pending callback with null when the dialog is cancelled without a choice, such
     * as by the back key. In that case no activity starts, so no result would otherwise reach the
     * page.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if(mUploadMsg!=null)
            {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;

            }
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
        }
    }
    public void showOptions() {
        // Item positions 0, 1 and 2 map to gallery, camera and video in the click handler below.
        final CharSequence[] items = {"相册" , "拍照","录像"};

        AlertDialog.Builder builder = new AlertDialog.Builder(HuaZhuWebActivity.this);
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle("选择图片");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike setPhone, this handler starts the three activities directly, with no
                // runtime permission check first.
                if (which == 0) {

                    // 相冊
                    Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent1, REQUEST_CODE_PICK_IMAGE);
                }else if(which==1){

                    //拍照
                    Intent intent2 = null;
                    // Creates the pics folder before the camera app is given a file inside it.
                    // Every capture uses the same name, temp.jpg.
                    File fileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pics");
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }

                    intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileDir, "temp.jpg")));
                    startActivityForResult(intent2, REQUEST_CODE_IMAGE_CAPTURE);
                }else{
                    //录制视频
                    recordVideo();
                }

            }
        });
        builder.show();
    }
    /**
     * 设置拍照、录像启动相机等需要的权限
     */
    public void setPhone(int position) {
        // position uses the same 0, 1 and 2 numbering as the dialog items. Each branch either
        // starts the activity now, or requests the permission and leaves the launch to
        // onRequestPermissionsResult.
        if(position==0)
        {
            if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},IMAGE_PERMISSION);
            }
            else
            {
                // 相冊
                Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent1, REQUEST_CODE_PICK_IMAGE);
            }

        } else if(position==1)
        {
            if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED)
            {
                // Requests camera and storage read together. onRequestPermissionsResult goes on
                // only when both are granted, because verifyPermissions rejects any denied entry.
                ActivityCompat.requestPermissions(HuaZhuWebActivity.this,new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
            }
            else {
                //拍照
                Intent intent2 = null;
                File fileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pics");
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileDir, "temp.jpg")));
                startActivityForResult(intent2, REQUEST_CODE_IMAGE_CAPTURE);
            }

        } else {

            if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(HuaZhuWebActivity.this,new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION2);
            }
            else
            {
                //录制视频
                recordVideo();
            }

        }
    }

    /**
     * 录制视频
     */
    private void recordVideo() {
        Intent video = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 设置录像质量(0,1),1代表高质量
        video.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // limit为设置时长,秒为单位
        video.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        // The result returns under VIDEO_REQUEST and is handled in the final block of
        // onActivityResult.
        startActivityForResult(video, VIDEO_REQUEST);
    }

    /**
     * 修复图片路径
     */
    private void fixDirPath() {
        // Creates the external storage root when it does not exist, before any picture path under
        // it is used.
        String dirpath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File fileDir = new File(dirpath);
        if(!fileDir.exists()){
            fileDir.mkdirs();
        }
    }




    /**
     * 根据路径获得图片信息并按比例压缩，返回bitmap
     */
    public static Bitmap compressImage(String filePath, float MaxWidth, float MaxHeight) {
        // Decodes twice: the first pass reads only the size, and the second decodes the pixels
        // with a sample size taken from the longer side. For example, a 4000x3000 file with
        // MaxWidth 1000 is landscape, so inSampleSize is (int)(4000/1000) = 4, giving about
        // 1000x750. A 3000x4000 file with MaxHeight 1000 takes the height branch in the same way.
        BitmapFactory.Options options = new BitmapFactory.Options();
        //设置为ture,只读图片大小，不读内容
        options.inJustDecodeBounds = true;
        //调用此方法得到options得到图片大小
        BitmapFactory.decodeFile(filePath, options);
        //开始压缩图片
        options.inJustDecodeBounds = false;
        // If the file cannot be decoded, both sizes are -1, neither branch runs, and the second
        // decodeFile returns null.
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (width >= height && width > MaxWidth) {
            inSampleSize = (int) (options.outWidth / MaxWidth);
        } else if (width < height && height > MaxHeight) {
            inSampleSize = (int) (options.outHeight / MaxHeight);
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        //设置可以被回收
        options.inPurgeable = true;
        //设置临时存储
        options.inInputShareable = true;
        // 重新读入图片 读取图片到内存
        Bitmap scaledBitmap = BitmapFactory.decodeFile(filePath, options);

        return scaledBitmap;
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        LogUtils.e(TAG,"//..权限申请requestCode："+requestCode);
        switch(requestCode){
            // Builds a 300x300 QR bitmap from the chrome client's imageStr and saves it to the
            // gallery, only once the storage permission is granted.
            case APPLY_PERMISSION:
                if (verifyPermissions(grantResults)) {
                    ImgUtils.saveImageToGallery(this, QRCodeUtil.createQRCodeBitmap(reWebChomeClient.imageStr, 300, 300));
                }
                break;
            case CAMERA_PERMISSION:
                if(verifyPermissions(grantResults)) {
                    // Repeats setPhone's camera launch once both permissions are granted, writing
                    // to the same pics/temp.jpg that onActivityResult checks.
                    File fileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pics");
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    Intent intent2 = null;
                    intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileDir, "temp.jpg")));
                    startActivityForResult(intent2, REQUEST_CODE_IMAGE_CAPTURE);
                }
                break;
            case CAMERA_PERMISSION2:  //视频
                if(verifyPermissions(grantResults))
                {
                    //录制视频
                    recordVideo();
                }
                break;
            case IMAGE_PERMISSION:  //相册
                if (verifyPermissions(grantResults)) {
                    Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent1, REQUEST_CODE_PICK_IMAGE);
                }
                break;

        }
    }


    /**
     * Returns true only if no entry is denied. An empty array, as delivered when a request is
     * interrupted, returns false.
     */
    private boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

        /**
         * Offers to open this app's system settings page. The negative button only closes the
         * dialog.
         */
        private void showTipsDialog() {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle("提示信息")
                    .setMessage("当前应用缺少必要的定位权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心，选择 权限---位置信息----允许 进行权限授权。")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startAppSettings();
                        }
                    }).show();
        }
        // 启动应用的设置
        private void startAppSettings() {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI selects this app's own details page within system settings.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }
