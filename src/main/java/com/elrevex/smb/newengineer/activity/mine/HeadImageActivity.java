/*
 * Lets the user pick a gallery image or take a camera photo, crop it to a square with uCrop,
 * upload the cropped file, and then save the returned file path with the nickname on the server.
 * Control runs from the "修改" button through startPhoto's popup and a permission check, to
 * openAlbum or camera, back through onActivityResult into startCrop, and then into upImage once
 * the crop result arrives. State is shared through fields: camera() sets imageUri before the
 * capture result is read, the crop branch decodes bitmap for display, and upload success writes
 * qiniuKey, which tijiaoOurService sends. A second upload route through the Qiniu SDK
 * (commitSevenService) and static bitmap scaling and watermark helpers sit beside this flow.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.Bean.HeaderBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.WaterMaskView;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.WaterMaskUtil;
import com.obravan.shenhangengineer.biz.BitmapInOutBiz;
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
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadImageActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "HeadImageActivity";
    private ImageView headImageView;
    private EditText inputYourNickName;

    /**
     * Request codes for startActivityForResult and requestPermissions; onActivityResult tests each
     * code separately, so these must stay distinct from UCrop.REQUEST_CROP.
     */
    private static final int CHOOSE_PHOTO = 2;
    private static final int APPLY_PERMISSION = 3;
    private static final int CAMERA_PERMISSION = 4;
    /**
     * The cropped image decoded in onActivityResult, shown only once an upload succeeds,
     * compressed by commitSevenService, and recycled in onDestroy.
     */
    private Bitmap bitmap;
    private String qiniuToken;
    /**
     * Uploaded file path sent as the head portrait; written by upImage success (fullFilePath) or
     * commitSevenService success (response key), and read by the submit check in onClick.
     */
    private String qiniuKey;
    private static final int TAKE_PHOTO = 1;
    /**
     * Output Uri handed to the camera app by camera(); the TAKE_PHOTO result reads it back because
     * the capture intent writes to this location.
     */
    private Uri imageUri;
    private RelativeLayout headImageRL;
    private String imagePath;
    private String access_token;
    private TextView title;
    private TextView preview;

    //以下照片加水印需要
    public static final String ACCOUNT_DIR = Environment.getExternalStorageDirectory().getPath() + "/account/"; // 定义主目录
    public static final String ACCOUNT_MAINTRANCE_ICON_CACHE = "shenhangimage/"; // 图片地址
    /**
     * Folder where watermarkBitmap writes watermark.png and deleteImageWater removes it.
     */
    private static final String IMGPATH = ACCOUNT_DIR + ACCOUNT_MAINTRANCE_ICON_CACHE;
    /**
     * Static state for watermarkBitmap, so values persist across calls; when a call passes a null
     * watermark, the sizes and bm from the last non-null call are reused.
     */
    private static Bitmap bm;
    private static int watermarkWidth;
    private static int watermarkHeight;
    private static int decodedWidth;
    private static int decodedHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_image);
        // Read before the views are built; upImage sends it as the Authorization header, and
        // tijiaoqiniuService does nothing while it is empty.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        initView();

        // Must run after initView because it fills inputYourNickName and headImageView, which
        // initView looks up.
        initData();
    }

    private void initData() {
        String nickName = ShareUtils.getString(this, Global.NICKNAME, null);
        // A stored nickname prefills the field; tijiaoOurService later sends whatever the field
        // holds.
        if (nickName != null) {
            inputYourNickName.setText(nickName);
        }
        String headImageUrl = ShareUtils.getString(this, "headImageUrl", null);
        if (headImageView != null) {
            Picasso.with(this).
                    load(headImageUrl)
                    .placeholder(R.drawable.load)
                    .into(headImageView);
        }
    }

    private void initView() {

        // Kept as a field because tipsPopWindow anchors its popup beneath the title.
        title = (TextView) findViewById(R.id.allTitleName);
        title.setText("个人头像");
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        // The title-bar text view acts as the "修改" action that opens the photo chooser; startPhoto
        // also passes it to hideInput.
        preview = (TextView) findViewById(R.id.preview);
        preview.setVisibility(View.VISIBLE);
        preview.setText("修改");
        preview.setOnClickListener(this);
        preview.setTextColor(getResources().getColor(R.color.m));
        headImageView = (ImageView) findViewById(R.id.headImageView);
        inputYourNickName = (EditText) findViewById(R.id.inputYourNickName);
        Button submitHeadImage = (Button) findViewById(R.id.submitHeadImage);
        submitHeadImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                // Result code 102 returns to the caller; OurServiceCallBack sets the same code
                // after a submission.
                setResult(102);
                finish();
                break;
            case R.id.preview:
                startPhoto();

                break;
            case R.id.submitHeadImage:

                // Submit proceeds if a portrait was saved in preferences earlier or an upload this
                // session filled qiniuKey. For example, a first-time user with nothing saved and
                // no upload only gets the "请选择头像" toast.
                String headImg = ShareUtils.getString(this, Global.HEADPORTRAIT, null);
                if (headImg != null) {
                    checkNickIsEmpty();

                } else if (!TextUtils.isEmpty(qiniuKey)) {
                    checkNickIsEmpty();
                } else {
                    ToastUtils.set(this, "请选择头像");
                }

                break;
        }
    }

    /**
     * Forwards straight to tijiaoOurService with no check of its own; an empty nickname is handled
     * there by leaving the field out of the request.
     */
    public void checkNickIsEmpty() {
        tijiaoOurService();
    }

    private void startPhoto() {
        // Hides the soft keyboard before the popup is shown, then looks up the three options in
        // popview after setPopWindow loads the photo layout.
        DialogUtils.hideInput(this, preview);
        setPopWindow(R.layout.popwindow_photo);
        TextView pop_photo_goalbum = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView pop_photo_takep = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView pop_photo_cacel = (TextView) popview.findViewById(R.id.pop_photo_cacel);
        pop_photo_goalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If storage permission is missing, it is requested and an explanation dialog is
                // shown; the grant is picked up in onRequestPermissionsResult under
                // APPLY_PERMISSION, which opens the album. The popup is dismissed either way.
                if (ContextCompat.checkSelfPermission(HeadImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HeadImageActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, APPLY_PERMISSION);
                    tipsDialog(HeadImageActivity.this, "相册、文件权限使用说明，用户头像的上传");
                } else {
                    openAlbum();
                }
                dispopwindow();
            }
        });
        pop_photo_takep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern for the camera: the grant arrives under CAMERA_PERMISSION, which
                // calls camera().
                if (ContextCompat.checkSelfPermission(HeadImageActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HeadImageActivity.this, new String[]{
                            Manifest.permission.CAMERA}, CAMERA_PERMISSION);
                    tipsDialog(HeadImageActivity.this, "相机权限使用说明，用户头像的上传");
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
     * Focusable popup with a transparent background so outside touches reach it; it sits below the
     * title, offset by 30dp converted to pixels.
     */
    private void tipsPopWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.tips_popwindow, null);
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(title, 0, DensityUtil.dip2px(this, 30), Gravity.TOP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery branch needs data, since the picked image arrives as data.getData().
        if (data == null) {

        } else {
            if (requestCode == CHOOSE_PHOTO && resultCode == RESULT_OK) {
                // The picked Uri goes straight to uCrop; the path resolution that follows runs
                // after the crop screen has been launched.
                Uri uri = data.getData();

                startCrop(uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    handleImageOnKitKat(data);
                } else {
                    handleImageBeforeKitKat(data);
                }
            }
        }
        // Checked outside the null test because a capture intent given EXTRA_OUTPUT usually
        // returns no data Intent; the photo is read from imageUri instead.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            try {
                startCrop(imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Opens the crop output twice because decodeStream consumes one stream for the display
        // bitmap, while the other is handed to the multipart upload and closed by the upload's
        // callbacks.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            final Uri croppedUri = UCrop.getOutput(data);
            String fileName = getFileNameFromUri(croppedUri);

            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(croppedUri);
                InputStream decodeStream = getContentResolver().openInputStream(croppedUri);
                bitmap = BitmapFactory.decodeStream(decodeStream);

                upImage(inputStream, fileName);
                decodeStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Crop failure removes the camera temp file and shows the error message.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            handleCropError(UCrop.getError(data));
        }
    }

    /**
     * For file Uris, uses the last path segment; for content Uris, uses the DISPLAY_NAME column of
     * the first row; otherwise falls back to a generated name of the form
     * "cropped_image_<millis>.jpg".
     */
    private String getFileNameFromUri(Uri uri) {
        String fileName = null;
        if (uri.getScheme().equals("file")) {
            fileName = uri.getLastPathSegment();
        } else if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1) {
                    fileName = cursor.getString(nameIndex);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        if (fileName == null || fileName.isEmpty()) {
            fileName = "cropped_image_" + System.currentTimeMillis() + ".jpg";
        }
        return fileName;
    }


    /**
     * Uses the throwable's message when there is one, else a fixed "cannot crop" toast.
     */
    private void handleCropError(Throwable throwable) {
        deleteTempPhotoFile();
        if (throwable != null) {
            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same file name that camera() creates, so this clears the last captured photo.
     */
    private void deleteTempPhotoFile() {
        File tempFile = new File(getExternalCacheDir() + File.separator
                + "output_image.jpg");
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    /**
     * Crops into uCrop.jpg in the external cache, overwritten on each crop; the 1:1 ratio yields a
     * square avatar.
     */
    private void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getExternalCacheDir(), "uCrop.jpg")));
        float aspectRatioX = 1;
        float aspectRatioY = 1;

        uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
        // The gestures are given per uCrop tab in the order scale, rotate, aspect ratio; rotation
        // gestures are disabled.
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        //  设置工具栏标题
        options.setToolbarTitle("移动和缩放");
        // 设置裁剪网格线宽度（以像素为单位）
        options.setCropGridStrokeWidth(2);
        //  设置裁剪边框宽度（以像素为单位）
        options.setCropFrameStrokeWidth(10);
        //  设置最大缩放倍数
        options.setMaxScaleMultiplier(3);
        //  设置是否隐藏底部控件
        options.setHideBottomControls(false);
        //  设置是否显示裁剪网格
        options.setShowCropGrid(true);
        //  设置是否显示框架的边框
        options.setShowCropFrame(false);
        //  设置工具栏部件（按钮标题）的颜色
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
        //  设置裁剪区域之外的覆盖层的颜色
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));
        //  设置工具栏的颜色
        options.setToolbarColor(Color.parseColor("#000000"));
        //  设置状态栏的颜色
        options.setStatusBarColor(Color.parseColor("#000000"));

        //  设置裁剪网格的颜色
        options.setCropGridColor(Color.parseColor("#ffffff"));
        //  设置裁剪框的颜色
        options.setCropFrameColor(Color.parseColor("#ffffff"));

        uCrop.withOptions(options);

        // Launches the crop screen; its result comes back to onActivityResult under
        // UCrop.REQUEST_CROP.
        uCrop.start(this);
    }


    //  获取七牛上传token
    public void tijiaoqiniuService() {
        // Fetches an upload token only when an access token exists, showing a loading toast first;
        // the reply goes to SevenServiceCallBack.
        if (!TextUtils.isEmpty(access_token)) {
            ToastUtils.showLoadingToast(this);
            OkHttpUtils.getInstance(this).
                    get("https://server.example/server/picture/token", new SevenServiceCallBack(), true);

        }
    }

    /**
     * Posts the cropped image as a multipart form with the stream, file name, a fileType code, and
     * a token that GetTokenUtils builds from the user id. Both timeouts are 5 * 60 * 1000 = 300000
     * ms, five minutes.
     */
    public void upImage(InputStream inputStream, String mfileName) {
        LogUtils.MyAllLogE("获取名称：" + mfileName);

        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(5 * 60 * 1000);
        client.setResponseTimeout(5 * 60 * 1000);
        String user_Id = GetUserIdUtil.getUserId(this);
        String Token = GetTokenUtils.getTokenPic(user_Id);
        RequestParams params = new RequestParams();
        params.put("token", Token);
        // Lets the library close the stream after sending; both callbacks also close it silently
        // in case sending never finished.
        params.setAutoCloseInputStreams(true);
        params.put("FileInputStream", inputStream);                       //    图片文件流
        params.put("fileName", mfileName);
        params.put("fileType", "1902");


        // Authorization and content type are added as form fields only when a token exists, but
        // the header on the next lines is always added.
        if (!TextUtils.isEmpty(access_token)) {
            params.put("Authorization", access_token);
            params.put(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }

        client.addHeader("Authorization", access_token);
        String uploadUrl = "https://server.example/v3/uploadFileController/common/uploadFile";
        com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "文件上传url:" + uploadUrl);
        // The handler is created on the main thread, so its callbacks can touch views directly.
        client.post(this, uploadUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AsyncHttpClient.silentCloseInputStream(inputStream);
                com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
                headImageView.setImageBitmap(bitmap);
                ToastUtils.set(HeadImageActivity.this, "图片上传成功！");
                String str = new String(responseBody);
                com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "文件上传onSuccess str:" + str);
                // The response is a BaseBean whose body is itself JSON for a HeaderBean; its
                // fullFilePath becomes qiniuKey, and the profile is submitted right away without
                // waiting for the submit button.
                BaseBean bean = FastJsonUtils.jsonToClass(str, BaseBean.class);

                HeaderBean headerBean = FastJsonUtils.jsonToClass(bean.getBody(), HeaderBean.class);
                qiniuKey = headerBean.getFullFilePath();
                tijiaoOurService();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AsyncHttpClient.silentCloseInputStream(inputStream);
                com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
                // On failure qiniuKey is left as it was, so a later submit sends the previous
                // value.
                com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "上传失败"
                        + (responseBody == null ? "" : new String(responseBody)));
                com.obravan.shenhangengineer.util.ToastUtils.setToastActivity(HeadImageActivity.this, "上传失败,请重新上传");

            }
        });
    }

    // 获取七牛token的回调
    private class SevenServiceCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            LogUtils.MyAllLogE("头像上传结果：" + result.toString());
            headImageView.setImageBitmap(bitmap);
            ToastUtils.set(HeadImageActivity.this, "图片上传成功！");
        }

        @Override
        public void onFailure(String errorString) {
            LogUtils.MyAllLogE("头像上传结果onFailure：" + errorString);
        }
    }

    /**
     * Requires bitmap to be set. Reads the upload token from the BODY field, compresses bitmap to
     * JPEG at quality 60, and uploads through the Qiniu SDK. Chunk size 1 << 18 is 262144 bytes
     * and the put threshold 1 << 19 is 524288 bytes, so larger payloads go up in chunks; timeouts
     * are in seconds.
     */
    public void commitSevenService(String result) {
        String key = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            qiniuToken = jsonObject.optString(Global.BODY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        byte[] imageData = baos.toByteArray();

        Configuration config = new Configuration.Builder().
                chunkSize(1 << 18)
                .putThreshhold(1 << 19)
                .connectTimeout(10)
                .responseTimeout(60)
                .zone(AutoZone.autoZone)
                .build();
        //  新建一个管理器
        UploadManager uploadManager = new UploadManager(config);
        // The key is null, so the stored name is read back from the response under Global.KEY.
        uploadManager.put(imageData, key, qiniuToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On success the stored key becomes qiniuKey and the profile is submitted
                        // immediately; on failure only a toast is shown and qiniuKey is unchanged.
                        if (info.isOK()) {
                            qiniuKey = response.optString(Global.KEY);
                            headImageView.setImageBitmap(bitmap);
                            ToastUtils.set(HeadImageActivity.this, "图片上传成功！");
                            ToastUtils.dismissLoadingToast();
                            tijiaoOurService();


                        } else {
                            ToastUtils.set(HeadImageActivity.this, "图片上传失败，请重新尝试！");
                            ToastUtils.dismissLoadingToast();
                        }
                    }
                }, null);
    }

    //  上传服务器信息
    public void tijiaoOurService() {
        // Sends the user id and qiniuKey, which can be null when submitting relies on a previously
        // saved portrait; the nickname is added only when the field is non-empty.
        ToastUtils.showLoadingToast(this);
        Map<String, Object> map = new HashMap<>();
        map.put(Global.USER_ID, user_Id);
        map.put(Global.HEADPORTRAIT, qiniuKey);
        if (!TextUtils.isEmpty(inputYourNickName.getText().toString())) {
            map.put(Global.NICKNAME, inputYourNickName.getText().toString());
        }
        JSONObject json = new JSONObject(map);
        OkHttpUtils.getInstance(this).
                postTokenType("https://server.example/server/engineer/setNickNameAndPhoto", map, new OurServiceCallBack());

    }

    //  我们自己的服务器的回调接口
    private class OurServiceCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            String str = result.toString();
            LogUtils.MyAllLogE("头像上传" + str);
            ToastUtils.dismissLoadingToast();
            // Result 102 is set before the response is checked, so this happens whichever result
            // code comes back.
            setResult(102);
            try {
                JSONObject jsonObject = new JSONObject(str);
                String resultCode = jsonObject.optString(Global.RESULT);
                String message = jsonObject.optString(Global.MESSAGE);
                // Only a "success" result stores the nickname locally; any other result shows the
                // server's message instead.
                if (resultCode.equals("success")) {
                    ToastUtils.set(HeadImageActivity.this, "提交成功!");
                    ShareUtils.setString(HeadImageActivity.this, Global.NICKNAME, inputYourNickName.getText().toString());
                } else {
                    ToastUtils.set(HeadImageActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorString) {
            // Transport failures only dismiss the loading toast and ask the user to retry; the
            // result code is not set here.
            ToastUtils.dismissLoadingToast();
            ToastUtils.set(HeadImageActivity.this, "提交失败，请重试!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.destoryProgressDialog();
        // Recycles the displayed bitmap so its pixel memory is freed when the screen closes.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
    }


    /**
     * Continues the flow that startPhoto paused for a permission request; grantResult can be empty
     * when the request was interrupted, hence the length checks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResult) {
        LogUtils.logAllLog(TAG, "//...权限开启失败");
        switch (requestCode) {
            case APPLY_PERMISSION:
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    LogUtils.logAllLog(TAG, "//...权限开启失败222");
                    ToastUtils.showDialogToast(HeadImageActivity.this, "请前往设置中心开启相册的权限");
                }
                break;
            case CAMERA_PERMISSION:
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }

                // On camera denial, three manufacturer names get no dialog; every other device
                // gets a dialog whose second button opens the permission settings page.
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_DENIED) {
                    String manufacturer = Build.MANUFACTURER;

                    if (manufacturer.equals("Coolpad")) {
                    } else if (manufacturer.equals("vivo")) {
                    } else if (manufacturer.equals("OPPO")) {

                    } else {
                        DialogUtils.setAlertDialog(this, "温馨提示", "您已拒绝相机使用权限，" +
                                        "请前往设置里修改权限。", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int itemId) {
                                        dialog.dismiss();
                                    }
                                }, "前往设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int itemId) {
                                        PermissionPageUtils utils = new PermissionPageUtils(HeadImageActivity.this);
                                        utils.jumpPermissionPage();
                                        dialog.dismiss();
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Opens any app that can supply an image; the choice returns as CHOOSE_PHOTO.
     */
    private void openAlbum() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO); // 打开相册
    }

    /**
     * Recreates an empty output_image.jpg in the external cache for the camera to write into; a
     * failure to create it is only logged.
     */
    private void camera() {
        imagePath = getExternalCacheDir() + "/output_image.jpg";
        File outputImage = new File(imagePath);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, Global.FILEPROVIDER_AUTHORITY, outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO); // 启动相机程序


    }

    /**
     * Resolves a picked Uri to a file path. For a media document id such as "image:42", the part
     * after the colon gives the selection "_id=42" against external images. Download ids are
     * appended to the downloads content Uri; other content Uris are queried directly, and file
     * Uris give their path.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1]; // 解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Download document ids are parsed as a long. A non-numeric id leaves the path
                // unresolved.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }

        return imagePath;
    }

    /**
     * Before KitKat the picked Uri is queried directly with no selection.
     */
    private String handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        return getImagePath(uri, null);
    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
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
     * 按比例缩放图片
     *
     * @param filePath 要处理的图片路径
     * @param pixelW   要缩放的宽度
     * @param pixelH   要缩放的高度
     * @return 缩放后的图片
     */
    public Bitmap ratio(String filePath, float pixelW, float pixelH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 只读边,不读内容
        // Set before the bounds pass and kept for the real decode, so the result uses 2 bytes per
        // pixel and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(filePath, options);

        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;

        int beWidth = 1;
        // 缩放的比例
        if (w >= h && w > pixelW) {
            beWidth = (int) (options.outWidth / pixelW);
        } else if (w < h && h > pixelH) {
            beWidth = (int) (options.outHeight / pixelH);
        }
        if (beWidth <= 0)
            beWidth = 1;
        options.inSampleSize = beWidth;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 根据Uri获取bitMap
     *
     * @param selectedImage 图片的Uri
     * @return 解码后的图片，找不到文件时为null
     */
    private Bitmap decodeFile(Uri selectedImage) {
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);

            // The new size we want to scale to
            final int REQUIRED_SIZE = 1280;

            // Find the correct scale value. It should be the power of 2.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // Halves the size while both sides are at least 1280. Example: 5000x3000 becomes
            // 2500x1500 (scale 2), then 1250x750 (scale 4), and the loop stops, so the image
            // decodes at about a quarter size.
            while (true) {
                if (width_tmp < REQUIRED_SIZE || height_tmp < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
        } catch (FileNotFoundException e) {

        }
        return null;
    }


    /**
     * Renders a WaterMaskView, holding a fixed date text and the given address, to a bitmap. It
     * scales that bitmap by the source's aspect band, then places it by position: 0 to 3 for the
     * corners, 4 for the center, and any other value returns null.
     */
    private static Bitmap saveWaterMask(Context context, int position, Bitmap sourBitmap, String myAddress) {
        WaterMaskView markView = new WaterMaskView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        markView.setLayoutParams(layoutParams);
        //日期
        markView.setInfoDate("2023.5.58");
        //地址
        markView.setInfoAddress(myAddress);
        Bitmap mutableBitmap = WaterMaskUtil.convertViewToBitmap(markView);
        float sourW = sourBitmap.getWidth();
        float sourH = sourBitmap.getHeight();
        float sourWHRatio = sourW / sourH;
        // Examples: a 1500x1000 source (ratio 1.5) gives a 300x200 mark; a 2400x1000 source gives
        // 480x360, since the cast binds before the integer arithmetic; a 1000x1500 source gives
        // 400x300.
        if ((float) 16 / 9 >= sourWHRatio && sourWHRatio >= (float) 4 / 3) {
            mutableBitmap = WaterMaskUtil.zoomBitmap(mutableBitmap, (int) sourW / 5, (int) sourH / 5);
        } else if (sourWHRatio > (float) 16 / 9) {
            mutableBitmap = WaterMaskUtil.zoomBitmap(mutableBitmap, (int) sourW / 5, (int) sourW * 3 / 20);
        } else if (sourWHRatio < (float) 4 / 3) {
            mutableBitmap = WaterMaskUtil.zoomBitmap(mutableBitmap, (int) sourH * 4 / 15, (int) sourH / 5);
        }
        Bitmap resultBitmap = null;
        switch (position) {
            case 0:
                //左上角
                resultBitmap = WaterMaskUtil.createWaterMaskLeftTop(context, sourBitmap, mutableBitmap, 0, 0);
                break;
            case 1:
                //右上角
                resultBitmap = WaterMaskUtil.createWaterMaskRightTop(context, sourBitmap, mutableBitmap, 0, 0);
                break;
            case 2:
                //右下角
                resultBitmap = WaterMaskUtil.createWaterMaskRightBottom(context, sourBitmap, mutableBitmap, 0, 0);
                break;
            case 3:
                //左下角
                resultBitmap = WaterMaskUtil.createWaterMaskLeftBottom(context, sourBitmap, mutableBitmap, 0, 0);
                break;
            case 4:
                //居中
                resultBitmap = WaterMaskUtil.createWaterMaskCenter(sourBitmap, mutableBitmap);
                break;
        }
        return resultBitmap;
    }

    /**
     * Returns null for a null source. Otherwise it saves the source as a temp PNG and re-decodes
     * it with inSampleSize = source width / watermark width in integer division. It then draws the
     * decoded image, the watermark at alpha 50 of 255 centered, and optional red text, and finally
     * deletes the temp file.
     */
    public static Bitmap watermarkBitmap(Bitmap src, Bitmap watermark, String string) {

        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        if (watermark != null) {
            watermarkWidth = watermark.getWidth();
            watermarkHeight = watermark.getHeight();
            BitmapInOutBiz.saveBitmap(src, IMGPATH, "watermark.png");

            BitmapFactory.Options opf = new BitmapFactory.Options();
            // Example: a 2000-wide source and a 500-wide watermark give 4, so the copy decodes
            // about 500 wide; a watermark wider than the source gives 0, which the decoder treats
            // as 1.
            opf.inSampleSize = w / watermarkWidth;// 原图宽度与水印宽度之比
            Log.e("inSampleSize", opf.inSampleSize + "");
            opf.inJustDecodeBounds = false;
            bm = BitmapFactory.decodeFile(IMGPATH + "watermark.png", opf);
            decodedWidth = bm.getWidth();
            decodedHeight = bm.getHeight();

            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "DDUploadIdCardActivity  bm::" + bm.getHeight());
        }
        // The output canvas matches the decoded copy, not the original source size.
        Bitmap newb = Bitmap.createBitmap(decodedWidth, decodedHeight, Bitmap.Config.ARGB_8888);// 创建一个与解码后图片同尺寸的位图
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(bm, 0, 0, null);// 在 0，0坐标开始画入原始图片

        Paint paint = new Paint();

        paint.setAlpha(50);
        cv.drawBitmap(watermark, (decodedWidth - watermarkWidth) / 2, (decodedHeight - watermarkHeight) / 2, paint);// 居中绘制
        int textSize = 50;
        if (string != null) {
            Typeface font = Typeface.create("宋体", Typeface.BOLD);
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.RED);
            textPaint.setTypeface(font);
            textPaint.setTextSize(textSize);
            // Wraps the text at the original source width w and draws it from the canvas origin;
            // the drawText line before it uses the 50-alpha paint at (100, 200).
            StaticLayout staticLayout = new StaticLayout(string, textPaint, w, Layout.Alignment.ALIGN_NORMAL, 1, 0.0F, true);
            cv.drawText(string, 100, 200, paint);
            staticLayout.draw(cv);
        }
        cv.save();
        cv.restore();
        // The temp PNG is removed once drawing is finished, though bm still holds the decoded
        // copy.
        deleteImageWater();
        return newb;
    }

    /**
     * Removes the watermark.png written by watermarkBitmap, if it exists.
     */
    public static void deleteImageWater() {
        File file = new File(IMGPATH, "watermark.png");
        if (file.exists()) {
            file.delete();
        }
    }
}
