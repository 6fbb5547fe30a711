/*
 * Shows and edits an engineer's education record: school, degree, entrance and graduation month,
 * major, and a certificate photo with its review status. initView reads the access token and user
 * id from shared preferences and calls LoadNetData. LoadNetData's LoadDataCallBack parses the
 * reply with Gson into the fields, then calls buildBundleData to fill the views and choose the
 * status label and icon. Clicks open the month or degree picker, go to the certificate detail,
 * upload or edit screen, or start the photo flow. In the photo flow, the camera or album result is
 * decoded in loadPhoto and uploaded to Qiniu by tijiaoqiniuService, which keeps the returned key
 * in qiniuKey. The preserve flag decides whether leaving the screen first asks for confirmation.
 */
package com.elrevex.smb.newengineer.activity.mine.student;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.elrevex.smb.newengineer.Bean.mine.EduBackgroundBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.certificate.CertificateDetailActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.WindowMangers;
import com.example.yu.timerselecter.view.OptionsPickerView;
import com.example.yu.timerselecter.view.TimePickerView;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.imagewatcher.ImageWatcher;
import com.obravan.shenhangengineer.imagewatcher.ImageWatcherHelper;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself in initView as the image viewer's long press listener; onPictureLongPress
 * leaves the press unhandled.
 */
public class EducationBgActivity2 extends AbsBaseActivity implements ImageWatcher.OnPictureLongPressListener{

    private TextView educationnameEt;//学校名称
    private TextView bgTv;//学历
    private TextView beginTv;//入学时间
    private TextView endTv;//毕业时间
    /**
     * Holds the major; buildBundleData fills it from the server, and onClick reads it back when
     * building bundles for the certificate screens.
     */
    private TextView majorEd;

    /**
     * One year-and-month picker serves both the entrance and the graduation rows; the type field
     * tells its listener which row opened it, and onClick sets the year range again before each
     * show.
     */
    private TimePickerView pvTime;
    /**
     * Single-column picker over pvbgList for the degree; the index it reports maps straight back
     * into that list.
     */
    private OptionsPickerView pvOption;

    private RelativeLayout bgRl;
    private RelativeLayout beginRl;
    private RelativeLayout endRl;

    /**
     * Looked up with the same id as endbookTv; it is hidden once a certificate image is shown or
     * uploaded.
     */
    private TextView activity_education_bg_endbookTv;
    private TextView faild_eason;//审核失败原因
    private ImageView status_icon;//状态对应图标
    /**
     * Shown together with takephoto whenever a certificate image is present.
     */
    private TextView tv;
    private TextView tv2;
    /**
     * Shows the certificate image. Once the image is loaded from imageUrl, a click opens it full
     * screen in the image viewer; after an upload, it is resized to a square as wide as the
     * window.
     */
    private ImageView takephoto;
    /**
     * Add-photo button that opens the photo source popup; hidden as soon as an image is shown.
     */
    private ImageView activity_up_student_certificate_takeZhengshuPhoto;
    private TextView edit;//编辑
    private TextView examint_status;//状态
    private ImageView arrImg;//箭头
    private TextView emTitle;//内部的标题

    /**
     * onClick compares its text with the under-review label to choose between the detail screen
     * and the upload screen.
     */
    private TextView endbookTv;
    /**
     * zsname is passed as the certificate name when the detail screen is opened.
     */
    private String zsname, user_Id;
    private String mStatus;
    /**
     * Read from the same preference key as access_token; LoadNetData sends nothing while it is
     * empty, and it goes as a header when a download address is fetched.
     */
    private String mToken;
    /**
     * Where the camera writes its photo; set in camera and read again in onActivityResult for
     * TAKE_PHOTO, so it must keep its value until the result arrives.
     */
    private Uri  imageUri;
    /**
     * Decoded photo held from loadPhoto until the upload callback, which compresses it for the
     * upload and then shows it in takephoto.
     */
    private Bitmap bitmap;
    /**
     * Formatted form of the date derived for the chosen graduation month; graduationTime is built
     * from it.
     */
    private String datex;
    private String back="0";
    /**
     * "0" lets back close the screen at once, while "1" asks for confirmation first; only the
     * upStudent branch of buildBundleData sets it to "1".
     */
    private String preserve="0";
    /**
     * Request code used when the certificate detail or upload screen is started for a result.
     */
    public static int UP_REQUEST_CODE = 99;
    public static int UP_RESULT_CODE = 100;

