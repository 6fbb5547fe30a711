/*
 * Edits one education-background record (school, degree, entrance and graduation month, major and
 * a certificate photo) and posts it to a save endpoint. initView reads the intent extras into
 * fields, initDatas binds the views and pickers, and buildBundleData then copies those fields onto
 * the screen. The two pickers, both text watchers, the certificate-screen result and a successful
 * photo upload all call preservationEnable, which enables or disables the submit text and sets the
 * preserve and back flags read by the back arrow, the hardware back key and the submit click. A
 * photo goes through startPhoto, a permission check, the camera or gallery, onActivityResult and
 * upImage, whose response supplies the qiniuKey that commitData later sends as imageId.
 * CommitCallBack then either returns result 101 to its caller or opens EducationBgActivity2.
 */
package com.elrevex.smb.newengineer.activity.mine.student;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.smb.newengineer.Bean.HeaderBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.certificate.CertificateDetailActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.MyFileUtils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.PhotoRotateUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.WindowMangers;
import com.example.yu.timerselecter.view.OptionsPickerView;
import com.example.yu.timerselecter.view.TimePickerView;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.callback.StringCallback;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Much of the screen state is held in strings compared with equals: the "0"/"1" values of preserve
 * and back, and the status text shown in endbookTv, act as the switches for submit and back
 * behaviour.
 */
public class EducationBgActivity extends AbsBaseActivity {
    /**
     * Codes 1 to 4 belong to the camera, gallery and permission flows; UP_REQUEST_CODE (99) tags
     * the certificate screens so onActivityResult can tell their result apart from the photo ones.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 2;
    private static final int APPLY_PERMISSION = 3;
    private static final int CAMERA_PERMISSION = 4;
    /**
     * onActivityResult pairs this request code with UpStudentCertificateActivity.UP_RESULT_CODE as
     * the result code it accepts.
     */
    public static int UP_REQUEST_CODE = 99;
    public static int UP_RESULT_CODE = 100;

    protected InputMethodManager inputManager;
    private String degree;// 教育背景
    private String schoolname; // 院校名称
    private String major;// 所学专业
    /**
     * Filled by QiniuServiceCallBack from the body of the token response and passed to
     * UploadManager.put.
     */
    private String qiniuToken;
    /**
     * Comes from the intent extras, from the certificate screen result, or from an upload response
     * (the full file path in upImage, the returned key on the Qiniu path); commitData sends it as
     * imageId and the downloadUrl lookups send it as hash.
     */
    private String qiniuKey;// 七牛Key

    private RelativeLayout bgRl;
    private TextView bgTv;
    private RelativeLayout beginRl;
    private TextView beginTv;
    private RelativeLayout endRl;
    private TextView endTv;
    private String entranceTime; //	入学时间（时分秒格式默认为0：0：0）
    private String graduationTime; //	毕业时间（时分秒格式默认为23：59：59）
    private EditText majorEd;
    private ImageView activity_up_student_certificate_takeZhengshuPhoto;
    private ImageView takephoto;
    private TextView endbookTv;
    private TextView tv, tv2;
    private TextView activity_education_bg_endbookTv;
    private Uri imageUri; //用于保存拍照的图片图片
    private String imagePath; //图片路径
    private Bitmap bitmap;
    /**
     * Assigned only when the certificate screen returns a non-empty qiniuKey, and then to "0";
     * until then commitData sends it as a null status.
     */
    private String mStatus;
    /**
     * Bundle.getInt yields 0 when the extra is absent; the value is forwarded as the string aState
     * to the certificate detail screen.
     */
    private int status;
    private String access_token;
    /**
     * Whether this extra is null splits several branches: commitData timing, which certificate
     * screen opens, whether edits set preserve right away, and whether a complete form sets back
     * to "1".
     */
    private String headName;
    private String zsname;
    private String reason;
    /**
     * The graduation date formatted by getTimex, kept so graduationTime can be rebuilt with the
     * end-of-day suffix.
     */
    private String datex;
    private EditText educationnameEt;
    private String mToken;
    /**
     * "0" makes the submit click post at once; "1" (set by preservationEnable when headName is
     * present and the form is complete with a photo) shows a confirmation dialog first.
     */
    private String back = "0";
    private String imageUrl;
    private String from;

    private OptionsPickerView pvOption;
    private TimePickerView pvTime;
    /**
     * Filled from pvbg in initDatas; the picker's first-level index maps straight back into this
     * list.
     */
    private ArrayList<String> pvbgList = new ArrayList<>();
    private String[] pvbg = {"高中", "大专", "本科", "硕士", "MBA", "EMBA", "博士", "其他"};
    /**
     * Set to "begin" or "end" just before pvTime is shown, so the one shared time listener knows
     * which label and field to update.
     */
    private String type;
    /**
     * "0" lets the back arrow and back key finish at once; "1" asks before discarding.
     * buildBundleData sets it for the upStudent entry and preservationEnable sets it as edits
     * happen.
     */
    private String preserve = "0";
    private String upup="0";

