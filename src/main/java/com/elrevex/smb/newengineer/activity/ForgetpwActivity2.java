/*
 * Handles the first step of password recovery. The user enters a phone number, requests an SMS
 * code through the sendCode view, and submits both. The submit button stays disabled until both
 * fields have text. register() validates the input, then hasCode posts the number and code to a
 * check endpoint. HasCodeCallBack reads the JSON reply: a "MOBILE_EXISTED" reply opens
 * FindPasswordActivity, an "INVALID_SMS_CODE" reply shows an error, and any other data opens
 * RegisterActivity. Both screens are started with request code 100, so a result of 101 closes this
 * one. onPause saves the entered values and isRegister to shared preferences.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCircleView;
import com.elrevex.smb.newengineer.View.InputEditText;
import com.elrevex.smb.newengineer.View.ValidePhoneView;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.InputCheck;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Name 忘记密码第一步
 */
public class ForgetpwActivity2 extends AbsBaseActivity {


    private BottomCircleView login;
    InputEditText phoneEdit;

    InputEditText phoneCodeEdit;

    /**
     * Set in initView and cleared in onDestroy only while it still points to this activity, so an
     * older instance being destroyed does not clear a newer one.
     */
    public static ForgetpwActivity2 instance;
    private ImageView menu_flow;
    //注册条款文字
    public static String REGIST_TIP = "点击注册代表您已同意" + "<font color=\"#0076ff\"><u>" + "《" + "神行工程师服务条款" + "》" + "</u></font>";

    private ValidePhoneView sendCode;
    /**
     * Holds "true" or "false" as text. The callback sets it to match the screen it opened, and
     * onPause stores it under "ISRESGISTER".
     */
    public String isRegister = "true";

    /**
     * Filled from the optional "activity", "departmentId" and "enterpriseMark" extras in
     * initDatas.
     */
    private String activityx, enterpriseMark, departmentId;


