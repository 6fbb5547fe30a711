/*
 * Loads one order through the presenter and shows it. getNetDataSuccess parses the BODY field with
 * Gson into mOrdersAllBean and calls showDetail, which sets the labels and shows or hides each
 * button from the status and the offer and plan fields. Clicks are ignored until an order is
 * loaded. Buttons either open another screen, mostly for a result, or send a protocol request.
 * Each request's answer goes through answered, which shows the message and fetches the order
 * again. Any result other than RESULT_CANCELED from a screen opened for a result also fetches the
 * order again.
 */
package com.elrevex.smb.newengineer.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.EnrolmentActivity;
import com.elrevex.smb.newengineer.activity.myorder.CancelBaomingActivity;
import com.elrevex.smb.newengineer.activity.myorder.EvaluateDetailActivity;
import com.elrevex.smb.newengineer.activity.myorder.ProgressLookActivity;
import com.elrevex.smb.newengineer.activity.myorder.ToCustomOfferActivity;
import com.elrevex.smb.newengineer.activity.myorder.YourOfferActivity;
import com.elrevex.smb.newengineer.basemvp.BaseActivity;
import com.elrevex.smb.newengineer.fragment.OrderFragment;
import com.elrevex.smb.newengineer.order.contract.DemandDetailContract;
import com.elrevex.smb.newengineer.order.model.DemandDetailModel;
import com.elrevex.smb.newengineer.order.presenter.DemandDetailPresenter;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情：按 ticketId 取我的订单（ticket/v3/myDetail），显示订单，并按订单状态给出可做的事：
 * 报名中可报价、取消报名、（团队长）报名人员；工程师确认协议中可确认或拒绝协议；工程师生成协议中可生成协议；
 * 有协议时可查看协议；签到后可查看进度；完成后可查看评价；任何时候可查看需求详情，并用“办理订单”打开该状态的订单页面。
 * 打开的页面带回结果后重新取订单。
 */
