/*
 * Lets an enterprise recover the email bound to its account in two server round trips. Tapping
 * send-code first posts the company name and phone for verification, and only a successful reply
 * makes VerifyCallBack hand the phone to the send-code view and trigger the SMS. Tapping next
 * posts the name, phone and SMS code, and HttpCallBack reads the reply to open either the screen
 * that shows the bound email or the screen that sets one. The companyName field is written by
 * setNext and read later by HttpCallBack, so the set-email screen receives the name that was
 * submitted.
 */
package com.elrevex.smb.newengineer.activity.abmain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elrevex.smb.newengineer.Bean.mine.ForgetEmailBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCircleView;
import com.elrevex.smb.newengineer.View.ValidePhoneView;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 描述：企业忘记原邮箱
 **/
public class ForgetEmailActivity extends AbsBaseActivity {
    private EditText et_email_enterprise;
    private EditText et_email_phone;
    private EditText et_email_code;
    private BottomCircleView email_next;
    private ValidePhoneView email_sendCode;
    /**
     * Company name as last submitted by setNext; HttpCallBack forwards it to the set-email screen,
     * so it must be assigned before that request is sent.
     */
    private String companyName;
    private String TAG = "ForgetEmailActivity";

    @Override
    protected int setLayout() {
        return R.layout.activity_forget_email;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this screen so a later finishAll call, such as the one on the show-email
        // screen, closes it together with the rest of the flow.
        MyActivityCollector.addActivity(this);
        setTabTitleText("企业-忘记邮箱");
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.kf_icon);
        et_email_enterprise = findViewById(R.id.et_email_enterprise);
        et_email_phone = findViewById(R.id.et_email_phone);
        et_email_code = findViewById(R.id.et_email_code);
        email_sendCode = findViewById(R.id.email_sendCode);
        email_next = findViewById(R.id.email_next);
        // Both clicks are handled in onClick below.
        email_next.setOnClickListener(this);
        email_sendCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // menu_flow opens the dialog built by Utils.callDialog.
            case R.id.menu_flow:
                Utils.callDialog(this);
                break;
            case R.id.email_next:
                setNext();
                break;
            // Sending a code does not go straight to SMS: both fields must be non-empty after
            // trimming, then the server verifies the pair, and VerifyCallBack sends the code only
            // if that succeeds.
            case R.id.email_sendCode:
                String enterpriseCode = et_email_enterprise.getText().toString().trim();
                String phoneCode = et_email_phone.getText().toString().trim();
                if (TextUtils.isEmpty(enterpriseCode)) {
                    ToastUtils.showDialogToast(this, "请先输入企业名称");
                    return;
                }
                if (TextUtils.isEmpty(phoneCode)) {
                    ToastUtils.showDialogToast(this, "请先输入注册手机号");
                    return;
                }
                verifyEnterprisePhone(enterpriseCode, phoneCode);
                break;
        }
    }

    /**
     * The phone goes into VerifyCallBack as well as the request body, so the code is sent to the
     * number that was verified even if the field is edited while the request is in flight.
     */
    private void verifyEnterprisePhone(String enterpriseCode, String phoneCode) {
        OkHttpUtils client = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("companyName", enterpriseCode);
        map.put("phone", phoneCode);
        // This loading toast is dismissed in both callbacks, on success and on failure.
        ToastUtils.showLoadingToast(this);
        client.postTokenType("https://boss.example/supplier-service/companyRegister/verify/forgetEmail", map,
                new VerifyCallBack(phoneCode), true);
    }


    private void setNext() {
        // As on the send-code path, the company and phone are trimmed before the checks and the
        // request.
        companyName = et_email_enterprise.getText().toString().trim();
        String phoneCode = et_email_phone.getText().toString().trim();
        // Unlike the other two fields, the SMS code is not trimmed, so a code with spaces is sent
        // as typed.
        String code = et_email_code.getText().toString();
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showDialogToast(this, "请先输入企业名称");
            return;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtils.showDialogToast(this, "请先输入手机号");
            return;
        }
        // Checks run in field order and stop at the first empty one, so only one prompt shows at a
        // time.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showDialogToast(this, "请先输入手机验证码");
            return;
        }
        ToastUtils.showLoadingToast(this);
        OkHttpUtils client = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("companyName", companyName);
        map.put("phone", phoneCode);
        map.put("phoneCode", code);
        client.postTokenType("https://boss.example/supplier-service/companyRegister/forgetEmail", map,
                new HttpCallBack(), false);
    }


    /**
     * Called by the permission library when permission request 100 is granted, then starts the
     * phone call.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(this);
    }

    /**
     * Handles the reply to the final submit; a successful reply carries a data payload that
     * decides which screen comes next.
     */
    private class HttpCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object response) {
            ToastUtils.dismissLoadingToast();
            String result = response.toString();
            LogUtils.e(TAG,"//...修改邮箱:"+result);
            SupplyBean supply = FastJsonUtils.jsonToClass(result, SupplyBean.class);
            String msg = supply.getMsg();
            // The data payload is parsed only on success; on failure nothing navigates and only
            // the message below is shown.
            if (supply.isSuccess()) {
                ForgetEmailBean forgetEmailBean = FastJsonUtils.jsonToClass(supply.getData(), ForgetEmailBean.class);
                String bindEmail = forgetEmailBean.getBindEmail();
                String companyId = forgetEmailBean.getCompanyId();
                // Only the exact string 1 counts as bound; null, empty or any other value takes
                // the set-email branch. For example, bindEmail 0 with a companyId opens
                // SetEmailActivity with that id and the stored companyName.
                if (!TextUtils.isEmpty(bindEmail) && bindEmail.equals("1")) {//1,已经绑定邮箱，显示原邮箱
                    String email = forgetEmailBean.getEmail();
                    // A null email is replaced with an empty string so the show screen receives a
                    // non-null value to display and copy.
                    if (TextUtils.isEmpty(email)) {
                        email = "";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("email", email);
                    goTo(ForgetEmailActivity.this, ForgetEmailShowActivity.class, bundle);
                } else {//没有绑定邮箱，去设置邮箱
                    Bundle bundle = new Bundle();
                    bundle.putString("companyId", companyId);
                    bundle.putString("companyName", companyName);
                    goTo(ForgetEmailActivity.this, SetEmailActivity.class, bundle);
                }
            }
            // The server message is shown whether or not the call succeeded, so on success it
            // appears alongside the navigation just started.
            if (!TextUtils.isEmpty(msg))
                ToastUtils.showDialogToast(ForgetEmailActivity.this, msg);
        }

        @Override
        public void onFailure(String exception) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Handles the verify reply and, on success, drives the send-code view.
     */
    private class VerifyCallBack implements FSSCallbackListener<Object> {

        /**
         * Phone number captured when the verify request was built.
         */
        private final String phone;

        VerifyCallBack(String phone) {
            this.phone = phone;
        }

        @Override
        public void onSuccess(Object response) {
            ToastUtils.dismissLoadingToast();
            String result = response.toString();
            LogUtils.e(TAG,"//...验证邮箱手机号："+result);
            SupplyBean supply = FastJsonUtils.jsonToClass(result, SupplyBean.class);
            boolean success = supply.isSuccess();
            String msg = supply.getMsg();
            if (success) {
                // The number is taken from the verified request, not read from the field again.
                email_sendCode.setEditPhone(phone);
                // The URL and phone are set before sendPhoneMessage is called with findpassword,
                // so the view has both when it sends.
                email_sendCode.setUrl("https://boss.example/supplier-service/userRegister/sendSmsCode");
                email_sendCode.sendPhoneMessage("findpassword");
            } else {
                ToastUtils.showDialogToast(ForgetEmailActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String exception) {
            ToastUtils.dismissLoadingToast();
        }
    }
}
