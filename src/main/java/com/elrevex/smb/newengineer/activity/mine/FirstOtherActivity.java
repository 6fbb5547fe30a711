/*
 * Lets the user enter, edit or delete a custom "other" skill entry under one skill tree node, made
 * of three free-text values: service category, service form and product brand. On start it reads
 * the node id from the intent, fetches any saved values and fills the three fields, showing the
 * delete button only when a first value comes back. The title-bar save action checks the fields
 * and posts them as JSON. The delete button posts only the node id to the same save address. After
 * a successful save or delete it opens PersonGoodskillsSumActivity and calls
 * ActivityCollector.finishShortAll.
 */
package com.elrevex.smb.newengineer.activity.mine;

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

public class FirstOtherActivity extends AbsBaseActivity {
    /**
     * Node id from the "skillTreeId" intent extra, sent as Global.SKILLTREE_NODE_ID in the fetch,
     * save and delete requests.
     */
    private String skillTreeNodeId;
    /**
     * Access token read from ShareUtils in initView, or null if none is stored; every request
     * sends it as a header.
     */
    private String mToken;
    /**
     * 服务分类：
     */
    private EditText typeEd;
    /**
     * 服务形式：
     */
    private EditText formEd;
    /**
     * 产品品牌：
     */
    private EditText brandEd;
    /**
     * 删除
     */
    private Button commitBtn;

