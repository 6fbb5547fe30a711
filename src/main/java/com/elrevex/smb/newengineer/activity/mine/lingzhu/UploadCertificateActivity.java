/*
 * Lets the user choose a certificate name and attach a photo from the gallery or camera, then
 * either uploads it or hands it on to AptitudeCerfiActivity. The selection screen and the
 * image-picking requests feed back through onResume, permissionSuccess and onActivityResult. Each
 * picked image ends in setShow, which stores the bitmap and URI in Global statics and enables the
 * submit text. Submitting with type "personInfo" runs upLoad and then uploadCertificate, which
 * posts a Base64 JPEG. Any parsed reply schedules finish() on the shared timer 500 ms later, and
 * onDestroy cancels that timer.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.ChooseManufactureActivity;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.obravan.shenhangengineer.util.GetPathFromUri;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.ImageCompressUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传证书
 */
public class UploadCertificateActivity extends AbsBaseActivity {

    /**
     * Read from the "type" extra in onResume, falling back to Global.LORDTYPE; the value
     * "personInfo" selects direct upload on submit.
     */
    private String type;
    private String certificatename = "";//证书名称
    /**
     * Stays -1 when the intent carries no "certificateid" extra; it is sent unchanged as the
     * "certID" parameter.
     */
    private int certificateid;//证书id


    /**
     * Request codes for startActivityForResult; they are separate from the permission codes 3 and
     * 4 handled in permissionSuccess.
     */
    public static final int TAKE_A_PICTURE = 10;
    public static final int REQUEST_CODE_CROP_PICTURE = 40;
    public static final int SELECET_A_PICTURE_AFTER_KIKAT = 50;
    /**
     * Evaluated once when the class loads; camera photos are written to this directory under
     * APP_NAME, so each capture overwrites the same file.
     */
    public static final String PICTURE_DIR = Environment.getExternalStorageDirectory().getPath() + "/account/";
    public static final String APP_NAME = "SzEngineer";

    private ImageView iv_lord_showPhoto;//显示图片
    private ImageView iv_lord_add_photo;//添加图片

    private TextView tv_lord_certificate_name;//证书名字
    private TextView tv_lord_upload_again;//重新上传图片

    private LinearLayout ll_lord_add;//默认添加页面
    private LinearLayout ll_show_phone;//有图片之后页面
    //存储路径
    private String photo_image;
    private String crop_image;
    private Bitmap bitmap;

    /**
     * Set only by setShow; submit reads it only after the add layout is hidden, which only setShow
     * does, so it is assigned by then.
     */
    private Uri mUri;//图片路径
    /**
     * FileProvider authority used by getMyUriForFile on Android N and later.
     */
    private String FILE_CONTENT_FILEPROVIDER = Global.FILEPROVIDER_AUTHORITY;

    /**
     * Holds the request code of the last completed gallery pick (50) or camera capture (10).
     */
    private int flagx = 0;
    /**
     * Set true by onResume when a certificate name is present, or by setShow; while false the
     * submit click does nothing.
     */
    private boolean flagPreview = false;//提交按钮是否可用


    @Override
    protected int setLayout() {
        return R.layout.activity_lord_upload;
    }

