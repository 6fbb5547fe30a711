/*
 * Shows the detail screen for one invoice: getNetData fetches it from the invoice server by id,
 * fills the price, service, customer, time and status-history list, and then shows or hides the
 * bottom buttons according to the current status node. The id comes from the launching intent,
 * from onNewIntent or from a tapped push in onResume, and is kept in mIntentInvoiceId. Each
 * successful load stores the server's handle id in mCurrentInvoiceId, and the action requests
 * (recall apply, accept check, offline pickup, urge) send that id. Most of them call getNetData
 * again on success so the buttons follow the new status. The express list adapter calls back into
 * this activity through IOfflineExpress.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.fp.InvoiceBean;
import com.elrevex.smb.newengineer.Bean.fp.InvoiceStatus;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomWhiteBgView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.achuanxin.ChatActivity;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.bill.RecallReasonActivity;
import com.elrevex.smb.newengineer.adapter.fp.ExpressInfoAdapter;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.ContactKfUtils;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.FullyLinearLayoutManager;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.loopeer.shadow.ShadowView;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceDetailActivity extends AbsBaseActivity implements ExpressInfoAdapter.IOfflineExpress{

    /**
     * Used for both the AgainInvoiceReasonActivity cancel flow and the gotoRecall flow, so both
     * results go through the same onActivityResult checks: result 101 reloads by the intent id and
     * result 10 reloads by the current id.
     */
    private static final int CANCEL_REQUEST_CODE = 101;  //撤单请求码
    /**
     * The only reaction to this request in this class is a reload when the result code is 103.
     */
    public static final int EXPRESS_REQUEST_CODE = 102;  //物流信息请求码

    private TextView mTxtPrice;
    /**
     * mTxtWorker_ssf gets the fixed member-fee label for member invoices; only for other invoices
     * does mTxtWorker get the service type. Whichever view is not set keeps its earlier text.
     */
    private TextView mTxtWorker, mTxtWorker_ssf;
    /**
     * mTxtAutoCheckTips is shown only while the loaded invoice has a non-empty remind text.
     */
    private TextView mTxtTime, mTxtAutoCheckTips;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * mTxtReopenInvoice is the bottom bar's left view, and its visible label decides what onClick
     * does, so the label strings set in getNetData and the ones compared in onClick must match
     * exactly.
     */
    private TextView mTxtReopenInvoice, mTxtCheckInvoice;
    private TextView activity_invoice_detail_tv_cusinfo;   //客户名
    /**
     * mLlBot and mEmptyView are always shown or hidden together in getNetData.
     */
    private LinearLayout mLlBot;
    private View mEmptyView;
    private BottomWhiteBgView mBottomWhiteBgView;
    private RelativeLayout mRlTab;
    /**
     * mIntentInvoiceId is the id asked for (intent, new intent or push); mCurrentInvoiceId is the
     * handle id returned by the last successful load and stays null until then.
     */
    private String mIntentInvoiceId, mCurrentInvoiceId;
    /**
     * Replaced with a new window on every showContactPop call.
     */
    private PopupWindow mPopupWindow;
    /**
     * Replaced by each load's history list and then reversed in place before it goes to the
     * adapter.
     */
    private List<InvoiceStatus> mInvoiceStatuses;
    /**
     * Null until the first successful load; the info-card click checks for this before reading it.
     */
    private InvoiceBean mInvoice;
    /**
     * A new adapter is built on each load whose history list is not empty.
     */
    private ExpressInfoAdapter expressInfoAdapter;
    /**
     * Set by callExpPhone before the permission request, because the number is only read later in
     * callPhone once the permission result arrives.
     */
    private String mExpPhone;
    /**
     * Read with a default of empty string; the value "1" switches the service label to the member
     * fee and sends a single-order tap to MemberDetailActivity.
     */
    private String isMemberCode;
    /**
     * Taken from the last loaded invoice and passed on when the member detail screen is opened.
     */
    private String memberId;

    @Override
    protected void initView() {
        // Views are looked up after the base class's initView has run.
        super.initView();
        mEmptyView = byView(R.id.bottom_view);
        mBottomWhiteBgView = (BottomWhiteBgView) byView(R.id.invoice_detail_bottom_white);
        activity_invoice_detail_tv_cusinfo = (TextView) byView(R.id.activity_invoice_detail_tv_cusinfo);
        mTxtAutoCheckTips = (TextView) byView(R.id.activity_invoice_detail_tv_auto_check);
        swipeRefreshLayout = (SwipeRefreshLayout) byView(R.id.activity_invoice_detail_swipe);
        mRlTab = (RelativeLayout) byView(R.id.activity_invoice_detail_rl_tab);
        ((ShadowView) byView(R.id.activity_invoice_detail_sv_info)).setOnClickListener(this);

        // The amount, service, time and customer views start with their layout text and are only
        // filled by a successful load.
        mTxtPrice = (TextView) byView(R.id.activity_invoice_detail_tv_price);
        mTxtWorker = (TextView) byView(R.id.activity_invoice_detail_tv_service);
        mTxtWorker_ssf = (TextView) byView(R.id.activity_invoice_detail_tv_ssf);
        mTxtTime = (TextView) byView(R.id.activity_invoice_detail_tv_time);
        mRecyclerView = (RecyclerView) byView(R.id.activity_invoice_detail_recyclerview);

        // The two action buttons are the text views of BottomWhiteBgView rather than views of this
        // layout; their clicks go to this activity's onClick.
        mTxtReopenInvoice = mBottomWhiteBgView.textViewLeft;
        mLlBot = (LinearLayout) byView(R.id.activity_invoice_detail_ll_bot);
        mTxtCheckInvoice = mBottomWhiteBgView.textViewRight;

        mTxtReopenInvoice.setOnClickListener(this);
        mTxtCheckInvoice.setOnClickListener(this);

        // Initial state before any data: left button shown with the recall label, right (accept)
        // button hidden. getNetData rewrites both once a status is known.
        mBottomWhiteBgView.setLeftVisible(true);
        mBottomWhiteBgView.setTextViewLeft("撤回发票");
        mTxtCheckInvoice.setVisibility(View.GONE);
    }

    @Override
    protected void initDatas() {

        // Title bar setup; the right image is the customer-service icon, whose click is handled as
        // menu_flow in onClick.
        setTabTitleText("发票详情");
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.kf_icon);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mIntentInvoiceId = bundle.getString("invoiceId");
                // The empty-string default means isMemberCode is non-null after this line whenever
                // a bundle exists.
                isMemberCode = bundle.getString("isMemberCode","");
                // A missing or empty id starts no request, and the screen keeps its layout
                // defaults until a push or new intent supplies one.
                if (!TextUtils.isEmpty(mIntentInvoiceId)) {
                    getNetData(mIntentInvoiceId);
                }
            }
        }

        // Gives the field a non-null empty list; a successful load replaces it with the server's
        // list.
        mInvoiceStatuses = new ArrayList<>();
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Pull-to-refresh reuses getNetData, which skips the loading toast while the refresh
        // spinner is already showing.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Until a load has succeeded, mCurrentInvoiceId is null, so a pull-to-refresh
                // falls back to the invoiceId from the intent.
                getNetData(TextUtils.isEmpty(mCurrentInvoiceId) ? mIntentInvoiceId : mCurrentInvoiceId);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent only affects later getIntent calls. mIntentInvoiceId is updated to the new id,
        // so later reloads use it.
        setIntent(intent);
        if (intent != null){
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                String newInvoiceId = bundle.getString("invoiceId");
                // An empty or missing id in the new intent leaves the previous id in place and
                // starts no reload.
                if (!TextUtils.isEmpty(newInvoiceId)){
                    mIntentInvoiceId = newInvoiceId;
                    getNetData(newInvoiceId);
                }
            }
        }
    }

    /**
     * 读取信鸽推送传递过来的发票id, 刷新详情
     */
    @Override
    protected void onResume() {
        super.onResume();
        // XGPushManager.onActivityStarted gives a click result when the activity was opened from a
        // push notification; otherwise it is null and nothing is reloaded here.
        XGPushClickedResult clickedResult = XGPushManager.onActivityStarted(this);
        if (clickedResult != null) {
            String customContent = clickedResult.getCustomContent();
            LogUtils.MyAllLogE("///....发票详情 InvoiceDetailActivity:" + customContent);
            try {
                // The push's custom content must be a JSON object; if it is not, the exception is
                // printed and the screen keeps its current data.
                JSONObject jsonObject = new JSONObject(customContent);
                // optString returns an empty string for a missing key, so the emptiness check
                // below also covers pushes without an invoiceId.
                String invoiceId = jsonObject.optString("invoiceId");
                if (!TextUtils.isEmpty(invoiceId)) {
                    mIntentInvoiceId = invoiceId;
                    getNetData(invoiceId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取发票详情
     *
     * @param invoiceId
     */
    private void getNetData(final String invoiceId) {
        // No request is sent without both a network and a stored access token; in that case only
        // the refresh spinner is stopped.
        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token)) {
            // While a pull-to-refresh spinner is already running, no second loading indicator is
            // shown.
            if (!swipeRefreshLayout.isRefreshing()){
                ToastUtils.showLoadingToast(this);
            }
            // GET request with the id as a query parameter and the token as a header; the
            // callbacks below update the views directly.
            OkHttpUtils
                    .get()
                    .url("https://invoice-api.example/v3/invoice/team/detail")
                    .addParams("invoiceId", invoiceId)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN,token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure the error message is shown and both loading indicators
                            // are cleared, leaving the earlier data on screen.
                            AllApplication.netWorkErrorTips(e.getMessage());
                            ToastUtils.dismissLoadingToast();
                            if (swipeRefreshLayout.isRefreshing()){
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.MyAllLogE("//InvoiceDetailActivity...........response:" + response);
                            ToastUtils.dismissLoadingToast();
                            ToastUtils.dismissLoadingToast();
                            ToastUtils.dismissLoadingToast();
                            if (swipeRefreshLayout.isRefreshing()){
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString gives empty strings for missing keys, so the equals
                                // call below cannot throw on a missing result.
                                String result = jsonObject.optString(Global.RESULT);
                                String message = jsonObject.optString(Global.MESSAGE);
                                if (result.equals(Global.SUCCESS)) {
                                    Gson gson = new Gson();
                                    // A missing body becomes an empty string, which Gson turns
                                    // into null, so the null check below also covers a success
                                    // reply without a body.
                                    mInvoice = gson.fromJson(jsonObject.optString("body"), InvoiceBean.class);
                                    if (mInvoice != null){
                                        // From here on, recall, accept, offline and urge requests
                                        // all send this handle id instead of the requested id.
                                        mCurrentInvoiceId = mInvoice.getInvoicesHandleId();
                                        if (!TextUtils.isEmpty(mInvoice.getInvoiceAmount())){
                                            // The amount is shown in two-decimal form; an empty
                                            // amount leaves the earlier price text.
                                            mTxtPrice.setText(DecimalUtils.format2Decimal(mInvoice.getInvoiceAmount()));
                                        }
                                        if (!TextUtils.isEmpty(mInvoice.getRemind())){
                                            mTxtAutoCheckTips.setVisibility(View.VISIBLE);
                                            mTxtAutoCheckTips.setText(mInvoice.getRemind());
                                        }else{
                                            mTxtAutoCheckTips.setVisibility(View.GONE);
                                        }
                                        // Only the exact value "1" selects the member label.
                                        if (!TextUtils.isEmpty(isMemberCode)&&isMemberCode.equals("1")){
                                            mTxtWorker_ssf.setText("会员服务费");
                                        }else{
                                            mTxtWorker.setText(mInvoice.getServiceType());
                                        }
                                        activity_invoice_detail_tv_cusinfo.setText(mInvoice.getPetName());
                                        try {
                                            // Keeps the first 16 characters, e.g. "yyyy-MM-dd
                                            // HH:mm:ss" becomes "yyyy-MM-dd HH:mm"; a shorter
                                            // string makes substring throw, and then the full
                                            // value is shown.
                                            mTxtTime.setText(mInvoice.getCreateTime().substring(0, 16));
                                        } catch (Exception e) {
                                            mTxtTime.setText(mInvoice.getCreateTime());
                                        }
                                        // A null history list is replaced by an empty one so the
                                        // loop and reverse below can run.
                                        mInvoiceStatuses = mInvoice.geHistoryStatusList();
                                        if (mInvoiceStatuses == null) {
                                            mInvoiceStatuses = new ArrayList<>();
                                        }
                                        memberId = mInvoice.getMemberId();
                                        String status = null;
                                        // The loop does not stop at the first match, so the last
                                        // node with nodeType "0" wins: for node types 1,0,1,0 the
                                        // status of the fourth node is used. With no such node,
                                        // status stays null and the button block below is skipped,
                                        // leaving the buttons as they were.
                                        for (int i = 0; i < mInvoiceStatuses.size(); i++) {
                                            if ("0".equals(mInvoiceStatuses.get(i).getNodeType())){ //当前节点状态
                                                status = mInvoiceStatuses.get(i).getStatus();
                                            }
                                        }
                                        if (!TextUtils.isEmpty(status)){
                                            // These five statuses show only the left button,
                                            // labelled "撤回申请" when reInvFlag is "1" and "撤回发票"
                                            // otherwise; the one exception, reInvFlag "1" with
                                            // status "开票中", hides the whole bar.
                                            if (status.equals("开票中") ||
                                                    status.equals("待确认") || status.equals("请寄送发票") ||
                                                    status.equals("已拒绝重开申请") || status.equals("神行确认中")) {
                                                //开票中, 待确认, 请寄送发票, 已拒绝重开申请, 神行确认中状态, 可撤回
                                                mLlBot.setVisibility(View.VISIBLE);
                                                mEmptyView.setVisibility(View.VISIBLE);
                                                mTxtReopenInvoice.setVisibility(View.VISIBLE);
                                                mTxtCheckInvoice.setVisibility(View.GONE);
                                                if (!TextUtils.isEmpty(mInvoice.getReInvFlag())&&mInvoice.getReInvFlag().equals("1")){
                                                    mTxtReopenInvoice.setText("撤回申请");
                                                }else{
                                                    mTxtReopenInvoice.setText("撤回发票");
                                                }
                                                if (!TextUtils.isEmpty(mInvoice.getReInvFlag())&&mInvoice.getReInvFlag().equals("1") && status.equals("开票中")){
                                                    mLlBot.setVisibility(View.GONE);
                                                    mEmptyView.setVisibility(View.GONE);
                                                }
                                            } else if ((mInvoice.isSendType() && status.equals("快递中")) || status.equals("线下取送中")) {
                                                //需要寄送发票, 待检查发票状态.显示"验收发票"按钮
                                                if (mInvoice.isSendType()) {
                                                    // This branch is reached for "快递中" only when
                                                    // isSendType is true, and for "线下取送中" whatever the
                                                    // send type. With send type both buttons show
                                                    // ("重开发票" left, "验收发票" right); "线下取送中" without send
                                                    // type hides the bar.
                                                    mLlBot.setVisibility(View.VISIBLE);
                                                    mEmptyView.setVisibility(View.VISIBLE);
                                                    mTxtReopenInvoice.setVisibility(View.VISIBLE);
                                                    mTxtCheckInvoice.setVisibility(View.VISIBLE);
                                                    mTxtReopenInvoice.setText("重开发票");
                                                    mTxtCheckInvoice.setText("验收发票");
                                                } else {
                                                    mLlBot.setVisibility(View.GONE);
                                                    mEmptyView.setVisibility(View.GONE);
                                                }
                                            } else if (status.equals("已撤销")) {
                                                // For a revoked invoice the bar shows "重开发票" only
                                                // when canReBill is "1"; any other value hides the
                                                // bar.
                                                mLlBot.setVisibility(View.VISIBLE);
                                                mEmptyView.setVisibility(View.VISIBLE);
                                                mTxtReopenInvoice.setVisibility(View.VISIBLE);
                                                mTxtCheckInvoice.setVisibility(View.GONE);
                                                // A "重开发票" label with the right button hidden is
                                                // what later sends onClick to InvoiceActivity
                                                // instead of gotoRecall.
                                                if (!TextUtils.isEmpty(mInvoice.getCanReBill())&&mInvoice.getCanReBill().equals("1")){
                                                    mTxtReopenInvoice.setText("重开发票");
                                                }else{
                                                    mLlBot.setVisibility(View.GONE);
                                                    mEmptyView.setVisibility(View.GONE);
                                                }
                                            } else {
                                                //其它状态的时候隐藏发票按钮
                                                mLlBot.setVisibility(View.GONE);
                                                // Any other status, such as one that is neither
                                                // recallable, in delivery nor revoked, hides both
                                                // the bar and the spacer view.
                                                mEmptyView.setVisibility(View.GONE);
                                            }
                                        }
                                        // The list is reversed only after the status scan, so the
                                        // scan above works on the server's order and the adapter
                                        // gets the reversed order.
                                        Collections.reverse(mInvoiceStatuses);
                                        if (mInvoiceStatuses != null && mInvoiceStatuses.size() > 0) {
                                            for (int i = 0; i < mInvoiceStatuses.size(); i++) {
                                                // Every node's item-visible flag is reset to "0"
                                                // before the adapter receives the list.
                                                mInvoiceStatuses.get(i).setIsItemVisible("0");
                                            }
                                            // The adapter also gets the invoice itself. When the
                                            // list is empty no adapter is set, and the
                                            // RecyclerView keeps any adapter from an earlier load.
                                            expressInfoAdapter = new ExpressInfoAdapter(InvoiceDetailActivity.this, mInvoiceStatuses, mInvoice);
                                            mRecyclerView.setAdapter(expressInfoAdapter);
                                        }
                                    }
                                } else {
                                    // A non-success result shows the server's message and leaves
                                    // all views unchanged.
                                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else if (swipeRefreshLayout.isRefreshing()) {
            // No network or no token: the spinner is stopped without any message to the user.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.alltitle_backTo:
                // When Global.XG_BY_MAIN is 1 the screen simply closes; otherwise
                // ActivityCollector.finishAll is called and MainActivity is started.
                if (Global.XG_BY_MAIN == 1){
                    finish();
                }else{
                    ActivityCollector.finishAll();
                    goTo(this, MainActivity.class);
                }
                break;
            case R.id.activity_invoice_detail_sv_info:  //订单详情
                if (mInvoice != null) {
                    // qoOrderIds is a comma-separated list; how many ids it holds decides where
                    // the info card leads.
                    String orderIds = mInvoice.getQoOrderIds();
                    if (!TextUtils.isEmpty(orderIds)){
                        String[] split = orderIds.split(",");
                        // This check matters for input such as ",": split drops trailing empty
                        // strings, so ",".split(",") has length 0 and nothing opens.
                        if (split.length > 0){
                            // Several ids, e.g. "a,b", open InvoicerActivity with the current
                            // handle id and applyType "3".
                            if (split.length > 1){
                                Intent intent = new Intent(this, InvoicerActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("invoiceId", mCurrentInvoiceId);
                                bundle.putString("applyType","3");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else if (split.length == 1){
                                // One id opens either the member detail (member invoices) or the
                                // order detail screen.
                                if (!TextUtils.isEmpty(isMemberCode)&&isMemberCode.equals("1")){
                                    Intent intent = new Intent(this, MemberDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("memberId",memberId);
                                    bundle.putString("finish","true");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }else{
                                    // The order detail gets the whole qoOrderIds string as
                                    // ticketId, which with one id equals that id.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ticketId", mInvoice.getQoOrderIds());
                                    bundle.putString("time", mInvoice.getCreateDate());
                                    goTo(this, DemandDetailActivity.class,bundle);
                                }
                            }
                        }
                    }

                }
                break;
            // Handled by contactKeFu, which this class does not define.
            case R.id.menu_flow:        //联系客服
                contactKeFu();
                break;
            // The left button's action is chosen by its current label, which getNetData set from
            // the status.
            case R.id.btn_white_text_left:
                if (mTxtReopenInvoice.getText().toString().trim().equals("重开发票")) {
                    // A hidden right button means the revoked-invoice case, which starts a new
                    // application; a visible right button (delivery case) goes to gotoRecall
                    // instead.
                    if (mTxtCheckInvoice.getVisibility() != View.VISIBLE) {
                        Bundle bd = new Bundle();
                        // An invoice with neither department nor employee id is sent as an
                        // individual account ("enginner"), any other as a company account
                        // ("corp").
                        if (TextUtils.isEmpty(mInvoice.getDepartmentId()) && TextUtils.isEmpty(mInvoice.getEmployeeId())) { //个人账号
                            bd.putString("from", "enginner");
                        } else {    //企业账号
                            bd.putString("from", "corp");
                        }
                        // Revenue and ticketId are filled from the invoice's own amount and order
                        // ids before it is passed to InvoiceActivity.
                        mInvoice.setRevenue(mInvoice.getInvoiceAmount());
                        mInvoice.setTicketId(mInvoice.getQoOrderIds());
                        // The chosenOrders set holds just this one invoice.
                        Set set = new HashSet();
                        set.add(mInvoice);
                        bd.putSerializable("chosenOrders", (Serializable) set);
                        // The id is stored under "invoiceId" with putSerializable, so the receiver
                        // gets it as a Serializable String.
                        bd.putSerializable("invoiceId", mInvoice.getInvoicesHandleId());
                        bd.putString("invoiceAmount",mInvoice.getInvoiceAmount());
                        goTo(this, InvoiceActivity.class, bd);
                    }else{
                        gotoRecall(mCurrentInvoiceId);
                    }
                } else if (mTxtReopenInvoice.getText().toString().trim().equals("撤回发票") && !TextUtils.isEmpty(mCurrentInvoiceId)) {
                    // Recall needs a loaded handle id; without one, a tap on this label does
                    // nothing.
                    Bundle bd = new Bundle();
                    bd.putString("flag", "cancel");
                    bd.putString("invoiceId", mCurrentInvoiceId);
                    goToForResult(AgainInvoiceReasonActivity.class, CANCEL_REQUEST_CODE, bd);
                } else if (mTxtReopenInvoice.getText().toString().trim().equals("撤回申请")) {
                    // Withdrawing the application asks for confirmation first; only the positive
                    // button calls cancelApply.
                    DialogUtils.showDialog(this, R.string.callback_apply_req, R.string.callback_apply_tips, "取消", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            cancelApply();
                        }
                    });
                }
                break;

            // The right button is only shown in the delivery case; accepting the invoice also asks
            // for confirmation before checkInvoice runs.
            case R.id.btn_white_text_right:
                //验收发票
                DialogUtils.showDialog(this, R.string.sure_invoice_info_req, R.string.sure_invoice_correct, "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkInvoice();
                    }
                });
                break;
        }
    }

    /**
     * 取消发票申请
     */
    private void cancelApply() {
        // Without network or token the user sees the network-error message and no request is sent.
        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token)) {
            OkHttpUtils
                    .get()
                    .url("https://invoice-api.example/v3/invoice/team/recallApply")
                    .addParams("invoiceId", mCurrentInvoiceId)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                String message = jsonObject.optString(Global.MESSAGE);
                                if (result.equals(Global.SUCCESS)) {
                                    // On success the details are loaded again by the current
                                    // handle id, so the buttons follow the new status.
                                    getNetData(mCurrentInvoiceId);
                                } else {
                                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code must equal the request code: 101 for a cancel, or 103 for an express
        // request. This branch reloads by mIntentInvoiceId, the id from the latest intent or push.
        // When that is empty, nothing reloads here.
        if (((requestCode == CANCEL_REQUEST_CODE && resultCode == CANCEL_REQUEST_CODE))
                || ((requestCode == EXPRESS_REQUEST_CODE) && (resultCode == 103))) {
            // Covers only the result codes listed in the condition above; other codes fall through
            // to the check below.
            if (!TextUtils.isEmpty(mIntentInvoiceId)){
                getNetData(mIntentInvoiceId);   //重新获取数据，更新列表
            }
        }
        // Result code 10 on the cancel request reloads by the current handle id, and only once a
        // load has set it.
        if (requestCode == CANCEL_REQUEST_CODE && resultCode == 10 ){
            if (!TextUtils.isEmpty(mCurrentInvoiceId)){
                getNetData(mCurrentInvoiceId);
            }
        }
    }

    /**
     * 验收发票
     */
    private void checkInvoice() {

        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        // Unlike cancelApply, a missing network, token or handle id here ends without any message.
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(mCurrentInvoiceId)) {
            // The loading toast is dismissed in both the error and the response callback.
            ToastUtils.showLoadingToast(this);
            OkHttpUtils
                    .get()
                    .url("https://invoice-api.example/v3/invoice/team/checkAccept")
                    .addParams("invoiceId", mCurrentInvoiceId)
                    .addHeader(Global.ACCESS_TOKEN, token)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage());
                            ToastUtils.dismissLoadingToast();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ToastUtils.dismissLoadingToast();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                String message = jsonObject.optString(Global.MESSAGE);
                                if (result.equals(Global.SUCCESS)) {
                                    // After a successful acceptance the details are reloaded so
                                    // the bottom bar reflects the new status.
                                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, "验收成功");
                                    getNetData(mCurrentInvoiceId);
                                } else {
                                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }
    }

    /**
     * 弹出联系对象的popWindow
     *
     * @param status  0:显示联系客户和联系客服 其它:只显示联系客服
     */
    private void showContactPop(int status) {
        // The popup is inflated anew on each call; the previous mPopupWindow reference is
        // overwritten.
        View contentView = InflateUtils.inflate(R.layout.textview_contact_invoice, null, false);
        TextView contactCustomer = (TextView) contentView.findViewById(R.id.textview_contact_customer);
        TextView contactService = (TextView) contentView.findViewById(R.id.textview_contact_service);
        // Status 0 shows both rows in a 190 by 150 dp window; any other value hides the customer
        // row and uses 190 by 100 dp.
        if (status == 0) {
            contactCustomer.setVisibility(View.VISIBLE);
            // The last constructor argument makes the window focusable.
            mPopupWindow = new PopupWindow(contentView,
                    DensityUtil.dip2px(this, 190), DensityUtil.dip2px(this, 150), true);
        } else {
            contactCustomer.setVisibility(View.GONE);
            mPopupWindow = new PopupWindow(contentView,
                    DensityUtil.dip2px(this, 190), DensityUtil.dip2px(this, 100), true);
        }
        // PopupWindow needs a background for outside touches to dismiss it on older Android
        // versions, which setOutsideTouchable relies on.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置PopupWindow背景
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch is consumed only when the window is not focusable; since it is
                // always built focusable here, this returns false and the default outside handling
                // runs.
                if ((event.getAction() == MotionEvent.ACTION_OUTSIDE) && (!mPopupWindow.isFocusable())) {
                    return true;
                }
                return false;
            }
        });
        // Shown directly below the title bar with no offset.
        mPopupWindow.showAsDropDown(mRlTab, 0, 0, 5);

        // Each row closes the popup before starting its contact action.
        contactCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                contactCorp();
            }
        });

        contactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                ContactKfUtils.openkefu(InvoiceDetailActivity.this);
            }
        });
    }

    /**
     * 与发票对应的员工聊天
     */
    private void contactCorp() {
        // The chat only opens when the invoice has an employee id, which is used as the chat user
        // id.
        if (mInvoice != null && !TextUtils.isEmpty(mInvoice.getEmployeeId())){
            // The stored "staffname" preference is cleared before every chat start.
            ShareUtils.setString(this,"staffname",null);
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", mInvoice.getEmployeeId());
            intent.putExtra("chatType", EMMessage.ChatType.Chat);
            // The name extra is added only when the invoice lists workers.
            if (!TextUtils.isEmpty(mInvoice.getWorkers())) {
                intent.putExtra("name", mInvoice.getWorkers());
            }
            startActivity(intent);
        }
    }

    /**
     * 线下取件
     */
    @Override
    public void offlineExpress() {
        // Adapter callback for offline pickup; it needs network, a token and a loaded handle id,
        // or it shows the network-error message.
        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(mCurrentInvoiceId)) {
            OkHttpUtils
                    .get()
                    .url("https://invoice-api.example/v3/invoice/team/refund/offLine")
                    .addParams("invoiceId", mCurrentInvoiceId)
                    .addHeader(Global.ACCESS_TOKEN, token)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                String message = jsonObject.optString(Global.MESSAGE);
                                if (result.equals(Global.SUCCESS)) {
                                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, "提交成功");
                                    // Success shows a confirmation and reloads, since the status
                                    // history changes.
                                    getNetData(mCurrentInvoiceId);
                                } else {
                                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    @Override
    public void hurryInvoice() {
        // Adapter callback that urges the invoice; it does not check that a handle id has been
        // loaded.
        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token)) {
            OkHttpUtils
                    .get()
                    .url("https://invoice-api.example/v3/invoice/team/urge")
                    .addParams("invoiceId", mCurrentInvoiceId)
                    .addHeader(Global.ACCESS_TOKEN, token)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                String message = jsonObject.optString(Global.MESSAGE);
                                String code = jsonObject.optString(Global.CODE);
                                // Either a success result or code "0" counts as success; this path
                                // does not reload the details.
                                if (result.equals(Global.SUCCESS) || code.equals("0")) {
                                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, "催票成功: 催票消息已发给对方~");
                                } else {
                                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    @Override
    public void callExpPhone(String phoneNum) {
        // The number is kept in a field because the permission result comes back asynchronously,
        // with no access to this parameter.
        this.mExpPhone = phoneNum;
        // Request code 100 ties this request to the callPhone and failPhone handlers below.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(Manifest.permission.CALL_PHONE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result on to PermissionGen, which calls the method annotated for request code
        // 100 and the grant outcome.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void callPhone(){
        // ACTION_CALL dials at once without a dialer confirmation, which is why the CALL_PHONE
        // permission is requested first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mExpPhone));
        startActivity(intent);
    }

    @PermissionFail(requestCode = 100)
    public void failPhone(){
        ToastUtils.showDialogToast(this, "拨打电话失败，权限未开启");
    }

    /**
     * The back key gets the same finish-or-return-to-main handling as the title back button, and
     * the event is still passed to the base class afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (Global.XG_BY_MAIN == 1){
                finish();
            }else{
                ActivityCollector.finishAll();
                goTo(this, MainActivity.class);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //撤回发票
    private void gotoRecall(String billId) {
        // The recall screen receives the id under "billId" with applytype "3" and type "rekbill".
        Bundle bundle = new Bundle();
        bundle.putString("billId", billId);
        bundle.putString("applytype", "3");
        bundle.putString("type", "rekbill");
        // Reuses CANCEL_REQUEST_CODE, so a result code of 10 from this screen reloads by the
        // current handle id.
        goToForResult(this, RecallReasonActivity.class, CANCEL_REQUEST_CODE, bundle);
    }
}
