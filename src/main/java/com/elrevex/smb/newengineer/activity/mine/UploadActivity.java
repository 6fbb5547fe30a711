/*
 * Lets the user pick an ID-card photo from the gallery or take one with the camera, then uploads
 * it and submits it with the name and ID number passed in by the calling screen. A chosen or
 * captured file is decoded into a smaller bitmap and turned upright for display. The original file
 * on disk is streamed to the upload endpoint by upImage. A successful upload stores the returned
 * path in qiniuKey, and that field gates the submit action. tijiaoOurService then posts user id,
 * picture path, ID number and name as JSON. On success it closes this screen and its grouped
 * screens and opens ExamineActivity. tijiaoqiniuService is another upload path: it fetches a
 * token, JPEG-compresses the in-memory bitmap and sends it through UploadManager, writing the same
 * qiniuKey and view state.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.HeaderBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.MyFileUtils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.PhotoRotateUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request codes: TAKE_PHOTO and CHOOSE_PHOTO are passed to startActivityForResult and matched
     * in onActivityResult. APPLY_PERMISSION and CAMERA_PERMISSION are matched in
     * onRequestPermissionsResult.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 2;
    private static final int APPLY_PERMISSION = 3;
    private static final int CAMERA_PERMISSION = 4;
    /**
     * Downscaled and rotated copy of the current photo. It is shown in takeZhengshuPhoto2 after an
     * upload succeeds, compressed by tijiaoqiniuService, and recycled in onDestroy.
     */
    private Bitmap bitmap;
    /**
     * imageUri is the camera output target handed to the camera app. imagePath is the same file as
     * a plain path, used for EXIF rotation and for opening the upload stream. Both are written by
     * camera() and read back only in the TAKE_PHOTO result.
     */
    private Uri imageUri;
    private String imagePath;
    ImageView cameraCard;
    ImageView takeZhengshuPhoto;
    ImageView takeZhengshuPhoto2;
    private String fullname;
    private String identify_card_number;
    private Button submit;
    private String access_token;
    private String qiniuToken;
    /**
     * Stays null until an upload callback stores the server's path or key here. onClick refuses to
     * submit while it is empty.
     */
    private String qiniuKey;
    ImageView shuiyin;
    private TextView preview2;
    private TextView imageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        // Registers this screen in the short-lived group, so finishShortAll after a successful
        // submit closes it with the screens that led here.
        ActivityCollector.addShortActivity(this);
        // May be null when no token is stored. It is sent as a header on every request below, and
        // tijiaoqiniuService does nothing without it.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        // Both extras may be absent. The matching text views then stay as the layout defines them,
        // and the submit body carries whatever these fields hold.
        fullname = getIntent().getStringExtra(Global.FULLNAME);
        identify_card_number = getIntent().getStringExtra(Global.IDENTIFY_CARD_NUMBER);
        initView();
    }

    private void initView() {
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
        cameraCard = (ImageView) findViewById(R.id.cameraCard);
        takeZhengshuPhoto = (ImageView) findViewById(R.id.takeZhengshuPhoto);
        takeZhengshuPhoto2 = (ImageView) findViewById(R.id.takeZhengshuPhoto2);
        shuiyin = (ImageView) findViewById(R.id.shuiyin);
        TextView upload_name = (TextView) findViewById(R.id.upload_name);
        TextView upload_card_number = (TextView) findViewById(R.id.upload_card_number);
        imageText = (TextView) findViewById(R.id.activity_upload_image_text);

        // preview2 is the title-bar action that actually submits. Its text and visibility are set
        // here rather than in the layout.
        preview2 = (TextView) findViewById(R.id.preview2);
        preview2.setText("提交");
        preview2.setVisibility(View.VISIBLE);

        if(fullname!=null){
            upload_name.setVisibility(View.VISIBLE);
            upload_name.setText(fullname);
        }
        if(identify_card_number!=null){
            upload_card_number.setVisibility(View.VISIBLE);
            upload_card_number.setText(identify_card_number);
        }
        submit = (Button) findViewById(R.id.identifyCardSubmit);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        submit.setOnClickListener(this);
        cameraCard.setOnClickListener(this);
        takeZhengshuPhoto.setOnClickListener(this);
        takeZhengshuPhoto2.setOnClickListener(this);
        preview2.setOnClickListener(this);
        allTitleName.setText(getResources().getString(R.string.identifyCardUpload));
    }

    @Override
    public void onClick(View v) {
        // Both photo views open the same source chooser. preview2 submits only after an upload has
        // produced qiniuKey.
        switch (v.getId()){
            case R.id.backTo:
                //返回
                finish();
                break;
            case R.id.takeZhengshuPhoto:
                startPhoto();
                break;
            case R.id.takeZhengshuPhoto2:
                startPhoto();
                break;
            case R.id.preview2:
                // TextUtils.isEmpty treats both null and "" as not uploaded, so a failed or
                // pending upload shows the "please upload" toast instead.
                if(!TextUtils.isEmpty(qiniuKey)) {
                    tijiaoOurService();
                }else{
                    ToastUtils.set(this,"请上传照片");
                }
                break;
            default:
                break;
        }
    }
    private void startPhoto() {
        // Hides the soft keyboard first, so it does not sit over the popup. The popup's three
        // entries are then looked up on popview.
        DialogUtils.hideInput(this,takeZhengshuPhoto);
        setPopWindow(R.layout.popwindow_photo);
        TextView pop_photo_goalbum = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView pop_photo_takep = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView pop_photo_cacel = (TextView) popview.findViewById(R.id.pop_photo_cacel);
        pop_photo_goalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery path needs storage permission. If it is missing, the request is sent
                // and openAlbum runs later from onRequestPermissionsResult. The popup is dismissed
                // in both cases.
                if (ContextCompat.checkSelfPermission(UploadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, APPLY_PERMISSION);
                } else {
                    openAlbum();
                }
                dispopwindow();
            }
        });
        pop_photo_takep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only CAMERA is checked, but CAMERA and READ_EXTERNAL_STORAGE are requested
                // together. The result handler reads just grantResults[0], which is the CAMERA
                // entry.
                if (ContextCompat.checkSelfPermission(UploadActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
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
     * 提交到我们服务器
     */
    public void tijiaoOurService() {
        // The user id comes from shared preferences. The other values are the picture path from
        // the last successful upload and the two intent extras read in onCreate.
        String userId = ShareUtils.getString(getApplicationContext(), Global.USER_ID, null);
        Map<String, String> params = new HashMap<>();
        params.put(Global.USER_ID,userId);
        params.put(Global.ID_CARD_PICTURE,qiniuKey);
        params.put(Global.ID_NUMBER,identify_card_number);
        params.put(Global.FULLNAME,fullname);
        final JSONObject jsonObject = new JSONObject(params);
        // Sends the four fields as a JSON string body with the access token header. The reply is
        // handled on the callback below.
        OkHttpUtils.postString().url("https://portal.example/server/engineer/saveIdentify")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN,access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The loading toast is dismissed before parsing, so it is gone whatever
                        // the reply holds.
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.optString(Global.RESULT);
                            // On success the order matters. The status broadcast goes out and the
                            // review screen starts first. The real-name status text and flag are
                            // stored next. Last, the grouped screens and this one are finished, so
                            // back navigation cannot return to the form.
                            if (result.equals(Global.SUCCESS)) {
                                ToastUtils.set(UploadActivity.this, "实名认证已经提交！");
                                /*
                                 * 通知主界面，修改为审核中
                                 */
                                Intent mintent = new Intent();
                                // Announces the change by action string only. Any screen listening
                                // for this action updates itself.
                                mintent.setAction("BROADCAST_IDENTIFY_ACTIVITY");
                                sendBroadcast(mintent);
                                startActivity(new Intent(UploadActivity.this,ExamineActivity.class));
                                ShareUtils.setString(UploadActivity.this,Global.IS_REAL_NAME,"审核中");
                                ShareUtils.setBoolean(UploadActivity.this,true,Global.TAG_IS_REAL_NAME);
                                ActivityCollector.finishShortAll();
                                finish();
                            }else {
                                // optString returns an empty string rather than null for a missing
                                // key. So every non-success reply reaches the toast, possibly with
                                // empty text.
                                if (jsonObject.optString(Global.MESSAGE) != null) {
                                    ToastUtils.set(UploadActivity.this, jsonObject.optString(Global.MESSAGE));
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is only logged. No toast is shown and the
                            // screen stays as it was.
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Posts the opened file stream as a multipart form together with a picture token, the file
     * name, a fixed file type and the access token. The stream belongs to this call and is closed
     * in both callbacks.
     */
    private void upImage(FileInputStream inputStream, String fileName) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Both timeouts are 5 * 60 * 1000 = 300000 ms, which is five minutes, so slow links can
        // finish large photos.
        client.setConnectTimeout(5 * 60 * 1000);// 连接超时
        client.setResponseTimeout(5 * 60 * 1000);// 响应超时
        // The picture token is derived from the current user id, separately from the login access
        // token.
        String tokenPic = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(this));
        RequestParams params = new RequestParams();
        //添加token
        params.put("token", tokenPic);
        //执行文件流的添加
        params.put("FileInputStream", inputStream);
        params.put("fileName", fileName);
        //添加文件类型：1901
        params.put("fileType", "1901");
        //添加请求头
        if (!TextUtils.isEmpty(access_token)) {
            params.put("Authorization", access_token);
            params.put(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        client.addHeader("Authorization", access_token);
        String UPLOAD_URL_SHOP = "https://portal.example/v3/uploadFileController/common/uploadFile";
        LogUtils.e("TAG", "文件上传url:" + UPLOAD_URL_SHOP);
        client.post(this, UPLOAD_URL_SHOP, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Closes the upload stream first, so the file handle is released even if the
                // parsing below throws.
                AsyncHttpClient.silentCloseInputStream(inputStream);
                com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
                ToastUtils.dismissLoadingToast();
                // Switches the view to its uploaded state. The hint is hidden, the second image
                // view and the shuiyin overlay are shown, and the first view is hidden. The
                // decoded bitmap is displayed and preview2 is marked selected.
                imageText.setVisibility(View.GONE);
                ToastUtils.dismissLoadingToast();
                ToastUtils.set(UploadActivity.this,"图片上传成功");
                takeZhengshuPhoto2.setVisibility(View.VISIBLE);
                shuiyin.setVisibility(View.VISIBLE);
                takeZhengshuPhoto.setVisibility(View.GONE);
                takeZhengshuPhoto2.setImageBitmap(bitmap);
                preview2.setSelected(true);
                String str = new String(responseBody);
                LogUtils.e("TAG", "文件上传onSuccess str:" + str);
                //系统级的实体类
                BaseBean body = FastJsonUtils.jsonToClass(str, BaseBean.class);
                //具体业务附加数据获取，然后将body解析成指定类型的数据类型，使用bean接受
                HeaderBean bean = FastJsonUtils.jsonToClass(body.getBody(), HeaderBean.class);
                qiniuKey = bean.getFullFilePath();


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure also closes the stream. The server's reply body, if any, is logged
                // before the retry toast.
                AsyncHttpClient.silentCloseInputStream(inputStream);
                ToastUtils.dismissLoadingToast();
                LogUtils.e("TAG", "上传失败" + (responseBody != null ? new String(responseBody) : "") + "");
                com.obravan.shenhangengineer.util.ToastUtils.setToastActivity(UploadActivity.this, "上传失败,请重新上传");
            }
        });
    }


    /**
     * 讲照片提交到七牛
     */
    public void tijiaoqiniuService() {
        // Requires an access token. Without one, nothing runs and no loading toast is shown.
        if (!TextUtils.isEmpty(access_token)) {
            ToastUtils.showLoadingToast(this);
            // Step one fetches an upload token. Step two, inside the callback, compresses the
            // current bitmap and uploads the bytes with that token.
            OkHttpUtils.get()
                    .url("https://portal.example/server/picture/token")
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        }

                        @Override
                        public void onResponse(String mresponse, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(mresponse);
                                // The upload token is taken from the reply's body field and kept
                                // in qiniuToken.
                                qiniuToken = jsonObject.optString(Global.BODY);
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                //判断如果bitmap不为空则压缩成byte数组

                                if (bitmap != null) {
                                    // JPEG quality 60 out of 100 trades size for detail. The bytes
                                    // come from the in-memory bitmap, so they are already
                                    // downscaled and rotated.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
                                    byte[] uoloadData = byteArrayOutputStream.toByteArray();
                                    //七牛云的Configuration配置
                                    Configuration configs = new Configuration.Builder()
                                            .chunkSize(256 * 1024) // 分片上传时，每片的大小
                                            .putThreshhold(512 * 1024) // 启用分片上传阀值
                                            .connectTimeout(10) // 链接超时
                                            .responseTimeout(60) // 服务器响应超时
                                            .zone(AutoZone.autoZone)
                                            .build();
                                    UploadManager uploadManager = new UploadManager(configs);
                                    // A null key lets the storage service name the object. The
                                    // name it chose is read back from the response's key field on
                                    // success.
                                    uploadManager.put(uoloadData, null, qiniuToken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        imageText.setVisibility(View.GONE);
                                        ToastUtils.dismissLoadingToast();
                                        qiniuKey = response.optString(Global.KEY);
                                        ToastUtils.set(UploadActivity.this, "图片上传成功");
                                        takeZhengshuPhoto2.setVisibility(View.VISIBLE);
                                        shuiyin.setVisibility(View.VISIBLE);
                                        takeZhengshuPhoto.setVisibility(View.GONE);
                                        takeZhengshuPhoto2.setImageBitmap(bitmap);
                                        preview2.setSelected(true);
                                    } else {
                                        ToastUtils.dismissLoadingToast();
                                        ToastUtils.set(UploadActivity.this, "图片上传失败，请重新尝试！");
                                    }
                                }

                            }, null);
                                } else {
                                    ToastUtils.dismissLoadingToast();
                                    ToastUtils.set(UploadActivity.this, "图片上传失败，请重新尝试！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.dismissLoadingToast();
                                ToastUtils.set(UploadActivity.this, "图片上传失败，请重新尝试！");
                            }
                        }
                    });
        }
    }

    //释放图片
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bitmap's pixel memory once, when the screen goes away. The null assignment
        // keeps a second call from touching a recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String selectedPath = null;
        // Gallery result. Cancelled picks, or picks without an Intent, skip this branch entirely.
        if (data != null && requestCode == CHOOSE_PHOTO && resultCode == Activity.RESULT_OK) {
            // 判断手机系统版本号
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4及以上系统使用这个方法处理图片
                selectedPath = handleImageOnKitKat(data);
            } else { // 4.4以下系统使用这个方法处理图片
                selectedPath = handleImageBeforeKitKat(data);
            }
            //显示到此ImageView上
            //需要对照片做出压缩
            if (selectedPath == null) {
                ToastUtils.set(UploadActivity.this, "图片上传失败，请重新尝试！");
                return;
            }
            // Decodes with a sample size chosen so the longer side lands near the 1080 by 720
            // bounds. See ratio.
            bitmap = ratio(selectedPath, 1080f, 720f);
            //角度
            int bitmapDegree = PhotoRotateUtil.getBitmapDegree(selectedPath);
            //旋转正确位置
            bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, bitmapDegree);//旋转照片角度，防止头像横着显示

            String fileName = MyFileUtils.getFileName(selectedPath);
            File file1 = new File(selectedPath);
            try {
                upImage(new FileInputStream(file1), fileName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtils.set(UploadActivity.this, "图片上传失败，请重新尝试！");
            }

        }
        // Camera result. The Intent is not read because the camera wrote to imageUri, which was
        // passed as EXTRA_OUTPUT. The bitmap is decoded from that URI, while rotation and upload
        // use the matching path.
        if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            //显示到此ImageView上
            bitmap = decodeFile(imageUri);
            //角度
            int bitmapDegree = PhotoRotateUtil.getBitmapDegree(imagePath);
            //旋转正确位置
            bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, bitmapDegree);//旋转照片角度，防止头像横着显示
            String fileName2 = MyFileUtils.getFileName(imagePath);

            File file = new File(imagePath);
            try {
                upImage(new FileInputStream(file), fileName2);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtils.set(UploadActivity.this, "图片上传失败，请重新尝试！");
            }

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each permission request resumes the action that triggered it once the first requested
        // permission is granted. A denial of storage simply ends the flow.
        switch (requestCode) {
            case APPLY_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                }
                break;
            case CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                // On camera denial, a dialog offering the app's permission settings page is shown,
                // except on the three manufacturers listed, which get nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    String manufacturer = Build.MANUFACTURER;
                    if (manufacturer.equals("Coolpad") || manufacturer.equals("vivo") || manufacturer.equals("OPPO")) {
                        // 这些厂商的机型不弹出前往设置的对话框
                    } else {
                        DialogUtils.setAlertDialog(UploadActivity.this, "温馨提示", "您已拒绝相机使用权限，请前往设置里修改权限。"
                                , "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "前往设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new PermissionPageUtils(UploadActivity.this).jumpPermissionPage();
                                        dialog.dismiss();
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO); // 打开相册
    }

    /**
     * 拍照
     */
    private void camera() {
        // 创建File对象，用于存储拍照后的图片
        imagePath = getExternalCacheDir() + "/output_image.jpg";
        // Every capture reuses one file in the external cache. It is deleted and recreated, so the
        // camera writes into an empty file and the old photo cannot be read back. IO errors here
        // are only logged.
        File file = new File(imagePath);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // From Android 7.0 (N), handing a file URI to another app throws, so a FileProvider
        // content URI is used. Older versions take the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, Global.FILEPROVIDER_AUTHORITY, file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        // 启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @TargetApi(19)
    private String handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        // Document URIs are resolved by provider. A media document id such as "image:123" is split
        // on ':' to give 123, which is then queried as _id=123 in the external images table.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1]; // 解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // A downloads document id is expected to be numeric and is appended to the
                    // public downloads URI. A non-numeric id throws NumberFormatException, which
                    // leaves the path null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的Uri，则使用普通方式处理
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 如果是file类型的Uri，直接获取图片路径即可
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    /**
     * Before 4.4 the picker's URI is queried directly for its data column.
     */
    private String handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        return getImagePath(uri, null);
    }

    /**
     * Returns the data column of the first matching row. It returns null when the query gives no
     * cursor, when there is no row, or when the column is missing. The cursor is closed whenever
     * one was returned.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (dataIndex >= 0) {
                    path = cursor.getString(dataIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, and the second decodes with an
     * integer sample size from the longer side. An 800x600 image is at or under both bounds and
     * keeps be = 1, giving full size.
     */
    public Bitmap ratio(String imgPath, float pixelW, float pixelH) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight. The flag is
        // cleared next so the final decode returns pixels.
        BitmapFactory.decodeFile(imgPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //计算采样率

        int be = 1;//be=1表示不缩放
        // Only the longer side is compared, against pixelW for landscape and pixelH for portrait.
        // For example, 4000x3000 gives (int)(4000/1080) = 3. A portrait 3000x4000 gives
        // (int)(4000/720) = 5. A square image goes by its width.
        if (w >= h && w > pixelW) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / pixelW);
        } else if (w < h && h > pixelH) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / pixelH);
        }
        // Keeps the sample size at 1 or more, since inSampleSize below 1 has no meaning.
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;//设置采样率
        return BitmapFactory.decodeFile(imgPath, newOpts);
    }

    /**
     * Used for camera output, which is reached through a content URI rather than a path. Returns
     * null if the URI cannot be opened.
     */
    private Bitmap decodeFile(Uri uri) {
        final int LIMIT = 1280;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds pass consumes the first one.
            InputStream boundsStream = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(boundsStream, null, options);
            closeQuietly(boundsStream);
            int w = options.outWidth;
            int h = options.outHeight;
            int inSampleSize = 1;
            // Halves both sides while both are still at least 1280. A 4000x3000 photo goes to
            // 2000x1500 and then 1000x750, giving inSampleSize 4. A 1920x1080 photo stops at once
            // with 1, because 1080 is below the limit.
            while (w >= LIMIT && h >= LIMIT) {
                w /= 2;
                h /= 2;
                inSampleSize *= 2;
            }
            // Fresh options, so inJustDecodeBounds is false and only the sample size carries over.
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            InputStream decodeStream = getContentResolver().openInputStream(uri);
            Bitmap bmp = BitmapFactory.decodeStream(decodeStream, null, options);
            closeQuietly(decodeStream);
            return bmp;
        } catch (FileNotFoundException e) {
        }
        return null;
    }

    /**
     * Closes a stream and logs rather than throws on failure, so decodeFile can return its bitmap
     * even if a close fails.
     */
    private void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
