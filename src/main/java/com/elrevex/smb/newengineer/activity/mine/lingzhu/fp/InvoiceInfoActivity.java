/*
 * Shows a read-only summary of one invoice, passed in as the "invoice" extra. initView binds the
 * labels and sets the title bar, and initDatas fills the labels from the bean. Nothing is fetched
 * or edited here.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.fp.InvoiceBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.qiniu.android.utils.StringUtils;

public class InvoiceInfoActivity extends AbsBaseActivity {

    private TextView typeTv;
    private TextView headTv;
    private TextView codeTv;
    private TextView aphoneTv;
    private TextView accountTv;
    private TextView sendaddressTv;
    private TextView sendpnameTv;
    private TextView  phoneconTv;
    private TextView priceTv;
    private TextView addconTv;
    private TextView mTxtBankName;


    @Override
    protected void initView() {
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
        priceTv = (TextView) byView(R.id.activity_kh_bill_detail_billpricecontv);
        addconTv = (TextView) byView(R.id.activity_kh_bill_detail_addcontv);
        mTxtBankName = (TextView) byView(R.id.activity_kh_bill_detail_bank_name);
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        if(intent != null){
            Bundle extras = intent.getExtras();
            if(extras != null){
                // If the intent, its extras or the bean is missing, every label keeps its layout
                // default.
                InvoiceBean invoice = (InvoiceBean) extras.getSerializable("invoice");
                if(invoice != null){
                    // A type code of "1" means a normal invoice, and any other non-empty code
                    // shows the special invoice text. When the code is empty, the bean's own type
                    // name is shown instead.
                    if(!StringUtils.isNullOrEmpty(invoice.getInvoiceType())){
                        if(invoice.getInvoiceType().equals("1")){
                            typeTv.setText("普通发票");
                        }else{
                            typeTv.setText("专用发票");
                        }
                    }else{
                        typeTv.setText(invoice.getInvoiceTypeName());
                    }

                    headTv.setText(invoice.getInvoiceTitle());
                    codeTv.setText(invoice.getTaxNo());
                    aphoneTv.setText(invoice.getContactInformation());
                    mTxtBankName.setText(invoice.getBankName());

                    accountTv.setText(invoice.getBankAccount());
                    sendaddressTv.setText(invoice.getDeliveryAddress());
                    sendpnameTv.setText(invoice.getDeliveryName());
                    phoneconTv.setText(invoice.getDeliveryTel());
                    // The amount is formatted to two decimals when possible; if formatting throws,
                    // the raw string from the bean is shown.
                    try {
                        priceTv.setText(DecimalUtils.format2Decimal(invoice.getInvoiceAmount()));
                    } catch (Exception e) {
                        priceTv.setText(invoice.getInvoiceAmount());
                    }
                    addconTv.setText(invoice.getRemarks());
                }
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_invoice_info;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
