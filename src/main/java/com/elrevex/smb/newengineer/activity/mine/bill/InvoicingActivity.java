/*
 * Collects invoice details for the orders chosen on the previous screen and submits them.
 * initDatas reads the price, ticket ids and mode flags from the launching extras, and the two
 * image buttons open pickers whose results prefill the company or delivery fields. The notify
 * button checks eight required fields and then opens a non-cancelable confirmation dialog whose
 * buttons route back into onClick. Its confirm button calls invoiceData, which builds the body in
 * prepareData and posts it as JSON. On success, the screens registered with ActivityCollector are
 * closed and the new invoice's detail page opens.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.mine.CardHistory;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoicingActivity extends AbsBaseActivity {


    private LinearLayout mLLInvoiceEngineer;
    private EditText mEtCorpName;
    private EditText mEtCorpSh;
    private EditText mEtBankName;
    private EditText mEtBankAccount;
    private EditText mEtSendAddress;
    private EditText mEtSendPerson;
    private EditText mEtSendPhone;
    private AlertDialog mInvoiceInfoDialog;
    private RadioButton mRbNormal;
    private RadioButton mRbProfessional;
    private RelativeLayout kdtips;
    private TextView mTxtRevene;
    private String from;
    private EditText mEtplacephone;
    private EditText mEtDemo;
    /**
     * Amount taken from the extras. On the 'enginner' path it is replaced by its settleFormatMoney
     * form, and it is sent as invoiceAmount.
     */
    private String priceStr;
    private String ticketId;
    /**
     * Request codes that onActivityResult uses to tell the company picker's result apart from the
     * address picker's.
     */
    private final int CARDREQUESTCODE = 100;
    private final int ADDRESSREQUESTCODE = 101;
    /**
     * Both come from the extras and stay null when those omit them. ck decides the submit
     * endpoint, and invoiceId is added to the body when ck contains 'ck'.
     */
    private String ck,invoiceId;

    @Override
    protected int setLayout() {
        return R.layout.activity_invoicing;
    }

    @Override
    protected void initView() {
        super.initView();
        //模块选项
        mLLInvoiceEngineer = byView(R.id.activity_invoice_ll_engineer);

        ImageView mIvName = byView(R.id.activity_invoice_iv_name);
        ImageView mIvAddress = byView(R.id.activity_invoice_iv_address);
        mIvName.setOnClickListener(this);
        mIvAddress.setOnClickListener(this);

        //发票信息

        //发票类型
        mRbNormal = byView(R.id.activity_invoice_rb_normal);
        mRbProfessional = byView(R.id.activity_invoice_rb_special);

        //公司名称
        mEtCorpName = byView(R.id.activity_invoice_et_name);
        //纳税识别号
        mEtCorpSh = byView(R.id.activity_invoice_et_sh);
        //开户银行
        mEtBankName = byView(R.id.activity_invoice_et_address_b);
        //银行账号
        mEtBankAccount = byView(R.id.activity_invoice_et_bank_account_b);
        //公司电话
        mEtplacephone = byView(R.id.activity_invoice_et_bussiness_placephone_b);
        //收货地址
        mEtSendAddress = byView(R.id.activity_invoice_et_send_address);
        //收货人
        mEtSendPerson = byView(R.id.activity_invoice_et_send_person);
        //联系电话
        mEtSendPhone = byView(R.id.activity_invoice_et_send_phone_number);
        //开票营收
        mTxtRevene = byView(R.id.activity_invoice_tv_revene);
        //开票快递提示
        kdtips = byView(R.id.activity_invoice_ll_tips);

        //开票提示
        TextView mTvNotify = byView(R.id.activity_invoie_tv_notify);

        //重置数据
        TextView mTvReset = byView(R.id.activity_invoice_tv_reset);
        mTvNotify.setOnClickListener(this);
        mTvReset.setOnClickListener(this);

        //备注
        mEtDemo = byView(R.id.activity_invoice_et_demo);


        // Registers with ActivityCollector so that finishShortAll, after a successful submission,
        // closes this screen together with the other registered ones, such as InvoiceListActivity.
        ActivityCollector.addShortActivity(this);

    }

    @Override
    protected void initDatas() {

        setTabTitleText("开发票");
        setTabBackVisible(true);
        // mTabRightText comes from AbsBaseActivity. Its help link opens
        // ShenmaClauseContentActivity with webview_Tag 'billHelp'.
        mTabRightText.setText("开票帮助");
        mTabRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InvoicingActivity.this, ShenmaClauseContentActivity.class);
                intent.putExtra("webview_Tag", "billHelp");
                startActivity(intent);

            }
        });

        Intent intent = getIntent();
        // The extras must hold a numeric price, since it is parsed before anything else is
        // checked.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            from = extras.getString("from");
            priceStr =  extras.getString("price");
            // The delivery tip shows for amounts up to 1000 and hides above that: '1000.00' keeps
            // it visible, while '1000.01' hides it.
            if (Double.valueOf(priceStr) > 1000) {
                kdtips.setVisibility(View.GONE);
            } else {
                kdtips.setVisibility(View.VISIBLE);
            }


            ticketId = extras.getString("ticketId");
            // Only the 'enginner' caller, InvoiceListActivity, gets the special-invoice option and
            // the ¥-prefixed revenue text. For other callers mTxtRevene keeps its layout text.
            if (!TextUtils.isEmpty(from) && from.equals("enginner")) {
                mRbProfessional.setVisibility(View.VISIBLE);
                priceStr = CommonlyuUtils.settleFormatMoney(priceStr);
                mTxtRevene.setText("¥" + priceStr);
            }
            ck = extras.getString("ck");
            invoiceId=extras.getString("invoiceId");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both pickers are started for a result with their own request code, and
            // onActivityResult fills the form from what they return.
            case R.id.activity_invoice_iv_name:
                goToForResult(CardOrganizerActivity.class,CARDREQUESTCODE);
                break;
            case R.id.activity_invoice_iv_address:
                goToForResult(AddressesActivity.class, ADDRESSREQUESTCODE);
                break;
            case R.id.activity_invoice_tv_reset:
                resetData();
                break;
            // Submit path: the fields are checked in form order after trimming, so whitespace-only
            // input counts as empty. The first empty field shows the generic reminder dialog and
            // stops the check, while remarks are optional.
            case R.id.activity_invoie_tv_notify:
                if (TextUtils.isEmpty(mEtCorpName.getText().toString().trim())) {
                    isStringEmpty();
                    return;
                }
                if (TextUtils.isEmpty(mEtCorpSh.getText().toString().trim())) {
                    isStringEmpty();
                    return;
                }
                if (TextUtils.isEmpty(mEtBankName.getText().toString().trim())) {
                    isStringEmpty();
                    return;
                }
                if (TextUtils.isEmpty(mEtBankAccount.getText().toString().trim())) {
                    isStringEmpty();
                    return;
                }
                if (TextUtils.isEmpty(mEtplacephone.getText().toString().trim())) {
                    isStringEmpty();
                    return;
                }
                if (TextUtils.isEmpty(mEtSendAddress.getText().toString().trim())) {
                    isStringEmpty();
                    return;
                }
                if (TextUtils.isEmpty(mEtSendPerson.getText().toString().trim())) {
                    isStringEmpty();
                    return;
                }
                if (TextUtils.isEmpty(mEtSendPhone.getText().toString().trim())) {
                    isStringEmpty();
                    return;
                }
                // The confirmation dialog opens only when all eight required fields are filled.
                showInvoiceInfoDialog();
                break;
            // These two ids belong to the dialog layout, and showInvoiceInfoDialog points their
            // listeners at this method, so mInvoiceInfoDialog is always set when they fire.
            case R.id.dialog_sure_invoice_tv_cancel:
                //取消弹窗
                mInvoiceInfoDialog.dismiss();
                break;
            case R.id.dialog_sure_invoice_tv_sure:
                //确定开票
                mInvoiceInfoDialog.dismiss();
                // The dialog is dismissed before the request starts, so a failed submit leaves the
                // form filled in for another try.
                invoiceData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The card picker is accepted only
        // with result code 0, and the address picker only with 1. Both return a CardHistory under
        // "card", and only the fields for their part of the form are copied.
        if (requestCode == CARDREQUESTCODE && resultCode==0){
          if (data!=null){
              Bundle extras = data.getExtras();
              if (extras!=null){
                  CardHistory card = (CardHistory) extras.getSerializable("card");
                  mEtCorpName.setText(card.getInvoiceTitle());
                  mEtCorpSh.setText(card.getTaxNo());
                  mEtBankName.setText(card.getBankAccountName());
                  mEtBankAccount.setText(card.getBankAccountNumber());
                  mEtplacephone.setText(card.getContactInformation());

              }
          }
        }else if (requestCode==ADDRESSREQUESTCODE&&resultCode==1){
            if (data!=null){
                Bundle extras = data.getExtras();
                if (extras!=null){
                    CardHistory card = (CardHistory) extras.getSerializable("card");
                    mEtSendPerson.setText(card.getConsignee());
                    mEtSendAddress.setText(card.getDestinationAddress());
                    mEtSendPhone.setText(card.getConsigneeNumber());
                }
            }
        }
    }

    /**
     * Gson target for the submit response, shaped as result, message, code and a body object. Only
     * body.invoiceId is read after a success.
     */
    class inBean{

        private String result;
        private String message;
        private String code;
        private BodyBean body;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public BodyBean getBody() {
            return body;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        public class BodyBean {

            private int reInvFlag;
            private String invoiceId;

            public int getReInvFlag() {
                return reInvFlag;
            }

            public void setReInvFlag(int reInvFlag) {
                this.reInvFlag = reInvFlag;
            }

            public String getInvoiceId() {
                return invoiceId;
            }

            public void setInvoiceId(String invoiceId) {
                this.invoiceId = invoiceId;
            }
        }
    }
    //弹窗提示确认内容
    private void showInvoiceInfoDialog() {
        // A new dialog is built on each submit attempt, replacing the previous reference held in
        // mInvoiceInfoDialog.
        mInvoiceInfoDialog = new AlertDialog.Builder(this).create();
        View view = InflateUtils.inflate(R.layout.dialog_sure_invoice, null, false);
        //金额不足1000时的红色提示
        TextView mTvRedNotify = view.findViewById(R.id.dialog_sure_invoice_tv_red_tips);
        //公司名称
        TextView mTvCorpName = view.findViewById(R.id.dialog_sure_invoice_tv_corp_name);
        //纳税识别号
        TextView mTvCorpshNum = view.findViewById(R.id.dialog_sure_invoice_tv_corp_tax);
        //开票营收
        TextView mTvRevene = view.findViewById(R.id.dialog_sure_invoice_tv_revene);
        //取消
        TextView mTvCancel = view.findViewById(R.id.dialog_sure_invoice_tv_cancel);
        //确认
        TextView mTvSure = view.findViewById(R.id.dialog_sure_invoice_tv_sure);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mInvoiceInfoDialog.setView(view);
        // Back presses and outside taps do not close the dialog, so it ends only through the
        // cancel or confirm button.
        mInvoiceInfoDialog.setCancelable(false);
        mTvCorpName.setText(mEtCorpName.getText().toString().trim());
        mTvCorpshNum.setText(mEtCorpSh.getText().toString().trim());
        mTvRevene.setText(mTxtRevene.getText().toString());

        double mNumber = 0;
        try {
            // The amount is read back from mTxtRevene with the ¥ sign removed: '¥350.50' gives
            // 350.5, which is under 1000, so the red tip shows. Text that does not parse also
            // shows the tip. At exactly 1000 this tip hides, while initDatas keeps the delivery
            // tip visible at that amount.
            mNumber=Double.parseDouble(mTxtRevene.getText().toString().replace("¥", ""));
            if (mNumber<1000){
                mTvRedNotify.setVisibility(View.VISIBLE);
            }else{
                mTvRedNotify.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            mTvRedNotify.setVisibility(View.VISIBLE);
        }






        mInvoiceInfoDialog.show();
    }

    //清空数据
    private void resetData() {
        // Clears every text field, including remarks. The invoice type choice and the revenue text
        // are left unchanged.
        mEtCorpName.setText("");
        mEtCorpSh.setText("");
        mEtBankName.setText("");
        mEtBankAccount.setText("");
        mEtplacephone.setText("");
        mEtSendAddress.setText("");
        mEtSendPerson.setText("");
        mEtSendPhone.setText("");
        mEtDemo.setText("");
    }

    //提交数据
    private void invoiceData() {
        // With no network or no saved token, it shows the network error toast and sends nothing.
        String mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (!NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(mToken)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }
        //联网加载
        Map<String, String> data = prepareData();
        JSONObject json = new JSONObject(data);
        // Only a ck of exactly 'ck' selects the reBillInvoice endpoint. Any other value, including
        // null, posts to saveInvoiceInfo.
        String PATH_INVOICE = ck!=null&&ck.equals("ck")?"https://billing.example/server/invoice/reBillInvoice":"https://billing.example/server/invoice/saveInvoiceInfo";
        OkHttpUtils.postString()
                .url(PATH_INVOICE)
                .content(json.toString())
                .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                .addHeader(Global.ACCESS_TOKEN, mToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.d("==InvoicingActivity", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String result = object.optString(Global.RESULT);
                            String message = object.optString(Global.MESSAGE);
                            // On success, the body's invoiceId is passed as billId with from
                            // 'mybilled'. finishShortAll runs before goTo, so the registered
                            // invoice screens are closed as the detail page is started. Any other
                            // result shows the server message, and a response that is not JSON is
                            // only logged.
                            if (!TextUtils.isEmpty(result) && result.equals(Global.SUCCESS)) {
                                ToastUtils.setCenter(InvoicingActivity.this, "开票成功");
                                Gson gson = new Gson();
                                inBean bean = gson.fromJson(response, inBean.class);
                                String invoiceId = bean.getBody().getInvoiceId();
                                Bundle bundle = new Bundle();
                                bundle.putString("billId",invoiceId);
                                bundle.putString("from","mybilled");
                                ActivityCollector.finishShortAll();
                                goTo(InvoicingActivity.this,BillingDetailActivity.class,bundle);
                            } else {
                                ToastUtils.showDialogToast(InvoicingActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    //准备数据
    private Map<String, String> prepareData() {
        // Values are sent untrimmed, unlike the checks in onClick. invoiceType is left out when
        // neither radio button is checked, and invoiceAmount is priceStr as set in initDatas.
        Map<String, String> data = new HashMap<>();

        data.put("consignee",  mEtSendPerson.getText().toString());
        data.put("invoiceTitle", mEtCorpName.getText().toString());
        data.put("contactInformation", mEtplacephone.getText().toString());
        if (mRbNormal.isChecked()) {
            data.put("invoiceType", "普通发票");
        } else if (mRbProfessional.isChecked()) {
            data.put("invoiceType", "专用发票");
        }
        data.put("taxNo", mEtCorpSh.getText().toString());
        data.put("bankAccountName", mEtBankName.getText().toString());
        data.put("destinationAddress", mEtSendAddress.getText().toString());
        data.put("consigneeNumber", mEtSendPhone.getText().toString());
        data.put("invoiceAmount", priceStr);
        data.put("bankAccountNumber", mEtBankAccount.getText().toString());
        data.put("remarks", mEtDemo.getText().toString());
        data.put("ticketIds",  ticketId);
        // Here any ck containing 'ck' adds invoiceId, which is null when the extras lacked it.
        if (ck!=null&&ck.contains("ck")){
            data.put("invoiceId", invoiceId);
        }

        return data;
    }

    /**
     * One generic reminder serves every missing required field, without naming which field is
     * empty.
     */
    private void isStringEmpty() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请完善信息");
        builder.setMessage("带*号信息为必须填,请将*号信息全部填写完毕");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