public class DemandDetailActivity extends BaseActivity<DemandDetailPresenter, DemandDetailModel>
        implements DemandDetailContract.DemandDetailView {

    /** The screens opened from here report back with their own result codes; any of them reloads the order. */
    private static final int ORDER_REQUEST_CODE = 100;
    /** The statuses OrderFragment.chooseWhichActivityByStatus opens a screen for. */
    private static final List<String> STEP_STATUSES = Arrays.asList("客户生成协议中", "客户确认协议中", "工程师生成协议中",
            "已选择", "被选中", "工程师确认协议中", "等待托管服务费", "订单进行中", "实施中", "已签到", "等待验收", "取消", "完成",
            "报名中", "维权中");
    /** The statuses from the engineer's sign-in on, which have work progress to look at. */
    private static final List<String> PROGRESS_STATUSES = Arrays.asList("已签到", "实施中", "订单进行中", "等待验收", "完成");

    private TextView mTicketNoTxt;
    private TextView mServiceNameTxt;
    private TextView mStatusTxt;
    private TextView mServiceTimeTxt;
    private TextView mAddressTxt;
    private TextView mRevenueTxt;
    private Button mDemandBtn;
    private Button mOfferBtn;
    private Button mCancelBtn;
    private Button mTeamBtn;
    private Button mAgreementBtn;
    private Button mConfirmBtn;
    private Button mRefuseBtn;
    private Button mProtocolBtn;
    private Button mGenerateBtn;
    private Button mProgressBtn;
    private Button mEvaluateBtn;
    private Button mStepBtn;

    /**
     * When this is missing or empty nothing is ever fetched, so mOrdersAllBean stays null and
     * every button click is ignored.
     */
    private String ticketId;
    /**
     * Holds the last order that parsed; it stays null until the first successful load.
     */
    private OrdersAllBean mOrdersAllBean;
    /**
     * hasOffer and hasPlan are worked out in showDetail and read again by onClick, so both reflect
     * the order last shown.
     */
    private boolean hasOffer;
    private boolean hasPlan;

    @Override
    protected int initLayout() {
        return R.layout.activity_demand_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("订单详情");
        setTabPreviewTxtVisible(false);
        mTicketNoTxt = byView(R.id.demand_detail_ticket_no);
        mServiceNameTxt = byView(R.id.demand_detail_service_name);
        mStatusTxt = byView(R.id.demand_detail_status);
        mServiceTimeTxt = byView(R.id.demand_detail_service_time);
        mAddressTxt = byView(R.id.demand_detail_address);
        mRevenueTxt = byView(R.id.demand_detail_revenue);
        mDemandBtn = byView(R.id.demand_detail_demand);
        mOfferBtn = byView(R.id.demand_detail_offer);
        mCancelBtn = byView(R.id.demand_detail_cancel);
        mTeamBtn = byView(R.id.demand_detail_team);
        mAgreementBtn = byView(R.id.demand_detail_agreement);
        mConfirmBtn = byView(R.id.demand_detail_confirm);
        mRefuseBtn = byView(R.id.demand_detail_refuse);
        mProtocolBtn = byView(R.id.demand_detail_protocol);
        mGenerateBtn = byView(R.id.demand_detail_generate);
        mProgressBtn = byView(R.id.demand_detail_progress);
        mEvaluateBtn = byView(R.id.demand_detail_evaluate);
        mStepBtn = byView(R.id.demand_detail_step);
    }

    @Override
    protected void initListener() {
        // All twelve buttons share this activity's onClick and are told apart by view id.
        for (View view : new View[]{mDemandBtn, mOfferBtn, mCancelBtn, mTeamBtn, mAgreementBtn, mConfirmBtn, mRefuseBtn,
                mProtocolBtn, mGenerateBtn, mProgressBtn, mEvaluateBtn, mStepBtn}) {
            view.setOnClickListener(this);
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter has to be given this view and the model before initData makes the first
        // request through it.
        mPresenter.setViewAndModel(this, mModel);
    }

    @Override
    protected void initData() {
        ticketId = getIntent().getStringExtra(Global.TICKET_ID);
        if (!TextUtils.isEmpty(ticketId)) {
            mPresenter.getNetData(ticketId);
        }
    }

    /** Shows the order and the controls its status offers. */
    private void showDetail() {
        OrdersAllBean bean = mOrdersAllBean;
        mTicketNoTxt.setText(bean.getTicketNo());
        mServiceNameTxt.setText(bean.getServiceName());
        mStatusTxt.setText(bean.getTicketStatus());
        mServiceTimeTxt.setText(DateUtils.formateDateToDay(bean.getServiceDate()));
        // The place as DemandSecondDetailActivity shows it: the region, then the street address.
        mAddressTxt.setText(((bean.getServiceLocation() == null ? "" : bean.getServiceLocation())
                + (bean.getFullAddress() == null ? "" : bean.getFullAddress())).replace(" ", ""));
        // For example, a revenue of "300" shows as "￥300", and an empty revenue leaves the field
        // blank.
        mRevenueTxt.setText(TextUtils.isEmpty(bean.getRevenue()) ? "" : "￥" + bean.getRevenue());

        // A null status is treated as empty, which hides every status-dependent button and leaves
        // only the demand button.
        String status = bean.getTicketStatus() == null ? "" : bean.getTicketStatus();
        boolean signUp = status.equals("报名中");
        // An offer is held when offerPrice is set and not "0", as OrderDetailTwoActivity reads it.
        hasOffer = !TextUtils.isEmpty(bean.getOfferPrice()) && !bean.getOfferPrice().equals("0");
        hasPlan = !TextUtils.isEmpty(bean.getPlan());
        mOfferBtn.setText(hasOffer ? "您的报价" : "给客户报价");
        mProtocolBtn.setText(hasPlan ? "修改协议" : "生成协议");
        mDemandBtn.setVisibility(View.VISIBLE);
        // Offer and cancel both apply only while the sign-up is open.
        mOfferBtn.setVisibility(signUp ? View.VISIBLE : View.GONE);
        mCancelBtn.setVisibility(signUp ? View.VISIBLE : View.GONE);
        // Only a team lord signs up with a team.
        mTeamBtn.setVisibility(signUp && GetUserIdUtil.getEngineerType(this) ? View.VISIBLE : View.GONE);
        // The agreement button follows only the plan, not the status, so it shows in any status
        // once a plan exists.
        mAgreementBtn.setVisibility(hasPlan ? View.VISIBLE : View.GONE);
        // Confirm and refuse appear together and only in this one status; they call
        // confirmProtocol with 1 and 0.
        mConfirmBtn.setVisibility(status.equals("工程师确认协议中") ? View.VISIBLE : View.GONE);
        mRefuseBtn.setVisibility(status.equals("工程师确认协议中") ? View.VISIBLE : View.GONE);
        mProtocolBtn.setVisibility(status.equals("工程师生成协议中") ? View.VISIBLE : View.GONE);
        // After the customer refused the engineer's protocol, the order keeps that plan: it can be sent again as it is.
        mGenerateBtn.setVisibility(status.equals("工程师生成协议中") && hasPlan ? View.VISIBLE : View.GONE);
        mProgressBtn.setVisibility(PROGRESS_STATUSES.contains(status) ? View.VISIBLE : View.GONE);
        // The evaluate button needs both a finished order and a score from the engineer.
        mEvaluateBtn.setVisibility(status.equals("完成") && bean.getEngineerScore() != null ? View.VISIBLE : View.GONE);
        mStepBtn.setVisibility(STEP_STATUSES.contains(status) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Guards every button before the first order has loaded, since each case reads
        // mOrdersAllBean.
        if (mOrdersAllBean == null) {
            return;
        }
        // Each click gets a fresh bundle, so no extras carry over from an earlier click.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.demand_detail_demand:
                bundle.putString("from", "DemandDetailActivity");
                bundle.putSerializable("detail", mOrdersAllBean);
                // The collected flag is true only for the exact string "1".
                bundle.putBoolean("collect", "1".equals(mOrdersAllBean.getIsCollected()));
                // Opened without a result, so coming back from the demand detail does not fetch
                // the order again.
                goTo(this, DemandSecondDetailActivity.class, bundle);
                break;
            case R.id.demand_detail_offer:
                if (hasOffer) {
                    bundle.putSerializable("mOrdersAllBean", mOrdersAllBean);
                    // Both offer screens are opened for a result, so a submitted or changed offer
                    // brings a fetch on return.
                    goToForResult(YourOfferActivity.class, ORDER_REQUEST_CODE, bundle);
                } else {
                    bundle.putString("type", "demand");
                    bundle.putString("ticketId", ticketId);
                    bundle.putString("isShow", mOrdersAllBean.getIsShow());
                    goToForResult(ToCustomOfferActivity.class, ORDER_REQUEST_CODE, bundle);
                }
                break;
            case R.id.demand_detail_cancel:
                bundle.putString("ticketId", ticketId);
                goToForResult(CancelBaomingActivity.class, ORDER_REQUEST_CODE, bundle);
                break;
            case R.id.demand_detail_team:
                // EnrolmentActivity and its adapters read the order's status from here: 0 while the sign-up is open.
                ShareUtils.setString(this, "status", "0");
                bundle.putString("gongdan", ticketId);
                bundle.putString("money", mOrdersAllBean.getRevenue());
                bundle.putString("haveTax", mOrdersAllBean.getHaveTax());
                // An order of the demand square (platform "2") already holds the team that signed up.
                bundle.putString("from", "2".equals(mOrdersAllBean.getPlatFormSourceFlag())
                        ? "DemandDetailActivity-yes" : "DemandDetailActivity-no");
                // Opened without a result, so changes made to the team there are not fetched again
                // on return.
                goTo(this, EnrolmentActivity.class, bundle);
                break;
            case R.id.demand_detail_agreement:
                bundle.putSerializable("detail", mOrdersAllBean);
                bundle.putString("flag", "1");
                goToForResult(ServiceProtocolDetailActivity.class, ORDER_REQUEST_CODE, bundle);
                break;
            case R.id.demand_detail_confirm:
                confirmProtocol(1);
                break;
            case R.id.demand_detail_refuse:
                confirmProtocol(0);
                break;
            case R.id.demand_detail_protocol:
                bundle.putSerializable("orderAll", mOrdersAllBean);
                // The plan decides whether the protocol screen edits the existing plan or starts a
                // new one.
                bundle.putString("status", hasPlan ? "reproduct" : "product");
                goToForResult(ProductProtocolActivity.class, ORDER_REQUEST_CODE, bundle);
                break;
            case R.id.demand_detail_generate:
                // Sends the plan the order already holds, with its ticket id and revenue, and does
                // not open the protocol screen; the answer arrives in generateProtocolSuccess.
                Map<String, Object> plan = new HashMap<>();
                plan.put(Global.TICKET_ID, ticketId);
                plan.put(Global.REVENUE, mOrdersAllBean.getRevenue());
                plan.put(Global.PLAN, mOrdersAllBean.getPlan());
                mPresenter.generateProtocol(new JSONObject(plan));
                break;
            case R.id.demand_detail_progress:
                bundle.putString("ticketId", ticketId);
                bundle.putString("status", mOrdersAllBean.getTicketStatus());
                bundle.putString("statusStr", mOrdersAllBean.getSecondStatus());
                bundle.putString("userId", ShareUtils.getString(this, Global.USER_ID, null));
                bundle.putString("ticketNo", mOrdersAllBean.getTicketNo());
                bundle.putString("serviceName", mOrdersAllBean.getServiceName());
                goToForResult(ProgressLookActivity.class, ORDER_REQUEST_CODE, bundle);
                break;
            case R.id.demand_detail_evaluate:
                bundle.putSerializable("orderDetail", mOrdersAllBean);
                goTo(this, EvaluateDetailActivity.class, bundle);
                break;
            case R.id.demand_detail_step:
                // OrderFragment.chooseWhichActivityByStatus picks the screen from the raw status.
                OrderFragment.chooseWhichActivityByStatus(this, ticketId, mOrdersAllBean.getTicketStatus());
                break;
        }
    }

    /** Agrees (1) or refuses (0) the protocol the customer generated. */
    private void confirmProtocol(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put(Global.TICKET_ID, ticketId);
        // The flag is sent as the string "1" or "0", not as a number.
        params.put("isConfirmOrder", String.valueOf(type));
        mPresenter.confirmProtocol(type, new JSONObject(params));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any screen started for a result triggers a reload
        // unless it ends with RESULT_CANCELED, as a back press does.
        if (resultCode != RESULT_CANCELED && !TextUtils.isEmpty(ticketId)) {
            mPresenter.getNetData(ticketId);
        }
    }

    /** Shows the message of a request's answer and reloads the order. */
    private void answered(String response) {
        try {
            // If the answer is not JSON, only the message is skipped; the order is still fetched
            // again.
            ToastUtils.showDialogToast(this, new JSONObject(response).optString(Global.MESSAGE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.getNetData(ticketId);
    }

    @Override
    public void getNetDataSuccess(String str) {
        try {
            // A missing BODY gives an empty string, for which Gson returns null; the order already
            // shown then stays as it is.
            OrdersAllBean bean = new Gson().fromJson(new JSONObject(str).optString(Global.BODY), OrdersAllBean.class);
            if (bean != null) {
                mOrdersAllBean = bean;
                showDetail();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getNetDataFailed(String str) {
        // A failed load leaves any order already shown, and its buttons, unchanged.
        ToastUtils.showDialogToast(this, str);
    }

    /**
     * Handled like every other request answer: the message is shown and the order is fetched
     * again.
     */
    @Override
    public void getcreateOrNotSuccess(String str) {
        answered(str);
    }

    @Override
    public void getcreateOrNotFailed(String str) {
        ToastUtils.showDialogToast(this, str);
    }

    @Override
    public void confirmCheckSuccess(String str) {
        answered(str);
    }

    @Override
    public void confirmCheckFailed(String str) {
        ToastUtils.showDialogToast(this, str);
    }

    @Override
    public void confirmProtocolSuccess(int type, String str) {
        answered(str);
    }

    @Override
    public void confirmProtocolFailed(int type, String str) {
        ToastUtils.showDialogToast(this, str);
    }

    @Override
    public void generateProtocolSuccess(String str) {
        answered(str);
    }

    @Override
    public void generateProtocolFailed(String str) {
        ToastUtils.showDialogToast(this, str);
    }

    @Override
    public void errorMsg() {
        // Shown when a request fails at the network level, using the net_error string resource.
        ToastUtils.showDialogToast(this, R.string.net_error);
    }

    @Override
    public void showLoading() {
        // The presenter shows and hides this same loading toast around its requests.
        ToastUtils.showLoadingToast(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.dismissLoadingToast();
    }
}
