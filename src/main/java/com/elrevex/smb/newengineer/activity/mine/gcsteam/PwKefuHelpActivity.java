/*
 * Collects a feedback message, a phone number and an email address and posts them to the server as
 * one JSON object. Tapping the commit button runs the checks in onClick, and only input that
 * passes every check reaches commitData. A success result closes the screen; any other result
 * shows the server's own message.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.InputCheck;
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
 * Description:客服帮助_意见反馈
 */

public class PwKefuHelpActivity extends AbsBaseActivity {

    /**
     * Holds the feedback text, which must be non-empty after trimming before anything is sent.
     */
    private EditText editText;
    private EditText phoneNum;
    private EditText emailEt;

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initDatas() {
        setTabBackVisible(true);
        setTabTitleText("客服帮助");
        editText = byView(R.id.activity_pwkefu_help_opinion);
        phoneNum = byView(R.id.activity_pwkefuhelp_phoneNumEt);
        emailEt = byView(R.id.activity_pwkefuhelp_emailEt); //邮箱
        Button commitBtn = byView(R.id.activity_pwkefuhelp_commitBtn);
        // The activity handles the click itself, so the commit button is routed into onClick
        // below.
        commitBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The checks run in the order message, phone, email. The first one to fail shows its
            // toast and returns, so at most one hint appears per tap and nothing is sent.
            case R.id.activity_pwkefuhelp_commitBtn:
                //提交
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastUtils.setCenter(this,"请输入您遇到的问题");
                    return;
                }
                if (!InputCheck.isPhone(phoneNum.getText().toString())) {
                    ToastUtils.setCenter(this,"请您输入正确的电话号码");
                    return;
                }
                if (!InputCheck.isEmail(emailEt.getText().toString())){
                    ToastUtils.setCenter(this,"请您输入正确的邮箱");
                    return  ;
                }
                commitData();
                break;

        }

    }

    //提交数据
    private void commitData() {
        Map<String, String> datas = new HashMap<>();
        // The values go out untrimmed, so spaces that the empty check ignored stay part of the
        // message.
        datas.put(Global.MESSAGE, editText.getText().toString());  //获取到输入的内容
        datas.put(Global.PHONENUMBER, phoneNum.getText().toString());  //获取到电话号码
        datas.put(Global.EMAIL, emailEt.getText().toString());  //获取到电子邮箱
        JSONObject jsonObject = new JSONObject(datas);
        //请求数据
        OkHttpUtils.postString()
                .url("https://server.example/api/levelWord/saveLevelWord")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a tip and the screen stays open, so the
                        // user can tap again.
                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            // optString yields an empty string for a missing key, so a reply
                            // without a result field falls into the else branch and toasts
                            // whatever message came back, possibly an empty one.
                            JSONObject o = new JSONObject(response);
                            //返回code码
                            String result = o.optString(Global.RESULT);
                            //返回提示信息
                            String responseMessage = o.optString(Global.MESSAGE);
                            if (result.equals(Global.SUCCESS)) {
                                //关闭该界面
                                finish();
                            } else {
                                ToastUtils.setCenter(PwKefuHelpActivity.this,responseMessage);
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is only logged, and the user sees no
                            // response to the tap.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_pwkefuhelp;
    }
}
