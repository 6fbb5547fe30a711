package com.elrevex.smb.newengineer.activity.youxuan;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomView;
import com.elrevex.smb.newengineer.View.MyRecyclerScrollview;
import com.elrevex.smb.newengineer.View.TimePickerView;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.MPermissionsActivity;
import com.obravan.shenhangengineer.interfacelistener.KuaiXunTokenInterface;
import com.obravan.shenhangengineer.interfacelistener.MyGongDanDetailInterface;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.loopeer.shadow.ShadowView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Order detail screen for a 自营 order. Shows status, progress, customer and insurance cards, a
 * bottom button bar and an overlay for changing the implementation time.
 */
public class MyYouXuanGdDetails extends MPermissionsActivity implements MyGongDanDetailInterface, View.OnClickListener, KuaiXunTokenInterface {

    /**
     * Log tag used for the time-picker debug output.
     */
    private String TAG = "shenzhoushuma";
    /**
     * swipeRefresh
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * scrollView
     */
    private MyRecyclerScrollview mScrollView;

    /**
     * topview
     */
    private RelativeLayout mProgressRla;
    private RelativeLayout mProgressRlb;
    private TextView mOrderStatusTxt;
    private TextView mOrderServiceNameTxt;
    private TextView newcustomer_name;
    private ImageView mEvaluateFlower;
    private TextView tvEvaContent;
    private ImageView iv_pay_finish;
    private ImageView iv_title_right;
    private TextView tv_title_study;

    private LinearLayout llTab;
    private TextView tv_detail_xuan;
    private TextView tv_detail_lingzhu;
    private TextView tv_detail_shixi;
    private TextView tv_detail_special;
    private TextView serviceRequire;

    private TextView mOrderBudgetTxt;
    private TextView item_order_all_money_flag;
    private TextView tv_item_money;
    private TextView mOrderAddressTxt;
    private TextView mOrderServiceTimeTxt;
    private TextView mOrderNo;
    private TextView mOrderId;
    private TextView mOrderNoTxt;

    private TextView customer_info;
    private TextView customer_name;
    private TextView customer_phone;
    private TextView customer_tel;

    private TextView service_address;
    private TextView service_time;
    /**
     * 进度提示
     */
    private ShadowView mCardViewSureTips;
    private TextView mTxtTips;
    private ShadowView mProgressTips;
    private TextView mProTxtTips;
    private TextView mCheckTips;
    private ShadowView mDispatchShadow;
    private TextView mDispatch;

    private ShadowView mEvaluateCardView;
    private View mViewline1;
    private View mViewline2;
    private View mViewline3;
    private View mViewline4;
    private View mViewline5;
    private View mViewline6;
    private View mViewline7;
    private View mViewline8;
    private View mViewline99;
    private View mViewline10;
    private View mViewline11;

    private TextView mProgressStatusTxt1;
    private TextView mProgressStatusTxt2;
    private TextView mProgressStatusTxt3;
    private TextView mProgressStatusTxt4;
    private TextView mProgressStatusTxt55;
    private TextView mProgressStatusTxt66;
    private TextView mProgressStatusTxt5;
    private TextView mProgressStatusTxt6;
    private ImageView mPointOne;
    private ImageView mPointTwo;
    private ImageView mPointThree;
    private ImageView mPointFour;
    private ImageView mPointFive;
    private ImageView mPointSix;
    private LinearLayout ll_channge_implementation;
    private LinearLayout ll_down_service;
    private TextView mSignUpTimeTxt;
    private TextView mStartTimeTxt;
    private TextView mEndTimeTxt;
    private TextView mFinishTimeTxt;//完工时间
    private TextView mCancelTopTxt;//取消原因模块的标题文本
    private TextView mPlatformTimeTxt;
    private TextView mPayTimeTxt;

    //客户信息模块
    private ShadowView mCustomerInfor;

    private TextView mCustomerName;
    private TextView mCustomerPhone;
    //发放保险模块
    private ShadowView mInsuranceInfor;
    private ShadowView mReceiveInsuranceInfor;
    private TextView mInsuranceCode;
    private TextView mInsuranceMoney;
    /**
     * 底部按钮
     */
    private BottomView mBottomView;
    private TextView mLeftOneTxt;
    private TextView mLeftTwoTxt;
    private TextView mBotParentRightTxt;
    private TextView mBotRightTxt;

    //进度activity
    private ShadowView mDoProgressMain;
    private ShadowView mProgressMain;
    private RecyclerView mProgressRecycleView;
    /**
     * 显示需求详情卡片
     */
    private ShadowView mCardViewDemandInfo;

    /**
     * Built once in initSelectTime and reused each time the implementation-time field is tapped.
     */
    private TimePickerView pvTime;

    /**
     * 封装网络请求的类
     */
    private OkHttpUtils instance;

