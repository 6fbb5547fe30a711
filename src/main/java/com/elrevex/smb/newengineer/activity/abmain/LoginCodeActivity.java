/*
 * Signs a user in through one of three modes held in flagLogin: phone plus SMS code (1), phone
 * plus password (2), or email plus password on the enterprise tab (3). onClick swaps the visible
 * fields and the mode, and the login button hands off to verificationCode, passwordCode or
 * emailCode, which check the input before any request. The SMS path first posts the code to a
 * check endpoint, and the returned status decides between smsLogin, an error toast, or
 * registration. SmsLoginCallBack and setLoginData6 store token and profile values in ShareUtils
 * preferences and then request engineer or supplier details. The supplier-details callback saves
 * the user and opens MainActivity or a change window, while touch and back-key handling hide the
 * keyboard and return to MainActivity.
 */
package com.elrevex.smb.newengineer.activity.abmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.LoginReturn;
import com.elrevex.smb.newengineer.Bean.SupLoginBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.Bean.SupplyToken;
import com.elrevex.smb.newengineer.BuildConfig;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCircleView;
import com.elrevex.smb.newengineer.View.InputEditText;
import com.elrevex.smb.newengineer.View.LoginEditText;
import com.elrevex.smb.newengineer.View.ValidePhoneView;
import com.elrevex.smb.newengineer.activity.ForgetpwActivity2;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.RegisterActivity;
import com.elrevex.smb.newengineer.activity.RegisterActivity2;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.InputCheck;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.PackageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.melvezo.wxapi.WXEntryActivity;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description 验证码登录界面
 * 账号、密码登录
 *
 */
public class LoginCodeActivity extends AbsBaseActivity {

    /**
     * Shown only on the person tab; the enterprise tab hides both the WeChat entry and the
     * SMS/password toggle row.
     */
    private RelativeLayout weixinLg,rl_login_code;
    private TextView activity_code_login;
    private InputEditText phoneCodeEdit;
    private ValidePhoneView sendCode;
    /**
     * Phone number input shared by SMS-code and password modes. It is filled from the "phone"
     * intent extra and from the stored last phone number.
     */
    LoginEditText editName;
    private LoginEditText edit_password;
    private BroadcastReceiver myWxLoginReceiver;
    private TextView register;
    TextView tv_ceshi;
    /**
     * Phone and code kept by hasCode so HasCodeCallBack can pass them on to smsLogin, since the
     * callback receives only the response.
     */
    private String mPhone;
    private String mPhoneCode;
    private TextView tv_forget_code;
    private TextView tv_forget_email;
    ImageView iv_back;
    private LinearLayout ll_forget;

    private ImageView iv_person,iv_enterprise;
    private LoginEditText editEmail,email_code;
    private ImageView iv_forget_email_tips;
    private LinearLayout ll_login_person;
    private LinearLayout ll_login_enterprise;
    private TextView tv_login_register_enterprise;
    private RelativeLayout rl_login_person,rl_login_enterprise;
    private TextView tv_login_person,tv_login_enterprise;
    private ImageView iv_pass_icon;
    /**
     * Trimmed phone copied here by passwordCode and verificationCode, and tested for emptiness
     * before the format check.
     */
    String name;
    private LinearLayout ll_login_verification_code;

