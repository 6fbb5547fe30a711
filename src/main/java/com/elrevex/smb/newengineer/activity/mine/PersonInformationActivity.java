/*
 * Shows and edits an engineer's profile screen: it fetches the profile from the server, fills rows
 * for name, sex, real-name status, work years, introduction, nickname, avatar, skill domains,
 * order regions, address, education and certificates, and caches many of those values in shared
 * preferences through ShareUtils. onResume first paints from that cache and then starts the
 * network load, whose reply in setLoadData repaints every row and refreshes the cache. Each row
 * tap opens a dedicated editing screen, and some return values come back through onActivityResult.
 * The avatar path runs startPhoto, then camera or openAlbum, then startCrop with UCrop, then
 * onActivityResult decodes the crop into bitmap, tijiaoqiniuService uploads it to Qiniu, and
 * tijiaoOurService posts the returned key before reloading the profile. After every successful
 * load LoadDataCallBack uses cached completeness checks and the inforCompleteFlag field to decide
 * whether to show the bean reward popup.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.LruCache;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.elrevex.smb.newengineer.Bean.mine.EduBackgroundBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.CustomThree3Activity;
import com.elrevex.smb.newengineer.activity.mine.certificate.CertificateAptitudeActivity;
import com.elrevex.smb.newengineer.activity.mine.student.EduBgActivity;
import com.elrevex.smb.newengineer.activity.mine.student.EducationBgActivity2;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.GoodFieldActivity;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.hyphenate.easeui.utils.Picture;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 个人信息
 */

