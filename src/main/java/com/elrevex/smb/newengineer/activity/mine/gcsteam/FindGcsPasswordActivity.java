/*
 * Recovers a team account's password in two steps: getting an SMS code, then validating it. The
 * send-code view is given the phone field and the team-SMS endpoint only when a network is present
 * and the number passes InputCheck. The submit button posts the phone number and typed code to the
 * validation endpoint. On a success result, the same phone and code are passed in a Bundle to
 * GcsTeampwamendActivity. The phone number is also saved to ShareUtils under Global.PHONENUMBER
 * before each validation request.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.LoginEditText;
import com.elrevex.smb.newengineer.View.ValidePhoneView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.InputCheck;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述: 密码找回的activity
 */
public class FindGcsPasswordActivity extends AbsBaseActivity {
    private LoginEditText phoneNum;
    private LoginEditText phoneCode;
    private Button commitBtn;
    private ValidePhoneView sendCode;

    @Override
    protected int setLayout() {
        return R.layout.activity_find_gcspassword;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("密码找回");
        // The right-hand title-bar text leads to a customer-service help screen.
        mTabRightText.setText("客服帮助");

        phoneNum = (LoginEditText) byView(R.id.activity_find_gcspassword_phoneEt);
        phoneCode = (LoginEditText) byView(R.id.activity_find_gcspassword_phoneCode);
        commitBtn = (Button) byView(R.id.activity_find_gcspassword_findPasswordComplete);
        sendCode = (ValidePhoneView) byView(R.id.sendCode);
        sendCode.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        // A View holds one click listener, so the anonymous listener set next replaces this one.
        // Taps on the help text open PwKefuHelpActivity directly and never reach onClick.
        mTabRightText.setOnClickListener(this);

        mTabRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(FindGcsPasswordActivity.this,PwKefuHelpActivity.class);
            }
        });
    }

    @Override
    protected void initDatas() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.sendCode://发送验证码
                // Connectivity is checked first; with no network a network toast is shown and the
                // number is not checked.
                Boolean isOpenNetwork = NetUtils.isOpenNetwork(FindGcsPasswordActivity.this);
                if (isOpenNetwork) {
                    boolean isphone = InputCheck.checkPhoneNumber(FindGcsPasswordActivity.this, phoneNum.getTextString());
                    // A number that fails the check requests no code; ValidePhoneView gets the
                    // phone field, endpoint and the "findGcsTeam" argument only after it passes.
                    if (isphone) {
                        sendCode.setEditPhone(phoneNum);
                        sendCode.setUrl("https://service.example/api/SMSVerification/sendTeamSMS");
                        sendCode.sendPhoneMessage("findGcsTeam");
                    }
                } else {
                    ToastUtils.showToastNet2(FindGcsPasswordActivity.this);
                }
                break;
            case R.id.activity_find_gcspassword_findPasswordComplete:
                // Submit goes straight to commitData, which sends both fields as typed.
                commitData();
                break;
        }
    }

    private void commitData() {
        // The number is stored before the request is sent, so it is saved whether or not
        // validation succeeds.
        ShareUtils.setString(FindGcsPasswordActivity.this, Global.PHONENUMBER,phoneNum.getTextString());
        final String phone = phoneNum.getTextString();
        final String code = phoneCode.getTextString();
        Map<String, Object> params = new HashMap<>();
        params.put(Global.ACCESS_PHONE_NUMBER, phone);
        params.put(Global.CODE, code);
        final JSONObject jsonObject = new JSONObject(params);
        // This request carries no access-token header.
        OkHttpUtils.postString()
                .url("https://service.example/api/SMSVerification/validateTeamCode")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            String result = jsonObject.optString(Global.RESULT);
                            // There are three outcomes. Success opens the amend screen and error
                            // shows the wrong-code toast. Any other result, or a body that is not
                            // JSON, shows nothing.
                            if (result.equals(Global.SUCCESS)) {
                                Bundle bundle =new Bundle();
                                // Phone and code are the values that were sent in the request.
                                bundle.putString(Global.PHONENUMBER,phone);
                                bundle.putString(Global.CODE,code);
                                // finish is not called, so this screen stays underneath the amend
                                // screen.
                                goTo(FindGcsPasswordActivity.this,GcsTeampwamendActivity.class,bundle);

                            } else if (result.equals(Global.ERROR)) {
                                ToastUtils.setCenter(FindGcsPasswordActivity.this,"输入的验证码错误");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
