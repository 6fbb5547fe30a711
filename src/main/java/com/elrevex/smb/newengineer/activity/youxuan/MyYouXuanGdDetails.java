/*
 * Shows one engineer's work order and drives its on-site steps: depart, arrive, start service,
 * finish, leave, plus optional face verification before sign-in. onResume reads the order id from
 * the intent and calls initData. HttpDataCallBack parses the reply and hands it to
 * setMyGOngDanDetail, then setData, which fills the cards and labels the bottom buttons from the
 * order status. Button clicks dispatch on those label texts. Location actions record a pending
 * code in flagOut, request permission code 40 and take a single fix, after which
 * getLocationToAction runs the step that code names. Fields such as myGongDanDetail, latitude,
 * longitude, flagOut and the static Global.flagFaceSuccess carry state across these asynchronous
 * callbacks.
 */
package com.elrevex.smb.newengineer.activity.youxuan;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomView;
import com.elrevex.smb.newengineer.View.MyRecyclerScrollview;
import com.elrevex.smb.newengineer.View.TimePickerView;
import com.elrevex.smb.newengineer.txface.facefail.DetailsHander;
import com.elrevex.smb.newengineer.txface.facefail.DetailsSignCase;
import com.elrevex.smb.newengineer.utils.NotificationUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.MPermissionsActivity;
import com.obravan.shenhangengineer.interfacelistener.KuaiXunTokenInterface;
import com.obravan.shenhangengineer.interfacelistener.MyGongDanDetailInterface;
import com.obravan.shenhangengineer.javabeen.BaoXianDanJB;
import com.obravan.shenhangengineer.javabeen.GongDanProgressJB;
import com.obravan.shenhangengineer.javabeen.MyGongDanDetailJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.loopeer.shadow.ShadowView;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Color;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.MyUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Toast;
import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.EnrolmentActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.DocumentActivity;
import com.obravan.shenhangengineer.GongDanDetailActivity;
import com.obravan.shenhangengineer.PayDetailActivity;
import com.obravan.shenhangengineer.biz.KuaiXunTokenBiz;
import com.obravan.shenhangengineer.biz.MyGongDanDetailBiz;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import com.elrevex.smb.newengineer.service.MyNewService;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import android.graphics.drawable.Drawable;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.obravan.shenhangengineer.javabeen.teamPrices;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import com.elrevex.smb.newengineer.achuanxin.ChatActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.PdfUtilsActivity;
import com.elrevex.smb.newengineer.adapter.order.DetailsProgressAdapter;
import com.elrevex.smb.newengineer.basemvp.BaseActivity;
import com.elrevex.smb.newengineer.utils.ContactKfUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.hyphenate.chat.EMMessage;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import com.elrevex.smb.newengineer.BuildConfig;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.service.ServiceGaoDe;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import java.util.Locale;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import com.baidu.speech.utils.LogUtil;
import com.elrevex.smb.newengineer.txface.TXFaceBean;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MyYouXuanGdDetails extends MPermissionsActivity implements MyGongDanDetailInterface, View.OnClickListener,
    KuaiXunTokenInterface {

    private static String BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * Log tag used by most LogUtils calls in this activity; some calls pass the literal "TAG"
     * instead.
     */
    private String TAG = "shenzhoushuma";


    private ImageView fanhui;
    /**
     * Engineer id read from the "HasLogin" preferences in getId, defaulting to "0". It is passed
     * as the user argument to the MyGongDanDetailBiz progress calls, the news-study token request
     * and the arrival token lookup.
     */
    private String id;
    protected String[] needPermissions = {
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION"
    };
    private ImageView iv_title_right;
    private TextView tv_title_study;



    private TextView tv_demand_apply_status, tv_demand_apply_time;
    /**
     * type is the status text the list page passed in the intent and is shown until setData
     * overwrites it. urlMyKuaiXun is rebuilt by setData on every load, and setKuaiXunToken appends
     * the token query parameters to it.
     */
    private String type, urlMyKuaiXun;
    private View mViewline1, mViewline2, mViewline3, mViewline4, mViewline5, mViewline6, mViewline7, mViewline8, mViewline10, mViewline11, mViewline99;
    private TextView mProTxtTips;
    /**
     * Created in initTXFace together with signUseCase, which wraps it. HttpFaceCallBack passes the
     * sign it receives to signUseCase.processBody.
     */
    private DetailsHander appHandler;
    private DetailsSignCase signUseCase;
    private String userId;
    private SharedPreferences sp;
    private OkHttpUtils instance;
    /**
     * Mode string passed to signUseCase.processBody together with the sign, and written to the log
     * when face sign-in starts.
     */
    private String myMode = "data_mode_reflect_desense";
    private NotificationUtils mNotificationUtils;
    private Notification notification;



    private BottomView mBottomView;
    private int from = 0;
    private PopupWindow popWin;





    /**
     * Latest order detail from the server. It is null until the first successful load, and many
     * click handlers and callbacks dereference it directly, so they depend on that load having
     * finished.
     */
    private MyGongDanDetailJB myGongDanDetail;
    private TextView newcustomer_name;

    private LinearLayout layout_change_time;
    /**
     * Turns the JSON body in HttpDataCallBack into a MyGongDanDetailJB.
     */
    private MyFastjson myFastjson = new MyFastjson();

    private PopupWindow pw;

    /**
     * The date picker callback writes its result into whichever view this field holds at that
     * moment. initView binds it to the inline change-time panel; showPopWin and setDialogTime
     * rebind it to views in their own inflated layouts.
     */
    private TextView et_implement_time; // 服务时间
    private EditText et_change_reason;

    /**
     * Reason text from a face comparison failure reported by the SDK. FaceResultCallBack uses it
     * in place of the server message when the server code is "66660011", and a successful SDK
     * result clears it back to null.
     */
    private String errorReason; //出错原因
    private TimePickerView pvTime;

    private TextView tv_current_time;
    private ImageView iv_leave_status;
    /**
     * True while a depart or arrive flow is in progress and false after a leave request.
     * LeaveOrStartCallBack reads it to pick location upload optFlag 1 (true) or 3 (false).
     */
    private boolean flagLeave = false;
    private TextView customer_name;
    private TextView customer_phone;
    private TextView customer_info;


    private RecyclerView mProgressRecycleView; // 工单进度recycleViews
    /**
     * Progress entries from the order detail. The progress screens receive this list as a
     * Serializable extra, and each setStatus method reads one entry by a fixed index.
     */
    private List<GongDanProgressJB> proList;
    private MyRecyclerScrollview mScrollView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Current device position. 0.0 means no fix yet and Double.MIN_VALUE is treated as a failed
     * fix. Every location-dependent button checks both before it uses the values.
     */
    private Double latitude = 0.0, longitude = 0.0;
    /**
     * Site coordinates from the order detail. They go into the detail-page intent only when both
     * are non-null.
     */
    private Double destinationLatitude, destinationLongtidue;
    private RelativeLayout rl_service_detail, rl_delete;

    private TextView mCheckTips, serviceRequire, service_address;
    private ImageView iv_pay_finish;
    private ImageView mEvaluateFlower, pay_pingtai_img;
    private LinearLayout include_ll_finish_money;
    private TextView include_tv_pay_money, include_finish_time; // 内层完成时间，内层金额
    private TextView include_finish_tips;

    /**
     * Random value from the face-token response, passed into the SDK input data.
     */
    private String nonce;  // 人脸识别的校验
    /**
     * optFlag comes from the face-token body: 1 selects "sourceImage" comparison and any other
     * value, including null, selects "idCard". orderIdentify comes from the order detail, and
     * value 1 selects the enterprise tag, the shorter departure dialog and several money and tip
     * rules in setData.
     */
    private Integer  optFlag, orderIdentify;
    private int orderTypeId;
    /**
     * Token and timestamp from the news-study token callback. Both must be non-empty before the
     * study link is opened.
     */
    private String mToken, mTimeStamp, mVersion;

    private TextView tv_check_sop;
    private TextView tvEvaContent;
    /**
     * JSON text holding the evaluation. setData parses it to read the evaluation type, and the
     * evaluation card click only opens the evaluation page when it is non-null.
     */
    private String engineerScore;

    /**
     * Counts location-permission grants (code 40) with no fix in between. onLocationChanged resets
     * it to 0. Once it reaches 2, permissionSuccess uses the order's own coordinates instead of
     * waiting for another GPS fix.
     */
    private int clickCount = 0;


    private String engineerUserId;
    /**
     * color is the SDK colour mode. str is the supply price formatted to two decimals and factStr
     * is the actual price formatted the same way; both fall back to "0.00". The dispatch card
     * sends factStr when haveTax is "1" and str otherwise.
     */
    private String color, str, factStr;
    private ImageView include_iv_tips;

    private Dialog dialogService;
    private  RelativeLayout ll_bg;

    /**
     * Team head count from the detail, forwarded to the enrolment page.
     */
    private String presonNum;
    private TextView phoneNumber;
    private String inceptPhone;



    private TextView mDispatch;

    private TextView mCustomerName, mCustomerPhone, mLeftOneTxt;

    private  TextView item_order_all_money_flag;
    private TextView tv_item_money;
    private TextView tv_detail_lingzhu, tv_detail_shixi, tv_detail_special, tv_detail_xuan;

    /**
     * compareType is "sourceImage" or "idCard" and is passed to the face SDK. judgeFlag remembers
     * which distance check is pending ("1" arrival, "2" completion) so DistanceCallBack can pick
     * the follow-up.
     */
    private String compareType, judgeFlag;
    private String locale;

    protected View mPopupView;
    protected PopupWindow mPopupWindow;
    private LinearLayout llTab;


    private Integer processAttaFlag;
    /**
     * Raw planned service time from the detail. setData reformats it for display.
     */
    private String arriveTime;
    private TextView mLeftTwoTxt;

    /**
     * SDK app id received in the face-token body and used when the SDK is opened.
     */
    private String appId;



    /**
     * 底部右边
     */
    private TextView mBotRightTxt;
    private TextView mBotParentRightTxt;

    private TextView mCancelTopTxt;

    private TextView mCancelReasonTxt;

    private TextView mCancelOrderTimeTxt;

    private TextView mMoneyFhTxt;
    private TextView mOrderNoTxt;
    /**
     * Order detail id as text. It identifies the order for the insurance pages and for the
     * delete-sign-up request.
     */
    private String ticketId;
    private String serviceTypeCode;




    /**
     * 人脸识别订单的派单单号
     */
    private String mFaceOrderNo;
    /**
     * mFaceId and mFaceOrderNo are stored from the face-token response. mFaceOrderNo is also sent
     * back with the verification result so the server can match the two.
     */
    private String mFaceId;
    /**
     * From the detail. When false, setFaceSign skips the face dialog even on orders that need face
     * sign-in.
     */
    private boolean verifyFaceOpt = true;
    /**
     * Sent to the SDK as "videoUpload"; initTXFace sets it to true.
     */
    private boolean isRecordVideo;
    /**
     * Passed to the SDK as showSuccessPage and showFailPage. isShowSuccess also controls whether a
     * failure toast is shown; initTXFace sets both to false.
     */
    private boolean isShowSuccess, isShowFail;
    /**
     * 1 marks an internship order, which changes labels, delete rules and the exit dialog. null is
     * handled like a regular order in most checks.
     */
    private Integer isInternShip;
    private ShadowView mProgressMain, mCardViewSureTips, mCardViewDemandInfo,mDoProgressMain,mCancelOrderShadow, mLlfinish, mCustomerInfor, mInsuranceInfor, mApplyLeaveShadow, mEvaluateCardView, mDispatchShadow, mReceiveInsuranceInfor, mProgressTips;
    private TextView mOrderNo, mOrderStatusTxt, mOrderId, mOrderBudgetTxt, mOrderAddressTxt, mOrderServiceNameTxt, mEndTimeTxt, mStartTimeTxt, mSignUpTimeTxt, mPayTimeTxt, mFinishTimeTxt, mOrderServiceTimeTxt;
    private TextView mPlatformTimeTxt, mTxtTips, mProgressStatusTxt1, mProgressStatusTxt2, mProgressStatusTxt3, mProgressStatusTxt4, mProgressStatusTxt5, mProgressStatusTxt55, mProgressStatusTxt6, mProgressStatusTxt66;
    private ImageView mPointOne, mPointTwo, mPointOne2, mPointTwo2, mPointThree, mPointFour, mPointFive, mPointSix, mCheckFinishedRight, mCheckFinishedRight2;
    private RelativeLayout mProgressRla, mProgressRlb;
    private ImageView mDemandImage;
    private LinearLayout ll_down_service;
    /**
     * 保险信息
     */
    private TextView mInsuranceMoney, mInsuranceCode;
    /**
     * Insurance policies from the detail. A non-empty list shows either the sign-for-policy card
     * or the policy info card, depending on the read flag.
     */
    private List<BaoXianDanJB> baoxianList = new ArrayList<>();

    private TextView customer_tel;


    private TextView service_time;
    private LinearLayout ll_channge_implementation;




    /**
     * Set true once the server accepts a face result. ArriveHttpCallBack then opens the success
     * page instead of reloading. A result from the failure page resets it to false.
     */
    private boolean successFlag = false;
    /**
     * Request codes for the face success and failure pages. onActivityResult only acts on a
     * failure-page result when it also carries result code 222.
     */
    private Integer STARARRIVESUCCESSTFLAG = 110; //人脸识别成功
    private Integer STARARRIVEFAILFLAG = 220; // 人脸识别失败
    /**
     * Pending location action: 1 depart, 2 arrive or start service, 3 leave, 4 arrival distance
     * check, 5 completion distance check, -1 none. permissionSuccess and getLocationToAction read
     * it after a permission grant or a fix.
     */
    private Integer flagOut = -1;
    // 地址
    private String addrStr = "";


    private boolean isEnableCloseEyes;

    /**
     * Order status from the detail: -2 not chosen, -1 signed up, 0 to communicate, 1 to visit, 2
     * in service, 3 to confirm, 4 to resubmit, 5 under review, 6 paying, 7 done, 8 to leave, 9
     * leave under review. For internship orders setData rewrites 3 and 9 to 7 in this field.
     */
    private  int status;


    /**
     * Kept so setStopLocation can unregister the listener before a new request and when the
     * activity is destroyed.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;
    private boolean zhiBq = false;
    /**
     * Order schedule id sent with every request on this page. getId reloads it from the intent on
     * each resume, with -1 meaning the int extra was absent.
     */
    private int orderScheduleId;




    /**
     * Face helpers are created before the views are bound. The order itself is loaded in onResume,
     * so a return from another screen refreshes it too.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myyouxuan_gddetails);
        initTXFace();
        initView();
        engineerUserId = ShareUtils.getString(this, Global.USER_ID, null);
    }



    /**
     * Always requests both location permissions under code 102 and does not use its argument.
     * permissionSuccess answers code 102 by restarting the tracking service when tracking was left
     * on.
     */
    private void setMyLocation(int requestCode) {
        requestPermission(new String[]{
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
        }, 102);
    }




    /**
     * Requests location permission under code 40. On grant, permissionSuccess starts a fix and
     * resumes the action stored in flagOut.
     */
    private void setMyLocation() {
        requestPermission(new String[]{
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
        }, 40);
    }



    /**
     * Each resume re-reads the intent, may restart background tracking, then reloads the order
     * with the loading indicator.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs first so orderScheduleId, id and type are fresh before the checks below.
        getId();


        // The flag is stored as true when departure starts the tracking service and cleared on
        // leave. While it is true, returning to the page asks for GPS or re-requests permission so
        // the service can be restarted.
        boolean temppare = ShareUtils.getBoolean(this,Global.LOCATIONFLAG,false);
        LogUtils.e(TAG, "//....需要去持续定位，再去开启权限:" + temppare);
        if (temppare){
            if (!isOPen(this)){
                openGPS(this);
            }else {
                setMyLocation(102);
            }
        }

        LogUtils.e(TAG, "//....Global.flagFaceSuccess:" + com.obravan.shenhangengineer.util.Global.flagFaceSuccess);
        LogUtils.e("TAG", "orderScheduleId:" + orderScheduleId);


        // getIntExtra gives -1 when "id" was put as a String, so the string extra is tried next.
        // It must hold digits: Integer.parseInt throws on other text. When neither extra exists,
        // nothing is loaded.
        if ( orderScheduleId != -1) {
            initData(true);
        } else {
            String stringExtra = getIntent().getStringExtra("id");
            LogUtils.e("TAG", "///id:" + stringExtra);
            if (stringExtra != null) {
                orderScheduleId = Integer.parseInt(stringExtra);
                initData(true);
            }
        }
    }




    /**
     * Reads the logged-in id and this order's extras. Because onResume calls it every time, an id
     * parsed from a string extra is reset to -1 and parsed again on each resume.
     */
    private void getId() {
        sp = getSharedPreferences("HasLogin", MODE_PRIVATE);
        // Falls back to "0" when no login id was stored.
        id = sp.getString("id", "0");
        Intent intent = getIntent();
        // The "id" extra must be put as an int to be read here; a String value yields the default
        // -1.
        orderScheduleId = intent.getIntExtra("id", -1);
        LogUtils.e("TAG", "MyGongDanDetailActivity  orderIdentify:" + orderIdentify + "orderScheduleId:" + orderScheduleId + "  orderTypeId:" + orderTypeId);
        type = intent.getStringExtra("type");

        if (!TextUtils.isEmpty(type)) {
            mOrderStatusTxt.setText(type);
        }

        // A "已报名" list entry hides the order number row and the whole bottom bar until setData
        // decides visibility from the loaded status.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("已报名")) {
                mOrderNo.setVisibility(View.GONE);
                mOrderNoTxt.setVisibility(View.GONE);
                mBottomView.setVisibility(View.GONE);
            } else if (type.equals("待沟通")) {

            }
        }

    }


    /**
     * Binds every view, attaches the click routing and wires the inline change-time panel. It also
     * creates the date picker through initSelectTime before any view uses it.
     */
    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.activity_demand_swiperefreshlayout);
        // Pull-to-refresh clears the global face-success flag so a stale pass cannot trigger an
        // arrival request on the next fix, then reloads without the loading overlay.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                com.obravan.shenhangengineer.util.Global.flagFaceSuccess = false;
                initData(false);
            }
        });

        //选择时间
        initSelectTime();
        mScrollView = findViewById(R.id.demand_detail_scrollview);
        fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        mOrderStatusTxt = findViewById(R.id.activity_demand_detail_tv_status);
        mOrderServiceNameTxt = findViewById(R.id.activity_demand_detail_tv_service_name);

        llTab = findViewById(R.id.activity_demand_detail_ll_tab);
        tv_detail_xuan = findViewById(R.id.tv_detail_xuan);
        tv_detail_lingzhu = findViewById(R.id.tv_detail_lingzhu);
        // The tag texts are fixed here. setData only switches the enterprise, internship and brand
        // tags on or off.
        tv_detail_xuan.setText("自营");
        tv_detail_lingzhu.setText("企业");
        tv_detail_xuan.setVisibility(View.VISIBLE);
        tv_detail_shixi = findViewById(R.id.tv_detail_shixi);
        tv_detail_special = findViewById(R.id.tv_detail_special);

        serviceRequire = findViewById(R.id.serviceRequire);

        //服务预算
        mOrderBudgetTxt = findViewById(R.id.activity_demand_detail_tv_service_budget);
        item_order_all_money_flag = findViewById(R.id.item_order_all_money_flag);
        //服务地址
        mOrderAddressTxt = findViewById(R.id.activity_demand_detail_tv_address);
        //服务信息
        mOrderServiceTimeTxt = findViewById(R.id.activity_demand_detail_tv_service_time);
        mOrderNo = findViewById(R.id.activity_demand_detail_tv_no_text);
        mOrderId = findViewById(R.id.activity_demand_detail_tv_id);
        mOrderNoTxt = findViewById(R.id.activity_demand_detail_tv_no);
        //进度提示
        mCardViewSureTips = findViewById(R.id.activity_demand_detail_sure_pro_tips_cv);
        mTxtTips = findViewById(R.id.activity_demand_detail_sure_pro_tips);
        mProgressTips = findViewById(R.id.activity_demand_detail_progress_tips_cv);
        mProTxtTips = findViewById(R.id.activity_demand_detail_progress_tips);
        mCheckTips = findViewById(R.id.activity_demand_detail_progress_check_tips);

        mDispatchShadow = findViewById(R.id.activity_demand_detail_rl_dispatch);
        mDispatch = findViewById(R.id.include_dispatch);
        mDispatchShadow.setOnClickListener(this);
        mCheckTips.setOnClickListener(this);

        mProgressRla = findViewById(R.id.include_signup_rl_signup);
        mProgressRlb = findViewById(R.id.include_signup_rl_signup_2);
        mProgressRlb.setVisibility(View.GONE);
        //需求详情
        mCardViewDemandInfo = findViewById(R.id.activity_demand_detail_rl_detail);
        mCardViewDemandInfo.setShadowDy(DensityUtil.dip2px(this, 4));
        mCardViewDemandInfo.setOnClickListener(this);
        //评价
        mEvaluateFlower = findViewById(R.id.demand_detail_eva_flower);
        tvEvaContent = findViewById(R.id.tv_demand_detail_eva_content);
        iv_title_right = findViewById(R.id.iv_title_right);
        tv_title_study = findViewById(R.id.tv_title_study);
        iv_title_right.setOnClickListener(this);
        tv_title_study.setOnClickListener(this);

        //底部
        mBottomView = findViewById(R.id.demand_detail_bottom_view);
        // Transparent so the bottom bar does not cover content with its own colour.
        mBottomView.setBackgroundColor(Color.parseColor("#00000000"));
        //添加客户
        mCustomerInfor = findViewById(R.id.activity_demand_detail_customer_infor);
        mCustomerName = findViewById(R.id.activity_demand_detail_customer_name);
        mCustomerPhone = findViewById(R.id.activity_demand_detail_customer_phone);

        //保险模块
        //发放保险单模块
        mInsuranceInfor = findViewById(R.id.activity_demand_detail_insurance_infor);
        //收到保险单模块
        mReceiveInsuranceInfor = findViewById(R.id.activity_demand_detail_receive_insurance);

        mInsuranceCode = findViewById(R.id.activity_demand_detail_insurance_code);
        mInsuranceMoney = findViewById(R.id.activity_demand_detail_insurance_money);

        customer_info = findViewById(R.id.customer_info);
        customer_name = findViewById(R.id.customer_name);
        customer_phone = findViewById(R.id.customer_phone);

        mInsuranceInfor.setOnClickListener(this);
        mReceiveInsuranceInfor.setOnClickListener(this);
        //进度模块
        mDoProgressMain = findViewById(R.id.demand_detail_rl_do_progress);
        mDoProgressMain.setOnClickListener(this);
        mProgressMain = findViewById(R.id.demand_detail_rl_progress);
        mProgressMain.setOnClickListener(this);
        mProgressRecycleView = findViewById(R.id.include_progress_youxuan_recycleview);
        //评价
        mEvaluateCardView = findViewById(R.id.demand_detail_eva_cv);
        mEvaluateCardView.setOnClickListener(this);

        //取消订单的shadowview
        mCancelOrderShadow = findViewById(R.id.activity_demand_detail_sv_cancel_order);
        mLlfinish = findViewById(R.id.demang_detail_finish);
        pay_pingtai_img = findViewById(R.id.pay_pingtai_img);
        mLlfinish.setOnClickListener(this);
        //申请请假的shadowview
        mApplyLeaveShadow = findViewById(R.id.demand_detail_layout_apply_leave);
        tv_demand_apply_time = findViewById(R.id.tv_demand_apply_time);
        tv_demand_apply_status = findViewById(R.id.tv_demand_apply_status);
        iv_leave_status = findViewById(R.id.iv_leave_status);
        mApplyLeaveShadow.setOnClickListener(this);
        mCancelTopTxt = findViewById(R.id.cancel_text);
        mCancelReasonTxt = findViewById(R.id.cancel_reason);
        mCancelReasonTxt.setVisibility(View.GONE);
        mCancelOrderTimeTxt = findViewById(R.id.demand_detail_tv_cancel_order_time);

        ll_channge_implementation = findViewById(R.id.ll_channge_implementation);
        ll_down_service = findViewById(R.id.ll_down_service);
        ll_channge_implementation.setOnClickListener(this);
        ll_down_service.setOnClickListener(this);

        //进度的红点
        mViewline1 = findViewById(R.id.include_do_progress_line1);
        mViewline2 = findViewById(R.id.include_do_progress_line2);
        mViewline3 = findViewById(R.id.include_do_progress_line3);
        mViewline4 = findViewById(R.id.include_do_progress_line4);

        mViewline5 = findViewById(R.id.include_do_progress_line5);
        mViewline6 = findViewById(R.id.include_do_progress_line6);
        mViewline7 = findViewById(R.id.include_do_progress_line7);
        mViewline8 = findViewById(R.id.include_do_progress_line8);
        mViewline99 = findViewById(R.id.include_do_progress_line99);
        mViewline10 = findViewById(R.id.include_do_progress_line10);
        mViewline11 = findViewById(R.id.include_do_progress_line11);

        //进度的标题们
        mProgressStatusTxt1 = findViewById(R.id.include_do_progress_status1);
        mProgressStatusTxt2 = findViewById(R.id.include_do_progress_status2);
        mProgressStatusTxt3 = findViewById(R.id.include_do_progress_status3);
        mProgressStatusTxt4 = findViewById(R.id.include_do_progress_status4);
        mProgressStatusTxt55 = findViewById(R.id.include_do_progress_status55);
        mProgressStatusTxt66 = findViewById(R.id.include_do_progress_status66);
        mProgressStatusTxt5 = findViewById(R.id.include_do_progress_status5);
        mProgressStatusTxt6 = findViewById(R.id.include_do_progress_status6);
        //对号
        mPointOne = findViewById(R.id.include_signup_point_one);
        mPointTwo = findViewById(R.id.include_signup_point_two);
        mPointThree = findViewById(R.id.include_signup_point_three);
        mPointFour = findViewById(R.id.include_signup_point_four);
        mPointFive = findViewById(R.id.include_platform_verify_point_five);
        mPointSix = findViewById(R.id.include_platform_verify_point_six);
        //时间
        mSignUpTimeTxt = findViewById(R.id.include_signup_tv_signup_time);
        mStartTimeTxt = findViewById(R.id.include_signup_tv_start_time);
        mEndTimeTxt = findViewById(R.id.include_signup_tv_check);
        mFinishTimeTxt = findViewById(R.id.include_signup_tv_finish);//完工
        mPlatformTimeTxt = findViewById(R.id.include_platform_tv_time);
        mPayTimeTxt = findViewById(R.id.include_pay_tv_time);
        iv_pay_finish = findViewById(R.id.iv_pay_finish);

        //button
        mLeftOneTxt = mBottomView.mLeftOneTxt;
        mLeftTwoTxt = mBottomView.mLeftTwoTxt;
        mBotParentRightTxt = mBottomView.mParentRightTxt;
        mBotRightTxt = mBottomView.mRightTxt;
        // Click routing for the four bottom buttons, which onClick dispatches by id.
        mLeftOneTxt.setOnClickListener(this);
        mLeftTwoTxt.setOnClickListener(this);
        mBotParentRightTxt.setOnClickListener(this);
        mBotRightTxt.setOnClickListener(this);

        include_finish_tips = findViewById(R.id.include_finish_tip);
        include_finish_time = findViewById(R.id.include_finish_time);
        include_ll_finish_money = findViewById(R.id.include_ll_finish_money);
        include_iv_tips = findViewById(R.id.include_iv_tips);
        include_tv_pay_money = findViewById(R.id.include_tv_pay_money);
        //删除订单
        rl_delete = findViewById(R.id.rl_delete);
        rl_delete.setOnClickListener(this);
        rl_service_detail = findViewById(R.id.rl_service_detail);
        service_address = findViewById(R.id.service_address);
        service_time = findViewById(R.id.service_time);
        newcustomer_name = findViewById(R.id.newcustomer_name);
        customer_tel = findViewById(R.id.customer_tel);
        tv_item_money = findViewById(R.id.tv_item_money);

        tv_check_sop = findViewById(R.id.tv_check_sop);

        //要改签的布局
        ll_bg = findViewById(R.id.ll_bg);
        layout_change_time = findViewById(R.id.layout_change_time);
        TextView tv_cencel = findViewById(R.id.tv_cencel);
        TextView tv_youxuan_know = findViewById(R.id.tv_youxuan_know);
        tv_current_time = findViewById(R.id.tv_current_time);
        et_implement_time = findViewById(R.id.et_implement_time);
        et_change_reason = findViewById(R.id.et_change_reason);

        // Hides the keyboard before showing the picker so it does not cover the wheel. The pick
        // lands in this same view through the pvTime callback.
        et_implement_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideInput(MyYouXuanGdDetails.this, et_implement_time);
                pvTime.show();
            }
        });
        // Closes the inline change-time panel and its dimmed background without sending anything.
        tv_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideInput(MyYouXuanGdDetails.this, et_implement_time);
                ll_bg.setVisibility(View.GONE);
                layout_change_time.setVisibility(View.GONE);
            }
        });
        // Both the new time and the reason must be non-empty. The panel closes as soon as the
        // request is sent; the reply reloads the order and shows the server message.
        tv_youxuan_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String implement_time = et_implement_time.getText().toString();
                if (TextUtils.isEmpty(implement_time)) {
                    ToastUtils.showDialogToast(MyYouXuanGdDetails.this, "请选择实施时间");
                    return;
                }
                String change_reason = et_change_reason.getText().toString();
                if (TextUtils.isEmpty(change_reason)) {
                    ToastUtils.showDialogToast(MyYouXuanGdDetails.this, "请填写修改原因");
                    return;
                }
                changeImplemnetationTime(implement_time, change_reason);
                ll_bg.setVisibility(View.GONE);
                layout_change_time.setVisibility(View.GONE);

            }
        });
    }



    /**
     * @param flagLoad 显示loading图
     */
    private void initData(boolean flagLoad) {
        // flagLoad false is used by refresh and post-action reloads, which already have their own
        // progress feedback.
        if (flagLoad) {
            ToastUtils.showLoadingToast(this);
        }
        instance = OkHttpUtils.getInstance(this);
        String version = MyUtils.getAppVersion(this);

        // The server identifies the order by orderScheduleId. The flag and content values are sent
        // as fixed text, and the app version is appended.
        String urlDm = GlobalConstant.urlMyGongdanDetails +
                "?orderScheduleId=" + orderScheduleId + "&flag=0&content=wert&version=" + version;
        // The reply is handled by HttpDataCallBack, which renders on success and hides the content
        // on error.
        instance.get(urlDm, new MyYouXuanGdDetails.HttpDataCallBack(), true);
    }

    /**
     * 初始化选择时间的布局
     *
     */
    private void initSelectTime() {
        // 时间选择器 ，自定义对话框
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        // The picker opens on the current moment, shows all fields and does not wrap around, and a
        // tap outside cancels it.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        // 时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {

                // The current time is formatted to the minute and parsed back, so seconds are
                // dropped from the comparison. At 10:15:40 the bound is 10:15:00: a pick of 10:15
                // passes and 10:14 is rejected.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String currentDay = formatter.format(new Date(System.currentTimeMillis()));
                LogUtils.e(TAG, "//...详情 currentDay：" + currentDay);
                long chosenTime = 0;
                long currentMills = 0;
                try {
                    // If the parse fails, both values stay 0 and the check below lets the choice
                    // through.
                    Date curDate = formatter.parse(currentDay);
                    chosenTime = date.getTime();
                    currentMills = curDate.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long stringToDate = DateUtils.getStringToDate(arriveTime, "yyyy年MM月dd日HH:mm");
                LogUtils.e(TAG, "实施时间 stringToDate:" + stringToDate);
                LogUtils.e(TAG, "//...选择时间 chosenTime：" + chosenTime);
                LogUtils.e(TAG, "//...详情 currentMills：" + currentMills);
                // Only past minutes are refused. Today's remaining minutes and any later day are
                // accepted.
                if (chosenTime - currentMills < 0) {
                    ToastUtils.showDialogToast(MyYouXuanGdDetails.this, "时间请选择今天或今天以后");
                    return;
                }
                pvTime.getLabel();
                // Written in "yyyy-MM-dd HH:mm", which changeImplemnetationTime extends with ":00"
                // when sending.
                et_implement_time.setText(getTime(date));

            }
        });

    }

    /**
     * Formats to the minute, for example 2:05 PM becomes "... 14:05". A new formatter is made on
     * each call because SimpleDateFormat is not thread-safe.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 日期和时间
        return format.format(date);
    }


	/**
	 * The back key clears the shared refresh flag before closing, the same way the title back
	 * arrow does.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// TXREFRESHFLAG is a shared flag in GlobalConstant, so clearing it here is seen by other
		// screens that read it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GlobalConstant.TXREFRESHFLAG = false;
			finish();
		}
		// The event still reaches the superclass, which runs its own back handling after finish
		// has been requested.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One handler routes every registered click by view id. Most branches read myGongDanDetail, so
	 * they depend on a completed load.
	 */
	@Override
	public void onClick(View v) {
		String beizhu = "";
		switch (v.getId()) {
			case R.id.fanhui:
				GlobalConstant.TXREFRESHFLAG = false;
				finish();
				break;
			case R.id.tv_title_study://快讯学习页面
				// Fetches a token asynchronously; the result comes back through setKuaiXunToken on
				// this activity.
				KuaiXunTokenBiz.setKuaiXunToken(this, id, this);
				break;
			case R.id.iv_title_right://拨打服务电话
				Utils.callDialog(MyYouXuanGdDetails.this);
				break;
			case R.id.activity_demand_detail_rl_detail://跳转详情
				// Opens the full order page. setData may replace this card's listener for
				// enterprise orders with engineer type "2" or "4" with its own variant.
				Intent intentDetail = new Intent(MyYouXuanGdDetails.this,
						GongDanDetailActivity.class);
				intentDetail.putExtra("price", str);
				intentDetail.putExtra("id", orderScheduleId + "");
				intentDetail.putExtra("isInternShip", isInternShip + "");
				intentDetail.putExtra("locale",myGongDanDetail.getLocale());
				intentDetail.putExtra("from", "myyouxuan");
				intentDetail.putExtra("customorname", myGongDanDetail.getInceptName());
				intentDetail.putExtra("customortel", myGongDanDetail.getInceptPhone());
				intentDetail.putExtra("status", status);
				// collect "0" marks an order this engineer already holds (status 0 or above) and
				// then also passes the site coordinates when both are known. Negative statuses
				// send "1".
				if (status>=0) {
					intentDetail.putExtra("collect", "0");
					if (destinationLatitude!=null&&destinationLongtidue!=null) {
						intentDetail.putExtra("destinationLatitude",destinationLatitude);
						intentDetail.putExtra("destinationLongtidue",destinationLongtidue);
					}
				} else {
					intentDetail.putExtra("collect", "1");
				}
				LogUtils.e(GlobalConstant.TAG, "...orderScheduleIdL" + orderScheduleId);
				startActivity(intentDetail);
				break;
			case R.id.activity_demand_detail_rl_dispatch:
				// Opens team enrolment with the head count and the price. The price shown depends
				// on the tax flag in the next check.
				Intent intent = new Intent(MyYouXuanGdDetails.this, EnrolmentActivity.class);
				intent.putExtra("gongdan", orderScheduleId + "");
				intent.putExtra("presonNum", presonNum);
				intent.putExtra("haveTax",myGongDanDetail.getHaveTax());
				// haveTax "1" sends the actual price; any other value, including null, sends the
				// supply price.
				if (myGongDanDetail.getHaveTax()!=null&&myGongDanDetail.getHaveTax().equals("1")){
					intent.putExtra("money", factStr);
				}else{
					intent.putExtra("money", str);
				}
				intent.putExtra("from", "MyYouXuanGdDetails");
				startActivity(intent);
				break;
			case R.id.activity_demand_detail_insurance_infor:
				//保险信息
				Bundle bundleBaoXian=new Bundle();
				bundleBaoXian.putString("ticketId",ticketId);
				bundleBaoXian.putString("engineerId",engineerUserId);
				goTo(MyYouXuanGdDetails.this, InsuranceInforActivity.class,bundleBaoXian);
				break;
			case R.id.activity_demand_detail_progress_check_tips:
				//审核留言
				Bundle bundleCheck =new Bundle();
				bundleCheck.putString("reviewMemo", myGongDanDetail.getReviewMemo());
				bundleCheck.putString("reviewDateStr", myGongDanDetail.getReviewDateStr());
				goTo(MyYouXuanGdDetails.this, ApprovalActivity.class,bundleCheck);
				break;
			case R.id.activity_demand_detail_receive_insurance:
				//签收保险单
				Intent intentCheck = new Intent(MyYouXuanGdDetails.this, ShenmaClauseContentActivity.class);
				intentCheck.putExtra("webview_Tag","insurance");
				intentCheck.putExtra("ticketId", ticketId);
				intentCheck.putExtra("engineerId", engineerUserId);
				startActivity(intentCheck);
				break;
			case R.id.demand_detail_rl_progress:
				//工作进度
				Bundle bundle = new Bundle();

				String signInTypeStr=myGongDanDetail.getSignInTypeStr();
				if (!TextUtils.isEmpty(signInTypeStr)){
					beizhu=signInTypeStr;
				}
				// The list is passed as a Serializable extra, so the concrete list instance must
				// be Serializable.
				bundle.putSerializable("proList", (Serializable) proList);
				bundle.putString("signInTypeStr",beizhu);
				goTo(MyYouXuanGdDetails.this, ProgressDetailsActivity2.class,
						bundle);
				break;
			case R.id.demand_detail_eva_cv:
				// Only opens once an evaluation exists; otherwise the tap does nothing.
				if (engineerScore!= null) {
					Bundle evabundle = new Bundle();
					evabundle.putString("engineerScore", engineerScore);
					goTo(MyYouXuanGdDetails.this, EvaluateYouxuanActivity.class,evabundle);
				}
				break;
			case R.id.demang_detail_finish:
				// The payment page is reachable only when haveTax is "1". For other orders the
				// finished card ignores taps.
				if (!TextUtils.isEmpty(myGongDanDetail.getHaveTax())&&myGongDanDetail.getHaveTax().equals("1")){
					Intent intentPay = new Intent(MyYouXuanGdDetails.this, PayDetailActivity.class);
					// 对公账户
					if (!TextUtils.isEmpty(myGongDanDetail.getAccountType())
							&&myGongDanDetail.getAccountType().contains("\u5bf9\u516c")){
						// duigong is true when the account type contains the escaped marker text
						// in the check above, and false otherwise.
						intentPay.putExtra("duigong", true);
					}else{
						intentPay.putExtra("duigong", false);
					}
					intentPay.putExtra("gongdan", orderScheduleId + "");
					intentPay.putExtra("from", "MyYouXuanGdDetails");
					startActivity(intentPay);
				}
				break;
			// Asks for confirmation first; only the confirm button calls deleteOrder.
			case R.id.rl_delete:
				//删除工单
				DialogUtils.setAlertDialog(MyYouXuanGdDetails.this, "", "确定删除此工单吗？", "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteOrder();
					}
				});
				break;

			// Each branch passes the current label, because the same button performs different
			// actions depending on the status setData rendered.
			case R.id.include_bot_demand_left_one://左边
				botTabLeftClick(mLeftOneTxt.getText().toString());
				break;
			case R.id.include_bot_demand_parent_right://右边一
				LogUtils.e(TAG,"//点击右一");
				botTabParentClick(mBotParentRightTxt.getText().toString());
				break;
			case R.id.include_bot_demand_right://右边二
				botTabRightClick(mBotRightTxt.getText().toString());
				break;

			case R.id.demand_detail_layout_apply_leave:
				//申请离场
				Bundle bundleLeave = new Bundle();
				String applyLeaveTime=myGongDanDetail.getApplyLeaveTime();//申请离场时间
				String approveLeaveTime=myGongDanDetail.getApproveLeaveTime();//批准离场时间
				Integer applyLeaveStatus=myGongDanDetail.getApplyLeaveStatus();//审核 :通过/未审核/重审核
				String applyLeaveStatusStr=myGongDanDetail.getApplyLeaveStatusStr();//审核 :通过/未审核/重审核

				String applyLeaveTip=myGongDanDetail.getApplyLeaveTip();

				bundleLeave.putString("applyLeaveTime",applyLeaveTime);
				bundleLeave.putString("approveLeaveTime",approveLeaveTime);
				bundleLeave.putString("applyLeaveStatus", applyLeaveStatus+"");
				bundleLeave.putString("applyLeaveStatusStr", applyLeaveStatusStr);
				bundleLeave.putString("applyLeaveTip", applyLeaveTip);
				goTo(MyYouXuanGdDetails.this, LeaveDetailsActivity.class,bundleLeave);
				break;

			case R.id.ll_channge_implementation://修改预计实施时间
				ll_bg.setVisibility(View.VISIBLE);
				layout_change_time.setVisibility(View.VISIBLE);
				// Setting any listener, even null, makes the overlay clickable, so taps on the
				// dimmed background are absorbed instead of reaching the views beneath it.
				ll_bg.setOnClickListener(null);
				et_implement_time.setText("");
				et_change_reason.setText("");
				break;
			case R.id.ll_down_service:
				// Shows the service sheet PDF, titled with the order detail id. The row is visible
				// only when the URL is non-empty, and the check repeats that rule.
				String wdzServicePdfUrl= myGongDanDetail.getWdzServicePdfUrl();
				if (!TextUtils.isEmpty(wdzServicePdfUrl)){
					toPdfShow(wdzServicePdfUrl,"服务单"+myGongDanDetail.getId());
				}
				break;
		}
	}
	/**
	 * Builds a dialog version of the change-time form with the planned time shown. Both buttons
	 * dismiss the dialog.
	 */
	private void setDialogTime() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.change_implemnetation_time_layout, null);
		TextView currentTime = (TextView) view.findViewById(R.id.tv_current_time);
		if (!TextUtils.isEmpty(arriveTime)) {
			currentTime.setText(arriveTime);//获取预计到达时间
		}

		// Rebinding the shared field makes the picker callback write into this dialog's field
		// instead of the inline panel.
		et_implement_time = (TextView) view
				.findViewById(R.id.et_implement_time);
		EditText changeReason = (EditText) view.findViewById(R.id.et_change_reason);
		et_implement_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideInput(MyYouXuanGdDetails.this, et_implement_time);

				pvTime.show();

			}
		});
		// The inflated view is handed to DialogUtils together with cancel and confirm listeners.
		DialogUtils.showDialog(MyYouXuanGdDetails.this, view, "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "确认修改", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				});

	}
	/**
	 * Acts on the text of the right-middle bottom button. Upload and view both open
	 * DocumentActivity, separated by the "see" value "0" or "1".
	 */
	public void botTabParentClick(String momo) {
		boolean customerConfirmCodeIsShow=myGongDanDetail.isCustomerConfirmCodeIsShow();
		// The upload path passes the order identify as an int, so orderIdentify must be non-null
		// once the detail is loaded.
		if (momo.equals("上传交付物")){
			LogUtils.e("TAG","//......获取的位置longitude:"+longitude+"  latitude:"+latitude);
			String templateFlag=myGongDanDetail.getTemplateFlag();
			Bundle bundleShang=new Bundle();
			bundleShang.putInt("id",orderScheduleId);
			bundleShang.putInt("orderIdentify", orderIdentify);
			bundleShang.putInt("status",status);
			bundleShang.putInt("orderTypeId",orderTypeId);
			bundleShang.putBoolean("customerConfirmCodeIsShow",customerConfirmCodeIsShow);
			bundleShang.putString("see","0");
			bundleShang.putString("templateFlag",templateFlag);
			goTo(MyYouXuanGdDetails.this, DocumentActivity.class,
					bundleShang);

		}else if (momo.equals("查看交付物")) {
			String templateFlag=myGongDanDetail.getTemplateFlag();
			Bundle bundleCha = new Bundle();
			bundleCha.putInt("id", orderScheduleId);
			bundleCha.putInt("status", status);
			bundleCha.putInt("orderTypeId", orderTypeId);
			bundleCha.putBoolean("customerConfirmCodeIsShow",customerConfirmCodeIsShow);
			bundleCha.putString("see", "1");
			bundleCha.putString("templateFlag",templateFlag);
			goTo(MyYouXuanGdDetails.this, DocumentActivity.class,
					bundleCha);
		} else if (momo.equals("退出报名")) {
			// Internship orders get the longer warning message; both choices lead to the same exit
			// request.
			if (isInternShip!=null&&isInternShip==1){
				showExitBaoMingDialog(true);
			}else{
				showExitBaoMingDialog(false);
			}

		} else if (momo.equals("到达现场")) {
			// With no usable fix, flagOut 4 waits for one: permission grant, fix,
			// getLocationToAction, then setJudgeDistance("1"). With a fix, the distance check runs
			// at once.
			if (longitude == 0 || latitude == 0 || latitude == Double.MIN_VALUE) {
				flagOut = 4;
				if (!isOPen(MyYouXuanGdDetails.this)) {
					openGPS(MyYouXuanGdDetails.this);
				} else {
					setMyLocation();
				}
			} else {
				setJudgeDistance("1");
			}
		} else if (momo.equals("开始服务")) {
			// Same wait-for-fix pattern with flagOut 2. With a fix, the arrival step is sent
			// directly with progress flag "2" and the current coordinates.
			if (longitude == 0 || latitude == 0 || latitude == Double.MIN_VALUE) {
				LogUtils.e("TAG", "///....开始服务 开启权限");
				flagOut = 2;
				flagLeave = true;
				if (!isOPen(MyYouXuanGdDetails.this)) {
					openGPS(MyYouXuanGdDetails.this);
				} else {
					setMyLocation();
				}
			} else {
				LogUtils.e("TAG", "///....开始服务 访问接口");
				// Sends progress flag "2" with the current coordinates; the Biz layer reports the
				// result back to this activity.
				MyGongDanDetailBiz.SetDaoDaXianChang(MyYouXuanGdDetails.this,
						orderScheduleId, id, "2", "wert", longitude + "",
						latitude + "");
			}
		} else if (momo.equals("服务完成")) {
			// The completion distance check is sent with whatever coordinates are held, even 0.0,
			// because no fix check runs on this path.
			setJudgeDistance("2");
		} else if (momo.equals("故障解决")) {
			setJudgeDistance("2");
		}
	}

	/**
	 * Arrival without a face check. It needs a fix first (flagOut 2); with one, it sends the
	 * arrival progress and also uploads the position with optFlag 2.
	 */
	public void setArriveCurrent() {
		if (longitude == 0 || latitude == 0 || latitude == Double.MIN_VALUE) {
			flagOut = 2;
			flagLeave = true;
			LogUtils.e("TAG", "///....到达现场 开启权限");
			if (!isOPen(MyYouXuanGdDetails.this)) {
				openGPS(MyYouXuanGdDetails.this);
			} else {
				setMyLocation();
			}
		} else {
			LogUtils.e("TAG", "///....到达现场 访问接口");
			MyGongDanDetailBiz.SetDaoDaXianChang(MyYouXuanGdDetails.this,
					orderScheduleId, id, "2", "wert", longitude + "",
					latitude + "");
			// Uploads the position only when the order has location tracking enabled;
			// setHttpLocation checks that itself.
			setHttpLocation(2);
		}
	}

	// 改变进度状态
	private void botTabRightClick(String momo) {
		// Dispatches the rightmost bottom button by its label. The secrecy flag is read up front
		// because the communicate-done branch needs it.
		Integer goToSecrecyAgreementPageFlag=myGongDanDetail.getGoToSecrecyAgreementPageFlag();
		if (momo.equals("沟通完毕")) {
			// When the secrecy flag is 1, the agreement must be read first and progress "1" is not
			// sent from here.
			if (goToSecrecyAgreementPageFlag!=null&&goToSecrecyAgreementPageFlag==1){
				setDialogAgreement();
			}else{
				MyGongDanDetailBiz.SetGongZuoJinDu(MyYouXuanGdDetails.this,
						orderScheduleId, id, "1", "wert"
				);
			}
		} else if (momo.equals("到达现场")) {
			if (longitude == 0 || latitude == 0 || latitude == Double.MIN_VALUE) {
				flagOut = 4;
				if (!isOPen(MyYouXuanGdDetails.this)) {
					openGPS(MyYouXuanGdDetails.this);
				} else {
					setMyLocation();
				}
			} else {
				setJudgeDistance("1");
			}
		} else if (momo.equals("开始服务")) {
			if (longitude == 0 || latitude == 0 || latitude == Double.MIN_VALUE) {
				LogUtils.e("TAG", "///....开始服务 开启权限...右边第二按钮");
				flagOut = 2;
				flagLeave = true;
				if (!isOPen(MyYouXuanGdDetails.this)) {
					openGPS(MyYouXuanGdDetails.this);
				} else {
					setMyLocation();
				}
			} else {
				LogUtils.e("TAG",
						"///....开始服务 访问接口...右边第二按钮");
				MyGongDanDetailBiz.SetDaoDaXianChang(MyYouXuanGdDetails.this,
						orderScheduleId, id, "2", "wert", longitude + "",
						latitude + "");
			}
		} else if (momo.equals("服务完成")) {
			setJudgeDistance("2");
		} else if (momo.equals("故障解决")) {
			setJudgeDistance("2");
		} else if (momo.equals("出发")) {
			// Departure always asks for location first, without checking for an existing fix. On
			// grant, permissionSuccess sees flagOut 1 and shows the departure confirmation.
			flagOut = 1;
			flagLeave = true;
			if (!isOPen(MyYouXuanGdDetails.this)) {
				openGPS(MyYouXuanGdDetails.this);
			} else {
				setMyLocation();
			}
		} else if (momo.equals("申请离场")) {// 申请 离场
			// Leaving also needs a fix. Without one, flagOut 3 makes permissionSuccess open the
			// leave confirmation after the grant.
			if (longitude == 0 || latitude == 0 || latitude == Double.MIN_VALUE) {
				flagOut = 3;
				if (!isOPen(MyYouXuanGdDetails.this)) {
					openGPS(MyYouXuanGdDetails.this);
				} else {
					setMyLocation();
				}
			} else {
				setToLeave();
			}
		}
	}

	/**
	 * Sends the internship exit request with its own HTTP client instead of OkHttpUtils, and
	 * closes the page when the server replies with flag "success".
	 */
	private void deleteShiXi() {
		AsyncHttpClient client = new AsyncHttpClient();
		// Connect timeout of 60 seconds, written as 1000 ms times 60.
		client.setConnectTimeout(1000 * 60);
		String Authorization = com.elrevex.smb.newengineer.utils.ShareUtils
				.getString(MyYouXuanGdDetails.this,
						"Authorization", null);
		// Both headers are added only when a stored Authorization value exists; otherwise the
		// request goes out without them.
		if (!TextUtils.isEmpty(Authorization)) {
			client.addHeader("Authorization", Authorization);
			client.addHeader(GlobalConstant.CONTENT_TYPE,
					GlobalConstant.APPLICATION_JSON);
		}
		String urlxx = GlobalConstant.urlShiXiCancel+"?orderScheduleId="+orderScheduleId;
		LogUtils.e("TAG", "工单的删除url:" + urlxx);
		client.get(urlxx, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				try {
					String str = new String(responseBody);
					LogUtils.e("TAG", "str:" + str);

					// getString throws JSONException when "flag" or "description" is absent. The
					// catch below then swallows it, so no toast and no finish happen.
					JSONObject obj = new JSONObject(str);
					String flag = obj.getString("flag");
					String description = obj.getString("description");

					// On success the page closes. The description toast below is still shown on
					// both outcomes when it is non-empty.
					if (flag != null && flag.equals("success")) {
						finish();
					}
					// Shows the server description for either outcome.
					if (description != null && !description.equals("")) {
						Toast.makeText(MyYouXuanGdDetails.this, description, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Network failures show a short notice and leave the page as it is.
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				Toast.makeText(MyYouXuanGdDetails.this, "退出报名失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The shixi argument only picks the message text; confirming always calls deleteShiXi.
	 */
	private void showExitBaoMingDialog(boolean shixi) {
		AlertDialog.Builder bd = new AlertDialog.Builder(MyYouXuanGdDetails.this);
		// The two messages are Unicode-escaped strings. The internship one is longer.
		if (shixi) {
			bd.setMessage("\u662f\u5426\u786e\u8ba4\u5220\u9664\u8be5\u2f2f\u5de5\u5355\uff0c\u9000\u51fa\u62a5\u540d\u540e\u4e0d\uf967\u80fd\u518d\u6b21\u62a5\u540d\u8be5\u2f2f\u5de5\u5355\u3002");
		} else {
			bd.setMessage("\u662f\u5426\u786e\u8ba4\u5220\u9664\u8be5\u2f2f\u5de5\u5355");
		}
		bd.setCancelable(true);
		// The neutral button is the confirm action and the positive button is cancel, so their
		// on-screen placement follows the platform's order for those roles.
		bd.setNeutralButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				deleteShiXi();
				dialog.dismiss();
			}
		});
		// Cancel only closes the dialog.
		bd.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		bd.show();

	}


    /**
     * Handles the reply to the position upload in setHttpLocation. The reply is only logged and a
     * failure is ignored.
     */
    private class LocationCallBack implements FSSCallbackListener<Object> {//上传位置信息的接口
        @Override
        public void onFailure(String str) {
        }

        @Override
        public void onSuccess(Object t) {
            // The reply object is turned into text only for the log line.
            String data2 = t.toString();
            LogUtils.e(TAG, "//....上传位置信息的接口2222 " + data2);

        }
    }

    /**
     * Undoes the 0.5 window dimming that each popup applies when it opens.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Confirms departure. Only when the order has location tracking enabled does it report the
     * departure, persist the order id and tracking flag, and start the tracking service.
     */
    private void setToOut() {
        // Orders with identify 1 get the plain confirmation; others also show the insurance
        // notice, and both paths act the same on confirm.
        if (orderIdentify != null && orderIdentify == 1) {
            DialogUtils.setAlertDialog(this, "确认现在出发前往现场吗？", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    flagLeave = true;
                    // With tracking off, confirming only closes the dialog and sets flagLeave; no
                    // departure request is sent.
                    if (myGongDanDetail.isLocationFlag()) {
                        //忽略电池优化
                        setWhiteList();
                        setHttpStartOrLeave(1);
                        LogUtils.e(TAG, "//....去开启服务");
                        Intent intent = new Intent(MyYouXuanGdDetails.this, MyNewService.class);
                        intent.putExtra("qoOrderScheduleId", "" + orderScheduleId);  //开启服务时传送订单id
                        ShareUtils.setString(MyYouXuanGdDetails.this, Global.ORDERSCHEDULEID, orderScheduleId + "");
                        // This helper takes the value before the key. The stored flag lets
                        // onResume restart tracking after the app comes back.
                        ShareUtils.setBoolean(MyYouXuanGdDetails.this, true, Global.LOCATIONFLAG);
                        startService(intent);

                    }
                }
            });
        } else {
            // Same confirm actions as the branch above, with the insurance notice as the dialog
            // message.
            DialogUtils.setAlertDialog(this, "确认现在出发前往现场吗？", "确认出发后，平台为您购买的服务责任保险将开始生效，本次现场服务责任保险由中国人民财产保险股份有限公司承保，保单有效期从您“出发”按纽至平台确认可离场为止。", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            flagLeave = true;
                            if (myGongDanDetail.isLocationFlag()) {
                                //忽略电池优化
                                setWhiteList();
                                setHttpStartOrLeave(1);
                                LogUtils.e(TAG, "//....去开启服务");
                                Intent intent = new Intent(MyYouXuanGdDetails.this, MyNewService.class);
                                intent.putExtra("qoOrderScheduleId", "" + orderScheduleId);  //开启服务时传送订单id
                                ShareUtils.setString(MyYouXuanGdDetails.this, Global.ORDERSCHEDULEID, orderScheduleId + "");
                                ShareUtils.setBoolean(MyYouXuanGdDetails.this, true, Global.LOCATIONFLAG);
                                startService(intent);

                            }
                        }
                    });
        }

    }

    /**
     * Opens the system prompt to exempt this app from battery optimisation on Android 6.0 and
     * later, so background tracking keeps running. The current state is only logged, so the prompt
     * opens even when the app is already exempt.
     */
    public void setWhiteList() {
        boolean mortionFlag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mortionFlag = isIgnoringBatteryOptimizations();
        }
        com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//...是否加入了白名单：" + mortionFlag);
        // The intent action exists only from API 23, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestIgnoreBatteryOptimizations();
        }
    }

    /**
     * On confirm it reports the leave, stops the tracking service and clears the persisted
     * tracking state.
     */
    private void setToLeave() {
        DialogUtils.setAlertDialog(this, "申请离场", "现在申请离场吗？申请后平台会进行离场审核，审核通过后方可离开现场。", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "申请离场", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // false makes LeaveOrStartCallBack upload the position with optFlag 3, the leave
                // code.
                flagLeave = false;
                setHttpStartOrLeave(2);
                LogUtils.e(TAG, "////....停止服务");
                Intent intent = new Intent(MyYouXuanGdDetails.this, MyNewService.class);
                intent.putExtra("qoOrderScheduleId", "" + orderScheduleId);
                // Tracking state is cleared and the service stopped right away, before the server
                // answers the leave request.
                ShareUtils.setBoolean(MyYouXuanGdDetails.this, false, Global.LOCATIONFLAG);
                ShareUtils.setString(MyYouXuanGdDetails.this, Global.ORDERSCHEDULEID, "");
                stopService(intent);

            }
        });
    }

    /**
     * Reports departure (1) or leave (2) for this order. The reply goes to LeaveOrStartCallBack,
     * which uploads the position and reloads on success.
     */
    private void setHttpStartOrLeave(Integer integer) {
        instance = OkHttpUtils.getInstance(this);
        com.obravan.shenhangengineer.util.ToastUtils.showLoadingToast(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("qoOrderScheduleId", orderScheduleId);
        // Sent as the optFlag query value: 1 for depart, 2 for leave.
        map.put("optFlag", integer);  //1出发 2离场
        instance.get("https://api.service.example/v3/schdule/engineer/setOutOrLeave", map, new LeaveOrStartCallBack(), true);
    }

    /**
     * Asks the server whether the time gap and the distance to the site allow the step: flag "1"
     * for arrival, "2" for completion. The current coordinates are sent, even 0.0.
     */
    private void setJudgeDistance(String str) {
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("flag", str);
        map.put("schId", orderScheduleId);
        map.put("longitude", longitude);  //  经度
        map.put("latitude", latitude);  //  纬度
        // Stored before the request so DistanceCallBack knows which follow-up to run.
        judgeFlag = str;
        instance.get("https://api.service.example/v3/engineer/optTimeOrDistance/compare", map, new DistanceCallBack(), true);
    }

    /**
     * Uploads the current position and geocoded address with an action code: 1 depart, 2 arrive, 3
     * leave.
     */
    private void setHttpLocation(Integer integer) {
        // Skipped before the detail is loaded or when the order does not track location.
        if (myGongDanDetail != null && myGongDanDetail.isLocationFlag()) {
            instance = OkHttpUtils.getInstance(this);
            LogUtils.e(TAG, "//....去定位了optFlag：" + integer);
            Map<String, Object> map = new HashMap<>();
            map.put("qoOrderScheduleId", orderScheduleId);  //  orderScheduleId
            map.put("ebEngineerId", engineerUserId); //  工程师id
            map.put("longitude", longitude);  //  经度
            map.put("latitude", latitude);  //  纬度
            map.put("address", addrStr);  //  地址
            // The server receives the action code given by the caller unchanged.
            map.put("optFlag", integer);
            instance.postTokenType("https://api.service.example/v3/order/schdule/engineer/location", map, new LocationCallBack(), true);
        }
    }

    /**
     * Dialog that collects the solution text and submits progress "3". setMyGOngDanDetail closes
     * this dialog when the order reloads.
     */
    private void setDialogService() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_service_popwin, null);
        final EditText et_service = (EditText) inflate.findViewById(R.id.item_et_service);
        TextView tv_cencel = (TextView) inflate.findViewById(R.id.tv_cencel);
        TextView tv_know = (TextView) inflate.findViewById(R.id.tv_youxuan_know);

        dialogService = builder.create();
        dialogService.setCancelable(false);
        // AlertDialog builds its own layout when shown, so the custom view is set on the window
        // after show to replace that layout.
        dialogService.show();
        Window window = dialogService.getWindow();
        window.setContentView(inflate);
        // Cleared so the EditText in this custom window can bring up the soft keyboard.
        dialogService.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tv_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogService != null && dialogService.isShowing()) {
                    dialogService.dismiss();
                }
            }
        });
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String service = et_service.getText().toString().trim();
                LogUtils.e("et_service:", service);
                // The trimmed text is URL-encoded with the platform default charset before
                // sending. Empty input stays empty, so the check below still catches it.
                String msg = URLEncoder.encode(service);
                LogUtils.e("et_service222:", msg);
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showDialogToast(MyYouXuanGdDetails.this, "请输入解决方案");
                } else {
                    // Progress "3" carries the solution. The dialog stays open until the reload
                    // after a successful reply closes it.
                    MyGongDanDetailBiz.SetGongZuoJinDu(MyYouXuanGdDetails.this, orderScheduleId, id, "3", "wert", msg);

                }
            }
        });
    }

    /**
     * Popup variant of the solution form. It sends the raw trimmed text, not the URL-encoded text
     * the dialog variant sends.
     */
    private void setPopWinDialogService() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_service_popwin, null);
        popWin = new PopupWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final EditText et_service = (EditText) inflate.findViewById(R.id.item_et_service);
        TextView tv_cencel = (TextView) inflate.findViewById(R.id.tv_cencel);
        TextView tv_know = (TextView) inflate.findViewById(R.id.tv_youxuan_know);

        DisplayMetrics dm1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm1);
        int phoneWidth = dm.widthPixels;
        // Popup width is three quarters of the screen: a 1080-pixel-wide display gives 810 pixels.
        double width = 0.75 * phoneWidth;
        popWin.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popWin.setWidth((int) width);
        popWin.setContentView(inflate);
        ColorDrawable dw = new ColorDrawable(0);
        popWin.setBackgroundDrawable(dw);
        popWin.setOutsideTouchable(false);
        // Not focusable and not closed by outside touches, so the buttons are the way out.
        popWin.setFocusable(false);

        tv_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWin.dismiss();
            }
        });
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String service = et_service.getText().toString().trim();
                if (TextUtils.isEmpty(service)) {
                    ToastUtils.showDialogToast(MyYouXuanGdDetails.this, "请输入解决方案");
                } else {
                    // Same progress "3" request as the dialog variant, but the popup is not closed
                    // here.
                    MyGongDanDetailBiz.SetGongZuoJinDu(MyYouXuanGdDetails.this, orderScheduleId, id, "3", "wert", service);
                }
            }
        });
        //修改背景半透明
        backgroundAlpha(0.5f);
        // Restores the window alpha that backgroundAlpha(0.5f) lowered.
        popWin.setOnDismissListener(new PopupDismissListener());
        popWin.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }

    /**
     * Shown when the secrecy flag is set. It opens the agreement page instead of sending progress,
     * and it cannot be cancelled by back or an outside tap.
     */
    private void setDialogAgreement() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("请先阅读保密协议");
        dialog.setMessage("阅读协议并同意协议后，才可进行服务实施。");
        dialog.setPositiveButton("去阅读", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String agreementPageImageUrl = myGongDanDetail.getAgreementPageImageUrl();
                Long agreementPageImageId = myGongDanDetail.getAgreementPageImageId();
                int id = myGongDanDetail.getId();
                Intent intent = new Intent(MyYouXuanGdDetails.this, SecrecyAgreeActivity.class);
                intent.putExtra("ImageUrl", agreementPageImageUrl);
                intent.putExtra("ImageId", "" + agreementPageImageId);
                // The page receives the detail id, not orderScheduleId, as its order reference.
                intent.putExtra("orderSchId", id + "");
                startActivity(intent);

            }

        });
        dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Back and outside taps are ignored; one of the two buttons must be chosen.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Both contact labels open the same contact popup; any other text does nothing.
     */
    private void botTabLeftClick(String str) {
        if (str.equals("联系客户") || str.equals("联系对方")) {
            contactTa();
        }
    }

    /*人脸识别签到*/
    public void setFaceDialog() {
        // Confirms before face verification starts; only the second button goes on to request the
        // face token.
        DialogUtils.showDialog(this, "开始人脸识别进行签到？", "为确保服务的可靠性，需对您进行人脸识别，确认您为工程师本人方可进行服务实施，是否开始进行人脸识别？", "取消", "开始人脸识别",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        setHttpFaceSign();
                    }
                });
    }

    /**
     * Callback of the token request started by the study title button. It appends the token, user
     * id and timestamp to the study link and opens it.
     */
    @Override
    public void setKuaiXunToken(String token, String timeStamp) {
        // Stored first, then validated; an empty token or timestamp leaves without opening
        // anything.
        mToken = token;
        mTimeStamp = timeStamp;
        // 启动条件：  确保快讯 Token 、 Timestamp 都有值
        if (null == mToken || mToken.equals("")) {
            return;
        }
        if (null == mTimeStamp || mTimeStamp.equals("")) {
            return;
        }
        // Appends to the link setData built, so the query parameters follow the relation and
        // subject ids.
        urlMyKuaiXun = urlMyKuaiXun + "&token=" + mToken + "&uid=" + id + "&timestamp=" + mTimeStamp;
        Intent intent = new Intent();
        LogUtils.e(TAG, "///////urlMyKuaiXun:" + urlMyKuaiXun);
        intent.setData(Uri.parse(urlMyKuaiXun));
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(16384);
        // Opens the link when some installed app handles it; otherwise it opens the fallback URL
        // from GlobalConstant.
        if (intent.resolveActivity(getPackageManager()) != null) {
            LogUtils.e(TAG, "..........安装了此app");
            //启动Activity
            startActivity(intent);
        } else {
            LogUtils.e(TAG, "....没安装的情况");
            // The fallback has no token or ids, only the fixed address.
            Intent intent4 = new Intent();
            intent4.setAction("android.intent.action.VIEW");
            intent4.setData(Uri.parse(GlobalConstant.kuaixunURL));
            startActivity(intent4);
        }
    }

    /**
     * Entry point for a loaded detail. It closes the solution dialog, ends refreshing and renders
     * the page.
     */
    @Override
    public void setMyGOngDanDetail(MyGongDanDetailJB myJoinBeenJB) {
        // A successful solution submit ends in a reload, which closes the solution dialog here.
        if (dialogService != null && dialogService.isShowing()) {
            dialogService.dismiss();
        }
        mScrollView.setVisibility(View.VISIBLE);
        //关闭动画
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // The field is replaced even when the argument is null, but rendering only happens for a
        // non-null detail.
        myGongDanDetail = myJoinBeenJB;
        if (myJoinBeenJB != null) {
            setData();
        }
    }


    /**
     * 页面数据设置
     */
    private void setData() {
        // These values are cached in fields because click handlers and callbacks read them after
        // rendering.
        isInternShip = myGongDanDetail.getIsInternShip();
        orderIdentify = myGongDanDetail.getOrderIdentify();//1领主订单
        orderTypeId = myGongDanDetail.getOrderTypeId();
        ticketId = myGongDanDetail.getId() + "";
        verifyFaceOpt = myGongDanDetail.isVerifyFaceOpt();
        serviceTypeCode = myGongDanDetail.getServiceTypeCode();

        // The SOP link opens a PDF viewer unless the file name ends in an extension other than PDF
        // (case-insensitive), which opens the video player. "guide.PDF" opens the viewer,
        // "clip.mp4" the player, and "guide." or "guide" fall back to the viewer.
        if(myGongDanDetail.isSopFileShow()) {
            tv_check_sop.setVisibility(View.VISIBLE);
            tv_check_sop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String sopFileUrl = myGongDanDetail.getSopFileUrl();

                    if(!TextUtils.isEmpty(sopFileUrl)){

                        String sopFileName = myGongDanDetail.getSopFileName();

                        if(!TextUtils.isEmpty(sopFileName)){
                            // lastIndexOf uses the final dot, so "a.b.pdf" is judged by "pdf".
                            if(sopFileName.contains(".")){
                                int nameStart =  sopFileName.lastIndexOf(".");
                                int nameEnd = sopFileName.length();
                                if(nameEnd>(nameStart+1)){
                                    String namestrEnd = sopFileName.substring(nameStart+1);
                                    LogUtils.e(TAG, "//....nameEnd:" + namestrEnd);
                                    if(!TextUtils.isEmpty(namestrEnd)){
                                        // The extension is compared in upper case, so "pdf" and
                                        // "Pdf" also match.
                                        if(namestrEnd.toUpperCase().equals("PDF")){
                                            toPdfShow(sopFileUrl,sopFileName);
                                        }else{
                                            Intent i = new Intent(MyYouXuanGdDetails.this, NewVideoActivity.class);
                                            i.putExtra("vidoeUrl", sopFileUrl);
                                            startActivity(i);
                                        }
                                    }else{
                                        toPdfShow(sopFileUrl,sopFileName);
                                    }
                                }else{
                                    toPdfShow(sopFileUrl,sopFileName);
                                }
                            }else{
                                toPdfShow(sopFileUrl,sopFileName);
                            }
                        }else{
                            toPdfShow(sopFileUrl,sopFileName);
                        }
                    }
                }
            });
        }else{
            tv_check_sop.setVisibility(View.GONE);
        }

        Integer brandId = myGongDanDetail.getBrandId();
        String brandName = myGongDanDetail.getBrandName();

        // The brand tag shows only for a non-zero brand id with a non-empty name; otherwise it is
        // hidden.
        if(brandId!=null){
            if(brandId!=0){
                if(!TextUtils.isEmpty(brandName)){
                    tv_detail_special.setText(brandName);
                    tv_detail_special.setVisibility(View.VISIBLE);
                }else{
                    tv_detail_special.setVisibility(View.GONE);
                }
            }else{
                tv_detail_special.setVisibility(View.GONE);
            }
        }else{
            tv_detail_special.setVisibility(View.GONE);
        }

        // A null identify leaves the enterprise tag as it was; 1 shows it and other values hide
        // it.
        if(orderIdentify!=null){
            if(orderIdentify==1){
                tv_detail_lingzhu.setVisibility(View.VISIBLE);
            }else{
                tv_detail_lingzhu.setVisibility(View.GONE);
            }
        }

        if(isInternShip!=null){
            if(isInternShip==1){
                tv_detail_shixi.setVisibility(View.VISIBLE);
            }else{
                tv_detail_shixi.setVisibility(View.GONE);
            }
        }else{
            tv_detail_shixi.setVisibility(View.GONE);
        }

        String typeName = myGongDanDetail.getTypeName();//服务类型
        String scheduleName = myGongDanDetail.getScheduleName();//服务内容
        String serviceContent = myGongDanDetail.getServiceContent();//服务要求
        String supplyPrice = myGongDanDetail.getSupplyPrice();//服务费用
        int orderNum = myGongDanDetail.getOrderNum();//工单编号
        int id = myGongDanDetail.getId();//工单获取id
        destinationLatitude=myGongDanDetail.getLatitude();
        destinationLongtidue=myGongDanDetail.getLongtidue();
        processAttaFlag=myGongDanDetail.getProcessAttaFlag();

        // The number is turned into text, which is never empty, so the order number is set on
        // every load.
        if(!TextUtils.isEmpty(orderNum+"")){//工单编号
            mOrderNoTxt.setText(orderNum+"");
        }

        if(!TextUtils.isEmpty(id+"")){//工单获取id
            mOrderId.setText(id+"");
        }

        if(!TextUtils.isEmpty(typeName)) {//服务类型
            mOrderServiceNameTxt.setText(typeName);

            if(!TextUtils.isEmpty(scheduleName)){

                // measure(0, 0) asks for the tag row's natural width before layout has run.
                llTab.measure(0, 0);
                int wid = llTab.getMeasuredWidth();
                int getWid = DensityUtil.dip2px(this, 80);
                LogUtils.e(GlobalConstant.TAG,"//...转换的宽度getWid："+getWid);

                // Example: on a 1080-pixel screen with a 300-pixel tag row and 80 dp equal to 240
                // pixels, the title may be at most 540 pixels wide.
                int[] windowSize = DensityUtil.getMyWindowDisplay(this);
                // 屏幕宽度减去标签宽度和边距，作为服务名称的最大宽度
                int textWidth = windowSize[0] - wid - getWid;
                LogUtils.e(GlobalConstant.TAG,"//...textview 宽度textWidth："+textWidth);
                mOrderServiceNameTxt.setMaxWidth(textWidth);

                // Titles read as "content-type"; a type containing "故障维修" is shown with "故障处理"
                // instead.
                if(typeName.contains("故障维修")){
                    String replace = typeName.replace("故障维修", "故障处理");
                    mOrderServiceNameTxt.setText(scheduleName+"-"+replace);
                }else{
                    mOrderServiceNameTxt.setText(scheduleName+"-"+typeName);
                }
            }
        }

        String kxType_ = myGongDanDetail.getKxType();
        String kxType = "";
        int iskxType = 0;
        // Codes "1", "2" and "3" map to exam, course and live paths. Any other non-empty code
        // still counts as present but adds no path segment.
        if (kxType_!=null&&!kxType_.equals("")){
            if(kxType_.equals("1")){
                kxType = "openExam";
            }else if (kxType_.equals("2")){
                kxType = "openCourse";
            }else if(kxType_.equals("3")){
                kxType = "openLive";
            }
            iskxType = 1;
        }

        String kxRelationId_ = myGongDanDetail.getKxRelationId();
        String kxRelationId = "";
        int iskxRelationId = 0;
        if (kxRelationId_!=null&&!kxRelationId_.equals("")){
            kxRelationId = kxRelationId_;
            iskxRelationId = 1;
        }

        String kxSubjectId_ = myGongDanDetail.getKxSubjectId();
        String kxSubjectId = "";
        int iskxSubjectId = 0;
        if (kxSubjectId_!=null&&!kxSubjectId_.equals("")){
            kxSubjectId = kxSubjectId_.trim();
            iskxSubjectId = 1;
        }

        // The study button replaces the phone icon only when type, relation id and subject id are
        // all non-empty.
        if(iskxType ==0 || iskxRelationId==0 || iskxSubjectId==0){
            tv_title_study.setVisibility(View.GONE);
            iv_title_right.setVisibility(View.VISIBLE);
        }else{
            tv_title_study.setVisibility(View.VISIBLE);
            iv_title_right.setVisibility(View.GONE);
        }


        // Rebuilt on every load so setKuaiXunToken appends its query parameters to a fresh link.
        urlMyKuaiXun = GlobalConstant.urlKuaiXunStudy +kxType+"?relationId="+kxRelationId+"&subjectId="+kxSubjectId;

        if(!TextUtils.isEmpty(serviceContent)) {//服务要求
            serviceRequire.setText("服务要求: "+serviceContent);
        }

        // Both prices are formatted to two decimals. A missing actual price becomes "0.00", and so
        // do both prices when the supply price is missing.
        if(!TextUtils.isEmpty(supplyPrice)) {//服务费用
            str = DecimalUtils.format2Decimal(supplyPrice);
            if(!TextUtils.isEmpty(myGongDanDetail.getActualPrice())){
                factStr = DecimalUtils.format2Decimal(myGongDanDetail.getActualPrice());
            }else{
                factStr ="0.00";
            }
            mOrderBudgetTxt.setText(str);
        }else{
            str ="0.00";
            factStr="0.00";
            mOrderBudgetTxt.setText("0.00");
        }

        // Shows the city followed by a colon when a locale exists; the full locale appears later
        // in the service detail block.
        if(myGongDanDetail.getLocale()!=null){//服务地址
            mOrderAddressTxt.setText(myGongDanDetail.getInceptCity()+":");
            LogUtils.e("TAG", "IF ..1111...");
        }

        // A time in the 年/月/日/时/分 pattern is shown as "yyyy-MM-dd HH:mm". Text that fails to parse
        // is shown unchanged.
        arriveTime = myGongDanDetail.getArriveTime();//实施时间
        if (!TextUtils.isEmpty(arriveTime)) {
            if (!TextUtils.isEmpty(arriveTime)) {
                Date date = null;
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy年MM月dd日HH时mm分");
                    date = simpleDateFormat.parse(arriveTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // date stays null when parsing failed, so the raw text is shown instead.
                if (date != null) {
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm");
                    String format = simpleDateFormat2.format(date).toString();
                    tv_current_time.setText(format);
                    mOrderServiceTimeTxt.setText(format);
                } else {
                    tv_current_time.setText(arriveTime);
                    mOrderServiceTimeTxt.setText(arriveTime);
                }
            }
        }
        String inceptName = myGongDanDetail.getInceptName();//联系人姓名
        if(!TextUtils.isEmpty(inceptName)) {
            mCustomerName.setText(inceptName);
        }
        String inceptPhone = myGongDanDetail.getInceptPhone();//联系人电话
        if(!TextUtils.isEmpty(inceptPhone)) {
            mCustomerPhone.setText(inceptPhone);
        }
        engineerScore = myGongDanDetail.getEngineerScore();
        presonNum = myGongDanDetail.getPresonNum();
        status = myGongDanDetail.getStatus();

        // The evaluation card appears for statuses above 3 once an evaluation exists. The JSON is
        // parsed to read its type, and the first keyword found picks the flower colour and label.
        if(status>3&&engineerScore!=null){
            mEvaluateCardView.setVisibility(View.VISIBLE);
            // The evaluation text is parsed into the same bean class only to read its
            // evaluateType.
            MyGongDanDetailJB myGongDanDetailJB = com.alibaba.fastjson.JSONObject.parseObject(engineerScore, MyGongDanDetailJB.class);
            String evaluateType = myGongDanDetailJB.getEvaluateType();
            if(!TextUtils.isEmpty(evaluateType)){
                mEvaluateFlower.setVisibility(View.VISIBLE);
                if(evaluateType.contains("好评")){
                    mEvaluateFlower.setImageResource(R.mipmap.eva_flower_r);
                    tvEvaContent.setText("好评>>");
                }else if(evaluateType.contains("中评")){
                    mEvaluateFlower.setImageResource(R.mipmap.eva_flower_y);
                    tvEvaContent.setText("中评>>");
                }else if(evaluateType.contains("差评")){
                    mEvaluateFlower.setImageResource(R.mipmap.eva_flower_b);
                    tvEvaContent.setText("差评>>");
                }
            }else{
                mEvaluateFlower.setVisibility(View.GONE);
            }
        }



        baoxianList = myGongDanDetail.getInsurance();
        String epPolicyIsRead = myGongDanDetail.getEpPolicyIsRead();

        // A non-empty policy list shows the sign card when the read flag is "0"; the info card
        // below uses the opposite rule, so at most one of the two shows.
        if(baoxianList!=null&&baoxianList.size()>0){
            if(!TextUtils.isEmpty(epPolicyIsRead)&&epPolicyIsRead.equals("0")){
                mReceiveInsuranceInfor.setVisibility(View.VISIBLE);
            }else{
                mReceiveInsuranceInfor.setVisibility(View.GONE);
            }
        }else{
            mReceiveInsuranceInfor.setVisibility(View.GONE);
        }

        // Fills the info card: the sum insured comes from the first policy and all policy numbers
        // are joined with commas.
        if (baoxianList != null && baoxianList.size() > 0) {//保险信息
            if(!TextUtils.isEmpty(epPolicyIsRead)&&epPolicyIsRead.equals("0")){
                mInsuranceInfor.setVisibility(View.GONE);
            }else{
                mInsuranceInfor.setVisibility(View.VISIBLE);
            }
            Double total = 0.0;
            String policyno_ ="";
            // Each pass reads the amount from the first policy, so every pass writes the same
            // text; only the number list grows.
            for (int i = 0; i < baoxianList.size(); i++) {
                BaoXianDanJB baoXianDanJB = baoxianList.get(i);
                // Reads the premium from the first policy.
                Double premium = baoxianList.get(0).getPremium();
                Integer sumInsured = baoxianList.get(0).getSumInsured();//保额
                Double premium1 = sumInsured == null ? null : sumInsured.doubleValue();
                if (premium1 != null) {
                    String toFormatStr = DecimalUtils.fromatToInt(premium1);
                    tv_item_money.setText("保额：" + toFormatStr + "元");
                    mInsuranceMoney.setText( toFormatStr + "元");
                }
                // Policies ["P1", "P2"] produce "P1,P2". Null policy numbers are skipped.
                String policyno = baoXianDanJB.getPolicyno();
                if(policyno!=null){
                    if(i==0){
                        policyno_=policyno;
                    }else if(i<baoxianList.size()){
                        policyno_=policyno_+","+policyno;
                    }

                }
            }
            mInsuranceCode.setText("" + policyno_);
        } else {
            LogUtils.e("TAG", "保险为null");
            mInsuranceInfor.setVisibility(View.GONE);
        }


        List<teamPrices> teamPrices = new ArrayList<>();
        teamPrices = myGongDanDetail.getTeamPrices();
        // The team list appears only for the engineer type that GetUserIdUtil.getEngineerType
        // reports as true. The dispatch card shows when any member has longTeam "1".
        if (teamPrices != null && teamPrices.size() > 0) {
            if (GetUserIdUtil.getEngineerType(MyYouXuanGdDetails.this)) {
                Drawable requestBtnDrawableRight = getResources().getDrawable(R.drawable.leader);
                // /// 这一步必须要做,否则不会显示.
                requestBtnDrawableRight.setBounds(0, 0,
                        requestBtnDrawableRight.getIntrinsicWidth(),
                        requestBtnDrawableRight.getIntrinsicHeight());
                // The leader icon goes on the left of the dispatch text.
                mDispatch.setCompoundDrawables(requestBtnDrawableRight, null, null, null);
                mDispatch.setTextColor(getResources().getColor(R.color.a));
                String leader="";
                String member="";
                // getLongTeam and getLeaderFlag are compared with equals, so each entry must carry
                // both values.
                for (int i = 0; i < teamPrices.size(); i++) {
                    if(teamPrices.get(i).getLongTeam().equals("1")){
                        mDispatchShadow.setVisibility(View.VISIBLE);
                    }
                    String itemLeaderFlag = teamPrices.get(i).getLeaderFlag();//leaderFlag
                    // A later leader entry replaces an earlier one; members accumulate in list
                    // order.
                    if (itemLeaderFlag.equals("1")) {//领队
                        leader = "  " + teamPrices.get(i).getName();
                    } else {//成员
                        member += "  " + teamPrices.get(i).getName();
                    }
                }
                // Leader first: leader L with members M1 and M2 gives "  L  M1  M2".
                mDispatch.setText(leader+member);
            }
        }


        proList = myGongDanDetail.getProgress();

        // The server decides whether the change-service-time row is offered.
        if (myGongDanDetail.isServiceTimeBtnIsShow()) {//是否显示修改服务时间的控件
            ll_channge_implementation.setVisibility(View.VISIBLE);
        } else {
            ll_channge_implementation.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(myGongDanDetail.getWdzServicePdfUrl())){
            ll_down_service.setVisibility(View.GONE);
        }else{
            ll_down_service.setVisibility(View.VISIBLE);
        }

        String applyLeaveTime = myGongDanDetail.getApplyLeaveTime();
        String applyLeaveStatusStr = myGongDanDetail.getApplyLeaveStatusStr();
        // The leave card appears once a leave request time exists. Icon 1 means under review and 2
        // means approved.
        if (!TextUtils.isEmpty(applyLeaveTime)) {
            tv_demand_apply_time.setText(applyLeaveTime);
            mApplyLeaveShadow.setVisibility(View.VISIBLE);
        } else {
            mApplyLeaveShadow.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(applyLeaveStatusStr)) {
            tv_demand_apply_status.setText(applyLeaveStatusStr);
        }

        Integer applyLeaveStatus = myGongDanDetail.getApplyLeaveStatus();

        // A null leave status keeps the layout's default icon.
        if (applyLeaveStatus != null) {
            if (applyLeaveStatus == 1) {//审核中
                iv_leave_status.setImageDrawable(getResources().getDrawable(R.mipmap.iv_leave_examine));
            } else if (applyLeaveStatus == 2) {//审核通过
                iv_leave_status.setImageDrawable(getResources().getDrawable(R.mipmap.iv_leave_pass));
            } else if (applyLeaveStatus == 3) {
            }
        }

        // The status is stored as text in preferences under "status".
        ShareUtils.setString(MyYouXuanGdDetails.this, "status", status + "");
        // Hidden on every load; only status 4 shows the review message link again.
        mCheckTips.setVisibility(View.GONE);
        // Internship orders can be deleted at any negative status; other orders only below -1, so
        // a plain sign-up at -1 cannot be deleted.
        if (isInternShip!=null&&isInternShip == 1) {//实习订单
            if (status < 0) {
                rl_delete.setVisibility(View.VISIBLE);
            } else {
                rl_delete.setVisibility(View.GONE);
            }
        }else{
            if (status < -1) {
                rl_delete.setVisibility(View.VISIBLE);
            } else {
                rl_delete.setVisibility(View.GONE);
            }
        }

        // At status 0 or above the service block replaces the address and time rows. Internship
        // orders label the contact as the engineer, others as the customer.
        if (isInternShip!=null&&isInternShip == 1) {//实习订单
            if (status > -1) {//显示服务详情布局
                rl_service_detail.setVisibility(View.VISIBLE);
                mOrderAddressTxt.setVisibility(View.GONE);
                mOrderServiceTimeTxt.setVisibility(View.GONE);

                service_address.setText(myGongDanDetail.getLocale());
                String time2 = myGongDanDetail.getArriveTime();
                String formTime_ = DateUtils.formTime_(time2);
                service_time.setText("实施时间： "+ formTime_);
                newcustomer_name.setText("工程师姓名： "+myGongDanDetail.getInceptName());
                customer_tel.setText("工程师电话： "+ myGongDanDetail.getInceptPhone());
            } else {
                rl_service_detail.setVisibility(View.GONE);
                mOrderAddressTxt.setVisibility(View.VISIBLE);
                mOrderServiceTimeTxt.setVisibility(View.VISIBLE);
            }
        }else {
            if (status > -1) {//显示服务详情布局
                rl_service_detail.setVisibility(View.VISIBLE);
                mOrderAddressTxt.setVisibility(View.GONE);
                mOrderServiceTimeTxt.setVisibility(View.GONE);

                service_address.setText(myGongDanDetail.getLocale());
                String time2 = myGongDanDetail.getArriveTime();
                String formTime_ = DateUtils.formTime_(time2);
                service_time.setText("实施时间： "+ formTime_);
                newcustomer_name.setText("客户姓名： "+myGongDanDetail.getInceptName());
                customer_tel.setText("客户电话： "+ myGongDanDetail.getInceptPhone());
            } else {
                rl_service_detail.setVisibility(View.GONE);
                mOrderAddressTxt.setVisibility(View.VISIBLE);
                mOrderServiceTimeTxt.setVisibility(View.VISIBLE);
            }
        }


        // A sign-up at -1 has no bottom actions; every other status shows the bar and the branches
        // below fill it.
        if (status == -1) {
            mBottomView.setVisibility(View.GONE);
        } else {
            mBottomView.setVisibility(View.VISIBLE);
        }

        // Each branch below sets the status title, tips and button labels for one status. The
        // label texts matter because onClick dispatches on them.
        if (status == -2) {//未中标
            mCancelOrderShadow.setVisibility(View.VISIBLE);
            mOrderStatusTxt.setText("未中标");
            mDispatchShadow.setVisibility(View.GONE);
            mOrderNo.setVisibility(View.GONE);
            mOrderNoTxt.setVisibility(View.GONE);
            mCancelTopTxt.setText("平台已选择工程师");

            if (myGongDanDetail.getSetExecutorTimeStr() != null) {
                String setExecutorTime = myGongDanDetail.getSetExecutorTimeStr();
                // The time text must have at least 16 characters; "yyyy-MM-dd HH:mm:ss" is cut to
                // the minute.
                String substring = setExecutorTime.substring(0, 16);
                mCancelOrderTimeTxt.setText(substring);
            }
        } else if (status == -1) {//报名
            mCardViewSureTips.setVisibility(View.VISIBLE);//提示文本框
            mTxtTips.setText("您已报名，平台选择工程师中");
            mOrderNo.setVisibility(View.GONE);
            mOrderNoTxt.setVisibility(View.GONE);

        } else if (status == 0) {//沟通
            // A list entry opened as "已报名" keeps the order number hidden even after the engineer
            // has been chosen.
            if(type!=null&&type.equals("已报名")){
                mOrderNo.setVisibility(View.GONE);
                mOrderNoTxt.setVisibility(View.GONE);
            }else{
                mOrderNo.setVisibility(View.VISIBLE);
                mOrderNoTxt.setVisibility(View.VISIBLE);
                mOrderStatusTxt.setText("待沟通");
                mTxtTips.setText("您已被选中，请尽快与客户沟通服务细节");
                mTxtTips.setTextColor(getResources().getColor(R.color.q));
                mCardViewSureTips.setVisibility(View.VISIBLE);
                mProgressTips.setVisibility(View.GONE);

                if(isInternShip==null||(isInternShip!=null&&isInternShip!=1)){
                    if (status>=6) {
                        mBotParentRightTxt.setText("查看交付物");
                    }else{
                        mBotParentRightTxt.setText("上传交付物");
                    }
                    mBottomView.setRightParentVisible(true);
                }
                // The right label comes from the server's first processing memo, and
                // botTabRightClick matches that text exactly.
                mBotRightTxt.setText(myGongDanDetail.getProcessingMemo1());
                mBottomView.setRightVisible(true);

                mProgressMain.setVisibility(View.VISIBLE);

                // Internship orders swap the contact labels and turn the middle button into the
                // exit action.
                if (isInternShip!=null&&isInternShip == 1) {//实习订单
                    customer_phone.setText("电话：");
                    customer_name.setText("姓名：");
                    customer_info.setText("工程师信息：");
                    mBotParentRightTxt.setText("退出报名");
                    mBottomView.setRightParentVisible(true);
                    mTxtTips.setText("请尽快与客户沟通服务细节");
                    mLeftOneTxt.setText("联系对方");
                    mBottomView.setLeftOneVisible(true);
                }
            }
        } else if (status == 1) {//待上门
            // Status 1: the tip depends on whether location tracking has started, on the order
            // kind and on the service type code.
            mOrderNo.setVisibility(View.VISIBLE);
            mOrderNoTxt.setVisibility(View.VISIBLE);
            mOrderStatusTxt.setText("待上门");
            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            mProgressTips.setVisibility(View.VISIBLE);
            // A set location flag is taken to mean the engineer has already departed.
            if (myGongDanDetail.isLocationFlag()) {//已出发
                if(orderIdentify!=null&&orderIdentify==1){
                    mProTxtTips.setText("您已出发前往服务现场，请注意安全");
                }else{
                    mProTxtTips.setText("您已出发前往服务现场，保险生效中，请注意安全");
                }
            } else {
                String MyserviceTypeCode = myGongDanDetail.getServiceTypeCode();
                // Service type code "8" waits for "start service" instead of arrival at the site.
                if(!TextUtils.isEmpty(MyserviceTypeCode)&&MyserviceTypeCode.equals("8")){
                    mProTxtTips.setText("沟通完毕，待开始服务");
                }else{
                    mProTxtTips.setText("沟通完毕，待到达现场进行服务");
                }
            }

            // Internship orders hide the rightmost button and put the second processing memo on
            // the middle one.
            if (isInternShip!=null&&isInternShip == 1) {//实习订单
                customer_phone.setText("电话：");
                customer_name.setText("姓名：");
                customer_info.setText("工程师信息：");
                mLeftOneTxt.setText("联系对方");
                mBottomView.setLeftOneVisible(true);
                mBottomView.setRightVisible(false);
                mBotParentRightTxt.setText(myGongDanDetail.getProcessingMemo2());
                mBottomView.setRightParentVisible(true);
            }else{
              if (status>=6) {
                  mBotParentRightTxt.setText("查看交付物");
              }else {
                  mBotParentRightTxt.setText("上传交付物");
              }
                mBottomView.setRightParentVisible(true);
                mBotRightTxt.setText(myGongDanDetail.getProcessingMemo2());
                mBottomView.setRightVisible(true);
            }
            // When the server sends this memo, it replaces the right label and the tip so the
            // engineer is told to depart first.
            String procelssingMemo1_1 = myGongDanDetail.getProcessingMemo1_1();
            if (!TextUtils.isEmpty(procelssingMemo1_1)){
                mBotRightTxt.setText(procelssingMemo1_1);
                mProTxtTips.setText("沟通完毕，请按时间要求点击“出发”前往现场");
            }

        } else if (status == 2) {//服务中
            // Status 2: internship orders use the middle button for the third memo; others keep
            // upload on the middle and the memo on the right.
            mOrderNo.setVisibility(View.VISIBLE);
            mOrderNoTxt.setVisibility(View.VISIBLE);
            mOrderStatusTxt.setText("服务中");
            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            mProgressTips.setVisibility(View.GONE);
            if (isInternShip!=null&&isInternShip == 1) {//实习订单
                customer_phone.setText("电话：");
                customer_name.setText("姓名：");
                customer_info.setText("工程师信息：");
                mLeftOneTxt.setText("联系对方");
                mBottomView.setLeftOneVisible(true);
                mBotParentRightTxt.setText(myGongDanDetail.getProcessingMemo3());
                mBottomView.setRightParentVisible(true);
            }else{
                mBotParentRightTxt.setText("上传交付物");
                mBottomView.setRightParentVisible(true);
                mBotRightTxt.setText(myGongDanDetail.getProcessingMemo3());
                mBottomView.setRightVisible(true);
            }

            // Once location tracking is on, the arrival tip replaces the hidden tips card.
            if (myGongDanDetail.isLocationFlag()) {//到达现场后
                mProgressTips.setVisibility(View.VISIBLE);
                mProTxtTips.setText("您已到达现场，请开始服务实施");
            }

        } else if (status == 9 || status == 3) {//3:工程师离场后待确认，9//工程师离场后待审核
            mOrderNo.setVisibility(View.VISIBLE);
            mOrderNoTxt.setVisibility(View.VISIBLE);
            // Status 3 waits for confirmation and 9 for leave review; both share the layout below.
            if (status == 3) {
                mOrderStatusTxt.setText("待确认");
            } else {
                mOrderStatusTxt.setText("离场审核中");
            }

            if (isInternShip!=null&&isInternShip == 1) {//实习订单
            } else {
                mBotParentRightTxt.setText("上传交付物");
                mBottomView.setRightParentVisible(true);
            }

            mBottomView.setRightVisible(false);
            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            // A third-memo value from the server brings back the right button that was just
            // hidden.
            String procelssingMemo3_1 = myGongDanDetail.getProcessingMemo3_1();
            if (!TextUtils.isEmpty(procelssingMemo3_1)){
                mBotRightTxt.setText(procelssingMemo3_1);
                mBottomView.setRightVisible(true);
            }

            mProgressTips.setVisibility(View.VISIBLE);

            // Status 1 and 2 have their own tips. Status 3 leaves the previous tip text, and no
            // leave request gives the plain waiting tip.
            if (applyLeaveStatus != null) {
                if (applyLeaveStatus == 1) {//审核中
                    mProTxtTips.setText("您已申请离场，请等待离场审核");
                } else if (applyLeaveStatus == 2) {//审核通过
                    mProTxtTips.setText("离场申请已通过，服务完成，等待客户验收");
                } else if (applyLeaveStatus == 3) {
                }
            } else {
                mProTxtTips.setText("服务完成，等待客户验收");
            }

            // Internship orders at 3 or 9 are shown as done, and the status field itself becomes
            // 7.
            if(isInternShip!=null&&isInternShip==1){//实习订单
                mBottomView.setRightParentVisible(false);
                mBottomView.mLeftOneTxt.setText("联系对方");
               // Everything after this point, including the leader rules, the order links and
               // setMyProgress, sees 7 instead of the server value.
               status =7;
                mOrderStatusTxt.setText("已完成");
                mProgressMain.setVisibility(View.VISIBLE);
                mCardViewSureTips.setVisibility(View.GONE);//提示文本框

                mProgressTips.setVisibility(View.GONE);
            }

        } else if (status == 6) {//付款中
            // Status 6: only viewing deliverables remains, and the tip says payment is pending.
            mOrderNo.setVisibility(View.VISIBLE);
            mOrderNoTxt.setVisibility(View.VISIBLE);
            mOrderStatusTxt.setText("付款中");

            if (isInternShip!=null&&isInternShip == 1) {//实习订单
            } else {
                mBotParentRightTxt.setText("查看交付物");
                mBottomView.setRightParentVisible(true);
            }

            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            mProgressTips.setVisibility(View.VISIBLE);

            mProTxtTips.setText("平台审核通过，待平台支付服务费");

        } else if (status == 8) {//待离场
            // Status 8: the work is done and a leave request is expected. The tip asks the
            // engineer to check deliverables before applying to leave.
            mOrderNo.setVisibility(View.VISIBLE);
            mOrderNoTxt.setVisibility(View.VISIBLE);
            mOrderStatusTxt.setText("待离场");
            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            mProgressTips.setVisibility(View.GONE);

            if (isInternShip!=null&&isInternShip == 1) {//实习订单
                customer_phone.setText("电话：");
                customer_name.setText("姓名：");
                customer_info.setText("工程师信息：");
                mLeftOneTxt.setText("联系对方");
                mBottomView.setLeftOneVisible(true);
                mBotParentRightTxt.setText(myGongDanDetail.getProcessingMemo3());
                mBottomView.setRightParentVisible(true);
            }else{
                mBotParentRightTxt.setText("上传交付物");
                mBottomView.setRightParentVisible(true);
                mBotRightTxt.setText(myGongDanDetail.getProcessingMemo3());
                mBottomView.setRightVisible(true);
            }

            // As with status 3, the third-memo value labels the right button and shows it again.
            String procelssingMemo3_1 = myGongDanDetail.getProcessingMemo3_1();
            if (!TextUtils.isEmpty(procelssingMemo3_1)){
                mBotRightTxt.setText(procelssingMemo3_1);
                mBottomView.setRightVisible(true);
            }
            mProTxtTips.setText("服务完成，请确认交付物无误后申请离场");
            mProgressTips.setVisibility(View.VISIBLE);

        } else if (status == 7) {//已完成

            // Status 7: the payout block appears only once a non-zero payment exists.
            mOrderStatusTxt.setText("已完成");
            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            mProgressTips.setVisibility(View.GONE);

            if (isInternShip==null ||(isInternShip!=null&&isInternShip !=1)) {
                mBotParentRightTxt.setText("查看交付物");
                mBottomView.setRightParentVisible(true);
            }

            Double realWages = myGongDanDetail.getRealWages();//服务报酬
            String realWagesPayTime = myGongDanDetail.getRealWagesPayTime();//已结算时间
            // The reward must be non-null and non-zero before the paid block shows.
            if (realWages != null && realWages != 0.00) {
                include_finish_tips.setText("服务报酬已入账");
                include_iv_tips.setVisibility(View.VISIBLE);
                include_finish_tips.setTextColor(getResources().getColor(R.color.a));
                String realPrice = realWages + "";
                if (realPrice != null) {
                    // Pads to two decimals: 120.0 prints as "120.0" and becomes "120.00", 120.5
                    // becomes "120.50", and two digits are kept as they are.
                    if (!realPrice.contains(".")){
                        include_tv_pay_money.setText(realPrice + ".00");
                    }else{
                        String decimal = realPrice.substring(realPrice.indexOf(".")+1);
                        int length = decimal.length();
                        if (length==1){
                            include_tv_pay_money.setText(realPrice + "0");
                        }else{
                            include_tv_pay_money.setText(realPrice);
                        }
                    }

                }
                // The payout time is parsed to the second and shown to the minute; unparseable
                // text is shown as it is.
                if (realWagesPayTime != null) {
                    Date date = null;
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        date = simpleDateFormat.parse(realWagesPayTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // Falls back to the raw text when parsing failed.
                    String format = date != null ? simpleDateFormat2.format(date) : realWagesPayTime;
                    // The account type is appended when present; otherwise a hint to check the
                    // wallet is appended.
                    if(!TextUtils.isEmpty(myGongDanDetail.getAccountType())){
                        include_finish_time.setText(format +" "+myGongDanDetail.getAccountType());
                    }else{
                        include_finish_time.setText(format +" 请进入钱包查看");
                    }

                }
                include_ll_finish_money.setVisibility(View.VISIBLE);
                mLlfinish.setVisibility(View.VISIBLE);

                // The platform-payment badge shows only when haveTax is "1".
                if(!TextUtils.isEmpty(myGongDanDetail.getHaveTax())&&myGongDanDetail.getHaveTax().equals("1")){
                    pay_pingtai_img.setVisibility(View.VISIBLE);
                }else{
                    pay_pingtai_img.setVisibility(View.GONE);
                }
            }

            // Enterprise orders for engineer type "2" or "4" hide the payout block unless loneTeam
            // is 1.
            if(orderIdentify!=null&&orderIdentify==1&&!TextUtils.isEmpty(myGongDanDetail.getEngineerType())&&(myGongDanDetail.getEngineerType().equals("2")||myGongDanDetail.getEngineerType().equals("4"))&&myGongDanDetail.getLoneTeam()!=1){
                include_ll_finish_money.setVisibility(View.GONE);
                mLlfinish.setVisibility(View.GONE);
            }

        } else if (status == 4) {//待提交

            // Status 4: the review failed, so the upload button and the red tip return, and the
            // review message link is shown.
            mOrderStatusTxt.setText("待提交");
            mOrderNo.setVisibility(View.VISIBLE);
            mOrderNoTxt.setVisibility(View.VISIBLE);

            if (isInternShip!=null&&isInternShip == 1) {//实习订单
            } else {
                mBotParentRightTxt.setText("上传交付物");
                mBottomView.setRightParentVisible(true);
            }

            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            mProgressTips.setVisibility(View.VISIBLE);
            mProTxtTips.setTextColor(getResources().getColor(R.color.h_main_color));
            mProTxtTips.setText("审核失败，请上传正确的交付物");
            // Opens the review message page through onClick.
            mCheckTips.setVisibility(View.VISIBLE);

        } else if (status == 5) {//审核中
            // Status 5: the customer accepted the work and the platform is reviewing it.
            mOrderNo.setVisibility(View.VISIBLE);
            mOrderNoTxt.setVisibility(View.VISIBLE);
            mOrderStatusTxt.setText("审核中");

            if (isInternShip!=null&&isInternShip == 1) {//实习订单
            } else {
                mBotParentRightTxt.setText("上传交付物");
                mBottomView.setRightParentVisible(true);
            }

            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            mProgressTips.setVisibility(View.VISIBLE);
            mProTxtTips.setText("客户已验收，待平台审核服务");
            mProTxtTips.setTextColor(getResources().getColor(R.color.q));

        }

        // For held orders the leader flag overrides bottom bar visibility. The three checks are
        // not chained, so a later match overrides an earlier one.
        if (status >= 0) {
            if ( myGongDanDetail.getLeaderFlag() != null) {
                // A non-leader sees no bottom bar.
                if (myGongDanDetail.getLeaderFlag().equals("0")) {//0不是领队

                    mBottomView.setVisibility(View.GONE);
                }if (myGongDanDetail.getLoneTeam() == 1 && myGongDanDetail.getLeaderFlag().equals("0")) {
                    // A non-leader in a lone team keeps the bar, but only the left contact button.
                    mBottomView.setVisibility(View.VISIBLE);
                    mBotParentRightTxt.setVisibility(View.GONE);
                    mBotRightTxt.setVisibility(View.GONE);
                } if (myGongDanDetail.getLeaderFlag().equals("1")) {//1是领队
                    // A leader always gets the full bar.
                    mBottomView.setVisibility(View.VISIBLE);
                    mBotParentRightTxt.setVisibility(View.VISIBLE);
                    mBotRightTxt.setVisibility(View.VISIBLE);
                }
            }
        }
        // Enterprise orders with engineer type "4" and no lone team hide the price and replace the
        // detail-card listener with one that marks the page as type "4".
        if (orderIdentify != null && orderIdentify == 1 && myGongDanDetail.getEngineerType() != null
                && myGongDanDetail.getEngineerType().equals("4") && myGongDanDetail.getLoneTeam() == 0) {
            mOrderBudgetTxt.setVisibility(View.GONE);
            item_order_all_money_flag.setVisibility(View.GONE);

            // Replaces the listener onClick registered. The intent carries the engineer type but
            // no tax flag.
            mCardViewDemandInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyYouXuanGdDetails.this, GongDanDetailActivity.class);
                    intent.putExtra("id", "" + orderScheduleId);
                    intent.putExtra("locale", myGongDanDetail.getLocale());
                    intent.putExtra("engineerType", "4");
                    intent.putExtra("price", str);
                    intent.putExtra("from", "myyouxuan");
                    intent.putExtra("status", status);
                    intent.putExtra("customorname", myGongDanDetail.getInceptName());
                    intent.putExtra("customortel", myGongDanDetail.getInceptPhone());
                    intent.putExtra("isInternShip", isInternShip + "");
                    if (status >=0) {
                        intent.putExtra("collect", "0");
                        if(destinationLatitude!=null&&destinationLongtidue!=null){
                            intent.putExtra("destinationLatitude", destinationLatitude);
                            intent.putExtra("destinationLongtidue", destinationLongtidue);
                        }
                    }else{
                        intent.putExtra("collect", "1");
                    }
                    LogUtils.e(GlobalConstant.TAG,"...orderScheduleIdL"+orderScheduleId);
                    startActivity(intent);
                }
            });
        }
        // The type "2" variant hides the price only for taxed orders and forwards the tax flag to
        // the detail page.
        if (orderIdentify != null && orderIdentify == 1 && myGongDanDetail.getEngineerType() != null
                && myGongDanDetail.getEngineerType().equals("2") && myGongDanDetail.getLoneTeam() == 0){

            // Untaxed type "2" orders still show their price.
            if(myGongDanDetail.getHaveTax()!=null && myGongDanDetail.getHaveTax().equals("1")){
                mOrderBudgetTxt.setVisibility(View.GONE);
                item_order_all_money_flag.setVisibility(View.GONE);
            }

            // Same detail intent as the other variant, plus haveTax and engineerType "2".
            mCardViewDemandInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent(MyYouXuanGdDetails.this, GongDanDetailActivity.class);
                        intent.putExtra("id", "" + orderScheduleId);
                        intent.putExtra("engineerType", "2");
                        intent.putExtra("price", str);
                        intent.putExtra("from", "myyouxuan");
                        intent.putExtra("locale", myGongDanDetail.getLocale());
                        intent.putExtra("isInternShip",isInternShip+"");
                        intent.putExtra("haveTax", myGongDanDetail.getHaveTax());
                        intent.putExtra("status", status);
                        intent.putExtra("customorname", myGongDanDetail.getInceptName());
                        intent.putExtra("customortel", myGongDanDetail.getInceptPhone());
                        if (status >=0) {
                            intent.putExtra("collect", "0");
                            if(destinationLatitude!=null&&destinationLongtidue!=null){
                                intent.putExtra("destinationLatitude", destinationLatitude);
                                intent.putExtra("destinationLongtidue", destinationLongtidue);
                            }

                        }else{
                            intent.putExtra("collect", "1");
                        }
                        LogUtils.e(GlobalConstant.TAG,"...orderScheduleIdL"+orderScheduleId);

                        startActivity(intent);
                }
            });

        }

        // A non-leader member of an enterprise order sees neither tips card.
        if (orderIdentify != null && orderIdentify == 1 && !GetUserIdUtil.getEngineerType(MyYouXuanGdDetails.this)
                && "0".equals(myGongDanDetail.getLeaderFlag())) {
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框
            mProgressTips.setVisibility(View.GONE);
        }

        // Renders the progress list last, after status may have been rewritten above.
        setMyProgress(status, proList);

    }


	/**
	 * Opens the in-app PDF viewer with the URL and a title.
	 */
	public void toPdfShow(String sopFileUrl, String name) {
		LogUtils.e(TAG, "sopFileUrl:" + sopFileUrl);
		LogUtils.e(TAG, "name:" + name);
		Intent intentPdf = new Intent(this, PdfUtilsActivity.class);
		intentPdf.putExtra("pdfUrl", sopFileUrl);
		intentPdf.putExtra("title", name);
		startActivity(intentPdf);
	}

	/**
	 * A new adapter is created on every load; the first argument is not used.
	 */
	public void setMyProgress(int size, final List<GongDanProgressJB> proList) {
		mProgressRecycleView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter keeps the list it is given, and a reload installs a new one.
		DetailsProgressAdapter detailsProgressAdapter = new DetailsProgressAdapter(this, proList);
		// Tapping any row opens the full progress page with the same extras as the progress card.
		detailsProgressAdapter.setAddOnRecycleClick(new DetailsProgressAdapter.OnRecyclerViewClickListener() {
			@Override
			public void recycleOnClick(int position) {
				Bundle data = new Bundle();
				data.putSerializable("proList", (Serializable) proList);
				String signInTypeStr = myGongDanDetail.getSignInTypeStr();
				data.putString("signInTypeStr", (TextUtils.isEmpty(signInTypeStr)) ? "" : signInTypeStr);
				goTo(MyYouXuanGdDetails.this,ProgressDetailsActivity2.class, data);
			}
		});
		mProgressRecycleView.setAdapter(detailsProgressAdapter);
	}

	/*mark progress steps as reached*/
	public void setStatusOne() {
		// Needs at least one progress entry: it colours the first step and shows entry 0's time to
		// the minute.
		mViewline1.setBackgroundResource(R.color.m);
		mPointOne.setImageResource(R.drawable.main_color_point);
		mSignUpTimeTxt.setText(DateUtils.formateDateToMin(proList.get(0).getCreateTime()));

		mProgressStatusTxt1.setTextColor(ContextCompat.getColor(this, R.color.a));
		mSignUpTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.a));
	}

	/**
	 * Needs at least two entries: it colours the second step and shows entry 1's time.
	 */
	public void setStatusTwo() {
		mViewline2.setBackgroundResource(R.color.m);
		mViewline3.setBackgroundResource(R.color.m);
		mPointTwo.setImageResource(R.drawable.main_color_point);
		mStartTimeTxt.setText(DateUtils.formateDateToMin(proList.get(1).getCreateTime()));

		mProgressStatusTxt2.setTextColor(ContextCompat.getColor(this, R.color.a));
		mStartTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.a));
	}

	/**
	 * Needs at least three entries and shows entry 2's time.
	 */
	public void setStatusThree() {
		mViewline4.setBackgroundResource(R.color.m);
		mViewline5.setBackgroundResource(R.color.m);
		mPointThree.setImageResource(R.drawable.main_color_point);
		mEndTimeTxt.setText(DateUtils.formateDateToMin(proList.get(2).getCreateTime()));

		mProgressStatusTxt3.setTextColor(ContextCompat.getColor(this, R.color.a));
		mEndTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.a));
	}

	/**
	 * Needs at least four entries and shows entry 3's time on the completion step.
	 */
	public void setStatusFour() {
		mViewline6.setBackgroundResource(R.color.m);
		mViewline7.setBackgroundResource(R.color.m);
		mPointFour.setImageResource(R.drawable.main_color_point);
		mFinishTimeTxt.setText(DateUtils.formateDateToMin(proList.get(3).getCreateTime()));
		mFinishTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.a));
		mProgressStatusTxt4.setTextColor(ContextCompat.getColor(this, R.color.a));
	}

	/**
	 * Needs at least five entries and shows entry 4's time on the platform review step.
	 */
	public void setStatusSix() {
		mViewline8.setBackgroundResource(R.color.m);
		mViewline99.setBackgroundResource(R.color.m);
		mPointFive.setImageResource(R.drawable.main_color_point);
		mPlatformTimeTxt.setText(DateUtils.formateDateToMin(proList.get(4).getCreateTime()));
		mPlatformTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.a));
		mProgressStatusTxt55.setTextColor(ContextCompat.getColor(this, R.color.a));
	}

	/**
	 * Marks the payment step with entry 4's time and shows the paid icon.
	 */
	public void setStatusSeven() {
		mViewline10.setBackgroundResource(R.color.m);
		mViewline11.setBackgroundResource(R.color.m);
		mPointSix.setImageResource(R.drawable.main_color_point);
		mPayTimeTxt.setText(DateUtils.formateDateToMin(proList.get(4).getCreateTime()));
		mPayTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.a));
		mProgressStatusTxt66.setTextColor(ContextCompat.getColor(this, R.color.a));
		iv_pay_finish.setVisibility(View.VISIBLE);
	}

	/**
	 * Load failure: it stops the refresh spinner and hides the content.
	 */
	@Override
	public void setFail() {
		if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
		// Hiding the scroll view keeps the previous order's data off screen after an error.
		mScrollView.setVisibility(View.GONE);
	}

	/**
	 * Fills the contact popup from the detail. Dialing asks for call permission first; chat opens
	 * support or a direct chat.
	 */
	private void contactTa() {
		setPopWindow(R.layout.popup_contact_ta);
		phoneNumber = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_phone_number);
		TextView groupChat = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_hx);
		TextView cancel = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_cancel);
		LinearLayout llDial = (LinearLayout) mPopupView.findViewById(R.id.popup_contact_ta_ll_dial);
		// Kept in a field because callPhone reads it after the permission step.
		inceptPhone = myGongDanDetail.getInceptPhone();
		final String hxUserId = myGongDanDetail.getHxUserId();
		if (!TextUtils.isEmpty(inceptPhone)) {
			phoneNumber.setText(this.inceptPhone);
		}
		// The popup closes before the permission request or the call.
		llDial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dispopwindow();
				requestPermission();
			}
		});
		groupChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// hxUserId must be non-null; "supportagent" routes to customer support instead of
				// a direct chat.
				if (hxUserId.equals("supportagent")) {
					ContactKfUtils.openkefu(MyYouXuanGdDetails.this);
				} else {
					Intent chat = new Intent(MyYouXuanGdDetails.this, ChatActivity.class);
					chat.putExtra("userId", hxUserId);
					chat.putExtra("chatType", EMMessage.ChatType.Chat);
					chat.putExtra("name", myGongDanDetail.getHxUserName());
					// Stores the chat partner and clears its cached avatar entry before the chat
					// opens.
					com.elrevex.smb.newengineer.utils.ShareUtils.setString(MyYouXuanGdDetails.this, "currentContactUserId", hxUserId);
					ShareUtils.setString(MyYouXuanGdDetails.this, hxUserId + "picUrl", null);
					startActivity(chat);
				}
				dispopwindow();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dispopwindow();
			}
		});

	}
	/**
	 * Creates and shows the popup from the given layout at the bottom, full width and focusable,
	 * and dims the window.
	 */
	public void setPopWindow(int views) {
		from = BaseActivity.Location.BOTTOM.ordinal();
		// Kept in mPopupView so the caller can look up its child views right after this returns.
		mPopupView = getLayoutInflater().inflate(views, null);
		if (AbsBaseActivity.Location.BOTTOM.ordinal() == from) {
			mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		} else { // from right
			mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		}
		if (BaseActivity.Location.BOTTOM.ordinal() == from) {
			mPopupWindow.setAnimationStyle(R.style.AnimationBottomFade);
		}
		// Any set background lets outside taps close the popup.
		ColorDrawable dw = new ColorDrawable(0xffffffff);
		mPopupWindow.setBackgroundDrawable(dw);//点击外部就会销毁了该popupwindow
		if (BaseActivity.Location.BOTTOM.ordinal() == from) {
			mPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout._activity_main2, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

		backgroundAlpha(0.5f);// 设置PopupWindow出现时背景颜色变暗
		mPopupWindow.setOnDismissListener(new PopupDismissListener());
		// The touch listener returns false, so touches pass on to the popup's children.
		mPopupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});
	}
	/**
	 * Assumes setPopWindow has already created the popup.
	 */
	protected void dispopwindow() {
		mPopupWindow.dismiss();
	}
	/**
	 * Changes the whole activity window's alpha: 0.5 while a popup is open, 1 after it closes.
	 */
	protected void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
