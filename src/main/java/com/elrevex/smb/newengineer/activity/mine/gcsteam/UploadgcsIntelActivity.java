/*
 * Collects a certificate name, a holder count and certificate photos, then saves them to the
 * server as one record. Photos come from a multi-image gallery picker or the camera. Each photo is
 * shrunk, compressed and uploaded to Qiniu storage with a token fetched first from the server. The
 * returned storage key is stored per local path in bitkey, and set records which paths are already
 * uploaded. The adapter's delete callback removes entries from both. On commit, the holder count
 * must equal the number of stored keys, and the keys are sent as one comma-joined string.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.OnPositionInterface;
import com.elrevex.smb.newengineer.adapter.minel.UploadgcsIntelAdapter;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加工程师资质信息
 */
public class UploadgcsIntelActivity extends AbsBaseActivity implements OnPositionInterface {

    /**
     * The grid of uploaded photo thumbnails, filled through adapter.addImg after each successful
     * upload.
     */
    private RecyclerView recycler;
    private EditText nameEt, numEt;
    private Button commitBtn;
    private UploadgcsIntelAdapter adapter;
    private ImageView imageView;

    /**
     * Paths chosen in the gallery. After a gallery result it holds only paths not uploaded yet,
     * and qiniu uses its first and last entries to decide when to show and hide the loading toast.
     */
    private ArrayList<String> mSelectPath; //相册的图片path
    private String access_token, qiniuToken, qiniuKey;
    /**
     * Scratch list used only inside commitData to join keys, and cleared there after use.
     */
    private ArrayList<String> qiniuArray;
    private Bitmap bitmap;
    private List<String> xList;
    /**
     * Path of the camera output file. While it is non-null, qiniu treats the upload as a camera
     * upload, and it is reset to null after a successful upload.
     */
    private String imagePath;
    private Uri imageUri;
    
    /**
     * Local paths already uploaded successfully; gallery results drop any path found here so the
     * same file is not uploaded twice.
     */
    private Set<String> set;
    /**
     * Maps each uploaded local path to the storage key Qiniu returned; its size is the photo count
     * checked against the holder count on commit.
     */
    private HashMap<String, String> bitkey;
    private static final int TAKE_PHOTO = 1;//进行拍照的返回码
    private static final int REQUEST_IMAGE = 2;//请求打开相册的返回码
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private static final int CAMERA_PERMISSION = 4;

    @Override
    protected int setLayout() {
        return R.layout.activity_uploadgcsintel;
    }

