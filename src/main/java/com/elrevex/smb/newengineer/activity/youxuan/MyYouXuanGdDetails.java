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

/**
 * Detail screen for one order, keyed by orderScheduleId. The order data is reloaded through
 * initData(true) every time the screen resumes, not only when it is created.
 */
public class MyYouXuanGdDetails extends MPermissionsActivity implements MyGongDanDetailInterface, View.OnClickListener,
    KuaiXunTokenInterface {

    private static String BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    private String TAG = "shenzhoushuma";


    private ImageView fanhui;
    private String id;
    protected String[] needPermissions = {
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION"
    };
    private ImageView iv_title_right;
    private TextView tv_title_study;



    private TextView tv_demand_apply_status, tv_demand_apply_time;
    private String type, urlMyKuaiXun;
    private View mViewline1, mViewline2, mViewline3, mViewline4, mViewline5, mViewline6, mViewline7, mViewline8, mViewline10, mViewline11, mViewline99;
    private TextView mProTxtTips;
    private DetailsHander appHandler;
    private DetailsSignCase signUseCase;
    private String userId;
    private SharedPreferences sp;
    private OkHttpUtils instance;
    private String myMode = "data_mode_reflect_desense";
    private NotificationUtils mNotificationUtils;
    private Notification notification;



    private BottomView mBottomView;
    private int from = 0;
    private PopupWindow popWin;





    private MyGongDanDetailJB myGongDanDetail;
    private TextView newcustomer_name;

    private LinearLayout layout_change_time;
    private MyFastjson myFastjson = new MyFastjson();

    private PopupWindow pw;

    private TextView et_implement_time; // 服务时间
    private EditText et_change_reason;

    private String errorReason; //出错原因
    private TimePickerView pvTime;

    private TextView tv_current_time;
    private ImageView iv_leave_status;
    private boolean flagLeave = false;
    private TextView customer_name;
    private TextView customer_phone;
    private TextView customer_info;


    private RecyclerView mProgressRecycleView; // 工单进度recycleViews
    private List<GongDanProgressJB> proList;
    private MyRecyclerScrollview mScrollView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Double latitude = 0.0, longitude = 0.0;
    private Double destinationLatitude, destinationLongtidue;
    private RelativeLayout rl_service_detail, rl_delete;

    private TextView mCheckTips, serviceRequire, service_address;
    private ImageView iv_pay_finish;
    private ImageView mEvaluateFlower, pay_pingtai_img;
    private LinearLayout include_ll_finish_money;
    private TextView include_tv_pay_money, include_finish_time; // 内层完成时间，内层金额
    private TextView include_finish_tips;

    private String nonce;  // 人脸识别的校验
    private Integer  optFlag, orderIdentify;
    private int orderTypeId;
    private String mToken, mTimeStamp, mVersion;

    private TextView tv_check_sop;
    private TextView tvEvaContent;
    private String engineerScore;

    private int clickCount = 0;


    private String engineerUserId;
    private String color, str, factStr;
    private ImageView include_iv_tips;

    private Dialog dialogService;
    private  RelativeLayout ll_bg;

    private String presonNum;
    private TextView phoneNumber;
    private String inceptPhone;



    private TextView mDispatch;

    private TextView mCustomerName, mCustomerPhone, mLeftOneTxt;

    private  TextView item_order_all_money_flag;
    private TextView tv_item_money;
    private TextView tv_detail_lingzhu, tv_detail_shixi, tv_detail_special, tv_detail_xuan;

    private String compareType, judgeFlag;
    private String locale;

    protected View mPopupView;
    protected PopupWindow mPopupWindow;
    private LinearLayout llTab;


    private Integer processAttaFlag;
    private String arriveTime;
    private TextView mLeftTwoTxt;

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
    private String ticketId;
    private String serviceTypeCode;




    /**
     * 人脸识别订单的派单单号
     */
    private String mFaceOrderNo;
    private String mFaceId;
    private boolean verifyFaceOpt = true;
    private boolean isRecordVideo;
    private boolean isShowSuccess, isShowFail;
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
    private List<BaoXianDanJB> baoxianList = new ArrayList<>();

    private TextView customer_tel;


    private TextView service_time;
    private LinearLayout ll_channge_implementation;




    private boolean successFlag = false;
    private Integer STARARRIVESUCCESSTFLAG = 110; //人脸识别成功
    private Integer STARARRIVEFAILFLAG = 220; // 人脸识别失败
    private Integer flagOut = -1;
    // 地址
    private String addrStr = "";


    private boolean isEnableCloseEyes;

    private  int status;


    private LocationManager locationManager;
    private LocationListener locationListener;
    private boolean zhiBq = false;
    /**
     * Set only by getId and onResume. -1 means no order id was found in the intent.
     */
    private int orderScheduleId;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myyouxuan_gddetails);
        initTXFace();
        // initView must finish before the first onResume. getId writes to mOrderStatusTxt,
        // mOrderNo, mOrderNoTxt and mBottomView.
        initView();
        // Null when no user id has been stored.
        engineerUserId = ShareUtils.getString(this, Global.USER_ID, null);
    }



    /**
     * Asks for coarse and fine location under request code 102. The no-argument overload uses 40,
     * so the permission result can tell the two callers apart.
     */
    private void setMyLocation(int requestCode) {
        requestPermission(new String[]{
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
        }, 102);
    }




    private void setMyLocation() {
        requestPermission(new String[]{
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
        }, 40);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // getId runs on every resume and resets orderScheduleId from the intent. The id is
        // therefore never carried over from an earlier load.
        getId();


        boolean temppare = ShareUtils.getBoolean(this,Global.LOCATIONFLAG,false);
        LogUtils.e(TAG, "//....需要去持续定位，再去开启权限:" + temppare);
        // This runs only when continuous location was switched on earlier. If GPS is off, the user
        // is sent to turn it on and no permission is requested on this pass. The next resume
        // checks again.
        if (temppare){
            if (!isOPen(this)){
                openGPS(this);
            }else {
                setMyLocation(102);
            }
        }

        LogUtils.e(TAG, "//....Global.flagFaceSuccess:" + com.obravan.shenhangengineer.util.Global.flagFaceSuccess);
        LogUtils.e("TAG", "orderScheduleId:" + orderScheduleId);


        // -1 means the intent held no int "id". The same key may carry the id as a String instead.
        // getIntExtra returns the default when the stored value has another type, so the String
        // form is read next.
        if ( orderScheduleId != -1) {
            initData(true);
        } else {
            String stringExtra = getIntent().getStringExtra("id");
            LogUtils.e("TAG", "///id:" + stringExtra);
            if (stringExtra != null) {
                // A String that is not a whole number, including an empty one, throws
                // NumberFormatException here. When neither form of "id" is present, nothing is
                // loaded.
                orderScheduleId = Integer.parseInt(stringExtra);
                initData(true);
            }
        }
    }




    private void getId() {
        sp = getSharedPreferences("HasLogin", MODE_PRIVATE);
        // Falls back to "0" when the login preferences hold no id.
        id = sp.getString("id", "0");
        Intent intent = getIntent();
        // -1 marks an id that is missing or not stored as an int. onResume relies on this value.
        orderScheduleId = intent.getIntExtra("id", -1);
        LogUtils.e("TAG", "MyGongDanDetailActivity  orderIdentify:" + orderIdentify + "orderScheduleId:" + orderScheduleId + "  orderTypeId:" + orderTypeId);
        type = intent.getStringExtra("type");

        if (!TextUtils.isEmpty(type)) {
            mOrderStatusTxt.setText(type);
        }

        if (!TextUtils.isEmpty(type)) {
            // Orders in the "已报名" state show no order number and no bottom actions.
            if (type.equals("已报名")) {
                mOrderNo.setVisibility(View.GONE);
                mOrderNoTxt.setVisibility(View.GONE);
                mBottomView.setVisibility(View.GONE);
            } else if (type.equals("待沟通")) {

            }
        }

    }


}
