/*
 * Collects and submits a contract-signing request for the current user. initView fills in the name
 * and phone from ShareUtils preferences, and the masked bank account and ID number from the Intent
 * extras. The submit button counts as enabled only when the agreement box is checked, the phone
 * field is not blank and flagImage is true; setBaomingEnabled recomputes this on every checkbox
 * change, phone edit and image result. The ID-card row opens an image screen through a custom URI
 * with request code 100, and its result supplies codeOne and codeTwo. setSingShengBianYunHttp
 * posts these as picture ids with the other fields to SIGNCONTRACT_URL. A success result clears
 * shared image state in GlobalConstant and moves on to ShengBYSuccessActivity.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.loopeer.shadow.ShadowView;
import com.melvezo.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 声边云签约
 */

public class ShengBianYunActivity extends AppCompatActivity implements View.OnClickListener {

    private ShadowView shadow_check_lanhai_sure;
    private ImageView fanhui;
    private TextView tv_shennbianyun_name;
    private CheckBox checkbox_shengbianyun_common;
    private ShadowView rl_baomingzhong;
    private Button baomingzhong;
    private String name;
    private String identityCard;
    private String accountNo;
    private String phonenumber;
    private String bankname;
    private TextView tv_shennbianyun_code;
    private EditText et_shennbianyun_phone;
    private TextView tv_shennbianyun_bankcode;
    private LinearLayout ll_shengbianyun_identitycard;
    private TextView tv_shengbianyun_img_result;
    private String TAG = "ShengBianYunActivity";
    private TextView tv_detaitls_shengbianyun_agreement;
    /**
     * True once the image screen returns result 100 with both ids; it is needed, together with the
     * checkbox and the phone, before the submit button is enabled.
     */
    private boolean flagImage = false;
    /**
     * Picture ids returned in the image screen's result extras and sent as idCardPic1Id and
     * idCardPic2Id.
     */
    private String codeOne;
    private String codeTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shengbianyun);
        // Registers this activity with MyApplication; ShengBYSuccessActivity calls
        // MyApplication.finishActivity() on each of its exits.
        MyApplication.addActivity(this);
        initView();

    }

    private void initView() {
        fanhui = findViewById(R.id.fanhui);
        tv_shennbianyun_name = findViewById(R.id.tv_shennbianyun_name);
        shadow_check_lanhai_sure = findViewById(R.id.shadow_check_lanhai_sure);
        rl_baomingzhong = findViewById(R.id.rl_baomingzhong);
        baomingzhong = findViewById(R.id.baomingzhong);
        tv_shennbianyun_code = findViewById(R.id.tv_shennbianyun_code);
        et_shennbianyun_phone = findViewById(R.id.et_shennbianyun_phone);
        tv_shennbianyun_bankcode = findViewById(R.id.tv_shennbianyun_bankcode);
        ll_shengbianyun_identitycard = findViewById(R.id.ll_shengbianyun_identitycard);
        tv_shengbianyun_img_result = findViewById(R.id.tv_shengbianyun_img_result);
        tv_detaitls_shengbianyun_agreement = findViewById(R.id.tv_detaitls_shengbianyun_agreement);

        fanhui.setOnClickListener(this);
        // Registered up front; setBaomingEnabled later removes or re-adds this listener, and
        // onClick checks the conditions again before sending.
        baomingzhong.setOnClickListener(this);
        ll_shengbianyun_identitycard.setOnClickListener(this);
        tv_detaitls_shengbianyun_agreement.setOnClickListener(this);

        name = ShareUtils.getString(this, Global.FULLNAME, "");
        if (!TextUtils.isEmpty(name)) {
            tv_shennbianyun_name.setText(name);
        }
        phonenumber = ShareUtils.getString(this, Global.PHONENUMBER, "");
        if (!TextUtils.isEmpty(phonenumber)) {
            et_shennbianyun_phone.setText(phonenumber);
            // Puts the cursor at the end of the prefilled number.
            et_shennbianyun_phone.setSelection(phonenumber.length());
        }

        Bundle bundle = getIntent().getExtras();
        // getExtras() must not be null here, so the starting Intent has to carry extras; a missing
        // key just gives null and skips its display below.
        accountNo = bundle.getString("accountNo");
        identityCard = bundle.getString("identityCard");
        bankname = bundle.getString("bankname");

        if (!TextUtils.isEmpty(accountNo)) {
            if (!TextUtils.isEmpty(bankname)) {
                // Example: bank name B with account 123456789 shows as B(尾号6789); an account of
                // four characters or fewer, or one without a bank name, is shown in full.
                if (accountNo.length() > 4) {
                    String sub = accountNo.substring(accountNo.length() - 4, accountNo.length());
                    tv_shennbianyun_bankcode.setText(bankname + "(尾号" + sub + ")");
                } else {
                    tv_shennbianyun_bankcode.setText(accountNo);
                }
            } else {
                tv_shennbianyun_bankcode.setText(accountNo);
            }
        }
        if (!TextUtils.isEmpty(identityCard)) {
            // Only an 18-character number is masked: characters 0-5 and 14-17 stay and the eight
            // between become six asterisks, so ABCDEF12345678WXYZ shows as ABCDEF******WXYZ; any
            // other length is shown as is.
            if (identityCard.length() == 18) {
                String sub1 = identityCard.substring(0, 6);
                String sub2 = identityCard.substring(14, 18);
                String line = "******";
                tv_shennbianyun_code.setText(sub1 + line + sub2);
            } else {
                tv_shennbianyun_code.setText(identityCard);
            }
        }

        checkbox_shengbianyun_common = findViewById(R.id.checkbox_shengbianyun_common);
        checkbox_shengbianyun_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String etCode = et_shennbianyun_phone.getText().toString().trim();
                setBaomingEnabled();
            }
        });
        // Every edit of the phone field re-evaluates the submit button.
        et_shennbianyun_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBaomingEnabled();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Applies the enabled or disabled colour and listener to the submit button and returns whether
     * all three conditions hold, so callers use it both to refresh the button and as a gate.
     */
    private boolean setBaomingEnabled() {
        boolean checked = checkbox_shengbianyun_common.isChecked();
        String etCode = et_shennbianyun_phone.getText().toString().trim();

        // trim() makes a phone field holding only spaces count as empty.
        if (checked && !TextUtils.isEmpty(etCode) && flagImage) {
            baomingzhong.setBackgroundColor(getResources().getColor(R.color.m));
            baomingzhong.setOnClickListener(this);
            return true;
        } else {
            baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
            // Removing the listener makes taps on the disabled button do nothing.
            baomingzhong.setOnClickListener(null);
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        Uri data;
        switch (view.getId()) {
            case R.id.baomingzhong:
                LogUtils.e(TAG, "去提现了啊");
                if (setBaomingEnabled()) {
                    setSingShengBianYunHttp();
                }
                break;
            case R.id.fanhui:
                finish();
                break;
            case R.id.ll_shengbianyun_identitycard:
                // Opened for a result with request code 100; onActivityResult handles the answer.
                data = Uri.parse("upimage://cerfificate");
                intent = new Intent(Intent.ACTION_VIEW, data);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_detaitls_shengbianyun_agreement: //点击 《声边云阅读协议》 跳转到webview
                // Opens the agreement page through a custom URI scheme, passing the tag and the
                // page URL as extras.
                data = Uri.parse("xgscheme://gcs/splash");
                intent = new Intent(Intent.ACTION_VIEW, data);
                intent.putExtra("webview_Tag", "shenbianyun_xieyi");
                String url = "https://agreement.example/cloudAccount/shenbianAgreement.html";
                intent.putExtra(Global.BODY, url);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void setSingShengBianYunHttp() {
        OkHttpUtils httpUtilsGet = OkHttpUtils.getInstance(this);

        //创建loding菊花+ 透明背景
        ToastUtils.showLoadingToast(this);

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("name", name);
        paramsMap.put("cardNo", "" + accountNo); //bankNo
        paramsMap.put("idCard", "" + identityCard);
        // The mobile value is the phonenumber read from preferences in initView, not read again
        // from the phone field.
        paramsMap.put("mobile", "" + phonenumber);
        // Picture ids from the image screen, passed through MyUtils.setStrToInt before sending.
        paramsMap.put("idCardPic1Id", MyUtils.setStrToInt(codeOne));
        paramsMap.put("idCardPic2Id", MyUtils.setStrToInt(codeTwo));

        // The loading indicator shown above is dismissed in both onSuccess and onFailure.
        httpUtilsGet.postTokenType(GlobalConstant.SIGNCONTRACT_URL, paramsMap, new HttpLoadCallBack(),
                true);
    }

    /**
     * Receives the signing response for both the success and the failure path.
     */
    private class HttpLoadCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String str = object.toString();
            LogUtils.e(TAG, "//onSuccess....str:" + str);
            // The response text is parsed into a BaseBean, whose result, message, body and code
            // fields drive the rest of this method.
            BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            String body = baseBean.getBody();
            String code = baseBean.getCode();
            // A null or empty body or code becomes "", so the extras passed on are never null, and
            // an empty code keeps the success screen's default icon.
            if (TextUtils.isEmpty(body)) {
                body = "";
            }
            if (TextUtils.isEmpty(code)) {
                code = "";
            }

            if (!TextUtils.isEmpty(result)) {
                // Only the exact result "success" moves on; any other result keeps the user on
                // this form.
                if (result.equals("success")) {
                    // Resets the shared static image fields in GlobalConstant so nothing from this
                    // signing stays there for a later one.
                    GlobalConstant.ImageIdentityOne = "";
                    GlobalConstant.ImageIdentityTwo = "";
                    GlobalConstant.imageUriOne = null;
                    GlobalConstant.imageUriTwo = null;
                    GlobalConstant.codeOne = "";
                    GlobalConstant.codeTwo = "";

                    Intent intent = new Intent(ShengBianYunActivity.this, ShengBYSuccessActivity.class);
                    intent.putExtra("description", message);
                    // An empty title makes ShengBYSuccessActivity keep its layout title and send
                    // an empty finishFrom.
                    intent.putExtra("title", "");
                    intent.putExtra("body", body);
                    intent.putExtra("code", code + "");
                    startActivity(intent);
                    finish();
                }
            }
            // A non-empty message is shown for every result, including success, where it is also
            // passed on as the description.
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showDialogToast(ShengBianYunActivity.this, message);
            }

        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
            LogUtils.e(TAG, "//onFailure....string:" + string);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "///.....onActivityResult:" + requestCode);
        switch (requestCode) {
            case 100:
                // Both the request code and the result code must be 100, and any other result
                // leaves the form unchanged; data is read without a null check, so this result
                // must carry extras.
                if (resultCode == 100) {

                    flagImage = true;
                    tv_shengbianyun_img_result.setVisibility(View.VISIBLE);
                    setBaomingEnabled();

                    Bundle extras = data.getExtras();
                    codeOne = extras.getString("codeOne");
                    codeTwo = extras.getString("codeTwo");
                    LogUtils.e(TAG, "//....codeOne:" + codeOne);
                    LogUtils.e(TAG, "//....codeTwo:" + codeTwo);
                    // flagImage ends true only when both picture ids came back non-empty.
                    if (!TextUtils.isEmpty(codeOne) && !TextUtils.isEmpty(codeTwo)) {
                        flagImage = true;
                    } else {
                        flagImage = false;
                    }
                }
                break;
            default:
                break;
        }
    }
}
