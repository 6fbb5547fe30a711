/*
 * Loads the saved custom second- and third-level values for the skill-tree node passed in the
 * intent, lets the user edit and save them, or send a request with no values from the bottom
 * button. initView reads the intent extras and the stored token, then calls buildDatas. A
 * successful response fills both fields and decides whether the bottom button shows. Saving from
 * the title bar validates the text, then commitData posts the node id with both values. The bottom
 * button calls deleteCommitData, which posts the node id alone to the same endpoint. Both
 * requests, on a success result, open PersonGoodskillsSumActivity and call
 * ActivityCollector.finishShortAll.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 二级其他
 */

public class TwiceOtherActivity extends AbsBaseActivity {

    /**
     * formEd holds the second-level value and brandEd the third. Both are filled from the fetch
     * response and read back as-is when saving.
     */
    private EditText formEd,brandEd;
    private Button commitBtn;
    /**
     * skillTreeId keys every request. mToken is read once in initView before buildDatas runs, and
     * all three requests send it as a header.
     */
    private String skillTreeId,mToken;

    @Override
    protected int setLayout() {
        return R.layout.activity_twice_other;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // The "value" extra is used only as the title text.
        String value = intent.getStringExtra("value");
        skillTreeId = intent.getStringExtra("skillTreeId");
        formEd = (EditText) byView(R.id.activity_twice_other_formEd);
        brandEd = (EditText) byView(R.id.activity_twice_other_brandEd);
        commitBtn = (Button) byView(R.id.activity_twice_other_btn);
        setTabBackVisible(true);
        setTabTitleText(value);
        mTabRightText.setText("保存");
        // The button is routed to this class's onClick, which dispatches by view id.
        commitBtn.setOnClickListener(this);
        ShareUtils.getString(this, Global.IS_SKILL_SET,null);
        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN,null);
        // Registering here puts this screen in the group that finishShortAll closes after a
        // successful save.
        ActivityCollector.addShortActivity(activity);
        // This must run after skillTreeId and mToken are assigned above, because the request reads
        // both.
        buildDatas();
    }

    /**
     * Sends a GET with the node id as a parameter and the token as a header. A success body is
     * parsed with the bean type that FirstOtherActivity declares.
     */
    private void buildDatas(){
        OkHttpUtils.get().url("https://service.example/server/skill/customSkill")
                .addParams(Global.SKILLTREE_NODE_ID,skillTreeId)
                .addHeader(Global.ACCESS_TOKEN,mToken)
                .addHeader(Global.CONTENT_TYPE,Global.APPLICATION_JSON)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure only the shared error tip shows, and the fields stay empty.
                AllApplication.netWorkErrorTips(e.getMessage(),activity);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // optString returns "" for a missing key, so a missing result is handled like
                    // any non-success and nothing on the screen changes.
                    if(object.optString(Global.RESULT).equals(Global.SUCCESS)){
                        Gson gson = new Gson();
                        FirstOtherActivity.FirstOtherBean firstOtherBean = gson.fromJson(response, FirstOtherActivity.FirstOtherBean.class);
                        String selfSecondValue = firstOtherBean.getBody().getSelfSecondValue();
                        String selfThirdValue = firstOtherBean.getBody().getSelfThirdValue();
                        // Only the second value decides visibility. For example, a body with
                        // selfSecondValue null and selfThirdValue "X" hides the button but still
                        // puts "X" in brandEd.
                        if(firstOtherBean.getBody().getSelfSecondValue()!=null){
                            commitBtn.setVisibility(View.VISIBLE);
                        }else{
                            commitBtn.setVisibility(View.GONE);
                        }
                        formEd.setText(selfSecondValue);
                        brandEd.setText(selfThirdValue);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and the screen stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // The title bar's right text acts as save. The checks run in order and stop at the first
        // one that fails.
        mTabRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check trims first, so "   " counts as empty.
                if(TextUtils.isEmpty(formEd.getText().toString().trim())){
                    ToastUtils.setCenter(TwiceOtherActivity.this,"请输入服务类型");
                    return;
                }
                if(TextUtils.isEmpty(brandEd.getText().toString().trim())){
                    ToastUtils.setCenter(TwiceOtherActivity.this,"请输入产品品牌");
                    return;
                }
                // The length check uses the untrimmed text. For example, "ab" followed by 19
                // spaces is 21 characters and is rejected here, although it passed the trimmed
                // empty check.
                if(formEd.getText().toString().length()>20){
                    ToastUtils.setCenter(TwiceOtherActivity.this,"服务类型限20字符");
                    return;
                }
                // commitData sends the untrimmed text.
                commitData();
            }
        });
    }


    /**
     * Posts a JSON body with the node id and both field values. Only a success result navigates;
     * any other result leaves the user on this screen.
     */
    private void commitData(){
        Map<String ,String > maps = new HashMap<>();
        maps.put(Global.SKILLTREE_NODE_ID,skillTreeId);
        maps.put(Global.SELF_SECONDVALUE,formEd.getText().toString());
        maps.put(Global.SELF_THIRD_VALUE,brandEd.getText().toString());
        JSONObject body = new JSONObject(maps);
        OkHttpUtils.postString().url("https://service.example/server/skill/saveCustomSkill")
                .content(body.toString())
                .addHeader(Global.ACCESS_TOKEN,mToken)
                .mediaType(MediaType.parse("application/json"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AllApplication.netWorkErrorTips(e.getMessage(),activity);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.optString(Global.RESULT).equals(Global.SUCCESS)){
                        // The summary screen is started before finishShortAll closes the
                        // registered group.
                        goTo(TwiceOtherActivity.this,PersonGoodskillsSumActivity.class);
                        ActivityCollector.finishShortAll();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_twice_other_btn:
                deleteCommitData();
                break;

        }
    }

    /**
     * Posts to the same save endpoint as commitData, but the body holds only the node id and no
     * values. The success handling is identical.
     */
    private void deleteCommitData(){
        Map<String ,String > maps = new HashMap<>();
        maps.put(Global.SKILLTREE_NODE_ID,skillTreeId);
        JSONObject body = new JSONObject(maps);
        OkHttpUtils.postString().url("https://service.example/server/skill/saveCustomSkill")
                .content(body.toString())
                .addHeader(Global.ACCESS_TOKEN,mToken)
                .mediaType(MediaType.parse("application/json"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AllApplication.netWorkErrorTips(e.getMessage(),activity);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.optString(Global.RESULT).equals(Global.SUCCESS)){
                        goTo(TwiceOtherActivity.this,PersonGoodskillsSumActivity.class);
                        ActivityCollector.finishShortAll();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
