/*
 * Hosts a WebView that loads the address passed in the "URL" intent extra and lets the page's file
 * inputs receive a picture from the gallery or the camera. When LanHaiChomeClient calls one of the
 * openFileChooserCallBack overloads, the WebView's callback is stored in mUploadMsg (single Uri)
 * or mUploadMessageForAndroid5 (Uri array), and showOptions asks the user for a source. The camera
 * route may first pass through a runtime permission request, which resumes in
 * onRequestPermissionsResult. onActivityResult hands the gallery's content Uri, or a file Uri for
 * pics/temp.jpg under external storage, to whichever callback is pending. A dismissed dialog, a
 * denied permission or a non-OK result sends null instead, so the page is not left waiting.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.javabeen.ImageHandleBean;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.io.File;

/**
 * Implements LanHaiChomeClient.OpenFileChooserCallBack so that the chrome client can route
 * file-chooser requests and back navigation into this activity.
 */
public class YunWebviewActivity extends AppCompatActivity implements View.OnClickListener,
        LanHaiChomeClient.OpenFileChooserCallBack {

    private ImageView fanhui;
    private TextView tv_mytitle;
    private WebView webView;
    private String url;
    private String TAG = "MyWebViewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywebview);
        initVeiw();
        fixDirPath();
        Intent intent = getIntent();
        // The argument is not shown anywhere; setMyTitle always writes empty text into the title
        // view.
        setMyTitle("");
        url = intent.getStringExtra("URL");
        LogUtils.e(TAG, "//url:" + url);
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG, "//.....ONSESUME");
        // Each resume installs new chrome and web client instances bound to this activity,
        // replacing the ones set on an earlier resume.
        webView.setWebChromeClient(new LanHaiChomeClient(this));
        webView.setWebViewClient(new LanHaiWebClient(this));
    }

    private void initVeiw() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        tv_mytitle = (TextView) findViewById(R.id.tv_mytitle);
        webView = (WebView) findViewById(R.id.webview);

        fanhui.setOnClickListener(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The second layout call replaces the first, so NARROW_COLUMNS is the algorithm in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        webSettings.setDomStorageEnabled(true);


        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);


        // With the app cache off and LOAD_NO_CACHE, every page load goes to the network rather
        // than to cached copies.
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fanhui) {
            finish();
        }
    }

    public void setMyTitle(String title) {
        tv_mytitle.setText("");
    }

    /**
     * 将相册或拍照的结果回传给Webview
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A cancelled or failed gallery or camera activity releases both pending callbacks with
        // null and clears them, so the page's file input can be used again; nothing further runs.
        if (resultCode != RESULT_OK) {//如果未接收到返回值
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }

            return;
        }
        // Must match the file that camera() asks the camera app to write: pics/temp.jpg under the
        // external storage root.
        File imageFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/pics/" + "temp.jpg");

        /**
         * >=5.0,本地相册拾取数据或者是拍照完成.
         * 相册返回的是content Uri,直接通过回调返回Uri即可;没有拿到Uri时返回空的Uri数组.
         */
        {

            // Array-callback path: its result is always an array, which is empty rather than null
            // when no image came back.
            if (mUploadMessageForAndroid5 != null) {
                switch (requestCode) {
                    case REQUEST_CODE_IMAGE_CAPTURE://拍照
                    {
                        if (mUploadMessageForAndroid5 != null) {
                            // The camera returns no data of its own, so success is judged only by
                            // whether the output file exists.
                            if (imageFile.exists()) {
                                Uri result = Uri.fromFile(imageFile);
                                Uri[] results = {result};
                                mUploadMessageForAndroid5.onReceiveValue(results);
                            } else {
                                Uri[] uris = new Uri[]{};
                                mUploadMessageForAndroid5.onReceiveValue(uris);
                            }
                            mUploadMessageForAndroid5 = null;
                        }
                    }
                    break;

                    case REQUEST_CODE_PICK_IMAGE://相册路径
                        try {
                            Uri result = null;
                            // The picked image's content Uri comes from the result intent's data;
                            // a null intent or null data gives an empty array below.
                            if (intent != null) {
                                if (resultCode == RESULT_OK) {
                                    result = intent.getData();
                                }
                            }
                            if (mUploadMessageForAndroid5 != null) {
                                if (result != null) {
                                    Uri[] results = {result};
                                    mUploadMessageForAndroid5.onReceiveValue(results);
                                } else {
                                    Uri[] uris = new Uri[]{};
                                    mUploadMessageForAndroid5.onReceiveValue(uris);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        }

        /**
         * <5.0,本地相册拾取数据或者是拍照完成.
         */
        {

            // Single-Uri path, used when the chrome client handed over a ValueCallback<Uri>; here
            // "nothing chosen" is sent as null.
            if (mUploadMsg != null) {
                Uri result = null;
                switch (requestCode) {
                    case REQUEST_CODE_IMAGE_CAPTURE://拍照
                    {
                        // Camera result: a file Uri for temp.jpg if it exists, otherwise null; the
                        // callback is then cleared.
                        if (imageFile.exists()) {
                            result = Uri.fromFile(imageFile);
                            mUploadMsg.onReceiveValue(result);
                        } else {
                            mUploadMsg.onReceiveValue(null);
                        }
                        mUploadMsg = null;
                        break;
                    }
                    case REQUEST_CODE_PICK_IMAGE://相册路径
                    {
                        result = null;
                        if (intent != null) {
                            if (resultCode == RESULT_OK) {
                                result = intent.getData();
                            }
                        }
                        try {
                            // Gallery result: the content Uri from the intent, or null when the
                            // intent carries none.
                            mUploadMsg.onReceiveValue(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }

    }

    /**
     * 查询图片路径并把文件Uri回传给Webview
     */
    private void PicAsyncTask(Uri uri) {
        final Uri result = uri;
        new AsyncTask() {
            ImageHandleBean bean = new ImageHandleBean();

            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    ContentResolver contentResolver = getContentResolver();
                    Cursor cursor = contentResolver.query(result, filePathColumn, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        cursor.close();
                        Bitmap bitmap = compressImage(picturePath, 120, 120);
                        String picName = picturePath.substring(picturePath.lastIndexOf("/") + 1);
                        String picSuf = picturePath.substring(picturePath.indexOf(".") + 1, picturePath.length());
                        bean.setPicname(picName);
                        bean.setPicsuf(picSuf);
                        bean.setBitmap(bitmap);
                        bean.setPicturePath(picturePath);
                        if (picturePath.isEmpty()) {
                            Toast.makeText(YunWebviewActivity.this, "选择本地相册失败，请重新选择！", Toast.LENGTH_LONG).show();
                        } else {
                            Uri MyResult = Uri.fromFile(new File(bean.getPicturePath()));
                            mUploadMsg.onReceiveValue(MyResult);
                        }
                    } else {
                        return false;
                    }
                    return bean;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

        }.execute();

    }

    /**
     * Called for a single-Uri file chooser; acceptType is not consulted, and the dialog always
     * offers the same two image sources.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        this.mUploadMsg = uploadMsg;
        LogUtils.e(TAG, "//....11111");
        showOptions();
    }

    /**
     * Called for an array-based file chooser; fileChooserParams is not read, and the stored
     * callback is answered later in onActivityResult or released on cancel.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadMessageForAndroid5 = uploadMsg;
        LogUtils.e(TAG, "//....22222222");
        showOptions();
    }

    /**
     * Lets the chrome client close this screen through the callback interface.
     */
    @Override
    public void toBack() {
        LogUtils.e(TAG, "//....返回来了。。。");
        finish();
    }

    /**
     * Request codes used to tell gallery and camera results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Pending WebView callbacks: each is set when the page opens a chooser and set back to null
     * once answered, so a non-null value means the page is still waiting.
     */
    private ValueCallback<Uri> mUploadMsg;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * 弹出选择图片对话框
     */
    public void showOptions() {

        // The item index decides the route: 0 opens the gallery, anything else takes the camera
        // route.
        final CharSequence[] options = {"相册", "拍照"};
        AlertDialog.Builder builder = new AlertDialog.Builder(YunWebviewActivity.this);
        /**
         * 设置取消监视器,取消之后也要向Webview发送null,否则下次无法再向Webview索要图片
         */
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle("选择图片");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    /**
                     * 本地相册
                     */
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                } else {
                    // Without the CAMERA permission the camera is not started here; the request is
                    // made under CAMERA_PERMISSION, and onRequestPermissionsResult calls camera()
                    // once it is granted.
                    if (ContextCompat.checkSelfPermission(YunWebviewActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(YunWebviewActivity.this,
                                new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                    } else {
                        camera();
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * 相机拍照
     */
    public void camera() {
        // Creates the pics folder if needed, so the camera app can write temp.jpg at the path
        // onActivityResult later checks.
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pics");
        if (!path.exists()) {
            path.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // "output" is the key of MediaStore.EXTRA_OUTPUT, which tells the camera app where to save
        // the full-size picture.
        intent.putExtra("output", Uri.fromFile(new File(path, "temp.jpg")));
        startActivityForResult(intent, REQUEST_CODE_IMAGE_CAPTURE);
    }

    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 2;
    private static final int APPLY_PERMISSION = 3;
    /**
     * Request code for the camera permission request, matched in onRequestPermissionsResult.
     */
    private static final int CAMERA_PERMISSION = 4;

    /**
     * Sends null to whichever callbacks are pending and clears them. The dialog argument is never
     * read, which lets onRequestPermissionsResult call it directly with null.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;

            }
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
        }
    }


    /**
     * 确保外部存储目录存在
     */
    private void fixDirPath() {
        // Creates the external storage root directory if it is missing.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 图片压缩
     */
    public static Bitmap compressImage(String filePath, float maxWidth, float maxHeight) {
        // Decodes in two passes: the first only measures the image, and the second decodes it with
        // a subsampling factor based on the longer side.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode returns null and only fills outWidth and
        // outHeight; an unreadable file leaves them negative, so sampleSize stays 1.
        Bitmap compressBitmap = BitmapFactory.decodeFile(filePath, options);//只读取图片的宽 高
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int sampleSize = 1;
        if (w >= h && w > maxWidth) {
            // Example: a 4000×3000 image with maxWidth 120 gives (int)(4000/120) = 33. The decoder
            // rounds this down to a power of two, 32, giving about 125×93 pixels.
            sampleSize = (int) (options.outWidth / maxWidth);
        } else if (w < h && h > maxHeight) {
            sampleSize = (int) (options.outHeight / maxHeight);
        }
        //设置采样率
        options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        //压缩的图片可被回收
        options.inPurgeable = true;
        //系统获取内存不足时，bitmap可被回收。
        options.inInputShareable = true;
        compressBitmap = BitmapFactory.decodeFile(filePath, options);
        return compressBitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case APPLY_PERMISSION:
                if (grantResults.length > 0) {

                    int result = grantResults[0];

                }
                break;
            // Only the first result, for CAMERA, is checked; the READ_EXTERNAL_STORAGE result is
            // not. An empty array, which the platform delivers when the request is interrupted,
            // takes neither branch.
            case CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    // Denial releases the pending chooser callbacks the same way a dismissed
                    // dialog does.
                    new ReOnCancelListener().onCancel(null);
                    String manufacturer = Build.MANUFACTURER;
                    // Exact, case-sensitive comparison against three manufacturer strings; these
                    // branches differ only in their log message.
                    if (manufacturer.equals("Coolpad")||manufacturer.equals("vivo")||manufacturer.equals("OPPO")){

                        LogUtils.e(TAG, "//.........Coolpad  vivo  OPPO");
                    }else {
                        LogUtils.e(TAG, "//.........您已拒绝相机使用权限，请前往设置里修改权限");
                    }

                }
                break;
        }
    }
}