public class PersonInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once in onCreate; LoadNetData and tijiaoqiniuService issue requests only when it is
     * non-empty, while the profile POSTs send it as a header without that check.
     */
    private String access_token;
    private ImageView statusImg;
    private TextView inforSexTV;
    private TextView inforIdentifyTV;
    private TextView inforIdentifyTV2;
    private TextView inforEmailEdit;
    private TextView tv_userid;
    private RelativeLayout header;
    private TextView inforWorkYearsTV;
    private TextView inforCTv;
    private TextView inforTechTV;
    private TextView headImageTV;
    private TextView engineerName;
    private RelativeLayout inforEngineerNameRL;

    /**
     * Education status, copied from the education background in setLoadData together with the
     * school, degree, dates, major, certificate and image fields below; all of them are forwarded
     * as extras when the education row is tapped.
     */
    private int status;
    private boolean flag = false;
    private String schoolname, degree, entranceTime, graduationTime, major, certificateName, imageUrl;
    /**
     * Shared by two flows: setLoadData overwrites it with the education image id, and a successful
     * avatar upload overwrites it with the uploaded key that tijiaoOurService then sends as the
     * new head portrait.
     */
    private String qiniuKey;  //七牛图片key
    private String idNumber, fullName;
    private String selectSexValue, workYearsValue;
    private String qiniuToken;
    private CircleImageView headImage;
    private MyAdapter adapter;
    /**
     * sex holds different formats at different times: onResume fills it from the cached "sex" key
     * and compares it with the display words 女/男, while setLoadData fills it from the server and
     * compares it with the codes "0"/"1".
     */
    private String sex, nickName, isRealname, workLife, introduction, headName;
    private String headPortrait, proId, pro, reason;
    /**
     * Holds the decoded crop result between onActivityResult and the upload; tijiaoqiniuService
     * compresses it, the upload callback shows it in headImage, and onDestroy recycles it.
     */
    private Bitmap bitmap;  //裁剪后的头像图片
    /**
     * Set by camera() to the location the camera app writes into, and read again when the
     * TAKE_PHOTO result arrives to start cropping, so it must stay valid between those two calls.
     */
    private Uri imageUri;
    /**
     * TAKE_PHOTO and CHOOSE_PHOTO are activity request codes checked in onActivityResult;
     * APPLY_PERMISSION and CAMERA_PERMISSION below are permission request codes routed in
     * onRequestPermissionsResult. Literal codes 101, 102 and 105 are also used for the avatar,
     * name and email screens.
     */
    private static final int TAKE_PHOTO = 1;  //拍照
    private static final int CHOOSE_PHOTO = 2; // 相册
    private String imagePath;
    private static final int APPLY_PERMISSION = 3; //申请相册权限
    private static final int CAMERA_PERMISSION = 4; //申请照相权限
    private RecyclerView recyclerView;
    /**
     * Replaced by the server list in setLoadData; only entries whose status is 1 reach the
     * certificate row.
     */
    List<EngineerInfo.CertOriginList> certOriginList = new ArrayList<>();
    private View view;
    private String imageKey;
    private ImageView arrImg;
    private String isSetingSkill;
    private SwipeRefreshLayout swipePersonInformation;

    private EngineerInfo engineerBean; //用户信息
    private LruCache<String, Bitmap> mMemoryCache;
    private TextView nickname;
    /**
     * area and orderDomainId are parallel lists rebuilt together from domainNameList, so index i
     * of both describes the same domain; they are passed to GoodFieldActivity as ArrayList extras,
     * which is why they must stay ArrayList instances.
     */
    private List<String> area = new ArrayList<>();// 擅长领域
    private List<Integer> orderDomainId = new ArrayList<>();

    private TextView quyu; //区域
    private TextView shanchang;
    List<EngineerInfo.OrderRegion> orderRegion = new ArrayList<>();
    List<EngineerInfo.DomainNameList> domainNameList = new ArrayList<>();

    private PopupWindow popupWindow;
    private String prizeTag;

    /**
     * onActivityResult reads a new introduction only when the request code is 100 and the result
     * code is 200, taking it from the extra named by TECENOLOGY_RETURN_CODE.
     */
    static int TECENOLOGY_CODE = 100;   //默认返回标识
    public static int TECENOLOGY_CODE_TWO = 200;   //默认返回标识
    public static String TECENOLOGY_RETURN_CODE = "tecenology_return_code";
    /**
     * Registered in onCreate for Global.TAG_PREVIEW_LOGOUT and unregistered in onDestroy;
     * receiving that broadcast closes this screen.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    private TextView emTitle;
    private TextView educationbgTv;
    private TextView tv;

    /**
     * Written by setJustInfor and read by LoadDataCallBack. Because it starts as true, the first
     * successful load only records completeness; a later load with the flag false is what can
     * trigger the reward popup.
     */
    private boolean inforCompleteFlag = true;   //信息填写完整 默认为true
    private RelativeLayout rl_personinfor_enterprise;
    private TextView tv_personinfor_enterprise;
    private ImageView iv_personinfor_enterprise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById there looks up views
        // in it. The receiver is registered before any load starts, so a logout broadcast during
        // loading still closes the screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_information);

        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Global.TAG_PREVIEW_LOGOUT);
        registerReceiver(receiver, intentFilter);

        // A prizeTag of "join" changes how back navigation ends the screen: both the back button
        // and the hardware back key then return result 1011 with an isPass extra.
        prizeTag = getIntent().getStringExtra("prizeTag");

        initView();
        initData();

    }

    /**
     * Looks up every view and wires most rows to onClick. The header, headImage and headImageTV
     * get this activity as listener here, but onClick has no case for them; onResume and
     * setLoadData later replace those three listeners depending on whether an avatar exists.
     */
    private void initView() {
        swipePersonInformation = (SwipeRefreshLayout) findViewById(R.id.SwipePersonInformation);
        // A pull gesture reloads the profile; while the spinner runs, LoadNetData skips its
        // loading toast, and setLoadData or onFailure stop the spinner again.
        swipePersonInformation.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadNetData();
            }
        });

        TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        TextView preview = (TextView) findViewById(R.id.preview);
        emTitle = (TextView) findViewById(R.id.emTitle);       // 实习年限 工作年限
        shanchang = (TextView) findViewById(R.id.shanchang);       // 接单擅长
        tv = (TextView) findViewById(R.id.tv);       // 接单擅长 查看全部
        quyu = (TextView) findViewById(R.id.quyu);            //接单区域
        headImageTV = (TextView) findViewById(R.id.headImageTV);               //点击上传文字
        tv_userid = (TextView) findViewById(R.id.tv_userid);               //用户id

        headImageTV.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Horizontal scrolling is disabled, so the certificate strip shows only what fits;
        // setLoadData reveals the "view all" text when more than five certificates are approved.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);

        RelativeLayout skills = (RelativeLayout) findViewById(R.id.activity_person_information_skills); //擅长领域
        header = (RelativeLayout) findViewById(R.id.header);  //头像
        RelativeLayout jiedanquyu = (RelativeLayout) findViewById(R.id.jiedanquyu); //接单区域


        header.setOnClickListener(this);
        jiedanquyu.setOnClickListener(this);

        RelativeLayout shouhuodizhi = (RelativeLayout) findViewById(R.id.shouhuodizhi); //收货地址
        shouhuodizhi.setOnClickListener(this);
        address_value = (TextView) findViewById(R.id.address_value);

        skills.setOnClickListener(this);

        allTitleName.setText("个人信息");
        backTo.setVisibility(View.VISIBLE);
        preview.setVisibility(View.VISIBLE);

        backTo.setOnClickListener(this);
        preview.setOnClickListener(this);
        headImage = (CircleImageView) findViewById(R.id.headImage);          //头像
        headImage.setOnClickListener(this);
        RelativeLayout pencilImage = (RelativeLayout) findViewById(R.id.pencilImage);         //修改姓名
        pencilImage.setOnClickListener(this);

        inforEngineerNameRL = (RelativeLayout) findViewById(R.id.inforEngineerNameRL);    //修改姓名父级
        engineerName = (TextView) findViewById(R.id.engineerName);    //姓名
        inforSexTV = (TextView) findViewById(R.id.inforSexTV); //性别
        inforIdentifyTV = (TextView) findViewById(R.id.inforIdentifyTV);  //身份认证
        inforIdentifyTV2 = (TextView) findViewById(R.id.inforIdentifyTV2);  //身份认证

        RelativeLayout inforIdentify = (RelativeLayout) findViewById(R.id.inforIdentify);  //身份认证
        RelativeLayout inforCertificate = (RelativeLayout) findViewById(R.id.inforCertificate);  //证书

        RelativeLayout inforWorkYears = (RelativeLayout) findViewById(R.id.inforWorkYears);  //工作年限

        inforWorkYearsTV = (TextView) findViewById(R.id.inforWorkYearsTV);  //工作年限TV

        RelativeLayout inforTech = (RelativeLayout) findViewById(R.id.inforTech);  //技术简介

        RelativeLayout inforSex = (RelativeLayout) findViewById(R.id.inforSex);
        inforSex.setOnClickListener(this);
        RelativeLayout inforEmail = (RelativeLayout) findViewById(R.id.inforEmail);
        inforEmail.setOnClickListener(this);

        inforEmailEdit = (TextView) findViewById(R.id.inforEmailEdit);   //邮箱
        inforTechTV = (TextView) findViewById(R.id.inforTechTV);  //技术简介
        nickname = (TextView) findViewById(R.id.nickname);  //工程师昵称

        inforIdentify.setOnClickListener(this);
        inforCertificate.setOnClickListener(this);
        inforWorkYears.setOnClickListener(this);
        inforTech.setOnClickListener(this);//技术介绍

        statusImg = (ImageView) findViewById(R.id.activity_person_information_statusImg); //认证状态
        inforCTv = (TextView) findViewById(R.id.activity_person_information_inforTv);

        RelativeLayout educationbg = (RelativeLayout) findViewById(R.id.activity_person_information_educationbg); //学历背景
        educationbg.setOnClickListener(this);
        educationbgTv = (TextView) findViewById(R.id.activity_person_information_educationbgcontentTv); //输入的学历背景
        arrImg = (ImageView) findViewById(R.id.arr3);

        // user_Id is the inherited field also used as the query parameter and in every POST body.
        tv_userid.setText("工号：" + user_Id);

        rl_personinfor_enterprise = (RelativeLayout) findViewById(R.id.rl_personinfor_enterprise);
        tv_personinfor_enterprise = (TextView) findViewById(R.id.tv_personinfor_enterprise);
        iv_personinfor_enterprise = (ImageView) findViewById(R.id.iv_personinfor_enterprise);
    }

    /**
     * Repeats the data initialisation only when the cached real-name value is the word 审核中 and the
     * one-shot tag is set; clearing the tag right after makes it run at most once per tag set.
     */
    @Override
    protected void onStart() {
        super.onStart();

        String is_real_name = ShareUtils.getString(this, Global.IS_REAL_NAME, null);
        boolean tagRealName = ShareUtils.getBoolean(this, Global.TAG_IS_REAL_NAME, false);
        if (is_real_name != null && "审核中".equals(is_real_name) && tagRealName) {
            initData();
            ShareUtils.setBoolean(PersonInformationActivity.this, false, Global.TAG_IS_REAL_NAME);
        }
    }

    /**
     * Starts the network load first; because the request is asynchronous, the cached values read
     * below paint the screen immediately and setLoadData overwrites them when the reply arrives.
     * Without a network only a toast is shown and the cached values remain.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //b.判断手机网络
        Boolean isOpenNetwork = NetUtils.isOpenNetwork(this);
        if (isOpenNetwork) {
            LoadNetData();
        } else {
            ToastUtils.showToastNet(this);
        }

        // These preference keys are literal strings; setLoadData writes through Global constants,
        // so the two only match where those constants hold the same strings.
        headPortrait = ShareUtils.getString(this, "headPortrait", null);
        nickName = ShareUtils.getString(this, "nickName", null);
        sex = ShareUtils.getString(this, "sex", null);
        isRealname = ShareUtils.getString(this, "isRealname", null);
        workLife = ShareUtils.getString(this, "workLife", null);
        introduction = ShareUtils.getString(this, "introduction", null);

        pro = ShareUtils.getString(this, "pro", null);
        // An empty province keeps the region label from starting with the word null, for example
        // ":X" instead of "null:X".
        if (pro == null) {
            pro = "";
        }

        domainNameList = ShareUtils.getList(this, "domainNameListList");
        orderRegion = ShareUtils.getList(this, "orderRegionList");

        // Maps the cached real-name code to its label: 1 is verified, 2 is under review, 3 is
        // rejected, 0 is not started. The local value is replaced by the label, so the later check
        // for "0" only matches when the cached code was 0; for example a cached "1" becomes 已认证
        // and is left alone below.
        if (!TextUtils.isEmpty(isRealname)) {                       //1 实名认证
            switch (isRealname) {
                case "1":
                    isRealname = "已认证";
                    inforIdentifyTV.setVisibility(View.GONE);
                    inforIdentifyTV2.setText("已认证");
                    inforIdentifyTV2.setVisibility(View.VISIBLE);
                    inforIdentifyTV2.setTextColor(getResources().getColor(R.color.r));
                    statusImg.setVisibility(View.VISIBLE);
                    statusImg.setImageResource(R.mipmap.identify);
                    ShareUtils.setString(PersonInformationActivity.this, Global.IS_REAL_NAME, "1");
                    arrImg.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    isRealname = "审核中";
                    inforIdentifyTV2.setVisibility(View.GONE);
                    inforIdentifyTV.setVisibility(View.VISIBLE);
                    inforIdentifyTV.setText("审核中");
                    inforIdentifyTV.setTextColor(getResources().getColor(R.color.certificate_color_blue));
                    statusImg.setVisibility(View.GONE);
                    ShareUtils.setString(this, Global.IS_REAL_NAME, "2");
                    arrImg.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    isRealname = "审核失败";
                    inforIdentifyTV2.setVisibility(View.GONE);
                    inforIdentifyTV.setVisibility(View.VISIBLE);
                    inforIdentifyTV.setText("审核失败");
                    inforIdentifyTV.setTextColor(getResources().getColor(R.color.h_main_color));
                    ShareUtils.setString(PersonInformationActivity.this, Global.IS_REAL_NAME, "3");
                    arrImg.setVisibility(View.VISIBLE);
                    break;
                case "0":
                    ShareUtils.setString(PersonInformationActivity.this, Global.IS_REAL_NAME, "0");
                    break;
            }
        }

        // 0 判断擅长领域
        if (domainNameList != null && domainNameList.size() > 0) {
            String domainname = "";
            area.clear();
            orderDomainId.clear();
            for (int i = 0; i < domainNameList.size(); i++) {
                domainname = domainname + " " + domainNameList.get(i).getDomainname();
                orderDomainId.add(Integer.parseInt(domainNameList.get(i).getId()));
                area.add(domainNameList.get(i).getDomainname());
            }
            if (domainname.length() > 1) {
                domainname = domainname.substring(1);
            }
            shanchang.setText(domainname);
            shanchang.setTextColor(getResources().getColor(R.color.a));
        }

        // 1 判断接单区域
        if (orderRegion != null && orderRegion.size() > 0) {
            String orderregionname = "";
            for (int i = 0; i < orderRegion.size(); i++) {
                if (i == 0) {
                    orderregionname = orderRegion.get(i).getName();
                } else {
                    orderregionname = orderregionname + "、" + orderRegion.get(i).getName();
                }
            }
            quyu.setText(pro + ":" + orderregionname);
            quyu.setTextColor(getResources().getColor(R.color.a));
        }

        // 2 判断性别
        if ("女".equals(sex)) {
            inforSexTV.setText("女");
            inforSexTV.setTextColor(Color.BLACK);
        } else if ("男".equals(sex)) {
            inforSexTV.setText("男");
            inforSexTV.setTextColor(Color.BLACK);
        } else {
            inforSexTV.setText("必填项");
            inforSexTV.setTextColor(getResources().getColor(R.color.j));
        }
        // 3 1 实名认证
        if (isRealname != null) {
            if (isRealname.equals("0")) {
                inforIdentifyTV.setText("必填项");
                inforIdentifyTV.setTextColor(getResources().getColor(R.color.j));
            }
        } else {
            inforIdentifyTV.setText("必填项");
            inforIdentifyTV.setTextColor(getResources().getColor(R.color.j));
        }
        //7 工作年限
        if (workLife != null) {
            inforWorkYearsTV.setText(workLife);
            inforWorkYearsTV.setTextColor(Color.BLACK);
        } else {
            inforWorkYearsTV.setHint("必填项");
            inforWorkYearsTV.setHintTextColor(getResources().getColor(R.color.j));
        }
        //8 技术
        if (introduction != null) {
            inforTechTV.setText(introduction);
            inforTechTV.setTextColor(Color.BLACK);
        } else {
            inforTechTV.setHint("必填项");
            inforTechTV.setHintTextColor(getResources().getColor(R.color.j));
        }
        //6 昵称
        if (nickName != null) {
            nickname.setText(nickName);
            nickname.setTextColor(getResources().getColor(R.color.a));
        } else {
            nickname.setText("必填项");
            nickname.setTextColor(getResources().getColor(R.color.j));
        }

        //5 头像
        if (headPortrait != null) {
            Glide.with(this)
                    .load(new Picture(headPortrait))
                    .asBitmap()
                    .error(R.drawable.load)
                    .placeholder(R.mipmap.loading_in)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            headImage.setImageBitmap(resource);
                            headImageTV.setVisibility(View.GONE);
                        }
                    });
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(PersonInformationActivity.this, HeadImageActivity.class), 101);
                }
            });
            headImageTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(PersonInformationActivity.this, HeadImageActivity.class), 101);
                }
            });
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(PersonInformationActivity.this, HeadImageActivity.class), 101);
                }
            });
        } else {
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPhoto();
                }
            });
            headImageTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPhoto();
                }
            });
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPhoto();
                }
            });
        }
    }

    private EduBackgroundBean eduBackgroundBean;
    private TextView address_value;

    //1 加载网络数据
    private void LoadNetData() {
        if (!swipePersonInformation.isRefreshing()) {
            ToastUtils.showLoadingToast(PersonInformationActivity.this);
        }
        if (!TextUtils.isEmpty(access_token)) {
            OkHttpUtils.getInstance(this).get("https://api.service.example/v3/engineer/view/info?" + Global.USER_ID + "=" + user_Id, new LoadDataCallBack(), true);
        }
    }

    //2 数据处理
    public void setLoadData(String result) {
        ToastUtils.dismissLoadingToast();
        if (swipePersonInformation.isRefreshing()) {
            swipePersonInformation.setRefreshing(false);
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultMsg = jsonObject.optString(Global.RESULT);
            String body = jsonObject.optString(Global.BODY);
            if (Global.SUCCESS.equals(resultMsg)) {
                Gson gson = new Gson();
                engineerBean = gson.fromJson(body, EngineerInfo.class);
                //0 获取姓名
                fullName = engineerBean.getFullName();
                //1 获取身份证号
                idNumber = engineerBean.getIdNumber();
                //2 获取性别
                sex = engineerBean.getSex();
                ShareUtils.setString(PersonInformationActivity.this, Global.SEX, sex);
                // Receives only the certificates whose status is 1 and becomes the adapter's data.
                List<EngineerInfo.CertOriginList> certificates = new ArrayList<>();
                certOriginList = engineerBean.getCertOriginList();
                domainNameList = engineerBean.getDomainNameList();
                // A non-empty domain list is cached and displayed; an empty list is cached too and
                // the row shows the required-field placeholder; a null list leaves both cache and
                // display unchanged.
                if (domainNameList != null) {
                    if (domainNameList.size() > 0) {
                        ShareUtils.putList(this, "domainNameListList", domainNameList);
                        String domainname = "";
                        area.clear();
                        orderDomainId.clear();
                        for (int i = 0; i < domainNameList.size(); i++) {
                            domainname = domainname + " " + domainNameList.get(i).getDomainname();
                            orderDomainId.add(Integer.parseInt(domainNameList.get(i).getId()));
                            area.add(domainNameList.get(i).getDomainname());
                        }
                        if (domainname.length() > 1) {
                            domainname = domainname.substring(1);
                        }
                        shanchang.setText(domainname);
                        shanchang.setTextColor(getResources().getColor(R.color.a));
                    } else {
                        ShareUtils.putList(this, "domainNameListList", domainNameList);
                        shanchang.setText("必填项");
                        shanchang.setTextColor(getResources().getColor(R.color.j));
                    }
                }

                //企业认证公司名
                String company = engineerBean.getCompany();
                if (!TextUtils.isEmpty(company)) {
                    rl_personinfor_enterprise.setVisibility(View.VISIBLE);
                    tv_personinfor_enterprise.setText(company);
                } else {
                    rl_personinfor_enterprise.setVisibility(View.GONE);
                }

                // Province name and id are kept for the region editor; the region list is cached
                // and displayed only when non-empty, so an empty list from the server leaves the
                // earlier text on screen.
                orderRegion = engineerBean.getOrderRegion();
                pro = engineerBean.getProvinceName();  //province
                ShareUtils.setString(PersonInformationActivity.this, "pro", pro);
                proId = engineerBean.getProvinceId();
                if (orderRegion != null && orderRegion.size() > 0) {
                    ShareUtils.putList(this, "orderRegionList", orderRegion);
                    String orderregionname = "";
                    for (int i = 0; i < orderRegion.size(); i++) {
                        if (i == 0) {
                            orderregionname = orderRegion.get(i).getName();
                        } else {
                            orderregionname = orderregionname + "、" + orderRegion.get(i).getName();
                        }
                    }
                    quyu.setText(pro + ":" + orderregionname);
                    quyu.setTextColor(getResources().getColor(R.color.a));
                }

                eduBackgroundBean = engineerBean.getEduBackground();

                // 1 判断收货地址
                String receiveName = engineerBean.getReceiveAllName();
                // The address row changes only for a non-empty name, so an empty value keeps the
                // layout's default text.
                if (!TextUtils.isEmpty(receiveName)) {
                    address_value.setText(receiveName);
                    address_value.setTextColor(getResources().getColor(R.color.a));
                }

                // 2 判断证件集合的大小
                if (certOriginList != null && certOriginList.size() > 0) {
                    for (int i = 0; i < certOriginList.size(); i++) {
                        if (certOriginList.get(i).getStatus() == 1) {
                            certificates.add(certOriginList.get(i));
                        }
                    }

                    adapter = new MyAdapter(certificates);
                    recyclerView.setAdapter(adapter);

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int lastcompiteItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        LogUtils.MyAllLogE("" + lastcompiteItem + ",数目");
                        if (certificates.size() > 5) {
                            tv.setVisibility(View.VISIBLE);
                        }
                    }
                }


                //3 根据学历背景信息
                if (eduBackgroundBean != null) {
                    headName = eduBackgroundBean.getHeaderName();
                    if (headName != null) {
                        educationbgTv.setText(headName);
                        if (headName.equals("审核中")) {
                            educationbgTv.setTextColor(ContextCompat.getColor(this, R.color.certificate_color_blue));
                        } else if (headName.equals("审核失败")) {
                            educationbgTv.setTextColor(ContextCompat.getColor(this, R.color.red_color));
                        } else if (headName.equals("请上传毕业证书")) {
                            educationbgTv.setTextColor(ContextCompat.getColor(this, R.color.font_9));
                        } else {
                            educationbgTv.setTextColor(ContextCompat.getColor(this, R.color.achievement_color));
                        }

                        schoolname = eduBackgroundBean.getSchoolName();
                        degree = eduBackgroundBean.getDegree();
                        entranceTime = eduBackgroundBean.getEntranceTime();
                        graduationTime = eduBackgroundBean.getGraduationTime();
                        major = eduBackgroundBean.getMajorName();
                        certificateName = eduBackgroundBean.getCertificateName();
                        imageUrl = eduBackgroundBean.getImageUrl();
                        status = eduBackgroundBean.getStatus();
                        reason = eduBackgroundBean.getEduReason();
                        qiniuKey = eduBackgroundBean.getImageId();

                        if (headName != null && headName.contains("在校生")) {
                            emTitle.setText("实习年限");
                        } else {
                            emTitle.setText("工作年限");
                        }
                    }
                }

                //3.0 实名认证
                String isRealname = engineerBean.getIsRealname(); //1 已认证 0 否 2 审核中 3 审核失败
                String identifyStatus = null;
                switch (isRealname) {
                    case "1":
                        identifyStatus = "已认证";
                        inforIdentifyTV.setVisibility(View.GONE);
                        inforIdentifyTV2.setText("已认证");
                        inforIdentifyTV2.setVisibility(View.VISIBLE);
                        inforIdentifyTV2.setTextColor(getResources().getColor(R.color.r));
                        statusImg.setVisibility(View.VISIBLE);
                        statusImg.setImageResource(R.mipmap.identify);
                        ShareUtils.setString(PersonInformationActivity.this, Global.IS_REAL_NAME, "1");
                        arrImg.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        identifyStatus = "审核中";
                        inforIdentifyTV2.setVisibility(View.GONE);
                        inforIdentifyTV.setVisibility(View.VISIBLE);
                        inforIdentifyTV.setText("审核中");
                        inforIdentifyTV.setTextColor(getResources().getColor(R.color.certificate_color_blue));
                        statusImg.setVisibility(View.GONE);
                        ShareUtils.setString(this, Global.IS_REAL_NAME, "2");
                        arrImg.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        identifyStatus = "审核失败";
                        inforIdentifyTV2.setVisibility(View.GONE);
                        inforIdentifyTV.setVisibility(View.VISIBLE);
                        inforIdentifyTV.setText("审核失败");
                        inforIdentifyTV.setTextColor(getResources().getColor(R.color.h_main_color));
                        ShareUtils.setString(PersonInformationActivity.this, Global.IS_REAL_NAME, "3");
                        arrImg.setVisibility(View.VISIBLE);
                        break;
                    case "0":
                        identifyStatus = null;
                        ShareUtils.setString(PersonInformationActivity.this, Global.IS_REAL_NAME, "0");
                        break;
                }
                engineerBean.getEngineerCertificateList();

                // Caches the raw server values under Global keys so later screens and the next
                // onResume can read them without a network call.
                ShareUtils.setString(this, Global.ISREALNAME, engineerBean.getIsRealname());
                ShareUtils.setString(this, Global.HEADPORTRAIT, engineerBean.getHeadPortrait());
                ShareUtils.setString(this, Global.NICKNAME, engineerBean.getNickName());
                ShareUtils.setString(this, Global.WORKLIFE, engineerBean.getWorkLife());
                ShareUtils.setString(this, Global.INTRODUCTION, engineerBean.getIntroduction());
                ShareUtils.setString(this, Global.RECEIVEALLNAME, engineerBean.getReceiveAllName());

                // Counts are cached as strings, for example three regions become "3"; they are
                // written only when the list is non-empty, so an emptied list keeps the earlier
                // count.
                if (engineerBean.getOrderRegion() != null && engineerBean.getOrderRegion().size() > 0) {
                    ShareUtils.setString(this, Global.ORDERTEGION, engineerBean.getOrderRegion().size() + "");
                }

                if (engineerBean.getDomainNameList() != null && engineerBean.getDomainNameList().size() > 0) {
                    ShareUtils.setString(this, Global.DOMAINNAMELIST, engineerBean.getDomainNameList().size() + "");
                }

                String workLife = engineerBean.getWorkLife();
                //工程师邮箱
                String eMail = engineerBean.geteMail();
                //头像
                String headPortrait = engineerBean.getHeadPortrait();

                //工程师昵称
                String nickName = engineerBean.getNickName();

                // 2 判断性别
                if ("0".equals(sex)) {
                    inforSexTV.setText("女");
                    inforSexTV.setTextColor(Color.BLACK);
                } else if ("1".equals(sex)) {
                    inforSexTV.setText("男");
                    inforSexTV.setTextColor(Color.BLACK);
                } else {
                    inforSexTV.setText("必填项");
                    inforSexTV.setTextColor(getResources().getColor(R.color.j));
                }
                // 0 1 判断姓名
                if (fullName != null) {
                    engineerName.setText(fullName);
                    engineerName.setTextColor(Color.BLACK);
                } else {
                    engineerName.setText("必填项");
                    engineerName.setTextColor(getResources().getColor(R.color.j));
                }

                // 3 1 判断实名认证
                if (identifyStatus != null) {
                    if (identifyStatus.equals("0")) {
                        inforIdentifyTV.setText("必填项");
                        inforIdentifyTV.setTextColor(getResources().getColor(R.color.j));
                    }
                } else {
                    inforIdentifyTV.setText("必填项");
                    inforIdentifyTV.setTextColor(getResources().getColor(R.color.j));
                }

                //7 判断工作年限
                if (workLife != null) {
                    inforWorkYearsTV.setText(workLife);
                    inforWorkYearsTV.setTextColor(Color.BLACK);
                } else {
                    inforWorkYearsTV.setHint("必填项");
                    inforWorkYearsTV.setHintTextColor(getResources().getColor(R.color.j));
                }
                //判断邮箱
                if (eMail != null) {
                    inforEmailEdit.setText(eMail);
                    inforEmailEdit.setTextColor(Color.BLACK);
                } else {
                    inforEmailEdit.setTextColor(getResources().getColor(R.color.color_gray1));
                }

                String phoneNumber = ShareUtils.getString(this, Global.PHONENUMBER, null);
                //8 判断技术介绍
                if (engineerBean.getIntroduction() != null) {
                    introduction = engineerBean.getIntroduction();
                    inforTechTV.setText(introduction);
                    inforTechTV.setTextColor(Color.BLACK);
                } else {
                    inforTechTV.setHint("必填项");
                    inforTechTV.setHintTextColor(getResources().getColor(R.color.j));
                }

                //6 判断昵称
                if (nickName != null) {
                    nickname.setText(nickName);
                    nickname.setTextColor(getResources().getColor(R.color.a));
                    ShareUtils.setString(this, Global.NICKNAME, nickName);
                } else {
                    nickname.setText("必填项");
                    nickname.setTextColor(getResources().getColor(R.color.j));
                }

                //4 判断头像
                if (headPortrait != null) {
                    ShareUtils.setString(this, Global.HEADPORTRAIT, headPortrait);
                    ShareUtils.setString(PersonInformationActivity.this, "headImageUrl", headPortrait);
                    Glide.with(this)
                            .load(new Picture(headPortrait))
                            .asBitmap()
                            .error(R.drawable.load)
                            .placeholder(R.mipmap.loading_in)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    headImage.setImageBitmap(resource);
                                    headImageTV.setVisibility(View.GONE);
                                }
                            });

                    saveinfor();

                    header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(PersonInformationActivity.this, HeadImageActivity.class), 101);
                        }
                    });
                    headImageTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(PersonInformationActivity.this, HeadImageActivity.class), 101);
                        }
                    });
                    headImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(PersonInformationActivity.this, HeadImageActivity.class), 101);
                        }
                    });
                } else {
                    header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startPhoto();
                        }
                    });
                    headImageTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startPhoto();
                        }
                    });
                    headImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startPhoto();
                        }
                    });
                }

                // 7 判断 擅长领域
                isSetingSkill = engineerBean.getIsSettingSkill();
                ShareUtils.setString(this, Global.IS_SKILL_SET, isSetingSkill);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //保存信息
    private void saveinfor() {
        //1 保存用户性别
        if (!TextUtils.isEmpty(inforSexTV.getText().toString())) {
            ShareUtils.setString(PersonInformationActivity.this, Global.SEX, inforSexTV.getText().toString());
        }
        //  2 保存用户邮箱
        if (!TextUtils.isEmpty(inforEmailEdit.getText())) {
            ShareUtils.setString(this, Global.EMAIL, inforEmailEdit.getText().toString());
        }
        //  3 保存用户工作年限
        if (!TextUtils.isEmpty(inforWorkYearsTV.getText())) {
            ShareUtils.setString(this, Global.WORKLIFE, inforWorkYearsTV.getText().toString());
        }
        //  4 保存用户技术
        if (!TextUtils.isEmpty(inforTechTV.getText())) {
            ShareUtils.setString(this, Global.INTRODUCTION, inforTechTV.getText().toString());
        }
    }

    //3 点击监听
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_person_information_educationbg:  //学历背景
                // The coin amount comes from the intent that launched this screen; when it is
                // absent or empty, an empty string is forwarded instead.
                intent = getIntent();
                String eduBgCoins = "";
                if (intent != null) {
                    eduBgCoins = intent.getStringExtra("eduBgCoins");
                    if (!TextUtils.isEmpty(eduBgCoins)) {
                        LogUtils.MyAllLogE("显示了eduBgCoins：" + eduBgCoins);
                    } else {
                        eduBgCoins = "";
                        LogUtils.MyAllLogE("显示了无知eduBgCoins：" + eduBgCoins);
                    }
                }

                Intent intent2;
                // No education header means nothing has been submitted yet, so the entry screen
                // EduBgActivity opens; otherwise EducationBgActivity2 opens with the existing
                // data.
                if ("".equals(headName) || headName == null) {
                    intent2 = new Intent(PersonInformationActivity.this, EduBgActivity.class);
                } else {
                    intent2 = new Intent(PersonInformationActivity.this, EducationBgActivity2.class);
                }

                Bundle bundle = new Bundle();
                bundle.putString("name", schoolname);
                bundle.putString("degree", degree);
                bundle.putString("entranceTime", entranceTime);
                bundle.putString("graduationTime", graduationTime);
                bundle.putString("major", major);
                bundle.putString("certificateName", certificateName);
                bundle.putString("imgUrl", imageUrl);
                bundle.putInt("status", status);
                bundle.putString("headName", headName);
                bundle.putString("reason", reason);
                bundle.putString("qiniuKey", qiniuKey);
                bundle.putString("eduBgCoins", eduBgCoins);
                intent2.putExtras(bundle);
                // The values reach the next screen through putExtras; the same bundle in the
                // second argument of startActivity is treated by Android as activity options.
                startActivity(intent2, bundle);
                break;
            case R.id.activity_person_information_skills: //擅长领域
                intent = new Intent(PersonInformationActivity.this, GoodFieldActivity.class);
                intent.putStringArrayListExtra("area", (ArrayList<String>) area);
                intent.putIntegerArrayListExtra("areaId", (ArrayList<Integer>) orderDomainId);

                startActivity(intent);
                break;
            case R.id.backTo: //返回键
                // With prizeTag "join", the screen returns result 1011 whose isPass extra is
                // "true" when the verified label shows 已认证 and the other field texts are non-null,
                // and "false" otherwise. Any other caller receives result 102.
                if ("join".equals(prizeTag)) {
                    if ("已认证".equals(inforIdentifyTV2.getText().toString()) && inforSexTV.getText() != null
                            && inforEmailEdit.getText() != null
                            && inforWorkYearsTV.getText() != null && inforTechTV.getText() != null) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("isPass", "true");
                        PersonInformationActivity.this.setResult(1011, resultIntent);
                    } else {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("isPass", "false");
                        PersonInformationActivity.this.setResult(1011, resultIntent);
                    }
                    finish();
                    return;
                }
                setResult(102);
                finish();
                break;
            case R.id.inforCertificate://证书

                intent = new Intent(PersonInformationActivity.this, CertificateAptitudeActivity.class);
                startActivity(intent);
                break;

            case R.id.inforEmail:// 邮箱
                intent = new Intent(PersonInformationActivity.this, BindEmailActivity.class);
                if (inforEmailEdit.getText() != null) {
                    intent.putExtra(Global.EMAIL, inforEmailEdit.getText().toString());
                }
                startActivityForResult(intent, 105);
                break;
            case R.id.inforIdentify:// 身份认证
                // The cached code decides the destination, checked in order: 0 opens identity
                // verification, verified opens the details screen with id number and name, under
                // review opens the waiting screen, and 3 opens the rejection screen. A null code
                // with default labels falls through every branch and nothing opens.
                String isRealname = ShareUtils.getString(this, Global.IS_REAL_NAME, null);
                if ("0".equals(isRealname)) {
                    initIdentity();
                } else if ("已认证".equals(inforIdentifyTV2.getText().toString()) || "1".equals(isRealname)) {
                    intent = new Intent(PersonInformationActivity.this, AuthenInforActivity.class);
                    intent.putExtra("idNumber", idNumber);
                    intent.putExtra("fullName", fullName);
                    startActivity(intent);
                } else if ("审核中".equals(inforIdentifyTV.getText().toString()) || "2".equals(isRealname)) {
                    ToastUtils.set(this, "您的身份正在审核中");
                    startActivity(new Intent(this, ExamineActivity.class));
                } else if ("3".equals(isRealname)) {
                    ToastUtils.set(this, "您的身份审核未通过");
                    startActivity(new Intent(this, ExamineFaildActivity.class));
                }
                break;
            case R.id.inforWorkYears://工作年限
                // The current work-years text travels inside a nested bundle stored under the
                // "text" extra.
                intent = new Intent(PersonInformationActivity.this, WorkYearActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("inforWorkYears", inforWorkYearsTV.getText().toString());
                intent.putExtra("text", bundle4);
                startActivity(intent);
                break;
            case R.id.inforTech://技术能力介绍
                // Sends the introduction together with the displayed sex and work-years texts;
                // empty strings are sent when a view is missing.
                intent = new Intent(PersonInformationActivity.this, TecenologyIntroduceActivity.class);
                intent.putExtra(Global.TECHNOLOGY, introduction);

                if (inforSexTV != null) {
                    intent.putExtra(Global.SEX, inforSexTV.getText().toString());
                } else {
                    intent.putExtra(Global.SEX, "");
                }

                if (inforWorkYearsTV != null) {
                    intent.putExtra(Global.WORKLIFE, inforWorkYearsTV.getText().toString());
                } else {
                    intent.putExtra(Global.WORKLIFE, "");
                }

                startActivity(intent);
                break;
            case R.id.pencilImage://修改姓名
                Intent intent1 = new Intent(PersonInformationActivity.this, UpdateNameActivity.class);
                startActivityForResult(intent1, 102);
                break;
            case R.id.shouhuodizhi://收货地址
                // engineerBean is filled only after a successful load. Before that, the address
                // screen opens without a saved address.
                String receiveAddress = engineerBean != null ? engineerBean.getReceiveAddress() : null;
                String receiveLocation = engineerBean != null ? engineerBean.getReceiveLocation() : null;
                intent = new Intent(PersonInformationActivity.this, ReceiveAddressActivity.class);
                intent.putExtra("fullName", fullName);
                if (!TextUtils.isEmpty(receiveLocation)) {
                    intent.putExtra("receiveLocation", receiveLocation);
                }
                if (!TextUtils.isEmpty(receiveAddress)) {
                    intent.putExtra("receiveAddress", receiveAddress);
                }
                startActivity(intent);
                break;

            case R.id.jiedanquyu://接单区域
                // The region editor receives the province name and id plus the current region
                // list, which must be Serializable for the cast into the bundle to succeed.
                intent = new Intent(PersonInformationActivity.this, CustomThree3Activity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putString("s", "");
                bundle5.putString("pro", pro);
                bundle5.putString("proId", proId);
                bundle5.putSerializable("OrderRegion", (Serializable) orderRegion);
                intent.putExtra("message", bundle5);
                startActivity(intent);
                break;

            case R.id.inforSex:
                // The sex editor receives the sex field as set last, which may be a display word
                // or a server code depending on whether onResume or setLoadData ran last.
                intent = new Intent(PersonInformationActivity.this, SexActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("sex", sex);
                intent.putExtras(bundle3);
                startActivity(intent);
                break;
            case R.id.preview:
                startActivity(new Intent(PersonInformationActivity.this, PreviewActivity.class));
                break;
        }
    }

    //4 一键提交接口
    private void submitAllInformation() {
        ToastUtils.showLoadingToast(this);
        Map<String, String> map = new HashMap<>();
        //0 userId
        map.put(Global.USER_ID, user_Id);
        //1 性别
        if (!TextUtils.isEmpty(inforSexTV.getText().toString().trim())) {
            map.put(Global.SEX, "男".equals(inforSexTV.getText().toString().trim()) ? "1" : "0");
        }

        //2 工作年限
        if (!TextUtils.isEmpty(inforWorkYearsTV.getText().toString().trim())) {
            map.put(Global.WORKLIFE, inforWorkYearsTV.getText().toString().trim());
        }

        //3 技术介绍
        if (!TextUtils.isEmpty(inforTechTV.getText().toString().trim())) {
            map.put(Global.INTRODUCTION, inforTechTV.getText().toString().trim());
        }

        JSONObject jsonObject = new JSONObject(map);
        com.zhy.http.okhttp.OkHttpUtils.postString()
                .url("https://api.service.example/engineer/save")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.dismissLoadingToast();
                        ToastUtils.set(PersonInformationActivity.this, "信息提交失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        ToastUtils.set(PersonInformationActivity.this, "信息提交成功!");
                        if ("已认证".equals(inforIdentifyTV2.getText())) {   //若为已认证  完整提醒
                            if (TextUtils.isEmpty(inforSexTV.getText()) || TextUtils.isEmpty(inforEmailEdit.getText())
                                    || TextUtils.isEmpty(inforWorkYearsTV.getText()) || TextUtils.isEmpty(inforTechTV.getText())) {
                                android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(PersonInformationActivity.this);
                                builder1.setCancelable(false);
                                builder1.setTitle("温馨提示").setMessage("亲，只有您的信息完善后，才可以投标哦！").setPositiveButton("继续完善", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("放弃完善", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        //跳转时候需要一个小滞后
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        }, 300);
                                    }
                                }).create().show();

                            } else {
                                finish();
                            }

                        } else {  //若不是已认证 完整性提醒
                            android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(PersonInformationActivity.this);
                            builder1.setCancelable(false);
                            builder1.setTitle("温馨提示").setMessage("亲，只有身份认证通过并且您的信息完善，才可以投标哦！").setPositiveButton("继续完善", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("放弃完善", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    //跳转时候需要一个小滞后
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 300);
                                }
                            }).create().show();
                        }

                        saveinfor();
                    }

                });
    }

    //5 跳转到实名认证界面
    private void initIdentity() {
        Intent intent = new Intent(PersonInformationActivity.this, IdentifyThreeActivity.class);
        intent.putExtra("cerfity", "idcard");
        startActivity(intent);
    }

    //6 弹出菜单选择性别
    private void initSexPicker() {
        final OptionPicker optionPicker = new OptionPicker(this, new String[]{"男", "女"});
        optionPicker.setCycleDisable(true);
        optionPicker.setCancelTextColor(getResources().getColor(R.color.allcolor));
        optionPicker.setTopLineColor(getResources().getColor(R.color.allcolor));
        optionPicker.setLineColor(getResources().getColor(R.color.allcolor));
        optionPicker.setSubmitTextColor(getResources().getColor(R.color.allcolor));
        optionPicker.setTextColor(getResources().getColor(R.color.allcolor));
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, final String item) {
                ToastUtils.showLoadingToast(PersonInformationActivity.this);
                Map<String, String> map = new HashMap<>();
                map.put(Global.USER_ID, user_Id);
                //1 性别
                if (!TextUtils.isEmpty(item)) {
                    map.put(Global.SEX, "男".equals(item) ? "1" : "0");
                }
                //2 工作年限
                if (!TextUtils.isEmpty(inforWorkYearsTV.getText().toString())) {
                    map.put(Global.WORKLIFE, inforWorkYearsTV.getText().toString());
                }

                //3 技术介绍
                if (!TextUtils.isEmpty(inforTechTV.getText().toString().trim())) {
                    map.put(Global.INTRODUCTION, inforTechTV.getText().toString().trim());
                }

                JSONObject jsonObject = new JSONObject(map);
                com.zhy.http.okhttp.OkHttpUtils.postString()
                        .url("https://api.service.example/engineer/save")
                        .content(jsonObject.toString())
                        .mediaType(MediaType.parse("application/json"))
                        .addHeader(Global.ACCESS_TOKEN, access_token)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                AllApplication.netWorkErrorTips(e.getMessage(), activity);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ToastUtils.dismissLoadingToast();
                                try {
                                    JSONObject jsonObject1 = new JSONObject(response);
                                    String result = jsonObject1.optString(Global.RESULT);
                                    if (result.equals(Global.SUCCESS)) {
                                        selectSexValue = item;
                                        inforSexTV.setVisibility(View.VISIBLE);
                                        inforSexTV.setText(selectSexValue);
                                        inforSexTV.setTextColor(Color.BLACK);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
        optionPicker.show();
    }

    //7 弹出菜单选择工作年限
    private void initWorkYearPicker() {
        final OptionPicker optionPicker = new OptionPicker(this, new String[]{"低于1年", "1年", "2年", "3年", "4年", "5年", "6年", "7年", "8年", "9年", "10年", "10年以上"});
        optionPicker.setCycleDisable(true);
        optionPicker.setTopHeight(50);
        optionPicker.setCancelTextColor(getResources().getColor(R.color.allcolor));
        optionPicker.setTopLineColor(getResources().getColor(R.color.allcolor));
        optionPicker.setLineColor(getResources().getColor(R.color.allcolor));
        optionPicker.setSubmitTextColor(getResources().getColor(R.color.allcolor));
        optionPicker.setTextColor(getResources().getColor(R.color.allcolor));

        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, final String item) {
                ToastUtils.showLoadingToast(PersonInformationActivity.this);

                Map<String, String> map = new HashMap<>();
                map.put(Global.USER_ID, user_Id);
                //1 性别
                if (!TextUtils.isEmpty(inforSexTV.getText().toString().trim())) {
                    map.put(Global.SEX, "男".equals(inforSexTV.getText().toString().trim()) ? "1" : "0");
                }
                //2 工作年限
                if (!TextUtils.isEmpty(item)) {
                    map.put(Global.WORKLIFE, item);
                }

                //3 技术介绍
                if (!TextUtils.isEmpty(inforTechTV.getText().toString().trim())) {
                    map.put(Global.INTRODUCTION, inforTechTV.getText().toString().trim());
                }

                JSONObject jsonObject = new JSONObject(map);
                com.zhy.http.okhttp.OkHttpUtils.postString()
                        .url("https://api.service.example/engineer/save")
                        .content(jsonObject.toString())
                        .mediaType(MediaType.parse("application/json"))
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
                                ToastUtils.dismissLoadingToast();
                                try {
                                    JSONObject jsonObject1 = new JSONObject(response);
                                    String result = jsonObject1.optString(Global.RESULT);
                                    if (result.equals(Global.SUCCESS)) {
                                        workYearsValue = item;
                                        inforWorkYearsTV.setText(workYearsValue);
                                        inforWorkYearsTV.setTextColor(Color.BLACK);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
        optionPicker.show();
    }


    //8 相机或照片选择
    private void startPhoto() {
        DialogUtils.hideInput(PersonInformationActivity.this, header);
        setPopWindow(R.layout.popwindow_photo);
        TextView pop_photo_goalbum = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView pop_photo_takep = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView pop_photo_cacel = (TextView) popview.findViewById(R.id.pop_photo_cacel);
        pop_photo_goalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album path checks and requests only external-storage write permission.
                if (ContextCompat.checkSelfPermission(PersonInformationActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PersonInformationActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, APPLY_PERMISSION);
                    tipsDialog(PersonInformationActivity.this, "相册、文件权限使用说明，用户头像的上传");
                } else {
                    openAlbum();
                }
                dispopwindow();
            }
        });
        pop_photo_takep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path checks only CAMERA but requests CAMERA and read-storage
                // together; onRequestPermissionsResult looks at index 0, which is CAMERA because
                // it is listed first.
                if (ContextCompat.checkSelfPermission(PersonInformationActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PersonInformationActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                    tipsDialog(PersonInformationActivity.this, "相机权限使用说明，用户头像的上传");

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

    //9 权限处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case APPLY_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    ToastUtils.showDialogToast(PersonInformationActivity.this, "请前往设置中心开启相册的权限");
                }
                break;
            case CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    String brand = Build.MANUFACTURER;
                    // Manufacturer names are compared exactly and case-sensitively with
                    // Build.MANUFACTURER.
                    if(!(brand.equals("Coolpad")||brand.equals("vivo")||brand.equals("OPPO"))){
                        DialogUtils.setAlertDialog(PersonInformationActivity.this, "温馨提示", "您已拒绝相机使用权限，请前往设置里修改权限。",
                                "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "前往设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(PersonInformationActivity.this);
                                        permissionPageUtils.jumpPermissionPage();
                                        dialog.dismiss();
                                    }
                                });
                    }
                }
                break;
            default:
        }
    }

    //10 打开相册
    private void openAlbum() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO);
    }


    //11 拍照
    private void camera() {
        // 创建File对象，用于存储拍照后的图片   // 获取SD卡应用缓存区根目录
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

        // From Android 7.0 passing file URIs to another app throws FileUriExposedException, so a
        // FileProvider content URI is used there and a plain file URI only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0++
            imageUri = FileProvider.getUriForFile(this, Global.FILEPROVIDER_AUTHORITY, outputImage);
        } else {
            // 7.0-
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Resolves a picked image URI to a file path. Media documents carry ids such as "image:42",
     * which become the selection "_id=42" against the external images table; download documents
     * use their numeric id under the public downloads URI; plain content URIs are queried
     * directly; file URIs already hold the path. Any other case returns null.
     */
    private String handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            //如果是document类型的uri,则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {//MediaProvider
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Download document ids are passed to Long.valueOf, so this branch expects a
                // numeric id. A non-numeric id leaves the path null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //如果是content类型的Uri
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            //如果是file类型的Uri,直接获取图片路径即可
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    /**
     * Before KitKat the picker returns plain content URIs, so a direct query for the data column
     * is enough.
     */
    private String handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        return getImagePath(uri, null);
    }

    /**
     * Returns the data column of the first matching row, or null when the query yields no cursor
     * or no rows; the cursor is closed in every case where it was opened.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        //通过Uri和selection来获取真实的图片路径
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
     * Decodes an image scaled down to about pixelW by pixelH. The first decode reads only the
     * bounds; the longer side sets the factor. For example a 4000 by 3000 image with 800 by 800
     * gives be = (int)(4000 / 800) = 5; a factor below 1 is forced to 1 so small images keep full
     * size.
     */
    public Bitmap ratio(String imgPath, float pixelW, float pixelH) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = pixelH;
        float ww = pixelW;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;   //设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(imgPath, newOpts);
        return bitmap;
    }

    private Bitmap decodeFile(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);

            int inWidth = options.outWidth;
            int inHeight = options.outHeight;
            final int REQUIRED_SIZE = 1280;
            int scale = 1;
            while (inWidth >= REQUIRED_SIZE && inHeight >= REQUIRED_SIZE) {
                inWidth /= 2;
                inHeight /= 2;
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;   //根据算出的scale设置采样率。
            return BitmapFactory.decodeStream(getContentResolver().
                    openInputStream(uri), null, o2);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    //12 相机 从结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty introduction puts the required-field placeholder into the text; any other value
        // is shown in black.
        if (requestCode == TECENOLOGY_CODE && resultCode == TECENOLOGY_CODE_TWO) {
            introduction = data.getStringExtra(TECENOLOGY_RETURN_CODE);
            LogUtils.MyLogE("========技术能力介绍:" + introduction);
            if ("".equals(introduction)) {
                inforTechTV.setText("必填项");
                inforTechTV.setTextColor(getResources().getColor(R.color.j));

            } else {
                inforTechTV.setText(introduction);
                inforTechTV.setTextColor(Color.BLACK);
            }
        }

        if (requestCode == 101 && resultCode == 102) { //从头像界面返回
            initData();
        }
        // The email screen returns 106 with the new address, which replaces the email text
        // directly.
        if (requestCode == 105 && resultCode == 106) {
            String email = data.getStringExtra(Global.EMAIL);
            inforEmailEdit.setText(email);
        }
        // The picked URI goes to the cropper directly; the path-resolution helpers run afterwards
        // for the same intent. data is checked because a picker can return without an intent.
        if (data != null && requestCode == CHOOSE_PHOTO && resultCode == RESULT_OK) {
            startCrop(data.getData());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4及以上版本使用这个方法处理照片
                handleImageOnKitKat(data);
            } else {
                // 4.4以下
                handleImageBeforeKitKat(data);
            }
        }

        // The camera result carries no data here; the photo is already at imageUri, so cropping
        // starts from that URI.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            try {
                startCrop(imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * 裁剪后，获取结果
         */
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // The crop output is decoded into bitmap and the upload chain starts; the input stream
            // is closed in finally whether or not decoding succeeded.
            final Uri resultUri = UCrop.getOutput(data);
            InputStream cropStream = null;
            try {
                cropStream = getContentResolver().openInputStream(resultUri);
                bitmap = BitmapFactory.decodeStream(cropStream);
                tijiaoqiniuService();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (cropStream != null) {
                    try {
                        cropStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A crop error removes the temporary camera file and shows the error message.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            handleCropError(cropError);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the logout receiver that onCreate registered, and recycles the uploaded avatar
     * bitmap if one remains.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && "join".equals(prizeTag)) {
            if ("已认证".equals(inforIdentifyTV2.getText().toString()) && inforSexTV.getText() != null
                    && inforEmailEdit.getText() != null
                    && inforWorkYearsTV.getText() != null && inforTechTV.getText() != null) {
                Intent intent2 = new Intent();
                intent2.putExtra("isPass", "true");
                PersonInformationActivity.this.setResult(1011, intent2);
            } else {
                Intent intent2 = new Intent();
                intent2.putExtra("isPass", "false");
                PersonInformationActivity.this.setResult(1011, intent2);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
    }

    /**
     * Handles the profile reply: setLoadData repaints, then the popup decision runs. When launched
     * with jswebFlag true and Global.showBeansAlert is "1", the popup check runs at once.
     * Otherwise a true inforCompleteFlag only re-checks completeness; for example the first load
     * of an incomplete profile sets the flag false, and the next load after the user completes it
     * runs setJustGodBeanShow, which shows the popup and sets the flag back to true.
     */
    private class LoadDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            String toString = o.toString();
            setLoadData(toString);
            Intent intent = getIntent();
            if (intent != null) {
                boolean jswebFlag = intent.getBooleanExtra("jswebFlag", false);
                String is_alert = Global.showBeansAlert;
                LogUtils.MyAllLogE("//......来自哪里呢 jswebFlag：" + jswebFlag);
                LogUtils.MyAllLogE("//......来自哪里呢 showBeansAlert：" + is_alert);
                if (jswebFlag && !TextUtils.isEmpty(is_alert) && is_alert.equals("1")) {
                    setJustGodBeanShow();
                } else {
                    if (inforCompleteFlag) {
                        setJustInfor();
                        return;
                    }
                    setJustGodBeanShow();
                }
            } else {
                LogUtils.MyAllLogE("//......onResume 是否为null");
            }

        }

        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            if (swipePersonInformation.isRefreshing()) {
                swipePersonInformation.setRefreshing(false);
            }
        }
    }

    /**
     * 信息完善时，延时显示送神豆弹窗
     */
    public void setJustGodBeanShow() {
        String headPortrait = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "headPortrait", null);
        String nickName = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "nickName", null);
        String sex = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "sex", null);
        String isRealname = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "isRealname", null);
        String workLife = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "workLife", null);
        String receiveAddress = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, Global.RECEIVEALLNAME, null);
        String orderRegion = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "orderRegion", null);
        String domainNameList = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "domainNameList", null);
        String introduction = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "introduction", null);

        LogUtils.MyAllLogE("headPortrait:" + headPortrait);
        LogUtils.MyAllLogE("nickName:" + nickName);
        LogUtils.MyAllLogE("sex:" + sex);
        LogUtils.MyAllLogE("isRealname:" + isRealname);
        LogUtils.MyAllLogE("workLife:" + workLife);
        LogUtils.MyAllLogE("orderRegion:" + orderRegion);
        LogUtils.MyAllLogE("domainNameList:" + domainNameList);
        LogUtils.MyAllLogE("introduction:" + introduction);
        LogUtils.MyAllLogE("receiveAllName:" + receiveAddress);


        if (TextUtils.isEmpty(headPortrait) || TextUtils.isEmpty(sex) || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(isRealname) || !isRealname.equals("1")
                || TextUtils.isEmpty(workLife) || TextUtils.isEmpty(orderRegion) || TextUtils.isEmpty(receiveAddress)
                || TextUtils.isEmpty(domainNameList) || TextUtils.isEmpty(introduction)) {
            LogUtils.MyAllLogE("//.....信息不完善，不弹出提示框");
            return;
        }
        LogUtils.MyAllLogE("//.....信息完善了，弹出提示框");


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initPopWinQiandao();
                Global.showBeansAlert = "0";
                inforCompleteFlag = true;
            }
        }, 1000);

    }

    /**
     * 检查信息是否完善
     */
    public void setJustInfor() {
        String headPortrait = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "headPortrait", null);
        String nickName = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "nickName", null);
        String sex = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "sex", null);
        String isRealname = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "isRealname", null);
        String workLife = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "workLife", null);
        String orderRegion = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "orderRegion", null);
        String domainNameList = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "domainNameList", null);
        String introduction = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, "introduction", null);
        String receiveAddress = com.elrevex.smb.newengineer.utils.ShareUtils.getString(PersonInformationActivity.this, Global.RECEIVEALLNAME, null);

        LogUtils.MyAllLogE("headPortrait:" + headPortrait);
        LogUtils.MyAllLogE("nickName:" + nickName);
        LogUtils.MyAllLogE("sex:" + sex);
        LogUtils.MyAllLogE("isRealname:" + isRealname);
        LogUtils.MyAllLogE("workLife:" + workLife);
        LogUtils.MyAllLogE("orderRegion:" + orderRegion);
        LogUtils.MyAllLogE("domainNameList:" + domainNameList);
        LogUtils.MyAllLogE("introduction:" + introduction);
        LogUtils.MyAllLogE("receiveAllName:" + receiveAddress);

        if (TextUtils.isEmpty(headPortrait) || TextUtils.isEmpty(sex) || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(isRealname) || !isRealname.equals("1")
                || TextUtils.isEmpty(workLife) || TextUtils.isEmpty(orderRegion) || TextUtils.isEmpty(receiveAddress)
                || TextUtils.isEmpty(domainNameList) || TextUtils.isEmpty(introduction)) {
            LogUtils.MyAllLogE("//.....信息不完善，不弹出提示框");
            inforCompleteFlag = false;
            return;
        }
        LogUtils.MyAllLogE("//.....信息完善了，弹出提示框");
        inforCompleteFlag = true;

    }

    //签到弹出窗 加载布局
    private void initPopWinQiandao() {
        View contentview = LayoutInflater.from(this).inflate(R.layout.popwin_qiandao, null);
        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(contentview, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.5f;
        getWindow().setAttributes(layoutParams);
        TextView tvPopQiandaoSure = (TextView) contentview.findViewById(R.id.tv_popqiandao_sure); //知道了按钮
        TextView signdays = (TextView) contentview.findViewById(R.id.signdays); //连续签到天数
        TextView tvPopQiandaoDays = (TextView) contentview.findViewById(R.id.tv_popqiandao_days); //其它文案
        TextView jifen = (TextView) contentview.findViewById(R.id.tv_popqiandao_jifen); //神豆得分
        signdays.setVisibility(View.GONE);

        //更改文案
        tvPopQiandaoDays.setText("您已获得接单资格");
        // The span from index 5 up to 7 colours exactly the digits 50: positions 0 to 3 hold the
        // four characters before the space at 4, and the two digits sit at 5 and 6.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("恭喜获得 50 神豆");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.person_qiandao_red));
        spannableStringBuilder.setSpan(foregroundColorSpan, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        jifen.setText(spannableStringBuilder);

        tvPopQiandaoSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams1 = getWindow().getAttributes();
                layoutParams1.alpha = 1f;  //恢复原来的透明度
                getWindow().setAttributes(layoutParams1);
            }
        });
    }

    //接口集

    public void tijiaoqiniuService() {  //上传图片到七牛
        if (!TextUtils.isEmpty(access_token)) {
            com.zhy.http.okhttp.OkHttpUtils
                    .get()
                    .url("https://api.service.example/server/picture/token")
                    .addHeader(Global.ACCESS_TOKEN, access_token)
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
                            ToastUtils.dismissLoadingToast();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The token is the envelope's body field; if the reply cannot be
                                // parsed, qiniuToken keeps its previous value and the upload still
                                // proceeds.
                                qiniuToken = jsonObject.optString(Global.BODY);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                            final byte[] data = baos.toByteArray();
                            // Uploads larger than 512 * 1024 = 524288 bytes are sent in pieces of
                            // 512 * 512 = 262144 bytes each; smaller ones go in a single request.
                            Configuration config = new Configuration.Builder()
                                    .chunkSize(512 * 512)        // 分片上传时，每片的大小
                                    .putThreshhold(512 * 1024)   // 启用分片上传阀值
                                    .connectTimeout(10)           // 链接超时
                                    .responseTimeout(60)          // 服务器响应超时
                                    .zone(AutoZone.autoZone)       // 设置区域
                                    .build();
                            UploadManager uploadManager = new UploadManager(config);
                            // No key is passed, so the stored name is taken from the upload
                            // response; on success the new avatar is shown and the key is posted
                            // to the profile service, on failure only a toast appears.
                            uploadManager.put(data, null, qiniuToken, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            //判断是否上传成功
                                            if (info.isOK()) {
                                                qiniuKey = res.optString(Global.KEY);
                                                headImage.setImageBitmap(bitmap);
                                                headImageTV.setVisibility(View.GONE);
                                                ToastUtils.set(PersonInformationActivity.this, "图片上传成功！");
                                                ToastUtils.dismissLoadingToast();
                                                tijiaoOurService();

                                            } else {
                                                ToastUtils.set(PersonInformationActivity.this, "图片上传失败，请重新尝试！");
                                                ToastUtils.dismissLoadingToast();
                                            }
                                        }
                                    }
                                    , null);
                        }
                    });
        }


    }

    /**
     * Posts the user id and the uploaded key as the new head portrait; when the reply's result is
     * "success" the profile is reloaded, which repaints the avatar and refreshes its cached URL,
     * otherwise the server message is shown.
     */
    public void tijiaoOurService() {  //上传七牛的key到服务器
        ToastUtils.showLoadingToast(this);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(Global.USER_ID, user_Id);
        hashMap.put(Global.HEADPORTRAIT, qiniuKey);
        JSONObject jsonObject = new JSONObject(hashMap);
        com.zhy.http.okhttp.OkHttpUtils.postString()
                .url("https://api.service.example/server/engineer/setNickNameAndPhoto")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.dismissLoadingToast();
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        ToastUtils.set(PersonInformationActivity.this, "提交失败，请重试!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.MyAllLogE("头像上传" + response);
                        ToastUtils.dismissLoadingToast();
                        ToastUtils.set(PersonInformationActivity.this, "提交成功!");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String resultCode = jsonObject.optString(Global.RESULT);
                            String msg = jsonObject.optString(Global.MESSAGE);
                            if (resultCode.equals("success")) {
                                ToastUtils.set(PersonInformationActivity.this, "提交成功!");
                                LoadNetData();
                            } else {
                                ToastUtils.set(PersonInformationActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //裁剪出错处理
    private void handleCropError(Throwable cropError) {
        deleteTempPhotoFile();
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    //删除临时图片文件
    private void deleteTempPhotoFile() {
        File tempFile = new File(getExternalCacheDir() + File.separator + "output_image.jpg");
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    //拍照或选图后 裁剪
    private void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getExternalCacheDir(), "uCrop.jpg")));
        uCrop.withAspectRatio(1f, 1f);
        // The scale and aspect-ratio tabs allow every gesture, and the rotate tab allows none.
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        options.setToolbarTitle("移动和缩放");
        options.setCropGridStrokeWidth(2);
        options.setCropFrameStrokeWidth(10);
        options.setMaxScaleMultiplier(3f);
        options.setHideBottomControls(false);
        options.setShowCropGrid(true);
        options.setShowCropFrame(false);
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));
        options.setToolbarColor(Color.parseColor("#000000"));
        options.setStatusBarColor(Color.parseColor("#000000"));
        options.setCropGridColor(Color.parseColor("#ffffff"));
        options.setCropFrameColor(Color.parseColor("#ffffff"));
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * Shows approved certificate thumbnails in the horizontal strip; every item opens the
     * certificate screen.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        List<EngineerInfo.CertOriginList> list = new ArrayList<>();


        public MyAdapter() {

        }

        /**
         * Keeps the given list itself, so a later change to it shows up in the adapter after a
         * refresh.
         */
        public MyAdapter(List<EngineerInfo.CertOriginList> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflated item view is also stored in the activity's view field, which is
            // overwritten for every item created.
            view = InflateUtils.inflate(R.layout.item_cert, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PersonInformationActivity.this, CertificateAptitudeActivity.class));
                }
            });
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The brand image URL is preferred; an empty one falls back to the certificate's file
            // URL.
            String brandFileUrl = list.get(position).getBrandFileUrl();
            if (TextUtils.isEmpty(brandFileUrl)) {
                Glide.with(PersonInformationActivity.this).load(list.get(position)
                        .getFileUrl()).into(holder.iv);
            } else {
                Glide.with(PersonInformationActivity.this).load(brandFileUrl)
                        .into(holder.iv);
            }

        }


        @Override
        public int getItemCount() {
            // A null list counts as no items, so an adapter built with null renders nothing
            // instead of failing.
            return list == null ? 0 : list.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv;

            public ViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv);
            }
        }


    }

}
