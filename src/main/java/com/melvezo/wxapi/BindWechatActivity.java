/*
 * Runs the screen where a user links a WeChat account to a phone number by entering the number and
 * an SMS code. Submitting sends the number and code to a check endpoint; HasCodeCallBack reads the
 * reply and either binds the stored WeChat unionid to the existing mobile
 * (pwchangeBindwechatSupply, then BindWechatJkSupplyCallBack), reports a wrong code, or opens
 * registration. The field name is the shared state: the submit click fills it, and later steps
 * read it instead of re-reading the input. bindWechat sends a GET login request and copies the
 * returned profile into ShareUtils preferences before opening MainActivity.
 */
package com.melvezo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.LoginReturn;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCircleView;
import com.elrevex.smb.newengineer.View.InputEditText;
import com.elrevex.smb.newengineer.View.ValidePhoneView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.FindPasswordActivity;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.RegisterActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.InputCheck;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.PackageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定微信页
 */
public class BindWechatActivity extends AbsBaseActivity {

    private EditText phoneEt;
    private InputEditText passwordEt;
    private ValidePhoneView sendCode;
    /**
     * Phone number captured on submit; pwchangeBindwechatSupply, bindWechat's URL choice and the
     * bind callback's follow-up login all read it, so they depend on a submit click having set it
     * first.
     */
    private String name;
    @Override
    protected int setLayout() {
        return R.layout.activity_bind_wechat;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("绑定手机号");
        setTabBackVisible(true);

        phoneEt = (EditText) byView(R.id.activity_bind_wechat_phoneNum);
        passwordEt = (InputEditText) byView(R.id.activity_bind_wechat_password);
        BottomCircleView commitBtn = (BottomCircleView) byView(R.id.activity_bind_wechat_commitBtn);
        TextView registerTv = (TextView) byView(R.id.activity_bind_wechat_register);
        TextView secretTv = (TextView) byView(R.id.activity_bind_wechat_secret);
        commitBtn.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        secretTv.setOnClickListener(this);

        // The send-code view is kept in a field because onClick later hands it the phone input and
        // request URL before it sends.
        sendCode = (ValidePhoneView) byView(R.id.sendCode);
        sendCode.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.activity_bind_wechat_commitBtn:
                String key = "CHANGEME";
                String encryptPw = DESCoderUtil.encrypt(passwordEt.getEditString().toString(), key);
                // Stored in the field so the async callbacks can reuse the exact number that was
                // submitted.
                name = phoneEt.getText().toString();
                // Each empty check shows a toast and returns before any request is made.
                if (TextUtils.isEmpty(name)){
                    ToastUtils.set(this, "请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(passwordEt.getEditString().toString())){
                    ToastUtils.set(this, "请输入验证码");
                    return;
                }
                // Sends the raw code text from the second input, so its value reaches the server
                // exactly as typed.
                hasCode(name, passwordEt.getEditString().toString());
                break;
            case R.id.activity_bind_wechat_register:
                // Marks where the register screen was opened from with the "from" extra;
                // HasCodeCallBack starts the same screen with the same extra.
                Bundle bundle = new Bundle();
                bundle.putString("from", "ForgetpwActivity2");
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.activity_bind_wechat_secret:
                goTo(this, FindPasswordActivity.class);
                break;
            case R.id.sendCode:
                // Without a network only a toast is shown; with a network the phone number must
                // still pass InputCheck before a code is sent.
                Boolean isOpenNetwork = NetUtils.isOpenNetwork(this);
                if (isOpenNetwork){
                    boolean b = InputCheck.checkPhoneNumber(this, phoneEt.getText().toString());
                    if (b){
                        // The view is given the phone input and the send-code URL before
                        // sendPhoneMessage runs, with "register" passed as its message type.
                        sendCode.setEditPhone(phoneEt);
                        sendCode.setUrl("https://supplier.example/supplier/userRegister/sendSmsCode");
                        sendCode.sendPhoneMessage("register");
                    }
                }else{
                    ToastUtils.showToastNet2(this);
                }
                break;
        }
    }

