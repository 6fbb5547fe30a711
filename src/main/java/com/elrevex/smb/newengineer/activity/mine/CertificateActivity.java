/*
 * Attaches a photo to a certificate and saves it to the server. The photo comes from the gallery
 * or the camera (startPhoto, a permission check, then onActivityResult). It is decoded into the
 * shared static Global.LORDBITMAP for display, its original file is posted by upImage, and the
 * path the server returns is kept in the static qiniuKey. Submitting through the preview2 view
 * needs both a certificate name and that path; tijiaoOurCerService then sends name, path,
 * Global.CERTORIGINID and certificateid to saveCert. Launch extras decide whether an existing
 * certificate ("from" "1") or a new one ("from" "0") is being edited, and onResume re-applies name
 * and id extras and redraws Global.LORDBITMAP if it is still present.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.smb.newengineer.Bean.HeaderBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.mine.certificate.CertificateAptitudeActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.elrevex.smb.newengineer.utils.MyFileUtils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.PhotoRotateUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.ChooseManufactureActivity;
import com.obravan.shenhangengineer.imagewatcher.ImageWatcher;
import com.obravan.shenhangengineer.imagewatcher.ImageWatcherHelper;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the clicks of its own views in onClick, dispatching on view id; the large thumbnail
 * takeZhengshuPhoto2 instead gets its own listener in initView.
 */
public class CertificateActivity extends BaseActivity implements View.OnClickListener {

    private Bitmap bitmap;
    private LinearLayout certificateName;
    private TextView certificateNameEdittext, certificateNameTV, shangchuan;
    private DrawerLayout drawerLayout;
    private ImageView takeZhengshuPhoto, takeZhengshuPhoto2;
    /**
     * Request codes: TAKE_PHOTO and CHOOSE_PHOTO are matched in onActivityResult, APPLY_PERMISSION
     * and CAMERA_PERMISSION in onRequestPermissionsResult, so within each pair the values must
     * differ.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 2;
    private static final int APPLY_PERMISSION = 3;
    private static final int CAMERA_PERMISSION = 4;
    /**
     * Set by camera() to the capture target and by an album result to the picked item; it is the
     * single entry the image watcher shows when the thumbnail is tapped.
     */
    private Uri imageUri;
    /**
     * Path the camera writes to; the TAKE_PHOTO result reads its rotation and uploads this file,
     * so it must not change between camera() and that result.
     */
    private String imagePath;

    /**
     * Screen width in dp, not pixels, computed once in initView by getAndroiodScreenProperty.
     */
    private int screenWidth;

    /**
     * Upload token parsed from the token response body, used for the next UploadManager put.
     */
    private String qiniuToken;

    /**
     * Static, so the uploaded file path outlives this instance. Submit is blocked while it is
     * empty. It is cleared after a successful save and whenever the screen is opened afresh
     * for a certificate ("from" "0" or "1").
     */
    private static String qiniuKey;

    /**
     * Read in onCreate and again in tijiaoqiniuCerService; upImage sends it as the Authorization
     * header, and tijiaoOurCerService only sends a request while it is non-empty.
     */
    private String access_token;

    private Button submitImageCer;

    private String certificatename;

    private TextView text;
    private String imgUrl;
    /**
     * Compressed JPEG bytes of Global.LORDBITMAP that SevenCerCallBack hands to UploadManager.
     */
    private byte[] byteArray;
    private String certOriginId = "";
    /**
     * 证书名称id
     */
    private int certificateid;

    private TextView preview;

    /**
     * setContentView must run before initView, which looks views up by id. The image watcher built
     * last is read only by the thumbnail click listener set in initView, so assigning it after
     * initView is enough.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        // Registered in both collectors; OurCerServiceCallBack calls
        // ActivityCollector.finishShortAll after a successful save.
        ActivityCollector.addShortActivity(this);
        MyActivityCollector.addActivity(this);
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        initView();
        initData();
        vImageWatcher = ImageWatcherHelper.with(this)
                .setLoader(new GlideSimpleLoader())
                .create();
    }

    /**
     * Divides the pixel width by the display density, e.g. 1080 px at density 3.0 gives 360 dp;
     * onResume sizes the thumbnail from this value. Height and dpi are read but not kept.
     */
    public void getAndroiodScreenProperty() {
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        screenWidth = (int) (width / density);
    }

