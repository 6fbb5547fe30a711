/*
 * Shows the details of one ticket. onCreate binds the views in initView, then initData fetches the
 * ticket detail, using the ticket id from the intent and the stored access token. On success the
 * JSON body is parsed into myBean, which the response callback and the two price formatters
 * setRevenue and setTotalPrice read. The labels, and whether the equipment/supplement row shows,
 * depend on which keyword the service name contains, tested in a fixed order. A customer-service
 * contact row appears only when the intent asks for it, and tapping it calls
 * ContactKfUtils.openkefu when a network is available.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.DevicesBean;
import com.elrevex.smb.newengineer.Bean.MyOrderDetailBean;
import com.elrevex.smb.newengineer.Bean.SupplementBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.ContactKfUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.StringUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views are filled once per creation, from a single detail request. myBean stays null until
 * that request succeeds, so setRevenue and setTotalPrice are only reached from inside the success
 * callback.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {


    private TextView orderNum, orderSignIn, orderServiceType,
            orderServiceDate, publishServiceTime, orderServicePlace, orderBudget, equipmentAll, servicedRequireTV;
    private TextView trainContentTV;
    private TextView serviceRequire, title;
    private LinearLayout trainContentLL;
    private String access_token;
    private Gson gson;
    /**
     * Holds the parsed ticket detail. It is shared between the response callback and the price
     * formatters, which read it without their own null check.
     */
    private MyOrderDetailBean myBean;
    private LinearLayout contactLl;
    private TextView kfTv;
    private TextView orderDemandContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
        // initView must run first because the response callback writes into the views it binds and
        // uses the gson instance it creates.
        initData();
    }

    private void initView() {
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.this.finish();
            }
        });


        title = (TextView) findViewById(R.id.allTitleName);

        contactLl = (LinearLayout) findViewById(R.id.activitty_order_detail_contactLl);
        contactLl.setOnClickListener(this);
        kfTv = (TextView) findViewById(R.id.activity_order_detail_kf);
        // Only the exact string "true" shows the contact row. A missing extra or any other value
        // hides it, while the title text is the same in both cases.
        String guarding = getIntent().getStringExtra("guarding");
            if (guarding!=null && guarding.equals("true")){
                title.setText("订单详情");
                contactLl.setVisibility(View.VISIBLE);
                kfTv.setText("联系客服");
            }else {
                title.setText("订单详情");
                contactLl.setVisibility(View.GONE);
            }
        // One Gson instance parses the ticket body and every supplement JSON in the callback.
        gson = new Gson();
        orderNum = (TextView) findViewById(R.id.orderNum);
        orderSignIn = (TextView) findViewById(R.id.orderSignIn);
        orderServiceType = (TextView) findViewById(R.id.orderServiceType);
        orderServiceDate = (TextView) findViewById(R.id.orderServiceDate);
        publishServiceTime = (TextView) findViewById(R.id.publishServiceTime);
        orderServicePlace = (TextView) findViewById(R.id.orderServicePlace);
        orderBudget = (TextView) findViewById(R.id.orderBudget);
        trainContentLL = (LinearLayout) findViewById(R.id.trainContentLL);
        trainContentTV = (TextView) findViewById(R.id.trainContentTV);
        equipmentAll = (TextView) findViewById(R.id.equipmentAll);
        servicedRequireTV = (TextView) findViewById(R.id.servicedRequireTV);
        serviceRequire = (TextView) findViewById(R.id.serviceRequire);
    }

    private void initData() {
        // The loading toast is shown before the token check, and it is dismissed in onResponse,
        // in onError or when no token is stored.
        ToastUtils.showLoadingToast(this);
        // Without this extra the request is still sent, with whatever ticket id the intent holds.
        String ticket_id = getIntent().getStringExtra(Global.TICKET_ID);
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        // With no stored token no request is made, so the loading toast shown above is dismissed
        // here and every field keeps its layout text.
        if (TextUtils.isEmpty(access_token)) {
            ToastUtils.dismissLoadingToast();
            return;
        }
        // A GET for the ticket detail, with the ticket id as a query parameter and the token sent
        // as a header. The result arrives asynchronously in onError or onResponse.
        OkHttpUtils
                .get()
                .url("https://service.example/" + "ticket/v3/myDetail")
                .addParams(Global.TICKET_ID, ticket_id)
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.dismissLoadingToast();
                        // A network failure leaves every field as laid out and only shows the
                        // application's network error tip.
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        LogUtils.MyLogE("===success我的订单的工程工程师确认订单详细信息:" + response);
                        try {
                            // A response that is not a JSON object throws JSONException, which is
                            // caught at the end and only printed. Because the loading toast was
                            // already dismissed above, the screen simply stays unfilled.
                            JSONObject orderDetail = new JSONObject(response);
                            //拿到响应的状态码
                            String result = orderDetail.optString(Global.RESULT);
                            //拿到订单详情
                            String orderResultDetail = orderDetail.optString(Global.BODY);
                            // Any result other than the success code skips all view updates.
                            if (Global.SUCCESS.equals(result) && orderResultDetail != null) {
                                myBean = gson.fromJson(orderDetail.optString(Global.BODY), MyOrderDetailBean.class);
                                //订单号
                                orderNum.setText(myBean.getTicketNo());
                                //订单状态
                                orderSignIn.setText(myBean.getTicketStatus());
                                //服务名
                                String serviceName = myBean.getServiceName();
                                orderServiceType.setText(serviceName);
                                //发布时间
                                orderServiceDate.setText(StringUtils.substring16(myBean.getCreatDate()));
                                // The budget field shows the revenue when one is present and
                                // otherwise falls back to the total price. For example, a revenue
                                // of "80" displays "80.00" even if a total price also exists.
                                if (!TextUtils.isEmpty(myBean.getRevenue())) {
                                    setRevenue();
                                } else {
                                    setTotalPrice();
                                }

                                // The keywords are tested in this order, and the first match wins.
                                // A name containing both 安装 and 故障 therefore takes the install
                                // branch.
                                if (myBean.getServiceName().contains("安装")) {
                                    // The install branch treats both null and empty supplement
                                    // JSON as absent. In that case the row is hidden and the lower
                                    // label becomes a service-content label.
                                    if (com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getSupplementJson())) {
                                        trainContentLL.setVisibility(View.GONE);
                                        servicedRequireTV.setText("服务内容:");
                                    } else {
                                        trainContentLL.setVisibility(View.VISIBLE);
                                        // A JsonSyntaxException is swallowed. The row is then
                                        // visible with its labels set, but equipmentAll keeps
                                        // whatever text it already had.
                                        try {
                                            trainContentTV.setText("设备:");
                                            servicedRequireTV.setText("服务要求:");
                                            String replaceData = StringUtils.replaceAllDataFirst(myBean.getSupplementJson());
                                            DevicesBean devicesBean = gson.fromJson(replaceData, DevicesBean.class);
                                            equipmentAll.setText(devicesBean.getDevices());
                                        } catch (JsonSyntaxException e) {

                                        }
                                    }
                                    serviceRequire.setText(myBean.getServiceContent());
                                } else if (myBean.getServiceName().contains("故障")) {
                                    trainContentTV.setText("设备:");
                                    // Only null counts as absent here, so an empty supplement
                                    // string takes the visible path. Gson returns null for empty
                                    // input, which the null check below covers.
                                    if (myBean.getSupplementJson() == null) {
                                        trainContentLL.setVisibility(View.GONE);
                                        servicedRequireTV.setText("服务内容:");
                                    } else {
                                        trainContentLL.setVisibility(View.VISIBLE);
                                        servicedRequireTV.setText("服务要求:");
                                        try {
                                            LogUtils.MyLogE("==设备信息11===" + myBean.getSupplementJson());
                                            String replaceData = StringUtils.replaceAllDataFirst(myBean.getSupplementJson());
                                            LogUtils.MyLogE("==设备信息22===" + replaceData);
                                            DevicesBean devicesBean = gson.fromJson(replaceData, DevicesBean.class);
                                            if (devicesBean != null) {
                                                LogUtils.MyLogE("==设备信息===" + devicesBean.getDevices());
                                                // The devices text is preferred, and the
                                                // terminal-device text is used only when devices is
                                                // null or empty. If both are empty, equipmentAll is
                                                // left unchanged.
                                                if (devicesBean.getDevices() != null && devicesBean.getDevices().length() > 0) {
                                                    equipmentAll.setText(devicesBean.getDevices());
                                                } else {
                                                    if (devicesBean.getTerminalDevice() != null && devicesBean.getTerminalDevice().length() > 0) {
                                                        equipmentAll.setText(devicesBean.getTerminalDevice());
                                                    }
                                                }
                                            }
                                        } catch (JsonSyntaxException e) {

                                        }
                                    }
                                    serviceRequire.setText(myBean.getServiceContent());
                                } else if (myBean.getServiceName().contains("巡检")) {
                                    trainContentTV.setText("设备:");
                                    // Inspection tickets use their own label for the requirements
                                    // row, whether or not a supplement exists.
                                    servicedRequireTV.setText("巡检范围和要求:");
                                    if (myBean.getSupplementJson() == null) {
                                        trainContentLL.setVisibility(View.GONE);
                                    } else {
                                        trainContentLL.setVisibility(View.VISIBLE);
                                        try {
                                            String replaceData = StringUtils.replaceAllDataFirst(myBean.getSupplementJson());
                                            DevicesBean devicesBean = gson.fromJson(replaceData, DevicesBean.class);
                                            if (devicesBean != null) {
                                                equipmentAll.setText(devicesBean.getDevices());
                                            }
                                        } catch (JsonSyntaxException e) {

                                        }
                                    }
                                    serviceRequire.setText(myBean.getServiceContent());
                                } else if (myBean.getServiceName().contains("售前")) {
                                    // Presales and expert tickets never show the
                                    // equipment/supplement row, only the service content.
                                    servicedRequireTV.setText("服务内容:");
                                    trainContentLL.setVisibility(View.GONE);
                                    serviceRequire.setText(myBean.getServiceContent());
                                } else if (myBean.getServiceName().contains("专家")) {
                                    servicedRequireTV.setText("服务内容:");
                                    trainContentLL.setVisibility(View.GONE);
                                    serviceRequire.setText(myBean.getServiceContent());
                                } else if (myBean.getServiceName().contains("培训")) {
                                    // Training, and the two generic branches below, parse the
                                    // supplement as SupplementBean rather than DevicesBean. The
                                    // training branch never changes trainContentLL visibility, so
                                    // the row keeps its layout default.
                                    trainContentTV.setText("培训内容:");
                                    servicedRequireTV.setText("培训要求:");
                                    if (myBean.getSupplementJson() != null) {
                                        try {
                                            String replaceData = StringUtils.replaceAllDataFirst(myBean.getSupplementJson());
                                            SupplementBean supplementBean = gson.fromJson(replaceData, SupplementBean.class);
                                            if (supplementBean != null) {
                                                equipmentAll.setText(supplementBean.getSupplement());
                                            }
                                        } catch (JsonSyntaxException e) {

                                        }
                                    }
                                    serviceRequire.setText(myBean.getServiceContent());
                                } else if (!myBean.getServiceName().contains("其它") && !myBean.getServiceName().contains("其他")) {
                                    trainContentTV.setText("服务内容:");
                                    servicedRequireTV.setText("服务要求:");
                                    if (myBean.getSupplementJson() != null) {
                                        try {
                                            String replaceData = StringUtils.replaceAllDataFirst(myBean.getSupplementJson());
                                            SupplementBean supplementBean = gson.fromJson(replaceData, SupplementBean.class);
                                            if (supplementBean != null) {
                                                equipmentAll.setText(supplementBean.getSupplement());
                                            }
                                        } catch (JsonSyntaxException e) {

                                        }
                                    }
                                    serviceRequire.setText(myBean.getServiceContent());
                                } else {
                                    trainContentTV.setText("服务内容:");
                                    servicedRequireTV.setText("服务要求:");
                                    if (myBean.getSupplementJson() != null) {
                                        try {
                                            String replaceData = StringUtils.replaceAllDataFirst(myBean.getSupplementJson());
                                            SupplementBean supplementBean = gson.fromJson(replaceData, SupplementBean.class);
                                            if (supplementBean == null) {
                                                // An empty supplement parses to null: the row stays as laid out.
                                            } else if (supplementBean.getSupplement() != null && supplementBean.getSupplement().equals(myBean.getServiceContent())) {
                                                trainContentLL.setVisibility(View.GONE);
                                            } else {
                                                trainContentLL.setVisibility(View.VISIBLE);
                                                equipmentAll.setText(supplementBean.getSupplement());
                                            }
                                        } catch (JsonSyntaxException e) {
                                        }
                                    }
                                    serviceRequire.setText(myBean.getServiceContent());
                                }

                                //是否是加急的
                                if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getIsEmergent())) {
                                    if (myBean.getIsEmergent().equals("1")) {
                                        publishServiceTime.setText("紧急");
                                    } else {
                                        publishServiceTime.setText(StringUtils.substring10(myBean.getServiceDate()));
                                    }
                                } else {
                                    publishServiceTime.setText(StringUtils.substring10(myBean.getServiceDate()));
                                }
                                // Expert and presales tickets show their type in the place field
                                // instead of a location, with expert checked first.
                                if (myBean.getServiceName().contains("专家")) {
                                    orderServicePlace.setText("专家");
                                } else if (myBean.getServiceName().contains("售前")) {
                                    orderServicePlace.setText("售前");
                                } else {
                                    orderServicePlace.setText(myBean.getServiceLocation());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Pads the total price to two decimals, using its string form. For example, "12" becomes
     * "12.00", "12.5" becomes "12.50", and "12.34" is shown as is.
     */
    public void setTotalPrice() {
        if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getTotalprice() + "")) {
            String s = myBean.getTotalprice() + "";
            if (!s.contains(".")) {
                orderBudget.setText(s + ".00");
            } else {
                // Takes everything after the first dot. Only a single-digit fraction is padded, so
                // "1.234" is shown unchanged.
                String substring = (s + "").substring((s + "").indexOf(".") + 1);
                if (substring.length() == 1) {
                    orderBudget.setText(s + "0");
                } else {
                    orderBudget.setText(s);
                }
            }
        }
    }

    /**
     * Uses the same formatting rules as setTotalPrice, applied to the revenue string. For example,
     * "7.5" becomes "7.50". It writes to the same budget field, so only one of the two should run
     * per response.
     */
    public void setRevenue() {
        if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBean.getRevenue())) {
            String s = myBean.getRevenue() + "";
            if (!s.contains(".")) {
                orderBudget.setText(s + ".00");
            } else {
                String substring = (s + "").substring((s + "").indexOf(".") + 1);
                if (substring.length() == 1) {
                    orderBudget.setText(s + "0");
                } else {
                    orderBudget.setText(s);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The contact row is the only view registered with this listener.
        switch (v.getId()){
            case R.id.activitty_order_detail_contactLl://联系客服
                contactKf();
                break;
        }
    }

    private void contactKf() {
        // When there is no network the tap does nothing and gives no feedback.
        Boolean isOpenInternet = NetUtils.isOpenNetwork(this);
        if (isOpenInternet){
            ContactKfUtils.openkefu(this);
        }
    }
}
