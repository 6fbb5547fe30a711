/*
 * Runs the SMS-code registration screen. Two inputs gate a register button, a send-code button
 * requests an SMS code, and pressing register checks the phone number and code with the server.
 * onClick sends taps to register, to the support-dial dialog or to the code request. register
 * validates locally and calls hasCode, whose HasCodeCallBack either offers SMS login for a number
 * that already exists, reports a wrong code or opens RegisterActivity. bindWechat exchanges phone
 * and code for a token and copies the returned profile into ShareUtils before opening
 * MainActivity.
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

import com.elrevex.smb.newengineer.Bean.LoginReturn;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCircleView;
import com.elrevex.smb.newengineer.View.InputEditText;
import com.elrevex.smb.newengineer.View.ValidePhoneView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.InputCheck;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.PackageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.google.gson.Gson;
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
 * 普通注册界面,验证码
 */
public class RegisterActivity2 extends AbsBaseActivity {

    // 注册提示
    public static String REGIST_TIP = "点击注册代表您已同意<font color=\"#0076ff\"><u>《神行工程师服务条款》</u></font>";
    // 注册按钮
    private BottomCircleView login;

    /**
     * Phone input, read by the watchers, the code request, register, the callback's field
     * initialisers and onPause.
     */
    InputEditText phoneEdit;
    InputEditText phoneCodeEdit;
    /**
     * Launch extra "activity". When it equals "scan" the code request sends the register_engineer
     * type, otherwise the register type. It stays null when the intent has no extras.
     */
    private String activityx;
    /**
     * Floating support icon; tapping it opens the dial confirmation dialog.
     */
    private ImageView menu_flow;

    /**
     * This field and enterpriseMark are read from the launch extras in initDatas and stay null
     * when absent.
     */
    private String departmentId;
    private String enterpriseMark;

