/*
 * Shows the engineer's existing offer for an order and lets them edit or delete it. initView fills
 * the price, plan and guarantee-period views from the OrdersAllBean passed in the extras. The edit
 * item opens ToCustomOfferActivity in change mode with the same bean. The delete button asks for
 * confirmation, then sends a GET with the ticket id to the remove endpoint. On a success reply the
 * activity returns result code 110 and finishes.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YourOfferActivity extends AbsBaseActivity {
    private OrdersAllBean mOrdersAllBean;
    private TextView tv_your_offer,tv_service_content,tv_offer_time,tv_delete_offer;
    private String ticketId;
    /**
     * Passed as the result code to setResult after a successful delete, so the caller can tell
     * that the offer was removed.
     */
    private static final int Offer_RESULT_CODE = 110;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("您的报价");
        setTabBackVisible(true);
        setTabPreviewTxt("修改", true);
        setTabPreviewTxtColor(getResources().getColor(R.color.text_green));

        tv_your_offer = (TextView) byView(R.id.tv_your_offer);
        tv_service_content = (TextView) byView(R.id.tv_service_content);
        tv_offer_time = (TextView) byView(R.id.tv_offer_time);
        tv_delete_offer = (TextView) byView(R.id.tv_delete_offer);
        tv_delete_offer.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        mOrdersAllBean = (OrdersAllBean) bundle.getSerializable("mOrdersAllBean");

        // When the bean is missing, ticketId stays null and confirming a delete sends nothing.
        if (null!=mOrdersAllBean){
            ticketId = mOrdersAllBean.getTicketId();
            String offerPrice = mOrdersAllBean.getOfferPrice();
            // An empty value leaves whatever text the layout already defines.
            if (!TextUtils.isEmpty(offerPrice))
                tv_your_offer.setText(offerPrice);

            String offerPlan = mOrdersAllBean.getOfferPlan();
            if (!TextUtils.isEmpty(offerPlan))
                tv_service_content.setText(offerPlan);

            String guaranteePoried = mOrdersAllBean.getGuaranteePoried();
            if (!TextUtils.isEmpty(guaranteePoried))
                tv_offer_time.setText(guaranteePoried);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_your_offer;
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            //删除报价
            case R.id.tv_delete_offer:
                DialogUtils.showDialog(this, "温馨提示", "是否删除您的报价", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Without a ticket id the dialog only closes and no request is sent.
                        if (!TextUtils.isEmpty(ticketId)) {
                            deleteData();
                        }
                    }
                });
                break;
            // Edit path: hands the current bean to ToCustomOfferActivity with the type "change".
            case R.id.preview:
                Bundle bundle = new Bundle();
                bundle.putSerializable("type", "change");
                bundle.putSerializable("mOrdersAllBean", mOrdersAllBean);
                goTo(this, ToCustomOfferActivity.class, bundle);
                break;
        }
    }

    private void deleteData() {
        String access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        // The loading toast is dismissed again in both callbacks of HttpDeleteCallBack.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put(Global.TICKET_ID, ticketId);
        String url = "https://api.example/server/engineerOfferPlan/removeOfferPlan";
        instance.get(url, map, new HttpDeleteCallBack(), true);
    }

    /**
     * Parses the reply as JSON; only a result equal to Global.SUCCESS closes the screen, while any
     * other reply or a parse error leaves it open with no message.
     */
    private class HttpDeleteCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String response = data.toString();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString(Global.RESULT);
                if (result.equals(Global.SUCCESS)) {
                    setResult(Offer_RESULT_CODE);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String msg) {
            // A failure only hides the loading toast; the offer stays on screen.
            ToastUtils.dismissLoadingToast();
        }
    }
}
