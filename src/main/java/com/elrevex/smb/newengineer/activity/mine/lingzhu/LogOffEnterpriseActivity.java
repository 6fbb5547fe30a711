/*
 * Collects a written reason and attachments for a company deregistration request, then submits
 * them in one request. Attachments come from a document picker, a multi-image selector or the
 * camera. Each chosen file is size-checked and then uploaded directly if the token expiry stored
 * in shared preferences is still ahead of the current time; otherwise a new token is fetched first
 * and the upload runs afterwards. Each successful upload adds a FileBean to mFileList and a
 * thumbnail to the grid, and uses up one slot of MAX_UPLOAD_IMAGE, while deleting a thumbnail
 * frees the slot again. Reason text and earlier attachments passed in the launch extras prefill
 * the form, and a successful submission returns RESULT_OK and finishes.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.elrevex.smb.newengineer.Bean.FileBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.elrevex.smb.newengineer.adapter.minel.AddPicAdapter;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.Okhttp3Utils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.PhotoRotateUtil;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.interfacelistener.OnPostionsInterface;
import com.obravan.shenhangengineer.interfacelistener.OnSetOnAddlisterner;
import com.elrevex.smb.newengineer.Bean.Bossbean;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.ipaulpro.afilechooser.utils.NewFileUtils;
import com.squareup.okhttp.Request;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 功能描述:申请注销企业
 */

public class LogOffEnterpriseActivity extends AbsBaseActivity implements View.OnClickListener, OnPostionsInterface, OnSetOnAddlisterner {

    private EditText et_logOff_enterprise;
    private RecyclerView mRecyclerView;
    private AddPicAdapter addPicAdapter;
    private TextView tv_logOff_enterprise_logOff;
    /**
     * Remaining image slots, not a fixed maximum: it is used as the selector's pick count, lowered
     * once per prefilled or uploaded attachment and raised once per deletion, e.g. two prefilled
     * attachments leave 7.
     */
    protected int MAX_UPLOAD_IMAGE = 9;//最大0~9
    /**
     * The permission request codes (101, 102, 104) are matched in onRequestPermissionsResult and
     * the activity request codes (2 to 5) in onActivityResult, so values within each group must
     * stay distinct.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int CAMERA_PERMISSION = 102;
    protected static final int REQUEST_STORAGE_DOCUMENT = 104;
    protected static final int CHOOSE_CAMERA_REQUEST_CODE = 2;
    private static final int TAKE_PHOTO = 3;
    protected static final int CHOOSE_DOCUMENT = 4;
    protected static final int REQUEST_MANAGE_FILES_ACCESS = 5;
    /**
     * Replaced by each gallery result, so it holds only the latest selection.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * imagePath and imageUri are set by camera() before the capture starts and read back when the
     * TAKE_PHOTO result arrives.
     */
    protected String imagePath;
    protected Uri imageUri;
    /**
     * Numbers already returned by randomX, so camera file names differ within this activity
     * instance.
     */
    protected List<String> xList = new ArrayList<>();
    private Bitmap bitmap;
    private String TAG = "LogOffEnterpriseActivity";
    /**
     * File currently queued for upload, written by the camera branch and selectDocumentJudge;
     * callback objects copy it when they are constructed.
     */
    private File myFile;
    /**
     * Attachments sent on submit. setPositionsClick removes entries by the adapter's position, so
     * this list must be filled in the same order that thumbnails are added.
     */
    private List<FileBean> mFileList = new ArrayList<>();

    /**
     * Read from the launch extras in initDatas; of the three, only id is sent on submit.
     */
    private String id;
    private String rbCompanyInfoId;
    private String uciCancelReason;

    @Override
    protected int setLayout() {
        return R.layout.activity_log_off_enterprise;
    }

    /**
     * Creates et_logOff_enterprise and addPicAdapter, which initDatas writes to, so these must
     * exist before initDatas runs.
     */
    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("申请注销企业");
        setTabBackVisible(true);
        et_logOff_enterprise = (EditText) findViewById(R.id.et_logOff_enterprise);
        mRecyclerView = (RecyclerView) findViewById(R.id.addRecycler);
        tv_logOff_enterprise_logOff = (TextView) findViewById(R.id.tv_logOff_enterprise_logOff);

        GridLayoutManager m = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(m);
        // The adapter gets the slot count as an int value at this moment (9); later changes to the
        // field do not reach it.
        addPicAdapter = new AddPicAdapter(this, MAX_UPLOAD_IMAGE, "相关文件");
        mRecyclerView.setAdapter(addPicAdapter);
        ArrayList<Object> arrayList = new ArrayList<>();
        addPicAdapter.setDatas(arrayList);

