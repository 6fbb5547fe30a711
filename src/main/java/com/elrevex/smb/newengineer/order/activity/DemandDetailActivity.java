package com.elrevex.smb.newengineer.order.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情：按 ticketId 取二期工单详情，显示订单号、服务、状态、时间、地点和金额，
 * “查看需求详情”打开 DemandSecondDetailActivity（from 为 DemandDetailActivity，带上已取到的订单）。
 */
public class DemandDetailActivity extends AbsBaseActivity {
    private TextView mTicketNoTxt;
    private TextView mServiceNameTxt;
    private TextView mStatusTxt;
    private TextView mServiceTimeTxt;
    private TextView mAddressTxt;
    private TextView mRevenueTxt;
    private Button mDetailBtn;

    private String ticketId;
    private OrdersAllBean mOrdersAllBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_demand_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("订单详情");
        mTicketNoTxt = (TextView) byView(R.id.demand_detail_ticket_no);
        mServiceNameTxt = (TextView) byView(R.id.demand_detail_service_name);
        mStatusTxt = (TextView) byView(R.id.demand_detail_status);
        mServiceTimeTxt = (TextView) byView(R.id.demand_detail_service_time);
        mAddressTxt = (TextView) byView(R.id.demand_detail_address);
        mRevenueTxt = (TextView) byView(R.id.demand_detail_revenue);
        mDetailBtn = (Button) byView(R.id.demand_detail_more);
        mDetailBtn.setOnClickListener(this);
        mDetailBtn.setEnabled(false);
    }

    @Override
    protected void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ticketId = bundle.getString(Global.TICKET_ID);
        }
        loadDetail();
    }

    private void loadDetail() {
        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (TextUtils.isEmpty(ticketId) || TextUtils.isEmpty(accessToken)) {
            return;
        }
        ToastUtils.showLoadingToast(this);
        Map<String, Object> params = new HashMap<>();
        params.put(Global.TICKET_ID, ticketId);
        OkHttpUtils.getInstance(this).get("https://api.example/ticket/detail?newFlag=1", params, new DetailCallBack(), true);
    }

    private void showDetail() {
        mTicketNoTxt.setText(mOrdersAllBean.getTicketNo());
        mServiceNameTxt.setText(mOrdersAllBean.getServiceName());
        mStatusTxt.setText(mOrdersAllBean.getSecondStatusText());
        mServiceTimeTxt.setText(DateUtils.formateDateToDay(mOrdersAllBean.getServiceDate()));
        mAddressTxt.setText(mOrdersAllBean.getFullAddress());
        mRevenueTxt.setText(TextUtils.isEmpty(mOrdersAllBean.getRevenue()) ? "" : "￥" + mOrdersAllBean.getRevenue());
        mDetailBtn.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.demand_detail_more && mOrdersAllBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "DemandDetailActivity");
            bundle.putSerializable("detail", mOrdersAllBean);
            bundle.putBoolean("collect", "1".equals(mOrdersAllBean.getIsCollected()));
            goTo(this, DemandSecondDetailActivity.class, bundle);
        }
    }

    private class DetailCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(o.toString());
                if (Global.SUCCESS.equals(jsonObject.optString(Global.RESULT))) {
                    mOrdersAllBean = new Gson().fromJson(jsonObject.optString(Global.BODY), OrdersAllBean.class);
                    if (mOrdersAllBean != null) {
                        showDetail();
                    }
                } else {
                    ToastUtils.showDialogToast(DemandDetailActivity.this, jsonObject.optString(Global.MESSAGE));
                }
            } catch (JSONException | JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }
}