    /**
     * 校验验证码
     */
    private class HasCodeCallBack implements FSSCallbackListener<Object>{
        /**
         * Handles the code-check reply: dismisses the loading toast, parses it into SupplyBean and
         * branches on isSuccess and the data string.
         */
        @Override
        public void onSuccess(Object result) {
            String s = result.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//...验证码微信绑定手机号 response："+ s);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(s, SupplyBean.class);
            String err_msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            boolean success = supplyBean.isSuccess();
            if (success){
                // A known mobile starts the bind request; the null check keeps equals from running
                // on a missing data value.
                if (data != null && data.equals("MOBILE_EXISTED")){
                    pwchangeBindwechatSupply();

                }else{
                    // With data null or empty, TextUtils.isEmpty is true and this test fails, so a
                    // successful reply without data falls through to registration.
                    if (!TextUtils.isEmpty(data) && data.equals("INVALID_SMS_CODE")){
                        ToastUtils.showDialogToast(BindWechatActivity.this, "验证码错误");
                    }else{
                        // Any other successful data value, e.g. an empty one, opens
                        // RegisterActivity for a result with request code 100.
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "ForgetpwActivity2");
                        Intent intent = new Intent(BindWechatActivity.this, RegisterActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                    }

                }
            }else{
                // When isSuccess is false, the server's msg is shown in a dialog.
                ToastUtils.showDialogToast(BindWechatActivity.this, err_msg);
            }
        }

