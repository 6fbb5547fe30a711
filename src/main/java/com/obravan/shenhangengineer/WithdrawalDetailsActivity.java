/*
 * Shows the details of one withdrawal request and lets the user withdraw it while it is still
 * cancellable. Each resume and each pull-to-refresh posts the request id from the launching intent
 * with page 0, and each load-more posts the next page. The HttpWithdrawal callback parses the
 * reply on the UI thread: it fills the progress steps, amounts, account, time and order list, and
 * stores the status, ids and category in fields. The click handlers later read those fields to
 * open bank selection, open a deduction web page, or call the cancel endpoint, whose reply
 * ConfirmCallBack handles.
 */
package com.obravan.shenhangengineer;

import com.elrevex.smb.newengineer.utils.MyActivityCollector;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.adapter.WithDetailsAdapter;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.WithOrderInfo;
import com.obravan.shenhangengineer.javabeen.WithdrDetailsBean;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现明细的activity
 */

public class WithdrawalDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "WithdrawalDetailsActivity";
    private ImageView fanhui,iv_withdrawal_submission,iv_withdrawal_examine,iv_withdrawal_finish ;//返回
    private View line_one_left,line_one_right,line_two_left,line_two_right;//四条线
    private TextView tv_title_right;
    /**
     * Starts as an empty bean and is replaced only when a response parses to a non-null details
     * object, so click handlers always read the last successfully parsed response.
     */
    private WithdrDetailsBean withDetailsBn = new WithdrDetailsBean();//接口返回的bean类
    private TextView tv_withdrawal_submission, tv_withdrawal_examine, tv_withdrawal_finish;//是否审核等3状态
    private TextView tv_withdrawal_accountHint;//提示语句
    private TextView tv_withDetails_all_price, tv_withDetails_account_price, tv_withDetails_person_price;//提现金额等
    private TextView tv_with_tax_type,tv_withDetails_account, tv_withDetails_change, tv_withDetails_time, tv_withDetails_style;
    /**
     * Null until a response supplies it. The value 0 enables the withdraw dialog; 1 and 2 light
     * further progress steps.
     */
    private Integer withdrawalStatus;//提现状态
    private RecyclerView recycle_withdrawal;//订单。。recycle
    private WithDetailsAdapter detailsAdapter;
    /**
     * Copied from the last response and sent to bank selection as strings. Before any response
     * arrives, concatenating null with "" sends the text "null".
     */
    private Integer withdrawalId, withdrawCategory;
    private Integer bankCardId;//....银行卡的id
    /**
     * First read from the intent extra on every initData call, then overwritten by the response's
     * withdrawCategory converted to a string.
     */
    private String transType;//...提现类型
    /**
     * Zero-based page sent as "page". Refresh and resume reset it to 0, load-more increments it
     * before the request, and a failed request decrements it again when it is above 0.
     */
    private Integer pageIndex = 0;//分页
    /**
     * The adapter is built on this same list instance, so clearing or appending here followed by
     * notifyDataSetChanged is enough to update the rows.
     */
    private List<WithOrderInfo> allList = new ArrayList<>();
    /**
     * Static, so it outlives the activity instance that assigned it.
     */
    public static RefreshLayout mPtrLayout;

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points at this activity's own layout, so a newer
        // instance that has already reassigned it keeps its reference.
        if (mPtrLayout == findViewById(R.id.smart_refresh_all_ptr)) {
            mPtrLayout = null;
        }
        super.onDestroy();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there depends on
        // it.
        setContentView(R.layout.activity_withdrawal_details);
        initView();
    }

    /**
     * Binds all views and registers the back, title-right and change-account click listeners.
     * Selects the first progress step up front and wires the refresh layout. The tax amount view
     * gets its listener only later, from the response.
     */
    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        tv_title_right = (TextView)findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(this);
        //3张图片
        iv_withdrawal_submission = (ImageView) findViewById(R.id.iv_withdrawal_submission);
        iv_withdrawal_examine =(ImageView) findViewById(R.id.iv_withdrawal_examine);
        iv_withdrawal_finish = (ImageView) findViewById(R.id.iv_withdrawal_finish);
        //4条黑线
        line_one_left = findViewById(R.id.line_one_left);
        line_one_right =  findViewById(R.id.line_one_right);
        line_two_left =  findViewById(R.id.line_two_left);
        line_two_right = findViewById(R.id.line_two_right);
        //....状态
        tv_withdrawal_submission = (TextView) findViewById(R.id.tv_withdrawal_submission);
        tv_withdrawal_examine = (TextView)findViewById(R.id.tv_withdrawal_examine);
        tv_withdrawal_finish = (TextView) findViewById(R.id.tv_withdrawal_finish);
        //提示语句
        tv_withdrawal_accountHint = (TextView)findViewById(R.id.tv_withdrawal_accountHint);
        //金额部分
        tv_withDetails_all_price = (TextView) findViewById(R.id.tv_withDetails_all_price);
        //个税金额
        tv_withDetails_person_price = (TextView) findViewById(R.id.tv_withDetails_person_price);
        //到账金额
        tv_withDetails_account_price = (TextView) findViewById(R.id.tv_withDetails_account_price);
        //申请成功的图片
            iv_withdrawal_submission.setSelected(true);
        //....个税金额、扣除金额   【最后在传递字符串的时候判断下】
            tv_with_tax_type = (TextView) findViewById(R.id.tv_with_tax_type);
        //到账银行账户
        tv_withDetails_account = (TextView) findViewById(R.id.tv_withDetails_account);
        //更换账户
        tv_withDetails_change = (TextView) findViewById(R.id.tv_withDetails_change);
        //申请时间
        tv_withDetails_time = (TextView) findViewById(R.id.tv_withDetails_time);
        //提现方式
        tv_withDetails_style = (TextView) findViewById(R.id.tv_withDetails_style);
        //订单。。recycle
        recycle_withdrawal = (RecyclerView) findViewById(R.id.recycle_withdrawal);
        // A layout manager must be set or the RecyclerView lays out no rows once the adapter is
        // attached.
        recycle_withdrawal.setLayoutManager(new LinearLayoutManager(this));
        tv_withDetails_change.setOnClickListener(this);

        // Must be assigned before pullList, which registers listeners on it straight away.
        mPtrLayout = (RefreshLayout) findViewById(R.id.smart_refresh_all_ptr);
        pullList();
    }

    private void pullList() {
        // A pull-down restarts from page 0, so the response clears allList before adding the new
        // rows.
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                initData();

            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                LogUtils.e(TAG, "//....刷新。。。个人提现");
                // Incremented before the request. setHttpFailure steps it back, so a failed
                // load-more asks for the same page next time.
                pageIndex++;
                initData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume as well as on create, and it starts again from page 0, so the
        // response replaces allList.
        pageIndex = 0;
        initData();
    }

    /**
     * Rereads the launch extras on each call, sets the amount label from transType, then posts the
     * id and current page. The label test uses substring matching with "1" checked first, so "1"
     * or "13" shows the tax label, while "3", "5" or "6" without a 1 shows the deduction label.
     * Any other value leaves the label as it was.
     */
    private void initData() {
        Intent intent = getIntent();
        String withdrawApplyId = intent.getStringExtra("withdrawApplyId");
        transType = intent.getStringExtra("transType");//....为1显示个税金额
        if (!TextUtils.isEmpty(transType)){
            if (transType.contains("1")) {
                tv_with_tax_type.setText("个税金额￥：");
            }else if (transType.contains("3")||transType.contains("5")||transType.contains("6")) {
                tv_with_tax_type.setText("扣除金额￥：");
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("withdrawApplyId",withdrawApplyId);
        map.put("page",pageIndex);
        ToastUtils.showLoadingToast2(this);
        // Runs asynchronously. The result arrives in HttpWithdrawal.setHttpResponse or
        // setHttpFailure.
        OkHttpUtils.getInstance().postAsynHttp(new HttpWithdrawal(), GlobalConstant.WITHDRAWDETAILS, map,this);
    }

   //--------------------点击事件----------------
    @Override
    public void onClick(View v) {
        // Dispatches on view id. tv_withDetails_person_price reaches this switch only while the
        // last response had a tax value above zero.
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            case R.id.tv_withDetails_change:
                // Opens bank selection through a custom-scheme ACTION_VIEW intent. It passes the
                // ids from the last response and marks the origin as "withdrawal".
                Uri uri_account = Uri.parse("youxuan://selectbank");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri_account);
                //....传递给...activity的参数
                intent.putExtra("withdrawalId", withdrawalId + "");
                intent.putExtra("withdrawCategory", withdrawCategory + "");
                intent.putExtra("bankCardId", bankCardId + "");
                intent.putExtra("from","withdrawal");
                startActivity(intent);
                break;
            case R.id.tv_withDetails_person_price:
                // Unlike the label logic, these branches compare transType exactly. For example,
                // "1" opens the tax ticket page with deductTaxMoney and taxEquation, "5" and "6"
                // open their own deduction pages, and any other value, including "3", opens the
                // generic deduction page.
                if (!TextUtils.isEmpty(transType)&&transType.equals("1")){//为个人税金额
                    if (withDetailsBn != null) {
                        String amountMoney = withDetailsBn.getDeductTaxMoney();
                        String taxEquation = withDetailsBn.getTaxEquation();
                        Uri uri_gcs = Uri.parse("xgscheme://gcs/splash");
                        Intent intent_gcs = new Intent(Intent.ACTION_VIEW, uri_gcs);
                        // Query values are appended as plain strings, so a null field appears as
                        // the text "null".
                        String url = "https://portal.example//tax/taxTicket.html?" + "taxableIncome=" + amountMoney + "&personalTax=" + taxEquation;
                        intent_gcs.putExtra(Global.BODY, url);
                        intent_gcs.putExtra("webview_Tag", "person_tax");
                        startActivity(intent_gcs);
                    }
                } else if (!TextUtils.isEmpty(transType)&&transType.equals("5")){
                    //提现类型为5
                    String amountMoney2 = withDetailsBn.getAmountMoney();
                    String taxEquation2 = withDetailsBn.getTaxEquation();
                    Uri uri_gcs2 = Uri.parse("xgscheme://gcs/splash");
                    Intent intent_gcs2 = new Intent(Intent.ACTION_VIEW, uri_gcs2);
                    String url = "https://portal.example/cloudAccount/lanHaiSubAmount.html?" + "cashWithdrawal=" + amountMoney2 + "&subtractAmount="
                            + taxEquation2;
                    LogUtils.e(TAG,".....蓝海url："+url);
                    intent_gcs2.putExtra(Global.BODY, url);
                    intent_gcs2.putExtra("webview_Tag", "amount_deducted");
                    startActivity(intent_gcs2);
                } else if (!TextUtils.isEmpty(transType)&&transType.equals("6")){
                    //提现类型为6
                    String url = "https://portal.example/cloudAccount/shenbianyunSubAmount.html?" + "cashWithdrawal=" + withDetailsBn.getAmountMoney() + "&subtractAmount="
                            + withDetailsBn.getTaxEquation();
                    Uri uri = Uri.parse("xgscheme://gcs/splash");
                    Intent intent_gcs = new Intent(Intent.ACTION_VIEW, uri);
                    intent_gcs.putExtra(Global.BODY, url);
                    intent_gcs.putExtra("webview_Tag", "amount_deducted");
                    startActivity(intent_gcs);
                } else {
                    if (withDetailsBn != null) {
                        String amountMoney = withDetailsBn.getAmountMoney();
                        String taxEquation = withDetailsBn.getTaxEquation();
                        Uri uri_gcs = Uri.parse("xgscheme://gcs/splash");
                        Intent intent_gcs = new Intent(Intent.ACTION_VIEW, uri_gcs);
                        String engineerName = withDetailsBn.getEngineerName();//用户名
                        String registerTime = withDetailsBn.getRegisterTime();
                        String isRegister = withDetailsBn.getIsRegister();
                        String url = "https://portal.example/cloudAccount/subtractAmount.html?" + "cashWithdrawal=" + amountMoney + "&subtractAmount="
                                + taxEquation;
                        // Only a registered user ("1") gets the name and registration time
                        // appended. Otherwise only isRegister is sent, which becomes "null" when
                        // the field is absent.
                        if (!TextUtils.isEmpty(isRegister)&&isRegister.equals("1")){
                            url += "&isRegister=" + isRegister + "&name=" + engineerName+"&registerTime="+registerTime;
                        }else {
                            url += "&isRegister=" + isRegister;
                        }
                        intent_gcs.putExtra(Global.BODY, url);
                        intent_gcs.putExtra("webview_Tag", "amount_deducted");
                        startActivity(intent_gcs);
                    }
                }
                break;
            case R.id.tv_title_right:
               // A null status, meaning no response yet, falls into the else branch, which shows
               // the "cannot withdraw" dialog. Only status 0 offers the confirm dialog that leads
               // to confirmCancel.
               if (withdrawalStatus!=null&&withdrawalStatus==0){
                   DialogUtils.showDialog(WithdrawalDetailsActivity.this,
                           "撤回提现申请",
                           "撤回后，您的提现金额将重新回到账户余额，您可重新进行提现申请。\n注：此操作仅限财务审核完成之前操作。",
                           "取消",
                           "确认撤回",
                           new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog,int which) {
                                   dialog.dismiss();
                               }
                           }, new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog,int which) {
                                   dialog.dismiss();
                                   LogUtils.e(TAG,"//....接口访问了");
                                   confirmCancel();
                               }
                           });
               }else {
                   // Informational only: both buttons just dismiss the dialog.
                   DialogUtils.showDialog(WithdrawalDetailsActivity.this,
                           "撤回提现申请",
                           "由于您的提现申请财务已审核完成，已进入打款流程，此状态不可撤回，否则将导致金额出错，敬请谅解。",
                           "",
                           "朕知道了",
                           new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog,int which) {
                                   dialog.dismiss();

                               }
                           }, new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog,int which) {
                                   dialog.dismiss();
                                   LogUtils.e(TAG,"//....接口访问了");
                               }
                           });
               }
                break;
        }
    }

    /**
     * Sends withdrawalId taken from the last response, not the withdrawApplyId extra, as the
     * withdrawApplyId parameter. It shows a loading toast, which ConfirmCallBack dismisses on both
     * success and failure.
     */
    private void confirmCancel() {
        OkHttpUtils instance = OkHttpUtils.getInstance(WithdrawalDetailsActivity.this);
        ToastUtils.showLoadingToast(WithdrawalDetailsActivity.this);
        String url = GlobalConstant.CANCEL_WITHDRAW_URL;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("withdrawApplyId", withdrawalId);
        LogUtils.e(TAG, "///...withdrawalId:" + withdrawalId);
        instance.get(url, param, new ConfirmCallBack(), true);
    }

    //--------------------请求接口----------------

    private class HttpWithdrawal implements OkHttpInterface {

        @Override
        public void setHttpResponse(final String url, final String response) {
            LogUtils.e(TAG, "//...setHttpResponse：" + response);
            stopRefresh();

            if (response != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
                        // The envelope's body is itself JSON and is parsed a second time. If that
                        // yields null, the method returns and all fields keep their previous
                        // values.
                        WithdrDetailsBean details = FastJsonUtils.jsonToClass(baseBean.getBody(), WithdrDetailsBean.class);
                        if (details == null) {
                            return;
                        }
                        withDetailsBn = details;
                        withdrawalStatus = withDetailsBn.getWithdrawalStatus();
                        // The title button becomes visible only once a status is known. Status 0
                        // reads "撤回提现" in color l, and any other status reads "不可撤回" in color c.
                        if (withdrawalStatus!=null){
                            tv_title_right.setVisibility(View.VISIBLE);
                            if (withdrawalStatus==0){
                                tv_title_right.setTextColor(getResources().getColor(R.color.l));
                                tv_title_right.setText("撤回提现");
                            }else {
                                tv_title_right.setTextColor(getResources().getColor(R.color.c));
                                tv_title_right.setText("不可撤回");
                            }
                            //按提现状态点亮进度
                            switch (withdrawalStatus){
                                case 2:
                                    iv_withdrawal_submission.setSelected(true);
                                    iv_withdrawal_examine.setSelected(true);
                                    iv_withdrawal_finish.setSelected(true);
                                    line_one_right.setBackgroundColor(getResources().getColor(R.color.v));
                                    line_two_left.setBackgroundColor(getResources().getColor(R.color.v));
                                    line_two_right.setBackgroundColor(getResources().getColor(R.color.v));
                                    tv_withdrawal_examine.setTextColor(getResources().getColor(R.color.v));
                                    tv_withdrawal_finish.setTextColor(getResources().getColor(R.color.v));
                                    break;
                                case 1:
                                    iv_withdrawal_submission.setSelected(true);
                                    iv_withdrawal_examine.setSelected(true);
                                    line_one_right.setBackgroundColor(getResources().getColor(R.color.v));
                                    line_two_left.setBackgroundColor(getResources().getColor(R.color.v));
                                    tv_withdrawal_examine.setTextColor(getResources().getColor(R.color.v));
                                    break;
                                case 0:
                                    iv_withdrawal_submission.setSelected(true);
                                    break;
                            }
                        }

                        // Each text is set only when the value is non-empty, so an empty or
                        // missing field keeps whatever the view already shows.
                        String accountHint = withDetailsBn.getAccountHint();
                        if (!TextUtils.isEmpty(accountHint)) {
                            tv_withdrawal_accountHint.setText(accountHint);
                        }
                        String amountMoney = withDetailsBn.getAmountMoney();
                        if (!TextUtils.isEmpty(amountMoney)) {
                            tv_withDetails_all_price.setText(amountMoney);//提现金额
                        }
                        String tax = withDetailsBn.getTax();//....个税金额
                        if (!TextUtils.isEmpty(tax)) {
                            // A tax of zero or less turns the amount gray and removes its click
                            // listener. A positive tax colors it and routes taps to onClick's
                            // tv_withDetails_person_price case.
                            if (MyUtils.setStrToDouble(tax) <= 0) {//....为0时不可点击
                                tv_withDetails_person_price.setTextColor(getResources().getColor(R.color.a));
                                tv_withDetails_person_price.setOnClickListener(null);
                            } else {
                                tv_withDetails_person_price.setTextColor(getResources().getColor(R.color.l));
                                tv_withDetails_person_price.setOnClickListener(WithdrawalDetailsActivity.this);
                            }
                            tv_withDetails_person_price.setText(tax);
                        }
                        String receiptsMoneyEquation = withDetailsBn.getReceiptsMoneyEquation();//...到账金额
                        if (!TextUtils.isEmpty(receiptsMoneyEquation)) {
                            tv_withDetails_account_price.setText(receiptsMoneyEquation);
                        }
                        String bankName = withDetailsBn.getBankName();
                        if (!TextUtils.isEmpty(bankName)) {
                            tv_withDetails_account.setText(bankName);
                        }

                        Integer isShowButton = withDetailsBn.getIsShowButton();//是否显示更换按钮
                        // Shows the change-account button only for exactly 1. Null or any other
                        // value hides it.
                        if (isShowButton != null && isShowButton == 1) {
                            tv_withDetails_change.setVisibility(View.VISIBLE);
                        } else {
                            tv_withDetails_change.setVisibility(View.GONE);
                        }
                        String withdrawalTime = withDetailsBn.getWithdrawalTime();
                        if (!TextUtils.isEmpty(withdrawalTime)) {
                            tv_withDetails_time.setText(withdrawalTime);
                        }

                        String withdrawalType = withDetailsBn.getWithdrawalType();
                        if (!TextUtils.isEmpty(withdrawalType)) {
                            tv_withDetails_style.setText(withdrawalType);
                        }

                        // These values feed the bank selection extras and the cancel request, so
                        // they reflect the latest response rather than the launch intent.
                        withdrawalId = withDetailsBn.getWithdrawalId();
                        withdrawCategory = withDetailsBn.getWithdrawCategory();
                        // Replaces the intent-derived transType. For example, category 5 becomes
                        // "5" and selects the deduction label and the "5" click branch. A null
                        // category becomes "null", which matches no label test and falls to the
                        // else branch in onClick.
                        transType = withDetailsBn.getWithdrawCategory()+"";

                        if (transType.contains("1")) {
                            tv_with_tax_type.setText("个税金额￥：");
                        }else if (transType.contains("3")||transType.contains("5")||transType.contains("6")) {
                            tv_with_tax_type.setText("扣除金额￥：");
                        }

                        //****改变方式
                       bankCardId = withDetailsBn.getBankCardId();

                        //订单列表的···
                        String qoOrderList = withDetailsBn.getQoOrderList();
                        if (!TextUtils.isEmpty(qoOrderList)) {
                            List<WithOrderInfo> orderList = FastJsonUtils.jsonToList(qoOrderList, WithOrderInfo.class);
                            LogUtils.e(TAG,"///...订单列表的集合:"+orderList.size());
                            // Page 0 replaces the list and later pages append. For example, a
                            // first page of 10 and a load-more of 10 leave 20 rows, and a refresh
                            // with 10 goes back to 10.
                            if (pageIndex == 0) {
                                allList.clear();
                                allList.addAll(orderList);
                            }else {
                                allList.addAll(orderList);
                            }
                            // The adapter is created once over allList and attached. Later
                            // responses only notify it, because it already holds the same list.
                            if (detailsAdapter==null){
                                detailsAdapter = new WithDetailsAdapter(WithdrawalDetailsActivity.this,allList);
                                recycle_withdrawal.setAdapter(detailsAdapter);
                            }else {
                                detailsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {
            // A failed request stops the indicators and steps a load-more's page back. Fields and
            // views keep what they held from the previous response.
            if (pageIndex > 0) {
                pageIndex--;
            }
            stopRefresh();
        }
    }
    /**
     * finishRefresh is called only while a refresh is running, and finishLoadmore is called on
     * every call. The null check covers the static being cleared by onDestroy before a late
     * callback.
     */
    private void stopRefresh() {
        if (mPtrLayout != null) {
            if (mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
            }
            mPtrLayout.finishLoadmore();
        }

    }


    /**
     * Handles the reply to the cancel request. An exact "success" result calls
     * MyActivityCollector.finishAll() and finishes this screen. Any non-empty message is then
     * shown in a dialog toast, whatever the result.
     */
    private class ConfirmCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String s = o.toString();
            LogUtils.e(TAG, "//...提现string：" + s);
            BaseBean baseBean = FastJsonUtils.jsonToClass(s, BaseBean.class);
            // The comparison is exact and case-sensitive, so any other text keeps the screen open.
            String result = baseBean.getResult();
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("success")) {
                    MyActivityCollector.finishAll();
                    finish();
                }

            }
            // Runs even after finish() was called in the success branch, so a server message is
            // still shown.
            String message = baseBean.getMessage();
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showDialogToast(WithdrawalDetailsActivity.this, message);
            }
        }

        @Override
        public void onFailure(String ouchMsg) {
            ToastUtils.dismissLoadingToast();
        }
    }
}