/********************popWindow***********************/

	protected void closeInputView() {
		// Needs a focused view; getCurrentFocus returns null when nothing has focus.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Before API 23 the call starts at once. From API 23 it starts only if CALL_PHONE is already
	 * granted; otherwise it asks with request code 1.
	 */
	private void requestPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
				// Only asks for the permission; the call is not placed on this path.
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},1);
			}else{
				callPhone();
			}
		} else {
			callPhone();
		}
	}

	/**
	 * ACTION_CALL dials without a confirmation screen and needs CALL_PHONE.
	 */
	private void callPhone(){
		try {
			Intent intent =new Intent();
			intent.setAction(Intent.ACTION_CALL);
			Uri data = Uri.parse("tel:" + inceptPhone);
			intent.setData(data);
			startActivity(intent);
		} catch (SecurityException e) {
			// A missing permission is caught and logged, so nothing is shown to the user.
			e.printStackTrace();
		}
	}

	/**
	 * Shorthands for opening another activity.
	 */
	protected void goTo(Context from, Class<? extends Activity> to) {
		Intent intent = new Intent(from, to);
		startActivity(intent);
	}

	protected void goTo(Class<? extends Activity> to) {
		Intent intent = new Intent(this, to);
		startActivity(intent);
	}

	/**
	 * Copies the bundle into the intent as extras.
	 */
	protected void goTo(Context from, Class<? extends Activity> to, Bundle data) {
		Intent intent = new Intent(from, to);
		intent.putExtras(data);
		startActivity(intent);
	}

	/**
	 * Starts with a request code so the result returns to onActivityResult.
	 */
	protected void goToForResult(Class<? extends Activity> to, int requestCode) {
		Intent intent = new Intent(this, to);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Runs after each fix (or after falling back to the order's coordinates) and carries out the
	 * action that flagOut names.
	 */
	private void getLocationToAction() {
		// Double.MIN_VALUE marks a failed fix. The face pass is cleared so it cannot be reused
		// later.
		if (latitude == Double.MIN_VALUE) {//定位失败
			ToastUtils.showDialogToast(this, "定位失败");
			com.obravan.shenhangengineer.util.Global.flagFaceSuccess = false;
			return;
		}
		LogUtils.e(TAG, "'/////Global.flagFaceSucces:" + com.obravan.shenhangengineer.util.Global.flagFaceSuccess);
		LogUtils.e(TAG, "'/////verifyFaceOpt:" + verifyFaceOpt);
		LogUtils.e(TAG, "'/////......flagOut:" + flagOut);

		// Distance checks: 4 runs the arrival check and 5 the completion check, then the pending
		// code is reset to -1.
		if (this.flagOut == 4) {
			this.setJudgeDistance("1");
			flagOut=-1;
			return;
		}else if (this.flagOut == 5) {
			setJudgeDistance("2");
			flagOut=-1;
			return;
		}

		// If this order needs no face sign-in, a pending arrival (flagOut 2) is sent directly and
		// the global flag is still cleared.
		if (myGongDanDetail.isFaceSignFlag() == false) {
			com.obravan.shenhangengineer.util.Global.flagFaceSuccess = false;
			if (flagOut == 2) {
				MyGongDanDetailBiz.SetDaoDaXianChang(MyYouXuanGdDetails.this,
						orderScheduleId, id, "2", "wert", longitude + "",
						latitude + "");
				setHttpLocation(2);
			}
			return;
		}
		// A face pass, set by FaceResultCallBack or a failure-page result, sends the arrival and
		// the position upload.
		if (com.obravan.shenhangengineer.util.Global.flagFaceSuccess) {
			//验证通过
			LogUtils.e("TAG", "///....到达现场 访问接口");
			arriveHttp();
			this.setHttpLocation(2);
		}
		// Cleared every time, so one face pass produces at most one arrival request.
		com.obravan.shenhangengineer.util.Global.flagFaceSuccess = false;
	}


	/**
	 * 判断当前的 GPS 或网络定位是否处于开启状态
	 */
	public static final boolean isOPen(final Context context) {
		// Location counts as available when either GPS or network positioning is enabled.
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// 通过GPS卫星定位
		boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);

		// 通过WLAN或移动网络确定的位置
		boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);

		// Either provider is enough, even though initAndroidLocation listens on GPS only.
		if (gps || network) {
			return true;
		}

		return false;
	}
	/**
	 * 提示用户打开GPS定位.
	 */
	public void openGPS(Context context) {
		// Shows a prompt leading to the system location settings.
		LogUtils.e("TAG","////////............强制帮用户打开GPS.");
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		builder.setMessage("需要打开GPS定位服务，获取您的位置");
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 转到手机设置界面，用户设置GPS
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// Request code 0: onActivityResult asks for location permission again if location
				// is enabled now.
				startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
			}
		});
		// Cancel leaves the pending flagOut action in place.
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Popup version of the change-time form, 75% of the screen wide and focusable. Confirming
	 * closes it and submits the two entered values as they stand.
	 */
	public void showPopWin() {
		View views = LayoutInflater.from(this).inflate(
				R.layout.change_implemnetation_time_layout,
				null);
		popWin = new PopupWindow();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		TextView cencel = (TextView) views.findViewById(R.id.tv_cencel);
		TextView tvKnow = (TextView) views.findViewById(R.id.tv_youxuan_know);
		TextView tvCurrentTime = (TextView) views.findViewById(R.id.tv_current_time);
		if (!TextUtils.isEmpty(arriveTime)){
			tvCurrentTime.setText(arriveTime);
		}
		// Rebinds the shared field so the picker writes into this popup's field.
		et_implement_time = (TextView) views.findViewById(R.id.et_implement_time);
		final EditText et_change_reason = (EditText) views.findViewById(R.id.et_change_reason);
		et_implement_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideInput(MyYouXuanGdDetails.this,et_implement_time);
                pvTime.show();
			}
		});
		cencel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWin.dismiss();
			}
		});
		// Unlike the inline panel, this confirm sends the values without the emptiness checks.
		tvKnow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWin.dismiss();
				String implement_time = et_implement_time.getText().toString();
				String change_reason = et_change_reason.getText().toString();
				changeImplemnetationTime(implement_time,change_reason);
			}
		});
		// Example: a 1080-pixel-wide screen gives an 810-pixel popup.
		double width = metric.widthPixels * 0.75;
		popWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popWin.setWidth((int)width);
		popWin.setContentView(views);
		ColorDrawable drawable = new ColorDrawable(0x0000000);
		popWin.setBackgroundDrawable(drawable);
		popWin.setOutsideTouchable(false);
		// Focusable so the reason field can take keyboard input.
		popWin.setFocusable(true);
		backgroundAlpha(0.5f);
		popWin.showAtLocation(views, Gravity.CENTER, 0, 0);
		popWin.setOnDismissListener(new PopupDismissListener());
	}

	/**
	 * 隐藏输入框
	 */
	public static void hideInput(Context context, View view) {
		// Hides the soft keyboard for the given view's window.
		InputMethodManager imm = (InputMethodManager) context.
				getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 更改实施时间
	 */
	private void changeImplemnetationTime(String implement_time, String change_reason) {
		// Sends the new service time and reason; ImplemnetationTimeCallBack reloads the order on
		// success.
		OkHttpUtils okHttpUtils=OkHttpUtils.getInstance(this);
		Map<String,Object> params=new HashMap<>();
		params.put("qoOrderScheduleId",orderScheduleId);
		// Adds seconds: "... 14:05" is sent as "... 14:05:00".
		params.put("serviceTime",implement_time+":00");
		params.put("reason",change_reason);
		okHttpUtils.get("https://yunshou.example/v3/schdule/engineer/updateServiceTime",params,new ImplemnetationTimeCallBack(),true);

	}

	/**
	 * Reply to the service-time change. It reloads on success and shows any server message either
	 * way.
	 */
	private class ImplemnetationTimeCallBack implements FSSCallbackListener<Object> {
		@Override
		public void onSuccess(Object o) {
			String s = o.toString();
			LogUtils.e(TAG,"//..string："+s);
			BaseBean baseBean = FastJsonUtils.jsonToClass(s, BaseBean.class);
			String result = baseBean.getResult();
			// Only "success" triggers a reload without the loading overlay.
			if (!TextUtils.isEmpty(result) && result.equals("success")) {
                initData(false);
			}
			// The server message is shown whether the change was accepted or not.
			String message = baseBean.getMessage();
			if (!TextUtils.isEmpty(message)){
				ToastUtils.showDialogToast(MyYouXuanGdDetails.this,message);
			}
			hideInput(MyYouXuanGdDetails.this,et_implement_time);
		}

		/**
		 * Network failure is ignored; nothing is shown.
		 */
		@Override
		public void onFailure(String s) {

		}
	}


    /**
     * Handles returns from the location settings and from the face success and failure pages.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "///.你是干嘛的呢requestCode：" + requestCode + "... resultCode:" + resultCode);
        // Back from location settings: if location is enabled now, permission is requested again
        // so the pending action can go on.
        if (requestCode == 0x000000) {//  跳转GPS是否打开回来
            if (isOPen(this)) {
                setMyLocation();
            }
        } else if (requestCode == 110 && resultCode == 111) {
            // A success-page return is only logged.
            LogUtils.e(TAG, "收到了。。。。longitude:" + longitude + "latitude:" + latitude);
        } else if ((requestCode == 220 && resultCode == 222)) {
            // A failure-page return with code 222 counts as a face pass: the arrival waits for a
            // fix, and since successFlag is false, the arrival reply reloads the page instead of
            // opening the success page.
            successFlag = false;
            flagOut = 2; // 到达
            flagLeave = true;
            com.obravan.shenhangengineer.util.Global.flagFaceSuccess = true;
            if (!isOPen(this)) {
                openGPS(this);
            } else {
                setMyLocation();
            }
        }
    }

    /**
     * Called when a permission request is granted. Code 40 drives the one-shot fix and the pending
     * action; code 102 restarts background tracking.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        LogUtils.e(TAG, ".0x0028......MIAN...flagOut:" + flagOut);
        // Location granted for a button action.
        if (requestCode == 40) { // 定位权限申请成功
            // After two grants with no fix in between, the order's coordinates stand in and the
            // pending action runs at once. Trace: grants with the counter at 0 and 1 start GPS;
            // the third grant, at 2, uses the order's position.
            if (clickCount >= 2) {
                if (myGongDanDetail != null) { // 多次定位后直接使用工单的经纬度
                    latitude = myGongDanDetail.getLatitude();
                    longitude = myGongDanDetail.getLongtidue();
                    LogUtils.e(TAG, "latitude:" + latitude);
                    LogUtils.e(TAG, "longitude:" + longitude);
                    setStopLocation();
                    getLocationToAction();
                }
            } else {
                // Starts a fresh one-shot fix; getLocationToAction runs when it arrives.
                initAndroidLocation(); // 定位
            }

            // Departure and leave confirmations open right away instead of waiting for the fix.
            if (flagOut == 1) { // 出发
                setToOut();
            } else if (flagOut == 3) {
                setToLeave();
            }
            // Counts this grant. A fix resets the counter to 0.
            clickCount++;
        } else if (requestCode == 102) {
            // Code 102 restarts the tracking service only when tracking was left on, using the
            // stored order id.
            boolean leaveFlag = ShareUtils.getBoolean(MyYouXuanGdDetails.this, Global.LOCATIONFLAG, false);
            LogUtils.e(TAG, "//....去开启服务leaveFlag:" + leaveFlag);
            if (leaveFlag) {
                Intent intent = new Intent(MyYouXuanGdDetails.this, ServiceGaoDe.class);
                intent.putExtra("qoOrderScheduleId", "" + ShareUtils.getString(this, Global.ORDERSCHEDULEID, ""));
                startService(intent);
            }
        }
    }

    /**
     * Registers a GPS listener for a single fix. The first update geocodes the address, stops
     * updates and runs getLocationToAction.
     */
    private void initAndroidLocation() {
        // Removes any earlier listener so only one request is active.
        setStopLocation();
        // 获取定位服务
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Receives the GPS updates requested at the end of this method.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                LogUtils.e(TAG, "onSuccess:" + location.toString());
                // Resets the counter that permissionSuccess uses to fall back to the order's
                // position.
                clickCount = 0;
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                if (location != null) {// 获取详细的地址
                    try {
                        // 利用Geocoder将经纬度转化成文字地址
                        Geocoder gc = new Geocoder(MyYouXuanGdDetails.this, Locale.getDefault());
                        List<Address> locationList = null;

                        // Geocoding runs on the main thread. If it throws, a toast appears but the
                        // coordinates are still used.
                        locationList = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                        Log.e(TAG, "获取地址信息：" + locationList.toString());

                        if (locationList != null && locationList.size() > 0) {
                            Address address = locationList.get(0);
                            if (address != null) {
                                Log.e(TAG, "获取地址信息address：" + address.toString());
                                String addressLine = address.getAddressLine(0);
                                Log.e(TAG, "获取地址信息addressLine：" + addressLine);
                                addrStr = addressLine;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A geocoding failure keeps the previous address text.
                        ToastUtils.showDialogToast(MyYouXuanGdDetails.this, "定位失败");
                    }
                }
                LogUtils.e(TAG, "原生latitude:" + String.valueOf(latitude));
                LogUtils.e(TAG, "原生longitude:" + String.valueOf(longitude));

                // Stops after the first update, so the 10-second interval never repeats.
                setStopLocation();
                getLocationToAction();

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Both permissions must be granted; otherwise no listener is registered and no action
        // follows.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Minimum interval 10 seconds and minimum distance 10000 m, delivered on the main
            // looper.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 10, 10000, locationListener, Looper.getMainLooper()); // 注册监听 //每隔10秒钟定位
        }
    }

    /**
     * Safe to call before any listener exists; it does nothing then.
     */
    private void setStopLocation() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Called when a permission is denied. It drops any face pass and explains how to grant
     * location in settings.
     */
    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        // Keeps an earlier face pass from producing an arrival later.
        com.obravan.shenhangengineer.util.Global.flagFaceSuccess = false;
        showTipsDialog();
    }

    /**
     * Dialog with cancel and a settings button that opens this app's system settings page.
     */
    private void showTipsDialog() {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要的定位权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心，选择 权限---位置信息----允许 进行权限授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                })
                .show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens this app's details page in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    /**
     * Deletes the sign-up when an access token is stored; without one nothing is sent.
     */
    public void deleteOrder() { // 删除报名接口
        String token = ShareUtils.getString(MyYouXuanGdDetails.this, Global.ACCESS_TOKEN, null);
        // No token means no request and no feedback.
        if (!TextUtils.isEmpty(token)) {
            ToastUtils.showLoadingToast(MyYouXuanGdDetails.this);
            String url = "https://yunshou.elrevex.com/ticket/v3/deleteSignUp";
            OkHttpUtils instance = OkHttpUtils.getInstance(MyYouXuanGdDetails.this);
            Map<String, Object> map = new HashMap<>();
            map.put("ticketId", ticketId);
            // The ticket id and a fixed platform source "1" identify the sign-up to delete.
            map.put("platformSourceFlag", "1");
            instance.get(url, map, new HttpDeleteCallBack(), true);
        }
    }

    /**
     * Stops location updates so the listener, which refers to this activity, is not left
     * registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "//...销毁，停止定位");
        // Removes the GPS listener if one is registered.
        setStopLocation();
    }

    /**
     * Tells the engineer to complete the deliverables; both buttons only close the dialog.
     */
    private void showLeavePopWin(String typename) {
        DialogUtils.showDialog(this, "请完善交付物", typename,
                "", "朕知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        LogUtils.e(TAG, "//...点击了");
                    }
                });
    }


    /**
     * 删除报名的回调
     */
    private class HttpDeleteCallBack implements FSSCallbackListener<Object> {

        /**
         * Handles the delete-sign-up reply: "success" closes the page, anything else shows a
         * failure toast.
         */
        @Override
        public void onSuccess(Object result) {
            ToastUtils.dismissLoadingToast();
            String json = result.toString();
            try {
                JSONObject jSONObject = new JSONObject(json);
                // optString returns "" when the key is absent, so the comparison below never sees
                // null.
                String content = jSONObject.optString("result");
                if (content.equals("success")) {
                    ToastUtils.set(MyYouXuanGdDetails.this, "删除成功");
                    finish();
                } else {
                    ToastUtils.set(MyYouXuanGdDetails.this, "删除失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Network failure goes to the app-wide network error tip.
         */
        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            AllApplication.netWorkErrorTips(error, MyYouXuanGdDetails.this);
        }
    }

    /**************************************************
     *
     * 下面是腾讯刷脸所需的初始化.
     *
     * 流程分三步：
     * 第一步：登录业务逻辑，获取登录结果
     * 第二步：初始化wbcloudfaceverify，初始化成功后启动刷脸
     * 第三步：获取刷脸结果
     *
     *************************************************/
    public void initTXFace() {
        // Creates the handler and sign use case and sets the SDK display defaults. compareType is
        // recalculated from optFlag each time the SDK is opened.
        appHandler = new DetailsHander(this);
        signUseCase = new DetailsSignCase(appHandler);
        color = "black";
        isShowSuccess = false;
        isShowFail = false;
        isRecordVideo = true;
        isEnableCloseEyes = false;
        // Only a default; openCloudFaceService sets compareType from optFlag.
        compareType = "sourceImage"; //身份证进行识别验证 【idCard】（原图 sourceImage）

    }
    /**
     * Requests the face-verification parameters for this order. HttpFaceCallBack stores them and
     * starts signing.
     */
    public void setHttpFaceSign() {
        LogUtils.e(TAG, "Called Face Verify Sdk MODE=" + myMode);
        ShareUtils.getString(MyYouXuanGdDetails.this, Global.USER_ID, null);

        // 腾讯刷脸获取接口
        String url = "https://yunshou.elrevex.com/v3/schedule/engineer/faceVerifyToken" ;
        Map<String, Object> params = new HashMap<>();
        params.put("qoOrderScheduleId", orderScheduleId);
        com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("///....人脸核实的接口访问" );
        ToastUtils.showLoading(this);
        // The loading indicator stays on until the SDK login callback or an error path dismisses
        // it.
        OkHttpUtils.getInstance(MyYouXuanGdDetails.this).postTokenType(url, params, new HttpFaceCallBack(), true);
    }

    /**
     * Opens the SDK with the app id, order number and face id stored by HttpFaceCallBack.
     */
    public void getFaceId(final FaceVerifyStatus.Mode mode, final String sign) {
        com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("start getFaceId");
        // The values come from the fields, not from arguments, so the token response must already
        // have been handled.
        openCloudFaceService(mode, appId, mFaceOrderNo, sign, mFaceId);
    }

    /**
     * Builds the SDK input and starts the SDK: login, then the verification screen, then the
     * result goes to the server.
     */
    public void openCloudFaceService(FaceVerifyStatus.Mode mode, String appId, String order, String sign, String faceId) {  // 刷脸登录参数设置
        // === 第二步：调起wbCloudFaceVerify:===
        Bundle data = new Bundle();
        // optFlag 1 compares against a source image; anything else, including null, compares
        // against the ID card.
        if (optFlag != null && optFlag == 1) {
            compareType = "sourceImage";
        } else {
            compareType = "idCard";
        }
        LogUtils.e(TAG, "////人脸识别" + compareType);

        // BuildConfig.FLAG chooses the formal licence key over the test one.
        String keyLicence = BuildConfig.FLAG ? Global.keyFormalLicence : Global.keyTestLicence;


        // The app version argument is fixed at "1.0.0". The other values come from the token
        // response.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                faceId,
                order,
                appId,
                "1.0.0",//版本号
                nonce,
                userId,
                sign,
                mode,
                keyLicence
        );
        data.putSerializable("inputData", inputData);

        // The result pages follow isShowSuccess and isShowFail.
        data.putBoolean("showSuccessPage", isShowSuccess);// 显示成功页面
        data.putBoolean("showFailPage", isShowFail); //显示失败页面

        data.putString("colorMode", color);//颜色
        data.putBoolean("videoUpload", isRecordVideo);
        data.putBoolean("enableCloseEyes", isEnableCloseEyes);
        data.putString("compareType", compareType);
        //参数校验，调起刷脸
        WbCloudFaceVerifySdk.getInstance().initSdk(this, data, new WbCloudFaceVeirfyLoginListner() {
            // Called after SDK login; it closes the loading indicator and starts the verification
            // screen.
            @Override
            public void onLoginSuccess() {
                LogUtils.e(TAG, "onLoginSuccess");
                // Closes the loading indicator left on since setHttpFaceSign.
                ToastUtils.dismissLoadingToast();
                //登录成功
                //=== 第三步：调用startWbFaceVerifySdk:===
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(MyYouXuanGdDetails.this, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        if (result != null) {
                            // On success, errorReason is cleared and the result is reported to the
                            // server, which decides pass or fail.
                            if (result.isSuccess()) {
                                LogUtils.e(TAG, "刷脸成功! Sign=" + result.getSign() + "; liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity() + "userImageString=" + result.getUserImageString());

                                // Cleared so an earlier comparison failure reason is not shown in
                                // FaceResultCallBack.
                                errorReason = null;
                                setFaceHttpResult();
                            } else {
                                //==== 第三步，结果处理：根据不同的错误码，显示相应结果===
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    LogUtils.e(TAG, "刷脸失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());

                                    // Only comparison-server errors are reported to the server,
                                    // with their reason kept for the failure page. Other errors
                                    // stop at the toast.
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        LogUtils.e(TAG, "对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                        errorReason = error.getReason();
                                        setFaceHttpResult();
                                    }
                                    // Applies to every failed result: with isShowSuccess false, a
                                    // toast with the SDK description appears.
                                    if (!isShowSuccess)
                                        Toast.makeText(MyYouXuanGdDetails.this, "刷脸失败!" + error.getDesc(), Toast.LENGTH_LONG).show();
                                } else {
                                    LogUtils.e(TAG, "sdk返回error为空！");
                                }
                            }
                        } else {
                            Log.e(TAG, "sdk返回结果为空！");
                        }

                        // Runs after every result with a non-null compareType. Source-image mode
                        // replaces userId with a timestamped value.
                        if (!compareType.equals("idCard")) {

                            LogUtils.e(TAG, "更新userId");
                            // Example: a finish at epoch millisecond 1700000000000 gives
                            // "WbFaceVerifyREF1700000000000".
                            userId = "WbFaceVerifyREF" + System.currentTimeMillis();

                        }
                    }
                });
            }

            // SDK login failure: parameter errors and other errors get different toasts.
            @Override
            public void onLoginFailed(WbFaceError error) {
                //登录失败
                LogUtils.e(TAG, "onLoginFailed!");
                ToastUtils.dismissLoadingToast();
                if (error != null) {
                    LogUtils.e(TAG, "登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                    // getDomain must be non-null for this comparison.
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        Toast.makeText(MyYouXuanGdDetails.this, "传入参数有误！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyYouXuanGdDetails.this, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogUtils.e(TAG, "sdk返回error为空！");
                }
            }
        });
    }

    /**
     * Reports the SDK result to the server using the face order number. FaceResultCallBack decides
     * between pass and the failure page.
     */
    public void setFaceHttpResult() {
        // 腾讯刷脸返回接口
        String url = "https://yunshou.elrevex.com/v3/schedule/engineer/faceVerifyResult" ;
        Map<String, Object> params = new HashMap<>();
        // The face order number matches this report with the earlier token request.
        params.put("qoOrderScheduleId", orderScheduleId);
        params.put("engineerId", engineerUserId);
        params.put("orderNo", mFaceOrderNo);
        com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//.....传参数 orderScheduleId:" + orderScheduleId );
        com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//.....传参数 engineerId:" + engineerUserId);
        com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//.....传参数 orderNo:" + mFaceOrderNo);
        OkHttpUtils.getInstance(MyYouXuanGdDetails.this).postTokenType(url, params, new FaceResultCallBack(), true);
    }

/** ***************腾讯刷脸网络请求 end *******************************************************************************************************************************/

    private boolean isIgnoringBatteryOptimizations() {
        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        boolean isIgnoring = false;
        // Falls back to false when no power service is available.
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * Asks the system to exempt this app from battery optimisation.
     */
    public void requestIgnoreBatteryOptimizations() {
        try {
            // The intent action needs API 23; the caller checks the version.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            // Caught when no activity handles the request.
            e.printStackTrace();
        }
    }

    /**
     * Sends the arrival after a face pass, with a per-user token and the current coordinates in
     * the query.
     */
    public void arriveHttp() {
        LogUtils.e(TAG, "///..到达现场的接口。。。arriveHttp");
        // 到达现场接口
        ToastUtils.showLoading(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(MyYouXuanGdDetails.this);
        // The token is derived from the logged-in id.
        String token = GetTokenUtils.getToken(id);
        // Progress flag 2 and the fixed content value, with the coordinates; the longitude
        // parameter keeps the server's spelling.
        String url = GlobalConstant.urltalked + "?orderScheduleId=" + orderScheduleId + "&token=" + token + "&flag=2&content=wert&longtidue=" + longitude + "&latitude=" + latitude;
        instance.get(url, new ArriveHttpCallBack(), true);
    }

    public void setStatusFive() {
    }

    /**
     * Handles the depart or leave reply. Success uploads the position and reloads; code "-2" asks
     * for deliverables to be completed.
     */
    private class LeaveOrStartCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
            String string = object.toString();
            LogUtils.e(TAG, "//....出发和离场时的接口 " + string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            String code = baseBean.getCode();
            // Only an explicit "success" counts as accepted.
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                // flagLeave selects the upload code: 1 after departure, 3 after leave.
                if (flagLeave) {
                    setHttpLocation(1);
                } else {
                    setHttpLocation(3);
                }
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDialogToast(MyYouXuanGdDetails.this, message);
                }
                // Reloads so the new status and buttons are shown.
                initData(false);
            } else if (!TextUtils.isEmpty(code) && code.equals("-2")) {
                // Code "-2" with no message gets a default text about incomplete deliverables.
                if (TextUtils.isEmpty(message)) {
                    message = "检测到您的交付物还未完善，请完善交付物再进行离场申请，感谢配合";
                }
                showLeavePopWin(message);
            }
        }

        /**
         * Network failure only closes the loading indicator.
         */
        @Override
        public void onFailure(String message) {
            com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Handles the face-token reply and stores the SDK parameters before signing, or shows the
     * failure page or the server message.
     */
    private class HttpFaceCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String string = object.toString();
            LogUtils.e(TAG, "//....人脸识别的接口回调string：" + string);
            com.elrevex.smb.newengineer.Bean.BaseBean baseBean = com.alibaba.fastjson.JSONObject.parseObject(string,
                    com.elrevex.smb.newengineer.Bean.BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            Integer approveType = baseBean.getApproveType();
            // Anything other than "success" ends the flow.
            if (TextUtils.isEmpty(result) || !result.equals("success")) {
                ToastUtils.dismissLoadingToast();
                // Only result "error" with the exact "too many attempts" message opens the failure
                // page; other errors show the message.
                if (result != null && result.equals("error") &&
                        !TextUtils.isEmpty(message) && message.equals("超过验证次数")) {
                    Intent intent = new Intent(MyYouXuanGdDetails.this, ArriveFaceFailActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("orderScheduleId", "" + orderScheduleId);
                    intent.putExtra("manualCertification", "0");
                    // The failure page returns under STARARRIVEFAILFLAG; only result code 222
                    // counts as a pass in onActivityResult.
                    startActivityForResult(intent, STARARRIVEFAILFLAG);
                } else {
                    ToastUtils.showDialogToast(MyYouXuanGdDetails.this, message);
                }
            } else {
                // Only approveType 1 starts face verification. The other values close the loading
                // indicator and show the server message.
                if (approveType != null && approveType == 1) {
                    // approveType 1 means face verification: the body holds the SDK parameters.
                    TXFaceBean txFaceBean = com.alibaba.fastjson.JSONObject.parseObject(baseBean.getBody(), TXFaceBean.class);
                    nonce = txFaceBean.getNonce();
                    userId = txFaceBean.getUserId();
                    String sign = txFaceBean.getSign();
                    appId = txFaceBean.getWebankAppId();
                    mFaceId = txFaceBean.getFaceId();
                    mFaceOrderNo = txFaceBean.getOrderNo();
                    mVersion = txFaceBean.getVersion();
                    optFlag = txFaceBean.getOptFlag();
                    // Signing continues through the use case. The loading indicator stays on until
                    // the SDK login callback.
                    signUseCase.processBody(myMode, sign);
                } else {
                    ToastUtils.dismissLoadingToast();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showDialogToast(MyYouXuanGdDetails.this, message);
                    }
                }
            }
        }

        /**
         * Network failure opens the failure page with a generic response error message and manual
         * certification "0".
         */
        @Override
        public void onFailure(String message) {
            ToastUtils.dismissLoadingToast();
            Intent intent = new Intent(MyYouXuanGdDetails.this, ArriveFaceFailActivity.class);
            intent.putExtra("message", "响应出错");
            intent.putExtra("orderScheduleId", "" + orderScheduleId);
            intent.putExtra("manualCertification", "0");
            startActivityForResult(intent, STARARRIVEFAILFLAG);
        }
    }

    /**
     * 人脸签到：需要人脸识别时先弹人脸框，有定位时直接上传到达现场
     */
    public void setFaceSign() {
        // Arrival for orders that need face sign-in: it asks for face verification unless it
        // already passed or is not required, then sends the arrival with a fix or waits for one.
        if (myGongDanDetail.isFaceSignFlag()) {
            // A face pass already recorded, or verifyFaceOpt false, skips the dialog.
            if (!com.obravan.shenhangengineer.util.Global.flagFaceSuccess && verifyFaceOpt) {
                setFaceDialog();
            } else if (longitude.doubleValue() != 0.0 && latitude.doubleValue() != 0.0
                    && latitude.doubleValue() != Double.MIN_VALUE) {
                // A usable fix is present, so the arrival is sent right away.
                LogUtils.e("TAG", "///....到达现场 开启权限...右边第二按钮");
                MyGongDanDetailBiz.SetDaoDaXianChang(this, orderScheduleId, id, "2", "wert", "" + longitude,
                        "" + latitude);
                setHttpLocation(2);
            } else {
                LogUtils.e("TAG", "///....到达现场 开启权限  ..右边第二按钮");
                // No fix yet, so setArriveCurrent waits for one with flagOut 2.
                setArriveCurrent();
            }
        } else {
            // Orders without face sign-in go straight to the location-based arrival.
            setArriveCurrent();
        }
    }

    /**
     * 确认签到
     */
    public void setPositionAbnormalPopWin() {
        // Confirms a sign-in outside the 2 km range. Cancel re-attaches the middle button's click
        // routing; confirm only logs.
        DialogUtils.setAlertDialog(this, "确认现在签到吗？",
                "请谨慎操作！检测到您目前未在签到范围(服务现场2公里内)，不符合APP签到规范，未按规范操作将影响您的信用值。",
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Restores onClick on the middle button.
                        mBotParentRightTxt.setOnClickListener(MyYouXuanGdDetails.this);
                    }
                }, "确认签到", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirming only writes a log line.
                        LogUtil.e("TAG", "//...签到了。。。。");
                    }
                });
    }

    /**
     * Called by PermissionGen when request code 100 is granted.
     */
    @PermissionSuccess(requestCode = 100)
    public void callMyPhone() {
        Utils.callExpPhone(this);
    }

    private void foregroundLocation() {
    }


    /**
     * 初始化高德地图
     */
    protected void initGaodeMap() {
    }

    /**
     * Handles the order detail reply: "error" hides the content with a toast, otherwise a
     * non-empty body is parsed and rendered.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String string = object.toString();
            try {
                JSONObject jsonObject = new JSONObject(string);
                String optString = jsonObject.optString("result");//成功返回success
                // Only an explicit "error" counts as a failure; any other result, including none,
                // is treated as data.
                if (!TextUtils.isEmpty(optString) && optString.equals("error")) {
                    String message = jsonObject.optString("message");
                    com.obravan.shenhangengineer.util.ToastUtils.setToastActivity(MyYouXuanGdDetails.this, message);
                    // 失败的出来
                    setFail();
                } else {
                    // An empty body leaves the page as it is. A JSON parse error is only logged.
                    String body = jsonObject.optString("body");
                    if (!TextUtils.isEmpty(body)) {
                        MyGongDanDetailJB myGongDanDetailJB = myFastjson.setMyGongDanDetailJBFasten(body);
                        setMyGOngDanDetail(myGongDanDetailJB);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Network failure hides the content like a server error.
         */
        @Override
        public void onFailure(String message) {
            // 失败的出来
            ToastUtils.dismissLoadingToast();
            setFail();
        }
    }

    /**
     * Handles the time and distance check. Code "0" means too soon, message "0" means out of
     * range, and otherwise arrival goes to face sign-in and completion to the solution dialog.
     */
    private class DistanceCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String string = object.toString();
            LogUtils.e(TAG, "//...两公里判断：" + string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            baseBean.getResult();
            String message = baseBean.getMessage();
            String code = baseBean.getCode();
            // Code "0" blocks the step: 20 minutes for arrival ("1") and 30 for completion ("2").
            if (!TextUtils.isEmpty(code) && code.equals("0")) {
                // 操作间隔未到
                String title = judgeFlag.equals("1") ? "需间隔20分钟才可以操作。" : "需间隔30分钟才可以操作。";
                // The title text depends on judgeFlag.
                new AlertDialog.Builder(MyYouXuanGdDetails.this).setTitle(title)
                        .setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtils.e(TAG, "点击了知道了");
                                dialog.dismiss();
                            }
                        }).create().show();
            } else if (!TextUtils.isEmpty(message) && message.equals("0")) {
                // 不在签到范围内
                SpannableString titleString = new SpannableString("请谨慎操作!");
                // Colours the six characters of the title.
                titleString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyYouXuanGdDetails.this,
                        R.color.colorMarket1)), 0, 6, 17);
                SpannableString messageString = new SpannableString("检测到您目前未在签到范围(服务现场2公里内)，不符合APP签到规范，未按规范操作将影响您的信用值。");
                // Indices 23 to 33 highlight the phrase about not meeting the sign-in rules.
                messageString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyYouXuanGdDetails.this,
                        R.color.colorMarket1)), 23, 33, 17);
                new AlertDialog.Builder(MyYouXuanGdDetails.this).setTitle(titleString).setMessage(messageString)
                        .setPositiveButton("继续签到", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtils.e(TAG, "点击了确定");
                                dialog.dismiss();
                                // Continuing goes to face sign-in for both arrival and completion
                                // checks.
                                setFaceSign();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtils.e(TAG, "点击了取消");
                            }
                        }).create().show();
            } else if (judgeFlag.equals("1")) {
                // In range and in time for arrival: go on to sign-in.
                setFaceSign();
            } else {
                // In range and in time for completion: ask for the solution text.
                setDialogService();
            }
        }

        /**
         * Network failure restores the middle button's click routing and closes the loading
         * indicator.
         */
        @Override
        public void onFailure(String message) {
            mBotParentRightTxt.setOnClickListener(MyYouXuanGdDetails.this);
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Handles the arrival reply. After a face pass it opens the success page, otherwise it
     * reloads.
     */
    private class ArriveHttpCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String string = object.toString();
            LogUtil.e(TAG, "//人脸识别后到达现场..。。。string：" + string);
            ToastUtils.dismissLoadingToast();
            // successFlag is set by FaceResultCallBack and cleared by a failure-page return.
            if (successFlag) {
                // 跳转到人脸成功页面
                Intent intent = new Intent(MyYouXuanGdDetails.this, ArriveFaceSuccessActivity.class);
                startActivityForResult(intent, STARARRIVESUCCESSTFLAG);
            } else {
                // Reloads so the arrived status shows.
                initData(false);
            }
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Handles the face result reply. Code "0" is a pass and starts a fix; anything else opens the
     * failure page.
     */
    private class FaceResultCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String string = object.toString();
            LogUtils.e(TAG, "//.....人脸识别后结果string：" + string);
            com.elrevex.smb.newengineer.Bean.BaseBean baseBean = FastJsonUtils.jsonToClass(string,
                    com.elrevex.smb.newengineer.Bean.BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            String code = baseBean.getCode();
            // Code "0" alone is a pass; result "success" only adds reading the body.
            if (!TextUtils.isEmpty(code) && code.equals("0")) {
                if (!TextUtils.isEmpty(result) && result.equals("success")) {
                    String msg = baseBean.getBody();
                    TXFaceBean txFaceBean = FastJsonUtils.jsonToClass(msg, TXFaceBean.class);
                    String fullName = txFaceBean.getFullName();
                    String idNumber = txFaceBean.getIdNumber();
                    if (TextUtils.isEmpty(fullName)) {

                    }
                    if (TextUtils.isEmpty(idNumber)) {
                    }
                }
                // Marks the pass, then waits for a fix; getLocationToAction sends arriveHttp and
                // successFlag opens the success page.
                successFlag = true;
                com.obravan.shenhangengineer.util.Global.flagFaceSuccess = true;
                flagOut = 2;
                flagLeave = true;
                /**
                 * 获取当前位置
                 */
                if (!isOPen(MyYouXuanGdDetails.this)) {
                    // Location is off, so the prompt appears first and the fix starts after the
                    // return from settings.
                    openGPS(MyYouXuanGdDetails.this);
                } else {
                    setMyLocation();
                }
            } else {
                // Manual certification comes from the body only when result is "success";
                // otherwise it stays empty.
                String manualCertification = "";
                if (!TextUtils.isEmpty(result) && result.equals("success")) {
                    String msg = baseBean.getBody();
                    TXFaceBean txFaceBean = FastJsonUtils.jsonToClass(msg, TXFaceBean.class);
                    String certification = txFaceBean.getManualCertification();
                    if (!TextUtils.isEmpty(certification)) {
                        manualCertification = certification;
                    }
                }
                Intent intent = new Intent(MyYouXuanGdDetails.this, ArriveFaceFailActivity.class);
                // Code "66660011" with a stored SDK reason shows that reason instead of the server
                // message.
                if (!TextUtils.isEmpty(code) && code.equals("66660011") && !TextUtils.isEmpty(errorReason)) {
                    message = errorReason;
                }
                intent.putExtra("message", message);
                intent.putExtra("orderScheduleId", "" + orderScheduleId);
                intent.putExtra("manualCertification", manualCertification);
                // The page returns under STARARRIVEFAILFLAG, where result code 222 counts as a
                // pass.
                startActivityForResult(intent, STARARRIVEFAILFLAG);
            }
        }

        /**
         * Network failure is ignored here and the loading indicator is left as it is.
         */
        @Override
        public void onFailure(String message) {
        }
    }
}
