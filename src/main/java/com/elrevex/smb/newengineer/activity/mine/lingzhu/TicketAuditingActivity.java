/*
 * Shows two sets of invoice type and tax-rate values for a company and lets the user withdraw the
 * pending change, call support, or open the edit form. The uci… values go into the plain views and
 * the ci… values into the _origin views. initDatas reads the ids and change status from the
 * launching intent, sets the status header, then sends one detail request. Its callback fills the
 * views and stores the server id and the type and tax-rate codes in fields. The cancel request
 * needs that id, and the edit form is given those codes. A successful delete and a successful edit
 * both end with RESULT_OK and finish, so the opener learns the record changed.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.EnterpriseBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import kr.co.namee.permissiongen.PermissionSuccess;

public class TicketAuditingActivity extends AbsBaseActivity {

    /**
     * Set only by a successful detail response and null until then; the cancel URL is built from
     * it.
     */
    private String id;
    private String enterpriseId;
    private String uciApprovalStatus;
    /**
     * Tax-rate code, like uciInvoiceType below, is copied from the detail response and forwarded
     * to TicketInforActivity; editing before the response arrives forwards null.
     */
    private String uciInvoiceTaxRate;
    /**
     * Comes from the caller and is used both in the detail query and in the extras for the edit
     * form.
     */
    private String invoiceChangeApplyId;
    /**
     * Only "13" and "22" change the header, the cancel label, the tip text and the delete
     * operation; every other value keeps the layout defaults.
     */
    private String invoiceChangeStatus;
    private String uciInvoiceType;
    private boolean uciApprovalPass = false;

    /**
     * Bound in initDatas before setCallText or any network callback writes to them.
     */
    private TextView tv_ticket_check_type, tv_ticket_check_type2,
            tv_ticket_check_tax, tv_ticket_fail_reason,
            tv_ticket_check_type_origin, tv_ticket_check_type_origin2,
            tv_ticket_check_tax_origin, tv_ticket_tips;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("可提供开票信息");
        setTabBackVisible(true);
        setTabPreviewTxtColor(getResources().getColor(R.color.m));
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        enterpriseId = intent.getStringExtra("enterpriseId");
        uciApprovalStatus = intent.getStringExtra("uciApprovalStatus");
        uciApprovalPass = intent.getBooleanExtra("uciApprovalPass", false);
        invoiceChangeStatus = intent.getStringExtra("invoiceChangeStatus");
        invoiceChangeApplyId = intent.getStringExtra("invoiceChangeApplyId");

        // Turning null into "" lets every later equals call on this field run without a null
        // check.
        if (TextUtils.isEmpty(invoiceChangeStatus)) {
            invoiceChangeStatus = "";
        }


        tv_ticket_check_type = (TextView) findViewById(R.id.tv_ticket_check_type);
        tv_ticket_check_type2 = (TextView) findViewById(R.id.tv_ticket_check_type2);
        tv_ticket_check_tax = (TextView) findViewById(R.id.tv_ticket_check_tax);
        TextView tv_ticket_examine_status = (TextView) findViewById(R.id.tv_ticket_examine_status);
        ImageView iv_ticket_examine_status = (ImageView) findViewById(R.id.iv_ticket_examine_status);
        TextView tv_ticket_edit = (TextView) findViewById(R.id.tv_ticket_edit);
        TextView tv_ticket_cancel = (TextView) findViewById(R.id.tv_ticket_cancel);
        tv_ticket_fail_reason = (TextView) findViewById(R.id.tv_ticket_fail_reason);
        tv_ticket_tips = (TextView) findViewById(R.id.tv_ticket_tips);
        tv_ticket_check_type_origin = (TextView) findViewById(R.id.tv_ticket_check_type_origin);
        tv_ticket_check_type_origin2 = (TextView) findViewById(R.id.tv_ticket_check_type_origin2);
        tv_ticket_check_tax_origin = (TextView) findViewById(R.id.tv_ticket_check_tax_origin);

        tv_ticket_edit.setOnClickListener(this);
        tv_ticket_cancel.setOnClickListener(this);


        // "13" shows the change as under review with a cancel-and-delete label, and "22" shows it
        // as failed and reveals the fail-reason view that the detail callback later fills from
        // uciRemark.
        if (invoiceChangeStatus.equals("13")) {
            tv_ticket_examine_status.setText("变更审核中");
            tv_ticket_cancel.setText("取消并删除");
            iv_ticket_examine_status.setImageDrawable(getResources().getDrawable(R.mipmap.iv_details_pay_finish));
        } else if (invoiceChangeStatus.equals("22")) {
            tv_ticket_examine_status.setText("变更审核失败");
            tv_ticket_cancel.setText("删除");
            tv_ticket_fail_reason.setVisibility(View.VISIBLE);
            iv_ticket_examine_status.setImageDrawable(getResources().getDrawable(R.mipmap.iv_examine_fail));
        }
        // Runs after the null normalisation because it compares invoiceChangeStatus too.
        setCallText();//设置拨打电话的文本

        // A missing id extra is concatenated as the literal text "null" in the query.
        String url = "https://api.example/supplier/ruUnregisteredCompanyInfo/invoice/detail?rbCompanyInfoId=" + enterpriseId + "&invoiceChangeApplyId=" + invoiceChangeApplyId;
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        // Both onSuccess and onFailure of ChangeDataCallBack dismiss this loading toast.
        ToastUtils.showLoadingToast(this);
        okHttpUtils.get(url, new ChangeDataCallBack(), true);
    }

    /**
     * Builds the tip text for tv_ticket_tips and turns its trailing phrase into a blue link that
     * opens the call dialog.
     */
    private void setCallText() {
        String str;
        // In effect the failure text is picked only when the status equals "22"; "13", empty and
        // all other statuses get the waiting text.
        if (!invoiceChangeStatus.equals("13") && invoiceChangeStatus.equals("22")) {
            str = "您的可提供开心信息审核失败，请重新提交您的开票信息。如有疑问请联系客服进行咨询。拨打客服电话";
        } else {
            str = "预计3个工作日内为您审核完毕，请耐心等待。如需加急请联系我们客服。拨打客服电话";

        }

        SpannableString spannableString = new SpannableString(str);
//设置点击字体颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0076ff"));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                LogUtils.MyAllLogE("//..点击了啊 。。。");
                Utils.callDialog(TicketAuditingActivity.this);
            }
        };
        // The span covers the last six characters, which in both strings is the closing
        // call-customer-service phrase, so any change to either text must keep a six-character
        // phrase at the end.
        spannableString.setSpan(clickableSpan, spannableString.length() - 6, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_ticket_tips.setMovementMethod(LinkMovementMethod.getInstance());
        spannableString.setSpan(colorSpan, spannableString.length() - 6, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_ticket_tips.setText(spannableString);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ticket_cancel:
                DialogUtils.setAlertDialog(this, "确认删除吗", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.MyAllLogE("//.删除数据");
                        String operate;
                        // Operation "1" withdraws a change still under review (status "13"); any
                        // other status, such as a failed review "22", sends "2".
                        if (!TextUtils.isEmpty(invoiceChangeStatus) && invoiceChangeStatus.equals("13"))
                            operate = "1";
                        else
                            operate = "2";

                        // id is filled in by the detail response; before that nothing is sent.
                        if (TextUtils.isEmpty(id))
                            return;
                        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(TicketAuditingActivity.this);
                        String url = "https://api.example/supplier/ruUnregisteredCompanyInfo/apply/cancel?applyId=" + id + "&operation=" + operate + "&applyClassify=13";
                        ToastUtils.showLoadingToast(TicketAuditingActivity.this);
                        okHttpUtils.get(url, new DeleteCallBack(), true);
                    }
                });
                break;
            case R.id.tv_ticket_edit:
                // The edit button skips the confirmation that the preview path shows, but it sends
                // the same extras and request code.
                Intent intent = new Intent(TicketAuditingActivity.this, TicketInforActivity.class);
                intent.putExtra("uciInvoiceType", uciInvoiceType);
                intent.putExtra("uciInvoiceTaxRate", uciInvoiceTaxRate);
                intent.putExtra("invoiceChangeStatus", invoiceChangeStatus);
                intent.putExtra("invoiceChangeApplyId", invoiceChangeApplyId);
                intent.putExtra("enterpriseId", enterpriseId);
                intent.putExtra("uciApprovalPass", true);
                startActivityForResult(intent, codeInvoice);
                break;
            case R.id.preview:
                showDialog();
                break;
        }
    }

    /**
     * Request code for both launches of TicketInforActivity; callPhone's permission annotation
     * uses the same number 100.
     */
    private int codeInvoice = 100;

    /**
     * Asks the user to confirm before opening the edit form, because a change must first be
     * approved.
     */
    private void showDialog() {
        DialogUtils.setAlertDialog(TicketAuditingActivity.this, "确认变更吗", "\n变更可提供开票信息需平台进行审批，审核通过后变更成功。", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }, "确认变更", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(TicketAuditingActivity.this, TicketInforActivity.class);
                        intent.putExtra("uciInvoiceType", uciInvoiceType);
                        intent.putExtra("uciInvoiceTaxRate", uciInvoiceTaxRate);
                        intent.putExtra("invoiceChangeStatus", invoiceChangeStatus);
                        intent.putExtra("invoiceChangeApplyId", invoiceChangeApplyId);
                        intent.putExtra("enterpriseId", enterpriseId);
                        intent.putExtra("uciApprovalPass", true);
                        startActivityForResult(intent, codeInvoice);

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the form, leaves this screen open.
        if (requestCode == codeInvoice && resultCode == RESULT_OK) {
            LogUtils.MyAllLogE("//...发票审核中的页面...onActivityResult");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The annotation binds this method to permission request code 100; it places the call through
     * Utils.callExpPhone.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(TicketAuditingActivity.this);

    }

    /**
     * Decodes the response twice: the outer SupplyBean carries the success flag, the message and a
     * JSON data string, and that string is parsed again as EnterpriseBean.
     */
    private class ChangeDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String ticketDetail = data.toString();
            LogUtils.MyAllLogE("发票编辑详情接口数据" + ticketDetail);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(ticketDetail, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String supplyBeanData = supplyBean.getData();
            if (success) {
                EnterpriseBean enterpriseBean = FastJsonUtils.jsonToClass(supplyBeanData, EnterpriseBean.class);
                // These fields are stored before the views are touched, so the delete and edit
                // actions can use them even if the display fails to fill.
                id = enterpriseBean.getId();
                String uciInvoiceTypeName = enterpriseBean.getUciInvoiceTypeName();
                String uciInvoiceTaxRateName = enterpriseBean.getUciInvoiceTaxRateName();
                String ciAvailableInvoiceTypeName = enterpriseBean.getCiAvailableInvoiceTypeName();
                String ciAvailableInvoiceTaxRateName = enterpriseBean.getCiAvailableInvoiceTaxRateName();
                String uciRemark = enterpriseBean.getUciRemark();
                uciInvoiceType = enterpriseBean.getUciInvoiceType();
                uciInvoiceTaxRate = enterpriseBean.getUciInvoiceTaxRate();

                // Given "A、B", A goes into the first view and B into the now visible second view;
                // given "A、B、C", only A and B are shown; with no separator, the whole value is
                // shown and the second view is hidden; an empty name leaves the layout text in
                // place.
                if (!TextUtils.isEmpty(uciInvoiceTypeName)) {
                    if (uciInvoiceTypeName.contains("、")) {
                        String[] split = uciInvoiceTypeName.split("、", -1);
                        LogUtils.MyAllLogE(" split[0]:" + split[0]);
                        LogUtils.MyAllLogE(" split[1]:" + split[1]);
                        tv_ticket_check_type.setText(split[0]);
                        tv_ticket_check_type2.setText(split[1]);
                        tv_ticket_check_type2.setVisibility(View.VISIBLE);
                    } else {
                        // Only this single-value branch goes through Html.fromHtml; the split
                        // branch and both _origin views set the raw text.
                        tv_ticket_check_type.setText(Html.fromHtml(uciInvoiceTypeName));
                        tv_ticket_check_type2.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(uciInvoiceTaxRateName))
                    tv_ticket_check_tax.setText(uciInvoiceTaxRateName);
                if (!TextUtils.isEmpty(ciAvailableInvoiceTypeName)) {
                    if (ciAvailableInvoiceTypeName.contains("、")) {
                        String[] split = ciAvailableInvoiceTypeName.split("、", -1);
                        LogUtils.MyAllLogE(" split[0]:" + split[0]);
                        LogUtils.MyAllLogE(" split[1]:" + split[1]);
                        tv_ticket_check_type_origin.setText(split[0]);
                        tv_ticket_check_type_origin2.setText(split[1]);
                        tv_ticket_check_type_origin2.setVisibility(View.VISIBLE);
                    } else {
                        tv_ticket_check_type_origin.setText(ciAvailableInvoiceTypeName);
                        tv_ticket_check_type_origin2.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(ciAvailableInvoiceTaxRateName))
                    tv_ticket_check_tax_origin.setText(ciAvailableInvoiceTaxRateName);

                // The remark is seen only when status "22" made the fail-reason view visible.
                if (!TextUtils.isEmpty(uciRemark)) {
                    tv_ticket_fail_reason.setText("原因：" + uciRemark);
                }

            } else {
                // When the success flag is false, the server message is shown and every view keeps
                // its layout text.
                ToastUtils.showDialogToast(TicketAuditingActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("发票变更详情 接口 string" + string);
        }
    }

    /**
     * Reads the same SupplyBean envelope as the detail call, but only its success flag and
     * message.
     */
    private class DeleteCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();

            SupplyBean supplyBean = FastJsonUtils.jsonToClass(data.toString(), SupplyBean.class);
            String msg = supplyBean.getMsg();
            // RESULT_OK tells the opener the application was removed before this screen closes.
            if (supplyBean.isSuccess()) {
                setResult(RESULT_OK);
                finish();

            } else {
                // If the failure comes with an empty message, nothing is shown to the user.
                if (!TextUtils.isEmpty(msg))
                    ToastUtils.showDialogToast(TicketAuditingActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("发票删除的接口 onFailure" + string);
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_ticket_auditing;
    }
}
