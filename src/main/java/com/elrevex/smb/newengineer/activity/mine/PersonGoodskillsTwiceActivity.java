/*
 * Shows the second level of the skill tree under the node whose id arrives in the skillTreeId
 * extra, titled with the value extra. initView sets up a vertical list, registers the screen with
 * ActivityCollector and starts buildData. buildData asks for this user's nodes under that parent
 * and gives them to the adapter when the result field equals Global.SUCCESS. The screen adds no
 * click handling of its own beyond the base class.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrevex.smb.newengineer.Bean.PersonGoodskillsTwiceBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.PersonGoodskillsTwiceAdapter;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级
 */
public class PersonGoodskillsTwiceActivity extends AbsBaseActivity {
    private PersonGoodskillsTwiceAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        String value = intent.getStringExtra("value");
        String skillTreeId = intent.getStringExtra("skillTreeId");
        setTabBackVisible(true);
        // Concatenating with an empty string turns a missing extra into the text "null" instead of
        // passing null to setTabTitleText.
        setTabTitleText(value + "");
        RecyclerView towRl = byView(R.id.activity_person_goodskillstwice_rl);
        towRl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PersonGoodskillsTwiceAdapter(this);
        // The adapter is assigned before the asynchronous request starts, so the callback can fill
        // it even though setAdapter comes next.
        buildData(skillTreeId);
        towRl.setAdapter(adapter);
        // Registered so that the third-level screen's finishShortAll call, made after a successful
        // save or delete, can act on this screen too.
        ActivityCollector.addShortActivity(activity);
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Same request as the first-level screen, but the parent id comes from the intent. A
     * non-success result or a body that is not JSON means setDatas is never called.
     */
    private void buildData(final String skillTreeId) {
        String userId = ShareUtils.getString(this, Global.USER_ID, null);
        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        OkHttpUtils.get()
                .url("https://api.example/server/skill/engineerMasterySkill")
                .addParams(Global.USER_ID, userId)
                .addParams(Global.PARENTNODE_ID, skillTreeId)
                .addHeader(Global.ACCESS_TOKEN, token)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), PersonGoodskillsTwiceActivity.this.activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString gives an empty string for a missing field, so an absent
                            // result counts as failure instead of throwing.
                            if (jsonObject.optString(Global.RESULT).equals(Global.SUCCESS)) {
                                Gson gson = new Gson();
                                PersonGoodskillsTwiceBean fristBean = gson.fromJson(response, PersonGoodskillsTwiceBean.class);
                                List<PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean> skillTreeNodeList = fristBean.getBody().getSkillTreeNodeList();
                                adapter.setDatas(skillTreeNodeList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_person_goodskillstwice;
    }

    @Override
    public void onClick(View v) {
        // Only defers to the base class.
        super.onClick(v);
    }
}
