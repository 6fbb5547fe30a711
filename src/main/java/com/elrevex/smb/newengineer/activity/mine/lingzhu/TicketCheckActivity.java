/*
 * Shows the invoice type and tax rate handed in by the caller and offers a change action from the
 * title bar. All values come from intent extras and no request is sent. Confirming the dialog
 * opens TicketInforActivity with the stored codes and ids, and a RESULT_OK from it is passed back
 * before this screen closes.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;

/**
 * 发票的详情
 */
public class TicketCheckActivity extends AbsBaseActivity {

    private String enterpriseId;
    private String uciApprovalStatus;
    /**
     * Tax-rate code, along with the other string fields, is read from the intent and used only to
     * forward to the edit form.
     */
    private String uciInvoiceTaxRate;
    private String invoiceChangeApplyId;
    private String invoiceChangeStatus;
    private String uciInvoiceType;
    private boolean uciApprovalPass = false;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("可提供开票信息");
        setTabBackVisible(true);
        setTabPreviewTxt("变更", true);
        setTabPreviewTxtColor(getResources().getColor(R.color.m));
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        enterpriseId = intent.getStringExtra("enterpriseId");
        uciApprovalStatus = intent.getStringExtra("uciApprovalStatus");
        uciApprovalPass = intent.getBooleanExtra("uciApprovalPass", false);
        uciInvoiceType = intent.getStringExtra("uciInvoiceType");
        invoiceChangeStatus = intent.getStringExtra("invoiceChangeStatus");
        invoiceChangeApplyId = intent.getStringExtra("invoiceChangeApplyId");
        uciInvoiceTaxRate = intent.getStringExtra("uciInvoiceTaxRate");
        // Display names come straight from the caller, so this screen shows whatever the opener
        // had; nothing here refreshes them.
        String uciInvoiceTypeName = intent.getStringExtra("uciInvoiceTypeName");
        String uciInvoiceTaxRateName = intent.getStringExtra("uciInvoiceTaxRateName");
        TextView tv_ticket_check_type = (TextView) findViewById(R.id.tv_ticket_check_type);
        TextView tv_ticket_check_type2 = (TextView) findViewById(R.id.tv_ticket_check_type2);
        TextView tv_ticket_check_tax = (TextView) findViewById(R.id.tv_ticket_check_tax);

        LogUtils.MyAllLogE("uciInvoiceTypeName:" + uciInvoiceTypeName);
        // Given "A、B", A and B fill the two views and the second is made visible; any parts after
        // the second are dropped; with no separator, the whole value is shown and the second view
        // is hidden.
        if (!TextUtils.isEmpty(uciInvoiceTypeName)) {
            if (uciInvoiceTypeName.contains("、")) {
                String[] split = uciInvoiceTypeName.split("、", -1);
                LogUtils.MyAllLogE(" split[0]:" + split[0]);
                LogUtils.MyAllLogE(" split[1]:" + split[1]);
                tv_ticket_check_type.setText(split[0]);
                tv_ticket_check_type2.setText(split[1]);
                tv_ticket_check_type2.setVisibility(View.VISIBLE);
            } else {
                // Html.fromHtml is applied only to an unsplit name; split parts are set as raw
                // text.
                tv_ticket_check_type.setText(Html.fromHtml(uciInvoiceTypeName));
                tv_ticket_check_type2.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(uciInvoiceTaxRateName))
            tv_ticket_check_tax.setText(uciInvoiceTaxRateName);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only the preview id is handled here; every other click is left to the base class.
            case R.id.preview:
                showDialog();
                break;
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the edit form's answer.
     */
    private int codeInvoice = 100;

    private void showDialog() {
        DialogUtils.setAlertDialog(TicketCheckActivity.this, "确认变更吗", "\n变更可提供开票信息需平台进行审批，审核通过后变更成功。", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }, "确认变更", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(TicketCheckActivity.this, TicketInforActivity.class);
                        intent.putExtra("uciInvoiceType", uciInvoiceType);
                        intent.putExtra("uciInvoiceTaxRate", uciInvoiceTaxRate);
                        intent.putExtra("invoiceChangeStatus", invoiceChangeStatus);
                        intent.putExtra("invoiceChangeApplyId", invoiceChangeApplyId);
                        intent.putExtra("enterpriseId", enterpriseId);
                        // Always forwarded as true, whatever uciApprovalPass was received.
                        intent.putExtra("uciApprovalPass", true);
                        startActivityForResult(intent, codeInvoice);

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing RESULT_OK upward lets the opener refresh after a change was submitted; any other
        // result keeps this screen open.
        if (requestCode == codeInvoice && resultCode == RESULT_OK) {
            LogUtils.MyAllLogE("//...发票详情查看页面...onActivityResult");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_ticket_check;
    }
}