        /**
         * A failed request dismisses the loading toast and only logs the error; the user sees no
         * message.
         */
        @Override
        public void onFailure(String err_msg) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//...验证码微信绑定手机号 response："+ err_msg);
        }
    }


    /**
     * 微信绑定手机号
     */
    private class BindWechatJkSupplyCallBack implements FSSCallbackListener<Object>{

        /**
         * Handles the bind reply; on success it starts an SMS login with the saved name and the
         * code still in the input field.
         */
        @Override
        public void onSuccess(Object result) {
            String s = result.toString();
            LogUtils.MyALLLogE("//....绑定微信：" + s);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(s, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String err_msg = supplyBean.getMsg();
            if (success){
                smsLogin(name, passwordEt.getEditString().toString());
            }else{
                ToastUtils.showDialogToast(BindWechatActivity.this, err_msg);
            }
        }

        /**
         * A failed bind request is only logged; no toast or dialog is shown here.
         */
        @Override
        public void onFailure(String err) {
            LogUtils.MyALLLogE("//....绑定微信报错。。onFailure：" + err);
        }
    }

    /**
     * mobile 验证码号码
     * smsCode 验证码
     * @param mobilePhone
     * @param verificationCode
     */
    private void hasCode(final String mobilePhone, String verificationCode) {
        // Shows the loading toast that HasCodeCallBack dismisses, then posts the code check
        // through the project's OkHttpUtils wrapper.
        ToastUtils.showLoadingToast(BindWechatActivity.this);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobilePhone);
        params.put("smsCode", verificationCode);
        // The user type is fixed at PERSONAL for every check.
        params.put("userType", "PERSONAL");
        OkHttpUtils.getInstance(BindWechatActivity.this)
                .postTokenType("https://supplier.example/supplier/userRegister/checkSmsCode", params, new HasCodeCallBack(), false);
    }

    /**
     * 微信绑定手机号后登录
     * phonenumber / loginName  账号
     * code 验证码
     * unionid 微信unionid
     * @param phone
     * @param password
     */
    private void bindWechat(final String phone, final String password) {
        // Picks the endpoint and account parameter name from the field name, not the phone
        // argument; they match only if name was set by a submit click.
        String bindUrl = null;
        String accountType = null;
        ToastUtils.showLoadingToast(BindWechatActivity.this);
        // A legal phone number logs in through the supplier token URL with the PHONENUMBER key;
        // anything else uses the enterprise engineer login with the LOGIN_NAME key.
        if (Utils.isPhoneLegal(name)){
            bindUrl = "https://supplier.example/supplier/oauth/token";
            accountType = Global.PHONENUMBER;
        }else{
            bindUrl = "https://enterprise.example/api/enterprise/engineerLogin";
            accountType = Global.LOGIN_NAME;
        }

        // Reads the WeChat unionid saved earlier; with none stored, the request is built the same
        // way but without the unionid parameter.
        String unionId = ShareUtils.getString(this, Global.UNIONID, null) ;
        GetBuilder builder = null;
        if (!TextUtils.isEmpty(unionId)){
            builder = com.zhy.http.okhttp.OkHttpUtils.get()
                    .url(bindUrl)
                    .addParams(accountType, phone)
                    .addParams("code", password)
                    .addParams("channel", "0")
                    .addParams("unionid", unionId)
                    .addParams("version", PackageUtils.getVersionName(this));
        }else{
            builder = com.zhy.http.okhttp.OkHttpUtils.get()
                    .url(bindUrl)
                    .addParams(accountType, phone)
                    .addParams("code", password)
                    .addParams("channel", "0")
                    .addParams("version", PackageUtils.getVersionName(this));
        }
        // Runs the GET request through the zhy OkHttp client; its callbacks come back through
        // StringCallback.
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the exception message goes to
                        // AllApplication.netWorkErrorTips.
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // The response is treated as JSON: a RESULT field equal to Global.SUCCESS
                        // means login succeeded, and any other value goes to the message branch.
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject optString = new JSONObject(response);
                            // optString gives an empty string for a missing key, so a reply
                            // without RESULT takes the error branch instead of throwing.
                            String result = optString.optString(Global.RESULT);
                            if (result.equals(Global.SUCCESS)) {
                                String body = optString.optString(Global.BODY);
                                JSONObject bodyJson = new JSONObject(body);
                                // The body holds two nested JSON strings, zx with the profile and
                                // token and yx whose id becomes the user id.
                                String zxString = bodyJson.optString("zx");
                                String yxString = bodyJson.optString("yx");

                                Gson gson = new Gson();
                                // Gson turns each nested string into its LoginReturn inner class.
                                LoginReturn.zx zxGjl = gson.fromJson(zxString, LoginReturn.zx.class);
                                LoginReturn.yx yxGjl = gson.fromJson(yxString, LoginReturn.yx.class);

                                // The yx user id is saved only when both the object and its id are
                                // present.
                                if (yxGjl != null && yxGjl.getId() != null) {
                                    GetUserIdUtil.setUserId(BindWechatActivity.this, yxGjl.getId());
                                }
                                // Real-name status "1" saves true; any other non-null value saves
                                // false, and null leaves the stored flag as it was.
                                if (zxGjl.getIsRealname() != null) {
                                    if (zxGjl.getIsRealname().equals("1")) {
                                        GetUserIdUtil.setRealName(BindWechatActivity.this, true);
                                    } else {
                                        GetUserIdUtil.setRealName(BindWechatActivity.this, false);
                                    }
                                }
                                // Engineer type "2" or "4" sets the flag to true and also stores
                                // the raw type; any other value, or null, only sets it to false.
                                if (zxGjl.getEngineerType() != null
                                        && (zxGjl.getEngineerType().equals("2") || zxGjl.getEngineerType().equals("4"))) {
                                    GetUserIdUtil.setEngineerType(BindWechatActivity.this, true);
                                    ShareUtils.setString(BindWechatActivity.this, Global.ENGINEERTYPE, zxGjl.getEngineerType());
                                } else {
                                    GetUserIdUtil.setEngineerType(BindWechatActivity.this, false);
                                }


                                // Each profile field below is copied into ShareUtils only when it
                                // is non-null, so a missing field keeps the value already stored.
                                String access_token = zxGjl.getAccess_token();
                                String userId = zxGjl.getUserId();

                                if (access_token != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.ACCESS_TOKEN, access_token);
                                }
                                if (userId != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.USER_ID, userId);
                                }
                                if (zxGjl.getPhonenumber() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.PHONENUMBER, zxGjl.getPhonenumber());
                                }
                                if (zxGjl.getEMail() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.EMAIL, zxGjl.getEMail());
                                }
                                if (zxGjl.getFullName() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.FULLNAME, zxGjl.getFullName());
                                }
                                if (zxGjl.getIsRealname() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.IS_REAL_NAME, zxGjl.getIsRealname());
                                }
                                // Written without a null check, unlike the IS_REAL_NAME copy
                                // above.
                                ShareUtils.setString(BindWechatActivity.this, Global.ISREALNAME, zxGjl.getIsRealname());
                                if (zxGjl.getIdNumber() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.ID_NUMBER, zxGjl.getIdNumber());
                                }
                                if (zxGjl.getIdCardPicture() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.ID_CARD_PICTURE, zxGjl.getIdCardPicture());
                                }
                                if (zxGjl.getHeadPortrait() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.HEADPORTRAIT, zxGjl.getHeadPortrait());
                                }

                                if (zxGjl.getSex() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.SEX, zxGjl.getSex());
                                }

                                if (zxGjl.getWorkLife() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.WORKLIFE, zxGjl.getWorkLife());
                                }
                                if (zxGjl.getGraduatedSchool() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.GRADUATEDSCHOOL, zxGjl.getGraduatedSchool());
                                }
                                if (zxGjl.getDiscipline() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.DISCIPLINE, zxGjl.getDiscipline());
                                }
                                if (zxGjl.getEducation() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.EDUCATION, zxGjl.getEducation());
                                }
                                if (zxGjl.getGraduateTime() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.GRADUATETIME, zxGjl.getGraduateTime());
                                }
                                if (zxGjl.getIntroduction() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.INTRODUCTION, zxGjl.getIntroduction());
                                }
                                if (zxGjl.getValidperiod() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.VALIDPERIOD, zxGjl.getValidperiod());
                                }
                                if (zxGjl.getAcount() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.ACOUNT, zxGjl.getAcount());
                                }
                                if (zxGjl.getHxPassword() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.HXPASSWORD, zxGjl.getHxPassword());
                                }
                                if (zxGjl.getNickName() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.NICKNAME, zxGjl.getNickName());
                                }
                                if (zxGjl.getIsBindWechatAccount() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, "isBindWechatAccount", zxGjl.getIsBindWechatAccount());
                                }
                                // Only the list size is stored, as text: three order regions save
                                // "3"; an empty or null list leaves the stored value as it was.
                                if (zxGjl.getOrderRegion() != null && zxGjl.getOrderRegion().size() > 0) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.ORDERTEGION, zxGjl.getOrderRegion().size () + "");
                                }
                                if (zxGjl.getDomainNameList() != null && zxGjl.getDomainNameList().size() > 0) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.DOMAINNAMELIST, zxGjl.getDomainNameList().size() + "");
                                }

                                if (zxGjl.getBusinessLicenceAuditStatus() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.BUSINESSLICENCEAUDITSTATUS, zxGjl.getBusinessLicenceAuditStatus());
                                }
                                if (zxGjl.getDepartmentId() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.DEPARTMENTID, zxGjl.getDepartmentId());
                                }
                                if (zxGjl.getEmployeeId() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.EMPLOYEEID, zxGjl.getEmployeeId());
                                }
                                if (zxGjl.getEnterpriseMark() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.ENTERPRISEMARK, zxGjl.getEnterpriseMark());
                                }
                                if (zxGjl.getEnterpriseName() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.ENTERPRISENAME, zxGjl.getEnterpriseName());
                                }
                                if (zxGjl.getEstablishmentDate() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.ESTABLISHMENTDATE, zxGjl.getEstablishmentDate());
                                }
                                if (zxGjl.getLoginName() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.LOGIN_NAME, zxGjl.getLoginName());
                                }
                                if (zxGjl.getRole() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.ROLE, zxGjl.getRole());
                                }
                                if (zxGjl.getStaffNum() != null) {
                                    // The staff number is stored under the literal key
                                    // "staffname", not a Global constant.
                                    ShareUtils.setString(BindWechatActivity.this, "staffname", zxGjl.getStaffNum());
                                }
                                if (zxGjl.getTaxRegistrationAuditStatus() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.TAXREGISTRATIONAUDITSTATUS, zxGjl.getTaxRegistrationAuditStatus());
                                }
                                if (zxGjl.getTaxpayerAuditStatus() != null) {
                                    ShareUtils.setString(BindWechatActivity.this, Global.TAXPAYERAUDITSTATUS, zxGjl.getTaxpayerAuditStatus());
                                }

                                // After all fields are saved, MainActivity opens and this screen
                                // finishes, so back does not return here.
                                goTo(BindWechatActivity.this, MainActivity.class);
                                finish();
                            } else {
                                // On a non-success result the server MESSAGE is shown as a toast.
                                String err_msg = optString.optString(Global.MESSAGE);
                                if (err_msg != null) {
                                    ToastUtils.set(BindWechatActivity.this, err_msg);
                                }
                            }
                        } catch (JSONException e) {
                            // A JSON parse failure is only printed; the loading toast was already
                            // dismissed at the top of onResponse.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        // Saves the current phone and code text on every pause under the short_register keys.
        super.onPause();
        ShareUtils.setString(this, "short_register_phone_number", phoneEt.getText().toString());
        ShareUtils.setString(this, "short_register_check_number", passwordEt.getEditString());
    }

    /**
     * credentialKey  微信unionid
     * mobile  手机号
     * type  类型  固定 WECHAT
     * userType  固定 PERSONAL
     */
    private void pwchangeBindwechatSupply() {
        // Binds the saved unionid to the submitted mobile as a WECHAT credential for a PERSONAL
        // user.
        String unionId = ShareUtils.getString(this, Global.UNIONID, null);

        Map<String, Object> params = new HashMap<>();
        params.put("credentialKey", unionId);
        params.put("type", "WECHAT");
        // Uses the name field set on submit, not a fresh read of the phone input.
        params.put("mobile", name);
        params.put("userType", "PERSONAL");
        // The reply goes to BindWechatJkSupplyCallBack, which logs in with SMS only when isSuccess
        // is true.
        OkHttpUtils.getInstance(BindWechatActivity.this)
                .postTokenType("https://supplier.example/supplier/userRegister/bindSecretKey", params, new BindWechatJkSupplyCallBack(), false);
    }
}
