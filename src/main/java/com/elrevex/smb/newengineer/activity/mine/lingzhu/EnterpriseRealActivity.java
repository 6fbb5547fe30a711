/*
 * Runs the enterprise real-name verification form: a company name, a choice between legal
 * representative and non-legal person, one business-licence file, one authorisation file, and a
 * capped list of other images. A tap on any upload target stores the target in upType, opens the
 * picker popup, and routes the chosen album image, document or camera shot through
 * onActivityResult. From there the file reaches myFile, and setUpHttp uploads it once a
 * file-service token valid by the saved validTime is in place. The upload response becomes a
 * FileBean that is placed in the slot upType names and shown there, and preservationEnable
 * recolours the confirm text after each change. commitHttp gathers the name, the flag and every
 * stored FileBean, then posts them to the change or submit endpoint or hands them back to the
 * caller through setResult.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.Bean.FileBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.TouchImageView;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.AddPicAdapter;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.PhotoRotateUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.interfacelistener.OnPostionsInterface;
import com.obravan.shenhangengineer.interfacelistener.OnSetOnAddlisterner;
import com.elrevex.smb.newengineer.Bean.Bossbean;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.Utils;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.ipaulpro.afilechooser.utils.NewFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 企业实名认证
 */
public class EnterpriseRealActivity extends AbsBaseActivity implements OnPostionsInterface, OnSetOnAddlisterner {
    /**
     * 获取存储的权限
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Request code for asking for camera plus read-storage permission before camera() runs;
     * onRequestPermissionsResult handles the answer.
     */
    protected static final int CAMERA_PERMISSION = 102;
    /**
     * Request code used below Android 11 when the document chooser needs storage permission; a
     * grant opens the chooser straight away.
     */
    protected static final int REQUEST_STORAGE_DOCUMENT = 104;
    /**
     * 多图选择的请求码
     */
    protected static final int CHOOSE_CAMERA_REQUEST_CODE = 2;
    /**
     * Request code for the system file chooser; its result goes to getFilePath, which filters by
     * extension before uploading.
     */
    protected static final int CHOOSE_DOCUMENT = 4;
    /**
     * Request code for opening the all-files-access settings page on Android 11 and later, used
     * when that access is not yet held.
     */
    protected static final int REQUEST_MANAGE_FILES_ACCESS = 5;
    /**
     * Request code for picking a single image through ACTION_GET_CONTENT from openAlbum.
     */
    private static final int CHOOSE_ONE_PHOTO = 1;
    /**
     * Request code for the camera capture that camera() starts; the photo is written to
     * imagePath/imageUri rather than returned in the Intent.
     */
    private static final int TAKE_PHOTO = 3;
    private ImageView iv_enterprise_real_business;
    private ImageView iv_enterprise_real_power;
    private ImageView iv_enterprise_real_example_one, iv_enterprise_real_example_two;
    /**
     * The delete icons are shown once a slot holds a file and hidden again when that slot is
     * cleared.
     */
    private ImageView iv_enterprise_real_business_delete, iv_enterprise_real_power_delete;
    private EditText et_enterprise_real_all_name;
    private RadioGroup rp_enterprise_real;
    private RadioButton rb_enterprise_real_correct, rb_enterprise_real_no;
    /**
     * Kept as a field so goneBottomMenu can dismiss the sample-image popup and restore the window
     * alpha.
     */
    private PopupWindow popupWindowPic;
    /**
     * True while the matching slot holds a file. preservationEnable requires flagBusiness, and the
     * confirm click requires flagPower only when the non-legal-person radio is checked.
     */
    private boolean flagBusiness, flagPower;
    private RecyclerView mRecyclerView;
    /**
     * Paths returned by the multi-image selector under the "select_result" extra; replaced on each
     * selector result.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private AddPicAdapter addPicAdapter;
    private Bitmap bitmap;
    /**
     * Camera output path chosen in camera() and read again in the TAKE_PHOTO result for rotation
     * and upload.
     */
    protected String imagePath;
    /**
     * Uri handed to the camera as EXTRA_OUTPUT; a null value in the TAKE_PHOTO result shows the
     * "拍照失败" toast.
     */
    protected Uri imageUri;
    //type 1 营业执照，2 授权书证明，3 其他
    private int upType = 1;
    /**
     * Remaining room for "other" images. It starts at seven, drops by one for each preloaded or
     * uploaded other file, and rises by one on each delete; pickImage uses it as the selector's
     * count.
     */
    protected int MAX_UPLOAD_IMAGE = 7;
    /**
     * File waiting for upload, set by selectDocumentJudge or the camera result and read by
     * setUpHttp at the moment it builds the request.
     */
    private File myFile;
    private String TAG = "EnterpriseRealActivity";
    /**
     * Stream opened and closed at once in selectDocumentJudge only to prove the file can be read.
     */
    private FileInputStream is;
    /**
     * Last path segment of the selected file, taken after the final "/".
     */
    private String fileName1;
    /**
     * True when the "type" extra equals "change"; commitHttp then posts to the change endpoint
     * instead of the submit path.
     */
    private boolean changeFlag = false;
    /**
     * Sent as rbCompanyInfoId in change mode, or parsed to a Long and sent as id in submit mode.
     */
    private String enterpriseId;
    /**
     * Optional id added to the change request only when it is non-empty.
     */
    private String realNameChangeApplyId;
    /**
     * A value of "300" locks the name field. Outside change mode, an empty value or "11" submits
     * to the server, and any other value returns the data to the caller.
     */
    private String uciApprovalStatus;
    private FileBean fileBeanBusiness;
    /**
     * Uploaded or preloaded attachments classified "2101" and "2102"; set to null on delete so
     * commitHttp leaves them out.
     */
    private FileBean fileBeanPower;

    /**
     * Attachments that are neither "2101" nor "2102". setPositionsClick removes them by adapter
     * position, so their order follows the order in which images were added to the adapter.
     */
    private List<FileBean> mFileList = new ArrayList<>();

