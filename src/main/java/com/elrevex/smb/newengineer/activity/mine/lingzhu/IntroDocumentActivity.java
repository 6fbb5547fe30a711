/*
 * Edits a company's introduction text and its attachment list, then saves them or hands them back
 * to the calling screen. initDatas loads the text, the attachments and several flags from the
 * intent, and MAX_UPLOAD_IMAGE counts the remaining slots, which start at nine. The add button
 * opens a popup offering a document, gallery pictures or a camera photo. Documents and camera
 * photos are uploaded through setUpHttp after a token expiry check; gallery pictures are uploaded
 * one request each and counted in countSelectPic until the whole batch has reported back.
 * mFileList, mUrlList and the grid adapter stay in the same order, so a deleted position removes
 * the matching entry from each, and the confirm button posts the text and mFileList or returns
 * them through setResult.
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
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.elrevex.smb.newengineer.Bean.FileBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.AddPicAdapter;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.Okhttp3Utils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.PhotoRotateUtil;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.interfacelistener.OnPostionsInterface;
import com.obravan.shenhangengineer.interfacelistener.OnSetOnAddlisterner;
import com.obravan.shenhangengineer.interfacelistener.PicClickInterface;
import com.elrevex.smb.newengineer.Bean.Bossbean;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.ipaulpro.afilechooser.utils.NewFileUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.MultipartBody;

/**
 * ClassName:介绍文档
 */
