/*
 * Shows one invoice's details on a read-only screen, with the title "发票信息" and a back button. Each
 * value comes as a string extra from the launching Intent. initView binds twelve TextViews and
 * copies the extras into them. The activity makes no network calls, and its data and click hooks
 * add nothing of their own.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

public class KhBillDetailActivity extends AbsBaseActivity {
    /**
     * One label per invoice field; every one is filled once, in initView, and never changed later.
     */
    private TextView typeTv, headTv, codeTv, aphoneTv, accountTv, sendaddressTv, sendpnameTv, phoneconTv, billdetailTv, priceTv, addconTv, banknameTv;

    @Override
    protected int setLayout() {
        return R.layout.activity_kh_bill_detail;
    }

    @Override
    protected void initView() {
        // The base setup runs first so the tab bar exists before setTabBackVisible and
        // setTabTitleText use it.
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("发票信息");
        typeTv = (TextView) byView(R.id.activity_kh_bill_detail_typecontv);
        headTv = (TextView) byView(R.id.activity_kh_bill_detail_headcontv);
        codeTv = (TextView) byView(R.id.activity_kh_bill_detail_codecontv);
        aphoneTv = (TextView) byView(R.id.activity_kh_bill_detail_aphonecontv);
        accountTv = (TextView) byView(R.id.activity_kh_bill_detail_accountcontv);
        sendaddressTv = (TextView) byView(R.id.activity_kh_bill_detail_sendaddresscontv);
        sendpnameTv = (TextView) byView(R.id.activity_kh_bill_detail_sendpnamecontv);
        phoneconTv = (TextView) byView(R.id.activity_kh_bill_detail_phonecontv);
        billdetailTv = (TextView) byView(R.id.activity_kh_bill_detail_billdetailcontv);
        priceTv = (TextView) byView(R.id.activity_kh_bill_detail_billpricecontv);
        addconTv = (TextView) byView(R.id.activity_kh_bill_detail_addcontv);
        banknameTv = (TextView) byView(R.id.activity_kh_bill_detail_banknamecontv);
        // Without extras, every TextView keeps the text from the layout, because nothing below
        // runs.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each key is read with Bundle.getString, which returns null for a missing key instead
            // of throwing.
            String typeStr = extras.getString("typeStr");
            String headStr = extras.getString("headStr");
            String codeStr = extras.getString("codeStr");
            String aphoneStr = extras.getString("aphoneStr");
            String accountStr = extras.getString("accountStr");
            String sendaddressStr = extras.getString("sendaddressStr");
            String sendpnameStr = extras.getString("sendpnameStr");
            String phoneStr = extras.getString("phoneStr");
            String billdetailStr = extras.getString("billdetailStr");
            String priceStr = extras.getString("priceStr");
            String addconStr = extras.getString("addconStr");
            // The bank name is read from the key "bankname", which breaks the "…Str" pattern the
            // other keys use; the caller must use exactly this key.
            String bankStr = extras.getString("bankname");
            typeTv.setText(typeStr);
            headTv.setText(headStr);
            codeTv.setText(codeStr);
            aphoneTv.setText(sendaddressStr);
            accountTv.setText(accountStr);
            sendaddressTv.setText(aphoneStr);
            sendpnameTv.setText(sendpnameStr);
            phoneconTv.setText(phoneStr);
            billdetailTv.setText(billdetailStr);
            // The price extra is displayed with a yen sign in front, so the caller should send the
            // bare number: "120.00" shows as "¥120.00".
            priceTv.setText("¥" + priceStr);
            addconTv.setText(addconStr);
            banknameTv.setText(bankStr);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