    @Override
    protected int setLayout() {
        return R.layout.activity_resgiter;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView textClause = (TextView) byView(R.id.textClause);
        // Html.fromHtml turns the font and u tags in REGIST_TIP into colored, underlined styled
        // text.
        textClause.setText(Html.fromHtml(REGIST_TIP));
        textClause.setOnClickListener(this);
        login = (BottomCircleView) byView(R.id.activity_resgiter_btn);
        login.setOnClickListener(this);
        phoneEdit = (InputEditText) byView(R.id.phoneEdit);
        phoneCodeEdit = (InputEditText) byView(R.id.phoneCodeEdit);
        // 数字兼容性适配.
        phoneEdit.setNum();
        menu_flow = (ImageView) byView(R.id.menu_flow);
        menu_flow.setBackground(getResources().getDrawable(R.mipmap.kf_icon));
        menu_flow.setOnClickListener(this);  //客服电话
        // The send-code view is the field declared near the end of the class.
        sendCode = (ValidePhoneView) byView(R.id.sendCode);
        sendCode.setOnClickListener(this);

        // The button starts disabled because both inputs are empty when the screen opens. The two
        // watchers below are the only code here that changes it.
        login.setClickAble(false);

        phoneEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when both inputs hold text; for example, a typed
                // phone with an empty code keeps it disabled. Each watcher runs the same check, so
                // editing either field re-evaluates the pair.
                if (!TextUtils.isEmpty(phoneEdit.getEditString()) &&
                        !TextUtils.isEmpty(phoneCodeEdit.getEditString())) {
                    login.setClickAble(true);
                } else {
                    login.setClickAble(false);
                }
            }
        });

        phoneCodeEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the phone watcher, evaluated after every change to the code input.
                if (!TextUtils.isEmpty(phoneEdit.getEditString()) &&
                        !TextUtils.isEmpty(phoneCodeEdit.getEditString())) {
                    login.setClickAble(true);
                } else {
                    login.setClickAble(false);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        setTabTitleText(R.string.register);
        setTabBackVisible(true);

        // When the launching intent carries no bundle, activityx, departmentId and enterpriseMark
        // all remain null.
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
     * 拨打客服电话
     */
    public void callExpPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_resgiter_btn:
                // register does nothing unless the button is in its enabled state.
                this.register();
                break;
            case R.id.menu_flow:
                // The negative button only dismisses. The positive button dismisses and then hands
                // the same number to callExpPhone.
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
                //检查网络是否连接
                boolean isConnection = NetUtils.isOpenNetwork(RegisterActivity2.this);
                if (isConnection) {
                    // An SMS request is sent only for a number that InputCheck accepts.
                    boolean result = InputCheck.checkPhoneNumber(RegisterActivity2.this, phoneEdit.getEditString());
                    if (result) {
                        // Both branches target the same endpoint and differ only in the type
                        // string passed to sendPhoneMessage. activityx is null-checked before
                        // equals, so a missing extra falls into the register branch.
                        if (activityx != null && activityx.equals("scan")) {
                            //获取验证码
                            sendCode.setEditPhone(phoneEdit);
                            // setEditPhone and setUrl are called before sendPhoneMessage, so the
                            // view has the input and the endpoint when it sends.
                            sendCode.setUrl("https://boss.example/supplier/userRegister/sendSmsCode");
                            sendCode.sendPhoneMessage("register_engineer");


                        } else {
                            //获取验证码
                            sendCode.setEditPhone(phoneEdit);
                            sendCode.setUrl("https://boss.example/supplier/userRegister/sendSmsCode");
                            sendCode.sendPhoneMessage("register");
                        }
                    }
                } else {
                    // This toast is shown instead of any request when NetUtils reports no open
                    // network.
                    ToastUtils.showToastNet2(RegisterActivity2.this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 注册
     */
    private void register() {
        // This guard mirrors the watchers: with either input empty the button reports not
        // clickable and the tap is ignored.
        if (login.getClickAble()) {
            String phone = phoneEdit.getEditString();
            String code = phoneCodeEdit.getEditString();

            // The format check runs only here, not in the watchers. An ill-formed number still
            // enables the button and is rejected on tap with a centered toast.
            if (!Utils.isPhoneLegal(phone)) {
                ToastUtils.setCenter(this, "手机号码格式不对");
                return;
            }

            // Prevents a verification request with an empty code if register runs while the code
            // input is empty.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.setCenter(this, "验证码不能为空");
                return;
            }
            //检查验证码是否正确
            hasCode(phone, code);
        }
    }

    /**
     * 判断验证码是否正确
     */
    private void hasCode(final String phone, final String phoneCode) {
        // The loading toast stays until HasCodeCallBack dismisses it in onSuccess or onFailure.
        ToastUtils.showLoadingToast(this);
        // The body sends mobile and smsCode from the inputs, with userType fixed to PERSONAL.
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("mobile", phone);
        requestParams.put("smsCode", phoneCode);
        requestParams.put("userType", "PERSONAL");

        JSONObject jsonObject = new JSONObject(requestParams);

        // A new HasCodeCallBack is built here, so its phone and phoneCode fields capture the input
        // values at this moment.
        OkHttpUtils.getInstance(RegisterActivity2.this).postTokenType("https://boss.example/supplier/userRegister/checkSmsCode", requestParams, new HasCodeCallBack(), false);
    }

    /**
     * Exchanges phone and SMS code for a login token with a GET request. On a success result the
     * reply's profile is written to ShareUtils and MainActivity replaces this screen.
     */
    private void bindWechat(String phone, String code) {
        ToastUtils.showLoadingToast(this);
        GetBuilder getBuilder;
        // A stored unionid decides which request is built. Both branches send the same phone,
        // code, channel "0" and app version name, and only the first adds unionid.
        String unionid = ShareUtils.getString(this, Global.UNIONID, null);
        if (!TextUtils.isEmpty(unionid)) {
            getBuilder = com.zhy.http.okhttp.OkHttpUtils.get().url("https://boss.example/supplier/oauth/token")
                    .addParams(Global.PHONENUMBER, phone)
                    .addParams("code", code)
                    .addParams("channel", "0")
                    .addParams("unionid", unionid)
                    .addParams("version", PackageUtils.getVersionName(this));
        } else {
            getBuilder = com.zhy.http.okhttp.OkHttpUtils.get().url("https://boss.example/supplier/oauth/token")
                    .addParams(Global.PHONENUMBER, phone)
                    .addParams("code", code)
                    .addParams("channel", "0")
                    .addParams("version", PackageUtils.getVersionName(this));
        }
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

                AllApplication.netWorkErrorTips(e.getMessage(), activity);
            }

            @Override
            public void onResponse(String response, int id) {

                // Dismissed before parsing, so the toast also disappears when the JSON is
                // malformed and the catch runs.
                ToastUtils.dismissLoadingToast();

                try {
                    JSONObject registerObject = new JSONObject(response);
                    String result = registerObject.optString(Global.RESULT);
                    // Only a result equal to Global.SUCCESS counts as a login. The body is itself
                    // a JSON string holding zx and yx objects, each parsed with Gson.
                    if (result != null && result.equals(Global.SUCCESS)) {
                        String body = registerObject.optString(Global.BODY);
                        JSONObject json = new JSONObject(body);
                        String zx_json = json.optString("zx");
                        String yx_json = json.optString("yx");
                        Gson gson = new Gson();
                        LoginReturn.zx zx = gson.fromJson(zx_json, LoginReturn.zx.class);
                        LoginReturn.yx yx = gson.fromJson(yx_json, LoginReturn.yx.class);

                        // The user id from yx is stored only when yx and its id are both present.
                        if (yx != null && yx.getId() != null) {
                            GetUserIdUtil.setUserId(RegisterActivity2.this, yx.getId());
                        }
                        // isRealname "1" sets the real-name flag true, any other non-null value
                        // sets it false, and null leaves it untouched.
                        if (zx.getIsRealname() != null) {
                            if (zx.getIsRealname().equals("1")) {
                                //认证通过
                                GetUserIdUtil.setRealName(RegisterActivity2.this, true);
                            } else {
                                GetUserIdUtil.setRealName(RegisterActivity2.this, false);
                            }
                        }
                        // Engineer type "2" or "4" sets the flag and also stores the raw type. Any
                        // other value, or null, sets the flag false and stores no type.
                        if (zx.getEngineerType() != null && (zx.getEngineerType().equals("2") || zx.getEngineerType().equals("4"))) {
                            GetUserIdUtil.setEngineerType(RegisterActivity2.this, true);
                            ShareUtils.setString(RegisterActivity2.this, Global.ENGINEERTYPE, zx.getEngineerType());
                        } else {
                            GetUserIdUtil.setEngineerType(RegisterActivity2.this, false);
                        }

                        String access_token = zx.getAccess_token();
                        String userId = zx.getUserId();

                        // Each profile value below is written only when non-null; a missing field
                        // leaves its key unwritten.
                        if (access_token != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.ACCESS_TOKEN, access_token);
                        }
                        if (userId != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.USER_ID, userId);
                        }
                        if (zx.getPhonenumber() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.PHONENUMBER, zx.getPhonenumber());
                        }
                        if (zx.getEMail() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.EMAIL, zx.getEMail());
                        }
                        if (zx.getFullName() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.FULLNAME, zx.getFullName());
                        }
                        if (zx.getIsRealname() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.IS_REAL_NAME, zx.getIsRealname());
                        }
                        ShareUtils.setString(RegisterActivity2.this, Global.ISREALNAME, zx.getIsRealname());
                        if (zx.getIdNumber() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.ID_NUMBER, zx.getIdNumber());
                        }
                        if (zx.getIdCardPicture() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.ID_CARD_PICTURE, zx.getIdCardPicture());
                        }
                        if (zx.getHeadPortrait() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.HEADPORTRAIT, zx.getHeadPortrait());
                        }
                        if (zx.getSex() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.SEX, zx.getSex());
                        }
                        if (zx.getWorkLife() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.WORKLIFE, zx.getWorkLife());
                        }
                        if (zx.getGraduatedSchool() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.GRADUATEDSCHOOL, zx.getGraduatedSchool());
                        }
                        if (zx.getDiscipline() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.DISCIPLINE, zx.getDiscipline());
                        }
                        if (zx.getEducation() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.EDUCATION, zx.getEducation());
                        }
                        if (zx.getGraduateTime() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.GRADUATETIME, zx.getGraduateTime());
                        }
                        if (zx.getIntroduction() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.INTRODUCTION, zx.getIntroduction());
                        }
                        if (zx.getValidperiod() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.VALIDPERIOD, zx.getValidperiod());
                        }
                        if (zx.getAcount() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.ACOUNT, zx.getAcount());
                        }
                        if (zx.getHxPassword() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.HXPASSWORD, zx.getHxPassword());
                        }
                        if (zx.getNickName() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.NICKNAME, zx.getNickName());
                        }
                        if (zx.getIsBindWechatAccount() != null) {
                            ShareUtils.setString(RegisterActivity2.this, "isBindWechatAccount", zx.getIsBindWechatAccount());
                        }
                        // Only the list size is stored, as a string, and only when the list is
                        // non-empty. Three regions store "3"; an empty list writes nothing.
                        if (zx.getOrderRegion() != null && zx.getOrderRegion().size() > 0) {
                            ShareUtils.setString(RegisterActivity2.this, Global.ORDERTEGION, "" + zx.getOrderRegion().size());
                        }
                        //接口返回接单领域
                        if (zx.getDomainNameList() != null && zx.getDomainNameList().size() > 0) {
                            // Same size-only rule as the order regions; for example, two domains
                            // store "2".
                            ShareUtils.setString(RegisterActivity2.this, Global.DOMAINNAMELIST, "" + zx.getDomainNameList().size());
                        }
                        if (zx.getBusinessLicenceAuditStatus() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.BUSINESSLICENCEAUDITSTATUS, zx.getBusinessLicenceAuditStatus());
                        }
                        if (zx.getDepartmentId() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.DEPARTMENTID, zx.getDepartmentId());
                        }
                        if (zx.getEmployeeId() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.EMPLOYEEID, zx.getEmployeeId());
                        }
                        if (zx.getEnterpriseMark() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.ENTERPRISEMARK, zx.getEnterpriseMark());
                        }
                        if (zx.getEnterpriseName() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.ENTERPRISENAME, zx.getEnterpriseName());
                        }
                        if (zx.getEstablishmentDate() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.ESTABLISHMENTDATE, zx.getEstablishmentDate());
                        }
                        if (zx.getLoginName() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.LOGIN_NAME, zx.getLoginName());
                        }
                        if (zx.getRole() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.ROLE, zx.getRole());
                        }
                        if (zx.getStaffNum() != null) {
                            // The staff number is stored under the literal key "staffname", not a
                            // Global constant.
                            ShareUtils.setString(RegisterActivity2.this, "staffname", zx.getStaffNum());
                        }
                        //认证
                        if (zx.getTaxRegistrationAuditStatus() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.TAXREGISTRATIONAUDITSTATUS, zx.getTaxRegistrationAuditStatus());
                        }
                        if (zx.getTaxpayerAuditStatus() != null) {
                            ShareUtils.setString(RegisterActivity2.this, Global.TAXPAYERAUDITSTATUS, zx.getTaxpayerAuditStatus());
                        }

                        // finish after goTo removes this screen, so pressing back from
                        // MainActivity does not return to registration.
                        goTo(RegisterActivity2.this, MainActivity.class);
                        finish();
                    } else if (registerObject.optString(Global.MESSAGE) != null) {
                        ToastUtils.set(RegisterActivity2.this, registerObject.optString(Global.MESSAGE));
                    }

                } catch (JSONException e) {
                    // A malformed reply or body only prints the stack trace. No message is shown
                    // and the user stays on this screen.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Handles the checkSmsCode reply. Its phone and phoneCode fields are read once, when hasCode
     * constructs the callback, so later edits to the inputs do not change what the login dialog
     * passes on.
     */
    private class HasCodeCallBack implements FSSCallbackListener<Object> {
        String phone = phoneEdit.getEditString();
        String phoneCode = phoneCodeEdit.getEditString();

        @Override
        public void onSuccess(Object data) {
            String jsonStr = data.toString();

            ToastUtils.dismissLoadingToast();

            SupplyBean supplyBeans;

            // FastJsonUtils maps the reply text onto SupplyBean, whose success flag, msg and data
            // drive the branches below.
            supplyBeans = FastJsonUtils.jsonToClass(jsonStr.toString(), SupplyBean.class);

            boolean success = supplyBeans.isSuccess();
            String msg = supplyBeans.getMsg();
            String mData = supplyBeans.getData();

            if (success) {
                // Within a success reply, data carries the outcome: MOBILE_EXISTED offers login,
                // INVALID_SMS_CODE reports a wrong code, and anything else, including empty,
                // continues registration. The isEmpty checks keep equals off a null data value.
                if (!TextUtils.isEmpty(mData) && mData.equals("MOBILE_EXISTED")) {
                    DialogUtils.setAlertDialog(RegisterActivity2.this, null, "该手机号码已注册，请直接登录。", null, null, "登录", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The login button passes the captured phone and code to smsLogin
                            // before closing the dialog.
                            smsLogin(phone, phoneCode);
                            LogUtils.logAllLog("TAG", "需要修改");
                            dialog.dismiss();
                        }
                    });

                } else if (!TextUtils.isEmpty(mData) && mData.equals("INVALID_SMS_CODE")) {
                    ToastUtils.showDialogToast(RegisterActivity2.this, "验证码错误");//错误信息

                } else {
                    // RegisterActivity is started with "from" set to RegisterActivity2. This
                    // activity is not finished, so it stays beneath the new screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "RegisterActivity2");
                    goTo(RegisterActivity2.this, RegisterActivity.class, bundle);
                }
            } else {
                // A failed check shows the server's msg in a dialog toast.
                ToastUtils.showDialogToast(RegisterActivity2.this, msg);
            }

        }

        @Override
        public void onFailure(String e) {
            // On failure the callback only removes the loading toast; the inputs keep their text
            // for another attempt.
            ToastUtils.dismissLoadingToast();
        }
    }

    // 获取验证码按钮
    private ValidePhoneView sendCode;


    @Override
    protected void onPause() {//保存相应的值
        super.onPause();
        // Runs each time the screen leaves the foreground and stores the current phone and code
        // under two fixed keys.
        ShareUtils.setString(this, "short_register_phone_number", phoneEdit.getEditString());
        ShareUtils.setString(this, "short_register_check_number", phoneCodeEdit.getEditString());
    }
}
