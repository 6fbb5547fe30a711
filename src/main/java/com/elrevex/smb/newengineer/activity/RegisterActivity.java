/*
 * Registration screen where the user sets and confirms a password, accepts the terms, and is
 * registered through one of two server endpoints. The submit button is enabled only while both
 * password fields are non-empty and the agreement box is checked. Two flags track this, shared by
 * the text watchers and the checkbox click handler. When the "activity" extra is "scan",
 * register() posts a JSON body to the enterprise endpoint and stores the returned login fields
 * itself; otherwise it posts a parameter map to the supplier endpoint, and RegisterCallBack
 * continues through setHttpSupplyGetToken. The terms text gains clickable links once NoteBookBiz
 * delivers their URLs through setResultNoteBook.
 */
package com.elrevex.smb.newengineer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.LoginReturn;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCircleView;
import com.elrevex.smb.newengineer.View.LoginEditText;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.achuanxin.SharedPreferencesUtils;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.PackageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.biz.NoteBookBiz;
import com.obravan.shenhangengineer.interfacelistener.NoteBookInterface;
import com.obravan.shenhangengineer.javabeen.NoteBookJB;
import com.obravan.shenhangengineer.javabeen.NoteBookStatusJB;
import com.obravan.shenhangengineer.util.CustomTagHandler;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NoteBookInterface so that NoteBookBiz.setNoteBook(this), called in initView, can hand
 * the terms link URLs back through setResultNoteBook.
 */
public class RegisterActivity extends AbsBaseActivity implements NoteBookInterface {

    private TextView tv_test;
    private TextView tv_test2;
    private BottomCircleView login;
    /**
     * Despite their names, phoneEdit holds the new password and phoneCodeEdit its confirmation;
     * register() reads the phone number from stored preferences instead.
     */
    LoginEditText phoneEdit, phoneCodeEdit;
    /**
     * tuijian's text is sent as "recommendMobile" only on the supplier path; the scan path never
     * reads it.
     */
    EditText tuijian;
    TextView tv_isRegister;
    private ImageView menu_flow;

    //记录输入框是否有值
    private boolean flagText = false;

    //记录checkBox按钮
    private boolean flagAgree = false;

    //底单位的登录账号，部门Id，企业Id
    private String enterpriseMark, departmentId;
    /**
     * Value of the "activity" intent extra; only the exact string "scan" sends register() down the
     * enterprise registration path.
     */
    private String activityx; //条码
    /**
     * These three link URLs stay null until setResultNoteBook runs, and they are used only to
     * build the agreement text.
     */
    private String twelve;  // 12分链接
    private String engineerHandbook; //手册链接
    private String engineer;  //工程师协议
    /**
     * Its checked state feeds flagAgree through onClick, and register() is only reached from the
     * button while it is checked.
     */
    private CheckBox checkbox_register;

    /**
     * Rendered through Html.fromHtml into the textClause view; tapping that view opens the clause
     * screen in onClick.
     */
    public static String REGIST_TIP =
            "点击注册并登录代表您已同意<font color=\"#0076ff\"><u>《神行工程师服务条款》</u></font>";


    /**
     * Receives the clickable-link agreement text built in setResultNoteBook, not in initView.
     */
    private TextView tv_agree_agreement;

    @Override
    protected int setLayout() {
        return R.layout.activity_resgiter2;
    }