    @Override
    protected void initView() {
        super.initView();
        instance = this;
        final TextView textClause = (TextView) byView(R.id.textClause);
        textClause.setText(Html.fromHtml(REGIST_TIP));
        textClause.setOnClickListener(this);
        //登录按钮
        login = (BottomCircleView) byView(R.id.activity_resgiter_btn);
        login.setOnClickListener(this);
        phoneEdit = (InputEditText) byView(R.id.phoneEdit);
        phoneCodeEdit = (InputEditText) byView(R.id.phoneCodeEdit);
        menu_flow = (ImageView) byView(R.id.menu_flow);
        menu_flow.setBackground(getResources().getDrawable(R.mipmap.kf_icon));
        menu_flow.setOnClickListener(this);
        sendCode = (ValidePhoneView) byView(R.id.sendCode);
        sendCode.setOnClickListener(this);
        // The button starts disabled. The two watchers below turn it on only when both fields hold
        // text.
        login.setClickAble(false);
        // Both watchers run the same check on the current text of both fields, not on the edited
        // Editable, because either field may be the last one edited.
        phoneEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(phoneEdit.getEditString()) && !TextUtils.isEmpty(phoneCodeEdit.getEditString())) {
                    login.setClickAble(true);
                } else {
                    login.setClickAble(false);
                }
            }
        });

        //判断是否输入了验证码
        phoneCodeEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(phoneEdit.getEditString()) && !TextUtils.isEmpty(phoneCodeEdit.getEditString())) {
                    login.setClickAble(true);
                } else {
                    login.setClickAble(false);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        setTabTitleText("密码找回");
        setTabBackVisible(true);

        // Extras are optional. A null intent or bundle leaves the three fields null.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                activityx = bundle.getString("activity");
                departmentId = bundle.getString("departmentId");
                enterpriseMark = bundle.getString("enterpriseMark");
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
     */
    public void callExpPhone(String serviceTel) {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceTel));
        //启动
        startActivity(phoneIntent);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_resgiter_btn: //注册
                register();
                break;
            case R.id.textClause://服务条款、
                Intent fuwuIntent = new Intent(this, ShenmaClauseContentActivity.class);
                fuwuIntent.putExtra("webview_Tag", "register_protocal");
                startActivity(fuwuIntent);
                break;
            case R.id.menu_flow:
                // The negative button only dismisses the dialog. The positive button dismisses it
                // and then dials the same number shown in the message.
                DialogUtils.showDialog(this, "是否拨打客服电话？", "400-000-0000", "取消", "拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callExpPhone("400-000-0000");
                    }
                });
                break;
            case R.id.sendCode:
                // With no network, a toast is shown and no request is made. The sendCode view gets
                // the field, the send URL and the "findpassword" tag only after the number passes
                // InputCheck.
                if (!NetUtils.isOpenNetwork(this)) {
                    ToastUtils.showToastNet2(this);
                } else {
                    if (InputCheck.checkPhoneNumber(this, phoneEdit.getEditString())) {
                        sendCode.setEditPhone(phoneEdit);
                        sendCode.setUrl("https://service.example/supplier-api/userRegister/sendSmsCode");
                        sendCode.sendPhoneMessage("findpassword");
                    }
                }
                break;
        }
    }

    /**
     * Does nothing while the button is marked not clickable. Otherwise it rejects a number that
     * fails Utils.isPhoneLegal or an empty code before any request is sent.
     */
    private void register() {
        if (login.getClickAble()) {
            String phoneEditString = phoneEdit.getEditString();
            String phoneCodeEditString = phoneCodeEdit.getEditString();
            if (!Utils.isPhoneLegal(phoneEditString)) {
                ToastUtils.setCenter(ForgetpwActivity2.this, "手机号码格式不对");
                return;
            }
            if (TextUtils.isEmpty(phoneCodeEditString)) {
                ToastUtils.setCenter(this, "验证码不能为空");
                return;
            }
            hasCode(phoneEditString, phoneCodeEditString);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including with empty fields. The phone number is written under two
        // keys and the code under two keys.
        ShareUtils.setString(this, "short_forget_phone", phoneEdit.getEditString());

        ShareUtils.setString(this, "short_register_phone_number", phoneEdit.getEditString());
        ShareUtils.setString(this, "short_forget_check_number", phoneCodeEdit.getEditString());
        ShareUtils.setString(this, "short_register_check_number", phoneCodeEdit.getEditString());

        ShareUtils.setString(this, "ISRESGISTER", isRegister);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is used for both FindPasswordActivity and RegisterActivity, so a result
        // of 101 from either one finishes this screen.
        if (requestCode == 100 && resultCode == 101) {
            finish();
        }
    }

    /**
     * 校验手机号和验证码
     */
    private void hasCode(final String phone, final String code) {
        // The loading toast shown here is dismissed in both onSuccess and onFailure of
        // HasCodeCallBack.
        ToastUtils.showLoadingToast(ForgetpwActivity2.this);
        String hasCodeUrl = "https://service.example/supplier-api/userRegister/checkSmsCode";
        Map<String, Object> hasCodeMap = new HashMap<>();
        hasCodeMap.put("mobile", phone);
        hasCodeMap.put("smsCode", code);
        hasCodeMap.put("userType", "PERSONAL");
        JSONObject hasCodeJson = new JSONObject(hasCodeMap);
        // Sends mobile, smsCode and userType "PERSONAL" from the map, and the reply is handled by
        // HasCodeCallBack.
        OkHttpUtils.getInstance(ForgetpwActivity2.this).postTokenType(hasCodeUrl, hasCodeMap, new HasCodeCallBack(), false);

    }

    /*
            验证手机号和验证码是否存在的回调
             */
    private class HasCodeCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String hasCodeRes = object.toString();
            // The loading toast is dismissed before parsing, so it closes even when the body is
            // not valid JSON. In that case a message is shown and the stack trace is printed.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//...验证码登录 response：" + hasCodeRes);
            try {
                JSONObject hasCodeJson = new JSONObject(hasCodeRes);
                // optBoolean returns false when "success" is missing, so that case falls to the
                // msg toast. For example, {"success":true,"data":"MOBILE_EXISTED"} opens
                // FindPasswordActivity, while {"success":true,"data":""} opens RegisterActivity
                // with "from" set to "ForgetpwActivity2".
                if (hasCodeJson.optBoolean("success")) {
                    String msg = hasCodeJson.optString("msg");
                    String hasCodeStr = hasCodeJson.optString("data");
                    if (!TextUtils.isEmpty(hasCodeStr) && hasCodeStr.equals("MOBILE_EXISTED")) {
                        Intent forgetpwIntent = new Intent(ForgetpwActivity2.this, FindPasswordActivity.class);
                        startActivityForResult(forgetpwIntent, 100);
                        // isRegister is updated only after startActivityForResult. The value is
                        // saved when onPause runs as the new screen takes over.
                        isRegister = "true";
                    } else if (!TextUtils.isEmpty(hasCodeStr) && hasCodeStr.equals("INVALID_SMS_CODE")) {
                        ToastUtils.showDialogToast(ForgetpwActivity2.this, "验证码错误");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "ForgetpwActivity2");
                        Intent registerIntent = new Intent(ForgetpwActivity2.this, RegisterActivity.class);
                        registerIntent.putExtras(bundle);
                        startActivityForResult(registerIntent, 100);
                        isRegister = "false";
                    }
                } else {
                    ToastUtils.set(ForgetpwActivity2.this, hasCodeJson.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.set(ForgetpwActivity2.this, "数据解析失败");
            }
        }

        @Override
        public void onFailure(String e) {
            // Only the loading toast is closed here, and no message is shown on failure.
            ToastUtils.dismissLoadingToast();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_forgetpw;
    }
}