    /**
     * Checked before an upload token is requested; when it is empty, tijiaoqiniuService does
     * nothing.
     */
    private String access_token;
    /**
     * Path of the camera output file in the external cache; camera rebuilds it on each capture.
     */
    private String imagePath;
    /**
     * Compared with "upStudent" in buildBundleData to decide whether to fetch a download address
     * and require confirmation on leaving.
     */
    private String from;
    /**
     * Review state from the server, 0 until a reply sets it; buildBundleData maps the values 0 to
     * 6 to a label, a reason line and an icon.
     */
    private int status;//审核状态
    private String reason;//审批失败的原因
    /**
     * Copied from the server's education record; they stay as they were when the record or its
     * header name is missing, and buildBundleData skips the null ones.
     */
    private String headName, schoolname, degree, entranceTime, graduationTime, major, certificateName, imageUrl,qiniuKey;
    /**
     * Last education record from the server; buildBundleData uses its reason to override the fixed
     * failure text.
     */
    private EduBackgroundBean eduBackgroundBean;

    /**
     * Request codes for activity results and permission requests: 1 and 2 for camera and album
     * results, 3 and 4 for the storage and camera permission requests.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 2;
    private static final int APPLY_PERMISSION = 3;
    private static final int CAMERA_PERMISSION = 4;


    /**
     * Reward popup, kept in a field so its confirm button can dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Filled from pvbg in initDatas and handed to the degree picker.
     */
    private ArrayList<String> pvbgList = new ArrayList<>();
     //定义image watcher
    private ImageWatcher vImageWatcher;
    /********加载图片列表使用******************/
    private List<Uri> dataList = new ArrayList<>();
    /**
     * Set to "begin" or "end" by the row click just before the time picker opens, so the picker's
     * listener knows which row to update.
     */
    private String type;

    /**
     * Position 0 is bound to takephoto before each full-screen view, matching the single entry in
     * dataList.
     */
    final SparseArray<ImageView> mapping = new SparseArray<>();

    /**
     * Degree choices: high school, junior college, bachelor, master, MBA, EMBA, doctorate and
     * other, in picker order.
     */
    private String[] pvbg = {"高中", "大专", "本科", "硕士", "MBA", "EMBA", "博士", "其他"};
    /**
     * Upload token returned by the server and passed to the upload manager.
     */
    private String qiniuToken;


