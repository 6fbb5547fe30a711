/*
 * Edits the enterprise's engineer count and saves it together with the founding date and
 * introduction passed in the launching intent's extras. The right title-bar text acts as the save
 * button: it rejects empty input, checks the network, then posts a JSON body of four fields. The
 * screen closes only when the server answers with a result of success.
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

//工程师人数
public class GcsTeamNumActivity extends AbsBaseActivity {
    private EditText numEt;
    private String gtbExp;
    private String gtbTime;
    private String departmentId;
    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("工程师人数");
        mTabRightText.setText("保存");
        // The launching intent must carry extras. The founding date and introduction are read once
        // here and sent back unchanged on save.
        Bundle bundle = getIntent().getExtras();
        gtbTime = bundle.getString("establishmentDate");
        gtbExp = bundle.getString("companyIntroduction");
        numEt = (EditText) byView(R.id.activity_gcsteam_numEt);
        // The department id identifies which enterprise record the save applies to.
        departmentId = ShareUtils.getString(this, Global.DEPARTMENTID, null);
        mTabRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(numEt.getText().toString())) {
                    ToastUtils.setCenter(GcsTeamNumActivity.this, "请输入工程师人数");
                } else {
                    if (NetUtils.isOpenNetwork(GcsTeamNumActivity.this)) {
                        commitData();
                    } else {
                        ToastUtils.setCenter(GcsTeamNumActivity.this, "网络错误,请稍后重试");
                    }
                }
            }
        });
    }

    private void commitData() {
        Map<String, String> map = new HashMap<>();
        // An empty date is sent as empty. Otherwise the value is widened to a full timestamp, so
        // "2015-06" becomes "2015-06-01 00:00:00"; the value is therefore expected to hold only a
        // year and month.
        if (gtbTime.equals("")) {
            map.put("establishmentDate", "");
        } else {
            map.put("establishmentDate", gtbTime + "-01 00:00:00");
        }
        map.put("companyIntroduction", gtbExp);
        map.put("staffNum", numEt.getText().toString());
        map.put("departmentId", departmentId);
        // Every map value becomes a string field, so staffNum is sent as the typed text rather
        // than a number.
        JSONObject jsonObject = new JSONObject(map);
        String at = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        OkHttpUtils.postString().url("https://app.example/server/enterprise/saveEnterprise")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                .addHeader(Global.ACCESS_TOKEN, at).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AllApplication.netWorkErrorTips(e.getMessage(), activity);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other result, or a body that is not JSON, leaves the screen open with no
                    // message.
                    if (jsonObject.optString("result").equals("success")) {
                        ToastUtils.setCenter(GcsTeamNumActivity.this, "提交成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_gcsteam_num;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }
}
