/*
 * Final step of the enterprise password reset. It takes the email, code and company name passed
 * from EnterpriseForgetCodeActivity, validates the two password fields, and posts the new password
 * to the reset endpoint. Both passwords are Base64-encoded before sending. On success a dialog
 * offers to cancel or go to login, and the login choice calls MyActivityCollector.finishAll; both
 * reset screens register with that collector in initView.
 */
package com.elrevex.smb.newengineer.activity.abmain;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCircleView;
import com.elrevex.smb.newengineer.View.LoginEditText;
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

public class EnterpriseSetCodeActivity extends AbsBaseActivity {

    private String TAG = "EnterpriseSetCodeActivity";
    private LoginEditText et_setCode_password;
    private LoginEditText et_setCode_surePassword;
    private BottomCircleView code_next;

    /**
     * Set from the intent extras in initDatas and sent unchanged along with the new password.
     */
    private String email;
    private String smsCode;
    private String companyName;

    @Override
    protected int setLayout() {
        return R.layout.activity_enterprise_set_code;
    }

    @Override
    protected void initView() {
        super.initView();
        MyActivityCollector.addActivity(this);
        setTabTitleText("企业-忘记密码");
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.kf_icon);

        et_setCode_password = (LoginEditText) findViewById(R.id.et_setCode_password);
        et_setCode_surePassword = (LoginEditText) findViewById(R.id.et_setCode_surePassword);
        //下一步按钮
        code_next = (BottomCircleView) findViewById(R.id.code_next);
        code_next.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // Expects the Bundle built by VerifyCodeCallBack on the previous screen.
        Bundle extras = getIntent().getExtras();
        email = extras.getString("email");
        smsCode = extras.getString("smsCode");
        companyName = extras.getString("companyName");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.menu_flow:
                Utils.callDialog(this);
                break;
            case R.id.code_next://点击完成跳转
                setNext();
                break;
        }
    }

    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(this);
    }

    /**
     * 完成设置新密码接口调用
     */
    private void setNext() {
        // Both values are trimmed, so leading and trailing spaces never become part of the
        // password.
        String password = et_setCode_password.getTextString().trim();
        String surePassword = et_setCode_surePassword.getTextString().trim();
        //判断密码和确认密码是否为空
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showDialogToast(this, "请先输入密码");
            return;
        }
        if (TextUtils.isEmpty(surePassword)) {
            ToastUtils.showDialogToast(this, "请先输入确认密码");
            return;
        }
        LogUtils.e(TAG,"password.length:"+password.length());
        // Accepts 6 or more characters after trimming; for example, a 5-character entry is
        // rejected and a 6-character one passes.
        if (password.length()<6) {
            ToastUtils.showDialogToast(this, "密码长度需大于6位");
            return;
        }
        // Checked after the length test, so a short password is reported as too short even when
        // the two fields also differ.
        if (!surePassword.equals(password)) {
            ToastUtils.showDialogToast(this, "两次密码不一致，请重新输入");
            return;
        }
        /*
         * 1.Base64编码密码
         * */
        String base64Password = Utils.base64Encode(password);
        // Both encoded values are sent, and the check above guarantees they are equal.
        String base64SurePassword = Utils.base64Encode(surePassword);
        ToastUtils.showLoading(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        String url = "https://portal.example/supplier-api/companyRegister/forgetPassword";
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("smsCode", smsCode);
        map.put("password", base64Password);
        map.put("confirmPassword", base64SurePassword);
        map.put("companyName",companyName);
        instance.postTokenType(url, map, new HttpCallBack(), false);
    }

    private class HttpCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String string = o.toString();
            LogUtils.e(TAG,"//...设置邮箱:"+string);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            String msg = supplyBean.getMsg();
            boolean success = supplyBean.isSuccess();
            // The server's message is shown first, then the success dialog on top of it.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(EnterpriseSetCodeActivity.this, msg);
            }
            if (success) {
                //提示框重置成功，退出本页面
                DialogUtils.setAlertDialog(EnterpriseSetCodeActivity.this,
                        "",
                        "密码已重置成功，请重新登录。",
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog and leaves the user on this
                                // screen.
                                dialog.dismiss();
                            }
                        },
                        "去登录",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closes the activities registered with MyActivityCollector, which
                                // include this screen and the previous reset screen.
                                MyActivityCollector.finishAll();
                            }
                        });
            }
        }

        @Override
        public void onFailure(String s) {
            // Failures are only logged, and the user stays on this screen with the entered
            // passwords.
            ToastUtils.dismissLoadingToast();
            LogUtils.e(TAG, "///设置密码报错" + s);
        }
    }

}
