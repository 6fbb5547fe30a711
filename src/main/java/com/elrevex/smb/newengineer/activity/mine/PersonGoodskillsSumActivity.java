/*
 * Displays the summary list of the user's mastered skills and offers two ways to edit it. initView
 * sets up the back arrow, a header action labelled 增加 and the list, reads the stored token into
 * mToken and starts buildDatas. buildDatas loads the full list using only the token header and
 * fills the adapter on a success result. The change button leads to the first-level category
 * screen and the header action leads to TecenologyActivity; both close this screen on the way out.
 * initDatas stays empty because loading already starts in initView.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.PersonGoodskillsSumBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.PersonGoodskillsSumAdapter;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类别汇
 */
public class PersonGoodskillsSumActivity extends AbsBaseActivity {
    private TextView changeTv;
    private PersonGoodskillsSumAdapter adapter;
    /**
     * Read once in initView before buildDatas runs; buildDatas needs it to be set first.
     */
    private String mToken;
    private TextView preview;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("擅长技术");
        // The back arrow has its own listener instead of the shared onClick, and it only closes
        // the screen.
        mUnIvBack.setVisibility(View.VISIBLE);
        mUnIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView sumRl = byView(R.id.activity_person_goodskillssum_rl);
        preview = byView(R.id.preview2);
        preview.setText("增加");
        preview.setSelected(true);
        preview.setVisibility(View.VISIBLE);
        preview.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        changeTv = byView(R.id.activity_person_goodskillssum_changeBtn);
        // The token is read with null as the default, so the header value may be null if nothing
        // was stored.
        sumRl.setLayoutManager(manager);
        //得到用户的token
        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);

        adapter = new PersonGoodskillsSumAdapter(this);
        // The request is asynchronous and the adapter already exists here, so the callback can
        // fill it even though setAdapter comes after this call.
        buildDatas();
        sumRl.setAdapter(adapter);
        changeTv.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
    }

    /**
     * No user id is sent, only the token header. The body maps directly to a list of BodyBean
     * entries, unlike the other skill screens, which read a nested node list.
     */
    private void buildDatas() {
        OkHttpUtils.get()
                .url("https://api.example/server/skill/masterySkillList")
                .addHeader(Global.ACCESS_TOKEN, mToken)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), PersonGoodskillsSumActivity.this.activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.MyAllLogE(response);
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a result equal to Global.SUCCESS updates the list; any other
                            // result leaves whatever the adapter already shows.
                            if (jsonObject.optString(Global.RESULT).equals(Global.SUCCESS)) {

                                Gson gson = new Gson();
                                PersonGoodskillsSumBean bean = gson.fromJson(response, PersonGoodskillsSumBean.class);
                                List<PersonGoodskillsSumBean.BodyBean> body = bean.getBody();
                                adapter.setDatas(body);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_person_goodskillssum;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both cases finish this screen after starting the next one. After a successful
            // third-level save or delete, a new summary screen is started.
            case R.id.activity_person_goodskillssum_changeBtn:
                goTo(this, PersonGoodskillsFirstActivity.class);
                finish();
                break;
            case R.id.preview2:
                goTo(this, TecenologyActivity.class);
                finish();
                break;
        }
    }
}