        tv_logOff_enterprise_logOff.setOnClickListener(this);
    }

    /**
     * Requires the launching Intent to carry an extras bundle, because getExtras() is dereferenced
     * without a check.
     */
    @Override
    protected void initDatas() {
        Bundle extras = getIntent().getExtras();
        id = extras.getString("id");
        rbCompanyInfoId = extras.getString("rbCompanyInfoId");
        uciCancelReason = extras.getString("uciCancelReason");
        LogUtils.MyAllLogE("申请注销企业id：" + id);
        LogUtils.MyAllLogE("申请注销企业rbCompanyInfoId：" + rbCompanyInfoId);
        // A null list means there are no earlier attachments to restore.
        List<FileBean> logoutAttachmentList = (List<FileBean>) extras.getSerializable("logoutAttachmentList");
        if (!TextUtils.isEmpty(uciCancelReason)) {
            et_logOff_enterprise.setText(uciCancelReason);
        }
        if (logoutAttachmentList != null) {
            mFileList.addAll(logoutAttachmentList);
            // Each restored attachment shows its remote URL and uses one slot, e.g. three
            // attachments leave 6.
            for (FileBean fileBean : logoutAttachmentList) {
                String caFileUrl = fileBean.getCaFileUrl();
                addPicAdapter.addImg(caFileUrl);
                MAX_UPLOAD_IMAGE--;
            }
        }


    }

    /**
     * Called by the adapter when a thumbnail is deleted. The guard ignores positions past the end
     * of mFileList, e.g. with two entries, position 2 changes neither the list nor the slot count.
     */
    @Override
    public void setPositionsClick(int poistions) {
        LogUtils.MyAllLogE("删除的数据position：" + poistions);
        if (mFileList.size() > poistions) {
            mFileList.remove(poistions);
            MAX_UPLOAD_IMAGE++;
        }
    }

    /**
     * Text that is only whitespace counts as empty after trim(), so the request is blocked with a
     * prompt.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_logOff_enterprise_logOff:
                String trim = et_logOff_enterprise.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.showDialogToast(this, "请输入注销原因");
                } else {
                    setCommitHttp();
                }
                break;

        }
    }


    /**
     * 提交注销企业申请
     */
    private void setCommitHttp() {
        String trim = et_logOff_enterprise.getText().toString().trim();
        OkHttpUtils instains = OkHttpUtils.getInstance(this);

        Map<String, Object> map = new HashMap<>();

        map.put("logoutAttachmentList", mFileList);
        map.put("id", id);

        map.put("ciCanceledReason", trim);
        // The apply source is a fixed value, "22".
        map.put("ciApplySource", "22");

        // This JSON string is used only for the log line; postTokenArray receives the map itself.
        String jsonString = JSONArray.toJSONString(map);
        LogUtils.MyAllLogE("jsonString:" + jsonString);
        ToastUtils.showLoadingToast(this);
        instains.postTokenArray("https://boss.example/supplier/rbCompanyInfo/logout/submit", map, new LogOffHttpCallBakck(), true);
    }

    @Override
    public void setOnAddlisterner(View v) {
        // Hides the keyboard before the popup so it does not cover the options.
        hideSoftkey();
        initPopPhoto();
    }

    //弹出拍照选择框
    protected void initPopPhoto() {
        // popview is filled by setPopWindow, so this call must come before the findViewById
        // lookups below.
        setPopWindow(R.layout.popwindow_phots);
        TextView goAlbum = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView selectPic = (TextView) popview.findViewById(R.id.pop_photo_seletPic);
        selectPic.setVisibility(View.VISIBLE);
        TextView takep = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView cancel = (TextView) popview.findViewById(R.id.pop_photo_cacel);
        goAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择文件
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                //判断手机SDK是否大于等于30
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    //判断是否拥有权限
                    if (!Environment.isExternalStorageManager()) {
                        // On API 30 and above without all-files access, the system settings page
                        // for this package opens instead of the picker.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_MANAGE_FILES_ACCESS);
                    } else {
                        // The picker result comes back to onActivityResult with CHOOSE_DOCUMENT.
                        Utils.getAllData(CHOOSE_DOCUMENT, LogOffEnterpriseActivity.this);
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(LogOffEnterpriseActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Below API 30, the runtime storage permission is requested; a grant
                        // continues in the REQUEST_STORAGE_DOCUMENT case.
                        ActivityCompat.requestPermissions(LogOffEnterpriseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_DOCUMENT);
                    } else {
                        Utils.getAllData(CHOOSE_DOCUMENT, LogOffEnterpriseActivity.this);
                    }
                }
                // The popup is dismissed whichever branch ran, including while a permission prompt
                // is open.
                dispopwindow();
            }
        });
        selectPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相册选图
                pickImage();
                dispopwindow();
            }
        });
        takep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(LogOffEnterpriseActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // A grant continues in the CAMERA_PERMISSION case, which then calls camera().
                    ActivityCompat.requestPermissions(LogOffEnterpriseActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                } else {
                    camera();
                }
                dispopwindow();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
    }


    /**
     * 从相册中选择数据
     */
    protected void pickImage() {
        // The runtime check applies only from JELLY_BEAN, the level where READ_EXTERNAL_STORAGE
        // was introduced. A grant re-enters this method through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            MultiImageSelector selector = MultiImageSelector.create();
            selector.showCamera(false);
            // Limits one multi-pick to the slots left, e.g. 6 after three attachments.
            selector.count(MAX_UPLOAD_IMAGE);//同时上传图片个数
            selector.multi();
            selector.start(this, CHOOSE_CAMERA_REQUEST_CODE);
        }

    }

    private void camera() {
        // The random suffix keeps each capture in its own file in the external cache directory.
        imagePath = getExternalCacheDir() + "/output_image" + randomX() + ".jpg";
        File outputImage = new File(imagePath);
        // Any old file with the same name is replaced by an empty one. A creation failure is only
        // printed, and the capture is still launched.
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
        Intent inttent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the image to imageUri, so the TAKE_PHOTO result does not depend on the
        // returned Intent.
        inttent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(inttent, TAKE_PHOTO);
    }

    //随机数
    protected String randomX() {
        // Draws from 0 to 999 and recurses on a repeat, e.g. if "417" was already given out,
        // another number is drawn.
        Random random = new Random();
        String number = random.nextInt(1000) + "";
        if (xList.contains(number)) {
            return randomX();
        }
        xList.add(number);
        return number;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case checks only grantResults[0], the first permission in its request, which for
        // the camera request is CAMERA.
        switch (requestCode) {
            case REQUEST_STORAGE_DOCUMENT:// 相册文件
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.getAllData(CHOOSE_DOCUMENT, LogOffEnterpriseActivity.this);
                }
                break;
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION://相册权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }
                break;
            case CAMERA_PERMISSION://相机权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    String manufacturer = Build.MANUFACTURER;
                    // On the three listed manufacturers a denial passes silently; on other devices
                    // a dialog offers to open the permission settings page through
                    // PermissionPageUtils.
                    if (manufacturer.equals("Coolpad") || manufacturer.equals("vivo") || manufacturer.equals("OPPO")) {

                    } else {
                        DialogUtils.setAlertDialog(LogOffEnterpriseActivity.this, "温馨提示", "您已拒绝相机使用权限，请前往设置里修改权限。", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "前往设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionPageUtils permissionPageUtils = new PermissionPageUtils(LogOffEnterpriseActivity.this);
                                permissionPageUtils.jumpPermissionPage();
                                dialog.dismiss();
                            }
                        });
                    }
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results are processed only when a network is available; otherwise the selection
        // is dropped.
        if (data != null && requestCode == CHOOSE_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);

            LogUtils.MyAllLogE("//....activity   相册获取");

            if (NetUtils.isOpenNetwork(this)) {
                selectedPhotoList();
            }
        } else if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            LogUtils.MyAllLogE("//....activity   拍照");
            LogUtils.MyAllLogE("//....activity   拍照imageUri:" + imageUri);
            // imageUri is null when camera() has not run in this activity instance.
            if (imageUri != null) {
                // 压缩图片
                bitmap = Utils.decodeFile(imageUri, this);
                bitmap = CommonlyuUtils.decodeFile(imageUri, this);

                // The rotation angle is read from the file at imagePath.
                int degree = PhotoRotateUtil.getBitmapDegree(imagePath);
                bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);

                // The upload sends the file at imagePath, not the decoded bitmap.
                myFile = new File(imagePath);
                LogUtils.MyAllLogE("可以去上传。。。");
                long timeSecond = DateUtils.getTimeSecond();
                LogUtils.MyAllLogE("//..timeSecond：" + timeSecond);
                // A default of 0 means no stored expiry, so a token is fetched. For example, a
                // token fetched at 1000 with expires_in 7200 stores 8200, and uploads before 8200
                // go straight to setUpHttp.
                long validTime = ShareUtils.getLong(this, "validTime", 0);
                com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..有效token的validTime：" + validTime);
                if (timeSecond < validTime) {
                    com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..token有效：");
                    setUpHttp();
                } else {
                    OkHttpUtils.getInstance(this).getBoss3Token(new Boss3TokenCallBack());
                }

            } else {
                ToastUtils.showDialogToast(this, "拍照失败");
            }


        } else if (data != null && requestCode == CHOOSE_DOCUMENT && resultCode == Activity.RESULT_OK) {
            //从相册中获取文件过来视频
            getFilePath(data);//包括mp3文件、mp4文件、压缩文件等
        }
    }

    /**
     * Runs only when an access token is stored. Each path is passed through ratio with 1080 and
     * 720 and then rotated, but selectDocumentJudge uploads the original path. Each path starts
     * its own upload and overwrites myFile, which the callbacks copy when created.
     */
    private void selectedPhotoList() {

        String checked_token = com.elrevex.smb.newengineer.utils.ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        LogUtils.MyAllLogE("//.....相册选择  selectedPhotoList");

        if (!TextUtils.isEmpty(checked_token)) {
            if (mSelectPath != null && mSelectPath.size() > 0) {
                for (String tempSelected : mSelectPath) {//路径
                    bitmap = ratio(tempSelected, 1080, 720);
                    int degree = PhotoRotateUtil.getBitmapDegree(tempSelected);
                    bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);
                    selectDocumentJudge(tempSelected);
                }
            } else {
                // Shown when the selector returned no paths.
                ToastUtils.setCenter(this, "你传了相同的图片哦");
            }


        }
    }

    /**
     * The path is resolved by API level. Exceptions from resolving it or from selectDocumentJudge
     * are caught, logged and shown as a toast.
     */
    private void getFilePath(Intent data) {
        Uri uri = data.getData();
        Log.e("TAG", "...OOOOOuri:" + uri.toString());
        String path;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android7.0之上的获取绝对路径的方式
                path = NewFileUtils.getPathByUri4kitkat(this, uri);
            } else {
                path = FileUtils.getPath(this, uri);
            }
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "path:" + path);
            selectDocumentJudge(path);

        } catch (Exception e) {
            e.printStackTrace();
            com.elrevex.smb.newengineer.utils.LogUtils.e("报错：", e.toString());
            Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rejects files of 40 decimal MB or more. The integer division truncates, so 39,999,999 bytes
     * gives 39 and passes, while 40,000,000 gives 40 and is refused.
     */
    private void selectDocumentJudge(String path) {

        try {
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "path:" + path);
            myFile = new File(path);
            // size的单位B
            long size = com.obravan.shenhangengineer.util.Utils.getFileSize(myFile);
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "MB。。。。size：" + size);
            long info = (size / 1000 / 1000);
            if (info >= 40) {
                Toast.makeText(this, "您上传的文件过大，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }
            //可以去上传
            LogUtils.MyAllLogE("可以去上传。。。");
            long timeSecond = DateUtils.getTimeSecond();
            LogUtils.MyAllLogE("//..timeSecond：" + timeSecond);
            long validTime = ShareUtils.getLong(this, "validTime", 0);
            com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..有效token的validTime：" + validTime);
            // Uses the same token expiry check as the camera branch: upload now, or fetch a token
            // first and let Boss3TokenCallBack start the upload.
            if (timeSecond < validTime) {
                com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..token有效：");
                setUpHttp();
            } else {
                OkHttpUtils.getInstance(this).getBoss3Token(new Boss3TokenCallBack());

            }
        } catch (Exception e) {
            e.printStackTrace();
            com.elrevex.smb.newengineer.utils.LogUtils.e("报错：", e.toString());
            Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The UpFileCallBack built here copies myFile now, so the thumbnail it adds belongs to this
     * file even if myFile changes before the response.
     */
    private void setUpHttp() {
        //上传附件
        ToastUtils.showLoadingToast(this);
        Okhttp3Utils.getInstance(this).postHttpFile(new UpFileCallBack(), myFile);
    }

    //判断发布的enable
    private boolean preservationEnable() {
        String context = et_logOff_enterprise.getText().toString().trim();
        if (TextUtils.isEmpty(context)) {
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
        if (mFileList.size() <= 0) {
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }

        setTabPreviewTxtColor(getResources().getColor(R.color.m));
        return true;
    }

    //直接跳转页面
    private void setClearData() {
        String checked_token = com.elrevex.smb.newengineer.utils.ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (checked_token != null && checked_token.length() > 0) {
            MyActivityCollector.finishAll();
            ActivityCollector.finishAll();
            com.elrevex.smb.newengineer.utils.ShareUtils.clearAllData(this);
            XGPushManager.unregisterPush(this);
            Global.xglogin = false;
            Intent intent = new Intent(this, LoginCodeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Handles one upload result. The server's data field is JSON for the stored file, and it is
     * turned into an attachment record for mFileList.
     */
    private class UpFileCallBack implements FSSCallbackListener {
        /**
         * Copies myFile when the callback is constructed in setUpHttp.
         */
        private final File file = myFile;

        @Override
        public void onFailure(String str) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("上传文件失败str：" + str);
            ToastUtils.showDialogToast(LogOffEnterpriseActivity.this, "上传文件失败");
        }

        @Override
        public void onSuccess(Object obj) {
            // Dismisses the loading toast shown by setUpHttp, on both success and failure.
            ToastUtils.dismissLoadingToast();
            String str = obj.toString();
            LogUtils.MyAllLogE("上传文件str：" + str);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(str, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            if (success) {
                FileBean fileBean = FastJsonUtils.jsonToClass(data, FileBean.class);

                FileBean logOffFileBean = new FileBean();
                // Field mapping: fiOriginalName becomes caFileName, fiUrlAccess becomes caFileUrl
                // and id becomes caFileId.
                logOffFileBean.setCaFileName(fileBean.getFiOriginalName());
                logOffFileBean.setCaFileUrl(fileBean.getFiUrlAccess());
                logOffFileBean.setCaFileId(fileBean.getId());
                mFileList.add(logOffFileBean);
                // New uploads show the local file path, while restored attachments show their
                // remote URL.
                addPicAdapter.addImg(file.getPath());

                MAX_UPLOAD_IMAGE--;
            } else {
                // On a rejected upload no thumbnail, attachment or slot change is recorded.
                ToastUtils.showDialogToast(LogOffEnterpriseActivity.this, msg);
            }

        }
    }

    //注销企业
    private class LogOffHttpCallBakck implements FSSCallbackListener<Object> {

        /**
         * On success it returns RESULT_OK to the caller and finishes. On failure it shows the
         * server message only when that message is non-empty.
         */
        @Override
        public void onSuccess(Object obj) {
            ToastUtils.dismissLoadingToast();
            String str = obj.toString();
            LogUtils.MyAllLogE("注销企业 接口数据" + str);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(str, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            if (success) {
                setResult(RESULT_OK);
                finish();
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showDialogToast(LogOffEnterpriseActivity.this, msg);
                }
            }
        }

        @Override
        public void onFailure(String str) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("注销企业 onFailure" + str);
        }
    }

    /**
     * Refreshes the token and then repeats the upload. The file is copied when the callback is
     * created, because another selection may overwrite myFile before the token response arrives.
     */
    private class Boss3TokenCallBack implements OkHttpInterface {
        private final File file = myFile;

        @Override
        public void setHttpResponse(String url, String str) {
            long timeSecond = DateUtils.getTimeSecond();
            // An empty response does nothing, and no loader is open yet because setUpHttp has not
            // run.
            if (!TextUtils.isEmpty(str)) {
                Bossbean bossbean = FastJsonUtils.jsonToClass(str, Bossbean.class);
                String access_token = bossbean.getAccess_token();
                Integer expires_in = bossbean.getExpires_in();
                if (expires_in != null) {
                    int i1 = expires_in.intValue();
                    long validTime = 0;
                    validTime += i1;
                    // The expiry is stored as the current time plus expires_in, e.g. 1000 + 7200 =
                    // 8200, which the next upload compares against.
                    long validTime1 = timeSecond + validTime;
                    com.elrevex.smb.newengineer.utils.ShareUtils.setLong(LogOffEnterpriseActivity.this, "validTime", validTime1);
                }

                if (!TextUtils.isEmpty(access_token)) {
                    // Stored with a "Bearer " prefix under bossToken.
                    com.elrevex.smb.newengineer.utils.ShareUtils.setString(LogOffEnterpriseActivity.this, "bossToken", "Bearer " + access_token);
                    // The upload restarts through runOnUiThread, since it shows a toast and
                    // touches activity fields.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Restores the file captured for this request before setUpHttp reads
                            // myFile.
                            myFile = file;
                            setUpHttp();
                        }
                    });
                }
            }
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {
            // The failure toast is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showDialogToast(LogOffEnterpriseActivity.this, "上传文件失败");
                }
            });
        }
    }

}
