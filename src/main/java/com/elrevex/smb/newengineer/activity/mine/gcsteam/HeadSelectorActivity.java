/*
 * Replaces the head portrait for the stored department id in two steps: a camera or gallery photo
 * is uploaded to Qiniu storage, then the key Qiniu returns is saved through a server call. Tapping
 * the head row opens a popup. The camera writes into a cache file, the gallery choice is resolved
 * to a file path, and onActivityResult decodes a reduced bitmap into the bitmap field before
 * calling tijiaoqiniuService. That method fetches an upload token, compresses and uploads the
 * bitmap, and stores qiniuKey on success. Save (menu_flowTv) calls tijiaoOurService, which sends
 * qiniuKey, so an upload must succeed first for the key to be set.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.Manifest;
import android.content.ContentUris;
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
import android.widget.RelativeLayout;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.PhotoRotateUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadSelectorActivity extends AbsBaseActivity {

    private CircleImageView mHeadImage;
    private RelativeLayout mRlHeadSelector;

    /**
     * Path of the camera output file; gotoTakePhoto sets it and onActivityResult reads it again to
     * find the photo's rotation.
     */
    private String imagePath;
    /**
     * Request codes that route results: TAKE_PHOTO and CHOOSE_PHOTO in onActivityResult,
     * APPLY_PERMISSION in onRequestPermissionsResult; they must stay distinct.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 2;
    private static final int APPLY_PERMISSION = 3;//权限

    private Uri imageUri;
    /**
     * Last decoded and rotated or downscaled image; onActivityResult writes it, and
     * tijiaoqiniuService reads it when compressing and again when the upload succeeds.
     */
    private Bitmap bitmap;
    /**
     * Upload token taken from the token response body; null until the first token response parses.
     */
    private String qiniuToken;
    /**
     * Storage key of the last successful upload; null until then, and sent as the head portrait by
     * tijiaoOurService.
     */
    private String qiniuKey;


    /**
     * Besides setting the title and the save text on the tab bar, this shows the portrait passed
     * in by the caller. The "image" extra is read as a serialized byte array and decoded whole
     * with BitmapFactory; a missing intent, bundle or extra leaves the view unchanged.
     */
    @Override
    protected void initDatas() {

        setTabTitleText("设置头像");
        setTabBackVisible(true);

        mTabRightText.setText("保存");
        mTabRightText.setOnClickListener(this);

        //显示传入的头像
        Intent intent = getIntent();
        if (intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                byte[] headByte = (byte[]) bundle.getSerializable("image");
                if (headByte != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(headByte, 0, headByte.length);
                    mHeadImage.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_head_selecter;
    }

    @Override
    protected void initView() {
        super.initView();

        mHeadImage = byView(R.id.activity_head_selecter_headImg);
        mRlHeadSelector = byView(R.id.activity_head_selecter_rl);
        mRlHeadSelector.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.menu_flowTv:
                //提交到自己的服务器
                tijiaoOurService();
                break;
            case R.id.activity_head_selecter_rl:
                //弹窗3个选项
                DialogUtils.hideInput(this, mRlHeadSelector);
                setPopWindow(R.layout.popwindow_photo);
                popview.findViewById(R.id.pop_photo_goalbum).setOnClickListener(this);
                popview.findViewById(R.id.pop_photo_takep).setOnClickListener(this);
                popview.findViewById(R.id.pop_photo_cacel).setOnClickListener(this);
                break;
            case R.id.pop_photo_cacel:
                //取消
                dispopwindow();
                break;
            case R.id.pop_photo_goalbum:
                //相册
                gotoAlbum();
                break;
            case R.id.pop_photo_takep:
                //拍照
                gotoTakePhoto();
                break;
        }
    }

    /**
     * Runs only when a stored access token exists; otherwise it returns without any toast or
     * upload. The loading toast shown here stays up across both the token request and the upload.
     * It is dismissed in the token error path or in the upload's completion handler.
     */
    public void tijiaoqiniuService() {

        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            ToastUtils.showLoadingToast(this);

            OkHttpUtils.get()
                    .url("https://service.example/server/picture/token")
                    .addHeader(Global.ACCESS_TOKEN, token)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.dismissLoadingToast();
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            try {
                                JSONObject json = new JSONObject(response);
                                // A parse failure leaves qiniuToken at its previous value, and the
                                // upload below still runs with it.
                                qiniuToken = json.optString(Global.BODY);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The bitmap is compressed as JPEG at quality 60 into memory; the byte
                            // array, not a file, is what gets uploaded.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);//质量压缩，把压缩后的数据存放到baos中
                            byte[] byteimg = baos.toByteArray();
                            // Bodies over 512 KB go up in 256 KB pieces. A 700 KB JPEG (716800
                            // bytes) is above the 524288-byte threshold and is sent as 262144 +
                            // 262144 + 192512 bytes, three chunks; smaller ones go in one request.
                            Configuration config = new Configuration.Builder()
                                    .chunkSize(256 * 1024)  //分片上传时，每片的大小
                                    .putThreshhold(512 * 1024)  // 启用分片上传阀值
                                    .connectTimeout(10) // 链接超时,秒
                                    .responseTimeout(60) // 服务器响应超时,秒
                                    .zone(AutoZone.autoZone) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                                    .build();
                            UploadManager uploadManager = new UploadManager(config);
                            // A null key leaves the object name to the storage service; the key
                            // actually used is read from the completion response.
                            uploadManager.put(byteimg, null, qiniuToken,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            if (info.isOK()) {
                                                ToastUtils.dismissLoadingToast();
                                                LogUtils.MyLogE("======七牛上传===Upload Success:"+key + "::" + info + "::" + response);
                                                //存储后返回的key值
                                                qiniuKey = response.optString(Global.KEY);

                                                // The preview is updated only on a successful
                                                // upload, so the shown image matches the one
                                                // qiniuKey refers to.
                                                mHeadImage.setImageBitmap(bitmap);
                                                ToastUtils.set(HeadSelectorActivity.this, "图片上传成功！");
                                            } else {
                                                ToastUtils.dismissLoadingToast();
                                                ToastUtils.set(HeadSelectorActivity.this, "图片上传失败，请重新尝试！");
                                            }
                                        }
                                    }, null);
                        }
                    });
        }
    }


    /**
     * Sends the stored department id and qiniuKey as JSON, with the access token as a header. On a
     * success result it sets result code 102 for the caller and finishes; otherwise it shows a
     * failure toast and stays. Without a network it shows net_error and sends nothing.
     */
    public void tijiaoOurService() {

        if (NetUtils.isOpenNetwork(this)) {

            String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
            ToastUtils.showLoadingToast(this);

            Map<String, String> parames = new HashMap<>();
            parames.put(Global.DEPARTMENTID, ShareUtils.getString(this, Global.DEPARTMENTID, null));
            parames.put(Global.HEADPORTRAIT, qiniuKey);
            JSONObject json = new JSONObject(parames);

            OkHttpUtils.postString()
                    .url("https://service.example/server/enterprise/setHeadPortrait")
                    .content(json.toString())
                    .mediaType(MediaType.parse("application/json"))
                    .addHeader(Global.ACCESS_TOKEN, token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.dismissLoadingToast();
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                            // On a transport error, both the shared network tip and a retry toast
                            // are shown.
                            ToastUtils.set(HeadSelectorActivity.this, "提交失败，请重试!");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ToastUtils.dismissLoadingToast();

                            try {
                                JSONObject json = new JSONObject(response);
                                String result = json.optString(Global.RESULT);

                                if (result.equals(Global.SUCCESS)) {
                                    ToastUtils.set(HeadSelectorActivity.this, "提交成功!");
                                    setResult(102);
                                    finish();
                                } else {
                                    ToastUtils.set(HeadSelectorActivity.this, "提交失败!");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }else{
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    private void gotoTakePhoto() {

        // 创建File对象，用于存储拍照后的图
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
            imageUri = FileProvider.getUriForFile(HeadSelectorActivity.this, Global.FILEPROVIDER_AUTHORITY, outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);

        dispopwindow();
    }

    /**
     * Without the storage permission the album is not opened here; the request result reaches
     * onRequestPermissionsResult, which opens it if granted. The popup is dismissed in both cases.
     */
    private void gotoAlbum() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, APPLY_PERMISSION);
        } else {
            // 去打开相册
            openAlbum();
        }
        dispopwindow();
    }

    private void openAlbum() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PHOTO:
                // decodeFile downsamples from imageUri, and the angle read from the file at
                // imagePath is then applied, so the uploaded bitmap is upright. A cancelled
                // capture skips both steps and uploads nothing.
                if (resultCode == RESULT_OK) {

                    //imageUri 要上传的图片
                    bitmap = decodeFile(imageUri);

                    //根据照片角度旋转照片
                    int angle = PhotoRotateUtil.getBitmapDegree(imagePath);
                    bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, angle);

                    tijiaoqiniuService();
                }
                break;
            case CHOOSE_PHOTO:
                // The result URI is resolved to a file path with the document handling on 4.4 and
                // later, and with a plain query below that. A null path shows the failure toast
                // and skips the upload.
                if (resultCode == RESULT_OK) {
                    //选的相册照片的返回来了
                    String selectedPath;
                    // 判断手机系统版本号
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // 4.4及以上系统使用这个方法处理图片
                        selectedPath = handleImageOnKitKat(data);
                    } else {
                        // 4.4以下系统使用这个方法处理图片
                        selectedPath = handleImageBeforeKitKat(data);
                    }
                    if (selectedPath == null) {
                        ToastUtils.set(HeadSelectorActivity.this, "图片上传失败，请重新尝试！");
                        break;
                    }

                    bitmap = ratio(selectedPath, 1080f, 720f);//比这大的照片就降低质量

                    tijiaoqiniuService();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queries the URI and returns the DATA column of the first row. It returns null when the query
     * gives no cursor, no rows or no such column, and it closes the cursor whenever one is
     * returned.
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
     * Only the APPLY_PERMISSION request is handled. The album opens only when the first result is
     * a grant; a denial or an empty result does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case APPLY_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns a picked URI into a file path for three shapes: a document URI from the media or
     * downloads provider, a content URI queried directly, or a file URI used as is. Any other
     * document authority or scheme returns null.
     */
    private String handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的Uri,则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id such as "image:42" splits on ':' to "42", giving the
                // selection "_id=42" against external images.
                String id = docId.split(":")[1]; // 解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // The downloads document id must be numeric. A non-numeric one throws
                    // NumberFormatException, which is caught, so the path stays null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的Uri
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 如果是file类型的Uri,直接获取图片路径即可
            imagePath = uri.getPath();
        }

        return imagePath;
    }

    /**
     * Below 4.4 the URI is only queried directly, with no selection.
     */
    private String handleImageBeforeKitKat(Intent data) {

        Uri uri = data.getData();
        String imagePath = getImagePath(uri, null);
        return imagePath;
    }

    /**
     * Two passes over the same Options: the first reads only the size, and the second decodes with
     * inSampleSize while keeping the RGB_565 preference set before the first.
     */
    @Override
    public Bitmap ratio(String imgPath, float pixelW, float pixelH) {//压图片

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;//读内存占用更小的
        BitmapFactory.decodeFile(imgPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = pixelH;
        float ww = pixelW;
        //比例压缩值
        int be = 1;
        // Landscape images are measured by width against pixelW, and portrait ones by height
        // against pixelH. With 1080 by 720, a 4000x3000 image gives be = (int)(4000/1080) = 3, a
        // 3000x4000 image gives (int)(4000/720) = 5, and an 800x600 image stays at 1.
        if (w >= h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be; //设置采样率

        return BitmapFactory.decodeFile(imgPath, newOpts);
    }

    /**
     * Reads the bounds once, then halves both sides while both are still at least 1280. A
     * 4032x3024 image becomes 2016x1512 (scale 2) and then 1008x756 (scale 4), while 1920x1080
     * stays at scale 1 because its height is below 1280. The stream is opened a second time
     * because the bounds pass has consumed the first; an IOException is swallowed and null is
     * returned.
     */
    private Bitmap decodeFile(Uri imageUri) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(imageUri);
            BitmapFactory.decodeStream(in, null, option);
            in.close();
            // 宽高都不小于1280时减半采样
            final int REQUIRED_WIDTH = 1280;
            final int REQUIRED_HIGHT = 1280;
            int scale = 1;
            int widthTmp = option.outWidth, heightTmp = option.outHeight;
            while (widthTmp >= REQUIRED_WIDTH && heightTmp >= REQUIRED_HIGHT) {
                widthTmp /= 2;
                heightTmp /= 2;
                scale *= 2;
            }
            // 生成压缩的图片
            BitmapFactory.Options bfOption = new BitmapFactory.Options();
            bfOption.inSampleSize = scale;
            in = getContentResolver().openInputStream(imageUri);
            bitmap = BitmapFactory.decodeStream(in, null, bfOption);
            in.close();
        } catch (IOException e) {
        }
        return bitmap;
    }
}