    @Override
    protected void initView() {
        super.initView();

        TextView tv = (TextView) byView(R.id.textClause);
        tv.setText(Html.fromHtml(REGIST_TIP));
        tv.setOnClickListener(this);
        checkbox_register = (CheckBox) findViewById(R.id.checkbox_register);
        tv_agree_agreement = (TextView) findViewById(R.id.tv_agree_agreement);
        tv_test = (TextView) findViewById(R.id.tv_test);
        tv_test2 = (TextView) findViewById(R.id.tv_test2);
        checkbox_register.setOnClickListener(this);

        //获取注册手册链接
        NoteBookBiz.setNoteBook(RegisterActivity.this);

        // setClickAble on this view is the enabled state that the watchers toggle and that
        // register() checks again with getClickAble.
        login = (BottomCircleView) byView(R.id.activity_resgiter_btn);
        login.setOnClickListener(this);
        phoneEdit = (LoginEditText) byView(R.id.phoneEdit);
        tuijian = (EditText) byView(R.id.tuijian);
        tv_isRegister = (TextView) byView(R.id.tv_isRegister);
        phoneCodeEdit = (LoginEditText) byView(R.id.phoneCodeEdit);

        menu_flow = (ImageView) byView(R.id.menu_flow);
        menu_flow.setBackground(getResources().getDrawable(R.mipmap.kf_icon));
        menu_flow.setOnClickListener(this);


        // A non-empty value other than the two recognized sources hides the hint. An empty value
        // skips the whole block and leaves the hint at the visibility set in the layout.
        String from = getIntent().getExtras().getString("from");

        if (!TextUtils.isEmpty(from)) {
            if (from.equals("ForgetpwActivity2")) {
                tv_isRegister.setText("您还未注册，请设置密码，下次可直接登录。");
                tv_isRegister.setVisibility(View.VISIBLE);
            } else if (from.equals("LoginCodeActivity")) {
                tv_isRegister.setText("请设置密码，设置后下次可直接验证码登录。");
                tv_isRegister.setVisibility(View.VISIBLE);
            } else {
                tv_isRegister.setVisibility(View.GONE);
            }
        }


        //获取注册界面从验证码界面输入的内容
        ShareUtils.getString(this, "short_register_phone_number", "");
        ShareUtils.getString(this, "short_register_password", "");
        ShareUtils.getString(this, "short_register_check_number", "");

        // The button starts disabled. Only the two text watchers and the checkbox branch of
        // onClick can enable it again.
        login.setClickAble(false);

        //监听状态是否改变
        phoneEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // flagText is recomputed from both fields on every edit, so clearing either one
                // disables the button. For example, password "abc123" with an empty confirmation
                // gives flagText false and a disabled button even if the box is checked.
                if (!TextUtils.isEmpty(phoneEdit.getTextString()) && !TextUtils
                        .isEmpty(phoneCodeEdit.getTextString())) {
                    flagText = true;
                    if (flagText && flagAgree) {
                        login.setClickAble(true);
                    } else {
                        login.setClickAble(false);
                    }

                } else {
                    flagText = false;
                    login.setClickAble(false);
                }
            }
        });


        // Same rule as the first watcher, so the button state does not depend on which field was
        // typed in last.
        phoneCodeEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(phoneEdit.getTextString()) && !TextUtils
                        .isEmpty(phoneCodeEdit.getTextString())) {
                    flagText = true;
                    if (flagText && flagAgree) {
                        login.setClickAble(true);
                    } else {
                        login.setClickAble(false);
                    }
                } else {
                    flagText = false;
                    login.setClickAble(false);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        setTabTitleText("注册-设置密码");
        setTabBackVisible(true);
        // Both the intent and its bundle are null-checked here. A missing key leaves its field
        // null, and a null activityx selects the supplier path in register().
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
     * 联系客服电话
     *
     * @param phone
     */
    public void callExpPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user must still press
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.activity_resgiter_btn:
                // The button branch checks the checkbox again on its own and shows a hint toast
                // when it is unchecked, instead of calling register().
                if (checkbox_register.isChecked()) {
                    register();
                } else {
                    ToastUtils.showDialogToast(RegisterActivity.this, "请先阅读并同意协议");
                }

                break;
            case R.id.checkbox_register:
                // isChecked already reflects the new state when the click arrives. The button is
                // enabled only if flagText was set by the watchers, and unchecking always disables
                // it.
                if (checkbox_register.isChecked()) {
                    flagAgree = true;
                    if (flagText) {
                        login.setClickAble(true);
                    } else {
                        login.setClickAble(false);
                    }
                } else {
                    flagAgree = false;
                    login.setClickAble(false);
                }
                break;
            case R.id.menu_flow:
                // The negative button only dismisses; the positive one dismisses and then opens
                // the dialer with the same number through callExpPhone.
                DialogUtils.showDialog(RegisterActivity.this, "是否拨打客服电话？", "400-000-0000", "取消", "拨打", new DialogInterface.OnClickListener() {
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

            case R.id.textClause:
                // Opens the clause screen with the "webview_Tag" extra set to "register_protocal"
                // as it stands.
                Intent intent = new Intent(RegisterActivity.this, ShenmaClauseContentActivity.class);
                intent.putExtra("webview_Tag", "register_protocal");
                startActivity(intent);

                break;

            default:
                break;
        }
    }

    /**
     * 注册
     */

    private void register() {

        // The phone number and check number come from preferences with "" as the default, not from
        // this screen's fields. The password comes from phoneEdit and the recommend code from
        // tuijian.
        String phone = ShareUtils.getString(this, "short_register_phone_number", "");
        String pswd = phoneEdit.getTextString();
        String code = tuijian.getText().toString();
        String checkNumber = ShareUtils.getString(this, "short_register_check_number", "");
        // If the button is not marked clickable, nothing happens and no message is shown. This
        // covers a checked box with an empty field.
        if (login.getClickAble()) {

            // Length bounds are inclusive: 5 characters are rejected, 6 and 64 are accepted, and
            // 65 are rejected. Only then must the password exactly equal the confirmation field.
            if (pswd.length() < 6) {
                ToastUtils.setCenter(RegisterActivity.this, "密码至少为6位");
            } else if (pswd.length() > 64) {
                ToastUtils.setCenter(RegisterActivity.this, "密码不能大于64位");
            } else if (!pswd.equals(phoneCodeEdit.getTextString())) {
                ToastUtils.setCenter(RegisterActivity.this, "两次密码输入不一致，请重新输入！");
            } else {

                //判断网络是否连接
                Boolean isNetworkOpen = NetUtils.isOpenNetwork(this);

                // Both request paths send this base64 form from Utils.base64Encode rather than the
                // typed text.
                String base64Password = Utils.base64Encode(pswd);
                LogUtils.MyAllLogE("RegisterActivity 注册设置密码");

                if (isNetworkOpen) {
                    // The loading toast is shown before either request. It is dismissed in the
                    // enterprise onResponse, in setLoginData and in RegisterCallBack.onFailure.
                    ToastUtils.showLoadingToast(RegisterActivity.this);
                    // The null check runs first so a missing "activity" extra falls through to the
                    // supplier path instead of throwing.
                    if (activityx != null && activityx.equals("scan")) {
                        //底单位二维码扫描进入注册界面
                        Map map = new HashMap();
                        map.put("phonenumber", phone);
                        map.put("password", base64Password);
                        map.put("code", checkNumber);
                        map.put("loginName", enterpriseMark);
                        map.put("departmentId", departmentId);
                        map.put("fullName", "");
                        map.put("version", PackageUtils.getVersionName(RegisterActivity.this));

                        JSONObject jsonObject = new JSONObject(map);

                        OkHttpUtils
                                .postString()
                                .url("https://portal.example/api/enterprise/engineerRegister")
                                .content(jsonObject.toString())
                                .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Errors go to AllApplication.netWorkErrorTips with the exception
                                // message and this activity.
                                AllApplication.netWorkErrorTips(e.getMessage(), RegisterActivity.this.activity);
                            }

                            @Override
                            public void onResponse(String response, int id) {


                                // Dismissed before parsing, so the loading toast also goes away
                                // when the response is not valid JSON.
                                ToastUtils.dismissLoadingToast();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // optString yields "" for a missing key, so a response without
                                    // "result" takes the else branch. There it shows "message",
                                    // which may also be "".
                                    String result = jsonObject.optString("result");

                                    if (result.equals("success")) {

                                        //标志区分底单位进入注册界面（第二次登录时显示注册界面的标志）
                                        ShareUtils.setString(RegisterActivity.this, "ISRESGISTER", "true");
                                        //注册的返回信息
                                        com.google.gson.Gson gson = new Gson();
                                        // If "body" is missing, optString gives "" and Gson
                                        // returns null for empty input. The stores below are then
                                        // skipped, but the ISRESGISTER flag is already set and the
                                        // dialog still appears.
                                        LoginReturn loginReturn = gson.fromJson(jsonObject.optString("body"), LoginReturn.class);
                                        if (null != loginReturn) {
                                            // The first group writes these keys unconditionally,
                                            // and the null-guarded block below rewrites several of
                                            // them. The login name ends up under both LOGINNAME
                                            // and LOGIN_NAME.
                                            ShareUtils.setString(RegisterActivity.this, Global.PHONENUMBER,
                                                    loginReturn.getPhonenumber());
                                            ShareUtils.setString(RegisterActivity.this,
                                                    Global.ACCESS_TOKEN, loginReturn.getAccess_token());
                                            ShareUtils.setString(RegisterActivity.this,
                                                    Global.ACOUNT, loginReturn.getAcount());
                                            ShareUtils.setString(RegisterActivity.this,
                                                    Global.HXPASSWORD, loginReturn.getHxPassword());
                                            ShareUtils.setString(RegisterActivity.this,
                                                    Global.EMPLOYEEID, loginReturn.getEmployeeId());
                                            ShareUtils.setString(RegisterActivity.this,
                                                    Global.DEPARTMENTID, loginReturn.getDepartmentId());
                                            ShareUtils.setString(RegisterActivity.this,
                                                    Global.ENTERPRISEMARK, loginReturn.getEnterpriseMark());
                                            ShareUtils.setString(RegisterActivity.this,
                                                    Global.ENTERPRISENAME, loginReturn.getEnterpriseName());
                                            //保存登录帐号到LOGINNAME
                                            ShareUtils.setString(RegisterActivity.this, Global.LOGINNAME, loginReturn.getLoginName());

                                            if (loginReturn.getBusinessLicenceAuditStatus() != null) {
                                                ShareUtils.setString(RegisterActivity.this, Global.BUSINESSLICENCEAUDITSTATUS, loginReturn.getBusinessLicenceAuditStatus());
                                            }
                                            if (loginReturn.getDepartmentId() != null) {
                                                //保存部门ID到DepartmentId
                                                ShareUtils.setString(RegisterActivity.this, Global.DEPARTMENTID, loginReturn.getDepartmentId());
                                            }
                                            if (loginReturn.getEmployeeId() != null) {
                                                ShareUtils.setString(RegisterActivity.this, Global.EMPLOYEEID, loginReturn.getEmployeeId());
                                            }
                                            if (loginReturn.getEnterpriseMark() != null) {
                                                //保存企业Id到ENTERPRISEMARK
                                                ShareUtils.setString(RegisterActivity.this, Global.ENTERPRISEMARK, loginReturn.getEnterpriseMark());
                                            }
                                            if (loginReturn.getEnterpriseName() != null) {
                                                ShareUtils.setString(RegisterActivity.this, Global.ENTERPRISENAME, loginReturn.getEnterpriseName());
                                            }
                                            if (loginReturn.getEstablishmentDate() != null) {
                                                ShareUtils.setString(RegisterActivity.this, Global.ESTABLISHMENTDATE, loginReturn.getEstablishmentDate());
                                            }
                                            if (loginReturn.getLoginName() != null) {
                                                ShareUtils.setString(RegisterActivity.this, Global.LOGIN_NAME, loginReturn.getLoginName());
                                            }

                                            if (loginReturn.getRole() != null) {
                                                ShareUtils.setString(RegisterActivity.this, Global.ROLE, loginReturn.getRole());
                                            }
                                            if (loginReturn.getStaffNum() != null) {
                                                ShareUtils.setString(RegisterActivity.this, "staffname", loginReturn.getStaffNum());
                                            }
                                            if (loginReturn.getTaxRegistrationAuditStatus() != null) {
                                                ShareUtils.setString(RegisterActivity.this, Global.TAXREGISTRATIONAUDITSTATUS, loginReturn.getTaxRegistrationAuditStatus());
                                            }
                                            if (loginReturn.getTaxpayerAuditStatus() != null) {
                                                ShareUtils.setString(RegisterActivity.this, Global.TAXPAYERAUDITSTATUS, loginReturn.getTaxpayerAuditStatus());
                                            }

                                            //微信绑定状态
                                            if (loginReturn.getIsBindWechatAccount() != null) {
                                                // A missing WeChat bind flag is stored as "0" so
                                                // later reads never see it absent on this path.
                                                ShareUtils.setString(RegisterActivity.this, "isBindWechatAccount", loginReturn.getIsBindWechatAccount());
                                            } else
                                                ShareUtils.setString(RegisterActivity.this, "isBindWechatAccount", "0");
                                        }

                                        // 提示用户企业登录账号
                                        View view = InflateUtils.inflate(R.layout.dialog_enterprise_register, null, false);
                                        // The dialog cannot be cancelled, so only the view in its
                                        // layout closes it and moves on to LoginActivity. The
                                        // account it shows is enterpriseMark from the intent
                                        // extras, not the value returned by the server.
                                        final AlertDialog dialog = new AlertDialog.Builder(RegisterActivity.this)
                                                .setView(view)
                                                .setCancelable(false)
                                                .create();

                                        dialog.show();
                                        TextView tv1 = (TextView) view.findViewById(R.id.dialog_centerprise_register_text);
                                        TextView tv2 = (TextView) view.findViewById(R.id.dialog_centerprise_register_isee);
                                        tv1.setText("您的企业登录账号为: " + enterpriseMark);
                                        tv2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                goTo(RegisterActivity.this, LoginActivity.class); //跳转登录页面


                                            }
                                        });
                                    } else {
                                        // A non-success result shows the server message as a
                                        // dialog toast. A JSONException is only printed, after the
                                        // loading toast has already been dismissed.
                                        String message = jsonObject.optString("message");
                                        ToastUtils.showDialogToast(RegisterActivity.this, message);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {

                        DESCoderUtil.encrypt(base64Password, "CHANGEME");
                        // The default here is null; TextUtils.isEmpty treats null and "" alike, so
                        // either one selects the plain mobile branch.
                        String unionid = ShareUtils.getString(this, Global.UNIONID, null);

                        com.obravan.shenhangengineer.util.OkHttpUtils okHttpUtils =
                                com.obravan.shenhangengineer.util.OkHttpUtils.getInstance(this);
                        Map<String, Object> map = new HashMap<>();
                        // 微信unionid
                        if (!TextUtils.isEmpty(unionid)) {
                            // With a stored unionid, registration uses type "SMS" and passes the
                            // unionid as credentialKey, and sends no userType.
                            map.put("type", "SMS");
                            map.put("mobile", phone);
                            map.put("password", base64Password);
                            map.put("source", "22");
                            map.put("credentialKey", unionid);
                            map.put("recommendMobile", code);
                        } else {
                            // Without one, it uses type "MOBILE_SMS" and adds userType "PERSONAL".
                            // Both branches send mobile, password, source "22" and
                            // recommendMobile.
                            map.put("type", "MOBILE_SMS");
                            map.put("mobile", phone);
                            map.put("password", base64Password);
                            map.put("source", "22");
                            map.put("recommendMobile", code);
                            map.put("userType", "PERSONAL");
                        }
                        // The response is handled by RegisterCallBack, which continues to
                        // setHttpSupplyGetToken on success.
                        okHttpUtils.postTokenType("https://supplier.example/supplier/userRegister/save", map,
                                new RegisterCallBack(),
                                false);

                    }

                } else {
                    // When offline no request is made, and the loading toast was never shown.
                    ToastUtils.showToastNet(this);
                }


            }
        }


    }

    /**
     * Handles a login response whose "result" is compared with Global.SUCCESS and whose body holds
     * "zx" and "yx" objects. It stores the zx fields in preferences, opens MainActivity and
     * finishes this screen.
     */
    public void setLoginData(String result) {
        ToastUtils.dismissLoadingToast();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String statusCode = jsonObject.optString(Global.RESULT);
            String message = jsonObject.optString(Global.MESSAGE);
            if (statusCode.equals(Global.SUCCESS)) {
                ToastUtils.set(RegisterActivity.this, "注册成功");
                String messageobj = jsonObject.optString(Global.BODY);
                LoginReturn.zx zx = null;
                LoginReturn.yx yx = null;
                // A missing body makes this throw JSONException. The catch below only prints it,
                // so the user sees the success toast but stays on this screen.
                JSONObject jsonObject1 = new JSONObject(messageobj);
                String zxjson = jsonObject1.optString("zx");
                String yxjson = jsonObject1.optString("yx");
                Gson gson = new Gson();
                // A missing "zx" or "yx" key yields "", which Gson turns into null. That is why
                // every use below is guarded.
                zx = gson.fromJson(zxjson, LoginReturn.zx.class);
                yx = gson.fromJson(yxjson, LoginReturn.yx.class);

                if (zx != null) {

                    String access_token = zx.getAccess_token();
                    String userId = zx.getUserId();


                    // The yx id, not the zx userId, is what GetUserIdUtil stores as the user id.
                    if (yx != null && yx.getId() != null) {
                        GetUserIdUtil.setUserId(this, yx.getId());

                    }
                    // "1" sets real-name true and any other non-null value sets false. A null
                    // value leaves the stored flag unchanged.
                    if (zx.getIsRealname() != null) {
                        if (zx.getIsRealname().equals("1")) {
                            GetUserIdUtil.setRealName(this, true);
                        } else {
                            GetUserIdUtil.setRealName(this, false);
                        }

                    }

                    // Engineer types "2" and "4" set the flag true and also store the type.
                    // Anything else, including null, sets false without storing a type.
                    if (zx.getEngineerType() != null && (zx.getEngineerType().equals("2") || zx.getEngineerType().equals("4"))) {
                        GetUserIdUtil.setEngineerType(this, true);
                        ShareUtils.setString(RegisterActivity.this, Global.ENGINEERTYPE, zx.getEngineerType());

                    } else {
                        GetUserIdUtil.setEngineerType(this, false);

                    }

                    if (access_token != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.ACCESS_TOKEN, access_token);
                    }
                    if (userId != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.USER_ID, userId);
                    }
                    if (zx.getPhonenumber() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.PHONENUMBER, zx.getPhonenumber());
                    }
                    if (zx.getEMail() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.EMAIL, zx.getEMail());
                    }
                    if (zx.getFullName() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.FULLNAME, zx.getFullName());
                    }
                    if (zx.getIsRealname() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.ISREALNAME, zx.getIsRealname());
                    }
                    if (zx.getIdNumber() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.ID_NUMBER, zx.getIdNumber());
                    }
                    if (zx.getIdCardPicture() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.ID_CARD_PICTURE, zx.getIdCardPicture());
                    }
                    // Stores only the count as text, for example three regions give "3". A null or
                    // empty list leaves any earlier stored value in place; the domain list below
                    // works the same way.
                    if (zx.getOrderRegion() != null && zx.getOrderRegion().size() > 0) {
                        ShareUtils.setString(RegisterActivity.this, Global.ORDERTEGION, zx.getOrderRegion().size() + "");
                    }
                    if (zx.getDomainNameList() != null && zx.getDomainNameList().size() > 0) {
                        ShareUtils.setString(RegisterActivity.this, Global.DOMAINNAMELIST, zx.getDomainNameList().size() + "");
                    }

                    //头像
                    if (zx.getHeadPortrait() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.HEADPORTRAIT, zx.getHeadPortrait());

                        // For roles "1001" and "2001" the URL form of the portrait is stored as
                        // "userHeadImg", otherwise the raw value. It is written to both
                        // SharedPreferencesUtils and ShareUtils.
                        if (zx.getRole() != null && (zx.getRole().equals("1001") || zx.getRole().equals("2001"))) {
                            SharedPreferencesUtils.setParam(this, "userHeadImg", zx.getHeadPortraitUrl());
                            ShareUtils.setString(this, "userHeadImg", zx.getHeadPortraitUrl());
                        } else {
                            SharedPreferencesUtils.setParam(this, "userHeadImg", zx.getHeadPortrait());
                            ShareUtils.setString(this, "userHeadImg", zx.getHeadPortrait());
                        }

                    }

                    // TextUtils.isEmpty also skips "", unlike the null check above, so an empty
                    // portrait is not written under this key.
                    if (!TextUtils.isEmpty(zx.getHeadPortrait())) {
                        com.elrevex.smb.newengineer.utils.ShareUtils.setString(RegisterActivity.this, "engineer_owner_head_image", zx.getHeadPortrait());
                    }
                    if (zx.getSex() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.SEX, zx.getSex());
                    }
                    if (zx.getWorkLife() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.WORKLIFE, zx.getWorkLife());
                    }
                    if (zx.getGraduatedSchool() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.GRADUATEDSCHOOL, zx.getGraduatedSchool());
                    }
                    if (zx.getDiscipline() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.DISCIPLINE, zx.getDiscipline());
                    }
                    if (zx.getEducation() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.EDUCATION, zx.getEducation());
                    }
                    if (zx.getGraduateTime() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.GRADUATETIME, zx.getGraduateTime());
                    }
                    if (zx.getIntroduction() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.INTRODUCTION, zx.getIntroduction());
                    }
                    if (zx.getValidperiod() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.VALIDPERIOD, zx.getValidperiod());
                    }
                    if (zx.getAcount() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.ACOUNT, zx.getAcount());
                    }
                    if (zx.getHxPassword() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.HXPASSWORD, zx.getHxPassword());
                    }
                    if (zx.getNickName() != null) {
                        ShareUtils.setString(RegisterActivity.this, Global.NICKNAME, zx.getNickName());
                    }

                    if (zx.getIsBindWechatAccount() != null) {
                        // This write is overwritten after navigation, where a null flag becomes
                        // "0" instead of null.
                        ShareUtils.setString(RegisterActivity.this, "isBindWechatAccount", zx.getIsBindWechatAccount());
                    } else
                        ShareUtils.setString(RegisterActivity.this, "isBindWechatAccount", null);

                }
                //跳转
                startActivity(new Intent(RegisterActivity.this, MainActivity.class));

                // The registration inputs kept in preferences are cleared after success so a later
                // registration does not reuse them.
                ShareUtils.setString(this, "short_register_phone_number", "");
                ShareUtils.setString(this, "short_register_password", "");
                ShareUtils.setString(this, "short_register_check_number", "");

                // This last write decides the stored flag: the server value when present,
                // otherwise "0", also when zx itself is null.
                if (zx != null && zx.getIsBindWechatAccount() != null) {
                    ShareUtils.setString(RegisterActivity.this, "isBindWechatAccount", zx.getIsBindWechatAccount());
                } else
                    ShareUtils.setString(RegisterActivity.this, "isBindWechatAccount", "0");

                // Finishing removes this screen, so going back from MainActivity does not return
                // to registration.
                finish();


            } else {
                // On a non-success result only the server message is shown, and the screen stays
                // open for another attempt.
                ToastUtils.set(RegisterActivity.this, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    //获取加入注册手册链接

    @Override
    public void setResultNoteBook(NoteBookJB notebook) {
        // Called back after NoteBookBiz.setNoteBook(this) in initView. Any of the three values may
        // be null if the result lacks them.
        twelve = notebook.getTwelve();
        engineerHandbook = notebook.getEngineerHandbook();
        engineer = notebook.getEngineer();

        LogUtils.MyAllLogE("//...twelve:" + twelve);
        LogUtils.MyAllLogE("//...engineerHandbook:" + engineerHandbook);
        LogUtils.MyAllLogE("//...engineer:" + engineer);


        // Each href is unquoted and starts with a backslash, which the click handler in
        // setLinkClickable strips. The first link is fixed, and the other three use the fetched
        // URLs.
        String htmlStr = "我已阅读并同意<font color=\"#0076ff\"><a href=\\https://portal.example//register/employee_zy_register.html><u>《神行工程师服务条款》</u></a></font><font color=\"#0076ff\">、</font>"
                + "<font color=\"#0076ff\"><a href=\\"
                + engineerHandbook
                + "><u>" + "《工程师手册》" + "</u></a></font>" + "<font color=\"#0076ff\">、</font>" +
                "<font color=\"#0076ff\"><u><a href=\\" + engineer + ">" + "《工程师协议》" + "</a></u></font>" +
                "<font color=\"#0076ff\">、</font>" + "<font color=\"#0076ff\"><a href=\\"
                + twelve
                + "><u>" + "《\"我的12分\"规则》" + "</u></a></font>";


        // Without LinkMovementMethod the ClickableSpans added in getClickableHtml would not
        // receive taps.
        tv_agree_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agree_agreement.setText(getClickableHtml(htmlStr));

    }

    @Override
    public void setResultNoteStatusBook(NoteBookStatusJB notebooks) {

    }

    private CharSequence getClickableHtml(String html) {
        // The HTML is parsed with CustomTagHandler, which is given this view's text colors. Every
        // resulting URLSpan is then wrapped by setLinkClickable.
        Spanned spannedHtml = Html.fromHtml(html, null, new CustomTagHandler(this,
                tv_agree_agreement.getTextColors()));
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // The span search covers the whole text, so each of the four links gets its own
        // ClickableSpan.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }


    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        // The new span reuses the link's start, end and flags so it covers exactly the link text.
        final int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        final int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        final int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {


                String url = urlSpan.getURL();

                Uri uri = Uri.parse("xgscheme://gcs/splash");
                // 去掉链接前的反斜杠
                if (url != null && url.contains("\\")) {

                    // substring(1) drops the first character whenever the URL contains a backslash
                    // anywhere. For example, "\x/y" becomes "x/y".
                    url = url.substring(1);
                }
                // Every link opens the same fixed custom-scheme URI; only the BODY extra carries
                // the link and "webview_Tag" is set to "watch".
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.putExtra(com.obravan.shenhangengineer.util.Global.BODY, url);
                intent.putExtra("webview_Tag", "watch");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Forces underlining regardless of the default link style.
                ds.setUnderlineText(true);
            }
        };
        clickableHtmlBuilder.setSpan(clickable, start, end, flags);
    }


    /**
     * Receives the supplier registration response started in register().
     */
    private class RegisterCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object str) {
            // The response is parsed with FastJsonUtils. On success the phone number is read from
            // preferences again and the password from phoneEdit, and both go to
            // setHttpSupplyGetToken; otherwise msg is shown as a dialog toast.
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(str.toString(), SupplyBean.class);
            boolean bSuccess = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            supplyBean.getData();
            if (bSuccess) {
                String phone = ShareUtils.getString(RegisterActivity.this, "short_register_phone_number", "");
                String pswd = phoneEdit.getTextString();
                setHttpSupplyGetToken(phone, pswd);
            } else {
                ToastUtils.showDialogToast(RegisterActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            // A transport failure only dismisses the loading toast, so the user can submit again.
            ToastUtils.dismissLoadingToast();
        }
    }

}