    /**
     * Binds the views and hooks the name watcher and the radio listener to preservationEnable, so
     * the confirm colour follows every edit; the slots, example images and delete icons send their
     * clicks to onClick.
     */
    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        // The confirm text starts in colour o, the same colour preservationEnable uses when the
        // form is not ready.
        setTabPreviewTxt("确定", true);
        setTabPreviewTxtColor(getResources().getColor(R.color.o));
        // xList must exist before camera() calls randomX, and initView runs before any picker can
        // open.
        xList = new ArrayList<>();
        et_enterprise_real_all_name = findViewById(R.id.et_enterprise_real_all_name);
        iv_enterprise_real_business = findViewById(R.id.iv_enterprise_real_business);
        iv_enterprise_real_power = findViewById(R.id.iv_enterprise_real_power);
        iv_enterprise_real_example_one = findViewById(R.id.iv_enterprise_real_example_one);
        iv_enterprise_real_example_two = findViewById(R.id.iv_enterprise_real_example_two);
        rp_enterprise_real = findViewById(R.id.rp_enterprise_real);
        rb_enterprise_real_correct = findViewById(R.id.rb_enterprise_real_correct);
        rb_enterprise_real_no = findViewById(R.id.rb_enterprise_real_no);
        iv_enterprise_real_business_delete = findViewById(R.id.iv_enterprise_real_business_delete);
        iv_enterprise_real_power_delete = findViewById(R.id.iv_enterprise_real_power_delete);
        iv_enterprise_real_business_delete.setOnClickListener(this);
        iv_enterprise_real_power_delete.setOnClickListener(this);
        iv_enterprise_real_example_one.setOnClickListener(this);
        iv_enterprise_real_example_two.setOnClickListener(this);
        et_enterprise_real_all_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                preservationEnable();
            }
        });

        // Both radio ids lead to the same check; what matters is that one of them is now checked.
        rp_enterprise_real.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.rb_enterprise_real_correct:
                        preservationEnable();
                        break;
                    case R.id.rb_enterprise_real_no:
                        preservationEnable();
                        break;
                }
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.addRecycler);
        iv_enterprise_real_business.setOnClickListener(this);
        iv_enterprise_real_power.setOnClickListener(this);

        // Other images are laid out three per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is built with the cap as it stands now (seven) and the "其他" label.
        addPicAdapter = new AddPicAdapter(this, MAX_UPLOAD_IMAGE, "其他");
        mRecyclerView.setAdapter(addPicAdapter);
        // Starts with an empty list; preloaded and uploaded other images are added later through
        // addImg.
        ArrayList<Object> list = new ArrayList<Object>();
        addPicAdapter.setDatas(list);
    }

    /**
     * Reads the launching extras and fills the form; it needs the Intent to carry extras, because
     * getExtras returns null without them and bundle.getString would then throw.
     */
    @Override
    protected void initDatas() {
        Bundle bundle = this.getIntent().getExtras();
        String type = bundle.getString("type");

        enterpriseId = bundle.getString("enterpriseId");

        if (!TextUtils.isEmpty(type) && type.equals("change")) {
            //变更企业实名认证
            setTabTitleText("变更企业实名认证");
            changeFlag = true;
        } else {
            //企业实名认证
            setTabTitleText("企业实名认证");
            changeFlag = false;
        }

        String uciName = bundle.getString("uciName");

        realNameChangeApplyId = bundle.getString("realNameChangeApplyId");

        String uciLegalPersonFlag = bundle.getString("uciLegalPersonFlag");

        uciApprovalStatus = bundle.getString("uciApprovalStatus");

        // Unchecked cast of the serialized list of existing attachments; it may be absent, which
        // the null check below allows.
        List<FileBean> attachmentList = (List<FileBean>) bundle.getSerializable("attachmentList");

        if (!TextUtils.isEmpty(uciName)) {
            et_enterprise_real_all_name.setText(uciName);
        }

        // Status "300" makes the name read-only and grey and appends "(不可修改)". For example "ABC"
        // is shown as "ABC(不可修改)", and commitHttp strips the suffix again before sending.
        if (!TextUtils.isEmpty(uciApprovalStatus) && uciApprovalStatus.equals("300")) {
            et_enterprise_real_all_name.setFocusable(false);
            et_enterprise_real_all_name.setTextColor(getResources().getColor(R.color.c));
            et_enterprise_real_all_name.setText(uciName + "(不可修改)");
        } else {
            et_enterprise_real_all_name.setFocusable(true);
        }

        // "1" checks the legal-representative radio and "0" the other one; any other value leaves
        // both unchecked, which keeps preservationEnable false.
        if (!TextUtils.isEmpty(uciLegalPersonFlag)) {
            if (uciLegalPersonFlag.equals("1")) {
                //法人代表
                rb_enterprise_real_correct.setChecked(true);
            } else if (uciLegalPersonFlag.equals("0")) {
                //非法人
                rb_enterprise_real_no.setChecked(true);
            }
        }

        if (attachmentList != null) {
            showAttachmentList(attachmentList);
        }

    }

    /**
     * Sorts existing attachments by aaClassify. "2101" fills the business slot, "2102" fills the
     * authorisation slot, and any other non-null value goes to the adapter and mFileList, using up
     * one unit of cap. Entries with a null classify are skipped.
     */
    private void showAttachmentList(List<FileBean> attachmentList) {
        String aaFileUrl;
        String aaClassify;
        for (FileBean fileBean : attachmentList
        ) {
            aaClassify = fileBean.getAaClassify();
            aaFileUrl = fileBean.getAaFileUrl();
            // Only the ".pdf" and ".PDF" endings count as PDF; the URL must be non-null here or
            // endsWith throws.
            boolean pdfFlag = aaFileUrl.endsWith(".pdf");
            boolean pdfFlag2 = aaFileUrl.endsWith(".PDF");
            if (aaClassify != null) {
                if (aaClassify.equals("2101")) {
                    fileBeanBusiness = fileBean;
                    if (pdfFlag || pdfFlag2) {
                        iv_enterprise_real_business.setImageDrawable(getResources().getDrawable(R.drawable.pdf));//等比缩放显示
                        iv_enterprise_real_business.setBackground(getResources().getDrawable(R.drawable.load));
                        iv_enterprise_real_business.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else {
                        Glide.with(this).load(aaFileUrl).placeholder(R.drawable.load).into(iv_enterprise_real_business);
                    }
                    iv_enterprise_real_business_delete.setVisibility(View.VISIBLE);
                    // Removing the click listener stops a filled slot from reopening the picker;
                    // the delete icon puts the listener back.
                    iv_enterprise_real_business.setOnClickListener(null);
                    flagBusiness = true;
                } else if (aaClassify.equals("2102")) {
                    fileBeanPower = fileBean;
                    if (pdfFlag || pdfFlag2) {
                        iv_enterprise_real_power.setImageDrawable(getResources().getDrawable(R.drawable.pdf));//等比缩放显示
                        iv_enterprise_real_power.setBackground(getResources().getDrawable(R.drawable.load));
                        iv_enterprise_real_power.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else {
                        Glide.with(this).load(aaFileUrl).placeholder(R.drawable.load).into(iv_enterprise_real_power);
                    }
                    iv_enterprise_real_power_delete.setVisibility(View.VISIBLE);
                    iv_enterprise_real_power.setOnClickListener(null);
                    flagPower = true;
                } else {
                    // Each other attachment uses up capacity; three preloaded others leave a cap
                    // of four.
                    MAX_UPLOAD_IMAGE--;
                    addPicAdapter.addImg(aaFileUrl);
                    mFileList.add(fileBean);
                }
            }
            // Runs once per entry, so the final colour reflects all entries.
            preservationEnable();
        }
    }

    /**
     * The preview id submits only when preservationEnable passes. The slot ids record upType and
     * open the picker, the example ids show sample images, and the delete ids reset a slot.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.preview:
                boolean canPreview = preservationEnable();
                LogUtils.MyAllLogE("//..提交点击canPreview：" + canPreview);
                if (canPreview) {
                    LogUtils.MyAllLogE("//..可以去提交");

                    // A rule that preservationEnable does not cover: with "no" checked and no
                    // authorisation file, submitting stops with a toast.
                    if (rb_enterprise_real_no.isChecked() && !flagPower) {
                        ToastUtils.showDialogToast(this, "非企业法人认证请上传授权书");
                        return;
                    }
                    commitHttp();
                }

                break;
            case R.id.iv_enterprise_real_example_one:
                showOneImage(R.mipmap.iv_enterprise_real_example_one, 1);
                break;
            case R.id.iv_enterprise_real_example_two:
                showOneImage(R.mipmap.iv_enterprise_real_example_two, 2);
                break;
            case R.id.iv_enterprise_real_business:
                hideSoftkey();
                // upType must be set before the popup opens, because the upload callback later
                // reads it to decide which slot gets the file.
                upType = 1;
                initPopPhoto(true);
                break;
            case R.id.iv_enterprise_real_power:
                hideSoftkey();
                upType = 2;
                initPopPhoto(true);
                break;
            case R.id.iv_enterprise_real_business_delete:
                // Resets the slot to the add placeholder, FIT_CENTER and no background, undoing
                // the PDF styling, and restores its click listener.
                iv_enterprise_real_business.setImageDrawable(getResources().getDrawable(R.drawable.btn_add_photos_h));
                iv_enterprise_real_business_delete.setVisibility(View.GONE);
                iv_enterprise_real_business.setOnClickListener(this);
                iv_enterprise_real_business.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv_enterprise_real_business.setBackground(null);
                // The flag is cleared before preservationEnable so the confirm colour updates;
                // clearing fileBeanBusiness keeps the file out of commitHttp.
                flagBusiness = false;
                preservationEnable();
                fileBeanBusiness = null;
                break;
            case R.id.iv_enterprise_real_power_delete:
                iv_enterprise_real_power.setImageDrawable(getResources().getDrawable(R.drawable.btn_add_photos_h));
                iv_enterprise_real_power_delete.setVisibility(View.GONE);
                iv_enterprise_real_power.setOnClickListener(this);
                iv_enterprise_real_power.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv_enterprise_real_power.setBackground(null);
                flagPower = false;
                preservationEnable();
                fileBeanPower = null;
                break;
        }
    }

    /**
     * Drops entries from mFileList by classify: "2101" when upType is 1 and "2102" when upType is
     * 2.
     */
    private void removeFile(int upType) {
        //删除营业执照或授权书
        String classify;
        for (FileBean fileBean : mFileList) {
            LogUtils.MyAllLogE("删除的数据fileBean：" + fileBean);
            classify = fileBean.getAaClassify();
            if (classify.equals("2101") && upType == 1) {
                mFileList.remove(fileBean);
            } else if (classify.equals("2102") && upType == 2) {
                mFileList.remove(fileBean);
            }
        }
    }

    /**
     * Builds the request map from the form. The attachment list puts the other files first, then
     * the business bean, then the authorisation bean, each only if present.
     */
    private void commitHttp() {
        String enterprisName = et_enterprise_real_all_name.getText().toString().trim();
        String uciLegalPersonFlag;
        // preservationEnable has already made sure one radio is checked, so an unchecked legal
        // radio here means "no".
        if (rb_enterprise_real_correct.isChecked()) {
            //法人代表
            uciLegalPersonFlag = "1";
        } else {
            //非法人
            uciLegalPersonFlag = "0";
        }

        OkHttpUtils httpUtils = OkHttpUtils.getInstance(this);
        String url = null;
        final Map<String, Object> map = new HashMap<>();

        //去掉名称后的不可修改提示
        if (!TextUtils.isEmpty(enterprisName) && enterprisName.contains("(不可修改)")) {
            // Cuts the locked-name suffix, so "ABC(不可修改)" is sent as "ABC".
            enterprisName = enterprisName.substring(0, enterprisName.indexOf("(不可修改)"));
        }
        LogUtils.logAllLog("enterprisName:", enterprisName);

        map.put("uciName", enterprisName);

        map.put("uciRegisterSource", "22");

        map.put("uciLegalPersonFlag", uciLegalPersonFlag);

        List<FileBean> fileList = new ArrayList<>();

        fileList.addAll(mFileList);

        if (fileBeanBusiness != null) {
            fileList.add(fileBeanBusiness);
        }

        if (fileBeanPower != null) {
            fileList.add(fileBeanPower);
        }

        map.put("attachmentList", fileList);

        // Change mode sends the enterprise id as rbCompanyInfoId and the stored supplier id as
        // rbEngineerInfoId, and adds id only when a change-apply id came in.
        if (changeFlag) {
            //变更实名认证
            url = "https://api.example/supplier/ruUnregisteredCompanyInfo/realName/change";
            // Reads the supplier id from preferences, defaulting to an empty string.
            String supplyId = ShareUtils.getString(this, Global.SUPPLY_ID, "");
            map.put("rbCompanyInfoId", enterpriseId);
            map.put("rbEngineerInfoId", supplyId);
            if (!TextUtils.isEmpty(realNameChangeApplyId)) {
                map.put("id", realNameChangeApplyId);
            }
            LogUtils.MyAllLogE("jsonString:" + JSONArray.toJSONString(map));
            ToastUtils.showLoadingToast(this);
            httpUtils.postTokenArray(url, map, new HttpSubmetCallBack(), true);
        } else {
            // Outside change mode, an empty status or "11" sends the form to the submit endpoint;
            // every other status returns the data to the caller instead.
            if (TextUtils.isEmpty(uciApprovalStatus) || uciApprovalStatus.equals("11")) {
                //实名认证
                url = "https://api.example/supplier/ruUnregisteredCompanyInfo/realName/submit";
                if (!TextUtils.isEmpty(enterpriseId)) {
                    try {
                        // A non-numeric enterpriseId throws here, the exception is swallowed, and
                        // the request goes out without an id.
                        map.put("id", Long.parseLong(enterpriseId));
                    } catch (Exception e) {
                    }
                }

                LogUtils.MyAllLogE("jsonString:" + JSONArray.toJSONString(map));
                ToastUtils.showLoadingToast(this);
                httpUtils.postTokenArray(url, map, new HttpSubmetCallBack(), true);
            } else {
                //返回填写的认证信息
                Intent intent = new Intent();
                // Hands the entered values back through setResult, with the attachment list cast
                // to Serializable for the extra, and closes the screen.
                intent.putExtra("uciName", enterprisName);
                intent.putExtra("uciLegalPersonFlag", uciLegalPersonFlag);
                intent.putExtra("attachmentList", (Serializable) fileList);
                this.setResult(RESULT_OK, intent);
                this.finish();
            }
        }
    }

    /**
     * Returns true only when the trimmed name is non-empty, one radio is checked and the business
     * slot is filled, and tints the confirm text m for ready or o otherwise. It is called from
     * listeners and from the confirm click, which relies on its result.
     */
    private boolean preservationEnable() {
        // 输入框内容
        LogUtils.MyAllLogE("//..时刻监听变化");
        String trim = et_enterprise_real_all_name.getText().toString().trim();
        boolean correctChecked = rb_enterprise_real_correct.isChecked();
        boolean noChecked = rb_enterprise_real_no.isChecked();
        LogUtils.MyAllLogE("//..correctChecked:" + correctChecked);
        LogUtils.MyAllLogE("//..noChecked:" + noChecked);
        if (TextUtils.isEmpty(trim)) {
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
        if (!(correctChecked || noChecked)) {
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
        if (!flagBusiness) {
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
        setTabPreviewTxtColor(getResources().getColor(R.color.m));
        return true;
    }

    /**
     * peekDecorView returns null before the window's decor exists, in which case nothing is
     * hidden.
     */
    @Override
    public void hideSoftkey() {
        View decorView = getWindow().peekDecorView();
        if (decorView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }


    /**
     * 打开图库/相机选取图片
     *
     * @param onlyPicFlag true 仅支持相册
     */
    protected void initPopPhoto(final boolean onlyPicFlag) {
        // Shows the shared picker popup through the base class's setPopWindow/popview. onlyPicFlag
        // hides the "select picture" row, which is true for the two slots and false for the
        // other-images tile; each option closes the popup after it starts its action.
        setPopWindow(R.layout.popwindow_phots);
        TextView goAlbumView = popview.findViewById(R.id.pop_photo_goalbum);
        TextView selectPicView = popview.findViewById(R.id.pop_photo_seletPic);
        if (onlyPicFlag) {
            selectPicView.setVisibility(View.GONE);
        } else {
            selectPicView.setVisibility(View.VISIBLE);
        }
        TextView takePhotoView = popview.findViewById(R.id.pop_photo_takep);
        TextView cancelView = popview.findViewById(R.id.pop_photo_cacel);
        goAlbumView.setOnClickListener(new View.OnClickListener() {
            //相册点击
            @Override
            public void onClick(View view) {
                String[] perm = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // The album row opens the file chooser. On Android 11 and later it first sends the
                // user to the all-files-access settings if that access is not held; on older
                // versions it asks for storage permission when WRITE_EXTERNAL_STORAGE is missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUEST_MANAGE_FILES_ACCESS);
                    } else {
                        getAllData(CHOOSE_DOCUMENT);
                    }
                } else {
                    // Only WRITE is checked, but both storage permissions are requested together.
                    if (ContextCompat.checkSelfPermission(EnterpriseRealActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EnterpriseRealActivity.this, perm, REQUEST_STORAGE_DOCUMENT);
                    } else {
                        getAllData(CHOOSE_DOCUMENT);
                    }
                }
                //隐藏弹框
                dispopwindow();
            }
        });
        selectPicView.setOnClickListener(new View.OnClickListener() {
            //选择图片点击
            @Override
            public void onClick(View view) {
                pickImage(onlyPicFlag);
                //隐藏弹框
                dispopwindow();
            }
        });
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            //拍照点击
            @Override
            public void onClick(View view) {
                // Without camera permission the request also asks for READ_EXTERNAL_STORAGE, and
                // camera() then runs from the permission callback.
                if (ContextCompat.checkSelfPermission(EnterpriseRealActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 申请摄像头的权限 CAMERA_PERMISSION 是自己定义的
                    ActivityCompat.requestPermissions(EnterpriseRealActivity.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                } else {
                    //如果权限已经申请过，直接拍照
                    camera();
                }
                //隐藏弹框
                dispopwindow();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            //取消点击
            @Override
            public void onClick(View view) {
                //隐藏弹框
                dispopwindow();
            }
        });
    }

    /**
     * 选择图片
     *
     * @param onlyPicFlag true 仅支持相册
     */
    protected void pickImage(boolean onlyPicFlag) {
        // Permission is checked from Jelly Bean up, the first level where READ_EXTERNAL_STORAGE
        // can be enforced. When it is missing, the request's callback calls this again with
        // onlyPicFlag set from upType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(EnterpriseRealActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(EnterpriseRealActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            } else {
                if (onlyPicFlag) {
                    openAlbum();
                } else {
                    // Multi-select mode: no camera tile, at most MAX_UPLOAD_IMAGE picks, results
                    // returned under CHOOSE_CAMERA_REQUEST_CODE.
                    MultiImageSelector selector = MultiImageSelector.create();
                    selector.showCamera(false);
                    selector.count(MAX_UPLOAD_IMAGE);
                    selector.multi();
                    selector.start(EnterpriseRealActivity.this, CHOOSE_CAMERA_REQUEST_CODE);
                    //这个是自己定义的请求码
                }
            }
        } else {
            if (onlyPicFlag) {
                openAlbum();
            } else {
                MultiImageSelector selector = MultiImageSelector.create();
                selector.showCamera(false);
                selector.count(MAX_UPLOAD_IMAGE);
                selector.multi();
                selector.start(EnterpriseRealActivity.this, CHOOSE_CAMERA_REQUEST_CODE);
            }
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // Any image MIME type is accepted; the result arrives under CHOOSE_ONE_PHOTO.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_ONE_PHOTO);
    }

    /**
     * 调用相机
     */
    private void camera() {
        //创建File对象，用于存储拍摄后的图片
        imagePath = getExternalCacheDir() + "/output_image" + randomX() + ".jpg";
        // The path gets a randomX suffix so shots taken in one session do not overwrite each
        // other; an existing file is deleted and an empty one created for the camera to fill.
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
            //如果是7.0的安卓手机需要这样
            imageUri = FileProvider.getUriForFile(EnterpriseRealActivity.this, Global.FILEPROVIDER_AUTHORITY, outputImage);
        } else {
            //7.0以下则可以直接使用以下代码
            imageUri = Uri.fromFile(outputImage);
        }
        // Because EXTRA_OUTPUT is set, the camera writes to imageUri and may return no data
        // Intent, which is why the TAKE_PHOTO branch does not test data.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        //启动拍照程序获取拍摄照片的Uri
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Suffixes already handed out by randomX in this activity instance.
     */
    protected List<String> xList;

    /**
     * Draws a number from 0 to 999 and tries again while it is already in xList. For example, if
     * "42" was used earlier, a second draw of 42 triggers another draw, so each returned suffix is
     * unique within xList.
     */
    protected String randomX() {
        String number = "" + new Random().nextInt(1000);
        if (xList.contains(number)) {
            return randomX();
        }
        xList.add(number);
        return number;
    }

    /**
     * Continues the action that was waiting for permission. Only grantResults[0] is inspected,
     * which for the camera request is CAMERA.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                //获取开启的相册的权限申请回调
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The other-images tile (upType 3) returns to multi-select, and both slots
                    // return to the single album picker.
                    if (upType == 3) {
                        pickImage(false);
                    } else {
                        pickImage(true);
                    }
                }
                break;
            case CAMERA_PERMISSION:
                //获取调用相机的回调
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                // On denial, Coolpad, vivo and OPPO devices, matched exactly and case-sensitively
                // against Build.MANUFACTURER, return silently; other devices get a dialog that can
                // open the permission settings page.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    String mPhoneInfo = Build.MANUFACTURER;
                    if (mPhoneInfo.equals("Coolpad") || mPhoneInfo.equals("vivo") || mPhoneInfo.equals("OPPO")) {
                        return;
                    } else {
                        DialogUtils.setAlertDialog(this, "温馨提示", "您已拒绝相机使用权限，请前往设置里修改权限。", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "前往设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //前往权限设置界面
                                new PermissionPageUtils(EnterpriseRealActivity.this).jumpPermissionPage();
                                dialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case REQUEST_STORAGE_DOCUMENT:
                // After a storage grant, the chooser opens at once.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getAllData(CHOOSE_DOCUMENT);
                    return;
                }
                break;
        }
    }

    /**
     * 获取全部类型的文件
     */
    private void getAllData(final int requestCode) {
        // Wraps the afilechooser get-content Intent in a system chooser; if no app can handle it,
        // the exception is swallowed and nothing opens.
        Intent target = FileUtils.createGetContentIntent();
        Intent intent = Intent.createChooser(target, "文件选择");
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * onActivityResult传图进来
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each picker's result by request code. Every branch needs RESULT_OK, and all
        // except the camera branch also need data.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == CHOOSE_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            LogUtils.MyAllLogE("//....activity   相册获取" + mSelectPath);
            // Selector results are processed only when NetUtils reports a network.
            if (NetUtils.isOpenNetwork(this)) {
                selectedPhotoList();
            }
        } else if (data != null && requestCode == CHOOSE_ONE_PHOTO && resultCode == RESULT_OK) {
            //判断手机系统版本号&7.0以上处理方式
            Uri uri = data.getData();
            String imagePath = "";
            // On Android 7.0 and later the path comes from NewFileUtils, otherwise from
            // FileUtils.getPath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imagePath = NewFileUtils.getPathByUri4kitkat(EnterpriseRealActivity.this, uri);
            } else {
                imagePath = FileUtils.getPath(this, uri);
            }

            // The bitmap is decoded via ratio, then rotated by the degree PhotoRotateUtil reports,
            // before the path goes on to the size check and upload.
            bitmap = ratio(imagePath, 1080f, 720f);
            int bitmapDegree = PhotoRotateUtil.getBitmapDegree(imagePath);
            //把图片旋转为正的方向
            bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, bitmapDegree);
            selectDocumentJudge(imagePath);
        } else if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            LogUtils.MyAllLogE("//....activity   拍照imagePath:" + imagePath);
            LogUtils.MyAllLogE("//....activity   拍照imageUri:" + imageUri);
            // The camera branch uses the imageUri and imagePath saved by camera(), and goes
            // straight to the token check and upload without the 40 size limit.
            if (imageUri != null) {
                bitmap = decodeFile(imageUri);
                bitmap = CommonlyuUtils.decodeFile(imageUri, this);

                int bitmapDegree = PhotoRotateUtil.getBitmapDegree(imagePath);
                //把图片旋转为正的方向
                bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, bitmapDegree);

                myFile = new File(imagePath);

                // validTime is now plus expires_in, as stored by BossTokenCallBack. For example, a
                // token fetched at 1000 with expires_in 3600 gives 4600, so a pick at 4599 uploads
                // directly while one at 4600 fetches a new token first. The default of 0 forces a
                // fetch.
                long timeSecond = DateUtils.getTimeSecond();
                com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..timeSecond：" + timeSecond);
                long validTime = com.elrevex.smb.newengineer.utils.ShareUtils.getLong(this, "validTime", 0L);
                com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..有效token的validTime：" + validTime);
                if (timeSecond < validTime) {
                    com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..token有效：");
                    setUpHttp();
                } else {
                    getBoss3Token();
                }
            } else {
                ToastUtils.showDialogToast(this, "拍照失败");
            }
        } else if (data != null && requestCode == CHOOSE_DOCUMENT && resultCode == RESULT_OK) {
            getFilePath(data);
        }
    }

    /**
     * 展示图片
     */
    private void showDocument(Bitmap bitmap) {
        // Shows a local bitmap in the slot upType names and marks the slot filled. Upload type 3
        // changes nothing here, but preservationEnable still runs.
        if (upType == 1) {
            iv_enterprise_real_business.setImageBitmap(bitmap);
            iv_enterprise_real_business_delete.setVisibility(View.VISIBLE);
            iv_enterprise_real_business.setOnClickListener(null);
            flagBusiness = true;
        } else if (upType == 2) {
            iv_enterprise_real_power.setImageBitmap(bitmap);
            iv_enterprise_real_power_delete.setVisibility(View.VISIBLE);
            iv_enterprise_real_power.setOnClickListener(null);
            flagPower = true;
        }
        preservationEnable();
    }

    /**
     * 展示图片或者PDF
     *
     * @param picFlag true 展示图片  false 展示PDF
     */
    private void showDocumentPDF(String imgUrl, boolean picFlag) {
        // Fills the slot for upType 1 or 2 with the Glide-loaded URL or the PDF icon, removes the
        // slot's click listener and marks it filled. Any other upType adds the URL to the adapter.
        // setUpHttp calls this on the UI thread after an upload.
        if (upType == 1) {
            if (picFlag) {
                Glide.with(this).load(imgUrl).placeholder(R.drawable.load).into(iv_enterprise_real_business);
            } else {
                iv_enterprise_real_business.setImageDrawable(getResources().getDrawable(R.drawable.pdf));//等比缩放显示
                iv_enterprise_real_business.setBackground(getResources().getDrawable(R.drawable.load));
                iv_enterprise_real_business.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            iv_enterprise_real_business_delete.setVisibility(View.VISIBLE);
            iv_enterprise_real_business.setOnClickListener(null);
            flagBusiness = true;
        } else if (upType == 2) {
            if (picFlag) {
                Glide.with(this).load(imgUrl).placeholder(R.drawable.load).into(iv_enterprise_real_power);
            } else {
                iv_enterprise_real_power.setImageDrawable(getResources().getDrawable(R.drawable.pdf));//等比缩放显示
                iv_enterprise_real_power.setBackground(getResources().getDrawable(R.drawable.load));
                iv_enterprise_real_power.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            iv_enterprise_real_power_delete.setVisibility(View.VISIBLE);
            iv_enterprise_real_power.setOnClickListener(null);
            flagPower = true;
        } else {
            addPicAdapter.addImg(imgUrl);
        }
        preservationEnable();
    }

    /**
     * 展示图片或者PDF
     *
     * @param picFlag true 展示图片  false 展示PDF
     */
    private void showDocumentPDF(Uri imgUri, boolean picFlag) {
        // Same placement rules as the String overload, but the image loads from a Uri and without
        // the loading placeholder.
        if (upType == 1) {
            if (picFlag) {
                Glide.with(this).load(imgUri).into(iv_enterprise_real_business);
            } else {
                iv_enterprise_real_business.setImageDrawable(getResources().getDrawable(R.drawable.pdf));//等比缩放显示
                iv_enterprise_real_business.setBackground(getResources().getDrawable(R.drawable.load));
                iv_enterprise_real_business.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            iv_enterprise_real_business_delete.setVisibility(View.VISIBLE);
            iv_enterprise_real_business.setOnClickListener(null);
            flagBusiness = true;
        } else if (upType == 2) {
            if (picFlag) {
                Glide.with(this).load(imgUri).into(iv_enterprise_real_power);
            } else {
                iv_enterprise_real_power.setImageDrawable(getResources().getDrawable(R.drawable.pdf));//等比缩放显示
                iv_enterprise_real_power.setBackground(getResources().getDrawable(R.drawable.load));
                iv_enterprise_real_power.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            iv_enterprise_real_power_delete.setVisibility(View.VISIBLE);
            iv_enterprise_real_power.setOnClickListener(null);
            flagPower = true;
        } else {
            addPicAdapter.addImg(imgUri);
        }
        preservationEnable();
    }

    /**
     * Resolves a content Uri to a file path by SDK level and passes it to selectDocumentJudge; any
     * exception on the way shows "File select error".
     */
    private void getUriPath(Uri uri) {
        Log.e("TAG", "...OOOOOuri:" + uri.toString());
        String path = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = NewFileUtils.getPathByUri4kitkat(EnterpriseRealActivity.this, uri);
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
     * Resolves the chooser's Uri to a path and filters it by the text after the last dot. A null
     * path throws inside the try and ends in the error toast.
     */
    private void getFilePath(Intent data) {
        Uri uri = data.getData();
        Log.e("TAG", "...OOOOOuri:" + uri.toString());
        String path = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = NewFileUtils.getPathByUri4kitkat(EnterpriseRealActivity.this, uri);
            } else {
                path = FileUtils.getPath(this, uri);
            }

            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "path:" + path);

            // The suffix test is a substring match. "/x/report.pdf" gives ".pdf" and passes,
            // "/x/photo.gif" gives ".gif" and shows the format toast, and a path with no dot at
            // all is passed on unchecked.
            if (path.contains(".")) {
                String suffix = path.substring(path.lastIndexOf("."));
                if (suffix.contains("pdf") || suffix.contains("PDF") || suffix.contains("jpg")
                        || suffix.contains("png") || suffix.contains("jpeg")) {
                    selectDocumentJudge(path);
                } else {
                    ToastUtils.showDialogToast(this, "上传文件支持格式：.jpg .png .pdf");
                }
            } else {
                selectDocumentJudge(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.elrevex.smb.newengineer.utils.LogUtils.e("报错：", e.toString());
            Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Checks the size, records myFile and fileName1, then uploads now or after a token refresh.
     * myFile is set before the refresh so the token callback captures this file.
     */
    private void selectDocumentJudge(String path) {
        // 判断文件大小进行过滤
        try {
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "path:" + path);
            myFile = new File(path);
            long size = Utils.getFileSize(myFile);
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "MB。。。。size：" + size);
            // Integer division: a size of 39,999,999 gives 39 and passes, while 40,000,000 gives
            // 40 and is rejected.
            if (size / 1000 / 1000 >= 40) {
                Toast.makeText(this, "您上传的文件过大，请重新选择", Toast.LENGTH_SHORT).show();
            } else {
                com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "可以去上传。。。");
                is = new FileInputStream(myFile);
                com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "is:" + is.toString());
                // Opening the stream raises FileNotFoundException for unreadable paths, which
                // reaches the catch below; the stream has no other use.
                is.close();
                if (path.contains("/")) {
                    fileName1 = path.substring(path.lastIndexOf("/") + 1);
                } else {
                    fileName1 = path;
                }

                com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "///fileName1:" + fileName1);
                long timeSecond = DateUtils.getTimeSecond();
                com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..timeSecond：" + timeSecond);
                long validTime = com.elrevex.smb.newengineer.utils.ShareUtils.getLong(this, "validTime", 0L);
                com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..有效token的validTime：" + validTime);
                // Uses the same token-expiry rule as the camera branch.
                if (timeSecond < validTime) {
                    com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//..token有效：");
                    setUpHttp();
                } else {
                    getBoss3Token();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.elrevex.smb.newengineer.utils.LogUtils.e("报错：", e.toString());
            Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取Boss3的Token
     */
    private void getBoss3Token() {
        // Requests a token from the file service with a password grant whose parameters travel in
        // the query string; the body map stays empty, and the reply goes to BossTokenCallBack.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        String url = "https://files.example/api/us-uaa/oauth/token?username=USERNAME_PLACEHOLDER&password=PASSWORD_PLACEHOLDER" +
                "&grant_type=password&client_secret=CLIENT_SECRET_PLACEHOLDER&client_id=app";
        HashMap<String, Object> map = new HashMap<>();
        okHttpUtils.postAsynHttpToken(new BossTokenCallBack(), url, map);
    }

    /**
     * Stores the new token and its expiry, then starts the upload on the UI thread; no upload
     * happens if the reply or the token is empty.
     */
    private class BossTokenCallBack implements OkHttpInterface {
        /**
         * Captures myFile when the callback is created, so the upload after the token arrives uses
         * this file even if myFile changed in the meantime.
         */
        private final File file = myFile;

        @Override
        public void setHttpResponse(String path, String str) {
            // Taken on arrival, so the expiry counts from when the reply came back.
            long timeSecond = DateUtils.getTimeSecond();
            if (!TextUtils.isEmpty(str)) {
                Bossbean bossbean = FastJsonUtils.jsonToClass(str, Bossbean.class);
                String bossToken = bossbean.getAccess_token();
                Integer expires_in = bossbean.getExpires_in();

                // A missing expires_in leaves validTime as it was; if that is already past, the
                // next pick fetches a token again.
                if (expires_in != null) {
                    long validTime = timeSecond + expires_in;
                    com.elrevex.smb.newengineer.utils.ShareUtils.setLong(EnterpriseRealActivity.this, "validTime", validTime);
                }
                if (!TextUtils.isEmpty(bossToken)) {
                    // Saved with the "Bearer " prefix already attached, because setUpHttp sends
                    // this string unchanged as the Authorization header.
                    com.elrevex.smb.newengineer.utils.ShareUtils.setString(EnterpriseRealActivity.this, "bossToken", "Bearer " + bossToken);
                    // Network callbacks may run off the main thread, and setUpHttp shows a loading
                    // toast, so it runs through runOnUiThread after myFile is restored.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            myFile = file;
                            setUpHttp();
                        }
                    });
                }
            }
        }

        /**
         * A token failure does nothing, so the pick is not uploaded and no message is shown.
         */
        @Override
        public void setHttpFailure(String path, com.squareup.okhttp.Request request, IOException e) {

        }
    }

    /**
     * Runs only while an access token is stored. Every selected path goes through
     * selectDocumentJudge, so each image starts its own upload.
     */
    private void selectedPhotoList() {
        String token = ShareUtils.getString(EnterpriseRealActivity.this, Global.ACCESS_TOKEN, null);
        LogUtils.MyAllLogE("//.....相册选择  selectedPhotoList");
        if (!TextUtils.isEmpty(token)) {
            if (mSelectPath != null && mSelectPath.size() > 0) {
                for (String path : mSelectPath
                ) {
                    LogUtils.MyAllLogE("//.....相册选择path  path" + path);
                    // Each path is decoded and rotated in turn; bitmap ends up holding the last
                    // one.
                    bitmap = ratio(path, 1080f, 720f);
                    int bitmapDegree = PhotoRotateUtil.getBitmapDegree(path);
                    //把图片旋转为正的方向
                    bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, bitmapDegree);
                    selectDocumentJudge(path);
                }
            } else {
                // Shown when the selector returned no paths.
                ToastUtils.setCenter(this, "你传了相同的图片哦");
            }
        }
    }


    /**
     * 大图压缩
     */
    protected Bitmap decodeFile(Uri uri) {
        // Two-pass decode: the first pass reads only the bounds, then the sample size doubles
        // while both sides stay at or above 1280. For example, 5000x3000 halves to 2500x1500 and
        // then to 1250x750, giving inSampleSize 4. An IOException returns null.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int i = 1;
            int REQUIRED_WIDTH = 1280;
            int REQUIRED_HEIGHT = 1280;
            int width_tmp = options.outWidth, height_tmp = options.outHeight;

            while (true) {
                if (width_tmp < REQUIRED_WIDTH || height_tmp < REQUIRED_HEIGHT) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                i *= 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = i;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options2);
            in.close();
            return bitmap;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * The adapter's add tile switches to upType 3 and opens the popup with the multi-select row
     * visible.
     */
    @Override
    public void setOnAddlisterner(View view) {
        //添加图片
        hideSoftkey();
        upType = 3;
        initPopPhoto(false);
    }

    /**
     * Removes the other attachment at the adapter's position and gives back one unit of cap, but
     * only when that position exists in mFileList; the loop afterwards only logs what remains.
     */
    @Override
    public void setPositionsClick(int posttion) {
        //删除图片
        LogUtils.MyAllLogE("删除的数据position：" + posttion);
        if (mFileList.size() > posttion) {
            mFileList.remove(posttion);
            MAX_UPLOAD_IMAGE++;
        }

        for (FileBean fileBean : mFileList) {
            LogUtils.MyAllLogE("删除的数据fileBean：" + fileBean.getAaFileName());
            LogUtils.MyAllLogE("删除的数据fileBean：" + fileBean.getAaFileId());
        }
    }

    /**
     * Uploads myFile as multipart form data with a "supplier-dev" field and a "file" part, using
     * the stored bearer token. A new client is built on each call, and the callbacks run off the
     * main thread, so every view change goes through runOnUiThread.
     */
    private void setUpHttp() {
        String bossToken = ShareUtils.getString(EnterpriseRealActivity.this, "bossToken", "");
        ToastUtils.showLoadingToast(this);
        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("supplier-dev", "android")
                .addFormDataPart("file", myFile.getName(), RequestBody.create(MediaType.parse("/*"), myFile));
        Request.Builder builder1 = new Request.Builder()
                .addHeader("Authorization", bossToken)
                .url("https://files.example/api/us-basic/fileInfo/upload").post(builder.build());
        Request request = builder1.build();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.dismissLoadingToast();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showDialogToast(EnterpriseRealActivity.this, "文件上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ToastUtils.dismissLoadingToast();
                // A non-2xx response closes the body and reports failure without parsing.
                if (!response.isSuccessful()) {
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showDialogToast(EnterpriseRealActivity.this, "文件上传失败");
                        }
                    });
                    return;
                }

                final String responseBody = response.body().string();
                LogUtils.MyAllLogE("文件上传onSuccess responseBody:" + responseBody);

                // The envelope carries its own success flag and message; its data field is a JSON
                // string parsed again into the server's file record.
                SupplyBean supplyBean = FastJsonUtils.jsonToClass(responseBody, SupplyBean.class);
                boolean success = supplyBean.isSuccess();
                String msg = supplyBean.getMsg();
                String data = supplyBean.getData();
                if (success) {
                    FileBean fileBean = FastJsonUtils.jsonToClass(data, FileBean.class);

                    // Copies the server's original name, access URL and id into the aa* fields
                    // used by attachments elsewhere in this class.
                    FileBean fileBean1 = new FileBean();
                    fileBean1.setAaFileName(fileBean.getFiOriginalName());
                    fileBean1.setAaFileUrl(fileBean.getFiUrlAccess());
                    fileBean1.setAaFileId(fileBean.getId());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // upType is read when this runnable runs, not when the upload started.
                            // Types 1 and 2 replace the slot bean, and any other type appends a
                            // "2103" entry and uses up one unit of cap.
                            if (upType == 1) {
                                fileBean1.setAaClassify("2101");
                                fileBeanBusiness = fileBean1;
                            } else if (upType == 2) {
                                fileBean1.setAaClassify("2102");
                                fileBeanPower = fileBean1;
                            } else {
                                fileBean1.setAaClassify("2103");
                                mFileList.add(fileBean1);
                                MAX_UPLOAD_IMAGE--;
                            }
                        }
                    });
                    String fiOriginalName = fileBean.getFiOriginalName();
                    if (fiOriginalName != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The preview follows substrings of the original name: a pdf match
                                // shows the PDF icon, a jpg, png or jpeg match loads the URL, and
                                // any other name stores the bean without a preview.
                                if (fiOriginalName.contains("pdf") || fiOriginalName.contains("PDF")) {
                                    showDocumentPDF(fileBean.getFiUrlAccess(), false);
                                } else if (fiOriginalName.contains("jpg") || fiOriginalName.contains("png") || fiOriginalName.contains("jpeg")) {
                                    showDocumentPDF(fileBean.getFiUrlAccess(), true);
                                }
                            }
                        });
                    }

                } else {
                    // A server-side rejection shows its message only when one was sent.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showDialogToast(EnterpriseRealActivity.this, msg);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Handles the reply to the submit or change post. Success sets RESULT_OK and closes the
     * screen, and a non-empty message is shown whether or not it succeeded.
     */
    private class HttpSubmetCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object t) {
            ToastUtils.dismissLoadingToast();
            //同步返回的数据
            String str = t.toString();
            LogUtils.MyAllLogE("///提交企业实名认证" + str);
            SupplyBean supplyBean = com.obravan.shenhangengineer.util.FastJsonUtils.jsonToClass(str, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            if (success) {
                EnterpriseRealActivity.this.setResult(RESULT_OK);
                EnterpriseRealActivity.this.finish();
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(EnterpriseRealActivity.this, msg);
            }
        }

        /**
         * Failure only removes the loading toast; the form stays as it was.
         */
        @Override
        public void onFailure(String err) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 示例图片
     *
     * @param oneImage 图片id
     */
    private void showOneImage(int oneImage, int type) {
        /** img_one_example 图片显示的ImageView */
        int ww = DensityUtil.getMyWindowDisplayWidth(EnterpriseRealActivity.this);
        // Shows a sample image in a zoomable view inside a popup as wide as the screen, dimming
        // the activity window to alpha 0.5 while it is open.
        View inflateView = LayoutInflater.from(EnterpriseRealActivity.this).inflate(R.layout.popwin_enterprise_image, null);
        TouchImageView img_one_example = (TouchImageView) inflateView.findViewById(R.id.iv_show);
        img_one_example.setImageResource(oneImage);
        // Built non-focusable here, then switched to focusable below so it can take back presses.
        popupWindowPic = new PopupWindow(inflateView, ww, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //设置背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A transparent background is set together with outside-touch dismissal so a tap outside
        // closes the popup.
        popupWindowPic.setBackgroundDrawable(dw);
        //点击外部消失
        popupWindowPic.setOutsideTouchable(true);
        //获取焦点
        popupWindowPic.setFocusable(true);
        /** 设置PopupWindow关闭时，隐藏底部菜单 */
        popupWindowPic.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                goneBottomMenu();
            }
        });
        /** 设置PopupWindow透明度 */
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole activity window; the dismiss listener brings it back through
        // goneBottomMenu.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        // The popup is anchored at the top with a horizontal offset of 300dp converted to pixels.
        int marginWidth = DensityUtil.dip2px(this, 300);
        /** 显示PopupWindow窗口 */
        popupWindowPic.showAtLocation(mRecyclerView, Gravity.TOP, marginWidth, 0);

    }

    /**
     * 将屏幕设置为原来状态
     */
    private void goneBottomMenu() {
        // Dismisses the sample popup if one exists and returns the window alpha to fully opaque.
        if (popupWindowPic != null) {
            /** 销毁弹出框 */
            popupWindowPic.dismiss();
        }
        /** 设置颜色为不透明 */
        WindowManager.LayoutParams wlBackground = getWindow().getAttributes();
        wlBackground.alpha = 1f;
        getWindow().setAttributes(wlBackground);
    }

    /**
     * Gives the base activity the layout it inflates before initView looks up the views.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_enterprise_real;
    }


}