    /**
     * Runs on every return to the screen and re-reads the extras of the launching intent. A
     * missing or empty name, or a certificateid that is absent or -1, leaves the current value.
     * Setting the name text fires the TextWatcher, which selects the submit view once an upload
     * path exists.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Intent mIntent = getIntent();
        Bundle extras = mIntent.getExtras();

        if (!StringUtils.isNullOrEmpty(mIntent.getStringExtra("certificatename"))) {
            certificatename = mIntent.getStringExtra("certificatename");
        }
        //接收证书名字对应的id
        if (mIntent.getIntExtra("certificateid", -1) != -1) {
            certificateid = mIntent.getIntExtra("certificateid", -1);
            LogUtils.MyAllLogE("certificateid:" + certificateid);
        }

        // certificatename can still be null here, which leaves the field without text; onClick
        // then refuses to submit.
        certificateNameEdittext.setText(certificatename);

        // Global.LORDBITMAP is static, so a bitmap decoded earlier survives until onDestroy nulls
        // it; a recycled bitmap is skipped because drawing it would throw.
        if (Global.LORDBITMAP != null && !Global.LORDBITMAP.isRecycled()) {
            takeZhengshuPhoto2.setImageBitmap(Global.LORDBITMAP);
            takeZhengshuPhoto2.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) takeZhengshuPhoto2.getLayoutParams();
            // Square thumbnail of screenWidth - 40 dp per side, e.g. 360 - 40 = 320, passed
            // through DensityUtil.dip2px for the layout params.
            layoutParams.width = DensityUtil.dip2px(this, screenWidth - 40);
            layoutParams.height = DensityUtil.dip2px(this, screenWidth - 40);
            takeZhengshuPhoto2.setLayoutParams(layoutParams);
            shangchuan.setVisibility(View.VISIBLE);

            // Swaps the placeholder and hint for the thumbnail and the replace link shangchuan;
            // the upload callbacks repeat the same switch.
            takeZhengshuPhoto.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            // Selecting only changes how the submit view looks; onClick checks the name and
            // qiniuKey itself.
            if (!TextUtils.isEmpty(certificateNameEdittext.getText().toString())) {
                preview.setSelected(true);
            }
        }

    }

    /**
     * Computes screenWidth first, then finds and wires the views and reads the launch extras once;
     * onResume reuses both later.
     */
    private void initView() {
        getAndroiodScreenProperty();
        TextView allTitle = (TextView) findViewById(R.id.allTitleName);
        allTitle.setText("上传证书");

        preview = (TextView) findViewById(R.id.preview2);
        //取消
        TextView cencel = (TextView) findViewById(R.id.cencel);
        cencel.setText("取消");
        cencel.setVisibility(TextView.VISIBLE);
        preview.setVisibility(TextView.VISIBLE);
        // The title-bar view preview2 serves as the submit button; it starts unselected and is
        // selected once a name and an upload path exist.
        preview.setText("提交");
        preview.setSelected(false);
        preview.setOnClickListener(this);
        cencel.setOnClickListener(this);

        certificateName = (LinearLayout) findViewById(R.id.certificateName);
        certificateNameTV = (TextView) findViewById(R.id.certificateNameTV);
        text = (TextView) findViewById(R.id.text);
        shangchuan = (TextView) findViewById(R.id.shangchuan);

        //侧滑栏
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        //取消滑动事件
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //证书图片
        takeZhengshuPhoto = (ImageView) findViewById(R.id.takeZhengshuPhoto);

        takeZhengshuPhoto2 = (ImageView) findViewById(R.id.takeZhengshuPhoto2);

        //提交按钮
        submitImageCer = (Button) findViewById(R.id.submitImageCer);

        //监听器
        takeZhengshuPhoto.setOnClickListener(this);

        shangchuan.setOnClickListener(this);

        certificateName.setOnClickListener(this);

        Intent intent = getIntent();

        TextView certificateNameTV = new TextView(this);
        certificateNameTV.setText("证书类型");
        certificateNameTV.setPadding(10, 10, 10, 10);
        certificateNameTV.setTextColor(getResources().getColor(R.color.allcolor));

        submitImageCer.setOnClickListener(this);

        certificateNameEdittext = (TextView) findViewById(R.id.certificateNameEdittext);
        certificateNameEdittext.setOnClickListener(this);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Editing an existing certificate: the name, origin id and certId come from the
            // bundle, certId is parsed to int, and the earlier upload path is dropped so a new
            // photo is needed before submit.
            if (bundle.getString("from").equals("1")) {
                certificatename = bundle.getString("nameStr");
                certificateNameEdittext.setText(certificatename);
                certificateNameEdittext.setText("1233456");
                Global.CERTORIGINID = bundle.getString("certOriginId");
                certificateid = Integer.parseInt(bundle.getString("certId"));
                qiniuKey = null;
            }
            // "0" is a new certificate. Clearing the shared origin id and upload key keeps an
            // earlier screen's id and photo out of saveCert.
            if (bundle.getString("from").equals("0")) {
                Global.CERTORIGINID = "";
                qiniuKey = null;
            }
        }
        // Each tap refills the watcher data: index 0 of mapping is the view the viewer opens from,
        // and dataList holds only imageUri.
        takeZhengshuPhoto2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mapping.put(0, takeZhengshuPhoto2);
                dataList.clear();
                dataList.add(imageUri);
                vImageWatcher.show(takeZhengshuPhoto2, mapping, dataList);
            }
        });

        // Only afterTextChanged acts: while an upload path exists, a change of the name text
        // selects the submit view.
        certificateNameEdittext.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(qiniuKey))
                    preview.setSelected(true);
            }
        });
    }

    @Override
    protected void goTo(Context context, Class<? extends Activity> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Submit needs a trimmed non-empty name and a non-empty qiniuKey; each failed check shows a
     * toast and returns before any request. The placeholder and shangchuan open the same photo
     * chooser, so a photo can be replaced. Tapping the name opens ChooseManufactureActivity with a
     * link extra, and cencel just finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview2:

                if (TextUtils.isEmpty(certificateNameEdittext.getText().toString().trim())) {
                    ToastUtils.set(this, "请填写证书名称");
                    return;
                }
                if (TextUtils.isEmpty(qiniuKey)) {
                    ToastUtils.set(this, "请上传证书图片");
                    return;
                }
                tijiaoOurCerService();
                break;

            case R.id.takeZhengshuPhoto:

                startPhoto();

                break;
            case R.id.shangchuan:
                startPhoto();
                break;

            case R.id.certificateNameEdittext:
                startActivity(new Intent(CertificateActivity.this, ChooseManufactureActivity.class).putExtra("link", "zixuan://certificate"));
                break;
            case R.id.cencel:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Hides the keyboard and shows the photo popup with album, camera and cancel choices, each of
     * which closes the popup after acting. Without the needed permission a choice requests it and
     * shows tipsDialog; the album or camera then opens from onRequestPermissionsResult once
     * granted.
     */
    private void startPhoto() {
        DialogUtils.hideInput(CertificateActivity.this, takeZhengshuPhoto);
        setPopWindow(R.layout.popwindow_photo);
        TextView pop_photo_goalbum = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView pop_photo_takep = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView pop_photo_cacel = (TextView) popview.findViewById(R.id.pop_photo_cacel);

        pop_photo_goalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(CertificateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CertificateActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, APPLY_PERMISSION);
                    tipsDialog(CertificateActivity.this, "相册、文件权限使用说明，资质证书的上传");
                } else {
                    openAlbum();
                }
                dispopwindow();
            }
        });
        pop_photo_takep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only CAMERA is checked, but READ_EXTERNAL_STORAGE is requested with it; the
                // result handler looks only at the first entry, the CAMERA result.
                if (ContextCompat.checkSelfPermission(CertificateActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CertificateActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                    tipsDialog(CertificateActivity.this, "相机权限使用说明，资质证书的上传");
                } else {
                    camera();
                }
                dispopwindow();
            }
        });
        pop_photo_cacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
    }


    /**
     * Posts the picture stream as a multipart form with token, file name and fileType through
     * AsyncHttpClient. The stream is closed automatically after sending and again in both
     * callbacks. On success the screen switches to the thumbnail before the body is parsed;
     * qiniuKey is set only if the body parses to a BaseBean with a body and then to a HeaderBean,
     * so otherwise submit stays blocked.
     */
    public void upImage(InputStream fileInputStream, String fileName) {
        LogUtils.MyAllLogE("获取名称：" + fileName);
        AsyncHttpClient client = new AsyncHttpClient();
        // Both timeouts are in milliseconds: 300000 ms is five minutes.
        client.setConnectTimeout(300000);
        client.setResponseTimeout(300000);
        String url = "https://service.example/v3/uploadFileController/common/uploadFile";
        String fileType = "1903";
        // Picture-upload token derived from the user id, sent as a form field apart from the
        // Authorization value.
        String token = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(CertificateActivity.this));
        RequestParams params = new RequestParams();

        params.put("token", token);
        params.setAutoCloseInputStreams(true);
        params.put("FileInputStream", fileInputStream);
        params.put("fileName", fileName);
        params.put("fileType", fileType);

        // With a stored access token, Authorization and the content type are also sent as form
        // fields; the header below is added either way.
        if (!TextUtils.isEmpty(access_token)) {
            params.put("Authorization", access_token);
            params.put(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        client.addHeader("Authorization", access_token);
        com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "文件上传url:" + url);
        client.post(CertificateActivity.this, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AsyncHttpClient.silentCloseInputStream(fileInputStream);

                com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();

                ToastUtils.dismissLoadingToast();
                ToastUtils.set(CertificateActivity.this, "图片上传成功");
                // Shows the decoded, downscaled bitmap rather than the uploaded file; both come
                // from the same pick or capture in onActivityResult.
                takeZhengshuPhoto2.setImageBitmap(Global.LORDBITMAP);
                takeZhengshuPhoto2.setVisibility(View.VISIBLE);

                shangchuan.setVisibility(View.VISIBLE);
                takeZhengshuPhoto.setVisibility(View.GONE);
                text.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(certificateNameEdittext.getText().toString())) {
                    preview.setSelected(true);
                }


                String str = new String(responseBody);

                com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "文件上传onSuccess str:" + str);


                BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
                // A reply that does not parse, or has no body, leaves qiniuKey as it was.
                if (baseBean == null || baseBean.getBody() == null) {
                    return;
                }
                HeaderBean userBean = FastJsonUtils.jsonToClass(baseBean.getBody(), HeaderBean.class);
                if (userBean != null) {
                    qiniuKey = userBean.getFullFilePath();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only closes the stream, clears the loading toast and asks for another upload;
                // qiniuKey and the shown picture stay as they were.
                AsyncHttpClient.silentCloseInputStream(fileInputStream);
                com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
                com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "上传失败" + (responseBody == null ? "" : new String(responseBody)));
                com.obravan.shenhangengineer.util.ToastUtils.setToastActivity(CertificateActivity.this, "上传失败,请重新上传");

            }
        });


    }

    /**
     * 获取七牛上传token后上传证书图片
     */

    private void tijiaoqiniuCerService() {
        // Re-reads access_token from preferences so the request uses the value stored now. The
        // loading toast shown next is dismissed by SevenCerCallBack on failure and in both upload
        // outcomes.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        ToastUtils.showLoadingToast(this);

        OkHttpUtils.getInstance(this).get("https://service.example/server/picture/token", new SevenCerCallBack(), true);
    }

    /**
     * 直接请求七牛上传token并上传证书图片，当前未被调用
     */
    private void tijiaoqiniuCerService2() {
        // Same token-then-upload sequence as SevenCerCallBack, but the access token goes in a
        // request header, no loading toast is shown, network errors go to
        // AllApplication.netWorkErrorTips, and an upload that is not OK changes nothing on screen.
        com.zhy.http.okhttp.OkHttpUtils.get().url("https://service.example/server/picture/token")
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AllApplication.netWorkErrorTips(e.getMessage(), activity);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    qiniuToken = jsonObject.optString(Global.BODY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Global.LORDBITMAP.compress(Bitmap.CompressFormat.JPEG, 60, baos);//质量压缩
                byte[] bytes = baos.toByteArray();
                Configuration config = new Configuration.Builder()
                        .chunkSize(256 * 1024)  //分片上传时，每片的大小。 默认256K
                        .putThreshhold(512 * 1024)  // 启用分片上传阀值。默认512K
                        .connectTimeout(10) // 链接超时。默认10秒
                        .responseTimeout(60) // 服务器响应超时。默认60秒
                        .zone(AutoZone.autoZone) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                        .build();
                UploadManager uploadManager = new UploadManager(config);
                // The key argument is null, so qiniuKey is taken from the Global.KEY field of the
                // response rather than chosen here.
                uploadManager.put(bytes, null, qiniuToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                        if (info.isOK()) {
                            qiniuKey = jsonObject.optString(Global.KEY);

                            takeZhengshuPhoto2.setImageBitmap(Global.LORDBITMAP);
                            takeZhengshuPhoto2.setVisibility(View.VISIBLE);
                            shangchuan.setVisibility(View.VISIBLE);
                            takeZhengshuPhoto.setVisibility(View.GONE);
                            text.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(certificateNameEdittext.getText().toString())) {
                                preview.setSelected(true);
                            }

                        }
                    }
                }, null);
            }
        });
    }

    /**
     * 获得的七牛图片Key值提交给自己的服务器
     */
    public void tijiaoOurCerService() {
        // Sends only while an access token is stored. certOriginId is the static
        // Global.CERTORIGINID set in initView (empty for a new certificate), and certID is the int
        // id as text, "0" when no id extra was ever received.
        ToastUtils.showLoadingToast(CertificateActivity.this);
        if (!TextUtils.isEmpty(access_token)) {
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put(Global.USER_ID, user_Id);
            parameters.put(Global.CFNAME, certificateNameEdittext.getText().toString());
            parameters.put(Global.CFPHOTO, qiniuKey);
            parameters.put("certOriginId", Global.CERTORIGINID);
            parameters.put("certID", certificateid + "");
            okHttpUtils.get("https://service.example/v3/engineer/saveCert", parameters, new OurCerServiceCallBack(), true);
        }
    }


    /**
     * Handles the token reply: reads the token from the body field, JPEG-compresses
     * Global.LORDBITMAP and uploads the bytes with UploadManager. An OK result stores the returned
     * key as qiniuKey and switches to the thumbnail; any other result shows a retry toast. A
     * JSONException leaves qiniuToken as it was, and the upload still runs.
     */
    private class SevenCerCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            String json = o.toString();
            try {
                JSONObject jsonObject = new JSONObject(json);
                qiniuToken = jsonObject.optString(Global.BODY);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 60 of 100, applied to a bitmap already downscaled by ratio or decodeFile.
            Global.LORDBITMAP.compress(Bitmap.CompressFormat.JPEG, 60, baos);//质量压缩
            byteArray = baos.toByteArray();
            Configuration config = new Configuration.Builder()
                    .chunkSize(256 * 1024)  //分片上传时，每片的大小。 默认256K
                    .putThreshhold(512 * 1024)  // 启用分片上传阀值。默认512K
                    .connectTimeout(10) // 链接超时。默认10秒
                    .responseTimeout(60) // 服务器响应超时。默认60秒
                    .zone(AutoZone.autoZone) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                    .build();
            UploadManager uploadManager = new UploadManager(config);
            uploadManager.put(byteArray, null, qiniuToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                    if (info.isOK()) {
                        ToastUtils.dismissLoadingToast();
                        qiniuKey = jsonObject.optString(Global.KEY);

                        ToastUtils.set(CertificateActivity.this, "图片上传成功");
                        takeZhengshuPhoto2.setImageBitmap(Global.LORDBITMAP);
                        takeZhengshuPhoto2.setVisibility(View.VISIBLE);
                        shangchuan.setVisibility(View.VISIBLE);
                        takeZhengshuPhoto.setVisibility(View.GONE);
                        text.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(certificateNameEdittext.getText().toString())) {
                            preview.setSelected(true);
                        }

                    } else {
                        ToastUtils.dismissLoadingToast();
                        ToastUtils.set(CertificateActivity.this, "图片上传失败，请重新尝试！");
                    }
                }
            }, null);
        }

        /**
         * Only removes the loading toast; msg is not shown.
         */
        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Handles the saveCert reply. A result equal to Global.SUCCESS resets the form, clears
     * qiniuKey so the next certificate needs a new upload, finishes the short activities and opens
     * CertificateAptitudeActivity; any other result shows the server message when there is one.
     */
    private class OurCerServiceCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            String json = o.toString();
            // Dismissed before parsing, so the toast also goes away when the reply is not valid
            // JSON.
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.optString(Global.RESULT).equals(Global.SUCCESS)) {
                    ToastUtils.set(CertificateActivity.this, "证书提交成功！");
                    certificateNameEdittext.setText("");
                    takeZhengshuPhoto.setImageResource(R.drawable.takephoto);
                    qiniuKey = null;
                    ActivityCollector.finishShortAll();
                    Intent intent = new Intent(CertificateActivity.this, CertificateAptitudeActivity.class);
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(jsonObject.optString(Global.MESSAGE))) {
                        ToastUtils.set(CertificateActivity.this, jsonObject.optString(Global.MESSAGE));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Completes the flow started in startPhoto, looking only at grantResults[0]. An empty array,
     * which comes when the request is interrupted, makes the album case show the settings hint and
     * the camera case do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case APPLY_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    ToastUtils.showDialogToast(CertificateActivity.this, "请前往设置中心开启相册的权限");
                }
                break;
            case CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // For the three manufacturer names listed here no dialog follows a denial;
                    // other devices get a dialog whose second button opens the app permission page
                    // through PermissionPageUtils.
                    if (Build.MANUFACTURER.equals("Coolpad") || Build.MANUFACTURER.equals("vivo") || Build.MANUFACTURER.equals("OPPO")) {

                    } else {
                        DialogUtils.setAlertDialog(CertificateActivity.this, "温馨提示", "您已拒绝相机使用权限，请前往设置里修改权限。", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "前往设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new PermissionPageUtils(CertificateActivity.this).jumpPermissionPage();
                                dialog.dismiss();
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    private void openAlbum() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO);  //打开相册
    }

    /**
     * Deletes and recreates output_image.jpg in the external cache directory, so each capture
     * overwrites the last, and passes its Uri as EXTRA_OUTPUT. From Android N a FileProvider
     * content Uri is used, since a file Uri may not be handed to another app there. imagePath
     * keeps the real path for the result.
     */
    private void camera() {
        //创建File对象，用于存放拍照后的图片

        imagePath = getExternalCacheDir() + "/output_image.jpg";

        File takePhoto = new File(imagePath);

        try {
            // An IOException here is only printed; the capture intent is still launched.
            if (takePhoto.exists()) {
                takePhoto.delete();
            }
            takePhoto.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(CertificateActivity.this,
                    Global.FILEPROVIDER_AUTHORITY, takePhoto);
        } else {
            imageUri = Uri.fromFile(takePhoto);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(intent, TAKE_PHOTO);

    }

    /**
     * Album picks need a non-null data Intent; camera results do not, since with EXTRA_OUTPUT the
     * photo is already at imagePath and data may be null. Both branches decode a display bitmap
     * into Global.LORDBITMAP and upload the original file.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && requestCode == CHOOSE_PHOTO && resultCode == RESULT_OK) {
            String path = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                path = handleImageOnKitKat(data);
            } else {
                path = handleImageBeforeKitKat(data);
            }
            // An unresolved path, e.g. a document from another provider, ends here with no upload
            // and no message.
            if (path == null) {
                return;
            }
            imageUri = data.getData();
            // Scaled to about 1080 wide for landscape or 720 high for portrait, see ratio.
            Global.LORDBITMAP = ratio(path, 1080f, 720f);
            FileInputStream fis = null;  //代表文件输入流
            LogUtils.MyAllLogE("图片imagePath：" + imagePath);
            LogUtils.MyAllLogE("图片path：" + path);
            String fileName = MyFileUtils.getFileName(path);
            File file = new File(path);
            try {
                fis = new FileInputStream(file);
                // upImage owns the stream from here and closes it; a missing file only prints the
                // exception.
                upImage(fis, fileName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            Global.LORDBITMAP = decodeFile(imageUri);
            // The degree read from the file at imagePath goes to rotateBitmapByDegree; only the
            // displayed bitmap is rotated, the uploaded file stays the original.
            int degree = PhotoRotateUtil.getBitmapDegree(imagePath);
            Global.LORDBITMAP = PhotoRotateUtil.rotateBitmapByDegree(Global.LORDBITMAP, degree);

            FileInputStream fis = null;  //代表文件输入流
            String fileName = MyFileUtils.getFileName(imagePath);
            File file = new File(imagePath);
            try {
                fis = new FileInputStream(file);
                upImage(fis, fileName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    //4.4以下的选择图片
    private String handleImageBeforeKitKat(Intent data) {

        // Before KitKat the picked Uri is queried directly for its data column.
        Uri uri = data.getData();

        String imagePath = getImagePath(uri, null);

        return imagePath;

    }

    //4.4及以上系统使用机型
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String handleImageOnKitKat(Intent data) {

        // Resolves by Uri kind: media and download documents, then plain content and file Uris;
        // anything else returns null.
        String imagePath = null;

        Uri uri = data.getData();

        if (DocumentsContract.isDocumentUri(this, uri)) {
            //如果是document类型的Uri,则通过document(id)处理
            String docId = DocumentsContract.getDocumentId(uri);

            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form type:number, e.g. "image:42", so the part after
                // the colon gives the selection _id=42 on the external images table.
                String id = docId.split(":")[1];//解析数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A docId that is not a plain number, or any other document authority, leaves
                // imagePath null.
                try {
                    // The downloads document id is appended as a numeric row id to the public
                    // downloads Uri.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //如果是content类型的Uri,则使用普通方式处理
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            //如果是file类型的Uri,直接获得图片路径
            imagePath = uri.getPath();
        }

        return imagePath;
    }

    /**
     * Queries uri with the optional selection and returns the data column of the first row; a null
     * cursor or no rows gives null, and the cursor is closed whenever it was opened.
     */
    private String getImagePath(Uri uri, String selection) {

        String path = null;

        //通过uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }

        return path;
    }

    /**
     * Two-pass decode: the first pass reads only the size, the second decodes with an integer
     * sample size. Wide or square images over pixelW scale by width, tall ones over pixelH by
     * height; e.g. 4000x3000 with 1080 gives (int) (4000 / 1080) = 3, 3000x4000 with 720 gives 5,
     * and 800x600 gives 0, raised to 1.
     */
    public Bitmap ratio(String image, float pixelW, float pixelH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(image, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        int size = 0;
        if (w >= h && w > pixelW) { // 如果宽度大的话根据宽度固定大小缩放
            size = (int) (opts.outWidth / pixelW);
        } else if (w < h && h > pixelH) { // 如果高度高的话根据高度固定大小缩放
            size = (int) (opts.outHeight / pixelH);
        }
        if (size <= 0)
            size = 1;
        // RGB_565 set before the first pass stays in opts, so the result has no alpha and two
        // bytes per pixel.
        opts.inSampleSize = size;
        // 缩放到原来的1/sampleSize
        return BitmapFactory.decodeFile(image, opts);
    }

    /**
     * Halves width and height while both are at least 1280 to find a power-of-two sample size:
     * 4000x3000 goes to 2000x1500, then 1000x750, giving 4; 1280x720 stays at 1. Each pass opens
     * its own stream because the bounds decode consumes the first. A missing file returns null.
     */
    private Bitmap decodeFile(Uri uri) {

        try {
            // Decode image size only
            BitmapFactory.Options o = new BitmapFactory.Options();

            o.inJustDecodeBounds = true;
            InputStream boundsIn = getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(boundsIn, null, o);
            } finally {
                closeQuietly(boundsIn);
            }

            final int REQUIRED_SIZE = 1280;

            int width = o.outWidth, height = o.outHeight;

            int scale = 1;

            while (true) {

                // Either side below 1280 stops the loop, so the smaller side limits the
                // downscaling.
                if (width < REQUIRED_SIZE || height < REQUIRED_SIZE) {
                    break;
                }

                width /= 2;
                height /= 2;

                scale *= 2;
            }

            // Decode with inSampleSize

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            InputStream decodeIn = getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(decodeIn, null, o2);
            } finally {
                closeQuietly(decodeIn);
            }
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Accepts null and prints rather than rethrows a close failure, so the finally blocks in
     * decodeFile do not replace the decode result.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing; setup happens in initView and onResume.
     */
    private void initData() {

    }


    /**
     * Refilled on each thumbnail tap: dataList holds the Uri to show and mapping gives, for index
     * 0, the ImageView the viewer opens from.
     */
    private List<Uri> dataList = new ArrayList<>();
    private ImageWatcher vImageWatcher;
    final SparseArray<ImageView> mapping = new SparseArray<>();

    /**
     * Nulls the shared Global.LORDBITMAP so a later instance's onResume does not show this photo,
     * then asks for a garbage collection, which the runtime may ignore.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        Global.LORDBITMAP = null;
        System.gc();
    }

    /**
     * Glide loads the Uri asynchronously and passes the ready drawable to the watcher's callback.
     */
    private class GlideSimpleLoader implements ImageWatcher.Loader {

        @Override
        public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
            Glide.with(context)
                    .load(uri)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            lc.onResourceReady(resource == null ? null : resource);
                        }
                    });
        }

    }
}