    private ShadowView mCancelOrderShadow;
    private ShadowView mApplyLeaveShadow;
    private TextView tv_demand_apply_time;
    private TextView tv_demand_apply_status;
    private ImageView iv_leave_status;
    private TextView mCancelReasonTxt;
    private TextView mCancelOrderTimeTxt;
    /**
     * This is sent as the orderScheduleId query parameter of the detail request.
     */
    private int orderScheduleId;
    private ShadowView mLlfinish;
    private RelativeLayout rl_delete;//删除订单
    private RelativeLayout rl_service_detail;//服务详情
    private TextView tv_check_sop;//查看SOP
    /**
     * This is parsed with the pattern "yyyy年MM月dd日HH:mm", so it must follow that form.
     */
    private String arriveTime;

    private ImageView pay_pingtai_img;

    private TextView include_finish_tips;
    private TextView include_finish_time;
    private LinearLayout include_ll_finish_money;
    private ImageView include_iv_tips;
    private TextView include_tv_pay_money;

    private RelativeLayout ll_bg;
    private LinearLayout layout_change_time;
    private ImageView fanhui;

    private String id;
    private TextView tv_current_time;
    /**
     * This is a TextView, not an EditText. Tapping it opens the time picker, and the picker fills
     * it.
     */
    private TextView et_implement_time;
    private EditText et_change_reason;

    /**
     * Binds every view and attaches the click listeners. The time picker is built here, before the
     * listener that shows it, so pvTime is never null when tapped.
     */
    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.activity_demand_swiperefreshlayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The face flag is cleared before every pull-to-refresh reload. Reloading passes
                // false because the swipe indicator already shows progress, so no loading toast is
                // needed.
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
        // The two tab labels are fixed text, and the 自营 tab is always shown on this screen.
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
        // The second signup row starts hidden. Only the first row shows until something else makes
        // it visible.
        mProgressRlb.setVisibility(View.GONE);
        //需求详情
        mCardViewDemandInfo = findViewById(R.id.activity_demand_detail_rl_detail);
        // The card shadow is offset by 4dp, converted to pixels for the current screen density.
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
        // An ARGB value with alpha 00 makes the bottom bar fully transparent, so the content
        // behind it shows through.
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
        // The cancel reason starts hidden and stays hidden until it is shown again.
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

        et_implement_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden first so it does not cover the picker dialog. pvTime is
                // already built, because initSelectTime runs near the start of initView, before
                // this listener can fire.
                hideInput(MyYouXuanGdDetails.this, et_implement_time);
                pvTime.show();
            }
        });
        tv_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel only hides the overlay. The picked time and the typed reason stay in
                // their fields for the next time it opens.
                hideInput(MyYouXuanGdDetails.this, et_implement_time);
                ll_bg.setVisibility(View.GONE);
                layout_change_time.setVisibility(View.GONE);
            }
        });
        tv_youxuan_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The time is checked before the reason, so only one toast shows at a time.
                // TextUtils.isEmpty rejects only null or zero-length text, so a reason made only
                // of spaces passes.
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
                // The overlay is hidden as soon as the request is issued. The outcome is handled
                // elsewhere, not here.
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
        // The loading toast appears only when the caller asks for it. Refresh-driven loads skip
        // it.
        if (flagLoad) {
            ToastUtils.showLoadingToast(this);
        }
        // The shared OkHttpUtils instance is fetched again on each load rather than held from
        // creation.
        instance = OkHttpUtils.getInstance(this);
        String version = MyUtils.getAppVersion(this);

        // The query string is built by plain concatenation. With orderScheduleId 123 the tail
        // reads "?orderScheduleId=123&flag=0&content=wert&version=" followed by the app version.
        // The id is an int field, so it is 0 if never assigned.
        String urlDm = GlobalConstant.urlMyGongdanDetails +
                "?orderScheduleId=" + orderScheduleId + "&flag=0&content=wert&version=" + version;
        instance.get(urlDm, new MyYouXuanGdDetails.HttpDataCallBack(), true);
    }

    /**
     * 初始化选择时间的布局
     *
     */
    private void initSelectTime() {
        // 时间选择器 ，自定义对话框
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        // The picker opens on the current time, and its wheels stop at their ends instead of
        // wrapping. Tapping outside closes it, because it is cancelable.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        // 时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {

                // The current time is formatted to the minute and parsed back, which drops seconds
                // and milliseconds. For example 10:15:42.500 becomes 10:15:00.000, so a choice in
                // the current minute still passes the check below.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String currentDay = formatter.format(new Date(System.currentTimeMillis()));
                LogUtils.e(TAG, "//...详情 currentDay：" + currentDay);
                long chosenTime = 0;
                long currentMills = 0;
                try {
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
                // Any choice earlier than the start of the current minute is refused with a toast.
                // The field keeps its previous value in that case.
                if (chosenTime - currentMills < 0) {
                    ToastUtils.showDialogToast(MyYouXuanGdDetails.this, "时间请选择今天或今天以后");
                    return;
                }
                pvTime.getLabel();
                // The field holds "yyyy-MM-dd HH:mm" text, and the confirm button sends this exact
                // string as the new implementation time.
                et_implement_time.setText(getTime(date));

            }
        });

    }

    /**
     * A new SimpleDateFormat is made on each call. That class keeps mutable state and is not
     * thread-safe, so one instance is not shared between calls. The output is 16 characters down
     * to minutes, with no seconds, in the device's default time zone.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 日期和时间
        return format.format(date);
    }

}