    @Override
    protected int setLayout() {
        return R.layout.activity_education_bg;
    }

    /**
     * Assumes the intent carries extras: getExtras returns null otherwise and the first getString
     * would throw.
     */
    @Override
    protected void initView() {
        super.initView();
        ActivityCollector.addShortActivity(this);
        Bundle bundle = getIntent().getExtras();
        from = bundle.getString("from");
        // When opened from EducationBgActivity2 the back arrow is hidden and the cancel text
        // finishes directly, without the preserve discard prompt.
        if ("EducationBgActivity2".equals(from)) {
            mIvBack.setVisibility(View.GONE);
            TextView cancel = (TextView) findViewById(R.id.cencel);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        setTabBackVisible(true);
        setTabTitleText("编辑教育背景");
        mTabRightText.setText("提交");
        // Submit starts disabled and grey; only preservationEnable turns it on once the fields it
        // checks allow it.
        mTabRightText.setEnabled(false);
        mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.text_green2));
        schoolname = bundle.getString("name");
        degree = bundle.getString("degree");
        entranceTime = bundle.getString("entranceTime");//入学日期
        graduationTime = bundle.getString("graduationTime");//毕业日期
        major = bundle.getString("major");
        zsname = bundle.getString("certificateName");
        status = bundle.getInt("status");
        headName = bundle.getString("headName");
        reason = bundle.getString("reason");
        zsname = bundle.getString("certificateName");
        qiniuKey = bundle.getString("qiniuKey");
        imageUrl = bundle.getString("imgUrl");
        // Both fields read the same preference; access_token gates and authorises the file upload
        // and token fetch, while mToken gates the save request and is sent on the downloadUrl
        // lookups.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);

        mTabRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With back "1" the record is resubmitted only after the user confirms in the
                // dialog; any other value does nothing.
                if (back.equals("0")) {
                    commitData();
                } else if (back.equals("1")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(EducationBgActivity.this);
                    builder.setTitle("您确定要修改内容吗?");
                    builder.setMessage("如果修改内容需要再次进行审核,审核通过后才可在个人资料里显示");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            commitData();
                        }
                    });
                    builder.show();
                }
            }
        });
        // Same discard rule as onKeyDown: preserve "0" leaves at once, "1" asks first. The
        // negative button here is the one that confirms and finishes.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preserve.equals("0")) {
                    finish();
                } else if (preserve.equals("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EducationBgActivity.this);
                    builder.setMessage("确定要放弃此次编辑?");
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    });
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * The entrance value is always rebuilt from the begin label rather than taken from the extra:
     * a label reading 2015-09 becomes 2015-09-01 00:00:00. graduationTime is whatever the extra or
     * the end picker last stored; the end label is not reread here.
     */
    private void commitData() {
        entranceTime = beginTv.getText().toString().trim() + "-01 00:00:00";
        Map<String, Object> requestMap = new HashMap<>();
        Map<String, Object> jsonMap = new HashMap<>();
        // The user id sits at the top level of the request and the record itself is nested as a
        // JSON object under eduBackground.
        requestMap.put(Global.USER_ID, ShareUtils.getString(this, Global.USER_ID, null));
        jsonMap.put("schoolName", educationnameEt.getText().toString().trim());//学校名称
        jsonMap.put("degree", bgTv.getText().toString().trim());//学位
        // All three branches put the same two keys; they differ only in that the last one
        // recomputes entranceTime with the same expression used above.
        if (from != null && from.equals("upStudent")) {
            jsonMap.put("entranceTime", entranceTime);
            jsonMap.put("graduationTime", graduationTime);
        } else {
            if (headName != null) {
                jsonMap.put("entranceTime", entranceTime);
                jsonMap.put("graduationTime", graduationTime);
            } else {
                entranceTime = beginTv.getText().toString().trim() + "-01 00:00:00";
                jsonMap.put("entranceTime", entranceTime);//入学时间
                jsonMap.put("graduationTime", graduationTime);//毕业时间
            }
        }
        jsonMap.put("majorName", majorEd.getText().toString().trim());//所学专业

        // The certificate name is a fixed string, not the zsname value returned by the certificate
        // screen.
        jsonMap.put("certificateName", "学历证书");//证书名称
        jsonMap.put("imageId", qiniuKey);//封面七牛图片key
        jsonMap.put("status", mStatus);//审核状态
        requestMap.put("eduBackground", new JSONObject(jsonMap));
        JSONObject postParams = new JSONObject(requestMap);
        // The loading toast is dismissed by CommitCallBack on both success and failure.
        ToastUtils.showLoadingToast(this);

        if (!TextUtils.isEmpty(mToken)) {
            // postTokenType receives requestMap itself, with the record already wrapped as a
            // JSONObject under eduBackground.
            OkHttpUtils.getInstance(EducationBgActivity.this).postTokenType("https://service.example/engineer/saveEduBackground", requestMap, new CommitCallBack());
        }
    }

    /**
     * buildBundleData runs last, after both text watchers are attached, so its setText calls on
     * the school and major fields already trigger preservationEnable.
     */
    @Override
    protected void initDatas() {

        bgRl = (RelativeLayout) byView(R.id.activity_education_bg_bgRl);
        beginRl = (RelativeLayout) byView(R.id.activity_education_bg_beginRl);
        endRl = (RelativeLayout) byView(R.id.activity_education_bg_endRl);
        activity_education_bg_endbookTv = (TextView) byView(R.id.activity_education_bg_endbookTv);
        tv = (TextView) byView(R.id.tv);
        tv2 = (TextView) byView(R.id.tv2);

        // This row opens either the certificate detail screen or the certificate upload screen,
        // chosen in onClick.
        RelativeLayout endbookRl = (RelativeLayout) byView(R.id.activity_education_bg_endbookRl);

        bgRl.setOnClickListener(this);
        tv2.setOnClickListener(this);
        beginRl.setOnClickListener(this);
        endRl.setOnClickListener(this);
        endbookRl.setOnClickListener(this);
        educationnameEt = (EditText) byView(R.id.activity_education_bg_nameEd);
        activity_up_student_certificate_takeZhengshuPhoto = (ImageView) byView(R.id.activity_up_student_certificate_takeZhengshuPhoto);

        activity_up_student_certificate_takeZhengshuPhoto.setOnClickListener(this);

        takephoto = (ImageView) byView(R.id.takePhoto);

        bgTv = (TextView) byView(R.id.activity_education_bg_bgTv);
        beginTv = (TextView) byView(R.id.activity_education_bg_beginTv);
        endTv = (TextView) byView(R.id.activity_education_bg_endTv);
        majorEd = (EditText) byView(R.id.activity_education_bg_majorTv);
        // Bound to the same view id as activity_education_bg_endbookTv; one reference is used to
        // toggle visibility, the other to read and write the certificate status text.
        endbookTv = (TextView) byView(R.id.activity_education_bg_endbookTv);

        // One year-month picker serves both dates; onClick resets its year range and starting date
        // before each show.
        pvTime = new TimePickerView(EducationBgActivity.this, TimePickerView.Type.YEAR_MONTH);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, String value) {
                // s is the label text for the chosen month; for the begin date only the label
                // changes, and commitData turns it into a timestamp later.
                String s = CommonlyuUtils.getTimex(value);
                if (type != null && type.equals("begin")) {
                    beginTv.setText(s);
                    preservationEnable();
                } else if (type.equals("end")) {
                    // The picker value is split on "-": for 2019-06 the parts parse to year 2019
                    // and month 6, which are passed to getSupportEndDayofMonth.
                    String[] dshs = value.split("-");
                    Date date1 = CommonlyuUtils.getSupportEndDayofMonth(Integer.parseInt(dshs[0]), Integer.parseInt(dshs[1]));
                    datex = CommonlyuUtils.getTimex(date1);
                    // Graduation gets the end-of-day suffix 23:59:59, while commitData gives the
                    // entrance date 00:00:00 on the first of the month.
                    graduationTime = datex + " 23:59:59";
                    endTv.setText(s);
                    preservationEnable();
                }
            }
        });

        //选项选择器初始化
        pvOption = new OptionsPickerView<>(this, R.layout.item_option_educationbg);
        //添加数据
        for (int i = 0; i < pvbg.length; i++) {
            pvbgList.add(pvbg[i]);
        }
        // Single-level picker: the second and third option lists are null.
        pvOption.setPicker(pvbgList, null, null, false);
        //设置不循环
        pvOption.setCyclic(false, false, false);
        //设置默认选中项
        pvOption.setSelectOptions(0, 0, 0);
        //监听确定选择按钮
        pvOption.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                bgTv.setText(pvbgList.get(options1));
                preservationEnable();
            }
        });
        // Both onTextChanged and afterTextChanged call preservationEnable, so each edit recomputes
        // the same submit state twice.
        educationnameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                preservationEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                preservationEnable();
            }
        });
        majorEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                preservationEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                preservationEnable();
            }
        });
        // Runs after the pickers and watchers exist, so restoring the passed-in values can update
        // the submit state.
        buildBundleData();
    }

    /**
     * 从Intent中获得的各种参数进行判断是否传递过来值并设置
     */
    private void buildBundleData() {
        if (schoolname != null) {
            educationnameEt.setText(schoolname);
        }
        if (degree != null) {
            bgTv.setText(degree);
        }
        // The stored timestamp is reduced by getTimex to the label form shown on screen;
        // entranceTime itself is kept unchanged for forwarding.
        if (entranceTime != null) {
            String beginx = CommonlyuUtils.getTimex(entranceTime);
            beginTv.setText(beginx);
        }
        if (graduationTime != null) {
            String endx = CommonlyuUtils.getTimex(graduationTime);
            endTv.setText(endx);
        }
        if (major != null) {
            majorEd.setText(major);
        }
        // The bitmap arrives asynchronously through the Glide target, but the photo views are
        // switched right away; preservationEnable treats a VISIBLE takephoto as the photo being
        // present.
        if (imageUrl != null) {
            Glide.with(EducationBgActivity.this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    takephoto.setImageBitmap(resource);
                }
            });

            tv.setVisibility(View.VISIBLE);
            takephoto.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            activity_education_bg_endbookTv.setVisibility(View.GONE);
            activity_up_student_certificate_takeZhengshuPhoto.setVisibility(View.GONE);
        }
        // From the upStudent entry, edits are treated as unsaved from the start and the image URL
        // for qiniuKey is fetched; a successful reply only overwrites imageUrl, which is later
        // forwarded as photoKey, and the image view is not reloaded.
        if (from != null && from.equals("upStudent")) {
            preserve = "1";
            if (!TextUtils.isEmpty(ShareUtils.getString(this, Global.ACCESS_TOKEN, null))) {
                com.zhy.http.okhttp.builder.GetBuilder request = com.zhy.http.okhttp.OkHttpUtils.get().url("https://service.example/server/picture/downloadUrl")
                        .addParams("hash", qiniuKey)
                        .addHeader(Global.ACCESS_TOKEN, mToken)
                        .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON);
                // Network errors are ignored, and a body that is not JSON ends in the caught
                // JSONException, so imageUrl keeps its previous value.
                request.build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.optString(Global.RESULT);
                            if (result.equals(Global.SUCCESS)) {
                                imageUrl = jsonObject.getString(Global.BODY);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; this switch only adds the ids registered in
        // initDatas.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_education_bg_bgRl: // 选择教育背景等级
                pvOption.show();
                CommonlyuUtils.hideInput(this, bgRl);
                break;
            case R.id.activity_education_bg_beginRl:
                Calendar calendar = Calendar.getInstance();
                // Entrance may be chosen from 1970 up to the current year; graduation up to ten
                // years beyond it. Both pickers start on today's month each time.
                pvTime.setRange(1970, calendar.get(Calendar.YEAR));
                pvTime.setTime(new Date());
                type = "begin";
                pvTime.show();
                CommonlyuUtils.hideInput(EducationBgActivity.this, beginRl);
                break;
            case R.id.activity_education_bg_endRl:
                calendar = Calendar.getInstance();
                pvTime.setRange(1970, calendar.get(Calendar.YEAR) + 10);
                pvTime.setTime(new Date());
                type = "end";
                pvTime.show();
                CommonlyuUtils.hideInput(EducationBgActivity.this, endRl);
                break;
            case R.id.activity_education_bg_endbookRl: // 上传学历证书
                // For an existing record the full stored timestamps are forwarded as begin and
                // end, rather than the on-screen labels used in the other branch.
                if (headName != null) {
                    //传给下一个界面的数据参数
                    Bundle data = new Bundle();
                    if (!TextUtils.isEmpty(educationnameEt.getText().toString())) {
                        data.putString("name", educationnameEt.getText().toString());
                    }
                    if (!TextUtils.isEmpty(bgTv.getText().toString())) {
                        data.putString("bg", bgTv.getText().toString());
                    }
                    if (!TextUtils.isEmpty(beginTv.getText().toString())) {
                        data.putString("begin", entranceTime);
                    }
                    if (!TextUtils.isEmpty(endTv.getText().toString())) {
                        data.putString("end", graduationTime);
                    }
                    if (!TextUtils.isEmpty(majorEd.getText().toString())) {
                        data.putString("major", majorEd.getText().toString());
                    }
                    if (!TextUtils.isEmpty(reason)) {
                        data.putString("reason", reason);
                    }
                    if (!TextUtils.isEmpty(zsname)) {
                        data.putString("cfName", zsname);
                    }
                    // status + "" is never empty, so aState is always put in this branch.
                    if (!TextUtils.isEmpty(status + "")) {
                        data.putString("aState", status + "");
                    }
                    if (!TextUtils.isEmpty(imageUrl)) {
                        data.putString("photoKey", imageUrl);
                    }
                    // sign marks the request as the education certificate for the detail screen.
                    data.putString("sign", "education");
                    goToForResult(EducationBgActivity.this, CertificateDetailActivity.class, UP_REQUEST_CODE, data);
                } else {
                    //传给下一个界面的数据参数
                    Bundle data = new Bundle();
                    if (!TextUtils.isEmpty(educationnameEt.getText().toString())) {
                        data.putString("name", educationnameEt.getText().toString());
                    }
                    if (!TextUtils.isEmpty(bgTv.getText().toString())) {
                        data.putString("bg", bgTv.getText().toString());
                    }
                    if (!TextUtils.isEmpty(beginTv.getText().toString())) {
                        data.putString("begin", beginTv.getText().toString());
                    }
                    if (!TextUtils.isEmpty(endTv.getText().toString())) {
                        data.putString("end", endTv.getText().toString());
                    }
                    if (!TextUtils.isEmpty(majorEd.getText().toString())) {
                        data.putString("major", majorEd.getText().toString());
                    }
                    // For a new record whose certificate label reads "审核中", the detail screen is
                    // opened with goTo and fixed aState and reason of "0"; any other label opens
                    // the upload screen and waits for its result.
                    if (endbookTv != null && endbookTv.getText().toString().toString().equals("审核中")) {
                        data.putString("sign", "education");
                        data.putString("cfName", zsname);
                        data.putString("aState", "0");
                        data.putString("photoKey", imageUrl);
                        data.putString("reason", "0");
                        goTo(EducationBgActivity.this, CertificateDetailActivity.class, data);
                    } else {
                        goToForResult(EducationBgActivity.this, UpStudentCertificateActivity.class, UP_REQUEST_CODE, data);
                    }
                }
                break;
            // The retake text and the take-certificate image both open the same photo source menu.
            case R.id.tv2:
            case R.id.activity_up_student_certificate_takeZhengshuPhoto: // 拍摄证书
                startPhoto();
                break;
        }
    }

    /**
     * Walks the fields in a fixed order (school, degree, begin, end, major, certificate label) and
     * the first empty one decides: from upStudent an empty field still enables submit, elsewhere
     * it disables it. Only when all six hold text does the photo matter. Example: a new record
     * with every field filled but takephoto GONE ends in the final branch and stays disabled.
     */
    private void preservationEnable() {
        // For a record without headName, any call marks the form as edited so leaving asks first.
        if (headName == null) {//主要作用，让在给予左上角的返回弹出提示界面
            preserve = "1";
        }
        if (TextUtils.isEmpty(educationnameEt.getText().toString().trim())) {
            if (from != null && from.equals("upStudent")) {
                mTabRightText.setEnabled(true);
                mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.m));
            } else {
                mTabRightText.setEnabled(false);
                mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.text_green2));
            }
        } else if (TextUtils.isEmpty(bgTv.getText().toString().trim())) {
            if (from != null && from.equals("upStudent")) {
                mTabRightText.setEnabled(true);
                mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.m));
            } else {
                mTabRightText.setEnabled(false);
                mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.text_green2));
            }
        } else if (TextUtils.isEmpty(beginTv.getText().toString())) {
            if (from != null && from.equals("upStudent")) {
                mTabRightText.setEnabled(true);
                mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.m));
            } else {
                mTabRightText.setEnabled(false);
                mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.text_green2));
            }
        } else if (TextUtils.isEmpty(endTv.getText().toString().trim())) {
            if (from != null && from.equals("upStudent")) {
                mTabRightText.setEnabled(true);
                mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.m));
            } else {
                mTabRightText.setEnabled(false);
                mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.text_green2));
            }
        } else if (TextUtils.isEmpty(majorEd.getText().toString().trim())) {
            if (from != null && from.equals("upStudent")) {
                mTabRightText.setEnabled(true);
                mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.m));
            } else {
                mTabRightText.setEnabled(false);
                mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.text_green2));
            }
        } else if (TextUtils.isEmpty(endbookTv.getText().toString().trim())) {
            if (from != null && from.equals("upStudent") ) {
                mTabRightText.setEnabled(true);
                mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.m));
            } else {
                mTabRightText.setEnabled(false);
                mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.text_green2));
            }
        } else if (takephoto.getVisibility() == View.VISIBLE) {
            mTabRightText.setEnabled(true);
            mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.m));
            mTabRightText.setEnabled(true);
            mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.m));
            if (headName != null) {
                back = "1";
            }
            preserve = "1";
        } else {
            mTabRightText.setEnabled(false);
            mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.text_green2));
        }
    }

    /**
     * 点击图片按钮时
     */
    private void startPhoto() {
        // setPopWindow inflates the menu into popview, so the lookups below must follow it.
        setPopWindow(R.layout.popwindow_photo);
        TextView goalbum = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView takep = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView cacel = (TextView) popview.findViewById(R.id.pop_photo_cacel);
        goalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery needs WRITE_EXTERNAL_STORAGE; when it is missing the request and an
                // explanation dialog are shown together, and the gallery opens later from
                // onRequestPermissionsResult. The menu is dismissed in both cases.
                if (ContextCompat.checkSelfPermission(EducationBgActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //验证是否许可权限
                    ActivityCompat.requestPermissions(EducationBgActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, APPLY_PERMISSION);
                    tipsDialog(EducationBgActivity.this, "相册、文件权限使用说明，教育背景图片的上传");
                } else {
                    openAlbum();
                }
                dispopwindow();
            }
        });
        takep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only CAMERA is checked, but CAMERA and READ_EXTERNAL_STORAGE are requested
                // together under CAMERA_PERMISSION.
                if (ContextCompat.checkSelfPermission(EducationBgActivity.this, Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EducationBgActivity.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                    tipsDialog(EducationBgActivity.this, "相机权限使用说明，教育背景图片的上传");
                } else {
                    camera();
                }
                dispopwindow();
            }
        });
        cacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispopwindow();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {

        // Only the first grant result is checked, which for the camera request is CAMERA.
        switch (requestCode) {
            case APPLY_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    ToastUtils.showDialogToast(this, "请前往设置中心开启相册的权限");
                }
                break;
            case CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // On the three listed manufacturers a denial returns quietly, without the
                    // dialog that offers the settings page.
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
                            // PermissionPageUtils opens the app's permission settings when the
                            // user chooses to go there.
                            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(EducationBgActivity.this);
                            permissionPageUtils.jumpPermissionPage();
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 启动相机
     */
    private void camera() {
        // The capture always goes to one fixed file in the external cache dir, so each photo
        // replaces the previous one. It is deleted and recreated so the camera writes into an
        // empty file; an IOException is only logged.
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
            imageUri = FileProvider.getUriForFile(EducationBgActivity.this, Global.FILEPROVIDER_AUTHORITY, outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set the camera writes into imageUri and the returned intent may be
        // null, which is why the TAKE_PHOTO branch reads imageUri and imagePath instead of data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * 启动相册
     */
    private void openAlbum() {
        // Any app that can return an image may answer; the chosen content is resolved to a file
        // path in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO);
    }

    /**
     * 获取图片时
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch handles the photo request codes; the certificate check after it runs for
        // every result independently of the switch.
        switch (requestCode) {
            case CHOOSE_PHOTO:
                if (data != null && resultCode == RESULT_OK) {
                    // This local shadows the imagePath field, so the camera path stored by
                    // camera() is left untouched.
                    String imagePath = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        //4.4及以上版本处理图片的方法
                        imagePath = CommonlyuUtils.handleImageOnKitKat(data, this);
                    } else {
                        imagePath = CommonlyuUtils.handleImageBeforeKitKat
                                (data, this);
                    }
                    // The helpers give null when the selection cannot be resolved to a file path;
                    // the user is told and nothing is uploaded.
                    if (imagePath == null) {
                        ToastUtils.set(EducationBgActivity.this, "图片上传失败，请重新尝试！");
                        break;
                    }
                    // The scaled bitmap (bounded by 1080 by 720) is only for display after upload;
                    // upImage streams the original file.
                    bitmap = CommonlyuUtils.ratio(imagePath, 1080f, 720f);
                    String fileName = MyFileUtils.getFileName(imagePath);
                    //创建文件
                    File imageFile = new File(imagePath);
                    //将文件转换成文件流
                    try {
                        FileInputStream fis = new FileInputStream(imageFile);
                        upImage(fis, fileName);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    bitmap = CommonlyuUtils.decodeFile(imageUri, this);
                    // This local int shadows the degree field; the angle the helper reads for the
                    // captured file is used to turn the bitmap upright before display.
                    int degree = PhotoRotateUtil.getBitmapDegree(imagePath);
                    bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);
                    String fileName = MyFileUtils.getFileName(imagePath);
                    //创建文件
                    File imageFile = new File(imagePath);
                    //将文件转换成文件流
                    try {
                        FileInputStream fis = new FileInputStream(imageFile);
                        upImage(fis, fileName);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Requires data to be non-null, since the returned values are read from its "all" bundle.
        if (requestCode == UP_REQUEST_CODE && resultCode == UpStudentCertificateActivity.UP_RESULT_CODE) {
            // 从UpStudentCertificateActivity返回的内容
            Bundle studentcer = data.getBundleExtra("all");
            String name = studentcer.getString("name");
            String bg = studentcer.getString("bg");
            String begintime = studentcer.getString("begin");
            String endtime = studentcer.getString("end");
            String major = studentcer.getString("major");
            // qiniuKey and zsname are overwritten even when the returned values are null, unlike
            // the text fields, which keep their content on empty values.
            qiniuKey = studentcer.getString("qiniuKey");
            zsname = studentcer.getString("zsname");
            if (!TextUtils.isEmpty(name)) {
                educationnameEt.setText(name);
            }
            if (!TextUtils.isEmpty(bg)) {
                bgTv.setText(bg);
            }
            if (!TextUtils.isEmpty(begintime)) {
                beginTv.setText(begintime);
            }
            if (!TextUtils.isEmpty(endtime)) {
                endTv.setText(endtime);
            }
            if (!TextUtils.isEmpty(major)) {
                majorEd.setText(major);
            }
            // A returned certificate key marks the label "审核中" in blue and sets the status sent by
            // commitData to "0".
            if (!TextUtils.isEmpty(qiniuKey)) {
                endbookTv.setText("审核中");
                endbookTv.setTextColor(ContextCompat.getColor(this, R.color.certificate_color_blue));
                mStatus = "0";
            }
            // For a new record under review, the download URL for the new key is fetched so a
            // later tap can pass it to the detail screen as photoKey.
            if (headName == null) {
                if (endbookTv != null && endbookTv.getText().toString().trim().equals("审核中")) {
                    com.zhy.http.okhttp.builder.GetBuilder request = com.zhy.http.okhttp.OkHttpUtils.get().url("https://service.example/server/picture/downloadUrl")
                            .addParams("hash", qiniuKey)
                            .addHeader(Global.ACCESS_TOKEN, mToken)
                            .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON);
                    request.build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                if (result.equals(Global.SUCCESS)) {
                                    imageUrl = jsonObject.getString(Global.BODY);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            // Recomputed once after all returned values are applied.
            preservationEnable();
        }
    }

    /**
     * 上传图片文件流
     */
    private void upImage(final FileInputStream fis, String fileName) {
        // A new client per upload; both timeouts are 300000 ms, that is five minutes each.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(300000);
        client.setResponseTimeout(300000);
        // The upload token is derived from the current user id by GetTokenUtils.
        String tokenPic = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(this));
        RequestParams params = new RequestParams();
        params.put("token", tokenPic);
        // The file is sent as a multipart stream part named FileInputStream; fileType is sent as
        // the literal 1904.
        params.put("FileInputStream", fis);
        params.put("fileName", fileName);
        params.put("fileType", "1904");
        // The access token also goes in as a form field when present, while the Authorization
        // header is added in every case.
        if (!TextUtils.isEmpty(access_token)) {
            params.put("Authorization", access_token);
            params.put(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        client.addHeader("Authorization", access_token);
        LogUtils.e("TAG", "文件上传url:" + "https://service.example/v3/uploadFileController/common/uploadFile");
        client.post(this, "https://service.example/v3/uploadFileController/common/uploadFile", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The stream is closed in both callbacks because the request reads it after
                // upImage has returned.
                closeStream(fis);
                // Two different ToastUtils classes are dismissed, covering a loading toast from
                // either.
                com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
                ToastUtils.dismissLoadingToast();
                ToastUtils.set(EducationBgActivity.this, "图片上传成功");
                takephoto.setImageBitmap(bitmap);
                //动态更换图片大小
                int width = WindowMangers.getWindowWidth(EducationBgActivity.this);
                ViewGroup.LayoutParams lp = takephoto.getLayoutParams();
                lp.width = width;
                lp.height = width;
                takephoto.setLayoutParams(lp);
                tv.setVisibility(View.VISIBLE);
                takephoto.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                activity_education_bg_endbookTv.setVisibility(View.GONE);
                activity_up_student_certificate_takeZhengshuPhoto.setVisibility(View.GONE);
                String str = new String(responseBody);
                LogUtils.e("TAG", "文件上传onSuccess str:" + str);
                // The response is parsed twice: the outer BaseBean, then its body string into
                // HeaderBean, whose full file path becomes the key sent as imageId.
                HeaderBean bean = FastJsonUtils.jsonToClass(FastJsonUtils.jsonToClass(str, BaseBean.class).getBody(), HeaderBean.class);
                qiniuKey = bean.getFullFilePath();
                // The photo now shows, so the submit state follows it as on the Qiniu path.
                preservationEnable();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the earlier key and preview stay as they were; the user is asked to
                // upload again.
                closeStream(fis);
                ToastUtils.dismissLoadingToast();
                LogUtils.e("TAG", "上传失败" + (responseBody != null ? new String(responseBody) : ""));
                com.obravan.shenhangengineer.util.ToastUtils.setToastActivity(EducationBgActivity.this, "上传失败,请重新上传");
            }
        });
    }

    /**
     * Close errors are only logged so a failed close does not stop the callback that called this.
     */
    private void closeStream(FileInputStream fis) {
        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invoked by tijiaoqiniuService once the upload token arrives: it compresses the current
     * bitmap and uploads the bytes with the Qiniu SDK, then shows the preview and stores the
     * returned key.
     */
    private class QiniuServiceCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            String jsonStr = object.toString();
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                qiniuToken = jsonObject.optString(Global.BODY);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Requires bitmap to have been set by onActivityResult; it is compressed to JPEG
                // at quality 60 before upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                byte[] bytes = bos.toByteArray();
                // Chunks are 262144 bytes and chunking starts above 524288 bytes: a 400 KB JPEG
                // goes in one put, while a 1048576-byte one goes as four chunks.
                int chunkSize = 256 * 1024;//分片上传时，每片的大小
                int putThreshhold = 512 * 1024;// 启用分片上传阀值
                Configuration config = new Configuration.Builder()
                        .chunkSize(chunkSize)  //设置分片大小
                        .putThreshhold(putThreshhold)  //设置分片阀值大小
                        .connectTimeout(10) // 链接超时
                        .responseTimeout(60) // 服务器响应超时
                        .zone(AutoZone.autoZone) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                        .build();
                UploadManager uploadManager = new UploadManager(config);
                // The key argument is null, so the stored key comes from the service and is read
                // back from the response below.
                uploadManager.put(bytes, null, qiniuToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Both outcomes dismiss the loading toast; only success stores the key and
                        // switches the photo views, and preservationEnable runs after either.
                        if (info.isOK()) {
                            com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
                            com.elrevex.smb.newengineer.utils.LogUtils.MyLogE("======七牛上传更换方法===Upload Success:" + key + "::" + info + "::" + res);
                            qiniuKey = res.optString(Global.KEY);
                            ToastUtils.set(EducationBgActivity.this, "图片上传成功");
                            takephoto.setImageBitmap(bitmap);
                            //动态更换图片大小
                            int width = WindowMangers.getWindowWidth(EducationBgActivity.this);
                            ViewGroup.LayoutParams lp = takephoto.getLayoutParams();
                            lp.width = width;
                            lp.height = width;
                            takephoto.setLayoutParams(lp);
                            tv.setVisibility(View.VISIBLE);
                            takephoto.setVisibility(View.VISIBLE);
                            tv2.setVisibility(View.VISIBLE);
                            activity_education_bg_endbookTv.setVisibility(View.GONE);
                            activity_up_student_certificate_takeZhengshuPhoto.setVisibility(View.GONE);
                        } else {
                            com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
                            ToastUtils.set(EducationBgActivity.this, "图片上传失败，请重新尝试！");
                            com.elrevex.smb.newengineer.utils.LogUtils.MyLogE("======七牛上传更换方法===Upload fail::" + key + "::" + info + "::" + res);
                        }
                        preservationEnable();
                    }
                }, null);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        /**
         * A failed token request only clears the loading toast; nothing is uploaded.
         */
        @Override
        public void onFailure(String e) {
            com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Handles the save response: only a result equal to Global.SUCCESS shows the message and
     * leaves; any other result just leaves the form open with the loading toast gone.
     */
    private class CommitCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            String jsong = object.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jo = new JSONObject(jsong);
                String result = jo.optString(Global.RESULT);
                String msg = jo.optString(Global.MESSAGE);
                if (result.equals(Global.SUCCESS)) {
                    ToastUtils.setCenter(EducationBgActivity.this, msg);
                    // When opened from EducationBgActivity2, result code 101 tells that screen the
                    // save succeeded.
                    if ("EducationBgActivity2".equals(from)) {
                        setResult(101);
                        finish();
                    } else {
                        goTo(EducationBgActivity.this, EducationBgActivity2.class);
                        // finishShortAll closes the activities registered with addShortActivity,
                        // which includes this one since initView registers it.
                        ActivityCollector.finishShortAll();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String e) {
            ToastUtils.dismissLoadingToast();
        }
    }

    //获取七牛token后上传图片
    private void tijiaoqiniuService() {
        if (!TextUtils.isEmpty(access_token)) {
            ToastUtils.showLoadingToast(this);
            OkHttpUtils.getInstance(this).get("https://service.example/server/picture/token", new QiniuServiceCallBack(), true);
        }
    }

    /**
     * Applies the same preserve rule as the back arrow for the hardware back key, then hands every
     * key event to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, @android.support.annotation.NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (preserve.equals("0")) {
                finish();
            } else if (preserve.equals("1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定要放弃此次编辑?");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
