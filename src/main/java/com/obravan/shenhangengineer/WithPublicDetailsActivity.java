/*
 * Shows the details of one withdrawal to a company account and lets the user copy invoice and
 * express numbers, change the receiving account or open the invoice screens. Each load posts the
 * withdrawApplyId from the launching Intent, with the current page, to the detail endpoint. It
 * fills the progress steps, text fields and a paged order list from the response. When the detail
 * carries a fund output number, it then requests the invoice approval status, and only after that
 * succeeds it requests the invoice change detail, whose values overwrite the invoice fields. The
 * fields pageIndex, allList, withDetailsBn, cpFundOutputNo, foAppStatus and foChangeAppStatus
 * carry state between these callbacks and the click handlers.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.adapter.WithDetailsAdapter;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.javabeen.ApproveStatusJB;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.DuiGongJB;
import com.obravan.shenhangengineer.javabeen.InvoiceBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.javabeen.WithOrderInfo;
import com.obravan.shenhangengineer.javabeen.WithdrDetailsBean;
import com.obravan.shenhangengineer.javabeen.WithdrawalBean;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司提现的详情
 */
public class WithPublicDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag used by the detail and paging log lines; the approval and account requests log under
     * GlobalConstant.TAG instead.
     */
    private String TAG = "WithdrawalDetailsActivity";

    private ImageView fanhui,iv_withdrawal_submission,iv_withdrawal_examine,iv_withdrawal_finish,iv_withDetails_invoice,iv_withDetails_express;
    private View line_one_left,line_one_right,line_two_left,line_two_right;
    private TextView tv_withdrawal_submission,tv_withdrawal_examine,tv_withdrawal_finish,tv_withdrawal_accountHint,
            tv_withDetails_expressCompany,tv_withDetails_bankName,tv_withDetails_invoice,tv_withDetails_finish_time,tv_withDetails_all_price,
            tv_withDetails_invoice_tax,tv_withDetails_express,tv_withDetails_company,tv_withDetails_change, tv_withDetails_time, tv_withDetails_style, tv_withDetails_invoice_style, tv_withDetails_invoice_time,
            tv_withDetails_change_invoice,tv_change_ticket;
   private RelativeLayout rl_ithDetails_company,rl_ithDetails_express;
    private RecyclerView recycle_withdrawal;
    /**
     * Static, so the reference outlives a single instance; onDestroy sets it back to null, and
     * stopRefresh checks for null before using it.
     */
    public static RefreshLayout mPtrLayout;//刷新布局
    /**
     * Page number sent with each detail request: pull-to-refresh and onResume reset it to 0,
     * load-more adds 1, and a failed request takes 1 back off.
     */
    private Integer pageIndex = 0;//上啦拉取的第几页
    private WithDetailsAdapter detailsAdapter;
    /**
     * Same list object is handed to the adapter once, so later changes only need
     * notifyDataSetChanged; page 0 replaces its contents and later pages append.
     */
    private List<WithOrderInfo> allList = new ArrayList<>();
    private WithdrawalBean withBean;
    /**
     * First entry of the public account list, passed to the account screen when the change button
     * is used.
     */
    private DuiGongJB duiGong;//网络请求下来的对公账户列表
    /**
     * Taken from the latest detail response and sent as text to the account screen.
     */
    private Integer withdrawalId;
    /**
     * Taken from the latest detail response and used as the foCode for both the approval status
     * request and the invoice change detail request; set to an empty string when the detail has
     * none.
     */
    private String cpFundOutputNo;
    /**
     * Set only by the approval status callback, so it stays null until that request succeeds; the
     * code treats "21" as approved.
     */
    private String foAppStatus; //发票审批状态
    /**
     * Also set only by the approval status callback; an empty value is stored as an empty string
     * so the equals checks there cannot throw.
     */
    private String foChangeAppStatus;//发票变更审批状态

    /**
     * Request code for ChangeInvoiceActivity, checked in onActivityResult.
     */
    private int CHANGEINVOICERESULT = 1000;//发票变更的返回码
    /**
     * Latest parsed detail, handed to InvoiceInforActivity and ChangeInvoiceActivity; it is
     * replaced by every detail response.
     */
    private WithdrDetailsBean withDetailsBn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withpublic_details);
        // Only binds views and listeners here; the first data load comes from onResume, which
        // Android runs after onCreate.
        initView();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        iv_withdrawal_submission = (ImageView) findViewById(R.id.iv_withdrawal_submission);
        iv_withdrawal_examine = (ImageView) findViewById(R.id.iv_withdrawal_examine);
        iv_withdrawal_finish = (ImageView) findViewById(R.id.iv_withdrawal_finish);
        line_one_left = findViewById(R.id.line_one_left);
        line_one_right = findViewById(R.id.line_one_right);
        line_two_left = findViewById(R.id.line_two_left);
        line_two_right = findViewById(R.id.line_two_right);
        tv_withdrawal_submission = (TextView) findViewById(R.id.tv_withdrawal_submission);
        tv_withdrawal_examine = (TextView) findViewById(R.id.tv_withdrawal_examine);
        tv_withdrawal_finish = (TextView) findViewById(R.id.tv_withdrawal_finish);
        tv_withdrawal_accountHint = (TextView) findViewById(R.id.tv_withdrawal_accountHint);
        tv_withDetails_all_price = (TextView) findViewById(R.id.tv_withDetails_all_price);
        // Marks the submission step as reached before any data arrives; the detail and approval
        // callbacks only ever select more steps.
        iv_withdrawal_submission.setSelected(true);
        tv_withDetails_expressCompany = (TextView) findViewById(R.id.tv_withDetails_expressCompany);
        tv_withDetails_bankName = (TextView) findViewById(R.id.tv_withDetails_bankName);
        tv_withDetails_invoice = (TextView) findViewById(R.id.tv_withDetails_invoice);
        iv_withDetails_invoice = (ImageView) findViewById(R.id.iv_withDetails_invoice);
        tv_withDetails_finish_time = (TextView) findViewById(R.id.tv_withDetails_finish_time);
        tv_withDetails_invoice_tax = (TextView) findViewById(R.id.tv_withDetails_invoice_tax);
        tv_change_ticket = (TextView) findViewById(R.id.tv_change_ticket);

        tv_withDetails_express = (TextView) findViewById(R.id.tv_withDetails_express);
        iv_withDetails_express = (ImageView) findViewById(R.id.iv_withDetails_express);
        tv_withDetails_company = (TextView) findViewById(R.id.tv_withDetails_company);
        tv_withDetails_change = (TextView) findViewById(R.id.tv_withDetails_change);

        tv_withDetails_time= (TextView) findViewById(R.id.tv_withDetails_time);
        tv_withDetails_style= (TextView) findViewById(R.id.tv_withDetails_style);
        tv_withDetails_invoice_style= (TextView) findViewById(R.id.tv_withDetails_invoice_style);
        tv_withDetails_invoice_time= (TextView) findViewById(R.id.tv_withDetails_invoice_time);

        rl_ithDetails_company = (RelativeLayout) findViewById(R.id.rl_ithDetails_company);
        rl_ithDetails_express = (RelativeLayout) findViewById(R.id.rl_ithDetails_express);
        recycle_withdrawal = (RecyclerView) findViewById(R.id.recycle_withdrawal);
        tv_withDetails_change_invoice = (TextView) findViewById(R.id.tv_withDetails_change_invoice);
        // Vertical list for the orders of this withdrawal.
        recycle_withdrawal.setLayoutManager(new LinearLayoutManager(this));
        tv_withDetails_change.setOnClickListener(this);
        iv_withDetails_invoice.setOnClickListener(this);
        iv_withDetails_express.setOnClickListener(this);
        tv_withDetails_change_invoice.setOnClickListener(this);
        tv_change_ticket.setOnClickListener(this);
        // Stored in the static field so stopRefresh and onDestroy can reach it.
        mPtrLayout = (RefreshLayout) findViewById(R.id.smart_refresh_all_ptr);
        // Only registers the refresh and load-more listeners; it does not start a request.
        pullList();//下啦刷新
    }

    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting from page 0 makes the detail callback clear allList before adding the
                // new orders.
                pageIndex = 0;
                initData();

            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {//上啦刷新
                LogUtils.e(TAG, "//....刷新。。。个人提现");
                // Next page is requested and appended; if it fails, setHttpFailure steps the index
                // back so the next load-more asks for the same page again, for example 2 goes back
                // to 1 and the retry sends 2.
                pageIndex++;
                initData();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads the detail, including after ChangeInvoiceActivity or
        // InvoiceInforActivity close, which is what refreshes the page after an invoice change.
        // The reload starts again from the first page so the order list is replaced.
        pageIndex = 0;
        initData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            // Looks up the user's public accounts first and opens the account screen only if at
            // least one is returned.
            case R.id.tv_withDetails_change://变更
                getBankInfor();
                break;
            case R.id.iv_withDetails_invoice:
                ClipboardManager cmb = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                // Copies whatever the invoice number view currently shows, which is the last
                // non-empty value from the detail or the invoice change detail.
                cmb.setText(tv_withDetails_invoice.getText().toString().trim());
                ToastUtils.showDialogToast(this, "复制成功");
                break;
            case R.id.iv_withDetails_express:
                ClipboardManager cma = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                // Copies the express number shown, which the invoice change detail can overwrite
                // after the main detail.
                cma.setText(tv_withDetails_express.getText().toString().trim());
                ToastUtils.showDialogToast(this, "复制成功");
                break;
            case R.id.tv_withDetails_change_invoice://发票变更
                Intent intent = new Intent(WithPublicDetailsActivity.this, InvoiceInforActivity.class);
                // Passes the detail as it stood at the last response; before any response arrives
                // the extra is null.
                intent.putExtra("WithdrDetailsBean",withDetailsBn);
                startActivity(intent);
                break;

            case R.id.tv_change_ticket://发票变更：要么走审批：要么走变更提交申请

                // A change request in state 13, 22 or 21 goes to the change screen for a result;
                // any other value, including null before the status loads, falls to the edit path
                // below.
                if ("13".equals(foChangeAppStatus) || "22".equals(foChangeAppStatus) || "21".equals(foChangeAppStatus)) {
                    Intent intent1 = new Intent(WithPublicDetailsActivity.this, ChangeInvoiceActivity.class);
                    intent1.putExtra("cpFundOutputNo", cpFundOutputNo);
                    intent1.putExtra("WithdrDetailsBean",withDetailsBn);
                    // The result comes back in onActivityResult under CHANGEINVOICERESULT, and
                    // onResume reloads the page after the change screen closes.
                    startActivityForResult(intent1,CHANGEINVOICERESULT);

                } else {//修改发票信息
                    // Only "21" gives the change title; an empty, null or other status gives the
                    // edit title.
                    if (!TextUtils.isEmpty(foAppStatus)){//foAppStatus 审批通过状态为21
                        if (foAppStatus.equals("21")){//审批通过
                            toChangeTicket("变更发票");
                        }else {
                            toChangeTicket("修改发票信息");
                        }
                    }else {
                        toChangeTicket("修改发票信息");
                    }
                }

                break;
        }
    }

    /**
     * Opens the invoice information screen with the current detail, the approval status and the
     * title chosen by the caller.
     */
    private void toChangeTicket(String title) {
        Intent intent1 = new Intent(WithPublicDetailsActivity.this, InvoiceInforActivity.class);
        intent1.putExtra("WithdrDetailsBean",withDetailsBn);
        intent1.putExtra("foAppStatus",foAppStatus);
        intent1.putExtra("title",title);
        startActivity(intent1);
    }

    /**
     * 拉去详情数据
     */
    private void initData() {
        // Read from the launching Intent on each call, so every page of every reload uses the same
        // application id.
        String withdrawApplyId = getIntent().getStringExtra("withdrawApplyId");
        Map<String, Object> datas = new HashMap();
        datas.put("withdrawApplyId", withdrawApplyId);
        // Current page number; the response handler reads pageIndex again to decide between
        // replacing and appending the order list.
        datas.put("page", pageIndex);
        // Both setHttpResponse and setHttpFailure dismiss this loading indicator.
        ToastUtils.showLoadingToast(this);
        // Async POST to the withdrawal detail endpoint; the result arrives in HttpWithdrawal.
        OkHttpUtils.getInstance().postAsynHttp(new HttpWithdrawal(), GlobalConstant.WITHDRAWDETAILS, datas, this);
    }

    /**
     * Receives the detail response; refresh and loading indicators are stopped before parsing, and
     * all view updates run inside runOnUiThread.
     */
    private class HttpWithdrawal implements OkHttpInterface {
        @Override
        public void setHttpResponse(String httpUrl, final String response) {
            stopRefresh();
            ToastUtils.dismissLoadingToast();
            LogUtils.e(TAG, "//...setHttpResponse：" + response);
            // A null response only stops the indicators and leaves the screen unchanged.
            if (response != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
                         // Body of the wrapper is a JSON string parsed a second time into the
                         // detail bean; if that gives null nothing on screen changes.
                         withDetailsBn = FastJsonUtils.jsonToClass(baseBean.getBody(), WithdrDetailsBean.class);
                        if (withDetailsBn == null) {
                            return;
                        }
                        Integer withdrawalStatus = withDetailsBn.getWithdrawalStatus();
                        withdrawalId = withDetailsBn.getWithdrawalId();
                        cpFundOutputNo = withDetailsBn.getCpFundOutputNo();
                        // The approval status and then the invoice change detail are only
                        // requested when a fund output number exists.
                        if (!TextUtils.isEmpty(cpFundOutputNo)){
                            getApproveStatus(cpFundOutputNo);//拉取审批状态
                        }else {
                            cpFundOutputNo = "";
                        }
                        String invoiceTaxTypeName = withDetailsBn.getInvoiceTaxTypeName();
                        if (!TextUtils.isEmpty(invoiceTaxTypeName)){
                            tv_withDetails_invoice_tax.setText(invoiceTaxTypeName);
                        }
                        String invoiceType = withDetailsBn.getInvoiceType();
                        // An empty invoice type leaves the type label and row visibility as they
                        // were; the express and company rows are shown only for paper invoices (1)
                        // and hidden for types 2 and 3.
                        if (!TextUtils.isEmpty(invoiceType)){

                            if(invoiceType.equals("3")){//数电票-专票
                                tv_withDetails_invoice_style.setText("数电票-专票");
                                rl_ithDetails_express.setVisibility(View.GONE);
                                rl_ithDetails_company.setVisibility(View.GONE);

                            }else if(invoiceType.equals("2")){
                                rl_ithDetails_express.setVisibility(View.GONE);
                                rl_ithDetails_company.setVisibility(View.GONE);
                                tv_withDetails_invoice_style.setText("电子发票");
                                   }else if(invoiceType.equals("1")){
                                        //纸制发票 = 1;
                                rl_ithDetails_express.setVisibility(View.VISIBLE);
                                rl_ithDetails_company.setVisibility(View.VISIBLE);
                                tv_withDetails_invoice_style.setText("纸质发票");
                            }else {
                                // An unknown non-empty type clears the label but leaves the
                                // express and company rows as they were.
                                tv_withDetails_invoice_style.setText("");
                            }
                        }

                        String invoiceDate = withDetailsBn.getInvoiceDate();
                        if (!TextUtils.isEmpty(invoiceDate)){
                            tv_withDetails_invoice_time.setText(invoiceDate);
                        }

                        // Status 0 marks only the submission step; status 2 marks all three steps
                        // and colors both connecting lines; null or any other value leaves the
                        // steps as they were.
                        if (withdrawalStatus != null) {
                            switch (withdrawalStatus) {
                                case 0://提交
                                    iv_withdrawal_submission.setSelected(true);
                                    break;
                                case 2://完成
                                    iv_withdrawal_submission.setSelected(true);
                                    iv_withdrawal_examine.setSelected(true);
                                    iv_withdrawal_finish.setSelected(true);
                                    line_one_right.setBackgroundColor(getResources().getColor(R.color.v));
                                    line_two_left.setBackgroundColor(getResources().getColor(R.color.v));
                                    line_two_right.setBackgroundColor(getResources().getColor(R.color.v));
                                    tv_withdrawal_examine.setTextColor(getResources().getColor(R.color.v));
                                    tv_withdrawal_finish.setTextColor(getResources().getColor(R.color.v));
                                    break;
                            }
                        }

                        // Each text field below is only written when the value is non-empty, so a
                        // refresh with a missing value keeps the earlier text instead of blanking
                        // it.
                        String accountHint = withDetailsBn.getAccountHint();
                        if (!TextUtils.isEmpty(accountHint)) {
                            tv_withdrawal_accountHint.setText(accountHint);
                        }
                        String amountMoney = withDetailsBn.getAmountMoney();
                        if (!TextUtils.isEmpty(amountMoney)) {
                            tv_withDetails_all_price.setText(amountMoney);
                        }
                        String bankName = withDetailsBn.getBankName();
                        if (!TextUtils.isEmpty(bankName)) {
                            tv_withDetails_bankName.setText(bankName);
                        }
                        String userName = withDetailsBn.getUserName();
                        if (!TextUtils.isEmpty(userName)) {
                            tv_withDetails_expressCompany.setText(userName);
                        }
                        Integer isShowButton = withDetailsBn.getIsShowButton();
                        // The account change button is shown only when the flag is exactly 1; null
                        // or any other value hides it.
                        if (isShowButton != null && isShowButton == 1) {//显示变更按钮
                            tv_withDetails_change.setVisibility(View.VISIBLE);
                        }else {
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
                        String invoiceNo = withDetailsBn.getInvoiceNo();
                        if (!TextUtils.isEmpty(invoiceNo)) {
                            tv_withDetails_invoice.setText(invoiceNo);
                        }
                        String expressCompany = withDetailsBn.getExpressCompany();
                        if (!TextUtils.isEmpty(expressCompany)) {
                            tv_withDetails_express.setText(expressCompany);
                        }
                        String expressCompanyName = withDetailsBn.getExpressCompanyName();
                        if (!TextUtils.isEmpty(expressCompanyName)) {
                            tv_withDetails_company.setText(expressCompanyName);
                        }

                        String qoOrderList = withDetailsBn.getQoOrderList();
                        // An empty order string leaves allList and the adapter untouched, so a
                        // load-more page with no orders keeps the list as it was.
                        if (!TextUtils.isEmpty(qoOrderList)) {
                            List<WithOrderInfo> orderBean = FastJsonUtils.jsonToList(qoOrderList, WithOrderInfo.class);
                            LogUtils.e(TAG, "///...订单列表的集合:" + orderBean.size());
                            // Example: page 0 with 10 orders leaves 10 rows, a load-more of page 1
                            // with 10 more gives 20, and a pull-to-refresh brings it back to the
                            // 10 from page 0.
                            if (pageIndex == 0) {
                                allList.clear();//清除
                                allList.addAll(orderBean);
                            } else {
                                allList.addAll(orderBean);
                            }
                            // The adapter is created on the first response that has orders and
                            // reused afterwards, since it holds allList itself.
                            if (detailsAdapter == null) {
                                detailsAdapter = new WithDetailsAdapter(WithPublicDetailsActivity.this, allList);
                                recycle_withdrawal.setAdapter(detailsAdapter);
                            } else {
                                detailsAdapter.notifyDataSetChanged();
                            }

                        }

                    }
                });
            }

        }

        @Override
        public void setHttpFailure(String httpUrl, Request request, IOException e) {
            ToastUtils.dismissLoadingToast();
            // Undoes the increment made by load-more so the page that failed is the one requested
            // next; page 0 is never taken below 0.
            if (pageIndex > 0) {
                pageIndex--;
            }
            stopRefresh();
        }
    }

    /**
     * 查询发票详情审批状态
     *
     * @param cpFundOutputNo
     */
    private void getApproveStatus(String cpFundOutputNo) {
        ToastUtils.showLoadingToast(this);
        OkHttpUtils httpUtils = OkHttpUtils.getInstance();
        Map<String, Object> params = new HashMap<String,Object>();
        params.put("foCode", cpFundOutputNo);
        httpUtils.get("https://supplier-boss.example/supplier-api/cpTicketInputChange/getStatusByFoCode", params, new ApproveStatusCallBack(), true);
    }


    /**
     * 基金提现审批，返回的状态
     */
    private class ApproveStatusCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object obj) {
            ToastUtils.dismissLoadingToast();
            String result = obj.toString();
            LogUtils.e(GlobalConstant.TAG, "//...审批状态呼气：" + result);
            // Response is a wrapper whose data field is another JSON string, parsed again into the
            // status bean.
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(result, SupplyBean.class);
            String data = supplyBean.getData();
            ApproveStatusJB approveStatusJB = FastJsonUtils.jsonToClass(data, ApproveStatusJB.class);
            foAppStatus = approveStatusJB.getFoAppStatus();
            if (!TextUtils.isEmpty(foAppStatus)){//有发票审批状态
                // Approval "21" additionally marks the review step and its connecting lines, on
                // top of what the detail status set.
                if (foAppStatus.equals("21")){//发票审批通过
                    iv_withdrawal_submission.setSelected(true);
                    iv_withdrawal_examine.setSelected(true);
                    line_one_right.setBackgroundColor(WithPublicDetailsActivity.this.getResources().getColor(R.color.v));
                    line_two_left.setBackgroundColor(WithPublicDetailsActivity.this.getResources().getColor(R.color.v));
                    tv_withdrawal_examine.setTextColor(getResources().getColor(R.color.v));
                    tv_change_ticket.setText("变更发票");//发票已经审批过了。 foAppStatus状态是审批完成了，那么变更按钮不再是修改发票了，
                }else {
                    tv_change_ticket.setText("修改发票信息");
                }
            }else {
                tv_change_ticket.setText("修改发票信息");
            }

            // The change status is checked after the approval status, so its label replaces the
            // one set above; for example approval "21" with change "13" ends with the
            // under-approval change label.
            foChangeAppStatus = approveStatusJB.getFoChangeAppStatus();//发票变更的状态

            if (TextUtils.isEmpty(foChangeAppStatus)){//没有发票变更的状态
                foChangeAppStatus = "";
            }
            // Status 22 is the only one shown in red; every other value uses color l.
            if (foChangeAppStatus.equals("13")){
                tv_change_ticket.setText("变更发票-审批中");
                tv_change_ticket.setTextColor(getResources().getColor(R.color.l));
            }else if (foChangeAppStatus.equals("22")){
                tv_change_ticket.setText("变更发票-审批失败");
                tv_change_ticket.setTextColor(getResources().getColor(R.color.red_color));
            } else if (foChangeAppStatus.equals("21")){
                tv_change_ticket.setText("变更发票-审批通过");
                tv_change_ticket.setTextColor(getResources().getColor(R.color.l));
            }else {
                tv_change_ticket.setTextColor(getResources().getColor(R.color.l));
            }

            // The invoice change detail is fetched only after the status succeeds, so its values
            // arrive after the main detail and overwrite it.
            getApprovalData();//拉取详情

        }

        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            LogUtils.e(GlobalConstant.TAG, "//onFailure...审批状态：" + error);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // The static layout is null after onDestroy, so a response arriving later skips the
        // indicator calls.
        if (mPtrLayout != null) {
            // Only an active pull-to-refresh is finished; finishLoadmore is called on every stop.
            if (mPtrLayout.isRefreshing())
                mPtrLayout.finishRefresh();
            mPtrLayout.finishLoadmore();
        }
    }

    /**
     * 对公列表接口
     */
    private void getBankInfor() {

        // User id and token go into the query string of a GET URL; only the base URL is logged.
        String userId = GetUserIdUtil.getUserId(this);
        String access_token = ShareUtils.getToken(this);

        String url = GlobalConstant.PUBLIC_ACCOUNTS_LIST + "?" + "ebEngineerId" + "=" + userId + "&" + "access_token" + "=" + access_token;
        LogUtils.e(GlobalConstant.TAG, "//.对公列表接口.url:" + GlobalConstant.PUBLIC_ACCOUNTS_LIST);
        AsyncHttpClient client = new AsyncHttpClient();
        // Connect timeout is in milliseconds, so 60000 is 60 seconds.
        client.setConnectTimeout(60000);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String onResponse = new String(responseBody);
                LogUtils.e(GlobalConstant.TAG, "//2222...对公列表接口onResponse：" + onResponse);

                // Outer object's body is a JSON array string, parsed again into a list of
                // accounts.
                DuiGongJB baseBean = JSONObject.parseObject(onResponse, DuiGongJB.class);
                List<DuiGongJB> duiGongList = JSONArray.parseArray(baseBean.getBody(), DuiGongJB.class);

                // Only the first account is used; a null or empty list opens nothing and shows
                // nothing to the user.
                if (duiGongList != null && duiGongList.size() > 0) {
                    LogUtils.e(GlobalConstant.TAG, "//2duiGongList：");
                    duiGong = duiGongList.get(0);
                    String bankAccountName = duiGong.getBankAccountName();
                    String bankName = duiGong.getBankTypeName();
                    String bankNum = duiGong.getBankAccountNo();
                    String bossThreeBankId = duiGong.getBossThreeBankId();//对公银行id

                    Intent intent = new Intent(WithPublicDetailsActivity.this, DuiGongZhangHuInforActivity.class);
                    intent.putExtra("duiGong", duiGong);
                    intent.putExtra("bossThreeBankId", bossThreeBankId);
                    intent.putExtra("from", "withdrawal");
                    // Concatenating with an empty string turns the Integer into the text the
                    // account screen receives.
                    intent.putExtra("withdrawalId", "" + withdrawalId);
                    startActivity(intent);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request is only logged; the user gets no message.
                LogUtils.e(GlobalConstant.TAG, "//...对公列表接口onError：");

            }


        });

    }
    /******************************************发票变更*******************************************************/
    /**
     * 拉取发票详情
     */
    private void getApprovalData() {
        // Uses cpFundOutputNo as the foCode, so it depends on the detail callback having set that
        // field, which the call order through ApproveStatusCallBack ensures.
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        String httpUrl = "https://supplier-boss.example/supplier-api/cpTicketInputChange/detail?foCode=" + cpFundOutputNo;
        ToastUtils.showLoadingToast(this);
        instance.get(httpUrl, new HttpApprovalCallBack(), true);

    }

    private class HttpApprovalCallBack implements FSSCallbackListener<Object> {/*发票变更详情的数据*/

        @Override
        public void onSuccess(Object obj) {
            ToastUtils.dismissLoadingToast();
            String result = obj.toString();
            LogUtils.e(GlobalConstant.TAG, "//...发票变更详情：" + result);
            //再解析一次
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(result, SupplyBean.class);


            // Same two-step parse as the status response: the wrapper's data string is parsed into
            // the invoice bean.
            InvoiceBean bean = FastJsonUtils.jsonToClass(supplyBean.getData(), InvoiceBean.class);


            String tiInvoiceType = bean.getTiInvoiceType();//发票方式
            // Uses the same invoice type mapping as the detail callback, so a non-empty type here
            // replaces the label and row visibility the detail set.
            if (!TextUtils.isEmpty(tiInvoiceType)){
                if (tiInvoiceType.equals("3")){//数电票-专票
                    tv_withDetails_invoice_style.setText("数电票-专票");
                    rl_ithDetails_express.setVisibility(View.GONE);
                    rl_ithDetails_company.setVisibility(View.GONE);

                }else if (tiInvoiceType.equals("2")){
                    rl_ithDetails_express.setVisibility(View.GONE);
                    rl_ithDetails_company.setVisibility(View.GONE);
                    tv_withDetails_invoice_style.setText("电子发票");
                }else if (tiInvoiceType.equals("1")){
                    //纸制发票 = 1;
                    rl_ithDetails_express.setVisibility(View.VISIBLE);
                    rl_ithDetails_company.setVisibility(View.VISIBLE);
                    tv_withDetails_invoice_style.setText("纸质发票");
                }else {
                    tv_withDetails_invoice_style.setText("");
                }
            }
            // Each field below is written only when non-empty, so the main detail's value stays
            // when the invoice change detail has none.
            String tiInvoiceDate = bean.getTiInvoiceDate();
            if (!TextUtils.isEmpty(tiInvoiceDate)){
                tv_withDetails_invoice_time.setText(tiInvoiceDate);
            }
            String invoiceTaxTypeName = bean.getInvoiceTaxTypeName();
            if (!TextUtils.isEmpty(invoiceTaxTypeName)){
                tv_withDetails_invoice_tax.setText(invoiceTaxTypeName);
            }
            String tiInvoiceNumber = bean.getTiInvoiceNumber();
            if (!TextUtils.isEmpty(tiInvoiceNumber)){
                tv_withDetails_invoice.setText(tiInvoiceNumber);
            }
            String tiExpressNumber = bean.getTiExpressNumber();
            if (!TextUtils.isEmpty(tiExpressNumber)){
                // The invoice change express number goes into the same view the express copy
                // button reads.
                tv_withDetails_express.setText(tiExpressNumber);

            }
            String tiExpressCompanyName = bean.getTiExpressCompanyName();
            if (!TextUtils.isEmpty(tiExpressCompanyName)){
                tv_withDetails_company.setText(tiExpressCompanyName);
            }


        }

        @Override
        public void onFailure(String error) {
            // On failure the invoice fields keep the values from the main detail.
            ToastUtils.dismissLoadingToast();

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
      // A successful return from the change screen is only logged; the page itself is reloaded by
      // onResume.
      if (requestCode == CHANGEINVOICERESULT && resultCode == Activity.RESULT_OK){
          LogUtils.e(TAG,"删除了变更");

        }

    }

    @Override
    protected void onDestroy() {
        // Clears the static reference before destruction so late network callbacks find null in
        // stopRefresh.
        mPtrLayout = null;
        super.onDestroy();
    }
}
