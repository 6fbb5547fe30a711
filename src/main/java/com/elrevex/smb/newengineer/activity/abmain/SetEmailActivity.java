/*
 * Binds an email address to a company being registered, using two server calls. initDatas reads
 * companyId and companyName from the launching intent and wires the send-code and next buttons.
 * sendEmailCode asks the server to send a code, and CodeCallBack either starts a 60-second
 * countdown that locks the send button or resets the button. setNext sends the email, the code and
 * companyId, and HttpCallBack shows the server message; on success its dialog can finish every
 * activity held by MyActivityCollector. The countdown is shared between the callbacks and is
 * cancelled in onDestroy.
 */
package com.elrevex.smb.newengineer.activity.abmain;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCircleView;
import com.elrevex.smb.newengineer.View.ValidePhoneView;
import com.elrevex.smb.newengineer.utils.DialogUtils;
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

public class SetEmailActivity extends AbsBaseActivity {
    private String TAG = "SetEmailActivity";
    /**
     * Read from the intent extras in initDatas and sent with the bind request in setNext.
     */
    private String companyId;
    /**
     * Read from the intent extras and sent with the code request in sendEmailCode.
     */
    private String companyName;
    private EditText et_setEmail_email;
    private EditText et_email_code;
    private ValidePhoneView email_sendCode;
    private BottomCircleView email_next;

    @Override
    protected void initDatas() {
        // Registering here lets the 去登录 button in HttpCallBack close this screen along with the
        // others through finishAll.
        MyActivityCollector.addActivity(this);
        setTabTitleText("设置邮箱");
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.kf_icon);

        // getExtras returns null when the intent has no extras, so this screen must be started
        // with a bundle, or the next line throws.
        Bundle bundle = getIntent().getExtras();
        companyId = bundle.getString("companyId");
        companyName = bundle.getString("companyName");

        et_setEmail_email = (EditText) findViewById(R.id.et_setEmail_email);
        et_email_code = (EditText) findViewById(R.id.et_email_code);
        email_sendCode = (ValidePhoneView) findViewById(R.id.email_sendCode);
        email_next = (BottomCircleView) findViewById(R.id.email_next);
        // Both buttons route into onClick, which dispatches on the view id.
        email_next.setOnClickListener(this);
        email_sendCode.setOnClickListener(this);


    }

    @Override
    protected int setLayout() {
        return R.layout.activity_set_email;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.email_next://下一步
                setNext();
                break;
            case R.id.email_sendCode://发送验证码
                sendEmailCode();
                break;
            case R.id.menu_flow:
                Utils.callDialog(this);
                break;
        }
    }

    //发送邮箱验证码
    private void sendEmailCode() {
        String email = et_setEmail_email.getText().toString().trim();
        // The input is trimmed first, so an email of only spaces counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showDialogToast(this, "请先输入邮箱");
            return;
        }
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(SetEmailActivity.this);
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("templateCode", "RB_COMPANY_REGISTER_CODE");
        // 300 is sent as expiredInSeconds, a longer span than the 60-second countdown that blocks
        // resending.
        params.put("expiredInSeconds", "300");
        params.put("companyName", companyName);
        // The reply arrives in CodeCallBack, which decides whether the countdown starts.
        okHttpUtils.postTokenType("https://supplier.example/supplier/companyRegister/sendEmailCode", params, new CodeCallBack(), false);
    }

    //点击下一步设置邮箱
    private void setNext() {
        String email = et_setEmail_email.getText().toString().trim();
        String emailCode = et_email_code.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showDialogToast(this, "请先输入邮箱");
            return;
        }
        if (TextUtils.isEmpty(emailCode)) {
            ToastUtils.showDialogToast(this, "请先输入邮箱验证码");
            return;
        }

        // Each path through HttpCallBack dismisses this loading indicator.
        ToastUtils.showLoading(SetEmailActivity.this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(SetEmailActivity.this);
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("smsCode", emailCode);
        params.put("companyId", companyId);
        // Both fields are checked before this point, so the request only goes out with a non-empty
        // email and code.
        okHttpUtils.postTokenType("https://supplier.example/supplier/companyRegister/bindEmail", params, new HttpCallBack(), false);
    }

    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(SetEmailActivity.this);
    }


    //开启60秒计时
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // The timer runs 60000 ms and ticks every 1000 ms.
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so with 42,500 ms left the button reads 42秒.
            email_sendCode.setText(String.format("%d秒", millisUntilFinished / 1000));
            // Disabling the button on every tick keeps it locked for the whole count, so no second
            // code request can be sent before onFinish.
            email_sendCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enables sending and restores the label, either after 60 seconds or when
            // onStopTimer forces a reset.
            email_sendCode.setEnabled(true);
            email_sendCode.setText("发送验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating views after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    public void onStopTimer() {
        countDownTimer.cancel();
        // cancel alone does not run onFinish, so calling onFinish directly resets the button at
        // once.
        countDownTimer.onFinish();
    }

    /**
     * Handles the send-code reply and drives the countdown from the success flag in the response.
     */
    private class CodeCallBack implements FSSCallbackListener<java.lang.Object> {
        @Override
        public void onSuccess(java.lang.Object o) {
            ToastUtils.dismissLoadingToast();
            String info = o.toString();
            LogUtils.e(TAG, "//...发送邮箱验证码:" + info);
            // The raw response text is parsed into a SupplyBean.
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(info, SupplyBean.class);
            String msg = supplyBean.getMsg();
            boolean success = supplyBean.isSuccess();
            if (success) {
                //开启计时
                countDownTimer.start();
            } else {
                // When the server reports failure, the button is reset so the user can ask for a
                // code again right away.
                onStopTimer();
            }
            // The server message is shown whether or not the send succeeded.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(SetEmailActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String s) {
            ToastUtils.dismissLoadingToast();
            // A request failure is only logged, and the timer and button stay as they were.
            LogUtils.e(TAG, "///发送邮箱验证码报错" + s);
        }
    }

    /**
     * Handles the bind-email reply by showing the server message and, on success, a login prompt.
     */
    private class HttpCallBack implements FSSCallbackListener<java.lang.Object> {
        @Override
        public void onSuccess(java.lang.Object o) {
            ToastUtils.dismissLoadingToast();
            String info = o.toString();
            LogUtils.e(TAG, "//...设置邮箱:" + info);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(info, SupplyBean.class);
            String msg = supplyBean.getMsg();
            boolean success = supplyBean.isSuccess();
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(SetEmailActivity.this, msg);
            }
            // Only a successful bind opens the dialog; 取消 just closes it and keeps the user on
            // this screen.
            if (success) {
                DialogUtils.setAlertDialog(SetEmailActivity.this, "", "邮箱已绑定成功！请前往登录界面进行登录。", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, "去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Closes every activity added to MyActivityCollector, including this one.
                        MyActivityCollector.finishAll();
                    }
                });
            }
        }

        @Override
        public void onFailure(String s) {
            // A failed bind request dismisses the loading indicator and logs the error without
            // telling the user.
            ToastUtils.dismissLoadingToast();
            LogUtils.e(TAG, "///设置邮箱报错" + s);
        }
    }
}
