/*
 * Shows one service ticket from the engineer's side. It loads the ticket's detail from the server,
 * fills the views according to the service category, then changes the title, buttons and hint text
 * according to the ticket status. onCreate reads the access token and the ticket id. onResume,
 * pull-to-refresh, a confirm/reject result and a return from the agreement screen each call
 * initData, which parses the response into myBean and hands the status to ChangeStatus. For
 * agreement-stage statuses, ChangeStatus calls setPlan to overwrite the request fields with the
 * agreed plan. Click handlers read the fields that initData fills (myBean, ticketStatus,
 * serviceType, mDevicesBean), so they act on the most recently loaded detail.
 */
package com.elrevex.smb.newengineer.MyOrder.OrderTwo;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.DevicesBean;
import com.elrevex.smb.newengineer.Bean.MyOrderConsumerBean;
import com.elrevex.smb.newengineer.Bean.MyOrderDetailBean;
import com.elrevex.smb.newengineer.Bean.SummaryBean;
import com.elrevex.smb.newengineer.Bean.SupplementBean;
import com.elrevex.smb.newengineer.Bean.order.PossessFunction;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.MyOrder.OrderThree.CreateOrderNewActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.achuanxin.ChatActivity;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.myorder.MakeOffersActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.StringUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMMessage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailTwoActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page title; the layout's text stays until ChangeStatus sets a status-specific title.
     */
    private TextView title;
    private TextView orderNum;//工单号
    private TextView orderSignIn;//订单状态
    private TextView orderServiceType;//服务类型
    private TextView orderServiceDate;//接单日期
    private TextView publishServiceTime;//发布服务时间
    private TextView orderServicePlace;//地址
    private TextView orderBudget;//预算
    private TextView trainContentTV;//培训内容
    private TextView equipmentAll;//设备
    private LinearLayout trainContentLL;// 培训内容LL
    private TextView servicedRequireTV;//服务要求
    private TextView serviceRequire;// 服务要求内容
    /**
     * Main action button whose label and visibility depend on the status; onClick picks the action
     * from ticketStatus, not from the label shown.
     */
    private Button signUp;//操作按钮
    /**
     * Secondary button shown with the text "拒绝" only in the "工程师确认协议中" state; a click posts
     * isConfirmOrder "0".
     */
    private Button signCancel;//反对按钮
    private LinearLayout orderDetailExplainLL;//提示布局
    private LinearLayout contactEngineerLL;//联系客户
    private TextView orderDetailExplain;//说明
    private SwipeRefreshLayout swipeRefreshTwo;//刷新

    /**
     * Single Gson instance used for the response body, the supplement JSON, the plan JSON and the
     * device JSON; it is created in initView, before the first initData call.
     */
    private Gson gson;
    private Context mContext;
    /**
     * Quote panel; only the "报名中" case makes it visible, and no case hides it again.
     */
    private LinearLayout makeOfferLl;
    /**
     * Row that shows the engineer's existing quote, visible only when offerPrice is non-empty and
     * not "0".
     */
    private LinearLayout priceLl;
    /**
     * Quote button; its label and click path follow ismkPrice.
     */
    private TextView makePTv;
    private TextView mkprice;
    /**
     * Cancel-signup button, handled by cacelSign.
     */
    private TextView deleteTv;
    private LinearLayout contentLl;

    /**
     * Read once in onCreate; while it is empty, initData sends no request and the views keep their
     * layout defaults.
     */
    private String access_token;
    /**
     * Service name copied from the last successful load; the signUp branches test it with
     * contains() to choose the category tag passed to CreateOrderNewActivity, and it is null until
     * a load succeeds.
     */
    private String serviceType;
    /**
     * Detail of the last successful load, replaced on every refresh; setPlan, setTotalPrice,
     * setRevenue, contact, callPhone and the back handlers read it, and it is null before the
     * first success.
     */
    private MyOrderDetailBean myBean;
    private String ticketId;//工单Id
    /**
     * Status string of the last load; onClick and contact branch on it, and both do nothing while
     * it is null or empty.
     */
    private String ticketStatus;//工单状态
    /**
     * String form of the bean's offer price; "0" or an empty string is treated as no quote in the
     * "报名中" case.
     */
    private String offerPrice;
    /**
     * Value sent as isConfirmOrder: "1" after confirming, "0" after rejecting, "-1" before either.
     */
    private String isconfirmPass = "-1";//是否确认生成的协议0表示拒绝，1同意 -1什么都没干
    /**
     * Set by ChangeStatus: true when a quote already exists, so the quote button opens
     * MakeOffersActivity directly instead of running checkFunction first.
     */
    private boolean ismkPrice = false;//是否报价了
    /**
     * Device info parsed only in the "故障" branch of initData; the signUp branches pass its
     * terminal device as the "flag" extra when it is non-blank.
     */
    private DevicesBean mDevicesBean;//设备信息

    /**
     * Reads the token before the views are bound and stores the ticket id. The detail is not
     * loaded here: onResume follows onCreate, so the first load and every later return to this
     * screen go through initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_two);
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        mContext = OrderDetailTwoActivity.this;

        initView();
        initGetIntentData();
    }

    /**
     * Runs on every return to the screen, including coming back from MakeOffersActivity or
     * ChatActivity, so the quote and status shown are refetched. When offline, a network toast is
     * shown and the views keep their previous values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (NetUtils.isOpenNetwork(OrderDetailTwoActivity.this)) {
            initData();
        } else {
            ToastUtils.showToastNet(OrderDetailTwoActivity.this);
        }
    }

    /**
     * 拿到工单Id
     */
    private void initGetIntentData() {
        // Ticket id from the launching intent; it is sent with every request here and forwarded to
        // each screen started from this one.
        ticketId = getIntent().getStringExtra(Global.TICKET_ID);
    }


    /**
     * Binds every view field and registers this activity as the click listener. onClick then
     * dispatches on the view id among back, signUp, signCancel, contact, quote and delete.
     */
    private void initView() {
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        title = (TextView) findViewById(R.id.allTitleName);
        orderNum = (TextView) findViewById(R.id.orderNum);
        orderSignIn = (TextView) findViewById(R.id.orderSignIn);
        orderServiceType = (TextView) findViewById(R.id.orderServiceType);
        orderServiceDate = (TextView) findViewById(R.id.orderServiceDate);
        publishServiceTime = (TextView) findViewById(R.id.publishServiceTime);
        orderServicePlace = (TextView) findViewById(R.id.orderServicePlace);
        orderBudget = (TextView) findViewById(R.id.orderBudget);

        trainContentTV = (TextView) findViewById(R.id.trainContentTV);
        equipmentAll = (TextView) findViewById(R.id.equipmentAll);
        trainContentLL = (LinearLayout) findViewById(R.id.trainContentLL);

        servicedRequireTV = (TextView) findViewById(R.id.servicedRequireTV);
        serviceRequire = (TextView) findViewById(R.id.serviceRequire);
        signUp = (Button) findViewById(R.id.signUp);
        signCancel = (Button) findViewById(R.id.signCancel);
        orderDetailExplainLL = (LinearLayout) findViewById(R.id.orderDetailExplainLL);
        contactEngineerLL = (LinearLayout) findViewById(R.id.contactEngineerLL);
        orderDetailExplain = (TextView) findViewById(R.id.orderDetailExplain);
        swipeRefreshTwo = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshTwo);
        makeOfferLl = (LinearLayout) findViewById(R.id.activity_order_detail_two_makeofferLl);
        makePTv = (TextView) findViewById(R.id.activity_order_detail_two_price_btn);
        deleteTv = (TextView) findViewById(R.id.activity_order_detail_two_delete_btn);
        priceLl = (LinearLayout) findViewById(R.id.activity_order_detail_two_priceLl);
        mkprice = (TextView) findViewById(R.id.activity_order_detail_two_youPricesTv);
        contentLl = (LinearLayout) findViewById(R.id.activity_order_detail_contentLl);

        signUp.setOnClickListener(this);
        signCancel.setOnClickListener(this);
        contactEngineerLL.setOnClickListener(this);
        swipeRefreshTwo.setOnRefreshListener(this);

        makePTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);

        gson = new Gson();

    }

    private void initData() {
        // GETs the ticket detail with ticketId as a query parameter and the token as a header. The
        // loading toast is dismissed and the refresh spinner stopped in both callbacks, so a
        // manual or handler-triggered refresh ends whether the request fails or succeeds.
        if (!TextUtils.isEmpty(access_token)) {
            //加载
            ToastUtils.showLoadingToast(OrderDetailTwoActivity.this);
            OkHttpUtils.get().url("https://api.service.example/ticket/v3/myDetail")
                    .addParams(Global.TICKET_ID, ticketId)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network failure only shows a tip; myBean and the views keep the previous
                    // load's values.
                    AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    //取消加载
                    ToastUtils.dismissLoadingToast();
                    if (swipeRefreshTwo.isRefreshing()) {
                        swipeRefreshTwo.setRefreshing(false);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("==OrderDetailTwo", response);
                    if (swipeRefreshTwo.isRefreshing()) {
                        swipeRefreshTwo.setRefreshing(false);
                    }
                    //取消加载
                    ToastUtils.dismissLoadingToast();
                    LogUtils.MyLogE("===success我的订单的工程工程师确认订单详细信息:" + response);
                    JSONObject orderDetailJSO = null;

                    try {
                        // Only a result equal to Global.SUCCESS updates the screen; any other
                        // result leaves the views unchanged and shows no message.
                        orderDetailJSO = new JSONObject(response);
                        String result = orderDetailJSO.optString(Global.RESULT);//数据返回结果
                        if (Global.SUCCESS.equals(result)) {
                            if (orderDetailJSO.optString(Global.BODY) != null) {
                                // The body string is parsed into a new MyOrderDetailBean that
                                // replaces the previous one, so the fields below always come from
                                // this response.
                                myBean = gson.fromJson(orderDetailJSO.optString(Global.BODY), MyOrderDetailBean.class);
                                //-----------------------------------------------------------工单号
                                orderNum.setText(myBean.getTicketNo());
                                //-----------------------------------------------------------订单状态
                                orderSignIn.setText(myBean.getTicketStatus());
                                //------------------------------------------------------------服务类型
                                serviceType = myBean.getServiceName();//需要一个全局
                                orderServiceType.setText(serviceType);
                                //------------------------------------------------------------日期
                                //截取字段
                                orderServiceDate.setText(StringUtils.substring16(myBean.getCreatDate()));
                                //------------------------------------------------------------
                                // 安装
                                if (myBean.getServiceName().contains("安装")) {
                                    trainContentTV.setText("设备:");
                                    // Only this branch treats an empty supplement like a missing
                                    // one; the others below test only for null.
                                    if (com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getSupplementJson())) {
                                        trainContentLL.setVisibility(View.GONE);
                                        servicedRequireTV.setText("服务内容:");
                                    } else {
                                        trainContentLL.setVisibility(View.VISIBLE);
                                        try {
                                            trainContentTV.setText("设备:");
                                            servicedRequireTV.setText("服务要求:");
                                            // Supplement JSON passes through replaceAllDataFirst
                                            // before Gson parses it. A JsonSyntaxException is
                                            // swallowed, so the device text keeps its previous
                                            // value.
                                            String replaceAllDataFirstS = StringUtils.replaceAllDataFirst(myBean.getSupplementJson());
                                            DevicesBean devicesBean = gson.fromJson(replaceAllDataFirstS, DevicesBean.class);
                                            equipmentAll.setText(devicesBean.getDevices());
                                        } catch (JsonSyntaxException e) {

                                        }
                                    }
                                    serviceRequire.setText(myBean.getServiceContent());
                                } else if (myBean.getServiceName().contains("故障")) {
                                    trainContentTV.setText("设备:");
                                    // An empty supplement string reaches the else branch; Gson
                                    // returns null for empty input, which the mDevicesBean null
                                    // check below covers.
                                    if (myBean.getSupplementJson() == null) {
                                        trainContentLL.setVisibility(View.GONE);
                                        servicedRequireTV.setText("服务内容:");
                                    } else {
                                        trainContentLL.setVisibility(View.VISIBLE);
                                        servicedRequireTV.setText("服务要求:");
                                        try {
                                            LogUtils.MyLogE("==设备信息11===" + myBean.getSupplementJson());
                                            String replaceAllDataFirstS = StringUtils.replaceAllDataFirst(myBean.getSupplementJson());
                                            LogUtils.MyLogE("==设备信息22===" + replaceAllDataFirstS);
                                            // Kept in the field rather than a local so the signUp
                                            // click can forward the terminal device to
                                            // CreateOrderNewActivity.
                                            mDevicesBean = gson.fromJson(replaceAllDataFirstS, DevicesBean.class);
                                            if (mDevicesBean != null) {
                                                LogUtils.MyLogE("==设备信息===" + mDevicesBean.getDevices());
                                                // Devices text is preferred; the terminal device is
                                                // the fallback. When both are null or empty, the
                                                // device text is left unchanged.
                                                if (mDevicesBean.getDevices() != null && mDevicesBean.getDevices().length() > 0) {
                                                    equipmentAll.setText(mDevicesBean.getDevices());
                                                } else {
                                                    if (mDevicesBean.getTerminalDevice() != null && mDevicesBean.getTerminalDevice().length() > 0) {
                                                        equipmentAll.setText(mDevicesBean.getTerminalDevice());
                                                    }
                                                }

                                            }
                                        } catch (JsonSyntaxException e) {

                                        }
                                    }
                                    serviceRequire.setText(myBean.getServiceContent());
                                } else if (myBean.getServiceName().contains("巡检")) {
                                    // Both labels are set before the null check, so an inspection
                                    // ticket without a supplement still gets the inspection
                                    // requirement label.
                                    trainContentTV.setText("设备:");
                                    servicedRequireTV.setText("巡检范围和要求:");
                                    if (myBean.getSupplementJson() == null) {
                                        trainContentLL.setVisibility(View.GONE);
                                    } else {
                                        trainContentLL.setVisibility(View.VISIBLE);
                                        try {
                                            String replaceAllDataFirstS = StringUtils.replaceAllDataFirst(myBean.getSupplementJson());
                                            DevicesBean devicesBean = gson.fromJson(replaceAllDataFirstS, DevicesBean.class);
                                            if (devicesBean != null) {
                                                equipmentAll.setText(devicesBean.getDevices());

                                            }
                                        } catch (JsonSyntaxException e) {

                                        }

                                    }
                                    serviceRequire.setText(myBean.getServiceContent());
                                } else if (myBean.getServiceName().contains("售前")) {
                                    // Pre-sales tickets have no device row; only the service
                                    // content is shown.
                                    servicedRequireTV.setText("服务内容:");
                                    trainContentLL.setVisibility(View.GONE);
                                    serviceRequire.setText(myBean.getServiceContent());
                                } else if (myBean.getServiceName().contains("远程")) {
                                    // Remote tickets are handled the same way as pre-sales: device
                                    // row hidden, service content shown.
                                    servicedRequireTV.setText("服务内容:");
                                    trainContentLL.setVisibility(View.GONE);
                                    serviceRequire.setText(myBean.getServiceContent());
                                } else if (myBean.getServiceName().contains("培训")) {
                                    // The training branch does not change trainContentLL's
                                    // visibility, so the row keeps whatever state it had from the
                                    // layout or an earlier load.
                                    trainContentTV.setText("培训内容:");
                                    servicedRequireTV.setText("培训要求:");
                                    if (myBean.getSupplementJson() != null) {
                                        try {
                                            String replaceAllDataFirstS = StringUtils.replaceAllDataFirst(myBean.getSupplementJson());
                                            SupplementBean supplementBean = gson.fromJson(replaceAllDataFirstS, SupplementBean.class);
                                            equipmentAll.setText(supplementBean.getSupplement());
                                        } catch (JsonSyntaxException e) {

                                        }
                                    }
                                    serviceRequire.setText(myBean.getServiceContent());
                                } else if (myBean.getServiceName().contains("其它") || myBean.getServiceName().contains("其他")) {
                                    trainContentTV.setText("服务内容:");
                                    servicedRequireTV.setText("服务要求:");
                                    if (myBean.getSupplementJson() != null) {
                                        try {
                                            String replaceAllDataFirstS = StringUtils.replaceAllDataFirst(myBean.getSupplementJson());
                                            SupplementBean supplementBean = gson.fromJson(replaceAllDataFirstS, SupplementBean.class);
                                            if (supplementBean.getSupplement() != null) {
                                                if (supplementBean.getSupplement().equals(myBean.getServiceContent())) {
                                                    trainContentLL.setVisibility(View.GONE);
                                                } else {
                                                    equipmentAll.setText(supplementBean.getSupplement());
                                                }
                                            }
                                        } catch (JsonSyntaxException e) {

                                        }
                                    }
                                    serviceRequire.setText(myBean.getServiceContent());
                                }

                                //发布服务时间
                                if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getIsEmergent())) {
                                    if (myBean.getIsEmergent().equals("1")) {
                                        publishServiceTime.setText("紧急");
                                    } else {
                                        publishServiceTime.setText(StringUtils.substring10(myBean.getServiceDate()));
                                    }
                                } else {
                                    publishServiceTime.setText(StringUtils.substring10(myBean.getServiceDate()));
                                }
                                // Remote and pre-sales tickets show their category word in the
                                // place field instead of a location; all other tickets show
                                // getServiceLocation.
                                if (myBean.getServiceName().contains("远程")) {
                                    orderServicePlace.setText("远程");
                                } else if (myBean.getServiceName().contains("售前")) {
                                    orderServicePlace.setText("售前");
                                } else {
                                    orderServicePlace.setText(myBean.getServiceLocation());
                                }
                                //报价
                                //状态
                                ticketStatus = myBean.getTicketStatus();
                                offerPrice = myBean.getOfferPrice() + "";

                                // Status handling is skipped for a null or empty status, so
                                // buttons and title keep their previous state in that case.
                                if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(ticketStatus)) {//判空
                                    ChangeStatus(ticketStatus, myBean.getSecondStatusText());//改变状态
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A body that is not valid JSON is only logged; the screen keeps its
                        // previous content.
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Writes the ticket total into orderBudget with at least two decimals by padding the string,
     * with no rounding. "120" becomes "120.00", "120.5" becomes "120.50", and "120.55" or
     * "120.555" stay as they are. Used for statuses where no agreement exists yet.
     */
    public void setTotalPrice(){
        if(!com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getTotalprice()+"")){
            String totalprice=myBean.getTotalprice()+"";
            if(!totalprice.contains(".")){
                orderBudget.setText(totalprice+".00");
            }else if((totalprice.substring(totalprice.indexOf(".")+1)).length()==1){
                orderBudget.setText(totalprice+"0");
            }else{
                orderBudget.setText(totalprice);
            }
        }
    }

    /**
     * Same padding rule as setTotalPrice but from getRevenue, so an agreement-stage status shows
     * revenue in orderBudget where earlier statuses show the total price. For example, "800"
     * becomes "800.00".
     */
    public void setRevenue(){
        if(!com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getRevenue())){
            String revenue=myBean.getRevenue()+"";
            if(!revenue.contains(".")){
                orderBudget.setText(revenue+".00");
            }else if((revenue.substring(revenue.indexOf(".")+1)).length()==1){
                orderBudget.setText(revenue+"0");
            }else{
                orderBudget.setText(revenue);
            }
        }
    }


    /**
     * 根据工单状态的不同改变事件与提示
     *
     * @param ticketStatus
     * @param secondStatusText
     */
    private void ChangeStatus(String ticketStatus,String secondStatusText) {
        // Re-enabled first because the "已选择" case disables it; without this a refresh into another
        // status would leave the button dead. Other visibility changes are not reset here, so a
        // view changed for one status stays that way until another case sets it.
        signUp.setEnabled(true);//激活可以点击

        if (ticketStatus == null) {
            return;
        }
        // Statuses with no case below change nothing apart from the enabled flag set above.
        switch (ticketStatus) {

            // Signup state: the signup button is hidden and the quote panel takes its place; the
            // status text is colored green.
            case "报名中"://报价
                title.setText("需求报名中");
                signUp.setText("您已报名");
                signUp.setVisibility(View.GONE);
                makeOfferLl.setVisibility(View.VISIBLE);
                orderSignIn.setTextColor(getResources().getColor(R.color.greendrepbg));//颜色

                // A non-empty price other than "0" counts as an existing quote and is padded like
                // setTotalPrice, so "300" shows as "300.00" and "300.5" as "300.50". ismkPrice
                // then sends the quote button straight to MakeOffersActivity.
                if (!TextUtils.isEmpty(offerPrice) && !offerPrice.equals("0")) {//修改报价
                    priceLl.setVisibility(View.VISIBLE);
                    mkprice.setText(offerPrice);
                    if(!offerPrice.contains(".")){
                        mkprice.setText(offerPrice+".00");
                    }else if((offerPrice.substring(offerPrice.indexOf(".")+1)).length()==1){
                        mkprice.setText(offerPrice+"0");
                    }else{
                        mkprice.setText(offerPrice);
                    }
                    makePTv.setText("查看及修改报价");
                    ismkPrice = true;
                } else {//给客户报价
                    priceLl.setVisibility(View.GONE);
                    makePTv.setText("给客户报价");
                    ismkPrice = false;
                }

                setTotalPrice();
                break;

            // Another engineer was chosen: the button stays visible but disabled, and the quote
            // button is removed.
            case "已选择":
                title.setText("订单已被抢");
                signUp.setText("已被抢");
                signUp.setEnabled(false);
                orderSignIn.setTextColor(getResources().getColor(R.color.color_yellow));
                makePTv.setVisibility(View.GONE);
                setTotalPrice();
                break;

            // This engineer was chosen; the button becomes INVISIBLE, which keeps its space in the
            // layout, and a hint explains that an agreement comes next.
            case "被选中":
                title.setText("您已被选中");
                signUp.setVisibility(View.INVISIBLE);
                orderDetailExplainLL.setVisibility(View.VISIBLE);
                orderDetailExplain.setText("•您已被客户选中为项目的服务工程师，下一步是生成服务协议。\n•客户正在选择生成服务协议的方法，请保持与客户的联系和沟通。");
                orderSignIn.setTextColor(getResources().getColor(R.color.color_yellow));
                makePTv.setVisibility(View.GONE);
                setTotalPrice();
                break;

            // The same status covers two situations. When secondStatusText is "客户拒绝了协议", the
            // customer rejected the engineer's agreement, so the page offers regeneration and
            // shows the revenue and plan from that agreement. Otherwise it is the first generation
            // and shows the total price. In the rejected branch the title is not set, so it keeps
            // its previous text.
            case "工程师生成协议中":
                if("客户拒绝了协议".equals(secondStatusText)){
                    signUp.setText("重新生成协议");
                    signUp.setVisibility(View.VISIBLE);
                    orderDetailExplainLL.setVisibility(View.VISIBLE);
                    orderDetailExplain.setText("客户不同意您生成的协议，请沟通后重新生成协议！");
                    orderSignIn.setTextColor(getResources().getColor(R.color.greendrepbg));
                    makePTv.setVisibility(View.GONE);
                    setRevenue();
                    setPlan();
                }else{
                    // In both branches signUp routes to CreateOrderNewActivity with request code
                    // 10 through onClick's "工程师生成协议中" case.
                    title.setText("协议待生成");
                    signUp.setText("生成协议");
                    signUp.setEnabled(true);
                    makePTv.setVisibility(View.GONE);

                    orderDetailExplainLL.setVisibility(View.VISIBLE);
                    signUp.setVisibility(View.VISIBLE);
                    orderDetailExplain.setText("•客户选择由你来生成服务协议，请尽快按双方约定好的服务细节和价格，生成服务协议。");
                    orderSignIn.setTextColor(getResources().getColor(R.color.greendrepbg));
                    makePTv.setVisibility(View.GONE);
                    setTotalPrice();
                }
                break;
            // The customer is drafting the agreement, so the engineer has no action and both
            // buttons are removed.
            case "客户生成协议中":
                title.setText("协议待客户生成");
                signUp.setVisibility(View.INVISIBLE);
                signCancel.setVisibility(View.GONE);
                orderDetailExplainLL.setVisibility(View.VISIBLE);
                orderDetailExplain.setText("•客户正在生成服务协议，请耐心等待并和客户保持沟通!");
                orderSignIn.setTextColor(getResources().getColor(R.color.greendrepbg));
                makePTv.setVisibility(View.GONE);
                setTotalPrice();
                break;
            // An agreement exists, so revenue and the plan replace the request values shown.
            case "客户确认协议中":
                title.setText("协议待确认");
                signUp.setVisibility(View.INVISIBLE);
                orderDetailExplainLL.setVisibility(View.VISIBLE);
                orderDetailExplain.setText("•客户正在确认服务协议，请耐心等待并和客户保持沟通。");
                orderSignIn.setTextColor(getResources().getColor(R.color.greendrepbg));
                makePTv.setVisibility(View.GONE);
                setRevenue();
                setPlan();
                break;
            // Waiting for the customer's escrow payment: both buttons are invisible and the plan
            // and revenue are displayed.
            case "等待托管服务费":
                title.setText("等待客户托管服务费");
                signUp.setVisibility(View.INVISIBLE);
                signCancel.setVisibility(View.INVISIBLE);
                orderDetailExplainLL.setVisibility(View.VISIBLE);
                orderDetailExplain.setText("•客户正在托管服务费，请耐心等待并和客户保持沟通。");
                orderSignIn.setTextColor(getResources().getColor(R.color.greendrepbg));
                makePTv.setVisibility(View.GONE);
                setRevenue();
                setPlan();
                break;
            // The only status that shows both buttons: signUp confirms the customer's agreement
            // and signCancel rejects it, each after a confirmation dialog.
            case "工程师确认协议中":
                title.setText("确认协议");
                signUp.setText("确认");
                signUp.setVisibility(View.VISIBLE);
                signCancel.setVisibility(View.VISIBLE);
                signCancel.setText("拒绝");
                orderDetailExplainLL.setVisibility(View.VISIBLE);
                orderDetailExplain.setText("•客户已生成服务协议，请务必确认服务细节和服务费是否与双方协商的一致，检查无误后，请尽快确认服务协议。");
                orderSignIn.setTextColor(getResources().getColor(R.color.greendrepbg));
                makePTv.setVisibility(View.GONE);
                setRevenue();
                setPlan();

                break;


        }
    }

    /**
     * plan 处理方式 服务工程师确认订单详情
     */
    private void setPlan() {
        // Overwrites the displayed request fields with the agreed plan. The plan JSON goes through
        // replaceAllDataSecond, not the replaceAllDataFirst used for supplements, before parsing
        // into SummaryBean. Categories are matched in the same order as in initData. Each field is
        // overwritten only when its plan value is non-null, so missing plan values leave the
        // request values from initData. A JsonSyntaxException leaves everything as it was.
        SummaryBean summaryBean = null;
        if (myBean.getServiceName().contains("安装")) {
            if (com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getPlan())) {
                trainContentLL.setVisibility(View.GONE);
            } else {
                trainContentLL.setVisibility(View.VISIBLE);
                try {
                    String replaceAllDataSecondS = StringUtils.replaceAllDataSecond(myBean.getPlan());

                    summaryBean = gson.fromJson(replaceAllDataSecondS, SummaryBean.class);
                    equipmentAll.setText(summaryBean.getDevices());

                    if (summaryBean.getRegion() != null) {
                        // Place becomes region and detail address joined with one space, replacing
                        // the location set in initData.
                        orderServicePlace.setText(summaryBean.getRegion() + " " + summaryBean.getDetailAddress());
                    }
                    if (summaryBean.getRequirement() != null) {
                        serviceRequire.setText(summaryBean.getRequirement());
                    }
                    if (summaryBean.getServiceTime() != null) {
                        publishServiceTime.setText(summaryBean.getServiceTime());
                    }

                } catch (JsonSyntaxException e) {
                }
            }

        } else if (myBean.getServiceName().contains("故障")) {
            if (com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getPlan())) {
                trainContentLL.setVisibility(View.GONE);
            } else {
                trainContentLL.setVisibility(View.VISIBLE);
                try {
                    String replaceAllDataSecondS = StringUtils.replaceAllDataSecond(myBean.getPlan());
                    summaryBean = gson.fromJson(replaceAllDataSecondS, SummaryBean.class);
                    // Blank devices text (only whitespace) falls back to the terminal device,
                    // matching the fallback initData uses for this category.
                    if (summaryBean.getDevices() != null && summaryBean.getDevices().trim().length() > 0) {
                        equipmentAll.setText(summaryBean.getDevices());
                    } else {
                        if (summaryBean.getTerminalDevice() != null) {
                            equipmentAll.setText(summaryBean.getTerminalDevice());
                        }
                    }
                    if (summaryBean.getRegion() != null) {
                        orderServicePlace.setText(summaryBean.getRegion() + " " + summaryBean.getDetailAddress());
                    }
                    if (summaryBean.getRequirement() != null) {
                        serviceRequire.setText(summaryBean.getRequirement());
                    }
                    if (summaryBean.getServiceTime() != null) {
                        publishServiceTime.setText(summaryBean.getServiceTime());
                    }
                } catch (JsonSyntaxException e) {

                }
            }


        } else if (myBean.getServiceName().contains("巡检")) {
            if (com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getPlan())) {
                trainContentLL.setVisibility(View.GONE);
            } else {
                trainContentLL.setVisibility(View.VISIBLE);

                try {
                    String replaceAllDataSecondS = StringUtils.replaceAllDataSecond(myBean.getPlan());
                    summaryBean = gson.fromJson(replaceAllDataSecondS, SummaryBean.class);

                    if (summaryBean.getDevices() != null) {
                        equipmentAll.setText(summaryBean.getDevices());
                    }
                    if (summaryBean.getRegion() != null) {
                        orderServicePlace.setText(summaryBean.getRegion() + " " + summaryBean.getDetailAddress());
                    }
                    if (summaryBean.getRequirement() != null) {
                        serviceRequire.setText(summaryBean.getRequirement());
                    }
                    if (summaryBean.getServiceTime() != null) {
                        publishServiceTime.setText(summaryBean.getServiceTime());
                    }

                } catch (JsonSyntaxException e) {

                }
            }

        } else if (myBean.getServiceName().contains("售前")) {

            // Hidden before the plan check, so a pre-sales ticket never shows the device row
            // whether or not a plan exists.
            trainContentLL.setVisibility(View.GONE);

            if (com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getPlan())) {
                trainContentLL.setVisibility(View.GONE);
            } else {
                try {
                    String replaceAllDataSecondS = StringUtils.replaceAllDataSecond(myBean.getPlan());
                    summaryBean = gson.fromJson(replaceAllDataSecondS, SummaryBean.class);
                    if (summaryBean.getRequirement() != null) {
                        serviceRequire.setText(summaryBean.getRequirement());
                    }
                    if (summaryBean.getServiceTime() != null) {
                        publishServiceTime.setText(summaryBean.getServiceTime());
                    }

                } catch (JsonSyntaxException e) {

                }
            }


        } else if (myBean.getServiceName().contains("远程")) {
            // As with pre-sales, remote tickets take only the requirement and service time from
            // the plan.
            trainContentLL.setVisibility(View.GONE);
            if (com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getPlan())) {
                trainContentLL.setVisibility(View.GONE);
            } else {

                try {
                    String replaceAllDataSecondS = StringUtils.replaceAllDataSecond(myBean.getPlan());
                    summaryBean = gson.fromJson(replaceAllDataSecondS, SummaryBean.class);
                    if (summaryBean.getRequirement() != null) {
                        serviceRequire.setText(summaryBean.getRequirement());
                    }
                    if (summaryBean.getServiceTime() != null) {
                        publishServiceTime.setText(summaryBean.getServiceTime());
                    }
                } catch (JsonSyntaxException e) {

                }
            }

        } else if (myBean.getServiceName().contains("培训")) {
            // For training, the plan's supplement fills the content row and the region fills the
            // place.
            if (com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getPlan())) {
                trainContentLL.setVisibility(View.GONE);
            } else {
                trainContentLL.setVisibility(View.VISIBLE);
                try {
                    String replaceAllDataSecondS = StringUtils.replaceAllDataSecond(myBean.getPlan());
                    summaryBean = gson.fromJson(replaceAllDataSecondS, SummaryBean.class);
                    if (summaryBean.getRegion() != null) {
                        orderServicePlace.setText(summaryBean.getRegion() + " " + summaryBean.getDetailAddress());
                    }
                    if (summaryBean.getRequirement() != null) {
                        serviceRequire.setText(summaryBean.getRequirement());
                    }
                    if (summaryBean.getServiceTime() != null) {
                        publishServiceTime.setText(summaryBean.getServiceTime());
                    }
                    if (summaryBean.getSupplement() != null) {
                        equipmentAll.setText(summaryBean.getSupplement());
                    }
                } catch (JsonSyntaxException e) {

                }

            }

        } else if (myBean.getServiceName().contains("其它") || myBean.getServiceName().contains("其他")) {
            // For other services, the row stays visible unless the supplement duplicates the
            // requirement or is empty.
            if (com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getPlan())) {
                trainContentLL.setVisibility(View.GONE);
            } else {
                trainContentLL.setVisibility(View.VISIBLE);
                try {
                    String replaceAllDataSecondS = StringUtils.replaceAllDataSecond(myBean.getPlan());
                    summaryBean = gson.fromJson(replaceAllDataSecondS, SummaryBean.class);
                    if (summaryBean.getRegion() != null) {
                        orderServicePlace.setText(summaryBean.getRegion() + " " + summaryBean.getDetailAddress());
                    }
                    if (summaryBean.getRequirement() != null) {
                        serviceRequire.setText(summaryBean.getRequirement());
                    }
                    if (summaryBean.getServiceTime() != null) {
                        publishServiceTime.setText(summaryBean.getServiceTime());
                    }
                    if (summaryBean.getSupplement() != null) {
                        // 补充内容与要求相同或为空时隐藏
                        if (summaryBean.getSupplement().equals(summaryBean.getRequirement())) {
                            equipmentAll.setText(summaryBean.getSupplement());
                            trainContentLL.setVisibility(View.GONE);
                        }
                        if (summaryBean.getSupplement().equals("")) {
                            equipmentAll.setText(summaryBean.getSupplement());
                            trainContentLL.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonSyntaxException e) {

                }

            }

        }
    }

    /**
     * Stores the current status under Global.ORDERTHREEISREFRESHfour before leaving; the back
     * arrow in onClick does the same, so both exits record it. Nothing is stored when no load has
     * succeeded.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (myBean != null) {
            ShareUtils.setString(this, Global.ORDERTHREEISREFRESHfour, myBean.getTicketStatus());
        }
    }

    /**
     * Dispatches on the clicked view's id; every action that needs loaded data checks ticketStatus
     * or ismkPrice, which initData and ChangeStatus set.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_order_detail_two_delete_btn://取消报名
                cacelSign();
                break;
            case R.id.activity_order_detail_two_price_btn://点击跳转到报价页面
                // ismkPrice false means no quote yet, so the server is asked first whether the
                // customer can see quotes; checkFunction then shows a dialog and opens
                // MakeOffersActivity from its positive button.
                if (!ismkPrice) {//未报价时先检测

                    checkFunction();


                } else {
                    intent = new Intent(OrderDetailTwoActivity.this, MakeOffersActivity.class);
                    intent.putExtra(Global.TICKET_ID, ticketId);
                    startActivity(intent);
                }
                break;
            // Same status write as onBackPressed, then finish; the write is skipped while myBean
            // is null.
            case R.id.backTo:
                if (myBean != null) {
                    ShareUtils.setString(this, Global.ORDERTHREEISREFRESHfour, myBean.getTicketStatus());
                }
                finish();
                break;
            case R.id.contactEngineerLL://联系客户
                contact();
                break;
            case R.id.signCancel://拒绝生成的协议
                // Rejecting needs a second tap on the dialog's confirm button; cancel only closes
                // the dialog.
                DialogUtils.setAlertDialog(OrderDetailTwoActivity.this, "温馨提示", "不同意客户生成的服务协议，拒绝此服务协议？", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isconfirmPass = "0";
                        createOrNotHttp(isconfirmPass);
                    }
                });
                break;
            // The action depends on the loaded status; statuses without a case below do nothing.
            case R.id.signUp:
                if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(ticketStatus)) {
                    switch (ticketStatus) {
                        //工程师确认生成的协议
                        case "工程师确认协议中":
                            DialogUtils.setAlertDialog(OrderDetailTwoActivity.this, "温馨提示", "同意客户生成的服务协议，确认此服务协议？", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            }, "确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    isconfirmPass = "1";
                                    createOrNotHttp(isconfirmPass);
                                }
                            });

                            break;
                        case "工程师生成协议中"://帮忙生成
                            // Opens agreement creation with the whole bean. Install, fault and
                            // inspection map to the tag "anzhuang", pre-sales and remote to
                            // "shouqian", training to "peixun", and other to "qita". Request code
                            // 10 makes onActivityResult refresh this screen on RESULT_OK.
                            intent = new Intent(OrderDetailTwoActivity.this, CreateOrderNewActivity.class);

                            intent.putExtra("bean", myBean);
                            intent.putExtra("threeFragment", "in");
                            // 服务内容：anzhuang、shouqian、peixun、qita
                            if (serviceType.contains("安装") || serviceType.contains("故障") || serviceType.contains("巡检")) {
                                intent.putExtra("zongbiaoqian", "anzhuang");
                                // mDevicesBean is only filled by the fault branch of initData, so
                                // "flag" is sent only for a fault ticket with a non-blank terminal
                                // device.
                                if(mDevicesBean!=null&&mDevicesBean.getTerminalDevice()!=null&&mDevicesBean.getTerminalDevice().trim().length()>0){
                                    intent.putExtra("flag",mDevicesBean.getTerminalDevice());
                                }

                            } else if (serviceType.contains("售前") || serviceType.contains("远程")) {
                                intent.putExtra("zongbiaoqian", "shouqian");
                            } else if (serviceType.contains("培训")) {
                                intent.putExtra("zongbiaoqian", "peixun");
                            } else if (serviceType.contains("其它") || serviceType.contains("其他")) {
                                intent.putExtra("zongbiaoqian", "qita");
                            }

                            // Passed as the string "false", not a boolean, marking this as the
                            // first generation.
                            intent.putExtra("IsOrNotCreateOrderAgain", "false");//判断是否是重新生成订单，比如拒绝
                            intent.putExtra(Global.TICKET_ID, ticketId);
                            startActivityForResult(intent, 10);//生成协议
                            break;

                        case "客户确认协议中"://协议中
                            // Same extras as the generation branch except IsOrNotCreateOrderAgain
                            // is "true" and the request code is 16, which onActivityResult also
                            // accepts.
                            intent = new Intent(OrderDetailTwoActivity.this, CreateOrderNewActivity.class);

                            intent.putExtra("bean", myBean);
                            LogUtils.MyLogE("====穿进去的数据=:" + myBean.getSupplementJson());
                            intent.putExtra("threeFragment", "in");
                            // 服务内容：anzhuang、shouqian、peixun、qita
                            if (serviceType.contains("安装") || serviceType.contains("故障") || serviceType.contains("巡检")) {
                                intent.putExtra("zongbiaoqian", "anzhuang");
                                if(mDevicesBean!=null&&mDevicesBean.getTerminalDevice()!=null&&mDevicesBean.getTerminalDevice().trim().length()>0){
                                    intent.putExtra("flag",mDevicesBean.getTerminalDevice());
                                }

                            } else if (serviceType.contains("售前") || serviceType.contains("远程")) {
                                intent.putExtra("zongbiaoqian", "shouqian");
                            } else if (serviceType.contains("培训")) {
                                intent.putExtra("zongbiaoqian", "peixun");
                            } else if (serviceType.contains("其它") || serviceType.contains("其他")) {
                                intent.putExtra("zongbiaoqian", "qita");
                            }

                            intent.putExtra("IsOrNotCreateOrderAgain", "true");//判断是否是重新生成订单，比如拒绝
                            intent.putExtra(Global.TICKET_ID, ticketId);
                            startActivityForResult(intent, 16);//重新生成协议
                            break;
                    }

                }
                break;

        }

    }


    /**
     * 取消报名
     */
    private void cacelSign() {
        // Cancels this engineer's signup by GET with the ticket id, token and content type all as
        // query parameters. On success it finishes the activity and shows a centered toast. Any
        // other result does nothing visible.
        OkHttpUtils.get().url("https://api.service.example/server/ticketSignUp/cancelSignUp")
                .addParams(Global.TICKET_ID, ticketId)
                .addParams(Global.ACCESS_TOKEN, access_token)
                .addParams(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject canceljso = null;
                        try {
                            canceljso = new JSONObject(response);
                            String reslut = canceljso.optString(Global.RESULT);
                            if (reslut.equals(Global.SUCCESS)) {
                                finish();
                                ToastUtils.setCenter(OrderDetailTwoActivity.this, "取消成功");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    //检测对方APP版本是否支持查看报价，并提示
    private void checkFunction() {
        // Asks the server whether the customer's app can display quotes. Either answer leads to a
        // dialog whose positive button opens MakeOffersActivity with the ticket id; only the title
        // and message differ. A non-success result shows nothing.
        OkHttpUtils.get().url("https://api.service.example/server/checkVersion/checkOfferVersion")
                .addParams(Global.TICKET_ID, ticketId)
                .addParams(Global.ACCESS_TOKEN, access_token)
                .addParams(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jso = null;
                        try {
                            jso = new JSONObject(response);
                            String result = jso.optString(Global.RESULT);
                            String body = jso.optString(Global.BODY);
                            if (result.equals(Global.SUCCESS)) {

                                //成功
                                PossessFunction possessFunction = new Gson().fromJson(body, PossessFunction.class);
                                String isPossessFunction = possessFunction.getIsPossessFunction();
                                // Only the exact string "true" picks the informational dialog;
                                // null or any other value picks the warning.
                                if (isPossessFunction != null && isPossessFunction.equals("true")) {
                                    // true对方能看到报价，提示报价不是必须
                                    AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailTwoActivity.this);
                                    builder.setTitle("温馨提示");
                                    builder.setMessage("此项不是必须,你也可以接受客户价格。\n如果对客户的价格有异议,请务必和客户\n进行充分沟通后,再提出自己的报价");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intent = new Intent(OrderDetailTwoActivity.this, MakeOffersActivity.class);
                                            intent.putExtra(Global.TICKET_ID, ticketId);
                                            startActivity(intent);
                                            dialog.dismiss();

                                        }
                                    });

                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            dialog.dismiss();

                                        }
                                    });
                                    // The response can arrive after the activity has started
                                    // finishing, and showing a dialog then would fail, so it is
                                    // shown only while the activity is live.
                                    if(!activity.isFinishing()){
                                        builder.show();
                                    }

                                } else {
                                    // false对方版本过低看不到报价，提示后可继续报价
                                    AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailTwoActivity.this);
                                    builder.setTitle("警告");
                                    SpannableString spannableString=new SpannableString("检测到对方APP版本过低,因此不能看到您的报价,是否继续进行报价?\n\n温馨提示:您可以直接和客户联系报出您的价格,多沟通更利于被选择哦～");
                                    RelativeSizeSpan timeSizeSpan = new RelativeSizeSpan(0.8f);
                                    // The message text from offset 34 to its end is drawn at 0.8
                                    // of the normal size.
                                    spannableString.setSpan(timeSizeSpan, 34, spannableString.length(),  android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                                    builder.setMessage(spannableString);
                                    builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(OrderDetailTwoActivity.this, MakeOffersActivity.class);
                                            intent.putExtra(Global.TICKET_ID, ticketId);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    });

                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            dialog.dismiss();
                                        }
                                    });
                                    if(!activity.isFinishing()){
                                        builder.show();
                                    }

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * 联系客户弹窗：打电话或IM聊天
     */
    private void contact() {
        // Opens the contact popup only after a status has loaded. setPopWindow must run first,
        // because the popup's views are looked up through popview, which the base class provides.
        if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(ticketStatus)) {
            setPopWindow(R.layout.popup_contact_ta);
            TextView phone_number = (TextView) popview.findViewById(R.id.popup_contact_ta_phone_number);
            TextView ta_hx = (TextView) popview.findViewById(R.id.popup_contact_ta_hx);
            TextView ta_cancel = (TextView) popview.findViewById(R.id.popup_contact_ta_cancel);
            LinearLayout ll_dial = (LinearLayout) popview.findViewById(R.id.popup_contact_ta_ll_dial);

            // While the ticket is still in signup, the dial row is hidden, leaving only chat and
            // cancel.
            if (ticketStatus.equals("报名中")) {
                ll_dial.setVisibility(View.GONE);
            }

            final MyOrderConsumerBean consumer = myBean.getConsumer();
            // Listeners are attached only when the ticket has a consumer; with no consumer the
            // popup still opens but its rows do nothing.
            if (consumer != null) {
                phone_number.setText(consumer.getPhonenumber());
                ll_dial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dispopwindow();

                        // The same listener serves both dialog buttons, and only the positive one
                        // continues to the permission check and the call.
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == AlertDialog.BUTTON_POSITIVE) {
                                    requestPermission();
                                }
                            }
                        };
                        DialogUtils.showConfirm(mContext, "申请权限", "是否允许获取打电话权限？", onClickListener, onClickListener);
                    }
                });
                //IM聊天
                ta_hx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("userId", consumer.getUserId());
                        intent.putExtra("chatType", EMMessage.ChatType.Chat);
                        // A customer without a nickname is shown in chat with the generic "先生/女士"
                        // label.
                        if (!TextUtils.isEmpty(myBean.getConsumer().getNickName())) {
                            intent.putExtra("name", myBean.getConsumer().getNickName());
                        } else {
                            intent.putExtra("name", "先生/女士");
                        }
                        startActivity(intent);
                        dispopwindow();
                    }
                });
                ta_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispopwindow();
                    }
                });
            }
        }

    }

    //确认或拒绝生成的协议
    private void createOrNotHttp(final String isconfirmPass) {
        // POSTs a JSON object with the ticket id and isConfirmOrder ("1" to confirm, "0" to
        // reject), with the token as a header. On success it shows a toast for the choice and
        // reloads, so ChangeStatus moves the page to the new status. On failure it shows the
        // server's message. The parameter shadows the field of the same name.
        Map<String, String> params = new HashMap<>();
        params.put(Global.TICKET_ID, ticketId);
        params.put("isConfirmOrder", isconfirmPass);//是否确认生成的协议 0表示拒绝，1同意
        JSONObject jso = new JSONObject(params);

        OkHttpUtils.postString().url("https://api.service.example/server/ticket/confirmOrder")
                .content(jso.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AllApplication.netWorkErrorTips(e.getMessage(), activity);
            }


            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jso = new JSONObject(response);
                    String result = jso.optString(Global.RESULT);
                    if (result.equals(Global.SUCCESS)) {
                        if("1".equals(isconfirmPass)){
                            ToastUtils.set(OrderDetailTwoActivity.this,"已经确认协议，请等待客户托管服务费");
                            initData();
                        }else{
                            ToastUtils.set(OrderDetailTwoActivity.this,"已经拒绝协议。");
                            initData();
                        }

                    } else {
                        if (jso.optString(Global.MESSAGE) != null) {
                            ToastUtils.set(OrderDetailTwoActivity.this, jso.optString(Global.MESSAGE));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Pull-to-refresh reloads the detail; initData's callbacks stop the spinner.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    //生成协议(10)或重新生成协议(16)返回后刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from agreement generation (10) or regeneration (16) triggers a
        // reload. The reload is posted with a delay of Global.delaytime as message 300, not run
        // immediately.
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && (requestCode == 10 || requestCode == 16)) {
            handler.sendEmptyMessageDelayed(300, Global.delaytime);
        }
    }

    /**
     * Handles the delayed message 300 by turning on the refresh spinner before reloading, so the
     * user sees the refresh; initData's callbacks turn it off.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 300) {
                swipeRefreshTwo.setRefreshing(true);
                initData();
            }

        }
    };

    /**
     * 动态注册获取打电话权限
     */
    private void requestPermission() {
        // 判断当前系统的版本，6.0以上才有动态获取权限的功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否已经给了权限
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            // 当前的权限没有获取到，申请获取权限
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // Android 6.0 and later need CALL_PHONE granted at runtime. When it is missing,
                // the request uses code 1, which onRequestPermissionsResult matches, and no call
                // is placed until the grant arrives. When it is already granted, or on older
                // versions, the call starts at once.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        1);
                return;
            } else {
                // 当前的权限获取到了，拨打电话
                callPhone();
            }
        } else {
            // 现在系统的版本小于6.0，拨打电话
            callPhone();
        }
    }

    /**
     * 直接拨打电话
     */
    private void callPhone() {
        // Starts a direct ACTION_CALL to the consumer's number with a tel: URI. A
        // SecurityException from a missing permission is only logged, so nothing happens on
        // screen.
        try {
            Intent intent = new Intent();
            //设置拨打电话的动作
            intent.setAction(Intent.ACTION_CALL);
            //设置拨打电话的号码
            intent.setData(Uri.parse("tel:" + myBean.getConsumer().getPhonenumber()));
            //开启打电话的意图
            startActivity(intent);

        } catch (SecurityException e) {
            e.printStackTrace();
        }


    }

    /**
     * 权限申请的回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 1, from requestPermission, is handled. A grant places the call; a
        // denial or an empty result shows the Global.youDenidCall toast.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();

                } else {
                    ToastUtils.set(OrderDetailTwoActivity.this, Global.youDenidCall);
                }

                break;

            default:
                break;
        }

    }
}
