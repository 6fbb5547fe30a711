/*
 * First step of an enterprise password reset, where the user enters a company name and an email,
 * requests an emailed code, then submits it. The send button first posts the company name and
 * email to a matching check, and only a success there makes VerifyEmailCallBack call
 * sendEmailCode. A successful send starts a 60-second countdown that disables the button. The next
 * button posts the email and code, and on success forwards the three values stored by setNext to
 * EnterpriseSetCodeActivity in a Bundle. Each request shows a loading toast that its callback
 * dismisses.
 */
package com.elrevex.smb.newengineer.activity.abmain;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

public class EnterpriseForgetCodeActivity extends AbsBaseActivity {
    private String TAG = "EnterpriseForgetCodeActivity";

    private EditText et_code_enterprise;
    private EditText et_code_email;
    private EditText et_code_verification;
    private TextView tv_code_forget_email;
    private ValidePhoneView email_sendCode;
    private BottomCircleView email_next;

    /**
     * Filled by setNext and read later by VerifyCodeCallBack. They hold the values from the last
     * submit, not whatever the fields contain when the response arrives.
     */
    private String companyName;
    private String email;
    private String verification;

    /**
     * 验证码发送倒计时
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; for example, 45200 ms remaining displays 45秒. Disabling
            // the button on every tick keeps it locked for the full run.
            email_sendCode.setText(String.format("%d秒", millisUntilFinished / 1000));
            email_sendCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the button and its label so another code can be requested.
            email_sendCode.setEnabled(true);
            email_sendCode.setText("发送验证码");
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_enterprise_forget_code;
    }

    @Override
    protected void initView() {
        super.initView();
        MyActivityCollector.addActivity(this);
        setTabTitleText("企业-忘记密码");
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.kf_icon);
        et_code_enterprise = (EditText) findViewById(R.id.et_code_enterprise);
        et_code_email = (EditText) findViewById(R.id.et_code_email);
        et_code_verification = (EditText) findViewById(R.id.et_code_verification);
        tv_code_forget_email = (TextView) findViewById(R.id.tv_code_forget_email);
        email_sendCode = (ValidePhoneView) findViewById(R.id.email_sendCode);
        email_next = (BottomCircleView) findViewById(R.id.email_next);
        // The activity handles these clicks itself, dispatching on view id in onClick.
        email_next.setOnClickListener(this);
        tv_code_forget_email.setOnClickListener(this);
        email_sendCode.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        // The base activity's click handling runs before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.email_next:
                setNext();
                break;

            case R.id.email_sendCode:
                // The send button goes through the email and company check first. sendEmailCode is
                // only reached from that check's success callback.
                VerifyEmailEnterprise();
                break;
            case R.id.menu_flow:
                // callPhone below is the handler for permission request code 100.
                Utils.callDialog(this);
                break;
            case R.id.tv_code_forget_email:
                goTo(this, ForgetEmailActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * Invoked by the PermissionGen library when the permission request with code 100 is granted.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(this);
    }

    //发送验证码
    private void sendEmailCode() {
        // Re-reads and re-validates the fields instead of reusing the checked values, so the
        // inputs as they stand when the check returns are what gets sent.
        String companyName = et_code_enterprise.getText().toString().trim();
        String email = et_code_email.getText().toString().trim();
        //判断邮箱和企业名称是否为空
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showDialogToast(this, "请先输入企业名称");
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showDialogToast(this, "请先输入邮箱");
            return;
        }
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        String url = "https://portal.example/supplier-api/companyRegister/sendEmailCode";
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("templateCode", "RB_COMPANY_UPDATE_PASSWORD_CODE");
        // The expiry is fixed at 300 seconds and sent as a string, not a number.
        map.put("expiredInSeconds", "300");
        map.put("companyName", companyName);
        // CodeCallBack either starts the countdown or resets the button, depending on the server's
        // success flag.
        instance.postTokenType(url, map, new CodeCallBack(), false);
    }

    /**
     * Asks the server whether the company name and email belong together. Its loading toast is
     * dismissed in VerifyEmailCallBack before sendEmailCode shows another one.
     */
    private void VerifyEmailEnterprise() {
        String companyName = et_code_enterprise.getText().toString().trim();
        String email = et_code_email.getText().toString().trim();
        //判断邮箱和企业名称是否为空
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showDialogToast(this, "请先输入企业名称");
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showDialogToast(this, "请先输入邮箱");
            return;
        }
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        String url = "https://portal.example/supplier-api/companyRegister/verify/forgetPassword";
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("companyName", companyName);
        instance.postTokenType(url, map, new VerifyEmailCallBack(), false);
    }

    /**
     * 校验邮箱验证码，通过后进入设置密码页面
     */
    private void setNext() {
        // Stored in fields rather than locals so the success callback can pass them to the next
        // screen.
        companyName = et_code_enterprise.getText().toString().trim();
        email = et_code_email.getText().toString().trim();
        verification = et_code_verification.getText().toString().trim();
        //判断邮箱和企业名称是否为空
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showDialogToast(this, "请先输入企业名称");
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showDialogToast(this, "请先输入邮箱");
            return;
        }
        //判断验证码是否为空
        if (TextUtils.isEmpty(verification)) {
            ToastUtils.showDialogToast(this, "请先输入邮箱验证码");
            return;
        }
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        String url = "https://portal.example/supplier-api/companyRegister/checkSmsCode";
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("smsCode", verification);
        // The company name is not part of this request; only the email and code are checked.
        instance.postTokenType(url, map, new VerifyCodeCallBack(), false);
    }

    /**
     * Calls onFinish by hand because CountDownTimer.cancel does not invoke it. This re-enables the
     * button with its original label.
     */
    public void onStopTimer() {
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that no tick touches the button after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }


    /**
     * 发送邮箱验证绑定回调
     */
    private class CodeCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String string = o.toString();
            LogUtils.e(TAG,"//...发送邮箱验证码成功:"+string);
            // The response body is parsed as a SupplyBean, and only its success flag and message
            // are used.
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            String msg = supplyBean.getMsg();
            boolean success = supplyBean.isSuccess();
            if (success) {
                countDownTimer.start();
            } else {
                // On a rejected send the timer is reset, so the button is usable again straight
                // away.
                onStopTimer();
            }
            // The server's message is shown whether or not the send succeeded.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(EnterpriseForgetCodeActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String s) {
            // Transport failures are only logged; apart from the loading toast closing, the user
            // sees no change.
            ToastUtils.dismissLoadingToast();
            LogUtils.e(TAG, "///发送邮箱验证码报错" + s);
        }
    }


    /**
     * 完成校验邮箱和企业名回调
     */
    private class VerifyEmailCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String string = o.toString();
            LogUtils.e(TAG,"//...校验邮箱和企业匹配:"+string);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            String msg = supplyBean.getMsg();
            boolean success = supplyBean.isSuccess();
            if (success) {
                // Only a successful match sends the code. Otherwise the server's message is shown
                // and the button stays enabled.
                sendEmailCode();
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showDialogToast(EnterpriseForgetCodeActivity.this, msg);
                }
            }

        }

        @Override
        public void onFailure(String s) {
            ToastUtils.dismissLoadingToast();
            LogUtils.e(TAG, "//.校验邮箱和企业是否匹配失败" + s);
        }
    }

    /**
     * 完成校验验证码回调
     */
    private class VerifyCodeCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String string = o.toString();
            LogUtils.e(TAG,"//...校验邮箱和企业匹配:"+string);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            String msg = supplyBean.getMsg();
            boolean success = supplyBean.isSuccess();
            if (success) {
                // Keys email, smsCode and companyName are what EnterpriseSetCodeActivity reads in
                // initDatas.
                Bundle bundle = new Bundle();
                bundle.putString("email",email);
                bundle.putString("smsCode",verification);
                bundle.putString("companyName",companyName);
                goTo(EnterpriseForgetCodeActivity.this, EnterpriseSetCodeActivity.class,bundle);
            }
            // The message is shown on both outcomes, after the navigation when the check
            // succeeded.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(EnterpriseForgetCodeActivity.this,msg);
            }
        }

        @Override
        public void onFailure(String s) {
            ToastUtils.dismissLoadingToast();
            LogUtils.e(TAG, "//.校验邮箱和验证码是否匹配失败" + s);
        }
    }
}
