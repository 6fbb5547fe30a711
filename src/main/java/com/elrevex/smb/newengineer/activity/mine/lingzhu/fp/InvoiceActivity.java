/*
 * Collects invoice details for a set of chosen service-fee orders, checks them, and submits them
 * as one invoice request. initDatas reads the caller's extras, sums the order amounts into
 * mFinalRevene and shows or hides the engineer or corporate field group according to "from". Two
 * picker screens fill the title and delivery fields through onActivityResult. Submitting first
 * validates the fields for the current "from" value, then opens a confirmation dialog, and only
 * its confirm button calls invoiceData. invoiceData posts prepareData's map as JSON and, on
 * success, opens the detail screen and finishes.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.fp.CardHistory;
import com.elrevex.smb.newengineer.Bean.fp.InvoiceBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomNoCorner;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.loopeer.shadow.ShadowView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceActivity extends AbsBaseActivity {

    /**
     * Request codes that let onActivityResult tell a title-card pick apart from a delivery-address
     * pick.
     */
    private final int CARD_REQUEST_CODE = 100;
    private final int ADDRESS_REQUEST_CODE = 101;
    /**
     * Result code handed back to the caller after a successful submission, just before this screen
     * finishes.
     */
    private static final int RESULT_CODE = 102;
    private TextView mTxtRevene;
    private BottomNoCorner mBottomNoCorner;
    private LinearLayout mLLInvoiceCorp;
    private LinearLayout mLLInvoiceEngineer;

    private RadioButton mRbNormal, mRbProfessional;
    private EditText mEtCorpName, mEtBankAccountB, mEtAddressB, mPhoneB, mEtBankNameB
            , mEtCorpSh, mEtAddress, mEtBankAccount, mEtBankName, mEtSendAddress, mEtSendPerson, mEtSendPhone, mEtDemo;
    /**
     * Starts at 0 and is only ever added to in initDatas, so each new instance of the screen
     * recomputes the total from scratch.
     */
    private double mFinalRevene = 0;// 该开发票的总金额
    private AlertDialog mInvoiceInfoDialog;
    /**
     * Only the values "enginner" and "corp" are compared against; any other value, or a missing
     * one, matches neither branch anywhere in the class.
     */
    private String from;//区别是组织还是工程师来的 enginner corp
    private TextView tvService;
    /**
     * The orders to invoice, taken from the "chosenOrders" extra. Their amounts make up the total,
     * and their ticket ids make up the ticketIds parameter.
     */
    private Set<InvoiceBean> mIntentInvoices;
    private ShadowView mShadowViewTips;
    private View mBottomEmptyView;
    /**
     * Set to true when any chosen order carries member code "1"; it switches both the page label
     * and the dialog label to the membership-fee wording.
     */
    private boolean isMember;
    private String isMemberCode;// 1表示是会员服务费

    private String invoiceAmount;
    /**
     * When present, the submission goes to the reApply endpoint with this id added, and it is also
     * the fallback id used to open the detail screen.
     */
    private String mReBillInvoiceId;

    @Override
    protected void initView() {
        super.initView();

        mBottomNoCorner = (BottomNoCorner) byView(R.id.activity_invoice_bottom_no_corner);
        mLLInvoiceCorp = (LinearLayout) byView(R.id.activity_invoice_ll_corp);
        mLLInvoiceEngineer = (LinearLayout) byView(R.id.activity_invoice_ll_engineer);
        mShadowViewTips = (ShadowView) byView(R.id.activity_invoice_sv_tips);
        mBottomEmptyView = byView(R.id.cb_empty_view);

        ImageView ivName = (ImageView) byView(R.id.activity_invoice_iv_name);
        ImageView ivAddress = (ImageView) byView(R.id.activity_invoice_iv_address);
        ivName.setOnClickListener(this);
        ivAddress.setOnClickListener(this);

        mRbNormal = (RadioButton) byView(R.id.activity_invoice_rb_normal);
        mRbProfessional = (RadioButton) byView(R.id.activity_invoice_rb_special);

        mEtCorpName = (EditText) byView(R.id.activity_invoice_et_name);
        mEtCorpSh = (EditText) byView(R.id.activity_invoice_et_sh);

        tvService = (TextView) byView(R.id.activity_invoice_service);

        mEtAddressB = (EditText) byView(R.id.activity_invoice_et_address_b);
        mPhoneB = (EditText) byView(R.id.activity_invoice_et_photo_b);
        mEtBankAccountB = (EditText) byView(R.id.activity_invoice_et_bank_account_b);
        mEtBankNameB = (EditText) byView(R.id.activity_invoice_et_bank_name_b);

        mEtAddress = (EditText) byView(R.id.activity_invoice_et_address);
        mEtBankAccount = (EditText) byView(R.id.activity_invoice_et_bank_account);
        mEtBankName = (EditText) byView(R.id.activity_invoice_et_bank_name);

        mEtSendAddress = (EditText) byView(R.id.activity_invoice_et_send_address);
        mEtSendPerson = (EditText) byView(R.id.activity_invoice_et_send_person);
        mEtSendPhone = (EditText) byView(R.id.activity_invoice_et_send_phone_number);

        mTxtRevene = (TextView) byView(R.id.activity_invoice_tv_revene);

        // The bottom bar's left and right texts act as the reset and submit buttons; onClick tells
        // them apart by their own view ids.
        TextView textViewRight = mBottomNoCorner.textViewRight;
        TextView textViewLeft = mBottomNoCorner.textViewLeft;
        textViewRight.setOnClickListener(this);
        textViewLeft.setOnClickListener(this);

        mEtDemo = (EditText) byView(R.id.activity_invoice_et_demo);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_invoice2;
    }

    @Override
    protected void initDatas() {
        setTabTitleText("开发票");
        setTabBackVisible(true);
        setTabPreviewTxtVisible(true);
        setTabPreviewTxt("", false);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            from = extras.getString("from");
            // The set must already be filled, because the summing loop below iterates over it
            // without any further check.
            mIntentInvoices = (Set<InvoiceBean>) extras.getSerializable("chosenOrders");
            LogUtils.MyAllLogE("// 开发票mIntentInvoices：" + mIntentInvoices.size());
            if (mIntentInvoices != null && mIntentInvoices.size() > 0) {
                // A single order with member code "1" is enough to mark the whole invoice as a
                // membership fee; orders without it do not clear the flag.
                for (InvoiceBean bean : mIntentInvoices) {
                    String membercode = bean.getIsMemberCode();
                    if (membercode != null && membercode.equals("1")) {
                        tvService.setText("会员服务费");
                        isMember = true;
                    }
                }
            }
            invoiceAmount = extras.getString("invoiceAmount");

            isMemberCode = extras.getString("isMemberCode", "");

            mReBillInvoiceId = extras.getString("invoiceId");


            // An engineer hides the corporate group, and a corporate caller hides the engineer
            // group. Any other value leaves both groups visible.
            if (!TextUtils.isEmpty(from) && from.equals("enginner")) {
                mLLInvoiceCorp.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(from) && from.equals("corp")) {
                mLLInvoiceEngineer.setVisibility(View.GONE);
            }
        }

        // A single unparsable amount drops the whole total to 0, not just that one entry. For
        // example, "100" followed by "abc" yields 0 rather than 100.
        try {
            if (invoiceAmount != null) {
                // Sums every chosen order, as below.
                for (InvoiceBean bean : mIntentInvoices) {
                    String tempInvoiceAmount = bean.getInvoiceAmount();
                    mFinalRevene += Double.parseDouble(tempInvoiceAmount);
                }
            } else {
                for (InvoiceBean bean : mIntentInvoices) {
                    String tempInvoiceAmount = bean.getInvoiceAmount();
                    mFinalRevene += Double.parseDouble(tempInvoiceAmount);
                    LogUtils.MyAllLogE("//2222222222invoiceAmount:" + tempInvoiceAmount);
                }
            }
        } catch (NumberFormatException e) {
            mFinalRevene = 0;
        }
        // Engineer invoices below 1000 get the tip banner and the spacer beneath it. For example,
        // orders of 300.50 and 450 sum to 750.5, so the banner shows; for a corporate caller it
        // stays hidden at any amount.
        if (mFinalRevene < 1000 && !TextUtils.isEmpty(from) && from.equals("enginner")) {
            mShadowViewTips.setVisibility(View.VISIBLE);
            mBottomEmptyView.setVisibility(View.VISIBLE);
        } else {
            mShadowViewTips.setVisibility(View.GONE);
            mBottomEmptyView.setVisibility(View.GONE);
        }

        // If the two-decimal formatting throws, the raw double is shown instead, so the label
        // always holds some value.
        try {
            mTxtRevene.setText(DecimalUtils.format2Decimal(mFinalRevene));
        } catch (Exception e) {
            mTxtRevene.setText("" + mFinalRevene);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_no_corner_text_left: // 重置
                resetData();
                break;
            case R.id.btn_no_corner_text_right: // 提交
                // 弹出dialog，客户确认信息
                showInvoiceInfoDialog();
                break;
            case R.id.activity_invoice_iv_name: // 开票抬头包括
                // Both pickers are opened for a result; their answers arrive in onActivityResult,
                // keyed by these request codes.
                goToForResult(CardOrganizerActivity.class, CARD_REQUEST_CODE);
                break;
            case R.id.activity_invoice_iv_address: // 收票信息
                goToForResult(AddressesActivity.class, ADDRESS_REQUEST_CODE);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A card is applied only when its picker returns result code 0, and an address only when
        // its picker returns 1. Any other code, a null intent or a null bundle leaves the fields
        // untouched.
        super.onActivityResult(requestCode, resultCode, data);
        //获取在Intent中添加的数据
        if (requestCode == CARD_REQUEST_CODE && resultCode == 0) {
            if (data != null) {
                Bundle b = data.getExtras(); //获取在Intent中添加的Extras
                if (b != null) {
                    CardHistory card = (CardHistory) b.getSerializable("card");
                    // Title and tax number are shared by both groups; the bank and address fields
                    // below go to whichever group is visible.
                    mEtCorpName.setText(card.getInvoiceTitle());
                    mEtCorpSh.setText(card.getTaxNo());

                    if (!TextUtils.isEmpty(from) && from.equals("enginner")) {
                        mEtBankNameB.setText(card.getBankAccountName());
                        mEtBankAccountB.setText(card.getBankAccountNumber());
                        mEtAddressB.setText(card.getContactInformation());
                        // The phone field is cleared explicitly when the card has no phone, so a
                        // value from an earlier pick does not linger.
                        if (!TextUtils.isEmpty(card.getContactPhone())) {
                            mPhoneB.setText(card.getContactPhone());
                        } else {
                            mPhoneB.setText("");
                        }
                    } else {
                        mEtBankName.setText(card.getBankAccountName());
                        mEtBankAccount.setText(card.getBankAccountNumber());
                        mEtAddress.setText(card.getContactInformation());
                    }
                }
            }
        } else if (requestCode == ADDRESS_REQUEST_CODE && resultCode == 1) {
            // A single "card" extra carries the recipient name, address and phone, and all three
            // fields are overwritten together.
            if (data != null) {
                Bundle b = data.getExtras(); //获取在Intent中添加的Extras
                if (b != null) {
                    CardHistory card = (CardHistory) b.getSerializable("card");
                    mEtSendPerson.setText(card.getConsignee()); // 收件人
                    mEtSendAddress.setText(card.getDestinationAddress());// 收件地址
                    mEtSendPhone.setText(card.getConsigneeNumber());// 收件电话
                }
            }
        }
    }

    /**
     * 确定信息弹窗
     */
    private void showInvoiceInfoDialog() {

        // The engineer case requires all nine title, bank, address, phone and delivery fields,
        // while the corporate case requires only five. If "from" matches neither, nothing is
        // checked and the dialog opens straight away.
        String corpContent = null, taxNoContent = null;
        if (!TextUtils.isEmpty(from) && from.equals("enginner")) {
            corpContent = mEtCorpName.getText().toString().trim();
            taxNoContent = mEtCorpSh.getText().toString().trim();
            if (TextUtils.isEmpty(corpContent) || TextUtils.isEmpty(taxNoContent) ||
                    TextUtils.isEmpty(mEtBankNameB.getText().toString().trim())
                    || TextUtils.isEmpty(mEtBankAccountB.getText().toString().trim())
                    || TextUtils.isEmpty(mEtAddressB.getText().toString().trim())
                    || TextUtils.isEmpty(mPhoneB.getText().toString().trim())
                    || TextUtils.isEmpty(mEtSendAddress.getText().toString().trim())
                    || TextUtils.isEmpty(mEtSendPerson.getText().toString().trim())
                    || TextUtils.isEmpty(mEtSendPhone.getText().toString().trim())) {
                DialogUtils.showDialog(this, R.string.fill_info, R.string.fill_info_bt, "", "我知道了", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                return;
            }
        } else if (!TextUtils.isEmpty(from) && from.equals("corp")) {
            corpContent = mEtCorpName.getText().toString().trim();
            taxNoContent = mEtCorpSh.getText().toString().trim();

            if (TextUtils.isEmpty(corpContent) || TextUtils.isEmpty(taxNoContent)
                    || TextUtils.isEmpty(mEtSendAddress.getText().toString().trim())
                    || TextUtils.isEmpty(mEtSendPerson.getText().toString().trim())
                    || TextUtils.isEmpty(mEtSendPhone.getText().toString().trim())) {
                DialogUtils.showDialog(this, R.string.fill_info, R.string.fill_info_bt_corp, "", "我知道了", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                return;
            }
        }

        // A new dialog is built on every submit. Its reference is kept in a field so that the
        // button listeners created below can dismiss it.
        mInvoiceInfoDialog = new AlertDialog.Builder(this).create();

        View inflateView = InflateUtils.inflate(R.layout.dialog_sure_invoice, null, false);
        final TextView tvRedTips = (TextView) inflateView.findViewById(R.id.dialog_sure_invoice_tv_red_tips);
        TextView corpName = (TextView) inflateView.findViewById(R.id.dialog_sure_invoice_tv_corp_name);
        TextView corpTax = (TextView) inflateView.findViewById(R.id.dialog_sure_invoice_tv_corp_tax);
        TextView tvRevene = (TextView) inflateView.findViewById(R.id.dialog_sure_invoice_tv_revene);
        TextView tvServiceType = (TextView) inflateView.findViewById(R.id.dialog_invoice_tv_service_type);// 服务费类型

        TextView tvCancel = (TextView) inflateView.findViewById(R.id.dialog_sure_invoice_tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInvoiceInfoDialog.dismiss();
            }
        });

        TextView tvSure = (TextView) inflateView.findViewById(R.id.dialog_sure_invoice_tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, and only this button leads to
                // invoiceData.
                mInvoiceInfoDialog.dismiss();
                invoiceData();
            }
        });

        mInvoiceInfoDialog.setView(inflateView);
        // With cancel disabled, the dialog can only be closed through its two buttons.
        mInvoiceInfoDialog.setCancelable(false);

        // 展示value
        if (isMember) {
            tvServiceType.setText("会员服务费");
        } else {
            tvServiceType.setText("服务费");
        }
        // The dialog shows the trimmed title and tax number and copies the already formatted total
        // from the page label.
        corpName.setText(mEtCorpName.getText().toString().trim());
        corpTax.setText(mEtCorpSh.getText().toString().trim());
        tvRevene.setText(mTxtRevene.getText().toString());

        try {
            // The red tip follows the same under-1000 engineer rule as the banner set up in
            // initDatas.
            if (mFinalRevene < 1000 && !TextUtils.isEmpty(from) && from.equals("enginner")) {
                tvRedTips.setVisibility(View.VISIBLE);
            } else {
                tvRedTips.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            tvRedTips.setVisibility(View.VISIBLE);
        }

        mInvoiceInfoDialog.show();

    }

    /**
     * Clears every editable field in both groups, including the remark. The radio selection and
     * the computed total are left as they are.
     */
    private void resetData() {
        mEtCorpName.setText("");
        mEtBankAccountB.setText("");
        mEtAddressB.setText("");
        mPhoneB.setText("");
        mEtBankNameB.setText("");
        mEtBankName.setText("");
        mEtCorpSh.setText("");

        mEtAddress.setText("");
        mEtBankAccount.setText("");
        mEtSendAddress.setText("");
        mEtSendPerson.setText("");
        mEtSendPhone.setText("");
        mEtDemo.setText("");
    }

    /**
     * 提交开发票信息
     */
    private void invoiceData() {
        // A missing token or no network stops the request before the loading toast appears, so
        // nothing is left to dismiss.
        final String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (!NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(accessToken)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }
        ToastUtils.showLoadingToast(this);
        Map<String, String> params = prepareData();
        String url = null;
        // A re-bill adds the old invoice id to the same map that is sent to the reApply endpoint;
        // otherwise the plain apply endpoint is used.
        if (!TextUtils.isEmpty(mReBillInvoiceId)) {
            params.put("invoiceId", mReBillInvoiceId);
            url = "https://service.example/v3/invoice/team/reApply";
        } else {
            url = "https://service.example/v3/invoice/team/apply";
        }

        // The map becomes one flat JSON object of string values, with the amount also sent as a
        // string.
        JSONObject jsonObject = new JSONObject(params);
        OkHttpUtils.postString()//
                .url(url)
                .content(jsonObject.toString())//
                .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                .addHeader(Global.ACCESS_TOKEN, accessToken)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //请求失败
                        ToastUtils.dismissLoadingToast();
                        // The loading toast is dismissed on both paths before any message is
                        // shown.
                        AllApplication.netWorkErrorTips(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.optString(Global.RESULT);
                            String message = jsonObject.optString(Global.MESSAGE);
                            // Success is recognised only by the result field matching
                            // Global.SUCCESS; any other value shows the server's message.
                            if (!TextUtils.isEmpty(result) && result.equals(Global.SUCCESS)) {
                                ToastUtils.showDialogToast(InvoiceActivity.this, "开票成功");
                                JSONObject body = jsonObject.optJSONObject("body");
                                // A missing body yields an empty id, which sends the flow to the
                                // re-bill id fallback below.
                                String invoiceId = body != null ? body.optString("invoicesHandleId") : "";
                                // If the server returns no id and this is not a re-bill, the
                                // success toast appears but the screen stays open.
                                if (!TextUtils.isEmpty(invoiceId) || !TextUtils.isEmpty(mReBillInvoiceId)) {
                                    Bundle bundle = new Bundle();
                                    if (!TextUtils.isEmpty(invoiceId)) {
                                        bundle.putString("invoiceId", invoiceId);
                                    } else if (!TextUtils.isEmpty(mReBillInvoiceId)) {
                                        bundle.putString("invoiceId", mReBillInvoiceId);
                                    }
                                    // The member flag passed on here comes from the "isMemberCode"
                                    // extra, not from the per-order scan in initDatas.
                                    if (!TextUtils.isEmpty(isMemberCode) && isMemberCode.equals("1")){
                                        bundle.putString("isMemberCode", "1");
                                    }
                                    goTo(InvoiceActivity.this, InvoiceDetailActivity.class, bundle);
                                    // The result code is set before finish so that the caller
                                    // receives it when this screen closes.
                                    setResult(RESULT_CODE);
                                    finish();
                                }
                            } else {
                                ToastUtils.showDialogToast(InvoiceActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response body that is not valid JSON is reported with the generic
                            // network-error text.
                            ToastUtils.showDialogToast(InvoiceActivity.this, R.string.net_error);
                        }
                    }
                });
    }

    /**
     * Builds the request body from the current field values; the title and tax number are not
     * trimmed here, unlike in the validation step.
     */
    private Map<String, String> prepareData() {
        Map<String, String> params = new HashMap<>();

        //收件人
        params.put("consignee", mEtSendPerson.getText().toString());
        // 发票抬头
        params.put("invoiceTitle", mEtCorpName.getText().toString());
        // 开票类型
        if (mRbNormal.isChecked()) {
            // Sends both a type name and its id; if neither radio button is checked, neither key
            // is sent.
            params.put("invoiceType", "普通发票");
            params.put("invoiceTypeId", "1");
        } else if (mRbProfessional.isChecked()) {
            params.put("invoiceType", "专用发票");
            params.put("invoiceTypeId", "2");
        }
        // 纳税人识别号
        params.put("taxNo", mEtCorpSh.getText().toString());
        // b开户账号
        if (!TextUtils.isEmpty(from) && from.equals("enginner")) {
            // The engineer group also sends contactPhone. The corporate group sends the same three
            // bank and address keys from its own fields, and without a phone. Any other "from"
            // value sends no bank data at all.
            params.put("bankAccountNumber", mEtBankAccountB.getText().toString());
            // b开户银行
            params.put("bankAccountName", mEtBankNameB.getText().toString());
            // c地址电话
            params.put("contactInformation", mEtAddressB.getText().toString());
            // c联系电话
            params.put("contactPhone", mPhoneB.getText().toString());
        } else if (!TextUtils.isEmpty(from) && from.equals("corp")) {
            // 开户账号
            params.put("bankAccountNumber", mEtBankAccount.getText().toString());
            // 开户银行
            params.put("bankAccountName", mEtBankName.getText().toString());
            // 地址电话
            params.put("contactInformation", mEtAddress.getText().toString());
        }

        // 发票地址
        params.put("destinationAddress", mEtSendAddress.getText().toString());// 收件地址
        // 发票电话
        params.put("consigneeNumber", mEtSendPhone.getText().toString());// 收件电话

        // 开票金额
        params.put("invoiceAmount", mFinalRevene + "");
        // 备注
        params.put("remarks", mEtDemo.getText().toString());

        // ticketIds：选中的服务费帐单的id号，以逗号分隔
        StringBuffer s = new StringBuffer();
        // Every ticket id is followed by a comma, in the set's iteration order. For example, ids 7
        // and 9 give "7,9,".
        for (InvoiceBean eInvoice : mIntentInvoices) {
            s.append(eInvoice.getTicketId() + ",");
        }
        // Cutting one character from the end of the trimmed text turns "7,9," into "7,9".
        params.put("ticketIds", s.toString().substring(0, s.toString().trim().length() - 1));

        return params;
    }


    /**
     * Strings longer than nine characters must be a 3 or 4 digit area code starting with 0, then a
     * dash, then 5 to 10 digits, as in "010-12345678". Shorter strings must be 6 to 9 digits with
     * a non-zero first digit, as in "123456".
     */
    public static boolean isPhone(String str) {
        Pattern p1 = Pattern.compile("^(0[0-9]{2,3})-[0-9]{5,10}$");  // 验证带区号的
        Pattern p2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");         // 验证没有区号的
        if (str.length() > 9) {
            Matcher m = p1.matcher(str);
            return m.matches();
        } else {
            Matcher m = p2.matcher(str);
            return m.matches();
        }
    }


}
