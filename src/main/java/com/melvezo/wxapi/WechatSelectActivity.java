/*
 * Lets a user who signed in through WeChat pick one of two linked accounts, a first "p" account
 * and a second "g" account, and then logs in as the chosen one. initView fills the two account
 * cards from the launching intent's extras. initDatas wires the two checkboxes so that at most one
 * stays checked, and records the chosen user type in loginType. The login button runs LoginWechat,
 * where only the EMPLOYEE type leads to a request. wechatLogin sends the stored union id and the
 * app version to the employee login endpoint, saves the returned profile's non-null fields to
 * preferences and opens MainActivity.
 */
package com.melvezo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.Bean.LoginReturn;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.achuanxin.SharedPreferencesUtils;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.PackageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initDatas dereferences checkone and checktwo, which only initView assigns, so initView must have
 * run before initDatas.
 */
public class WechatSelectActivity extends AbsBaseActivity {

    private CheckBox checkone;
    private CheckBox checktwo;
    /**
     * Type string of the account picked last, copied from puserType or guserType by the checkbox
     * listeners. It stays null until a box is first toggled, and LoginWechat compares it with the
     * ENGINEER and EMPLOYEE strings.
     */
    private String loginType;
    /**
     * User types of the second and first account, read from the extras under the keys gUserType
     * and pUserType.
     */
    private String guserType;
    private String puserType;