    /**
     * Layout resource for this screen.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_education_bg2;
    }

    //实现image watcher的抽象方法
    @Override
    public void onPictureLongPress(ImageView v, Uri uri, int pos) {

    }

    /**
     * Sets up the title bar, the image viewer and the tokens, starts the profile load, wires the
     * back arrow, and schedules the reward popup when the launching intent carries a reward
     * amount.
     */
    @Override
    protected void initView() {
        super.initView();
        ActivityCollector.addShortActivity(this);

        setTabBackVisible(true);
        setTabTitleText("教育背景");

        // 初始化
        vImageWatcher = ImageWatcherHelper.with(this) // 一行代码创建ImageWatcher
                .setLoader(new GlideSimpleLoader()) // 加载方式
                .create();
        vImageWatcher.setOnPictureLongPressListener(this); // 长按监听

        // The right-hand title action is hidden and disabled on this screen.
        mTabRightText.setVisibility(View.GONE);
        mTabRightText.setEnabled(false);
        mTabRightText.setTextColor(ContextCompat.getColor(this, R.color.text_green2));

        // Both token fields read the same preference and are null when nothing is stored;
        // LoadNetData and tijiaoqiniuService then send no request.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        user_Id = ShareUtils.getString(getApplicationContext(), Global.USER_ID, null);

        // The request runs asynchronously, and the views are only filled when LoadDataCallBack
        // receives the reply.
        LoadNetData();
       // 后退
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onKeyDown: with preserve at "0" the screen closes at once;
                // otherwise a dialog asks whether to discard the current edit.
                if (preserve.equals("0")) {
                    finish();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(EducationBgActivity2.this);
                    builder.setMessage("确定要放弃此次编辑?");
                    // The negative button carries the confirm label and closes the screen; the
                    // positive button carries the cancel label and only closes the dialog.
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


/*********************************签到监听***************************************/
        Intent intent = getIntent();
        // A non-empty eduBgCoins extra holds the reward amount shown in the popup. Posting with a
        // 500 ms delay runs the popup after initView has returned and the window has had time to
        // attach, which showAtLocation needs.
        if (intent != null){
            final String eduBgCoins = intent.getStringExtra("eduBgCoins");
            if (!TextUtils.isEmpty(eduBgCoins)){
                //使用handler推迟弹出窗口
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initPopWinQiandao(eduBgCoins);
                    }
                },500);
            }
        }


    }

    /**
     * Requests the engineer info for user_Id and routes the reply to a new LoadDataCallBack.
     * onActivityResult calls it again when the edit screen returns result 101. It is skipped
     * entirely while mToken is empty.
     */
    private void LoadNetData() {
        if (!TextUtils.isEmpty(mToken)) {
            OkHttpUtils okHttp = OkHttpUtils.getInstance(this);
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put(Global.USER_ID, user_Id);
            okHttp.get("https://api.engineer.example/v3/engineer/view/info", paramMap, new LoadDataCallBack(), true);
        }
    }

    /**
     * Looks up the views, registers this activity as click listener for the rows and buttons
     * handled in onClick, and builds the two pickers; buildBundleData needs these views to exist.
     */
    @Override
    protected void initDatas() {


        bgRl = (RelativeLayout) byView(R.id.activity_education_bg_bgRl);
        faild_eason =byView(R.id.faild_eason);
        edit = (TextView)byView(R.id.edit);
        examint_status = (TextView)byView(R.id.examint_status);
        status_icon = (ImageView)byView(R.id.status_icon);
        beginRl = (RelativeLayout) byView(R.id.activity_education_bg_beginRl);
        endRl = (RelativeLayout)byView( R.id.activity_education_bg_endRl);
        activity_education_bg_endbookTv = byView(R.id.activity_education_bg_endbookTv);
        tv = byView(R.id.tv);
        tv2 = byView(R.id.tv2);
        // Only the row is a click target; its id is handled in onClick.
        RelativeLayout endbookRl = byView(R.id.activity_education_bg_endbookRl);
        endbookRl.setOnClickListener(this);

        bgRl.setOnClickListener(this);
        edit.setOnClickListener(this);
        beginRl.setOnClickListener(this);
        endRl.setOnClickListener(this);
        educationnameEt = (TextView) byView(R.id.activity_education_bg_nameEd);
        activity_up_student_certificate_takeZhengshuPhoto = byView(R.id.activity_up_student_certificate_takeZhengshuPhoto);
        activity_up_student_certificate_takeZhengshuPhoto.setOnClickListener(this);
        takephoto = byView(R.id.takePhoto);
        bgTv = (TextView) byView(R.id.activity_education_bg_bgTv);
        beginTv = (TextView) byView(R.id.activity_education_bg_beginTv);
        endTv = (TextView) byView(R.id.activity_education_bg_endTv);
        majorEd = (TextView) byView(R.id.activity_education_bg_majorTv);
        endbookTv = (TextView)byView(R.id.activity_education_bg_endbookTv);
/*********************************时间插件代码**********************************/
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, String time) {
                // getTimex turns the picked time into the display text used by both rows.
                String timex = CommonlyuUtils.getTimex(time);
                // The begin branch only changes the row text; entranceTime keeps its server value,
                // and that value is what the bundles send.
                if (type != null && type.equals("begin")) {
                    beginTv.setText(timex);
                    preservationEnable();
                } else if (type.equals("end")) {
                    // The picker's time string is split on '-' with the year first and the month
                    // second. For "2021-06", year is 2021 and month is 6; the helper's date for
                    // that month is formatted into datex, and graduationTime becomes datex
                    // followed by " 23:59:59".
                    String[] split = time.split("-");
                    int year = Integer.parseInt(split[0]);
                    int month = Integer.parseInt(split[1]);
                    Date endMonth = CommonlyuUtils.getSupportEndDayofMonth(year, month);
                    datex = CommonlyuUtils.getTimex(endMonth);
                    graduationTime = datex + " 23:59:59";
                    endTv.setText(timex);
                    preservationEnable();
                }
            }
        });
        /********************************学历列表代码*******************************/
        pvOption = new OptionsPickerView(this, R.layout.item_option_educationbg);
        // Copies the fixed array into the list form the picker takes.
        for (int i = 0; i < pvbg.length; i++) {
            pvbgList.add(pvbg[i]);
        }
        // Passing null for the second and third levels leaves a single column of degrees.
        pvOption.setPicker(pvbgList, null, null, false);
        pvOption.setCyclic(false, false, false);
        // Preselects the first entry, the high school option.
        pvOption.setSelectOptions(0, 0, 0);
        pvOption.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes pvbgList, so the row shows the chosen degree label.
                bgTv.setText(pvbgList.get(options1));
                preservationEnable();
            }
        });

    }

    //后退事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the title bar arrow; afterwards the event is
        // always passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (preserve.equals("0")) {
                finish();
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(EducationBgActivity2.this);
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

    /**
     * Pushes the fields from the last server reply into the views. Each text view is set only when
     * its value is not null, so earlier text stays. Times go through getTimex for display, while
     * the raw values stay in the fields for the bundles.
     */
    private void buildBundleData() {
        if (schoolname != null)
            educationnameEt.setText(schoolname);
        if (degree != null)
            bgTv.setText(degree);
        if (entranceTime != null) {
            String entrancetime = CommonlyuUtils.getTimex(entranceTime);
            beginTv.setText(entrancetime);
        }
        if (graduationTime != null) {
            String graduationTim = CommonlyuUtils.getTimex(graduationTime);
            endTv.setText(graduationTim);
        }
        if (major != null)
            majorEd.setText(major);
        if (imageUrl!=null) {
            // Glide loads the image as a bitmap and shows the load drawable while loading and on
            // error. The click handler is attached only once the bitmap arrives, so an image that
            // fails to load cannot be opened full screen.
            Glide.with(this).load(imageUrl).asBitmap().placeholder(R.drawable.load).error(R.drawable.load).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap bitmap, GlideAnimation glideAnimation) {
                    takephoto.setImageBitmap(bitmap);
                    takephoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 加载单张图片
                            mapping.put(0, takephoto); // 存储ImageView镜像映射，在大图显示时，隐藏原始imageview，退出时再显示回来

                            // The list is rebuilt on each click, so the viewer always gets exactly
                            // this URL at position 0, matching mapping.
                            dataList.clear();
                            dataList.add(Uri.parse(imageUrl));
                            vImageWatcher.show(takephoto, mapping, dataList);
                        }
                    });
                }
            });
            // Switches the layout from the add-photo prompt to the image view, as the upload
            // success path also does.
            tv.setVisibility(View.VISIBLE);
            takephoto.setVisibility(View.VISIBLE);
            activity_education_bg_endbookTv.setVisibility(View.GONE);
            activity_up_student_certificate_takeZhengshuPhoto.setVisibility(View.GONE);
        }
        // Status 0 updates the views only when a header name came back, so a screen with no record
        // keeps its default labels. Statuses 1 and 5 show approved, 0 and 4 show under review, and
        // 2, 3 and 6 show failed with a fixed reason text.
        if (status == 0) {
            if (headName != null) {
                examint_status.setText("审核中");
                faild_eason.setVisibility(View.VISIBLE);
                status_icon.setBackground(getResources().getDrawable(R.drawable.examine));
            }
        } else if (status == 1) {
            examint_status.setText("审核通过");
            faild_eason.setVisibility(View.GONE);
            status_icon.setBackground(getResources().getDrawable(R.drawable.success));
        } else if (status == 2) {
            examint_status.setText("审核失败");
            faild_eason.setVisibility(View.VISIBLE);
            faild_eason.setTextColor(getResources().getColor(R.color.a));
            faild_eason.setText("原因：证书类型与毕业时间不符 。");
            status_icon.setBackground(getResources().getDrawable(R.drawable.failure));
        } else if (status == 3) {
            examint_status.setText("审核失败");
            faild_eason.setVisibility(View.VISIBLE);
            faild_eason.setTextColor(getResources().getColor(R.color.a));
            faild_eason.setText("原因：证书过期");
            status_icon.setBackground(getResources().getDrawable(R.drawable.failure));
        } else if (status == 4) {
            examint_status.setText("审核中");
            faild_eason.setVisibility(View.VISIBLE);
            status_icon.setBackground(getResources().getDrawable(R.drawable.examine));
        } else if (status == 5) {
            examint_status.setText("审核通过");
            status_icon.setBackground(getResources().getDrawable(R.drawable.success));
        } else if (status == 6) {
            examint_status.setText("审核失败");
            faild_eason.setVisibility(View.VISIBLE);
            faild_eason.setTextColor(getResources().getColor(R.color.a));
            faild_eason.setText("原因：证书类型与毕业时间不符。");
            status_icon.setBackground(getResources().getDrawable(R.drawable.failure));
        }
        // A non-empty reason in the record replaces the fixed reason text set above, whatever the
        // status.
        if (eduBackgroundBean != null) {
            String eduReason = eduBackgroundBean.getEduReason();
            if (!TextUtils.isEmpty(eduReason)) {
                faild_eason.setText("原因：" + eduReason);
            }
        }
        // In the upStudent case, leaving asks for confirmation, and qiniuKey is sent as the hash
        // to fetch a download address. A success result replaces imageUrl for later bundles;
        // onError leaves it unchanged.
        if (from != null && from.equals("upStudent")) {
            preserve="1";
            if (!TextUtils.isEmpty(ShareUtils.getString(this, Global.ACCESS_TOKEN, null))) {
                com.zhy.http.okhttp.OkHttpUtils.get()
                        .url("https://api.engineer.example/server/picture/downloadUrl")
                        .addParams("hash", qiniuKey)
                        .addHeader(Global.ACCESS_TOKEN, mToken)
                        .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                        .build()
                        .execute(new StringCallback() {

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

    /**
     * Handles clicks from every view registered in initDatas after the base class handler has run.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_up_student_certificate_takeZhengshuPhoto:
                startPhoto();
                break;
            // A header name means a record exists: the detail screen opens with the stored raw
            // times, status, reason and image. Without one, the typed texts are passed, and either
            // the detail screen or the upload screen opens.
            case R.id.activity_education_bg_endbookRl:
                if (headName!=null){
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(educationnameEt.getText().toString())) {
                        bundle.putString("name", educationnameEt.getText().toString());
                    }
                    if (!TextUtils.isEmpty(bgTv.getText().toString())) {
                        bundle.putString("bg", bgTv.getText().toString());
                    }
                    // The view text only decides whether a key is added; the raw entranceTime and
                    // graduationTime fields are what is sent.
                    if (!TextUtils.isEmpty(beginTv.getText().toString())) {
                        bundle.putString("begin", entranceTime);
                    }
                    if (!TextUtils.isEmpty(endTv.getText().toString())) {
                        bundle.putString("end", graduationTime);
                    }
                    if (!TextUtils.isEmpty(majorEd.getText().toString())) {
                        bundle.putString("major", majorEd.getText().toString());
                    }
                    if (!TextUtils.isEmpty(reason)) {
                        bundle.putString("reason", reason);
                    }
                    if (!TextUtils.isEmpty(zsname)) {
                        bundle.putString("cfName", zsname);
                    }
                    // status+"" is never empty, so aState is always put, as a decimal string such
                    // as "2".
                    if (!TextUtils.isEmpty(status+"")) {
                        bundle.putString("aState",status+"");
                    }
                    if (!TextUtils.isEmpty(imageUrl)) {
                        bundle.putString("photoKey", imageUrl);
                    }
                    bundle.putString("sign", "education");
                    goToForResult(this, CertificateDetailActivity.class, UP_REQUEST_CODE, bundle);
                }else{
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(educationnameEt.getText().toString())) {
                        bundle.putString("name", educationnameEt.getText().toString());
                    }
                    if (!TextUtils.isEmpty(bgTv.getText().toString())) {
                        bundle.putString("bg", bgTv.getText().toString());
                    }
                    if (!TextUtils.isEmpty(beginTv.getText().toString())) {
                        bundle.putString("begin", beginTv.getText().toString());
                    }
                    if (!TextUtils.isEmpty(endTv.getText().toString())) {
                        bundle.putString("end", endTv.getText().toString());
                    }
                    if (!TextUtils.isEmpty(majorEd.getText().toString())) {
                        bundle.putString("major", majorEd.getText().toString());
                    }
                    // The under-review branch opens the detail screen with fixed state "0" and
                    // reason "0" and does not wait for a result; any other text opens the upload
                    // screen for a result with UP_REQUEST_CODE.
                    if(this.endbookTv != null && this.endbookTv.getText().toString().toString().equals("审核中")){
                        bundle.putString("sign", "education");
                        bundle.putString("cfName",zsname);
                        bundle.putString("aState","0");//状态
                        bundle.putString("photoKey",imageUrl);//照片
                        bundle.putString("reason","0");//原因
                        goTo(this, CertificateDetailActivity.class, bundle);

                    }else {
                        goToForResult(this, UpStudentCertificateActivity.class, UP_REQUEST_CODE, bundle);

                    }
                }
                break;
            case R.id.activity_education_bg_endRl:
                // Graduation years run from 1970 to ten years after the current year; for a
                // current year Y the range is 1970 to Y+10. The picker opens on today.
                Calendar calendar1 = Calendar.getInstance();
                pvTime.setRange(1970, calendar1.get(Calendar.YEAR) + 10);
                pvTime.setTime(new Date());
                type = "end";
                pvTime.show();
                CommonlyuUtils.hideInput(this, endRl);
                break;
            case R.id.activity_education_bg_beginRl:
                Calendar calendar = Calendar.getInstance();
                // Entrance years stop at the current year, so a future entrance cannot be picked.
                pvTime.setRange(1970, calendar.get(Calendar.YEAR));
                pvTime.setTime(new Date());
                type = "begin";
                pvTime.show();
                CommonlyuUtils.hideInput(this, beginRl);
                break;
            case R.id.activity_education_bg_bgRl:
                pvOption.show();
                CommonlyuUtils.hideInput(this, bgRl);
                break;
            case R.id.tv2:
                startPhoto();
                break;
            // Hands every stored field, including the raw times, the image URL and qiniuKey, to
            // the editing screen. The request code is 100, which onActivityResult matches; a
            // result of 101 reloads the data.
            case R.id.edit:
                Intent intent = new Intent(this, EducationBgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", schoolname);
                bundle.putString("degree", degree);
                bundle.putString("entranceTime", entranceTime);
                bundle.putString("graduationTime", graduationTime);
                bundle.putString("major", major);
                bundle.putString("certificateName", zsname);
                bundle.putString("imgUrl", imageUrl);
                bundle.putInt("status", status);
                bundle.putString("headName", headName);
                bundle.putString("reason", reason);
                bundle.putString("qiniuKey",qiniuKey);
                bundle.putString("from","EducationBgActivity2");
                intent.putExtras(bundle);
                startActivityForResult(intent, 100, bundle);
                break;

            default:
                break;
        }
    }


    /**
     * Shows the photo source popup through the base class's setPopWindow and popview. Each choice
     * checks its permission, requests it with its own code when missing, and closes the popup
     * either way; granted requests continue in onRequestPermissionsResult.
     */
    private void startPhoto() {
        setPopWindow(R.layout.popwindow_photo);
        TextView goalbumTv = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView takePhotoTv = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView cancelTv = (TextView) popview.findViewById(R.id.pop_photo_cacel);
        goalbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(EducationBgActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EducationBgActivity2.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, APPLY_PERMISSION);
                } else {
                    openAlbum();
                }
                dispopwindow();
            }
        });
        takePhotoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ContextCompat.checkSelfPermission(EducationBgActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Only CAMERA is checked, but CAMERA and READ_EXTERNAL_STORAGE are requested
                    // together; the result handler looks only at the first entry, the camera
                    // grant.
                    ActivityCompat.requestPermissions(EducationBgActivity2.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                } else {
                    camera();
                }
                dispopwindow();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
    }

    /**
     * Request 100 comes from the edit screen. For TAKE_PHOTO, the photo is read from imageUri set
     * in camera, because a capture with EXTRA_OUTPUT returns no data URI. For CHOOSE_PHOTO, the
     * URI comes from the returned intent, which must not be null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //添加编辑
            case 100:
                if (resultCode == 101) {
                    // 刷新页面
                    LoadNetData();
                }
                break;
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    loadPhoto(imageUri);
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK && data != null) {
                    loadPhoto(data.getData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the first grant result is granted, the action that asked for the permission continues.
     * A camera denial shows a dialog leading to the permission settings, except for the three
     * listed manufacturer names, where nothing is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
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

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    String brand = Build.MANUFACTURER;
                    if (brand.equals("Coolpad") || brand.equals("vivo") || brand.equals("OPPO")) {


                    } else {
                        DialogUtils.setAlertDialog(EducationBgActivity2.this, "温馨提示", "您已拒绝相机使用权限，请前往设置里修改权限。", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                            }
                        }, "前往设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                PermissionPageUtils permissionPageUtils = new PermissionPageUtils(EducationBgActivity2.this);
                                permissionPageUtils.jumpPermissionPage();
                                dialogInterface.dismiss();

                            }
                        });
                    }

                }
                break;
            default:
                break;
        }
    }

    //提交七牛服务器
    private void tijiaoqiniuService() {
        // Works in two steps: fetch an upload token from the server, then upload the JPEG bytes
        // with UploadManager. A loading toast is shown first and dismissed when the upload
        // finishes or the token reply cannot be parsed.
        if (!TextUtils.isEmpty(access_token)) {
            ToastUtils.showLoadingToast(this);
            com.zhy.http.okhttp.OkHttpUtils.get()
                    .url("https://api.engineer.example/server/picture/token")
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String errorMsg = e.getMessage();
                            AllApplication.netWorkErrorTips(errorMsg, activity);

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject json = new JSONObject(response);
                                qiniuToken = json.optString(Global.BODY);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // Re-encodes the bitmap from loadPhoto as JPEG at quality 60 in
                                // memory; loadPhoto has already checked that it is not null.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                                byte[] data = baos.toByteArray();
                                // Sends data above 512 KiB in 256 KiB chunks, with a connect
                                // timeout of 10 and a response timeout of 60 seconds, and lets the
                                // SDK pick the upload region.
                                Configuration config = new Configuration.Builder().chunkSize(256 * 1024).putThreshhold(512 * 1024).connectTimeout(10).responseTimeout(60).zone(AutoZone.autoZone).build();
                                UploadManager uploadManager = new UploadManager(config);
                                // With a null key, the server names the file; the name it chose
                                // comes back in the response and is kept as qiniuKey.
                                uploadManager.put(data, null, qiniuToken, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        /**
                                         * res包含hash、key等信息，具体字段取决于上传策略的设置
                                         */
                                        if (info.isOK()) {
                                            ToastUtils.dismissLoadingToast();
                                            LogUtils.MyLogE("======七牛上传更换方法===Upload Success:" + key + "::" + info + "::" + response);
                                            qiniuKey = response.optString(Global.KEY);
                                            ToastUtils.set(EducationBgActivity2.this, "图片上传成功");
                                            takephoto.setImageBitmap(bitmap);
                                            // The preview becomes a square whose side is the
                                            // window width.
                                            int windowWidth = WindowMangers.getWindowWidth(EducationBgActivity2.this);
                                            ViewGroup.LayoutParams layoutParams = takephoto.getLayoutParams();
                                            layoutParams.width = windowWidth ;
                                            layoutParams.height = windowWidth ;
                                            takephoto.setLayoutParams(layoutParams);
                                            tv.setVisibility(View.VISIBLE);
                                            takephoto.setVisibility(View.VISIBLE);
                                            activity_education_bg_endbookTv.setVisibility(View.GONE);
                                            activity_up_student_certificate_takeZhengshuPhoto.setVisibility(View.GONE);
                                        } else {
                                            ToastUtils.dismissLoadingToast();
                                            ToastUtils.set(EducationBgActivity2.this, "图片上传失败，请重新尝试！");
                                            LogUtils.MyLogE("======七牛上传更换方法===Upload fail::" + key + "::" + info + "::" + response);
                                        }
                                    }
                                }, null);

                            } catch (JSONException e) {
                                // An unreadable token reply ends the flow here with a failure
                                // message, so no upload is attempted.
                                e.printStackTrace();
                                ToastUtils.dismissLoadingToast();
                                ToastUtils.set(EducationBgActivity2.this, "图片上传失败，请重新尝试！");
                            }
                        }
                    });

        }
    }

    /**
     * Recreates an empty output_image.jpg in the external cache so each capture writes a fresh
     * file. From Android N on, a FileProvider content URI is used because file URIs passed to
     * other apps are rejected there; older versions use a file URI.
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
            //1.要FileProvider.getUriForFile()方法将文件封装成Uri对象  2.要在清单文件中注册内容提供器
            imageUri = FileProvider.getUriForFile(EducationBgActivity2.this, Global.FILEPROVIDER_AUTHORITY, outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    private void openAlbum() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO);

    }

    /**********************************签到*************************************/
    private void initPopWinQiandao(String score) {
        // Shows the reward popup centered over a half-dimmed window and restores full opacity once
        // it is dismissed, by the confirm button or a touch outside.
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_god_bean, null);
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable cd = new ColorDrawable(0x00000000);//设置PopupWindow背景颜色颜色，将其全透明
        // A background drawable is needed for outside touches to dismiss the popup.
        popupWindow.setBackgroundDrawable(cd);
        //设置触碰PopupWindow外侧消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Dims the activity window to 50% while the popup is shown; the dismiss listener sets it
        // back to 1.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);

        TextView confirmTv = view.findViewById(R.id.tv_popqiandao_sure);
        final TextView signdays = (TextView) view.findViewById(R.id.signdays);

        TextView jifenTv = view.findViewById(R.id.tv_popqiandao_jifen);

        // The prefix is four characters plus a space, so the score starts at index 5. For score
        // "20", the span covers indices 5 to 7, exactly the two digits.
        int start = 5;
        int end = 5 + score.length();
        StringBuilder sb = new StringBuilder();
        sb.append("恭喜获得 ");
        sb.append(score);
        sb.append(" 神豆");
        SpannableStringBuilder colorText = new SpannableStringBuilder(sb);
        colorText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.person_qiandao_red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jifenTv.setText(colorText);


        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });


    }

    /**
     * Decodes the URI with the shared helper; a null bitmap stops the flow without a message, and
     * any other result starts the upload.
     */
    private void loadPhoto(Uri uri) {
        bitmap = CommonlyuUtils.decodeFile(uri, this);
        if (bitmap != null) {
            tijiaoqiniuService();
        }
    }

    private void preservationEnable() {
    }


    //网络请求回调
    private class LoadDataCallBack implements FSSCallbackListener<Object> {

        /**
         * Reads result and body from the reply. On success, Gson maps the body to EngineerInfo,
         * and the education fields are copied only when the record and its header name exist.
         * buildBundleData runs whatever the result, so a non-success reply redraws the previous
         * values.
         */
        @Override
        public void onSuccess(Object object) {
            String scoreDetail = object.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(scoreDetail);
                String result = jsonObject.optString(Global.RESULT);
                String body = jsonObject.optString(Global.BODY);

                if (Global.SUCCESS.equals(result)) {
                    Gson gson = new Gson();
                    EngineerInfo bodyInfo = gson.fromJson(body, EngineerInfo.class);
                    // Kept even when its header name is null, so buildBundleData can still apply
                    // its reason text.
                    eduBackgroundBean = bodyInfo.getEduBackground();
                    if (eduBackgroundBean != null) {
                        headName = eduBackgroundBean.getHeaderName();
                        if (headName != null) {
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
                        }
                    }

                }
                //加载信息
                buildBundleData();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Only hides the loading toast; the views keep their previous content.
         */
        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }

    }

    /**
     * 封装Glide加载
     */
    private class GlideSimpleLoader implements ImageWatcher.Loader {
        /**
         * Lets the image viewer load through Glide: the drawable Glide loads for the URI is handed
         * to the viewer's callback. Only success is reported to the viewer.
         */
        @Override
        public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
            Glide.with(context).load(uri).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    lc.onResourceReady(resource);
                }
            });
        }
    }

}
