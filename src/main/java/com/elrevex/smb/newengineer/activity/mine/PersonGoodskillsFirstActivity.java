/*
 * Shows the user's top-level mastered skill categories and offers a way to add more. initView
 * wires the list and the back and add controls, and registers the screen with ActivityCollector.
 * initDatas then reads the stored user id and token and hands them to buildData. buildData fetches
 * the nodes under the parent "root" and passes them to the adapter when the server reports
 * success. Clicking add opens TecenologyActivity and closes this screen.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.elrevex.smb.newengineer.Bean.PersonGoodskillsFirstBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.PersonGoodskillsFirstAdapter;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.google.gson.Gson;
import com.loopeer.shadow.ShadowView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已选类别
 */
public class PersonGoodskillsFirstActivity extends AbsBaseActivity {
    private RecyclerView firstRl;
    private ImageView backTo;
    private ShadowView add;
    /**
     * Created in initView before any request starts, so the network callback in buildData always
     * has an adapter to fill.
     */
    private PersonGoodskillsFirstAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("擅长技术");
        setTabBackVisible(true);
        firstRl = byView(R.id.activity_person_goodskillsfirst_rl);
        backTo = byView(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        add = byView(R.id.add);
        // Both controls route to this activity's onClick, where the view id picks the action.
        add.setOnClickListener(this);
        backTo.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        firstRl.setLayoutManager(manager);
        adapter = new PersonGoodskillsFirstAdapter(this);
        firstRl.setAdapter(adapter);
        // Registered so that the third-level screen's ActivityCollector.finishShortAll call, made
        // after a successful save or delete, can act on this screen too.
        ActivityCollector.addShortActivity(activity);
    }

    @Override
    protected void initDatas() {
        // Both values are read with null as the default, so buildData may receive null if nothing
        // was stored.
        String userId = ShareUtils.getString(this, Global.USER_ID, null);
        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        buildData(userId, token);
    }


    /**
     * Requests the children of the fixed parent "root", the first level of the skill tree for this
     * user. A response whose result field is not Global.SUCCESS never reaches setDatas, and a body
     * that is not JSON only prints a stack trace.
     */
    private void buildData(String userId, String mToken) {
        OkHttpUtils.get()
                .url("https://api.example/server/skill/engineerMasterySkill")
                .addParams(Global.USER_ID, userId)
                .addParams(Global.PARENTNODE_ID, "root")
                .addHeader(Global.ACCESS_TOKEN, mToken)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), PersonGoodskillsFirstActivity.this.activity);
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("JNYJLB", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // optString yields an empty string when the field is absent, so a
                            // missing result is treated as failure rather than throwing.
                            if (object.optString(Global.RESULT).equals(Global.SUCCESS)) {
                                Gson gson = new Gson();
                                PersonGoodskillsFirstBean fistBean = gson.fromJson(response, PersonGoodskillsFirstBean.class);
                                List<PersonGoodskillsFirstBean.BodyBean.SkillTreeNodeListBean> skillTreeNodeList = fistBean.getBody().getSkillTreeNodeList();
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
        return R.layout.activity_person_goodskillsfirst;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids not listed here do nothing beyond what super.onClick did.
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.add:
                // Finishing right after goTo drops this screen from the back stack, so leaving the
                // add flow does not return to this list.
                goTo(this, TecenologyActivity.class);
                finish();
        }
    }
}