    /**
     * The delete button's first visibility comes from the stored Global.IS_SKILL_SET flag: "0"
     * hides it, "1" shows it, and null or any other value leaves the layout default. buildDatas
     * later sets it again from the server reply.
     */
    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("其他");
        setTabBackVisible(true);
        mTabRightText.setText("保存");
        typeEd = (EditText) byView(R.id.activity_first_other_typoeEd);
        formEd = (EditText) byView(R.id.activity_first_other_formEd);
        brandEd = (EditText) byView(R.id.activity_first_other_brandEd);
        commitBtn = (Button) byView(R.id.activity_first_other_btn);
        mToken = ShareUtils.getString(FirstOtherActivity.this, Global.ACCESS_TOKEN, null);
        // Clicks go to this activity's onClick, which starts deleteCommitData for this button's
        // id.
        commitBtn.setOnClickListener(this);
        String Detection = ShareUtils.getString(FirstOtherActivity.this, Global.IS_SKILL_SET, null);
        if (Detection!=null&&Detection.equals("0")) {
            commitBtn.setVisibility(View.GONE);
        }else if (Detection!=null&&Detection.equals("1")){
            commitBtn.setVisibility(View.VISIBLE);
        }
        // Adds this screen to ActivityCollector's short list, the list that finishShortAll is
        // called on after a successful save or delete.
        ActivityCollector.addShortActivity(activity);
    }

    /**
     * The node id is read before buildDatas so the fetch carries it. buildDatas also uses mToken
     * and the views, so initView must already have run.
     */
    @Override
    protected void initDatas() {
        skillTreeNodeId = getIntent().getStringExtra("skillTreeId");
        buildDatas();
        mTabRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure with a centered toast: each
                // field empty after trimming, then the untrimmed length of category and form over
                // 20 characters. The brand has no length limit. For example, a 21-character
                // category with form and brand filled shows the category-limit toast and sends
                // nothing.
                if (TextUtils.isEmpty(typeEd.getText().toString().trim())) {
                    ToastUtils.setCenter(FirstOtherActivity.this, "请输入服务分类");
                } else if (TextUtils.isEmpty(formEd.getText().toString().trim())) {
                    ToastUtils.setCenter(FirstOtherActivity.this, "请输入服务类型");
                } else if (TextUtils.isEmpty(brandEd.getText().toString().trim())) {
                    ToastUtils.setCenter(FirstOtherActivity.this, "请输入产品品牌");
                } else if (typeEd.getText().toString().length() > 20) {
                    ToastUtils.setCenter(FirstOtherActivity.this, "服务分类限20字符");
                } else if (formEd.getText().toString().length() > 20) {
                    ToastUtils.setCenter(FirstOtherActivity.this, "服务类型限20字符");
                } else {
                    commitData(skillTreeNodeId);
                }
            }
        });
    }

    /**
     * Fetches the saved values for skillTreeNodeId. If the result field equals Global.SUCCESS,
     * Gson parses the whole reply into FirstOtherBean and copies the body values into the inputs.
     * Any other result leaves the fields as they are, and a reply that is not JSON is only logged.
     */
    private void buildDatas() {
        OkHttpUtils
                .get()
                .url("https://server.example/server/skill/customSkill")
                .addParams(Global.SKILLTREE_NODE_ID, skillTreeNodeId)
                .addHeader(Global.ACCESS_TOKEN, mToken)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.optString(Global.RESULT).equals(Global.SUCCESS)) {
                                Gson gson = new Gson();
                                FirstOtherBean firstOtherBean = gson.fromJson(response, FirstOtherBean.class);
                                //服务分类
                                String selfFirstValue = firstOtherBean.getBody().getSelfFirstValue();
                                //服务形式
                                String selfSecondValue = firstOtherBean.getBody().getSelfSecondValue();
                                //产品品牌
                                String selfThirdValue = firstOtherBean.getBody().getSelfThirdValue();
                                //如果能查询出来数据，说明数据已存在
                                if (firstOtherBean.getBody().getSelfFirstValue()!=null){
                                    // Only the first value is checked: if it is non-null, a saved
                                    // entry exists and delete is offered.
                                    commitBtn.setVisibility(View.VISIBLE);
                                }else {
                                    //如果没有数据
                                    commitBtn.setVisibility(View.GONE);
                                }
                                // A value missing from the body arrives as null, and TextView
                                // shows null as empty text.
                                typeEd.setText(selfFirstValue);
                                formEd.setText(selfSecondValue);
                                brandEd.setText(selfThirdValue);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the node id and the three field texts exactly as typed, without trimming, as a JSON
     * body with the token header. Only a reply whose result equals Global.SUCCESS moves on. Any
     * other result stays on this screen with no message, and a network error goes to
     * AllApplication.netWorkErrorTips.
     */
    private void commitData(String skillNodeId) {
        Map<String, String> params = new HashMap<>();
        params.put(Global.SKILLTREE_NODE_ID, skillNodeId);
        params.put(Global.SELF_FIRSTVALUE, typeEd.getText().toString());
        params.put(Global.SELF_SECONDVALUE, formEd.getText().toString());
        params.put(Global.SELF_THIRD_VALUE, brandEd.getText().toString());
        final JSONObject object = new JSONObject(params);
        OkHttpUtils
                .postString()
                .url("https://server.example/server/skill/saveCustomSkill")
                .content(object.toString())
                .addHeader(Global.ACCESS_TOKEN, mToken)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.optString(Global.RESULT).equals(Global.SUCCESS)) {
                                // Opens the summary screen first, then calls finishShortAll on the
                                // short list this screen joined in initView.
                                goTo(FirstOtherActivity.this, PersonGoodskillsSumActivity.class);
                                ActivityCollector.finishShortAll();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * super.onClick is called first. Only the delete button's id is handled here; any other id
     * does nothing more.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.activity_first_other_btn:
                deleteCommitData();
                break;
        }
    }

    /**
     * Posts a JSON body holding only the node id, with no field values, to the address commitData
     * uses. On success it takes the same path: open the summary screen, then call finishShortAll.
     * It asks for no confirmation.
     */
    private void deleteCommitData() {
        Map<String, String> params = new HashMap<>();
        params.put(Global.SKILLTREE_NODE_ID, skillTreeNodeId);
        final JSONObject object = new JSONObject(params);
            OkHttpUtils
                    .postString()
                    .url("https://server.example/server/skill/saveCustomSkill")
                    .content(object.toString())
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .mediaType(MediaType.parse("application/json"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jo = new JSONObject(response);
                                if (jo.optString(Global.RESULT).equals(Global.SUCCESS)) {
                                    goTo(activity, PersonGoodskillsSumActivity.class);
                                    ActivityCollector.finishShortAll();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

    }

    /**
     * Gson target for the fetch reply: result, message and code at the top level and the saved
     * values under body. Gson matches by field name, so these names must equal the reply's keys.
     */
    class FirstOtherBean {

        private String result;
        private String message;
        private String code;
        private BodyBean body;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public BodyBean getBody() {
            return body;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        /**
         * Holds the node id and the three saved values. buildDatas reads only the three values,
         * and any key absent from the reply stays null.
         */
        public class BodyBean {

            private String skillTreeNodeId;
            private String selfFirstValue;
            private String selfSecondValue;
            private String selfThirdValue;

            public String getSkillTreeNodeId() {
                return skillTreeNodeId;
            }

            public void setSkillTreeNodeId(String skillTreeNodeId) {
                this.skillTreeNodeId = skillTreeNodeId;
            }

            public String getSelfFirstValue() {
                return selfFirstValue;
            }

            public void setSelfFirstValue(String selfFirstValue) {
                this.selfFirstValue = selfFirstValue;
            }

            public String getSelfSecondValue() {
                return selfSecondValue;
            }

            public void setSelfSecondValue(String selfSecondValue) {
                this.selfSecondValue = selfSecondValue;
            }

            public String getSelfThirdValue() {
                return selfThirdValue;
            }

            public void setSelfThirdValue(String selfThirdValue) {
                this.selfThirdValue = selfThirdValue;
            }
        }
    }

    /**
     * Layout holding the three inputs and the delete button that initView looks up.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_first_other;
    }
}