    @Override
    protected int setLayout() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initDatas() {
        // Puts a non-empty "phone" extra into editName, replacing any text it holds. editName is
        // assigned only in initView, so it must be bound before this runs.
        final Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String phone = extras.getString("phone");
                if (!TextUtils.isEmpty(phone)) {
                    editName.setTextString(phone);
                }
            }
        }
    }

    @Override
    protected void initView() {
//信鸽推送
        if (XGPushManager.onActivityStarted(this) != null) {
            if (!isTaskRoot()) {
                finish();
            }
        }

        ShareUtils.getString(this, Global.ACCESS_TOKEN,null);

        tv_ceshi = (TextView) findViewById(R.id.tv_ceshi);

        BuildConfig.FLAG.booleanValue();

        editName = (LoginEditText) findViewById(R.id.editName);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        edit_password = (LoginEditText) findViewById(R.id.edit_password);

        ll_login_verification_code = (LinearLayout)findViewById(R.id.ll_login_verification_code);
        iv_pass_icon = (ImageView)findViewById(R.id.iv_pass_icon);
        rl_login_person = (RelativeLayout) findViewById(R.id.rl_login_person);
        tv_login_person = (TextView) findViewById(R.id.tv_login_person);

        rl_login_enterprise = (RelativeLayout) findViewById(R.id.rl_login_enterprise);
        tv_login_enterprise = (TextView) findViewById(R.id.tv_login_enterprise);

        // Bold marks the selected tab.
        tv_login_person.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
//左边的蓝色小标识
        iv_person = (ImageView) findViewById(R.id.iv_person);
        iv_enterprise = (ImageView) findViewById(R.id.iv_enterprise);

        editEmail = (LoginEditText) findViewById(R.id.editEmail);
        email_code = (LoginEditText) findViewById(R.id.email_code);
        iv_forget_email_tips = (ImageView) findViewById(R.id.iv_forget_email_tips);

        ll_login_person = (LinearLayout) findViewById(R.id.ll_login_person);
        ll_login_enterprise = (LinearLayout) findViewById(R.id.ll_login_enterprise);
        tv_login_register_enterprise =(TextView) findViewById(R.id.tv_login_register_enterprise);


        rl_login_person.setOnClickListener(this);
        rl_login_enterprise.setOnClickListener(this);


        iv_back.setOnClickListener(this);
        tv_login_register_enterprise.setOnClickListener(this);

        editName.setNum();
        // Restores the phone stored under "short_Login_phone_Number", or an empty string when
        // nothing was stored.
        String phoneNumber = ShareUtils.getString(this, "short_Login_phone_Number", "");
        ShareUtils.getString(this, "short_login_password", "");
        editName.setTextString(phoneNumber);

        BottomCircleView loginButton = (BottomCircleView) findViewById(R.id.loginButton);

        register = (TextView)findViewById(R.id.register);
        tv_forget_code = (TextView)findViewById(R.id.tv_forget_code);
        tv_forget_email = (TextView)findViewById(R.id.tv_forget_email);

        register.setOnClickListener(this);
        tv_forget_code.setOnClickListener(this);
        tv_forget_email.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        weixinLg = byView(R.id.activity_login_weixinlg);
        rl_login_code = byView(R.id.rl_login_code);
        ll_forget = byView(R.id.ll_forget);

        weixinLg.setOnClickListener(this);

        activity_code_login = byView(R.id.activity_code_login);
        activity_code_login.setOnClickListener(this);

        phoneCodeEdit = byView(R.id.phoneCodeEdit);

        sendCode = byView(R.id.sendCode);
        sendCode.setOnClickListener(this);

    }

    /**
     * Login mode: 1 = SMS code, 2 = phone password, 3 = enterprise email. The login button and the
     * forgot-password link both branch on it, so it must stay in step with the visible fields.
     */
    private int flagLogin= 1;
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE(".."+"//LoginCodeActivity 的onResume方法");
        // The flag is cleared after every resume whether or not it was set, so toLoginGetInforAbs
        // runs at most once for each time the flag is raised.
        if (Global.WXTOLOGIN) {
            toLoginGetInforAbs();
        }
        Global.WXTOLOGIN = false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Goes back to MainActivity and closes this screen, the same as the hardware back key
            // in onKeyDown.
            case R.id.iv_back:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;

            // Always returns to SMS-code mode (1), even if password mode was active before. It
            // hides the password field and the forgot links, and shows the WeChat and toggle rows
            // again.
            case R.id.rl_login_person:
                iv_person.setVisibility(View.VISIBLE);
                tv_login_person.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                tv_login_enterprise.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                register.setVisibility(View.VISIBLE);
                iv_enterprise.setVisibility(View.GONE);

                ll_login_person.setVisibility(View.VISIBLE);
                ll_login_enterprise.setVisibility(View.GONE);
                weixinLg.setVisibility(View.VISIBLE);
                rl_login_code.setVisibility(View.VISIBLE);
                tv_login_register_enterprise.setVisibility(View.GONE);
                ll_login_verification_code.setVisibility(View.VISIBLE);
                activity_code_login.setText("密码登录");
                iv_pass_icon.setImageResource(R.mipmap.password_icon);
                flagLogin=1;
                ll_forget.setVisibility(View.GONE);
                iv_forget_email_tips.setVisibility(View.GONE);

                edit_password.setVisibility(View.GONE);
                iv_forget_email_tips.setVisibility(View.GONE);
                break;

            // Switches to email mode (3). It shows the email form, the enterprise registration
            // link and both forgot links, and hides WeChat login and the SMS/password toggle.
            case R.id.rl_login_enterprise:
                tv_login_person.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                tv_login_enterprise.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                register.setVisibility(View.GONE);
                iv_person.setVisibility(View.GONE);
                iv_enterprise.setVisibility(View.VISIBLE);
                ll_login_enterprise.setVisibility(View.VISIBLE);
                ll_login_person.setVisibility(View.GONE);
                weixinLg.setVisibility(View.GONE);
                rl_login_code.setVisibility(View.GONE);
                tv_login_register_enterprise.setVisibility(View.VISIBLE);

                edit_password.setVisibility(View.GONE);
                flagLogin=3;
                ll_forget.setVisibility(View.VISIBLE);
                iv_forget_email_tips.setVisibility(View.VISIBLE);
                tv_forget_code.setVisibility(View.VISIBLE);
                tv_forget_email.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_login_register_enterprise:
                goTo(this,RegisterSupplierActivity.class);
                break;

            case R.id.tv_forget_email:
                goTo(this,ForgetEmailActivity.class);
                break;

            // Mode 2 opens the phone password reset. Every other mode goes to the enterprise
            // reset, and because ll_forget is hidden whenever the code enters mode 1, this
            // normally means mode 3.
            case R.id.tv_forget_code:
                if (flagLogin == 2) {
                    Intent intent2 = new Intent(this, ForgetpwActivity2.class);
                    startActivity(intent2);
                }else{
                    goTo(this,EnterpriseForgetCodeActivity.class);
                }
                break;
            case R.id.register:
                // LOGINSTYLE is set to "2" before registration opens, whatever mode is currently
                // shown.
                Global.LOGINSTYLE ="2";
                Intent intent1 = new Intent(this, RegisterActivity2.class);
                startActivity(intent1);
                break;

            case R.id.loginButton:
                // LOGINSTYLE is written as the string form of flagLogin ("1", "2" or "3") before
                // validation, so it changes even when the input is rejected.
                if(flagLogin == 1){
                    Global.LOGINSTYLE = "1";
                    verificationCode();
                }else if(flagLogin == 2){
                    Global.LOGINSTYLE = "2";
                    passwordCode();
                }else{
                    Global.LOGINSTYLE = "3";
                    emailCode();
                }
                break;

            case R.id.sendCode:
                // The code is sent only with a network connection and a phone that passes
                // checkPhoneNumber. The view is given the phone field and the SMS endpoint first,
                // then sends with the "findpassword" tag.
                Boolean check = NetUtils.isOpenNetwork(this);
                if(check){
                    String mobile = editName.getTextString().trim();
                    if(InputCheck.checkPhoneNumber(this,mobile)) {

                        sendCode.setEditPhone(editName);

                        sendCode.setUrl("https://supplier.example/supplier/userRegister/sendSmsCode");
                        sendCode.sendPhoneMessage("findpassword");

                    }
                }else{
                    ToastUtils.showToastNet2(this);
                }
                break;

            case R.id.activity_code_login:
                LogUtils.MyAllLogE("登录原来flagLogin："+flagLogin);
                // Toggles between SMS mode and password mode. Any mode other than 1 takes the else
                // branch and lands in mode 1; for example, flagLogin 2 shows the code row again
                // and sets 1.
                if (flagLogin == 1) {
                    edit_password.setVisibility(View.VISIBLE);
                    ll_login_verification_code.setVisibility(View.GONE);

                    activity_code_login.setText("验证码登录");
                    iv_pass_icon.setImageResource(R.mipmap.captcha_icon);
                    flagLogin = 2;
                    ll_forget.setVisibility(View.VISIBLE);
                    iv_forget_email_tips.setVisibility(View.GONE);
                    tv_forget_code.setVisibility(View.VISIBLE);
                    tv_forget_email.setVisibility(View.GONE);
                } else {
                    edit_password.setVisibility(View.GONE);

                    ll_login_verification_code.setVisibility(View.VISIBLE);

                    activity_code_login.setText("密码登录");
                    iv_pass_icon.setImageResource(R.mipmap.password_icon);
                    flagLogin = 1;
                    ll_forget.setVisibility(View.GONE);
                    iv_forget_email_tips.setVisibility(View.GONE);
                }
                LogUtils.MyAllLogE("登录修改后flagLogin："+flagLogin);
                break;
            case R.id.activity_login_weixinlg:
                WXEntryActivity.loginWeixin(this);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: empty email, email format, then empty password. The first failure shows
     * a toast and stops, and only fully valid input reaches setHttpSupplyEmailToken.
     */
    private void emailCode() {
        String emailAccount = editEmail.getTextString().trim();
        String emailPassword = email_code.getTextString().trim();
        if (TextUtils.isEmpty(emailAccount)) {
            ToastUtils.set(this, "请输入邮箱");
        } else if (!InputCheck.isEmail(emailAccount)) {
            ToastUtils.setCenter(this, "请您输入正确的邮箱");
        } else if (TextUtils.isEmpty(emailPassword)) {
            ToastUtils.set(this, "请输入密码");
        } else {
            setHttpSupplyEmailToken(emailAccount, emailPassword);
        }
    }

    /**
     * Both the phone and the password are trimmed, so a password made only of spaces counts as
     * empty and is rejected before any request is sent.
     */
    private void passwordCode() {
        String phoneNumber = editName.getTextString().trim();
        name = editName.getTextString().trim();
        String phoneCode = edit_password.getTextString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.set(LoginCodeActivity.this, "请输入手机号");
        } else if (!InputCheck.isPhone(phoneNumber)) {
            ToastUtils.showDialogToast(LoginCodeActivity.this, "手机号码格式错误，请检查");
        } else if (TextUtils.isEmpty(phoneCode)) {
            ToastUtils.set(LoginCodeActivity.this, "密码不能为空哦");
        } else {
            setHttpSupplyGetToken(phoneNumber, phoneCode);
        }

    }

    /**
     * Unlike the phone number, the SMS code from phoneCodeEdit is checked and sent without
     * trimming.
     */
    private void verificationCode() {
        String phoneNumber = editName.getTextString().trim();
        name = editName.getTextString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.set(LoginCodeActivity.this, "请输入手机号");
        } else if (!InputCheck.isPhone(phoneNumber)) {
            ToastUtils.showDialogToast(LoginCodeActivity.this, "手机号码格式错误，请检查");
        } else if (TextUtils.isEmpty(phoneCodeEdit.getEditString())) {
            ToastUtils.showDialogToast(LoginCodeActivity.this, "请输入验证码");
        } else {
            hasCode(phoneNumber, phoneCodeEdit.getEditString());
        }

    }

    /**
     * 校验短信验证码，根据结果登录或跳转注册
     */
    private void hasCode(final String phone, final String phoneCode) {
        // Stored before the request so the asynchronous callback can reuse them. The loading toast
        // shown next is dismissed by HasCodeCallBack on both success and failure.
        mPhone = phone;
        mPhoneCode = phoneCode;
        ToastUtils.showLoadingToast(this);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("smsCode", phoneCode);
        map.put("userType", "PERSONAL");
        map.put("type", "MOBILE_SMS");
        new JSONObject(map);
        // The body marks the check as a personal user verifying by mobile SMS; the result arrives
        // in HasCodeCallBack.
        OkHttpUtils.getInstance(this).postTokenType("https://supplier.example/supplier/userRegister/checkSmsCode",
                map, new HasCodeCallBack(), false);
    }

    /**
     * Routes on the "data" status of a successful check. "MOBILE_EXISTED" logs in through
     * smsLogin, "INVALID_SMS_CODE" shows an error, and any other value, including an empty one,
     * opens registration. When "success" is false, the server's "msg" is shown instead.
     */
    private class HasCodeCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            // The loading toast is dismissed before parsing, so a malformed response only prints a
            // stack trace and leaves the screen idle.
            String result = data.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//...验证码登录 response：" + result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("success")) {
                    object.optString("msg");
                    String status = object.optString("data");
                    if (!TextUtils.isEmpty(status) && status.equals("MOBILE_EXISTED")) {
                        smsLogin(mPhone, mPhoneCode);
                    } else if (!TextUtils.isEmpty(status) && status.equals("INVALID_SMS_CODE")) {
                        ToastUtils.showDialogToast(LoginCodeActivity.this, "验证码错误");
                    } else {
                        // RegisterActivity is told it came from this screen through the "from"
                        // extra.
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "LoginCodeActivity");
                        goTo(LoginCodeActivity.this, RegisterActivity.class, bundle);
                    }
                } else {
                    ToastUtils.set(LoginCodeActivity.this, object.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Parses the token response into SupplyToken and stores each non-empty field in preferences.
     * Empty fields are skipped, so any value stored earlier under that key stays.
     */
    private class SmsLoginCallBack implements FSSCallbackListener {

        /**
         * 请求成功调用此方法
         * @param responseBody 返回的数据
         */
        @Override
        public void onSuccess(Object responseBody) {
            ToastUtils.dismissLoadingToast();
            String result = responseBody.toString();
            LogUtils.MyAllLogE("登录 onSuccess responseBody:" + result);
            // An empty response stores nothing and requests no details; the loading toast was
            // already dismissed above.
            if (!TextUtils.isEmpty(result)) {
                SupplyToken token = FastJsonUtils.jsonToClass(result, SupplyToken.class);
                String access_token = token.getAccess_token();
                String token_type = token.getToken_type();
                String refresh_token = token.getRefresh_token();
                String expires_in = token.getExpires_in();
                String scope = token.getScope();
                LogUtils.MyAllLogE("access_token:"+access_token);

                if (!TextUtils.isEmpty(access_token)) {
                    // The token is stored twice: raw under ACCESS_TOKEN_ONLY and with a "Bearer "
                    // prefix under ACCESS_TOKEN. For example, "abc" is stored as "abc" and as
                    // "Bearer abc".
                    ShareUtils.setString(LoginCodeActivity.this, Global.ACCESS_TOKEN_ONLY,access_token);
                    ShareUtils.setString(LoginCodeActivity.this, Global.ACCESS_TOKEN, "Bearer "+access_token);
                }

                if (!TextUtils.isEmpty(token_type)) {
                    ShareUtils.setString(LoginCodeActivity.this, Global.TOKEN_TYPE, token_type);
                }
                if (!TextUtils.isEmpty(refresh_token)) {
                    ShareUtils.setString(LoginCodeActivity.this, Global.REFRESH_TOKEN, refresh_token);
                }
                if (!TextUtils.isEmpty(expires_in)) {
                    ShareUtils.setString(LoginCodeActivity.this, Global.EXPIRES_IN, expires_in);
                }
                if (!TextUtils.isEmpty(scope)) {
                    ShareUtils.setString(LoginCodeActivity.this, Global.SCOPE, scope);
                }

                // The engineer-detail request runs whenever the response was non-empty, even if no
                // access token was present in it.
                toLoginGetInfor();
            }
        }

        /**
         * 请求失败调用此方法
         *
         * @param errorMessage 错误信息
         */
        @Override
        public void onFailure(String errorMessage) {

            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("验证码登录获取token报错"+errorMessage);
        }
    }

    /**
     * Requests a token with the phone sent under the key held in Global.PHONENUMBER and the
     * password under "code", with channel "0" and the app version. unionid is added only when one
     * is stored.
     */
    private void bindWechat(String phone, String password) {
        ToastUtils.showLoadingToast(this);
        String phoneKey = Global.PHONENUMBER;
        String unionid = ShareUtils.getString(this, Global.UNIONID, null);
        if (!TextUtils.isEmpty(unionid)) {
            com.zhy.http.okhttp.OkHttpUtils.get().url("https://supplier.example/supplier/oauth/token")
                    .addParams(phoneKey, phone).addParams("code", password).addParams("channel", "0")
                    .addParams("unionid", unionid).addParams("version", PackageUtils.getVersionName(this));
        } else {
            com.zhy.http.okhttp.OkHttpUtils.get().url("https://supplier.example/supplier/oauth/token")
                    .addParams(phoneKey, phone).addParams("code", password).addParams("channel", "0")
                    .addParams("version", PackageUtils.getVersionName(this));
        }
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        // Both branches build the same parameters, except that unionid is left out when none is
        // stored.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(unionid)) {
            map.put(phoneKey, phone);
            map.put("code", password);
            map.put("channel", "0");
            map.put("unionid", unionid);
            map.put("version", PackageUtils.getVersionName(this));
        } else {
            map.put(phoneKey, phone);
            map.put("code", password);
            map.put("channel", "0");
            map.put("version", PackageUtils.getVersionName(this));
        }
        okHttpUtils.get("https://supplier.example/supplier/oauth/token", map, new BindWechatCallBack(), false);
    }

    private class BindWechatCallBack implements FSSCallbackListener<Object> {

        /**
         * 请求成功调用此方法
         *
         * @param responseBody 返回的数据
         */
        @Override
        public void onSuccess(Object responseBody) {
            String result = responseBody.toString();
        }

        /**
         * 请求失败调用此方法
         *
         * @param errorMessage 错误信息
         */
        @Override
        public void onFailure(String errorMessage) {

            // A failure only dismisses the loading toast shown by bindWechat.
            ToastUtils.dismissLoadingToast();
        }

    }

    /**
     * Expects a JSON object whose RESULT equals Global.SUCCESS and whose BODY is itself a JSON
     * string. That body holds "zx" and "yx" objects, which are parsed separately with Gson.
     */
    public void setLoginData6(String response) {
        LogUtils.MyAllLogE("//..验证码登录 response：" + response);
        ToastUtils.dismissLoadingToast();
        try {
            JSONObject object = new JSONObject(response);
            if (object.optString(Global.RESULT).equals(Global.SUCCESS)) {
                String body = object.optString(Global.BODY);
                JSONObject bodyObject = new JSONObject(body);
                String zxJson = bodyObject.optString("zx");
                String yxJson = bodyObject.optString("yx");
                Gson gson = new Gson();
                LoginReturn.zx zxBean = gson.fromJson(zxJson, LoginReturn.zx.class);
                LoginReturn.yx yxBean = gson.fromJson(yxJson, LoginReturn.yx.class);
                // The user id comes from the "yx" part; the remaining values come from "zx".
                if (yxBean != null && yxBean.getId() != null) {
                    GetUserIdUtil.setUserId(this, yxBean.getId());
                }
                // "1" marks the user as real-name verified, and any other non-null value clears
                // it. A null value leaves the saved state unchanged.
                if (zxBean.getIsRealname() != null) {
                    if (zxBean.getIsRealname().equals("1")) {
                        GetUserIdUtil.setRealName(this, true);
                    } else {
                        GetUserIdUtil.setRealName(this, false);
                    }
                }
                // Engineer types "2" and "4" set the flag and store the type. Any other value
                // clears the flag but leaves any type stored earlier.
                if (zxBean.getEngineerType() != null
                        && (zxBean.getEngineerType().equals("2") || zxBean.getEngineerType().equals("4"))) {
                    GetUserIdUtil.setEngineerType(this, true);
                    ShareUtils.setString(this, Global.ENGINEERTYPE, zxBean.getEngineerType());
                } else {
                    GetUserIdUtil.setEngineerType(this, false);
                }
                String access_token = zxBean.getAccess_token();
                String userId = zxBean.getUserId();
                // Stored as returned, without the "Bearer " prefix that SmsLoginCallBack adds.
                if (access_token != null) {
                    ShareUtils.setString(this, Global.ACCESS_TOKEN, access_token);
                }
                if (userId != null) {
                    ShareUtils.setString(this, Global.USER_ID, userId);
                }
                if (zxBean.getPhonenumber() != null) {
                    ShareUtils.setString(this, Global.PHONENUMBER, zxBean.getPhonenumber());
                }
                if (zxBean.getEMail() != null) {
                    ShareUtils.setString(this, Global.EMAIL, zxBean.getEMail());
                }
                if (zxBean.getFullName() != null) {
                    ShareUtils.setString(this, Global.FULLNAME, zxBean.getFullName());
                }
                if (zxBean.getIsRealname() != null) {
                    ShareUtils.setString(this, Global.IS_REAL_NAME, zxBean.getIsRealname());
                }
                // Written without a null check, unlike the IS_REAL_NAME write above.
                ShareUtils.setString(this, Global.ISREALNAME, zxBean.getIsRealname());
                if (zxBean.getIdNumber() != null) {
                    ShareUtils.setString(this, Global.ID_NUMBER, zxBean.getIdNumber());
                }
                if (zxBean.getIdCardPicture() != null) {
                    ShareUtils.setString(this, Global.ID_CARD_PICTURE, zxBean.getIdCardPicture());
                }
                if (zxBean.getHeadPortrait() != null) {
                    ShareUtils.setString(this, Global.HEADPORTRAIT, zxBean.getHeadPortrait());
                }
                if (zxBean.getSex() != null) {
                    ShareUtils.setString(this, Global.SEX, zxBean.getSex());
                }
                if (zxBean.getWorkLife() != null) {
                    ShareUtils.setString(this, Global.WORKLIFE, zxBean.getWorkLife());
                }
                if (zxBean.getGraduatedSchool() != null) {
                    ShareUtils.setString(this, Global.GRADUATEDSCHOOL, zxBean.getGraduatedSchool());
                }
                if (zxBean.getDiscipline() != null) {
                    ShareUtils.setString(this, Global.DISCIPLINE, zxBean.getDiscipline());
                }
                if (zxBean.getEducation() != null) {
                    ShareUtils.setString(this, Global.EDUCATION, zxBean.getEducation());
                }
                if (zxBean.getGraduateTime() != null) {
                    ShareUtils.setString(this, Global.GRADUATETIME, zxBean.getGraduateTime());
                }
                if (zxBean.getIntroduction() != null) {
                    ShareUtils.setString(this, Global.INTRODUCTION, zxBean.getIntroduction());
                }
                if (zxBean.getValidperiod() != null) {
                    ShareUtils.setString(this, Global.VALIDPERIOD, zxBean.getValidperiod());
                }
                if (zxBean.getAcount() != null) {
                    ShareUtils.setString(this, Global.ACOUNT, zxBean.getAcount());
                }
                if (zxBean.getHxPassword() != null) {
                    ShareUtils.setString(this, Global.HXPASSWORD, zxBean.getHxPassword());
                }
                if (zxBean.getNickName() != null) {
                    ShareUtils.setString(this, Global.NICKNAME, zxBean.getNickName());
                }
                if (zxBean.getIsBindWechatAccount() != null) {
                    ShareUtils.setString(this, "isBindWechatAccount", zxBean.getIsBindWechatAccount());
                }
                // Only the list sizes are stored, as strings; for example, three regions store
                // "3". A null or empty list leaves the earlier value.
                if (zxBean.getOrderRegion() != null && zxBean.getOrderRegion().size() > 0) {
                    ShareUtils.setString(this, Global.ORDERTEGION, "" + zxBean.getOrderRegion().size());
                }
                if (zxBean.getDomainNameList() != null && zxBean.getDomainNameList().size() > 0) {
                    ShareUtils.setString(this, Global.DOMAINNAMELIST, "" + zxBean.getDomainNameList().size());
                }
                if (zxBean.getBusinessLicenceAuditStatus() != null) {
                    ShareUtils.setString(this, Global.BUSINESSLICENCEAUDITSTATUS, zxBean.getBusinessLicenceAuditStatus());
                }
                if (zxBean.getDepartmentId() != null) {
                    ShareUtils.setString(this, Global.DEPARTMENTID, zxBean.getDepartmentId());
                }
                if (zxBean.getEmployeeId() != null) {
                    ShareUtils.setString(this, Global.EMPLOYEEID, zxBean.getEmployeeId());
                }
                if (zxBean.getEnterpriseMark() != null) {
                    ShareUtils.setString(this, Global.ENTERPRISEMARK, zxBean.getEnterpriseMark());
                }
                if (zxBean.getEnterpriseName() != null) {
                    ShareUtils.setString(this, Global.ENTERPRISENAME, zxBean.getEnterpriseName());
                }
                if (zxBean.getEstablishmentDate() != null) {
                    ShareUtils.setString(this, Global.ESTABLISHMENTDATE, zxBean.getEstablishmentDate());
                }
                if (zxBean.getLoginName() != null) {
                    ShareUtils.setString(this, Global.LOGIN_NAME, zxBean.getLoginName());
                }
                if (zxBean.getRole() != null) {
                    ShareUtils.setString(this, Global.ROLE, zxBean.getRole());
                }
                if (zxBean.getStaffNum() != null) {
                    // The staff number is saved under the key "staffname".
                    ShareUtils.setString(this, "staffname", zxBean.getStaffNum());
                }
                if (zxBean.getTaxRegistrationAuditStatus() != null) {
                    ShareUtils.setString(this, Global.TAXREGISTRATIONAUDITSTATUS, zxBean.getTaxRegistrationAuditStatus());
                }
                if (zxBean.getTaxpayerAuditStatus() != null) {
                    ShareUtils.setString(this, Global.TAXPAYERAUDITSTATUS, zxBean.getTaxpayerAuditStatus());
                }
                // After the profile is saved, the current supplier user is requested; its callback
                // decides where to navigate.
                toLoginGetSupplyInfor();
            } else if (object.optString("msg") != null) {
                ToastUtils.set(this, object.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause under the "short_register_*" keys. The code is read untrimmed from
        // phoneCodeEdit.
        ShareUtils.setString(this, "short_register_phone_number", editName.getTextString().trim());
        ShareUtils.setString(this, "short_register_check_number", phoneCodeEdit.getEditString());
    }

    private void toLoginGetInfor() {
        // Shows the loading toast that GetDataCallback dismisses in both outcomes.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils.getInstance(this).get("https://engineer.example/api/v3/engineer/detail.json",
                new LoginCodeActivity.GetDataCallback(), true);
    }

    private class GetDataCallback implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            // Only dismisses the loading toast and logs the detail response; nothing is stored and
            // no screen is opened here.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("获取的登录数据" + data.toString());

        }

        @Override
        public void onFailure(String message) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("获取的登录接口报错啦" + message);
        }
    }

    private class GetSupplyDataCallback implements FSSCallbackListener<Object> {

        /**
         * Parses a SupplyBean wrapper; its "data" string holds the supplier user and "msg" holds
         * the error text. On success the user is saved through setSupplyData.
         */
        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String body = data.toString();
            LogUtils.MyAllLogE("获取供应商接口的登录数据" + body);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(body, SupplyBean.class);
            String code = supplyBean.getMsg();
            String bodyInfor = supplyBean.getData();
            if (supplyBean.isSuccess()) {
                SupLoginBean supLoginBean = FastJsonUtils.jsonToClass(bodyInfor, SupLoginBean.class);
                if (supLoginBean != null) {
                    ShareUtils.setSupplyData(LoginCodeActivity.this,supLoginBean);
                }
                // A user with a non-null administratorOfB3 value stays on this screen and gets the
                // change window. All other users go to MainActivity and this activity finishes.
                if (supLoginBean != null && supLoginBean.getAdministratorOfB3() != null) {
                    showChangeWindow(LoginCodeActivity.this);
                } else {
                    goTo(LoginCodeActivity.this, MainActivity.class);
                    finish();
                }
            } else {
                // On failure the server's msg is shown as a dialog toast.
                ToastUtils.showDialogToast(LoginCodeActivity.this, code);
            }
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("供应商接口的登录报错" + message);
        }
    }

    private void toLoginGetSupplyInfor() {
        // Shows the loading toast that GetSupplyDataCallback dismisses in both outcomes.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils.getInstance(this).get("https://supplier.example/supplier/userBase/currentUser",
                new LoginCodeActivity.GetSupplyDataCallback(), true);
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its on-window bounds.
     * For example, a field at left 40, top 300, width 600 and height 100 covers 40–640 by 300–400,
     * so (100, 350) gives false and (100, 500) gives true. The comparisons are strict, so a touch
     * exactly on an edge counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial press is checked, so a drag that started inside the field does not
        // close the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        // The event is always passed on, so the touched view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(event);
    }
    // 隐藏键盘
    private void hideKeyboard(IBinder token) {
        // A null token, such as from a detached view, is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity and finishes this screen, then the key event still goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

}