    @Override
    protected void initView() {
        super.initView();

        MyActivityCollector.addActivity(this);

        setTabTitleText("上传证书");
        setTabBackVisible(true);
        // The submit text starts in color o and switches to color m wherever flagPreview becomes
        // true.
        setTabPreviewTxt("提交", true);
        setTabPreviewTxtColor(getResources().getColor(R.color.o));

        tv_lord_certificate_name = (TextView) byView(R.id.tv_lord_certificate_name);

        iv_lord_add_photo = (ImageView) byView(R.id.iv_lord_add_photo);
        iv_lord_showPhoto = (ImageView) byView(R.id.iv_lord_showPhoto);

        ll_lord_add = (LinearLayout) byView(R.id.ll_lord_add);
        ll_show_phone = (LinearLayout) byView(R.id.ll_show_phone);
        tv_lord_upload_again = (TextView) byView(R.id.tv_lord_upload_again);

        // The activity is the listener for all three views; onClick dispatches on the view id.
        iv_lord_add_photo.setOnClickListener(this);
        tv_lord_certificate_name.setOnClickListener(this);
        tv_lord_upload_again.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_lord_add_photo:
                initPopPhoto(iv_lord_add_photo);

                break;
            case R.id.preview://提交
                LogUtils.MyAllLogE("//...提交的点击");
                // Without this flag the whole submit branch is skipped silently, with no toast.
                if (flagPreview) {

                    String certificate_name = tv_lord_certificate_name.getText().toString();
                    if (TextUtils.isEmpty(certificate_name)) {
                        ToastUtils.showDialogToast(this, "请选择证书");
                        return;
                    }

                    // Photo presence is checked through visibility, because setShow is the only
                    // place that hides the add layout.
                    if (ll_lord_add.getVisibility() == View.VISIBLE) {
                        ToastUtils.showDialogToast(this, "请上传证书");
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("uriStr", mUri.toString());
                    bundle.putString("type", type);
                    bundle.putString("certificatename", certificate_name);

                    // "personInfo" uploads from this screen; any other type forwards the URI, type
                    // and name bundle instead.
                    if(type.equals("personInfo")){
                        upLoad();

                    }else {
                        goTo(this, AptitudeCerfiActivity.class, bundle);
                    }

                }
                break;
            case R.id.tv_lord_certificate_name:
                // The chosen name is read later in onResume from the "certificatename" intent
                // extra.
                goTo(this, ChooseManufactureActivity.class);
                break;
            case R.id.tv_lord_upload_again:
                initPopPhoto(iv_lord_add_photo);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //接收类型
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Extras are re-read on every resume, including the return from the camera, the gallery or
        // the selection screen.
        certificatename = intent.getStringExtra("certificatename");
        // -1 marks a missing id.
        certificateid = intent.getIntExtra("certificateid", -1);
        LogUtils.MyAllLogE("certificateid:" + certificateid);

        if (!TextUtils.isEmpty(certificatename)) {
            flagPreview = true;
            setTabPreviewTxtColor(getResources().getColor(R.color.m));

            tv_lord_certificate_name.setText(certificatename);

            // Restoring the shared bitmap keeps the preview after returning here, but only when a
            // certificate name is also present.
            if(Global.LORDBITMAP != null){
                setShow(Global.LORDBITMAP,Global.LORDURI);
            }

        }

        // A supplied type is remembered in Global.LORDTYPE, so a later launch without the extra
        // reuses the last type.
        type = bundle.getString("type");
        if (type != null) {
            Global.LORDTYPE = type;
        }else{
            type = Global.LORDTYPE;
        }

        LogUtils.MyAllLogE("//类型type：" + type);


    }

    /**
     * 权限获取成功后打开相册或照相机
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        LogUtils.MyAllLogE("/////permissionSuccess..requestCode:" + requestCode);
        // Code 4 opens the gallery and code 3 the camera; both results come back through
        // onActivityResult.
        if (requestCode == 4) {
            Intent intent;
            // Before KitKat the generic GET_CONTENT chooser is used, otherwise a PICK on external
            // MediaStore images; both report under the same request code.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, SELECET_A_PICTURE_AFTER_KIKAT);

        } else if (requestCode == 3) {

                // Always the same path, PICTURE_DIR/SzEngineer.jpeg.
                photo_image = createImagePath(APP_NAME);

                File photo_image_file = new File(photo_image);
                if (!photo_image_file.getParentFile().exists()) {
                    photo_image_file.getParentFile().mkdirs();
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full image to the file, so the
                // TAKE_A_PICTURE branch reads the file and ignores the result intent.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, getMyUriForFile(photo_image_file));
                startActivityForResult(intent, TAKE_A_PICTURE);

        }
    }

    /**
     * 根据SDK版本不同，返回不同的URI
     */
    public Uri getMyUriForFile(File photo_image_file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(UploadCertificateActivity.this, FILE_CONTENT_FILEPROVIDER,
                photo_image_file) : Uri.fromFile(photo_image_file);
    }


    /**
     * Makes sure PICTURE_DIR exists and returns PICTURE_DIR plus the name with ".jpeg" appended,
     * e.g. "SzEngineer" gives the path ending in /account/SzEngineer.jpeg.
     */
    public static String createImagePath(String fileName) {
        File file = new File(UploadCertificateActivity.PICTURE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        File f = null;
        if (!TextUtils.isEmpty(fileName)) {
            f = new File(PICTURE_DIR, fileName + ".jpeg");
        }
        return f.getAbsolutePath();
    }

    /**
     * 处理相册选择、裁剪和拍照的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.MyLogi("//...onActivityResult");
        if (requestCode == SELECET_A_PICTURE_AFTER_KIKAT) { // 相册

            if (resultCode == RESULT_OK && data != null) {
                LogUtils.MyAllLogE("SELECET_A_PICTURE_AFTER_KIKAT 4.4之上1111");

                Uri uri = data.getData();
                if (uri != null) {

                    // The picked URI is resolved to a path and decoded by ratio with the numbers
                    // 1080 and 720; a null bitmap gives a failure toast and leaves the current
                    // image in place.
                    Bitmap bitmap = ratio(GetPathFromUri.getInstance().getPath(this, uri), 1080, 720);
                    if (bitmap != null) {
                        setShow(bitmap, uri);
                    }else{
                        ToastUtils.showDialogToast(this, "获取失败");

                    }

                }

                // Recorded whenever the pick returned OK, even if the intent held no URI.
                flagx = SELECET_A_PICTURE_AFTER_KIKAT;
            }


        } else if (requestCode == REQUEST_CODE_CROP_PICTURE) {
            LogUtils.MyAllLogE("4.4以上上的 RESULT_OK");
            if (resultCode == RESULT_OK) {
                LogUtils.MyAllLogE("上的 RESULT_OK111111");

                // Decodes the crop output file; on failure it shows a toast and returns without
                // changing the displayed image.
                Uri imageCropUri = getMyUriForFile(new File(crop_image));
                Bitmap phoneBitmap = decodeUriAsBitmap(imageCropUri);
                if (phoneBitmap == null) {

                    ToastUtils.showDialogToast(this, "上传失败");

                    return;
                }
                setShow(phoneBitmap, imageCropUri);
            }
        } else if (requestCode == TAKE_A_PICTURE) {
            if (resultCode == RESULT_OK) {

                LogUtils.MyAllLogE("............................111111111..TAKE_A_PICTURE...........................PAIZHAO/////////");

                if (!TextUtils.isEmpty(photo_image)) {

                    // The same file path is turned back into a URI so decodeFile can open it
                    // through the content resolver.
                    Uri carmeraUri = getMyUriForFile(new File(photo_image));

                    Bitmap phoneBitmap = decodeFile(carmeraUri);

                    setShow(phoneBitmap, carmeraUri);

                }

                flagx = TAKE_A_PICTURE;
            }
        }
    }

    /**
     * 显示选中的图片
     */
    public void setShow(Bitmap bitmap, Uri uri) {

        //动态设置图片的宽高 = 屏幕宽度 - 40dp
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The preview is a square whose side is the screen width minus the dip2px value for 40,
        // with the dip2px value for 20 as left margin; if dip2px gives 120 and 60 on a 1080 px
        // screen, the side is 960 px with 60 px left on each side.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int height = screenWidth - DensityUtil.dip2px(this, 40);
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(height, height);
        int marginLeft = DensityUtil.dip2px(this,20);
        para.setMargins(marginLeft, 0, 0, 0);

        iv_lord_showPhoto.setLayoutParams(para);

        iv_lord_showPhoto.setImageBitmap(bitmap);


        // Kept in Global statics so onResume can restore the preview and upLoad can read the
        // bitmap without this instance's fields.
        Global.LORDBITMAP = bitmap;
        Global.LORDURI = uri;
        mUri = uri;

        this.flagPreview = true;//激活提交按钮

        // Swapping layouts here is what the submit check relies on to know that a photo exists.
        ll_lord_add.setVisibility(View.GONE);
        ll_show_phone.setVisibility(View.VISIBLE);

        setTabPreviewTxtColor(getResources().getColor(R.color.m));

    }

    /**
     * 按图片尺寸缩小采样后解码，宽高都不小于1280时每次减半
     */
    protected Bitmap decodeFile(Uri uri) {
        // The first pass decodes only the bounds; the loop then halves while both sides are at
        // least 1280, so a 4000x3000 image goes to 2000x1500 and then 1000x750, giving
        // inSampleSize 4, while a 3000x1000 image keeps scale 1.
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, o);
            // The stream is reopened for the second pass because the bounds pass has already
            // consumed it.
            in.close();

            final int REQUIRED_SIZE = 1280;

            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp >= REQUIRED_SIZE && height_tmp >= REQUIRED_SIZE) {
                    width_tmp /= 2;
                    height_tmp /= 2;
                    scale *= 2;
                } else {
                    break;
                }
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 上传 图片  证书
     */
    private void upLoad() {
        long withtime;
        Date date;
        String myfileName;
        SimpleDateFormat sdf;
        // Without braces only the toast belongs to this if; the upload runs only in the else.
        if (Global.LORDBITMAP == null)
            Toast.makeText(this, "请添加证书图像", Toast.LENGTH_SHORT).show();
        else {
            withtime = System.currentTimeMillis();
            date = new Date(withtime);
            // Single-letter fields are not zero-padded, and substring(2) drops the first two year
            // digits, so two different times can produce the same name.
            sdf = new SimpleDateFormat("yMdHms");// 日期的生成
            myfileName = sdf.format(date).substring(2) + "cName";
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "DDzhengshumingcheng:" + myfileName);
            uploadCertificate(Global.LORDBITMAP,this, myfileName,certificateid);
        }

    }
    /**
     * Created with the activity and used only by scheduleFinish; the task calls finish() on the
     * timer's own thread.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        public void run() {
            finish();
        }
    };
    public void setRefreshCert(Boolean b) {
    }

    private void scheduleFinish() {
        try {
            timer.schedule(task, 500); // 装载task,delay为启动时间
        } catch (IllegalStateException ignored) {
            // The task is already scheduled, or the screen is gone and its timer cancelled.
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending finish on a destroyed screen; any later schedule throws
        // IllegalStateException, which scheduleFinish catches.
        timer.cancel();
        super.onDestroy();
    }


    public void uploadCertificate(Bitmap photo1, final Context context, String zhengshuname,int certificateid) {
        // The stored login id defaults to "0" and is the input for the picture token.
        String id = context.getSharedPreferences("HasLogin", Context.MODE_PRIVATE).getString("id", "0");
        bitmap = photo1;
        // Overwrites the field with the result of ImageCompressUtil.comp at 500 by 500, which is
        // then JPEG-encoded for the request.
        bitmap = ImageCompressUtil.comp(bitmap, 500f, 500f);
        String base64_bitmap = bitmapToBase64(bitmap);
        AsyncHttpClient client = new AsyncHttpClient();
        // Only the connect timeout is raised to 60 seconds.
        client.setConnectTimeout(60000);
        RequestParams params = new RequestParams();
        String token = GetTokenUtils.getTokenPic(id);
        params.put("token", token);
        params.put("certID", certificateid);
        params.put("picture", base64_bitmap);// base64图片
        // The sent name ends in ".jpg", unlike the ".jpeg" used for camera files.
        params.put("name", zhengshuname + ".jpg");// 图片名字根据时间生成
        params.put("flag", "certificate");
        params.setContentEncoding("UTF-8");
        com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "certificateid:" + certificateid);
        client.post(context, GlobalConstant.urlUploadidcard, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // The reply bytes are decoded with the platform default charset.
                String resultX = new String(binaryData);
                com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "uploadCertificate 上传证书:" + resultX);
                JSONObject jsonObject;
                String flage, message;
                try {
                    jsonObject = new JSONObject(resultX);
                    // getString throws JSONException when "flag" or "description" is missing,
                    // which leads to the error toast and leaves the activity open.
                    flage = jsonObject.getString("flag");
                    message = jsonObject.getString("description");
                    if (flage.equals("success")) {
                        Toast.makeText(context, "证书上传成功", Toast.LENGTH_SHORT).show();
                        // The activity closes 500 ms after any parsed reply, success or not. Both
                        // branches schedule the same task object, and a TimerTask can be scheduled
                        // only once, so a second reply schedules nothing.
                        scheduleFinish();
                    } else {
                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                        scheduleFinish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
                                  Throwable error) {
                // The body may be null when no response arrived, so it is guarded before building
                // a string.
                String result = binaryData != null ? new String(binaryData) : null;
                com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "onFailure:" + result);
                Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
            }

        });
    }


    // bitmap圖片轉Base64
    public static String bitmapToBase64(Bitmap bitmap) {
        // JPEG quality 40; Base64.DEFAULT inserts line breaks into the encoded string, and it is
        // sent as it is.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

}