    @Override
    protected int setLayout() {
        return R.layout.activity_wechat_select;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("账号选择");
        setTabBackVisible(true);

        CircleImageView personImg = (CircleImageView)byView(R.id.activity_wechat_select_personImg);
        CircleImageView gcsImg = (CircleImageView)byView(R.id.activity_wechat_selected_gcsImg);
        TextView pNameTv = (TextView) byView(R.id.activity_wechat_select_namepTv);
        TextView gNameTv = (TextView) byView(R.id.activity_wechat_select_nameGTv);
        checkone = (CheckBox) byView(R.id.activity_wechat_select_checkone);
        checktwo = (CheckBox) byView(R.id.activity_wechat_select_checktwo);

        Button loginBtn = (Button) byView(R.id.activity_wechat_select_loginBtn);

        // Every value on this screen comes from the extras of the intent that started it: two
        // image URLs, two display names and the two user types, each read under the key shown.
        Bundle extras = getIntent().getExtras();
        String pImgurl = extras.getString("pImgurl");
        String pNamestr = extras.getString("pNamestr");
        String gImgurl = extras.getString("gImgurl");
        String gNamestr = extras.getString("gNamestr");
        //EMPLOYEE 员工  ENGINEER 工程师
        puserType = extras.getString("pUserType");
        guserType = extras.getString("gUserType");

        // Glide loads each avatar URL into its circular view, tied to this activity's lifecycle;
        // the names are set directly as plain text.
        Glide.with(this).load(pImgurl).into(personImg);
        Glide.with(this).load(gImgurl).into(gcsImg);
        pNameTv.setText(pNamestr);
        gNameTv.setText(gNamestr);


        // The activity itself is the click listener, and onClick routes this button's id to
        // LoginWechat.
        loginBtn.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

        checkone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              // Makes the two boxes act like a radio pair, where checking one clears the other.
              // The listener also fires when a box is unchecked, so loginType is reassigned on
              // every change, not only on checking.
              if (checkone.isChecked()){
                  checktwo.setChecked(false);
              }
                // Also runs when checkone is cleared by checktwo's listener. In that case
                // checktwo's listener resumes right after and overwrites this value, as traced
                // below.
                loginType = puserType;
            }
        });
        checktwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checktwo.isChecked()){
                    checkone.setChecked(false);
                }
                // Order matters here. Tapping box two while box one is checked runs this listener,
                // and its setChecked(false) fires box one's listener, which sets loginType to
                // puserType. Control then returns here and sets guserType, so the box the user
                // touched last decides the type.
                loginType = guserType;
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.activity_wechat_select_loginBtn:
                LoginWechat();
                break;
        }
    }

    /**
     * 微信账号登录
     */
    private void LoginWechat() {
        // Both boxes unchecked means no account is chosen, or the chosen one was unchecked again.
        // A centered toast asks the user to pick one, and no request is sent.
        if (checkone.isChecked() || checktwo.isChecked()){

        }else {
            ToastUtils.setCenter(this,"请选择一个账号登录");
            return;
        }
        String demurl;
        // Only the EMPLOYEE type reaches the login request below.
        if (loginType.equals("ENGINEER")){//ENGINEER 工程师

        }else if (loginType.equals("EMPLOYEE")){//EMPLOYEE 员工
            demurl = "https://service.example/api/wechat/employeeLogin";
            wechatLogin(demurl);
        }
    }

    private void wechatLogin(String url) {//员工的登录
        // The union id is read through ShareUtils under Global.UNIONID, with null as the default
        // when nothing was saved. The installed package's version name is sent along with it.
        String unionid = ShareUtils.getString(this, Global.UNIONID, null);
        String versionName = PackageUtils.getVersionName(this);

        // This is a GET request with both values as query parameters and a JSON content-type
        // header. The callbacks run only when the call completes, so wechatLogin returns before
        // any response is handled.
        OkHttpUtils
                .get()
                .url(url)
                .addParams(Global.UNIONID, unionid)
                .addParams("version", versionName)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures, such as no connection or a timeout, go to the
                        // app-wide network error tip with the exception's message. No preference
                        // is touched in that case.
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // If the result is not Global.SUCCESS, nothing is stored and the user
                        // stays on this screen. A malformed response is logged and the user
                        // is told the server's answer was wrong.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns an empty string when the result key is missing. A
                            // reply without it therefore fails the comparison instead of throwing.
                            if (jsonObject.optString(Global.RESULT).equals(Global.SUCCESS)) {
                                String body = jsonObject.optString(Global.BODY);
                                Gson gson = new Gson();
                                // The body field holds a JSON string that Gson maps onto
                                // LoginReturn. Each getter below then reads one field of that
                                // object.
                                LoginReturn lr = gson.fromJson(body, LoginReturn.class);
                                String access_token = lr.getAccess_token();
                                String userId = lr.getUserId();
                                // Each profile field is written only when the reply contains it. A
                                // null field leaves unchanged whatever value an earlier login
                                // stored under the same key.
                                if (access_token != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.ACCESS_TOKEN, access_token);
                                }
                                if (userId != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.USER_ID, userId);
                                }
                                if (lr.getPhonenumber() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.PHONENUMBER, lr.getPhonenumber());
                                }
                                if (lr.getEMail() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.EMAIL, lr.getEMail());
                                }
                                if (lr.getFullName() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.FULLNAME, lr.getFullName());
                                }
                                if (lr.getIsRealname() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.IS_REAL_NAME, lr.getIsRealname());
                                }
                                if (lr.getIdNumber() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.ID_NUMBER, lr.getIdNumber());
                                }
                                if (lr.getIdCardPicture() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.ID_CARD_PICTURE, lr.getIdCardPicture());
                                }
                                if (lr.getHeadPortrait() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.HEADPORTRAIT, lr.getHeadPortrait());
                                    // The avatar kept under userHeadImg depends on the role, and
                                    // it goes through SharedPreferencesUtils rather than
                                    // ShareUtils. For the role codes 1001 and 2001 the
                                    // headPortraitUrl value is stored. For any other role, or a
                                    // null role, the plain headPortrait value is stored. The key
                                    // is written only inside this branch, that is, when
                                    // headPortrait is non-null.
                                    if (lr.getRole() != null && (lr.getRole().equals("1001") || lr.getRole().equals("2001"))) {
                                        SharedPreferencesUtils.setParam(WechatSelectActivity.this, "userHeadImg", lr.getHeadPortraitUrl());
                                    } else {
                                        SharedPreferencesUtils.setParam(WechatSelectActivity.this, "userHeadImg", lr.getHeadPortrait());
                                    }
                                }
                                if (lr.getSex() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.SEX, lr.getSex());
                                }
                                if (lr.getWorkLife() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.WORKLIFE, lr.getWorkLife());
                                }
                                if (lr.getGraduatedSchool() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.GRADUATEDSCHOOL, lr.getGraduatedSchool());
                                }
                                if (lr.getDiscipline() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.DISCIPLINE, lr.getDiscipline());
                                }
                                if (lr.getEducation() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.EDUCATION, lr.getEducation());
                                }
                                if (lr.getGraduateTime() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.GRADUATETIME, lr.getGraduateTime());
                                }
                                if (lr.getIntroduction() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.INTRODUCTION, lr.getIntroduction());
                                }
                                if (lr.getValidperiod() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.VALIDPERIOD, lr.getValidperiod());
                                }
                                if (lr.getAcount() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.ACOUNT, lr.getAcount());
                                }
                                if (lr.getHxPassword() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.HXPASSWORD, lr.getHxPassword());
                                }
                                if (lr.getNickName() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.NICKNAME, lr.getNickName());
                                }
                                if (lr.getIsBindWechatAccount() != null) {
                                    // This key and staffname below are literal strings rather than
                                    // Global constants. Any code reading them must use the same
                                    // literals.
                                    ShareUtils.setString(WechatSelectActivity.this, "isBindWechatAccount", lr.getIsBindWechatAccount());
                                }
                                if (lr.getBusinessLicenceAuditStatus() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.BUSINESSLICENCEAUDITSTATUS, lr.getBusinessLicenceAuditStatus());
                                }
                                if (lr.getDepartmentId() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.DEPARTMENTID, lr.getDepartmentId());
                                }
                                if (lr.getEmployeeId() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.EMPLOYEEID, lr.getEmployeeId());
                                }
                                if (lr.getEnterpriseMark() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.ENTERPRISEMARK, lr.getEnterpriseMark());
                                }
                                if (lr.getEnterpriseName() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.ENTERPRISENAME, lr.getEnterpriseName());
                                }
                                if (lr.getEstablishmentDate() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.ESTABLISHMENTDATE, lr.getEstablishmentDate());
                                }
                                if (lr.getLoginName() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.LOGIN_NAME, lr.getLoginName());
                                }
                                if (lr.getRole() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.ROLE, lr.getRole());
                                }
                                if (lr.getStaffNum() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, "staffname", lr.getStaffNum());
                                }
                                if (lr.getTaxRegistrationAuditStatus() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.TAXREGISTRATIONAUDITSTATUS, lr.getTaxRegistrationAuditStatus());
                                }
                                if (lr.getTaxpayerAuditStatus() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.TAXPAYERAUDITSTATUS, lr.getTaxpayerAuditStatus());
                                }
                                if (lr.getHeadPortraitUrl() != null) {
                                    ShareUtils.setString(WechatSelectActivity.this, Global.HEADPORTRAITURL, lr.getHeadPortraitUrl());
                                }
                                // Navigation happens only after every field above has been
                                // written, so the values are already in storage when MainActivity
                                // opens. finish removes this screen, so going back from
                                // MainActivity does not return to the account choice.
                                Intent intent = new Intent(WechatSelectActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showDialogToast(WechatSelectActivity.this, R.string.server_response_error);
                        }
                    }
                });
    }



}
