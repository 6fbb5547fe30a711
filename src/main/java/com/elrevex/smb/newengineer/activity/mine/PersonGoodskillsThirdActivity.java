/*
 * Lets the user tick skills under one second-level node and save the selection. initView reads the
 * node id and title from the intent, builds a non-scrolling list, starts buildData and binds the
 * header's 保存 text to commitData. buildData loads the child nodes, replaces the bean list with
 * them and sets loaded. commitData turns each ticked node into a JSON object string. It then
 * either posts them all through saveDatas or, when none is ticked, calls deleteDatas. On success,
 * either call opens PersonGoodskillsSumActivity and calls ActivityCollector.finishShortAll.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elrevex.smb.newengineer.Bean.PersonGoodskillThirdBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.PersonGoodskillsThirdAdapter;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.GoodThirdSkillRecycler;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三级
 */
public class PersonGoodskillsThirdActivity extends AbsBaseActivity {
    private PersonGoodskillsThirdAdapter adapter;
    /**
     * commitData reads the choices from this list. It starts empty, and a save before the load
     * finishes does nothing.
     */
    private List<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean> bean = new ArrayList<>();
    /**
     * Becomes true only after a successful load has replaced bean; a failed or non-success
     * response leaves it false, so pressing save does nothing.
     */
    private boolean loaded;
    /**
     * Parent node id from the skillTree extra, used both to load the children and as the parent id
     * sent by deleteDatas.
     */
    private String skilltree;

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        String value = intent.getStringExtra("value");
        skilltree = intent.getStringExtra("skillTree");
        setTabBackVisible(true);
        setTabTitleText(value);
        GoodThirdSkillRecycler secondRl = byView(R.id.activity_person_goodskillsthirdRl);
        secondRl.setLayoutManager(new LinearLayoutManager(this) {
            //重写这个方法使得不能滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new PersonGoodskillsThirdAdapter(this);
        // The adapter field is assigned before the request starts, so the response callback can
        // always hand it data.
        buildData(skilltree);
        secondRl.setAdapter(adapter);

        // Save is the header's right-hand text and has its own listener instead of going through
        // onClick.
        mTabRightText.setText("保存");

        ActivityCollector.addShortActivity(activity);
        mTabRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitData();
            }
        });
    }

    /**
     * Builds one JSON object string for each entry whose choose value is "1"; entries with null or
     * any other value are skipped. Example: A is chosen with other content "abc", B is not chosen,
     * and C is chosen with no other content. This gives two strings: one with skillTreeNodeId and
     * selfThirdValue for A, and one with only skillTreeNodeId for C, so saveDatas is called.
     */
    private void commitData() {
        if (!loaded) {
            return;
        }
        //第一步先提交数据
        List<String> stringList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        for (int i = 0; i < bean.size(); i++) {
            String choose = bean.get(i).getSetChoose();
            if (choose != null && choose.equals("1")) {
                // The map is reused, so it is cleared first; otherwise a selfThirdValue from an
                // earlier entry would carry into a later entry that has none.
                map.clear();
                map.put("skillTreeNodeId", bean.get(i).getSetskillTreeNodeId());
                if (bean.get(i).getSetOtherContent() != null) {
                    // Text that is present but only whitespace aborts the whole save with a toast,
                    // even when other entries are valid, and nothing is sent. Otherwise the
                    // untrimmed text is sent.
                    if (bean.get(i).getSetOtherContent().toString().trim().equals("")) {
                        ToastUtils.setCenter(PersonGoodskillsThirdActivity.this, "其他内容不能只输入空格哦");
                        return;
                    }
                    map.put("selfThirdValue", bean.get(i).getSetOtherContent());
                }
                // new JSONObject(map) takes the entries as they are now, so clearing the map for
                // the next match leaves strings already added unchanged.
                stringList.add(new JSONObject(map).toString());
            }
        }
        // An empty selection calls the delete request instead of posting an empty array.
        if (stringList.size() > 0) {
            saveDatas(stringList, token);
        } else {
            deleteDatas(token);
        }
    }

    /**
     * Sends only the parent node id and the token as a GET with no selection; its response is
     * handled the same way as a save.
     */
    private void deleteDatas(String token) {
        OkHttpUtils.get()
                .url("https://api.example/server/skill/deleteSkill")
                .addParams(Global.PARENTNODE_ID, skilltree)
                .addHeader(Global.ACCESS_TOKEN, token)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), PersonGoodskillsThirdActivity.this.activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString(Global.RESULT).equals(Global.SUCCESS)) {
                                // goTo runs first, so the summary screen is already started when
                                // finishShortAll runs.
                                goTo(PersonGoodskillsThirdActivity.this, PersonGoodskillsSumActivity.class);
                                ActivityCollector.finishShortAll();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * list.toString() wraps the JSON strings in square brackets separated by a comma and a space,
     * so the body is a JSON array, e.g. [{"skillTreeNodeId":"a"}, {"skillTreeNodeId":"c"}]. Unlike
     * the GET requests, the content type here comes from mediaType rather than a header.
     */
    private void saveDatas(List<String> list, String token) {
        OkHttpUtils.postString()
                .url("https://api.example/server/skill/saveMasterySkill")
                .content(list.toString())
                .addHeader(Global.ACCESS_TOKEN, token)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), PersonGoodskillsThirdActivity.this.activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString(Global.RESULT).equals(Global.SUCCESS)) {
                                goTo(PersonGoodskillsThirdActivity.this, PersonGoodskillsSumActivity.class);
                                ActivityCollector.finishShortAll();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 加载第三级数据
     */
    private void buildData(String skillTreeNodeId) {
        // Uses the same endpoint and parameters as the first- and second-level screens and differs
        // only in the parent node id passed in; userId and token default to null.
        String userId = ShareUtils.getString(this, Global.USER_ID, null);
        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        OkHttpUtils.get()
                .url("https://api.example/server/skill/engineerMasterySkill")
                .addParams(Global.USER_ID, userId)
                .addParams(Global.PARENTNODE_ID, skillTreeNodeId)
                .addHeader(Global.ACCESS_TOKEN, token)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), PersonGoodskillsThirdActivity.this.activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optString(Global.RESULT).equals(Global.SUCCESS)) {
                                Gson gson = new Gson();
                                PersonGoodskillThirdBean secondBean = gson.fromJson(response, PersonGoodskillThirdBean.class);
                                // bean is replaced by the server list before it goes to the
                                // adapter, and commitData later reads the choose and other-content
                                // values from this field.
                                bean = secondBean.getBody().getSkillTreeNodeList();
                                adapter.setDatas(bean);
                                loaded = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_person_goodskillsthird;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        // Only defers to the base class; the save control uses its own listener.
        super.onClick(v);
    }
}
