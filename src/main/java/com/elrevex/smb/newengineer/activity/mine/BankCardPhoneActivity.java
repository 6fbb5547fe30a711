/*
 * Confirms a bank card binding by SMS code. It reads the card details from the "message" bundle,
 * fills in the phone field and requests a code as soon as the screen is built, then requests again
 * on each tap of the send view. The next button posts the card details and the typed code as JSON
 * to the save endpoint, with the stored access token. On success every activity registered in
 * ActivityCollector is closed and BankCardActivity is opened. Otherwise the server message is
 * shown in a toast and a dialog.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCornerView;
import com.elrevex.smb.newengineer.View.InputEditText;
import com.elrevex.smb.newengineer.View.ValidePhoneView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡验证手机号
 */
public class BankCardPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hint line that shows the masked phone number, set once in initView.
     */
    private TextView tishi;
    private BottomCornerView next;
    /**
     * Filled from the intent bundle in initView and sent by saveBankCard. cardtype holds the
     * bundle's "bankName" value and cardtype2 holds its "cardtype" value.
     */
    String pnumber, subbranchBank, cardtype, cardid, cardtype2;
    InputEditText phoneCodeEdit, phoneEdit;
    ValidePhoneView sendCode;

    private ImageView prompt;
    private TextView man;
    private TextView woman;
    private EditText textView2;
    private ImageView rl_woman;
    private RelativeLayout rl_man;


    /**
     * Read once in onCreate and null when none is stored. saveBankCard does nothing while it is
     * empty.
     */
    private String access_token;
    String isRealName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcardphone);
        // Registration lets ActivityCollector.finishAll close this screen together with the others
        // after a successful save.
        ActivityCollector.addActivity(this);
        access_token = ShareUtils.getString(BankCardPhoneActivity.this, Global.ACCESS_TOKEN, null);
        initView();
    }

    private void initData() {
        // The network is checked before every send. When offline only a toast appears and no
        // request is made.
        Boolean isNet = NetUtils.isOpenNetwork(this);
        if (isNet) {
            // Both setters run before sendPhoneMessage so the view knows which field holds the
            // number and which URL to call. The same setup repeats on every tap.
            sendCode.setEditPhone(phoneEdit);
            sendCode.setUrl("https://service.example/server/validateBankInfo/userCheck");
            sendCode.sendPhoneMessage("userCheck");
        } else {
            ToastUtils.showToastNet2(this);
        }

    }

    private void initView() {
        TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
        tishi = (TextView) findViewById(R.id.tishi);
        next = (BottomCornerView) findViewById(R.id.next);

        allTitleName.setText("验证手机号");
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        next.setOnClickListener(this);

        phoneCodeEdit = (InputEditText) findViewById(R.id.phoneCodeEdit);
        sendCode = (ValidePhoneView) findViewById(R.id.sendCode);
        sendCode.setOnClickListener(this);
        phoneEdit = (InputEditText) findViewById(R.id.phoneEdit);
        Intent intent = getIntent();

        // The caller must supply a "message" bundle containing pnumber, because the bundle and
        // pnumber are dereferenced without checks.
        Bundle bundle = intent.getBundleExtra("message");
        pnumber = bundle.getString("pnumber");
        subbranchBank = bundle.getString("subbranchBank");
        cardtype = bundle.getString("bankName");
        cardtype2 = bundle.getString("cardtype");
        cardid = bundle.getString("cardid");

        phoneEdit.setString(pnumber);
        // The number is masked by keeping its first three characters and everything from index 7.
        // For example, 13800001234 is shown as 138****1234, so pnumber needs at least 7
        // characters.
        tishi.setText("绑定银行卡需要短信确认，验证码已发送至手机：" + pnumber.substring(0, 3) + "****" + pnumber.substring(7) + ",请按提示操作。");

        // A code is requested once on open, after phoneEdit holds pnumber, which matches the hint
        // text saying the code was already sent.
        initData();
        // The watcher is on the send view's own text, not on the code field: next is enabled
        // whenever that text is non-empty.
        sendCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String ss = sendCode.getText().toString();
                if (TextUtils.isEmpty(ss)) {
                    next.setEnabled(false);
                } else {
                    next.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo://返回
                finish();
                break;
            // The save request is sent without a local check on the code field, so an empty code
            // is left for the server to reject.
            case R.id.next://下一步
                saveBankCard();
                break;
            case R.id.sendCode:
                initData();
                break;
        }
    }


    /**
     * 银行：bankName
     * 卡号：cardid
     * 卡类型：cardType
     */
    private void saveBankCard() {
        // Without a token the click is silently ignored: no request, no message.
        if (!TextUtils.isEmpty(access_token)) {
            // The loading toast opened here is dismissed first thing in both onError and
            // onResponse.
            ToastUtils.showLoadingToast2(BankCardPhoneActivity.this, false);
            Map<String, Object> params = new HashMap<>();
            // The card number goes under the key Global.CARDID, and the code is read from
            // phoneCodeEdit at click time.
            params.put(Global.CARDID, cardid);
            params.put("bankName", cardtype);
            params.put("cardType", cardtype2);
            params.put("phonenumber", pnumber);
            params.put("code", phoneCodeEdit.getEditString());
            JSONObject jsonobject = new JSONObject(params);
            OkHttpUtils.postString()
                    .url("https://service.example/server/bankCard/v2/save")
                    .content(jsonobject.toString())
                    .mediaType(MediaType.parse("application/json"))
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.dismissLoadingToast();
                            AllApplication.netWorkErrorTips(e.getMessage(), BankCardPhoneActivity.this.activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ToastUtils.dismissLoadingToast();
                            try {
                                JSONObject object = new JSONObject(response);
                                // Success means the RESULT field equals Global.SUCCESS; any other
                                // value falls to the message branch.
                                if (object.optString(Global.RESULT).equals(Global.SUCCESS)) {
                                    ToastUtils.showLoadingToast2(BankCardPhoneActivity.this, true);
                                    Intent intent = new Intent(BankCardPhoneActivity.this, BankCardActivity.class);
                                    // finishAll runs before startActivity, so the list of
                                    // registered screens is cleared and BankCardActivity opens on
                                    // a fresh stack of this flow.
                                    ActivityCollector.finishAll();
                                    ToastUtils.dismissLoadingToast();
                                    startActivity(intent);
                                    BankCardPhoneActivity.this.finish();

                                } else if (object.optString(Global.MESSAGE) != null) {
                                    ToastUtils.set(BankCardPhoneActivity.this, object.optString(Global.MESSAGE));
                                    // Both dialog buttons only dismiss it, so the user stays on
                                    // this screen to retry.
                                    DialogUtils.showDialog(BankCardPhoneActivity.this, "", object.optString(Global.MESSAGE), "", "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                // A malformed response is logged and reported as a failed
                                // request; the loading toast was already dismissed above.
                                e.printStackTrace();
                                ToastUtils.set(BankCardPhoneActivity.this, "请求数据出错，请重试");
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