public class IntroDocumentActivity extends AbsBaseActivity implements View.OnClickListener, OnPostionsInterface,
        OnSetOnAddlisterner, PicClickInterface {
    /**
     * Request code for the capture started in camera(); onActivityResult handles it without
     * checking the returned Intent.
     */
    private final static int TAKE_PHOTO = 3;
    /**
     * Request code for the multi-image selector started in pickImage; onActivityResult matches it
     * only together with a non-null result Intent.
     */
    protected final static int CHOOSE_CAMERA_REQUEST_CODE = 2;
    /**
     * Permission request code from pickImage; a grant calls pickImage again so the selector opens
     * right away.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Permission request code for the camera; a grant calls camera(), and a denial may show a
     * dialog leading to the permission settings.
     */
    protected static final int CAMERA_PERMISSION = 102;
    /**
     * Storage permission request code used before Android 11; a grant opens the document chooser
     * with CHOOSE_DOCUMENT.
     */
    protected static final int REQUEST_STORAGE_DOCUMENT = 104;
    /**
     * Request code handed to Utils.getAllData; onActivityResult sends a result with this code and
     * non-null data to getFilePath.
     */
    protected static final int CHOOSE_DOCUMENT = 4;
    /**
     * Request code for the all-files-access settings page opened on Android 11 and later.
     */
    protected static final int REQUEST_MANAGE_FILES_ACCESS = 5;

    private EditText et_document;
    /**
     * Sent as "id" in both submit requests.
     */
    private String enterpriseId;
    private String uciIntroduction;
    /**
     * Read in setCommitHttp to choose between a network submit and a plain return to the caller.
     */
    private String uciApprovalStatus;

    /**
     * Absolute path of the latest camera output file; onActivityResult reads it back for the EXIF
     * rotation and as the file to upload.
     */
    protected String imagePath;
    protected Uri imageUri;
    /**
     * Remaining attachment slots. Starts at 9, is lowered by the attachments loaded in initDatas,
     * decremented by each kept upload and incremented by each deletion. With 3 loaded attachments
     * it holds 6, so the selector allows at most 6 picks.
     */
    protected int MAX_UPLOAD_IMAGE = 9;// 上传游图片限制
    private RecyclerView mRecyclerView;
    private AddPicAdapter addPicAdapter;
    /**
     * Paths returned by the image selector for the current batch; its size is the number of
     * reports restoreStatus waits for.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Random suffixes already used for camera file names in this activity instance.
     */
    protected List<String> xList = new ArrayList<>();
    private Bitmap bitmap;
    /**
     * File sent by setUpHttp; both the camera branch and selectDocumentJudge set it, so the one
     * set last is the one uploaded.
     */
    private File myFile;
    private String TAG = "IntroDocumentActivity";
    /**
     * Attachments sent as companyAttachmentList on confirm; their order matches the grid.
     */
    private List<FileBean> mFileList = new ArrayList<>();
    private boolean readOnly;
    /**
     * True when the intent marks the company info as approved; setCommitHttp then posts to the
     * update endpoint.
     */
    private boolean uciApprovalPass = false;
    private LinearLayout ll_document_tips;
    private TextView tv_tips;
    /**
     * Image URLs or local paths for the preview opened by setOnShowPosiClick; index i is the same
     * picture as grid position i.
     */
    private List<String> mUrlList = new ArrayList<>();
    private int mPicPosition;
    /**
     * Number of pictures in the current gallery batch whose upload has ended, successful or not;
     * reset to 0 when each batch starts.
     */
    private int countSelectPic = 0;
    /**
     * False while a gallery batch is uploading; setOnAddlisterner opens no popup until
     * restoreStatus sets it back to true.
     */
    private boolean showSelectFlag = true;
    /**
     * Divider shown in read-only mode only when both text and attachments exist.
     */
    private View line_check;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("介绍文档");
        setTabBackVisible(true);
        setTabPreviewTxt("确定", true);
        setTabPreviewTxtColor(getResources().getColor(R.color.m));
        et_document = (EditText) byView(R.id.et_document);
        mRecyclerView = (RecyclerView) findViewById(R.id.addRecycler);
        ll_document_tips = (LinearLayout) findViewById(R.id.ll_document_tips);
        line_check = findViewById(R.id.line_check);
        tv_tips = (TextView) findViewById(R.id.tv_tips);

        // The grid manager set a few lines below replaces this vertical one, so the list is laid
        // out in three columns.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        GridLayoutManager gridlManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridlManager);
        // The adapter gets the slot limit as an int copied at this moment; later changes to
        // MAX_UPLOAD_IMAGE do not reach it through this argument.
        addPicAdapter = new AddPicAdapter(this, this, MAX_UPLOAD_IMAGE, "企业介绍文档");
        mRecyclerView.setAdapter(addPicAdapter);

        // The adapter starts with an empty list; initDatas adds loaded attachment URLs to it with
        // addImg.
        ArrayList<Object> mPicPathList = new ArrayList<>();
        addPicAdapter.setDatas(mPicPathList);

        et_document.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit only recolors the confirm text; the typed text is read again when
                // confirm is clicked.
                preservationEnable();
            }
        });
    }

    /**
     * Recolors the confirm text and returns true in every case, so onClick always goes on to
     * setCommitHttp; empty text is submitted as an empty string.
     */
    private boolean preservationEnable() {
        String document = et_document.getText().toString().trim();
        setTabPreviewTxtColor(getResources().getColor(R.color.m));
        return true;
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        enterpriseId = intent.getStringExtra("enterpriseId");
        uciIntroduction = intent.getStringExtra("uciIntroduction");

        // The extra is read as a serialized FileBean list; a missing extra yields null, which is
        // replaced by an empty list so later add and remove calls work.
        mFileList = (List<FileBean>) intent.getSerializableExtra("companyAttachmentList");
        if (mFileList == null) {
            mFileList = new ArrayList<>();
        }
        readOnly = intent.getBooleanExtra("readOnly", false);
        uciApprovalStatus = intent.getStringExtra("uciApprovalStatus");
        uciApprovalPass = intent.getBooleanExtra("uciApprovalPass", false);

        if (!TextUtils.isEmpty(uciIntroduction)) {
            et_document.setText(uciIntroduction);
        }

        if (mFileList != null && mFileList.size() > 0) {
            // Loaded attachments use up slots; for example, 4 loaded attachments leave 9 - 4 = 5.
            MAX_UPLOAD_IMAGE = MAX_UPLOAD_IMAGE - mFileList.size();
            // Each URL is added to mUrlList and to the grid in list order, so grid position i,
            // mFileList index i and mUrlList index i all refer to the same file.
            for (FileBean fileBean : mFileList) {
                String caFileUrl = fileBean.getCaFileUrl();
                mUrlList.add(caFileUrl);
                addPicAdapter.addImg(caFileUrl);
            }
        }

        // Read-only mode hides the confirm text, the edit box and the tips row, switches the
        // adapter to read-only and shows the introduction in tv_tips instead.
        if (readOnly) {
            setTabPreviewTxtVisible(false);
            et_document.setFocusable(false);
            addPicAdapter.setDataReadOnly(true);
            ll_document_tips.setVisibility(View.GONE);
            et_document.setVisibility(View.GONE);
            tv_tips.setText("");

            if (!TextUtils.isEmpty(uciIntroduction)) {
                tv_tips.setText(uciIntroduction);

                // The divider appears only when there is both text above it and attachments below
                // it.
                if (mFileList != null && mFileList.size() > 0) {
                    line_check.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setPositionsClick(int position) {
        // Called with the grid position of a deleted picture.
        LogUtils.MyAllLogE("删除的数据position：" + position);
        // The bounds check skips positions that have no entry; a slot is given back only when an
        // attachment was actually removed.
        if (mFileList.size() > position) {
            mFileList.remove(position);
            MAX_UPLOAD_IMAGE++;
        }
        if (mUrlList.size() > position) {
            mUrlList.remove(position);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the confirm text is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview:
                if (preservationEnable()) {
                    setCommitHttp();
                }
                break;
        }
    }

    //提交介绍文档
    private void setCommitHttp() {
        // Builds the request map shared by both endpoints; the text is added later under a
        // different key for each endpoint.
        String document = et_document.getText().toString().trim();
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("companyAttachmentList", mFileList);
        map.put("interfaceCategory", "6");
        map.put("id", enterpriseId);
        // The JSON string is built before the text key is added and is used only for the log; the
        // requests are sent from the map itself.
        String jsonString = JSONArray.toJSONString(map);
        LogUtils.MyAllLogE("jsonString:" + jsonString);

        // There are three cases. Approved info goes to the update endpoint with the key
        // ciIntroduction. A non-empty status other than "11" returns the data to the caller
        // without a request. An empty status or "11" is submitted with the key uciIntroduction.
        // For example, status "11" takes the submit request and status "2" takes the local return.
        if (uciApprovalPass) {//已经认证通过
            ToastUtils.showLoadingToast(this);
            map.put("ciIntroduction", document);
            okHttpUtils.postTokenArray("https://portal.example/supplier/rbCompanyInfo/otherInfo/update", map, new OtherHttpCallBakck(), true);
        } else {
            if (!TextUtils.isEmpty(uciApprovalStatus) && !uciApprovalStatus.equals("11")) {
                Intent intent = new Intent();
                // The result uses the same extra keys that initDatas reads, companyAttachmentList
                // and uciIntroduction, with the list passed as Serializable.
                intent.putExtra("companyAttachmentList", (Serializable) mFileList);
                intent.putExtra("uciIntroduction", document);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ToastUtils.showLoadingToast(this);
                map.put("uciIntroduction", document);
                okHttpUtils.postTokenArray("https://portal.example/supplier/ruUnregisteredCompanyInfo/otherInfo/submit", map, new OtherHttpCallBakck(), true);
            }
        }
    }

    /**
     * 提交介绍文档回调
     */
    private class OtherHttpCallBakck implements FSSCallbackListener<Object> {
        /**
         * Both endpoints answer with a SupplyBean. On success the screen closes with RESULT_OK and
         * no data, and any non-empty message is shown whether or not the request succeeded.
         */
        @Override
        public void onSuccess(Object str) {
            ToastUtils.dismissLoadingToast();
            String string = str.toString();
            LogUtils.MyAllLogE("///介绍文档提交" + string);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            if (success) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(IntroDocumentActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String str) {
            // A failed request only closes the loading toast; the screen stays open with its
            // edits.
            ToastUtils.dismissLoadingToast();
        }
    }

    @Override
    public void setOnAddlisterner(View view) {
        // The keyboard is hidden before the popup opens over the screen.
        hideSoftkey();
        LogUtils.MyAllLogE("点击了。。。view");
        // No popup opens while a gallery batch is still uploading or when no slots are left; with
        // MAX_UPLOAD_IMAGE at 0 a tap does nothing.
        if (showSelectFlag && MAX_UPLOAD_IMAGE > 0) {
            initPopPhoto();
        }
    }

    protected void initPopPhoto() {
        // setPopWindow inflates this layout into popview, which the lookups below read.
        setPopWindow(R.layout.popwindow_phots);
        TextView phoneAlbum = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView seletPic = (TextView) popview.findViewById(R.id.pop_photo_seletPic);
        seletPic.setVisibility(View.VISIBLE);
        TextView photoPhot = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView phoneCancel = (TextView) popview.findViewById(R.id.pop_photo_cacel);
        phoneAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] MANAGE_FILES_ACCESS = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };

                // On Android 11 and later the document path needs all-files access, which is
                // granted on a system settings page rather than through a runtime dialog; without
                // it the settings page opens instead of the chooser.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        Utils.getAllData(CHOOSE_DOCUMENT, IntroDocumentActivity.this);
                    } else { //request for the permission
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_MANAGE_FILES_ACCESS);
                    }
                } else {
                    // Before Android 11, a missing write permission triggers a request for both
                    // storage permissions; onRequestPermissionsResult opens the chooser when the
                    // first one is granted.
                    if (ContextCompat.checkSelfPermission(IntroDocumentActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(IntroDocumentActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_DOCUMENT);
                    } else {
                        Utils.getAllData(CHOOSE_DOCUMENT, IntroDocumentActivity.this);
                    }
                }
                // The popup closes in every branch, including while a permission dialog or the
                // settings page is showing.
                dispopwindow();
            }
        });

        seletPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickImage may ask for the read permission first; a grant reopens the selector
                // from onRequestPermissionsResult.
                pickImage();
                dispopwindow();
            }
        });

        photoPhot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the camera permission is checked; the request also asks for read storage,
                // but the result handler looks only at the first entry, the camera.
                if (ContextCompat.checkSelfPermission(IntroDocumentActivity.this, Manifest.
                        permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(IntroDocumentActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                } else {
                    camera();
                }
                dispopwindow();
            }
        });

        phoneCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
    }

    /**
     * 获取资源
     */
    protected void pickImage() {
        // On Jelly Bean and later, the read permission is needed before the selector opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // 打开相册
            MultiImageSelector selector = MultiImageSelector.create();
            selector.showCamera(false);// 不显示相机
            // The selector is capped at the remaining slots, so one batch cannot overfill the
            // list; with 5 slots, at most 5 pictures come back.
            selector.count(MAX_UPLOAD_IMAGE);// 最多数量
            selector.multi();// 选择模式; single 单选，multi 多选
            // The result arrives in onActivityResult under CHOOSE_CAMERA_REQUEST_CODE, with the
            // paths in the select_result extra.
            selector.start(this, CHOOSE_CAMERA_REQUEST_CODE);
        }
    }

    /**
     * 打开相机，拍照
     */
    private void camera() {
        // 在外部缓存目录创建拍照输出文件
        imagePath = getExternalCacheDir() + "/output_image" + randomX() + ".jpg";
        // Any existing file with the same name is deleted and an empty one is created, so the
        // camera app writes into a fresh file; an IOException here is only printed.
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
            imageUri = FileProvider.getUriForFile(IntroDocumentActivity.this, Global.FILEPROVIDER_AUTHORITY, outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        // 启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full photo to imageUri, and onActivityResult
        // later reads it from imagePath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    protected String randomX() {
        // nextInt(1000) gives 0 to 999. A value already in xList is drawn again recursively, so
        // each camera file name is used once per activity instance, for example
        // output_image42.jpg.
        String number = "" + new Random().nextInt(1000);
        if (xList.contains(number)) {
            return randomX();
        } else {
            xList.add(number);
            return String.valueOf(number);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each case checks only the first grant result, which belongs to the first permission in
        // the request array.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }
                break;
            case CAMERA_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // For the three manufacturer names below, a denial ends here with no dialog;
                    // any other device gets a dialog with a button to the permission settings
                    // page.
                    String MANUFACTURER = android.os.Build.MANUFACTURER;
                    if (MANUFACTURER.equals("Coolpad") || MANUFACTURER.equals("vivo") || MANUFACTURER.equals("OPPO")) {
                        return;
                    }
                    DialogUtils.setAlertDialog(IntroDocumentActivity.this, "温馨提示", "您已拒绝相机使用权限，请前往设置里修改权限。", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "前往设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(IntroDocumentActivity.this);
                            permissionPageUtils.jumpPermissionPage();
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case REQUEST_STORAGE_DOCUMENT:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.getAllData(CHOOSE_DOCUMENT, this);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图库选择返回
        if (data != null && requestCode == CHOOSE_CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The selector returns absolute file paths, which replace the previous batch.
            mSelectPath = data.getStringArrayListExtra("select_result");
            LogUtils.MyAllLogE("//....activity   相册获取");
            // Cleared before the uploads start so the add popup cannot open mid-batch.
            showSelectFlag = false;
            // Without a network the selection is dropped and the add button is enabled again.
            if (NetUtils.isOpenNetwork(this)) {
                selectedPhotoList();
            } else {
                showSelectFlag = true;
            }
        } else if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) { // 照相拍照
            // This branch has no null check on data because the photo is written to imageUri, and
            // camera apps often return no Intent when EXTRA_OUTPUT is set.
            LogUtils.MyAllLogE("//....activity   拍照");
            LogUtils.MyAllLogE("//....activity   拍照imageUri:" + imageUri);
            if (imageUri != null) {
                bitmap = Utils.decodeFile(imageUri, this);
                bitmap = CommonlyuUtils.decodeFile(imageUri, this);
                // The EXIF orientation of the saved file gives the angle that turns the bitmap
                // upright.
                int degree = PhotoRotateUtil.getBitmapDegree(imagePath);

                bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);

                // The upload sends the file at imagePath, not the decoded bitmap.
                myFile = new File(imagePath);
                long timeSecond = DateUtils.getTimeSecond();
                LogUtils.MyAllLogE("//..timeSecond：" + timeSecond);
                // validTime is the stored token expiry, in the same seconds as
                // DateUtils.getTimeSecond; its default of 0 makes the first run always fetch a
                // token. For example, with validTime 1000, a time of 999 uploads directly and a
                // time of 1000 fetches a new token first.
                long validTime = ShareUtils.getLong(this, "validTime", 0);
                com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..有效token的validTime：" + validTime);
                if (timeSecond < validTime) {
                    com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..token有效：");
                    setUpHttp();
                } else {
                    //获取boss3token
                    OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
                    // Boss3TokenCallBack stores the new token and its expiry, then calls setUpHttp
                    // itself.
                    okHttpUtils.getBoss3Token(new Boss3TokenCallBack());
                }
            } else {
                // A null imageUri means no output file was set up for this capture.
                ToastUtils.showDialogToast(this, "拍照失败");
            }

        } else if (data != null && requestCode == CHOOSE_DOCUMENT && resultCode == Activity.RESULT_OK) {
            // getFilePath turns the returned content Uri into a file path.
            getFilePath(data);
        }
    }

    /**
     * 选择文档的路径
     */
    private void getFilePath(Intent data) {
        // Android N and later use the NewFileUtils resolver and older versions use
        // FileUtils.getPath; any exception from resolving or checking the path shows a "File
        // select error" toast.
        Uri uri = data.getData();
        Log.e("TAG", "...OOOOOuri:" + uri.toString());
        try {
            String path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = NewFileUtils.getPathByUri4kitkat(this, uri);
            } else {
                path = FileUtils.getPath(IntroDocumentActivity.this, uri);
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
     * 判断文档大小是否超出40M,并判断token有效性后上传
     *
     * @param path 文档路径
     */
    private void selectDocumentJudge(String path) {
        try {
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "path:" + path);
            myFile = new File(path);
            //获取文件大小
            long size = com.obravan.shenhangengineer.util.Utils.getFileSize(myFile);
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "MB。。。。size：" + size);
            // Integer division by 1000 twice gives whole decimal megabytes, rounded down:
            // 39,999,999 bytes gives 39 and passes, while 40,000,000 gives 40 and is rejected.
            long length = size / 1000 / 1000;
            if (length >= 40) {
                Toast.makeText(IntroDocumentActivity.this,"您上传的文件过大，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }

            LogUtils.MyAllLogE("可以去上传。。。");
            // Same token expiry check as the camera branch: a valid token uploads at once,
            // otherwise a token is fetched and Boss3TokenCallBack starts the upload.
            long timeSecond = DateUtils.getTimeSecond();
            LogUtils.MyAllLogE("//..timeSecond：" + timeSecond);
            long validTime = ShareUtils.getLong(this, "validTime", 0);
            com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..有效token的validTime：" + validTime);
            if (timeSecond < validTime) {
                com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..token有效：");
                setUpHttp();
            } else {
                //获取boss3token
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
                okHttpUtils.getBoss3Token(new Boss3TokenCallBack());
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.elrevex.smb.newengineer.utils.LogUtils.e("报错：", e.toString());
            Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 上传文件
     */
    private void setUpHttp() {
        // Uploads whatever myFile holds at call time; UpFileCallBack closes the loading toast in
        // both outcomes.
        ToastUtils.showLoadingToast(this);
        Okhttp3Utils okhttp3Utils = Okhttp3Utils.getInstance(this);
        okhttp3Utils.postHttpFile(new UpFileCallBack(), myFile);
    }


    /**
     * 上传文件回调
     */
    private class UpFileCallBack implements FSSCallbackListener {
        @Override
        public void onSuccess(Object str) {
            ToastUtils.dismissLoadingToast();
            String s = str.toString();
            LogUtils.MyAllLogE("上传文件str：" + s);
            // The response envelope carries the uploaded file's record as a JSON string in data.
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(s, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            if (success) {
                FileBean fileBean = FastJsonUtils.jsonToClass(data, FileBean.class);
                // The server's file record is copied into a new FileBean using the caFile fields
                // that mFileList and the submit request use.
                FileBean bean = new FileBean();
                bean.setCaFileName(fileBean.getFiOriginalName());
                bean.setCaFileUrl(fileBean.getFiUrlAccess());
                bean.setCaFileId(fileBean.getId());
                // Only an attachment with a returned access URL is kept and shown in the grid, so
                // the grid and mFileList keep the same positions.
                if (fileBean.getFiUrlAccess() != null){
                    mFileList.add(bean);
                    MAX_UPLOAD_IMAGE--;
                    // Unlike gallery uploads, which show the local path, this path shows the
                    // server access URL in the grid and in the preview list.
                    addPicAdapter.addImg(fileBean.getFiUrlAccess());
                    mUrlList.add(fileBean.getFiUrlAccess());
                }
                preservationEnable();
            } else
                ToastUtils.showDialogToast(IntroDocumentActivity.this, msg);
        }

        @Override
        public void onFailure(String str) {
            // A failed upload only closes the loading toast; nothing is added.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("上传文件失败str：" + str);
        }
    }

    /**
     * 获取bossToken接口回调
     */
    private class Boss3TokenCallBack implements OkHttpInterface {
        @Override
        public void setHttpResponse(String str, String requestData) {
            // The time is read before parsing, so the expiry counts from the moment the response
            // arrived.
            long timeSecond = DateUtils.getTimeSecond();
            com.elrevex.smb.newengineer.utils.LogUtils.e("//获取的token...", TextUtils.isEmpty(requestData) ? "empty" : "received");
            if (!TextUtils.isEmpty(requestData)) {
                Bossbean bean = FastJsonUtils.jsonToClass(requestData, Bossbean.class);
                String access_token = bean.getAccess_token();
                Integer expires_in = bean.getExpires_in();
                if (expires_in != null) {
                    // The expiry is now plus expires_in; for example, at 5000 with expires_in 3600
                    // the stored validTime is 8600, and later checks skip the token request until
                    // then.
                    long validTime = timeSecond + expires_in;
                    com.elrevex.smb.newengineer.utils.ShareUtils.setLong(IntroDocumentActivity.this, "validTime", validTime);
                }
                if (!TextUtils.isEmpty(access_token)) {
                    LogUtils.MyAllLogE("//access_token received");
                    // Stored with the "Bearer " prefix so multiplePicUpHttp can send it directly
                    // as the Authorization header.
                    com.elrevex.smb.newengineer.utils.ShareUtils.setString(IntroDocumentActivity.this, "bossToken", "Bearer " + access_token);
                    // The upload is started through runOnUiThread because setUpHttp shows a
                    // loading toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setUpHttp();
                        }
                    });
                }
            }
        }

        @Override
        public void setHttpFailure(String str, Request request, IOException e) {
            // Failure handling touches views, so it runs on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.dismissLoadingToast();
                    ToastUtils.showDialogToast(IntroDocumentActivity.this, "网络请求异常，请稍后重试");
                }
            });
        }
    }

    /**
     * Uploads each path of the current batch. The access token under Global.ACCESS_TOKEN must be
     * present; without it nothing is uploaded and the add button is enabled again.
     */
    private void selectedPhotoList() {
        String token = com.elrevex.smb.newengineer.utils.ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        LogUtils.MyAllLogE("//.....相册选择  selectedPhotoList");
        // The counter is reset so that restoreStatus measures only this batch.
        countSelectPic = 0;
        if (!TextUtils.isEmpty(token)) {
            if (mSelectPath != null && mSelectPath.size() > 0) {
                for (int i = 0; i < mSelectPath.size(); i++) {
                    final String path1 = mSelectPath.get(i);
                    // ratio and the rotation below work on a decoded bitmap; the upload itself
                    // reads the file at path1.
                    bitmap = ratio(path1, 1080f, 720f);

                    int degree = PhotoRotateUtil.getBitmapDegree(path1);
                    //把图片旋转为正的方向
                    bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);
                    LogUtils.MyAllLogE("选择的path:" + path1);
                    // Each picture's upload starts in turn without waiting, so the requests of one
                    // batch run at the same time and can finish in any order.
                    selectMultiplePic(path1);
                }
            } else {
                // An empty selection re-enables the add button after the toast.
                ToastUtils.setCenter(this, "你传了相同的图片哦");
                showSelectFlag = true;
            }
        } else {
            showSelectFlag = true;
        }
    }

    /**
     * 多张照片上传
     */
    private void selectMultiplePic(final String path) {
        // Decides for each picture whether the stored token is still valid. With a valid token the
        // picture is uploaded only while slots remain; with an expired one, getBoss3Token fetches
        // a token for this picture alone. MAX_UPLOAD_IMAGE falls only when an upload succeeds, so
        // every picture in a batch sees the value from before the batch, which the selector cap
        // already keeps in range.
        try {
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "selectMultiplePic。。。path:" + path);
            File file = new File(path);
            LogUtils.MyAllLogE("可以去上传。。。");
            long timeSecond = DateUtils.getTimeSecond();
            LogUtils.MyAllLogE("//..timeSecond：" + timeSecond);
            long validTime = ShareUtils.getLong(this, "validTime", 0);
            com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..有效token的validTime：" + validTime);
            if (timeSecond < validTime) {
                com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..token有效：");
                if (MAX_UPLOAD_IMAGE > 0) {
                    multiplePicUpHttp(file, path);
                }
            } else {
                //获取boss3token
                getBoss3Token(file, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.elrevex.smb.newengineer.utils.LogUtils.e("报错：", e.toString());
            Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取bossToken
     */
    private void getBoss3Token(final File file, final String path) {
        // Requests a token with the OkHttp 2 client, separate from the OkHttp 3 client used for
        // uploads; both callbacks below run on a background thread, so their view work is posted
        // with runOnUiThread.
        Log.e(TAG, "////异步post请求https://boss.example/api/us-uaa/oauth/token");
        MediaType JSON = MediaType.parse("application/json");
        // The request has an empty JSON body; its parameters travel in the query string.
        RequestBody requestBody = RequestBody.create(JSON, "");
        Request request = new Request.Builder().url("https://boss.example/api/us-uaa/oauth/token?username=YOUR_USERNAME&password=YOUR_PASSWORD&grant_type=password&client_secret=YOUR_CLIENT_SECRET&client_id=app")
                .addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON)
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                // On a failed token request, the loading toast is closed on the UI thread and the
                // picture is counted without being shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.dismissLoadingToast();
                        ToastUtils.showDialogToast(IntroDocumentActivity.this, "网络请求异常，请稍后重试");
                        countSelectPic++;
                        restoreStatus(null);
                    }
                });
                Log.e(TAG, "////获取token......onFailure" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
                // The body is read once as a string, since a response body can be consumed only a
                // single time.
                final String responseBody = response.body().string();
                int code = response.code();
                Log.e(TAG, "获取到了boss3token, code:" + code);
                // Only status 200 is parsed; any other code counts as a finished picture so the
                // batch can still complete.
                if (code == 200) {
                    Bossbean bil = FastJsonUtils.jsonToClass(responseBody, Bossbean.class);
                    String access_token = bil.getAccess_token();
                    Integer expires_in = bil.getExpires_in();
                    long timeSecond = DateUtils.getTimeSecond();
                    if (expires_in != null) {
                        // Stores the expiry and the Bearer token in the same way as
                        // Boss3TokenCallBack, so later pictures and later uploads reuse the token
                        // while it is valid.
                        long validTime = timeSecond + expires_in;
                        com.elrevex.smb.newengineer.utils.ShareUtils.setLong(IntroDocumentActivity.this, "validTime", validTime);
                    }
                    if (!TextUtils.isEmpty(access_token)) {
                        LogUtils.MyAllLogE("//access_token received");
                        com.elrevex.smb.newengineer.utils.ShareUtils.setString(IntroDocumentActivity.this, "bossToken", "Bearer " + access_token);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The slot check is repeated on the UI thread, where
                                // MAX_UPLOAD_IMAGE is changed.
                                if (MAX_UPLOAD_IMAGE > 0) {
                                    multiplePicUpHttp(file, path);
                                }
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showDialogToast(IntroDocumentActivity.this, "网络请求异常，请稍后重试");
                            countSelectPic++;
                            restoreStatus(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * 选择多个图片上传
     */
    private void multiplePicUpHttp(File file, final String path) {
        // Each picture shows the loading toast; restoreStatus closes it 1500 ms after the last
        // picture of the batch reports.
        ToastUtils.showLoadingToast(this);
        // The stored value already carries the "Bearer " prefix; the empty default sends an empty
        // Authorization header.
        String boss_BearerToken = com.elrevex.smb.newengineer.utils.ShareUtils.getString(this, "bossToken", "");
        LogUtils.MyAllLogE("bossToken present:" + !TextUtils.isEmpty(boss_BearerToken));
        // A new client is built for each picture.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        // The form carries a fixed supplier-dev field and the file under the part name "file" with
        // its own file name; the media type string is passed as written.
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("supplier-dev", "android")
                .addFormDataPart("file", file.getName(), okhttp3.RequestBody.create(okhttp3.MediaType.parse("/*"), file));
        okhttp3.Request request = new okhttp3.Request.Builder()
                .addHeader("Authorization", boss_BearerToken)
                .url("https://boss.example/api/us-basic/fileInfo/upload")//地址
                .post(requestBody.build())//添加请求体
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A transport failure counts the picture as finished without adding it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.dismissLoadingToast();
                        countSelectPic++;
                        restoreStatus(null);
                    }
                });
                LogUtils.MyAllLogE("上传失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // A non-2xx response stops here before the body is parsed; its body is closed and
                // the picture is counted without being shown.
                if (!response.isSuccessful()) {
                    response.body().close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            countSelectPic++;
                            restoreStatus(null);
                        }
                    });
                    // The IOException is thrown after the counter update has been posted, so it
                    // only ends this callback.
                    throw new IOException("Unexpected code " + response);
                }
                final String responseBody = response.body().string();
                LogUtils.MyAllLogE("上传文件responseBody：" + responseBody);
                SupplyBean supplyBean = FastJsonUtils.jsonToClass(responseBody, SupplyBean.class);
                final boolean success = supplyBean.isSuccess();
                supplyBean.getMsg();
                // data holds the uploaded file record as JSON, which is parsed on the UI thread
                // below.
                final String data = supplyBean.getData();
                if (success) {
                    // This runs on the OkHttp callback thread, and several uploads of one batch
                    // can finish at once. The shared list and counters are changed on the UI
                    // thread, like every other change to them.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FileBean fileBean = FastJsonUtils.jsonToClass(data, FileBean.class);
                            FileBean bean = new FileBean();
                            bean.setCaFileName(fileBean.getFiOriginalName());
                            bean.setCaFileUrl(fileBean.getFiUrlAccess());
                            bean.setCaFileId(fileBean.getId());
                            countSelectPic++;
                            // The attachment is recorded and shown in the grid only when the
                            // server returned an access URL; either way it counts toward batch
                            // completion.
                            if (fileBean.getFiUrlAccess() != null) {
                                mFileList.add(bean);
                                MAX_UPLOAD_IMAGE--;
                                // The grid and mUrlList receive the local path, while mFileList
                                // holds the server URL from bean.
                                restoreStatus(path);
                            } else {
                                restoreStatus(null);
                            }
                            preservationEnable();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A response whose success flag is false adds nothing but still
                            // counts, so the batch can finish.
                            countSelectPic++;
                            restoreStatus(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * 图片适配器
     */
    private void restoreStatus(final String path) {
        // Records the end of one picture's upload. It posts its work to the UI thread itself, so
        // callers on any thread can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Adds the local path of an uploaded picture to the grid and the preview list. A
                // null path only records the count.
                if (path != null) {
                    addPicAdapter.addImg(path);
                    mUrlList.add(path);
                }

                // The batch ends when the counter reaches the selection size, for example on the
                // third report of a three-picture batch. The add button is then enabled again
                // after 1000 ms and the loading toast closed after 1500 ms. If mSelectPath is
                // null, the flag is not reset here.
                if (mSelectPath != null && countSelectPic == mSelectPath.size()) {
                    // Created on the UI thread, each Handler posts to the main looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.MyAllLogE("数据修改：" + showSelectFlag);
                            showSelectFlag = true;
                        }
                    }, 1000);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.dismissLoadingToast();
                        }
                    }, 1500);
                }
            }
        });

    }

    @Override
    protected int setLayout() {
        // Layout resource for this screen, returned to the base class.
        return R.layout.activity_intro_document;
    }

    /**
     * mUrlList follows the pictures added to and deleted from the grid, so positions match the
     * grid.
     */
    @Override
    public void setOnShowPosiClick(int picPosition) {
        mPicPosition = picPosition;
        LogUtils.MyAllLogE("mPicPosition" + mPicPosition);
        // showImage is inherited from the base class; it receives tv_tips, the tapped position and
        // mUrlList.
        showImage(tv_tips, mPicPosition, mUrlList);
    }
}
