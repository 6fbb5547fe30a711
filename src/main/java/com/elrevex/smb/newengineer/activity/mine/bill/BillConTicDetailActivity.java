/*
 * Shows the detail page of one ticket opened from a bill list. initView reads the ticket id,
 * service price, creation date and two flags from the launching Intent, and decides which rows to
 * show or hide. initDatas then fetches the ticket detail with the stored access token and fills
 * the text views from the parsed body. The status record list in that body decides the timeline
 * rows: two records for the two service types that skip on-site visits, four for all others.
 * Tapping one of the three "go" labels calls getImplementDetail with stage 1, 2 or 3, which loads
 * that stage's records into a list in the right-hand drawer and replaces whatever the drawer held
 * before.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderDetailBean;
import com.elrevex.smb.newengineer.Bean.StatusRecordsListBean;
import com.elrevex.smb.newengineer.Bean.order.ListBody;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.order.SignUpAdapyer;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.MeasureListViewHeight;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BillConTicDetailActivity extends AbsBaseActivity {

    /**
     * Each of these views except servicepriceTv is filled from the detail response; servicepriceTv
     * shows the price passed in the Intent extras instead.
     */
    private TextView codeTv,
            nameTv,
            priceTv,
            servicepriceTv,//售后服务商费用
            timeTv,//接单时间
            dotimeTv, //赴约时间
            placeTv,  //赴约地点
            needTv,   //服务需求
            checkTv,  //完成时间
            yqdtimeTv,//预签到
            sssjtimeTv,//实际签到
            ystimeTv,   //预实施时间
            wctimeTv;   //完成时间
    private RelativeLayout signRl, dotimeRl, servicepriceRl, timeRl;
    private View lineVi;

    /**
     * type is read once from the extras and only controls the fee row; describe is copied from the
     * detail response and read later by normalSignUp.
     */
    private String type, describe, createDate;

    private String ticketId, mToken, servicemoStr, employeeId;
    /**
     * Trimmed operation dates from the four-record path. They stay null until a response with at
     * least four records arrives, which is why normalSignUp checks yqdtimeStr for null.
     */
    private StringBuffer yqdtimeStr, sstimeStr, ystimeStr, wctimeStr;

    /**
     * Only child views built by getImplementDetail or normalSignUp go in here, and each of them
     * clears it before adding a new view.
     */
    private FrameLayout rightProgressContainer; //右侧内容装载页
    private DrawerLayout drawerLayout;

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("订单详情");
        // The launching Intent must carry extras. getExtras returns null when there are none, and
        // the getString calls below would then fail.
        Bundle bundle = getIntent().getExtras();
        ticketId = bundle.getString("ticketId");
        servicemoStr = bundle.getString("servicePrice");
        createDate = bundle.getString("createDate");
        // Read from shared preferences here and sent with the detail request in initDatas, so it
        // must be present before initDatas runs.
        employeeId = ShareUtils.getString(this, Global.EMPLOYEEID, "");
        type = bundle.getString("type");
        String cacel = bundle.getString("cacel");
        codeTv = (TextView) byView(R.id.activity_billconticdetail_codeTv);
        nameTv = (TextView) byView(R.id.activity_billconticdetail_nameTv);
        priceTv = (TextView) byView(R.id.activity_billconticdetail_price_contentTv);
        servicepriceTv = (TextView) byView(R.id.activity_billconticdetail_price_servicepricecontentTv);
        servicepriceRl = (RelativeLayout) byView(R.id.activity_billconticdetailRl);
        timeTv = (TextView) byView(R.id.activity_billconticdetail_timecontentTv);
        timeRl = (RelativeLayout) byView(R.id.activity_billcontenticdetail_timeRl);
        dotimeTv = (TextView) byView(R.id.activity_billconticdetail_price_dotimecontentTv);
        checkTv = (TextView) byView(R.id.activity_billconticdetail_price_checktimecontentTv);
        placeTv = (TextView) byView(R.id.activity_billconticdetail_price_doplacecontentTv);
        needTv = (TextView) byView(R.id.activity_billconticdetail_price_needcontentTv);
        yqdtimeTv = (TextView) byView(R.id.activity_billconticdetail_yqdtimeTv);
        sssjtimeTv = (TextView) byView(R.id.activity_billconticdetail_sssjtimeTv);
        ystimeTv = (TextView) byView(R.id.activity_billconticdetail_yssjtimeTv);
        wctimeTv = (TextView) byView(R.id.activity_billconticdetail_wcsjtimeTv);
        signRl = (RelativeLayout) byView(R.id.activity_billconticdetail_signinRl);
        dotimeRl = (RelativeLayout) byView(R.id.activity_billconticdetail_dotimeRl);
        rightProgressContainer = (FrameLayout) byView(R.id.activity_bill_rightProgressContainer);
        drawerLayout = (DrawerLayout) byView(R.id.activity_billconticdetail_Dl);
        lineVi = byView(R.id.activity_billconline);

        TextView yqdgoTv = (TextView) byView(R.id.activity_billconticdetail_yqdgoTv);
        TextView sssjgoTv = (TextView) byView(R.id.activity_billconticdetail_sssjgoTv);
        TextView yssjgoTv = (TextView) byView(R.id.activity_billconticdetail_yssjgoTv);

        // The activity itself is the listener, and onClick dispatches these three ids by view id.
        yqdgoTv.setOnClickListener(this);
        sssjgoTv.setOnClickListener(this);
        yssjgoTv.setOnClickListener(this);

        // A type of "1" hides the after-sales provider fee row. A null type or any other value
        // shows it.
        if (type != null && type.equals("1")) {
            servicepriceRl.setVisibility(View.GONE);
        } else {
            servicepriceRl.setVisibility(View.VISIBLE);
        }

        // Without a creation date the whole creation-time row is hidden rather than left blank.
        if (createDate != null) {
            timeTv.setText(createDate);
        } else {
            timeRl.setVisibility(View.GONE);
        }

        // This check runs after the createDate check, so a cacel value of "1" hides the row even
        // when a date was passed in.
        if (cacel != null && cacel.equals("1")) { //取消订单界面  隐藏创建时间
            timeRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDatas() {
        // Without a token no request is sent, and every field keeps its layout default.
        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (!TextUtils.isEmpty(mToken)) {
            OkHttpUtils
                    .get()
                    .url("https://service.example/ticket/v3/myDetail")
                    .addParams(Global.TICKET_ID, ticketId)
                    .addParams(Global.EMPLOYEEID, employeeId)
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("==BillConTicDetail", response);

                            try {
                                // optString returns an empty string for a missing key, so the
                                // equals check below cannot throw. body is a nested JSON string
                                // that Gson parses separately.
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                String body = jsonObject.optString(Global.BODY);
                                // Any result other than success leaves the page unchanged, with no
                                // message.
                                if (result.equals(Global.SUCCESS)) {
                                    MyOrderDetailBean data = new Gson().fromJson(body, MyOrderDetailBean.class);
                                    List<StatusRecordsListBean> statusRecordsList = data.getStatusRecordsList(); //订单记录
                                    codeTv.setText("订单号: " + data.getTicketNo());
                                    nameTv.setText(data.getServiceName());
                                    // The revenue is concatenated with an empty string to turn it
                                    // into a String before the money formatter is called.
                                    priceTv.setText(CommonlyuUtils.settleFormatMoney(data.getRevenue() + ""));
                                    //售后服务商费用
                                    servicepriceTv.setText(servicemoStr);
                                    // Removes the last three characters, so a time ending
                                    // "10:30:45" is shown as "10:30". This expects a non-null date
                                    // of at least three characters; the same trimming is repeated
                                    // for every date below.
                                    StringBuffer dotimeStr = new StringBuffer(data.getCreatDate());
                                    dotimeStr.delete(dotimeStr.length() - 3, dotimeStr.length());
                                    dotimeTv.setText(dotimeStr);
                                    // The finish date is optional; when it is null, checkTv keeps
                                    // its layout text.
                                    if (data.getFinishDate() != null) {
                                        StringBuffer checktimeStr = new StringBuffer(data.getFinishDate());
                                        checktimeStr.delete(checktimeStr.length() - 3, checktimeStr.length());
                                        checkTv.setText(checktimeStr);
                                    }

                                    // The place is set only when both the location and the full
                                    // address are present, so a partial address is never shown.
                                    if (data.getServiceLocation() != null && data.getFullAddress() != null)
                                        placeTv.setText(data.getServiceLocation() + " " + data.getFullAddress());
                                    needTv.setText(data.getServiceContent());
                                    describe = data.getDescribe();
                                    // For these two service types the sign-in row, the visit row
                                    // and the divider are hidden, and only two status records are
                                    // used.
                                    if (data.getServiceType() != null && (data.getServiceType().equals("售前方案服务") || data.getServiceType().equals("远程专家服务"))) { //隐藏签到和到访记录
                                        signRl.setVisibility(View.GONE);
                                        dotimeRl.setVisibility(View.GONE);
                                        lineVi.setVisibility(View.GONE);

                                        // Record 0 goes to ystimeTv and record 1 to wctimeTv. With
                                        // fewer than two records neither row is set.
                                        if (statusRecordsList.size() >= 2) {
                                            StringBuffer stringBuffer = new StringBuffer(statusRecordsList.get(0).getOperationDate());
                                            stringBuffer.delete(stringBuffer.length() - 3, stringBuffer.length());
                                            ystimeTv.setText(stringBuffer);

                                            StringBuffer stringBuffer1 = new StringBuffer(statusRecordsList.get(1).getOperationDate());
                                            stringBuffer1.delete(stringBuffer1.length() - 3, stringBuffer1.length());

                                            wctimeTv.setText(stringBuffer1);

                                        }
                                    } else {
                                        // For all other types, records 0 to 3 fill yqdtimeTv,
                                        // sssjtimeTv, ystimeTv and wctimeTv in that order, and the
                                        // trimmed values are kept in fields. With fewer than four
                                        // records none of these rows is filled.
                                        signRl.setVisibility(View.VISIBLE);
                                        dotimeRl.setVisibility(View.VISIBLE);
                                        if (statusRecordsList.size() >= 4) {
                                            yqdtimeStr = new StringBuffer(statusRecordsList.get(0).getOperationDate());
                                            yqdtimeStr.delete(yqdtimeStr.length() - 3, yqdtimeStr.length());
                                            yqdtimeTv.setText(yqdtimeStr);

                                            sstimeStr = new StringBuffer(statusRecordsList.get(1).getOperationDate());
                                            sstimeStr.delete(sstimeStr.length() - 3, sstimeStr.length());

                                            sssjtimeTv.setText(sstimeStr);

                                            ystimeStr = new StringBuffer(statusRecordsList.get(2).getOperationDate());
                                            ystimeStr.delete(ystimeStr.length() - 3, ystimeStr.length());

                                            ystimeTv.setText(ystimeStr);

                                            wctimeStr = new StringBuffer(statusRecordsList.get(3).getOperationDate());
                                            wctimeStr.delete(wctimeStr.length() - 3, wctimeStr.length());

                                            wctimeTv.setText(wctimeStr);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_billconticdetail;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The three labels map to stages 1, 2 and 3 in the order of the status records. Any other
        // id is handled only by the base class.
        switch (view.getId()) {
            case R.id.activity_billconticdetail_yqdgoTv:
                getImplementDetail(1);
                break;
            case R.id.activity_billconticdetail_sssjgoTv:
                getImplementDetail(2);
                break;
            case R.id.activity_billconticdetail_yssjgoTv:
                getImplementDetail(3);
                break;
        }
    }


    /**
     * Shows a loading toast, requests the records of the chosen stage, and on success rebuilds the
     * drawer's list from the whole response parsed as ListBody.
     */
    private void getImplementDetail(final int statusType) { //statusType: 1:签到; 2:开始实施; 3:实施完成
        // With no network no request is made, and a dialog toast appears in its place.
        if (NetUtils.isOpenNetwork(this)) {
            String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
            ToastUtils.showLoadingToast(this);
            OkHttpUtils
                    .get()
                    .url("https://service.example/server/enterprise/implementDetail")
                    .addParams(Global.TICKET_ID, ticketId)
                    .addParams("statusType", statusType + "")
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The loading toast is dismissed here, before parsing, so it closes
                            // even when the JSON is malformed.
                            ToastUtils.dismissLoadingToast();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString("result");
                                if (result.equals("success")) {
                                    // The container is cleared first so that repeated taps replace
                                    // the drawer content instead of stacking views.
                                    rightProgressContainer.removeAllViews();
                                    drawerLayout.openDrawer(Gravity.RIGHT);
                                    View view = View.inflate(BillConTicDetailActivity.this, R.layout.drawer_engineer_sign_up, null);

                                    ListView signUp_lv = (ListView) view.findViewById(R.id.drawer_engineer_sign_up_lv);
                                    TextView topTipTv = (TextView) view.findViewById(R.id.drawer_engineer_sign_up_toptxt);
                                    Gson gson = new Gson();
                                    ListBody body = gson.fromJson(response, ListBody.class);

                                    // Stage 1 uses the drawerfirstview row layout. Stages 2 and 3
                                    // share drawer_second and differ only in their header text.
                                    int layout;
                                    if (statusType == 1) {
                                        layout = R.layout.drawerfirstview;
                                        topTipTv.setText("工程师签到");
                                    } else {
                                        if (statusType == 2)
                                            topTipTv.setText("工程师开始实施");
                                        else
                                            topTipTv.setText("工程师实施完成");
                                        layout = R.layout.drawer_second;
                                    }

                                    SignUpAdapyer adapyer = new SignUpAdapyer(BillConTicDetailActivity.this, body.getBody(), layout);
                                    signUp_lv.setAdapter(adapyer);
                                    // Sizes the ListView to the total height of its rows so that
                                    // every record shows inside the drawer.
                                    MeasureListViewHeight.setListViewHeightBasedOnChildren(signUp_lv);
                                    rightProgressContainer.addView(view);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            ToastUtils.showDialogToast(BillConTicDetailActivity.this, R.string.net_error);
        }
    }

    /**
     * Opens the drawer with the drawerfirstview layout and fills it from state stored by the
     * detail response: the trimmed first record time and describe. Each one is set only when it is
     * non-null.
     */
    private void normalSignUp() {
        rightProgressContainer.removeAllViews();
        drawerLayout.openDrawer(Gravity.RIGHT);
        View view = View.inflate(BillConTicDetailActivity.this, R.layout.drawerfirstview, null);
        TextView startTv = (TextView) view.findViewById(R.id.signUpTime);
        TextView endTv = (TextView) view.findViewById(R.id.signUpLocal);

        if (yqdtimeStr != null) startTv.setText(yqdtimeStr);

        if (describe != null) endTv.setText(describe);
        rightProgressContainer.addView(view);

    }
}
