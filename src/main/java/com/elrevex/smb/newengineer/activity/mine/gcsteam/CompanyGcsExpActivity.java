/*
 * Edits a company's technical-capability introduction and saves it to the server. initDatas fills
 * the text box from the launching intent's extras. It also keeps the establishment date and staff
 * count from those extras, and reads the department id from ShareUtils storage. The Save text in
 * the title bar checks for non-empty input and a network, then commitData posts all four fields as
 * one JSON body. The date and staff count are not edited here, only resent, so the caller must
 * pass them in for the save to carry them.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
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

public class CompanyGcsExpActivity extends AbsBaseActivity {

    /**
     * Extras key under which the caller passes the current introduction text, read in initDatas.
     */
    public static String GCSEXP = "gcsexp";
    public static int FCODE = 1001;
    private EditText gcsExp;
    /**
     * Staff count and establishment date come in as extras and are only carried through to the
     * save request unchanged.
     */
    private String gtbNum;
    private String gtbTime;
    private String departmentId;

    @Override
    protected int setLayout() {
        return R.layout.activity_companygcsexp;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("技术能力介绍");
        setTabBackVisible(true);
        mTabRightText.setText("保存");
        mTabRightText.setVisibility(View.VISIBLE);
        gcsExp = (EditText) byView(R.id.activity_companyacsexp_et);
        // Looks up the same view id as gcsExp, so both names refer to one text box; the click
        // check and the request read the same text.
        final EditText gcsExpEt = (EditText) byView(R.id.activity_companyacsexp_et);

        mTabRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length box is rejected with the centered prompt; text made of spaces
                // passes and is sent.
                if (TextUtils.isEmpty(gcsExpEt.getText().toString())){
                    ToastUtils.setCenter(CompanyGcsExpActivity.this,"请输入技术能力介绍");
                }else {
                    if (NetUtils.isOpenNetwork(CompanyGcsExpActivity.this)) {
                        commitData();
                    } else {
                        ToastUtils.showDialogToast(CompanyGcsExpActivity.this, R.string.net_error);
                    }
                }


            }
        });
    }

    private void commitData() {
        Map<String, Object> params = new HashMap<>();
        // An empty date is sent as an empty string; otherwise a day and time are appended, so a
        // value of the form YYYY-MM becomes YYYY-MM-01 00:00:00.
        if (gtbTime.equals("")){
            params.put("establishmentDate","");
        }else {
            params.put("establishmentDate", gtbTime + "-01 00:00:00");
        }

        params.put("staffNum", gtbNum);
        params.put("companyIntroduction", gcsExp.getText().toString());
        params.put(Global.DEPARTMENTID, departmentId);
        final JSONObject json = new JSONObject(params);
        // The access token saved in ShareUtils goes out as a header; the default is null when none
        // was saved.
        String acToken = ShareUtils.getString(CompanyGcsExpActivity.this, Global.ACCESS_TOKEN, null);
        OkHttpUtils.postString()
                .url("https://service.example/server/enterprise/saveEnterprise")
                .content(json.toString())
                .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                .addHeader(Global.ACCESS_TOKEN, acToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only shows the network tip; the screen stays open
                        // with the typed text, so Save can be pressed again.
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            String result = jsonObject.optString("result");
                            // Only "success" closes the screen. Any other result leaves it open
                            // with a failure message, and so does a non-JSON body.
                            if (result.equals("success")) {
                                ToastUtils.showDialogToast(CompanyGcsExpActivity.this, "提交成功");
                                // finish is called without setResult, so the previous screen gets
                                // no result code carrying the new text.
                                finish();

                            } else {
                                ToastUtils.showDialogToast(CompanyGcsExpActivity.this, "提交失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showDialogToast(CompanyGcsExpActivity.this, "提交失败");
                        }
                    }
                });
    }

    @Override
    protected void initDatas() {
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras holding the introduction, establishmentDate and
        // staffNum keys.
        String gcsExpStr = extras.getString(GCSEXP);
        gtbTime = extras.getString("establishmentDate");
        gtbNum = extras.getString("staffNum");
        gcsExp.setText(gcsExpStr);
        // The department id comes from stored preferences rather than the intent.
        departmentId = ShareUtils.getString(CompanyGcsExpActivity.this, Global.DEPARTMENTID, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
