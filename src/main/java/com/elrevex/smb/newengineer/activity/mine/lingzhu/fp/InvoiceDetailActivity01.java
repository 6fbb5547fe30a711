/*
 * Shows the detail of one invoice loaded from the invoice API, and lets the user act on it
 * according to its current status. An invoice id arrives from the launching intent, a later
 * intent, a push-notification click or a pull-to-refresh, and each of these goes through
 * getNetData. getNetData fills the views, stores the response in mInvoice and mCurrentInvoiceId,
 * and sets the labels and visibility of the two bottom buttons from the invoice's status history.
 * onClick then decides what a button does by reading back its current label, and sends a request
 * to agree, check or reject, or opens RecallReasonActivity. After a successful action the screen
 * reloads through getNetData. Action requests send mCurrentInvoiceId, so they depend on an earlier
 * successful load.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceDetailActivity01 extends AbsBaseActivity implements ExpressInfoAdapter.IOfflineExpress {

    /**
     * Clickable info card; onClick opens the related order, order list or member page from
     * mInvoice's order ids.
     */
    private ShadowView mSvInfo;
    private TextView mTxtPrice;

    private TextView mTxtWorker;

    /**
     * Written only for member invoices, when isMemberCode is "1", and then with a fixed label.
     */
    private TextView mTxtWorker_ssf;

    private TextView mTxtTime;

    /**
     * Left and right text views of mBottomWhiteBgView; their displayed text is also the state
     * onClick switches on, so labels set in getNetData must match the strings compared there.
     */
    private TextView mTxtReopenInvoice;
    private TextView mTxtCheckInvoice;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private ExpressInfoAdapter expressInfoAdapter;
    private InvoiceBean mInvoice;

    /**
     * Status history from the latest response; it is reversed in place before it is handed to
     * ExpressInfoAdapter.
     */
    private List<InvoiceStatus> mInvoiceStatuses;

    /**
     * Id returned by the server as getInvoicesHandleId on the last successful load; every action
     * request sends it, and it stays null until the first load succeeds.
     */
    private String mCurrentInvoiceId;

    /**
     * Id taken from the launching intent, a new intent or a push payload; refresh and some
     * activity results fall back to it.
     */
    private String mIntentInvoiceId;

    private BottomWhiteBgView mBottomWhiteBgView;
    private LinearLayout mLlBot;
    /**
     * Shown and hidden together with mLlBot whenever the bottom buttons change visibility.
     */
    private View mEmptyView;

    /**
     * Replaced by each showContactPop call; its item listeners dismiss whatever window the field
     * holds at that moment.
     */
    private PopupWindow mPopupWindow;
    private RelativeLayout mRlTab;

    private TextView mTxtAutoCheckTips;
    /**
     * Number kept between callExpPhone and the permission callback callPhone, which dials it.
     */
    private String mExpPhone;
    private TextView activity_invoice_detail_tv_cusinfo;
    /**
     * "1" marks a member invoice: the service line shows a fixed member-fee label and a
     * single-order card click opens MemberDetailActivity; it is "" when the extra is absent.
     */
    private String isMemberCode;
    private String memberId;
    /**
     * Request code passed by gotoRecall; onActivityResult reloads on result codes 101 and 10 for
     * it.
     */
    private static final int CANCEL_REQUEST_CODE = 101;
    /**
     * Request code whose result 103 triggers a reload in onActivityResult.
     */
    public static final int EXPRESS_REQUEST_CODE = 102;

    /**
     * Binds views and routes the card and both bottom buttons to onClick; the right button starts
     * hidden until getNetData's status rules show it.
     */
    @Override
    protected void initView() {
        super.initView();
        mEmptyView = byView(R.id.bottom_view);
        mBottomWhiteBgView = byView(R.id.invoice_detail_bottom_white);
        mTxtAutoCheckTips = byView(R.id.activity_invoice_detail_tv_auto_check);
        activity_invoice_detail_tv_cusinfo = byView(R.id.activity_invoice_detail_tv_cusinfo);
        swipeRefreshLayout = byView(R.id.activity_invoice_detail_swipe);
        mRlTab = byView(R.id.activity_invoice_detail_rl_tab);
        mSvInfo = byView(R.id.activity_invoice_detail_sv_info);
        mSvInfo.setOnClickListener(this);
        mTxtPrice = byView(R.id.activity_invoice_detail_tv_price);
        mTxtWorker = byView(R.id.activity_invoice_detail_tv_service);
        mTxtWorker_ssf = byView(R.id.activity_invoice_detail_tv_ssf);
        mTxtTime = byView(R.id.activity_invoice_detail_tv_time);
        mRecyclerView = byView(R.id.activity_invoice_detail_recyclerview);
        // The text views are taken from the custom bar so onClick can read their labels back.
        mTxtReopenInvoice = mBottomWhiteBgView.textViewLeft;
        mLlBot = byView(R.id.activity_invoice_detail_ll_bot);
        mTxtCheckInvoice = mBottomWhiteBgView.textViewRight;
        mTxtReopenInvoice.setOnClickListener(this);
        mTxtCheckInvoice.setOnClickListener(this);
        mBottomWhiteBgView.setLeftVisible(true);
        // This initial label matches none of the texts onClick checks, so tapping it does nothing
        // until getNetData relabels the button.
        mBottomWhiteBgView.setTextViewLeft("撤回发票");
        mTxtCheckInvoice.setVisibility(View.GONE);
    }

    /**
     * Sets up the title bar, starts the first load when the intent carries a non-empty
     * "invoiceId", and wires pull-to-refresh.
     */
    @Override
    protected void initDatas() {
        setTabTitleText("发票详情");
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.kf_icon);
        Intent intent = getIntent();
        if (intent != null){
            Bundle extras = intent.getExtras();
            if (extras != null){
                mIntentInvoiceId = extras.getString("invoiceId");
                 // The default "" keeps the later TextUtils.isEmpty and equals checks from meeting
                 // null when the extra is missing.
                 isMemberCode = extras.getString("isMemberCode","");
                if (!TextUtils.isEmpty(mIntentInvoiceId)) {
                    getNetData(mIntentInvoiceId);
                }
            }
        }
        // Placeholder list; a response with a status history replaces it.
        mInvoiceStatuses = new ArrayList<>();
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(fullyLinearLayoutManager);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh prefers the server-returned id and uses the intent id only while no load
                // has succeeded yet.
                getNetData(TextUtils.isEmpty(mCurrentInvoiceId) ? mIntentInvoiceId : mCurrentInvoiceId);
            }
        });
    }

    /**
     * Handles a re-delivered intent while the activity is alive; isMemberCode is not read again
     * here, so it keeps the value from the first intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of the original launch
        // extras.
        setIntent(intent);
        if (intent != null){
            Bundle extras = intent.getExtras();
            if (extras != null){
                String invoiceId = extras.getString("invoiceId");
                // An empty id leaves mIntentInvoiceId and the shown invoice unchanged.
                if (!TextUtils.isEmpty(invoiceId)) {
                    mIntentInvoiceId = invoiceId;
                    getNetData(invoiceId);
                }
            }
        }
    }

    /**
     * Checks, on every resume, whether the activity was opened from a push notification click and
     * loads the invoice named in its custom content.
     */
    @Override
    protected void onResume() {
        super.onResume();
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            String customContent = click.getCustomContent();
            LogUtils.MyAllLogE("///....发票详情 InvoiceDetailActivity:" + customContent);
            try {
                // The custom content is parsed as JSON; optString gives "" for a missing
                // "invoiceId", which skips the load, and malformed JSON is only logged.
                JSONObject jsonObject = new JSONObject(customContent);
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
     * Loads one invoice and rebuilds the screen from it. Without network or a stored access token
     * it only stops the refresh spinner and shows nothing else. On success it fills price, remind
     * tip, customer name, service label and time, then picks the bottom buttons from the status
     * history and rebinds the list.
     */
    private void getNetData(final String invoiceId) {
        final String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(accessToken)) {
            // The loading toast is skipped during pull-to-refresh because the swipe spinner
            // already shows progress.
            if (!swipeRefreshLayout.isRefreshing()){
                ToastUtils.showLoadingToast(this);
            }
            OkHttpUtils.get().url("https://invoice-api.example/v3/invoice/team/customer/detail")
                    .addParams("invoiceId", invoiceId)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, accessToken).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e,int id) {
                    AllApplication.netWorkErrorTips(e.getMessage());
                    ToastUtils.dismissLoadingToast();
                    if (swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.MyAllLogE("//InvoiceDetailActivity01...........response:" + response);
                    ToastUtils.dismissLoadingToast();
                    ToastUtils.dismissLoadingToast();
                    ToastUtils.dismissLoadingToast();
                    if (swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Both bottom views are hidden first, so they stay hidden unless one of the
                    // status rules below shows them again; an error or unparsable response leaves
                    // them hidden.
                    mLlBot.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.optString(Global.RESULT);
                        String message = jsonObject.optString(Global.MESSAGE);
                        if (result.equals(Global.SUCCESS)) {
                            Gson gson = new Gson();
                            String body = jsonObject.optString("body");
                            // The "body" field is a JSON object string mapped onto InvoiceBean; a
                            // null result skips all view updates.
                            mInvoice = gson.fromJson(body, InvoiceBean.class);
                            if (mInvoice != null) {
                                mCurrentInvoiceId = mInvoice.getInvoicesHandleId();
                                if (!TextUtils.isEmpty(mInvoice.getInvoiceAmount())&&!TextUtils.isEmpty(mInvoice.getInvoiceAmount())) {
                                    mTxtPrice.setText(DecimalUtils.format2Decimal(mInvoice.getInvoiceAmount()));
                                }
                                if (!TextUtils.isEmpty(mInvoice.getRemind())) {
                                    mTxtAutoCheckTips.setVisibility(View.VISIBLE);
                                    mTxtAutoCheckTips.setText(mInvoice.getRemind());
                                } else {
                                    mTxtAutoCheckTips.setVisibility(View.GONE);
                                }
                                activity_invoice_detail_tv_cusinfo.setText(mInvoice.getPetName());
                                // Member invoices, with isMemberCode "1", get the fixed member-fee
                                // text in mTxtWorker_ssf and leave mTxtWorker untouched.
                                if (TextUtils.isEmpty(isMemberCode) || !isMemberCode.equals("1")) {
                                    if (mInvoice.getServiceType()!= null && mInvoice.getServiceType().contains("故障维修")){
                                        String replaceService = mInvoice.getServiceType().replace("故障维修", "故障处理");
                                        LogUtils.MyAllLogE("//开发票....replaceService：" +replaceService );
                                        mTxtWorker.setText(replaceService);
                                    }else{
                                        LogUtils.MyAllLogE("//开发票....serviceName：" + mInvoice.getServiceType());
                                        mTxtWorker.setText(mInvoice.getServiceType());
                                    }
                                    mTxtWorker.setText(mInvoice.getServiceType());
                                }else{
                                    mTxtWorker_ssf.setText("会员服务费");
                                }


                                try {
                                    // Keeps the first 16 characters of the creation time; a
                                    // shorter string throws here and the catch shows the full
                                    // value instead.
                                    mTxtTime.setText(mInvoice.getCreateTime().substring(0,16));
                                }catch (Exception e){
                                    mTxtTime.setText(mInvoice.getCreateTime());
                                }
                                mInvoiceStatuses = mInvoice.geHistoryStatusList();
                                memberId = mInvoice.getMemberId();
                                String remark = null;
                                // Scans the whole history and keeps the status of the last entry
                                // whose node type is "0", so a later matching entry overrides an
                                // earlier one; remark stays null when none matches.
                                for (int i = 0; mInvoiceStatuses != null && i < mInvoiceStatuses.size(); i++) {
                                    if ("0".equals(mInvoiceStatuses.get(i).getNodeType())) {
                                        remark = mInvoiceStatuses.get(i).getStatus();
                                    }
                                }

                                // With no such status nothing below runs: no buttons are shown,
                                // and the list is neither reversed nor rebound, so any earlier
                                // adapter stays in place.
                                if (!TextUtils.isEmpty(remark)) {
                                    // Buttons are offered only when getBillPerson is "1". The
                                    // checks below run one after another, so when more than one
                                    // matches, the last one's labels win.
                                    if (mInvoice.getBillPerson().equals("1")) {
                                        // Example: remark "待确认" with getReInvFlag "1" gives left
                                        // "拒绝重开" and right "同意重开"; any other flag gives a single
                                        // left button "同意开票".
                                        if (remark.equals("待确认")) {
                                            mLlBot.setVisibility(View.VISIBLE);
                                            mEmptyView.setVisibility(View.VISIBLE);
                                            mTxtReopenInvoice.setVisibility(View.VISIBLE);
                                            mTxtCheckInvoice.setVisibility(View.GONE);
                                            if ("1".equals(mInvoice.getReInvFlag())) {
                                                if (!TextUtils.isEmpty(mInvoice.getReInvFlag()) && mInvoice.getReInvFlag().equals("1")) {
                                                    mTxtReopenInvoice.setText("拒绝重开");
                                                    mTxtCheckInvoice.setVisibility(View.VISIBLE);
                                                    mTxtCheckInvoice.setText("同意重开");
                                                }
                                            } else {
                                                mLlBot.setVisibility(View.VISIBLE);
                                                mEmptyView.setVisibility(View.VISIBLE);
                                                mTxtReopenInvoice.setVisibility(View.VISIBLE);
                                                mTxtCheckInvoice.setVisibility(View.GONE);
                                                mTxtReopenInvoice.setText("同意开票");
                                            }

                                        }
                                        // Either refused-reopen status leaves a single left button
                                        // labelled "同意重开".
                                        if (remark.equals("您已拒绝重开发票申请") || remark.equals("您已拒绝重开申请")) {
                                            mLlBot.setVisibility(View.VISIBLE);
                                            mEmptyView.setVisibility(View.VISIBLE);
                                            mTxtReopenInvoice.setVisibility(View.VISIBLE);
                                            mTxtCheckInvoice.setVisibility(View.GONE);
                                            mTxtReopenInvoice.setText("同意重开");
                                        }

                                        // The reissue flag set, isSendType false and a shipping or
                                        // offline-delivery status give the pair "拒绝验收" / "验收发票".
                                        if (!TextUtils.isEmpty(mInvoice.getReInvFlag()) && mInvoice.getReInvFlag().equals("1") && !mInvoice.isSendType() && (remark.equals("快递中") || remark.equals("线下取送中") || remark.equals("已寄送 待收货"))) {
                                            mLlBot.setVisibility(View.VISIBLE);
                                            mEmptyView.setVisibility(View.VISIBLE);
                                            mTxtReopenInvoice.setVisibility(View.VISIBLE);
                                            mTxtReopenInvoice.setText("拒绝验收");
                                            mTxtCheckInvoice.setVisibility(View.VISIBLE);
                                            mTxtCheckInvoice.setText("验收发票");
                                        }
                                        // After a refused check, with the flag set, the single
                                        // left button reads "同意验收".
                                        if (!TextUtils.isEmpty(mInvoice.getReInvFlag()) && mInvoice.getReInvFlag().equals("1") && remark.equals("拒绝验收")) {
                                            mLlBot.setVisibility(View.VISIBLE);
                                            mEmptyView.setVisibility(View.VISIBLE);
                                            mTxtReopenInvoice.setVisibility(View.VISIBLE);
                                            mTxtReopenInvoice.setText("同意验收");
                                            mTxtCheckInvoice.setVisibility(View.GONE);
                                        }

                                    }

                                    // Reverses the history in place, so the adapter shows it in
                                    // the opposite order from the response.
                                    Collections.reverse(mInvoiceStatuses);
                                    if (mInvoiceStatuses != null && mInvoiceStatuses.size() > 0) {
                                        for (int j = 0; j < mInvoiceStatuses.size(); j++) {
                                            // Every item gets the "0" visibility flag before
                                            // binding; the adapter also receives mInvoice, and
                                            // this activity implements its IOfflineExpress
                                            // callbacks below.
                                            mInvoiceStatuses.get(j).setIsItemVisible("0");
                                        }
                                        expressInfoAdapter = new ExpressInfoAdapter(InvoiceDetailActivity01.this, mInvoiceStatuses,mInvoice);
                                        mRecyclerView.setAdapter(expressInfoAdapter);
                                    }
                                }
                            }
                        } else {
                            // A non-success result shows the server's message; a JSON parse error
                            // is only logged.
                            ToastUtils.showDialogToast(InvoiceDetailActivity01.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Dispatches clicks from the title bar, the info card and the two bottom buttons.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // When Global.XG_BY_MAIN is 1 the activity just finishes; otherwise every collected
            // activity is finished and MainActivity is opened, so the user lands on the main
            // screen.
            case R.id.alltitle_backTo:
                if (Global.XG_BY_MAIN == 1){
                    finish();
                }else{
                    ActivityCollector.finishAll();
                    goTo(InvoiceDetailActivity01.this, MainActivity.class);
                }
                break;
            // getQoOrderIds is a comma-separated list. For "a,b", split gives two ids and
            // InvoicerActivity01 opens with applyType "2". For "a" or "a,", split gives one id,
            // because String.split drops trailing empty strings, and a member or demand detail
            // page opens.
            case R.id.activity_invoice_detail_sv_info:
                if (mInvoice != null){
                    String qoOrderIds = mInvoice.getQoOrderIds();
                    if (!TextUtils.isEmpty(qoOrderIds)){
                        String[] qoOrderIdss = qoOrderIds.split(",");
                        if (qoOrderIdss.length > 0){
                            if (qoOrderIdss.length  > 1) {
                                Intent intent = new Intent(InvoiceDetailActivity01.this, InvoicerActivity01.class);
                                Bundle extras = new Bundle();
                                extras.putString("invoiceId", mCurrentInvoiceId);
                                extras.putString("applyType", "2");
                                intent.putExtras(extras);
                                startActivity(intent);
                            }else if (qoOrderIdss.length ==1){
                                if (!TextUtils.isEmpty(isMemberCode) && isMemberCode.equals("1")){
                                    Intent intent = new Intent(InvoiceDetailActivity01.this, MemberDetailActivity.class);
                                    Bundle extras = new Bundle();
                                    extras.putString("memberId", memberId);
                                    extras.putString("finish", "true");
                                    intent.putExtras(extras);
                                    startActivity(intent);
                                }else{
                                    Bundle extras = new Bundle();
                                    // The whole unsplit string is passed as ticketId, which for a
                                    // single id with no trailing comma equals that id.
                                    extras.putString("ticketId",mInvoice.getQoOrderIds() );
                                    extras.putString("time",mInvoice.getCreateDate());
                                    goTo(this,DemandDetailActivity.class,extras );
                                }

                            }
                        }
                    }
                }
                break;
            // The left button's action depends on its current label, as set by getNetData. "同意开票"
            // asks for confirmation before calling the confirm endpoint. "同意重开" calls agreeRe at
            // once. The two refusal labels open RecallReasonActivity with a type. "同意验收" confirms
            // and then calls checkInvoice.
            case R.id.btn_white_text_left:
                if (mTxtReopenInvoice.getText().toString().trim().equals("同意开票")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("您确定同意开票吗?");
                    builder.setMessage("同意开票后您需要为对方开具发票");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            agreeBill("https://invoice-api.example/v3/invoice/team/customer/confirm");
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }else if (mTxtReopenInvoice.getText().toString().trim().equals("同意重开")){
                    //同意重开 agree
                    agreeBill("https://invoice-api.example/v3/invoice/team/customer/agreeRe");
                }else if (mTxtReopenInvoice.getText().toString().trim().equals("拒绝重开")){
                    gotoRecall(mCurrentInvoiceId, "refusebill");
                } else if (mTxtReopenInvoice.getText().toString().trim().equals("拒绝验收")){
                    gotoRecall(mCurrentInvoiceId, "refusecheck");
                }else if (mTxtReopenInvoice.getText().toString().trim().equals("同意验收")) {
                    DialogUtils.showDialog(this, R.string.sure_invoice_info_req, R.string.sure_invoice_correct, "取消", "确定",
                            new DialogInterface.OnClickListener() {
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
                }
                break;
            // The right button uses the same label-driven dispatch; "验收发票" confirms before calling
            // checkInvoice.
            case R.id.btn_white_text_right:
                if (mTxtCheckInvoice.getText().toString().trim().equals("拒绝重开")){
                    gotoRecall(mCurrentInvoiceId, "refusebill");
                }else  if (mTxtCheckInvoice.getText().toString().trim().equals("同意重开")){
                    //同意重开 agree
                    agreeBill("https://invoice-api.example/v3/invoice/team/customer/agreeRe");
                }else  if (mTxtCheckInvoice.getText().toString().trim().equals("验收发票")){
                    DialogUtils.showDialog(this, R.string.sure_invoice_info_req, R.string.sure_invoice_correct, "取消", "确定",
                            new DialogInterface.OnClickListener() {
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
                }

                break;
            case R.id.menu_flow:
                contactKeFu();
            break;
        }
    }

    /**
     * Sends the recall request for mCurrentInvoiceId and reloads on success; unlike getNetData, it
     * shows the network-error toast when offline or when no token is stored.
     */
    private void cancelApply() {
        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(accessToken)) {
            OkHttpUtils.get().url("https://invoice-api.example/v3/invoice/team/recallApply")
                    .addParams("invoiceId", mCurrentInvoiceId)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, accessToken).build().execute(new StringCallback() {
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
                            getNetData(mCurrentInvoiceId);
                        } else {
                            ToastUtils.showDialogToast(InvoiceDetailActivity01.this, message);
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

    /**
     * Reloads after a child screen reports a change: result 101 for the recall screen or 103 for
     * the express request reload by the intent id, and result 10 for the recall screen reloads by
     * the server-returned id. Only one branch can match a given result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (((requestCode == CANCEL_REQUEST_CODE && resultCode == 101) ||(requestCode == EXPRESS_REQUEST_CODE && resultCode == 103) ) && !TextUtils.isEmpty(mIntentInvoiceId)) {
            getNetData(mIntentInvoiceId);
        }
        if (requestCode == CANCEL_REQUEST_CODE && resultCode == 10 && !TextUtils.isEmpty(mCurrentInvoiceId)) {
            getNetData(mCurrentInvoiceId);
        }
    }

    /**
     * Sends the check request; it silently does nothing without network, a token or a loaded
     * invoice id. On success it shows "验收成功" and reloads, so getNetData recomputes the buttons.
     */
    private void checkInvoice() {
        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(mCurrentInvoiceId)) {
            ToastUtils.showLoadingToast(this);
            OkHttpUtils.get().url("https://invoice-api.example/v3/invoice/team/customer/getReturn")
                    .addParams("invoiceId",mCurrentInvoiceId)
                    .addHeader(Global.ACCESS_TOKEN, accessToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON).build().execute(new StringCallback() {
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
                            ToastUtils.showDialogToast(InvoiceDetailActivity01.this, "验收成功");
                            getNetData(mCurrentInvoiceId);
                        } else {
                            ToastUtils.showDialogToast(InvoiceDetailActivity01.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Shows a contact menu under the title bar. num 0 shows both entries in a 190x150 dp window;
     * any other value hides the customer entry and shrinks the window to 100 dp high.
     */
    private void showContactPop(int num) {
        View inflate = InflateUtils.inflate(R.layout.textview_contact_invoice, null, false);
        TextView textview_contact_customer = (TextView) inflate.findViewById(R.id.textview_contact_customer);
        TextView textview_contact_service = (TextView) inflate.findViewById(R.id.textview_contact_service);
        if (num == 0) {
            textview_contact_customer.setVisibility(View.VISIBLE);
            mPopupWindow = new PopupWindow(inflate,
                    DensityUtil.dip2px(this, 190), DensityUtil.dip2px(this, 150), true);
        } else {
            textview_contact_customer.setVisibility(View.GONE);
            mPopupWindow = new PopupWindow(inflate,
                    DensityUtil.dip2px(this, 190), DensityUtil.dip2px(this, 100), true);
        }
        // A background drawable together with outside-touchable lets taps outside the window
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // The window is built focusable, so this branch never returns true, and
                    // outside touches reach the window's own handling and dismiss it.
                    if (!mPopupWindow.isFocusable()) {
                        return true;
                    }
                }
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        mPopupWindow.showAsDropDown(mRlTab, 0, 0, 5);
        textview_contact_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                contactCorp();
            }
        });
        textview_contact_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                ContactKfUtils.openkefu(InvoiceDetailActivity01.this);
            }
        });
    }

    /**
     * Opens a one-to-one chat with the invoice's employee; it does nothing until an invoice with
     * an employee id has loaded.
     */
    private void contactCorp() {
        if (mInvoice != null && !TextUtils.isEmpty(mInvoice.getEmployeeId())) {
            // Clears the stored "staffname" before the chat opens; the display name is passed only
            // when getWorkers is non-empty.
            ShareUtils.setString(this, "staffname", null);
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", mInvoice.getEmployeeId());
            intent.putExtra("chatType", EMMessage.ChatType.Chat);
            if (!TextUtils.isEmpty(mInvoice.getWorkers())) {
                intent.putExtra("name", mInvoice.getWorkers());
            }
            startActivity(intent);
        }
    }

    /**
     * Adapter callback that submits offline delivery for the loaded invoice; on success it shows
     * "提交成功" and reloads so the status and buttons update.
     */
    @Override
    public void offlineExpress() {
        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(mCurrentInvoiceId)) {
            OkHttpUtils.get().url("https://invoice-api.example/v3/invoice/team/customer/offLineSend").addParams("invoiceId", mCurrentInvoiceId).
                    addHeader(Global.ACCESS_TOKEN, accessToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e,int id) {
                    AllApplication.netWorkErrorTips(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.optString(Global.RESULT);
                        String message = jsonObject.optString(Global.MESSAGE);
                        if (result.equals(Global.SUCCESS)) {
                            ToastUtils.showDialogToast(InvoiceDetailActivity01.this, "提交成功");
                            getNetData(mCurrentInvoiceId);
                        }else {
                            ToastUtils.showDialogToast(InvoiceDetailActivity01.this, message);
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

    /**
     * Adapter callback that sends an urge request; a SUCCESS result or code "0" counts as success.
     * It does not reload, since only a notice is sent.
     */
    @Override
    public void hurryInvoice() {
        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(accessToken)) {
            OkHttpUtils.get().url("https://invoice-api.example/v3/invoice/team/urge").addParams("invoiceId", mCurrentInvoiceId)
                    .addHeader(Global.ACCESS_TOKEN, accessToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e,int id) {
                    AllApplication.netWorkErrorTips(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.optString(Global.RESULT);
                        String message = jsonObject.optString(Global.MESSAGE);
                        String code = jsonObject.optString(Global.CODE);
                        if (result.equals(Global.SUCCESS) || code.equals("0")) {
                            ToastUtils.showDialogToast(InvoiceDetailActivity01.this, "催票成功: 催票消息已发给对方~");
                        } else {
                            ToastUtils.showDialogToast(InvoiceDetailActivity01.this, message);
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

    /**
     * Stores the number first because the permission result arrives later, in callPhone or
     * failPhone, both bound to request code 100.
     */
    @Override
    public void callExpPhone(String expPhone) {
        mExpPhone = expPhone;
        PermissionGen.with(InvoiceDetailActivity01.this).addRequestCode(100).permissions(Manifest.permission.CALL_PHONE).request();
    }

    /**
     * Forwards permission results to PermissionGen, which calls the method annotated with the
     * matching request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * ACTION_CALL dials directly rather than opening the dialer; it runs only after CALL_PHONE is
     * granted.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mExpPhone));
        startActivity(intent);
    }

    @PermissionFail(requestCode = 100)
    public void failPhone() {
        ToastUtils.showDialogToast(InvoiceDetailActivity01.this, "拨打电话失败，权限未开启");
    }

    /**
     * The back key follows the same rule as the title-bar back button, and the event is still
     * passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Global.XG_BY_MAIN == 1){
                finish();
            }else{
                ActivityCollector.finishAll();
                goTo(InvoiceDetailActivity01.this, MainActivity.class);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_invoice_detail;
    }

    /**
     * Opens the reason screen for a refusal; billId carries the invoice id, and type tells that
     * screen which refusal it is. Its result comes back to onActivityResult under
     * CANCEL_REQUEST_CODE.
     */
    private void gotoRecall(String billId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("billId", billId);
        bundle.putString("applytype", "2");
        bundle.putString("type", type);
        goToForResult(InvoiceDetailActivity01.this, RecallReasonActivity.class, CANCEL_REQUEST_CODE, bundle);

    }

    /**
     * Calls the given agree endpoint for mCurrentInvoiceId. It checks only that a token exists,
     * not the network, and a non-success result is ignored without a message. On success it shows
     * a centered toast and reloads.
     */
    private void agreeBill(String url) {
        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (!TextUtils.isEmpty(accessToken)) {
            OkHttpUtils.get().url(url).addParams("invoiceId", mCurrentInvoiceId).addHeader(Global.ACCESS_TOKEN, accessToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    AllApplication.netWorkErrorTips(e.getMessage(), activity);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("BillingDetail==", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.optString(Global.RESULT);
                        if (result.equals(Global.SUCCESS)) {
                            ToastUtils.setCenter(InvoiceDetailActivity01.this,"请求成功");
                            getNetData(mCurrentInvoiceId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
