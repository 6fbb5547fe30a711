/*
 * Resets a password on the recovery screen: the user types an account name and a new password,
 * while the phone number and verification code come from the starting intent's extras. A valid
 * click builds a JSON body from all four values and posts it with OkHttpUtils while a loading
 * toast is shown. On a success result, the isBindWechatAccount flag in the response body picks the
 * next screen. On any other result the server's message is shown in a centred toast.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.LoginEditText;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.Encrypt;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.melvezo.wxapi.WechatBindViewActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class GcsTeampwamendActivity extends AbsBaseActivity {

    private LoginEditText accountEt;
    private LoginEditText passwordEt;
    private Button commitBtn;

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_gcsteam_pwamend;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("密码找回");
        setTabBackVisible(true);

        accountEt = byView(R.id.activity_gcsteam_pwamend_account);
        passwordEt = byView(R.id.activity_gcsteam_pwamend_passwordEt);
        commitBtn = byView(R.id.activity_gcsteam_pwamend_signOut);
        commitBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only lengths below six are rejected: a 5-character password shows the toast and
            // sends nothing, while a 6-character one goes on to commit.
            case R.id.activity_gcsteam_pwamend_signOut:
                //提交
                if (passwordEt.getTextString().length() < 6){
                    ToastUtils.setCenter(this, "密码必须大于6位");
                }else {
                    // The phone number and code are read from the extras under Global.PHONENUMBER
                    // and Global.CODE, so the screen that starts this one has to put them there.
                    Bundle bundle= getIntent().getExtras();
                    commit(bundle.getString(Global.PHONENUMBER), bundle.getString(Global.CODE));
                }
                break;
        }
    }

    private void commit(String phone, String code) {

        ToastUtils.showLoadingToast(this);
        ToastUtils.changeshowLoadingToastText("请稍等");

        Map<String, String> map = new HashMap<>();
        map.put(Global.LOGIN_NAME, accountEt.getTextString());
        // The new password goes into the map only as the output of Encrypt.EncoderByMd5; its raw
        // text is not part of the body.
        map.put(Global.RESET_PASSWORD, Encrypt.EncoderByMd5(passwordEt.getTextString()));
        map.put(Global.PHONENUMBER, phone);
        map.put(Global.CODE, code);

        JSONObject json = new JSONObject(map);

        OkHttpUtils.postString()
                .url("https://service.example/api/enterpriseEngieer/forgotPassword")
                .content(json.toString())
                .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks first dismiss the loading toast from commit, so it closes
                        // whether the request fails or returns.
                        ToastUtils.dismissLoadingToast();
                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.optString(Global.RESULT);
                            String body = json.optString(Global.BODY);

                            if (result.equals(Global.SUCCESS)) {
                                //成功标识
                                IsBindBean isBindBean=new Gson().fromJson(body,IsBindBean.class);
                                String isBind=isBindBean.getIsBindWechatAccount();
                                // Only "0" and "1" act: "0" opens WechatBindViewActivity, and "1"
                                // closes the collected activities before opening LoginActivity.
                                // Any other value, or a null flag, leaves the user on this screen.
                                if(isBind!=null && isBind.equals("0")){
                                    goTo(GcsTeampwamendActivity.this,WechatBindViewActivity.class);
                                }else if("1".equals(isBind)){
                                    ActivityCollector.finishAll();
                                    goTo(GcsTeampwamendActivity.this, LoginActivity.class);
                                }
                            } else {
                                String message = json.optString(Global.MESSAGE);
                                ToastUtils.setCenter(GcsTeampwamendActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Gson target for the success body; only isBindWechatAccount is read from it.
     */
    class IsBindBean{
        String isBindWechatAccount;

        public String getIsBindWechatAccount() {
            return isBindWechatAccount;
        }

        public void setIsBindWechatAccount(String isBindWechatAccount) {
            this.isBindWechatAccount = isBindWechatAccount;
        }
    }
}
