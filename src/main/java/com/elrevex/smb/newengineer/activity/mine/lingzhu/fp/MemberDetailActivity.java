/*
 * Shows one membership purchase record and lets the user start an invoice for it. initView reads
 * the member id and a finish flag from the extras and decides whether the invoice button is
 * visible; initDatas requests the record, fills the text views from the reply and keeps the parsed
 * record in purBean. A click on the invoice button turns purBean into a single InvoiceBean and
 * passes it to InvoiceActivity, so the button does nothing until a successful reply has stored
 * purBean.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.fp.InvoiceBean;
import com.elrevex.smb.newengineer.Bean.fp.PurchaseRecordBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomNoCorner;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberDetailActivity extends AbsBaseActivity{
    private TextView item_tv_time,item_tv_date,item_tv_money,item_tv_member_term ;
    private TextView item_tv_paystyle;
    /**
     * Read from the extras in initView and sent as a query parameter in initDatas; stays null when
     * the activity starts without extras.
     */
    private String memberId;
    private BottomNoCorner mInvoiceBtn;
    /**
     * Any non-empty "finish" extra hides the invoice button; an absent or empty one keeps it
     * visible.
     */
    private String finishStr;
    /**
     * Set only after a successful reply with a non-empty body; onClick needs it non-null to build
     * the invoice.
     */
    private PurchaseRecordBean purBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_member_details;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);//是否显示标题左边的返回图标。
        setTabTitleText("会员服务费");
        item_tv_time = (TextView) byView(R.id.item_tv_time);
        item_tv_date = (TextView) byView(R.id.item_tv_date);
        item_tv_money = (TextView) byView(R.id.item_tv_money);
        item_tv_member_term = (TextView) byView(R.id.item_tv_member_term);
        item_tv_paystyle = (TextView) byView(R.id.item_tv_paystyle);
        mInvoiceBtn = (BottomNoCorner) byView(R.id.demand_detail_invoice_btn);
        // The button's clicks go to this activity's onClick, which matches it by id.
        mInvoiceBtn.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // With no extras the button keeps its layout visibility and memberId stays null.
        if (bundle != null){
            memberId = bundle.getString("memberId");
            LogUtils.MyAllLogE("//...会员详情的memberId："+memberId);
            finishStr = bundle.getString("finish");
            if (TextUtils.isEmpty(finishStr)){
                mInvoiceBtn.setVisibility(View.VISIBLE);
            }else {
                mInvoiceBtn.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void initDatas() {
        String mMemberDetailUrl = "https://api.example/member/memberCenter/invoiceInfo";
        LogUtils.MyAllLogE("//...会员发票详情url:"+mMemberDetailUrl);

        // Empty default, so a missing token is still sent, as an empty value; here the token
        // travels as a query parameter, not a header.
        String token = ShareUtils.getString(this,Global.ACCESS_TOKEN,"");

        // The loading dialog is dismissed first in both callbacks, so it closes whether the
        // request fails or succeeds.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils.get()
                .url(mMemberDetailUrl)
                .addHeader(Global.CONTENT_TYPE,Global.APPLICATION_JSON)
                .addParams(Global.ACCESS_TOKEN,token)
                .addParams("memberId",memberId)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 ToastUtils.dismissLoadingToast();
                                 AllApplication.netWorkErrorTips(e.getMessage());
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 ToastUtils.dismissLoadingToast();
                                 LogUtils.MyAllLogE("//...会员发票详情。。。。response："+response);
                                 try {
                                     JSONObject jsonObject = new JSONObject(response);
                                     String result = jsonObject.optString(Global.RESULT);
                                     // Compares with the literal "success"; any other result
                                     // leaves the views unfilled and shows no message.
                                     if (result.equals("success")){
                                         // The body is taken as a string and converted with
                                         // FastJsonUtils; an empty body returns early and purBean
                                         // keeps its previous value.
                                         String body = jsonObject.optString(Global.BODY);
                                         if (TextUtils.isEmpty(body)){
                                             return;
                                         }
                                         purBean = FastJsonUtils.jsonToClass(body, PurchaseRecordBean.class);
                                         String rechargeTime = purBean.getRechargeTime();
                                         item_tv_time.setText(rechargeTime);

                                         // The purchase description is fixed text, not read from
                                         // the reply.
                                         item_tv_date.setText("购买神行金卡会员一年期");

                                         String startTime = purBean.getStartTime();
                                         String endTime = purBean.getEndTime();
                                         //符合时间格式之后，才进行截取。
                                         if (startTime.contains(" ") && endTime.contains(" ")){
                                             // Only when both times contain a space is the part
                                             // before the first space kept, e.g. "yyyy-MM-dd
                                             // HH:mm:ss" becomes "yyyy-MM-dd"; otherwise the term
                                             // view is left unset.
                                             startTime = startTime.substring(0,startTime.indexOf(" "));
                                             endTime = endTime.substring(0,endTime.indexOf(" "));
                                             item_tv_member_term.setText(startTime+"至"+endTime);
                                         }


                                         // The amount is formatted by DecimalUtils and prefixed
                                         // with the yuan sign.
                                         String money = DecimalUtils.setTextFormat(purBean.getMoney());
                                         item_tv_money.setText("¥"+money);

                                         item_tv_paystyle.setText(purBean.getPaymentType());

                                     }



                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }

                             }
                         }
                );


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //点击需要自己手动给此按钮添加点击事件
        switch (v.getId()){
            case R.id.demand_detail_invoice_btn:
                //开发票
                Bundle bundle = new Bundle();
                // Extras for InvoiceActivity: an origin tag and a flag marking this as a
                // membership invoice.
                bundle.putString("from","enginner");
                bundle.putString("isMemberCode","1");

                // A set holding exactly one InvoiceBean; HashSet is Serializable, which the cast
                // below depends on.
                Set<InvoiceBean> invoiceBeanList = new HashSet<>();
                InvoiceBean invoiceBean = new InvoiceBean();
                // Before the reply has set purBean, the click does nothing and the prepared bundle
                // is dropped.
                if (purBean == null) {
                    break;
                }
                // The ticket id comes from the record's virtual ticket id and the revenue from the
                // paid amount.
                invoiceBean.setTicketId(purBean.getVirtualTicketId());
                invoiceBean.setIsMemberCode("1");
                invoiceBean.setTotalRevenue(purBean.getMoney());
                invoiceBeanList.add(invoiceBean);
                bundle.putSerializable("chosenOrders", (Serializable) invoiceBeanList);

                goTo(this,InvoiceActivity.class,bundle);
                // Closing this screen means pressing back in InvoiceActivity does not return here.
                finish();
                break;
        }

    }



}
