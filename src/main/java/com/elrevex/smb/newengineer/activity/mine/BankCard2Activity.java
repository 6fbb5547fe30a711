/*
 * Shows the bank-card screen for a user who cannot bind a card yet and sends them on to real-name
 * verification. onCreate reads the access token, wires the views, then LoadNetData fetches the
 * engineer profile and turns its real-name code into the isRealName status text, updating the
 * prompt and the button label. onClick then picks the next screen from that status, so the button
 * does nothing until a successful response has arrived.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCornerView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe:未绑定银行卡(相当于正常情况)
 * 两个：
 * 实名还没认证
 * 实名正在审核中
 */

public class BankCard2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds one of the four status labels set in LoadNetData; it stays null until a successful
     * response, and onClick uses it to choose where the button leads.
     */
    String isRealName = null;
    private TextView man;
    private TextView woman;
    private RelativeLayout rl_man;
    private RelativeLayout rl_woman;
    private TextView textView20;
    private BottomCornerView gotoRealname;
    /**
     * Read once in onCreate; with no token, LoadNetData sends no request and isRealName stays
     * null, leaving the button inert.
     */
    private String access_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybankcard2);
        ActivityCollector.addShortActivity(this);
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        initView();
        LoadNetData();
    }

    /**
     * Requests the engineer profile for the current user with the token header. A network error
     * shows only the error tip, and a non-success result or malformed JSON changes nothing, so in
     * all three cases isRealName is left as it was.
     */
    private void LoadNetData() {
        if (!TextUtils.isEmpty(access_token)) {
            OkHttpUtils.get().url("https://portal.example/v3/engineer/view/info")
                    .addParams(Global.USER_ID, user_Id)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AllApplication.netWorkErrorTips(e.getMessage(), activity);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("==PersonInformation", response);
                    ToastUtils.dismissLoadingToast();

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String res = jsonObject.optString(Global.RESULT);
                        String body = jsonObject.optString(Global.BODY);
                        if (Global.SUCCESS.equals(res)) {
                            // The body string is parsed a second time with Gson into EngineerInfo;
                            // only its real-name code is used here.
                            EngineerInfo engineerInfo = new Gson().fromJson(body, EngineerInfo.class);
                            String code = engineerInfo.getIsRealname();
                            // Trace: code "2" stores 审核中 and rewrites the prompt and button text,
                            // so a later tap opens ExamineActivity. Codes "1" and "3" set a status
                            // but change no text, and any other code leaves isRealName unchanged.
                            switch (code) {
                                case "0":
                                    //未认证
                                    isRealName="未认证";
                                    textView20.setText("请先进行实名认证，再绑定银行卡");
                                    gotoRealname.setText("立即认证");
                                    break;
                                case "1":
                                    //已认证
                                    isRealName="已认证";
                                    break;
                                case "2":
                                    //审核中
                                    isRealName="审核中";
                                    textView20.setText("请等待实名认证通过，再绑定银行卡");
                                    gotoRealname.setText("查看认证");

                                    break;
                                case "3":
                                    //未通过
                                    isRealName="未通过";
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Must run before LoadNetData, whose callback writes to textView20 and gotoRealname.
     */
    private void initView() {
        // 用来设置页面标题
        TextView title = (TextView) findViewById(R.id.allTitleName);
        textView20 = (TextView) findViewById(R.id.textView20);
        gotoRealname = (BottomCornerView) findViewById(R.id.gotoRealname);
        title.setText("我的银行卡");

        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);

        gotoRealname.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.gotoRealname:
                // 认证状态尚未加载时不处理
                if (isRealName == null) {
                    break;
                }
                // 已认证 has no case here, so for a verified user the tap does nothing.
                switch (isRealName){
                    case "未认证":
                        //未认证
                        Intent intent = new Intent(BankCard2Activity.this, IdentifyThreeActivity.class);
                        intent.putExtra("cerfity", "idcard");
                        // Only the 未认证 path sets the global BANKINTENTFLAG before launching
                        // verification; the 未通过 path opens the same screen with the same extra but
                        // leaves the flag as it was.
                        GlobalConstant.BANKINTENTFLAG=true;
                        startActivity(intent);
                        break;
                    case "审核中":
                        //审核中
                        startActivity(new Intent(BankCard2Activity.this, ExamineActivity.class));
                        break;
                    case "未通过":
                        //未通过
                        Intent intent2 = new Intent(BankCard2Activity.this, IdentifyThreeActivity.class);
                        intent2.putExtra("cerfity", "idcard");
                        startActivity(intent2);
                        break;
                }
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
    }
}