    @Override
    protected void initView() {
        // Registering in the short-activity group lets commitData close this screen through
        // ActivityCollector.finishShortAll after a successful save.
        super.initView();

        ActivityCollector.addShortActivity(this);
        setTabBackVisible(true);
        setTabTitleText("添加工程师资质信息");

        recycler = (RecyclerView) byView(R.id.activity_uploadgcsintel_recycler);
        nameEt = (EditText) byView(R.id.activity_uploadgcsintel_nameEd);
        numEt = (EditText) byView(R.id.activity_uploadgcsintel_haveEd);
        // The holder-count field; its text must later match bitkey.size() exactly as a string.
        setNoZero(numEt);
        commitBtn = (Button) byView(R.id.activity_uploadgcsintel_commitBtn);
        imageView = (ImageView) byView(R.id.activity_uploadgcsintel_img);

        mSelectPath = new ArrayList<>();
        qiniuArray = new ArrayList<>();

        commitBtn.setOnClickListener(this);

        // These collections must exist before initDatas and the upload callbacks touch them.
        set = new HashSet<>();
        bitkey = new HashMap<>();
        xList = new ArrayList<>();

        // Optional extras prefill both fields; photos are not prefilled, so a commit still needs
        // the photos uploaded in this session.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String cfName = bundle.getString("cfName");
            String personNumber = bundle.getString("personNumber");
            nameEt.setText(cfName);
            numEt.setText(personNumber);
        }

    }

    @Override
    protected void initDatas() {
        adapter = new UploadgcsIntelAdapter(this);
        // Thumbnails are laid out in four vertical columns.
        StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        recycler.setLayoutManager(mManager);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开
                DialogUtils.hideInput(UploadgcsIntelActivity.this, imageView);
                setPopWindow(R.layout.popwindow_photo);
                TextView goAlbum, takeP, cacel;
                goAlbum = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
                takeP = (TextView) popview.findViewById(R.id.pop_photo_takep);
                cacel = (TextView) popview.findViewById(R.id.pop_photo_cacel);

                goAlbum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳相册
                        mSelectPath.clear();
                        pickImage();
                        dispopwindow();
                    }
                });

                takeP.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the CAMERA grant is checked here; when it is missing, camera() runs
                        // later from onRequestPermissionsResult if the first result is granted.
                        // The popup is dismissed on both paths.
                        if (ContextCompat.checkSelfPermission(UploadgcsIntelActivity.this,
                                android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UploadgcsIntelActivity.this,
                                    new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                        } else {
                            camera();
                        }
                        dispopwindow();
                    }
                });

                cacel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //cancle
                        dispopwindow();
                    }
                });
            }
        });

        // Read once here; qiniu sends it as a header, and tijiaoqiniuService does nothing while it
        // is empty.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        ArrayList<String> list = new ArrayList<>();
        // The adapter starts with an empty list and grows through addImg.
        adapter.setDatas(list);
        recycler.setAdapter(adapter);

    }

    /**
     * Creates an empty output file in the app's external cache with a name suffix unique within
     * this activity, then asks a camera app to write the photo there. The result returns through
     * onActivityResult with TAKE_PHOTO.
     */
    private void camera() {
        String fileName ;
        String x = randomX();
        fileName = "/output_image" + x + ".jpg";
        imagePath = getExternalCacheDir() + fileName;
        File outputImage = new File(imagePath);
        try {
            // A leftover file with the same name is deleted so the capture starts from an empty
            // file; an IOException is only printed and the intent is still sent.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(UploadgcsIntelActivity.this, Global.FILEPROVIDER_AUTHORITY, outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Returns a number from 0 to 999 as text that has not been returned before in this activity,
     * retrying by recursion on a repeat. For example, if "42" is drawn twice, the second draw
     * recurses and picks again.
     */
    private String randomX() {
        String s = "" + new Random().nextInt(1000);
        if (xList.contains(s)) {
            return randomX();
        } else {
            xList.add(s);
            return s;
        }
    }

    private void pickImage() {
        // Without the storage grant the method returns after requesting it;
        // onRequestPermissionsResult calls pickImage again if the first result is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(UploadgcsIntelActivity.this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { //没权限就去开启权限
                ActivityCompat.requestPermissions(UploadgcsIntelActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
                return;
            }
        }
        // Opens the gallery selector without a camera tile, in multi mode with at most three
        // photos, starting from mSelectPath; paths come back under "select_result".
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(false);
        selector.count(3); //最大选取个数
        selector.multi();
        selector.origin(mSelectPath);
        selector.start(this, REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else if (requestCode == CAMERA_PERMISSION) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                camera(); //调起相机
            }
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                // On denial these three manufacturers get no dialog and the method simply returns;
                // every other device gets a dialog offering a jump to the settings page.
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer.equals("Coolpad") || manufacturer.equals("vivo") || manufacturer.equals("OPPO")) {
                    return;
                }
                DialogUtils.setAlertDialog(this, "温馨提示", "您已拒绝相机使用权限，请前往设置里修改权限。", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "前往设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(UploadgcsIntelActivity.this);
                        permissionPageUtils.jumpPermissionPage();
                        dialog.dismiss();
                    }
                });
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker returns the full selection, so any path already in set is removed. For
            // example, choosing a, b and c when a was uploaded earlier leaves [b, c] to upload.
            mSelectPath = data.getStringArrayListExtra("select_result"); //相册的图片path
            HashSet<String> xSet = new HashSet<>();
            for (int i = 0; i < mSelectPath.size(); i++) {
                if (set.contains(mSelectPath.get(i))) {
                    xSet.add(mSelectPath.get(i));
                }
            }
            mSelectPath.removeAll(xSet);

            // With no network the selection is kept but nothing is uploaded and no message is
            // shown.
            if (NetUtils.isOpenNetwork(UploadgcsIntelActivity.this)) {
                tijiaoqiniuService();
            }

        }
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            // The photo is read back through imageUri with downsampling, then rotated by the angle
            // read from the file at imagePath so it is stored upright.
            bitmap = decodeFile(imageUri);
            int degrees = PhotoRotateUtil.getBitmapDegree(imagePath);
            bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degrees);
            qiniu(imagePath, bitmap);
        }

    }

    /**
     * Uploads every remaining gallery path after resizing it with ratio to the 1080 by 720 bounds.
     * An empty list means every chosen photo was already uploaded, which the toast reports.
     */
    public void tijiaoqiniuService() {
        /**
         * 上传照片
         */
        if (!TextUtils.isEmpty(access_token)) {
            if (mSelectPath != null && mSelectPath.size() > 0) {
                for (String abc : mSelectPath) {
                    bitmap = ratio(abc, 1080f, 720f);
                    qiniu(abc, bitmap);
                }
            } else {
                ToastUtils.setCenter(this, "你传了相同的图片哦");
            }
        }
    }

    /**
     * The bitmap parameter shadows the field, so each token callback compresses its own image even
     * when several uploads run at once.
     */
    private void qiniu(final String path, final Bitmap bitmap) {
        // For a gallery batch the loading toast starts with the first path and is hidden when the
        // last path succeeds. A camera upload shows and hides it by itself through imagePath.
        if (mSelectPath.size() != 0) {
            if (mSelectPath.get(0).equals(path)) {
                ToastUtils.showLoadingToast(this);
                ToastUtils.changeshowLoadingToastText("上传中");
            }
        }
        if (imagePath != null) {
            ToastUtils.showLoadingToast(this);
            ToastUtils.changeshowLoadingToastText("上传中");
        }
        OkHttpUtils
                .get()
                .url("https://app.example/server/picture/token")
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, access_token)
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
                            // The upload token is read from the body field of the server reply; a
                            // missing field gives an empty string and the upload then fails at
                            // Qiniu.
                            qiniuToken = json.optString(Global.BODY);
                            // A null bitmap means decoding or resizing failed; the upload stops
                            // here with a failure message.
                            if (bitmap == null) {
                                ToastUtils.dismissLoadingToast();
                                ToastUtils.set(UploadgcsIntelActivity.this, "图片上传失败，请重新尝试！");
                                return;
                            }
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // JPEG quality 60 keeps uploads small. With the 512 KB threshold
                            // below, larger payloads are sent in 256 KB chunks.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                            byte[] imageData = baos.toByteArray();
                            Configuration config = new Configuration.Builder()
                                    .chunkSize(256 * 1024)  // 分片上传时，每片的大小
                                    .putThreshhold(512 * 1024)  // 启用分片上传阀值
                                    .connectTimeout(10) // 链接超时，单位秒
                                    .responseTimeout(15) // 服务器响应超时，单位秒
                                    .zone(AutoZone.autoZone)
                                    .build();
                            UploadManager uploadManager = new UploadManager(config);
                            // A null key is passed, and the stored key is taken from Qiniu's reply
                            // instead.
                            uploadManager.put(imageData, null, qiniuToken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        LogUtils.MyLogE("======七牛上传更换方法===Upload Success:" + key + "::" + info + "::" + response);
                                        qiniuKey = response.optString(Global.KEY);
                                        ToastUtils.set(UploadgcsIntelActivity.this, "图片上传成功");
                                        if (mSelectPath.size() != 0) {
                                            if (mSelectPath.get(mSelectPath.size() - 1).equals(path)) {
                                                ToastUtils.dismissLoadingToast();
                                            }
                                        }
                                        if (imagePath != null) {
                                            ToastUtils.dismissLoadingToast();
                                        }
                                        // Only successful uploads are recorded, so a failed photo
                                        // counts neither as a duplicate nor toward the holder
                                        // count.
                                        set.add(path);
                                        bitkey.put(path, qiniuKey);
                                        adapter.addImg(path);
                                        // Clearing the camera path stops later gallery uploads
                                        // from being treated as camera uploads.
                                        imagePath = null;
                                    } else {
                                        ToastUtils.dismissLoadingToast();
                                        ToastUtils.set(UploadgcsIntelActivity.this, "图片上传失败，请重新尝试！");
                                        LogUtils.MyLogE("======七牛上传更换方法===Upload fail::" + key + "::" + info + "::" + response);
                                    }

                                }
                            }, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.dismissLoadingToast();
                            ToastUtils.set(UploadgcsIntelActivity.this, "图片上传失败，请重新尝试！");
                        }
                    }
                });
    }

    /**
     * Decodes the image twice: first bounds only, then with a power-of-two sample size. The size
     * halves while both sides are at least 1280. For example, 4000 by 3000 gives 2000 by 1500 with
     * scale 2, then 1000 by 750 with scale 4, where it stops. Any IOException yields null.
     */
    private Bitmap decodeFile(Uri uri) {
        try { // 解码尺寸
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            // 找到正确的刻度值，它应该是2的幂。
            final int REQUIRED_SIZE = 1280;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                // If the bounds pass could not read the image, both sizes are -1, so the loop
                // stops at once with scale 1.
                if (width_tmp < REQUIRED_SIZE || height_tmp < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            // 解码内的inSampleSize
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_uploadgcsintel_commitBtn:
                // Both fields are checked after trimming, so text of only spaces counts as empty.
                if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                    ToastUtils.setCenter(this, "请输入证书名称");
                    return;
                }
                if (TextUtils.isEmpty(numEt.getText().toString().trim())) {
                    ToastUtils.setCenter(this, "请输入证书拥有人数");
                    return;
                }
                // The count is compared as untrimmed text with the number of uploaded keys. With
                // three uploads, "3" passes but " 3" fails.
                if (!numEt.getText().toString().equals("" + bitkey.size())) {
                    ToastUtils.setCenter(this, "证书数量和人数不匹配,请检查");
                    return;
                }
                commitData();
                break;
        }
    }

    private void commitData() {
        // Joins all stored keys with commas and drops the trailing comma, so keys k1 and k2 give
        // "k1,k2". HashMap gives no fixed order for the keys.
        StringBuffer sb = new StringBuffer();
        String departmentId = ShareUtils.getString(this, Global.DEPARTMENTID, null);
        for (String s : bitkey.values()) {
            qiniuArray.add(s);
        }
        for (int i = 0; i < qiniuArray.size(); i++) {
            sb.append(qiniuArray.get(i) + ",");
        }
        // The scratch list is emptied so a repeated commit does not send earlier keys twice.
        qiniuArray.clear();
        sb.delete(sb.length() - 1, sb.length());
        Map<String, String> params = new HashMap<>();
        params.put("cfName", nameEt.getText().toString());
        params.put("cfPhoto", sb.toString());
        params.put("personNumber", numEt.getText().toString());
        // The department id comes from shared preferences and is sent under the same name used as
        // the preferences key.
        params.put(Global.DEPARTMENTID, departmentId);
        JSONObject jsonObject = new JSONObject(params);
        OkHttpUtils
                .postString()
                .url("https://app.example/server/enterprise/saveCompanyEngineerCetificate")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, ShareUtils.getString(this, Global.ACCESS_TOKEN, null))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only a reply whose result field equals the success value closes the
                            // activity group and opens the info screen; any other reply leaves the
                            // user here with no message.
                            if (json.optString(Global.RESULT).equals(Global.SUCCESS)) {
                                ActivityCollector.finishShortAll();
                                goTo(UploadgcsIntelActivity.this, GcsIntelinfoActivity.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Called by the adapter with a photo's local path. Removing it from both collections drops its
     * key from the count and the commit, and lets the same file be uploaded again.
     */
    @Override
    public void setPositionClick(String url) {
        bitkey.remove(url);
        set.remove(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the last bitmap kept in the field is recycled; bitmaps held by pending upload
        // callbacks are not touched here.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        System.gc();
    }
}
