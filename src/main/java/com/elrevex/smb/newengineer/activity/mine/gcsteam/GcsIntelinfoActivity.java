/*
 * Lists the enterprise's engineer qualification certificates in a RecyclerView, fetched by the
 * department id kept in shared preferences. The list reloads when the view is built, on every
 * resume and on pull-to-refresh. Only a result of success passes new data to the adapter. Tapping
 * the add card opens UploadgcsIntelActivity, and the reload in onResume runs again when the user
 * returns.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevex.smb.newengineer.Bean.ServiceMannageBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.GcsIntelinfoAdapter;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GcsIntelinfoActivity extends AbsBaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private LinearLayout       addLayout;
    private RecyclerView       recycler;
    private GcsIntelinfoAdapter adapter;


    @Override
    protected void onResume() {
        // Reloading on every resume shows changes made on the upload screen once the user comes
        // back.
        super.onResume();
        loadData();
    }

    @Override
    protected void initView() {
        super.initView();
        ActivityCollector.addShortActivity(this);
        setTabBackVisible(true);
        setTabTitleText("工程师资质信息");
        recycler = (RecyclerView) byView(R.id.activity_gcsintel_info_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        addLayout = (LinearLayout) byView(R.id.activity_gcsintel_info_addCard);
        recycler.setLayoutManager(manager);
        addLayout = (LinearLayout) byView(R.id.activity_gcsintel_info_addCard);

         // The adapter exists before loadData runs, so the callback always has an adapter to hand
         // the list to.
         adapter = new GcsIntelinfoAdapter(GcsIntelinfoActivity.this);
         addLayout.setOnClickListener(this);
        loadData();
        recycler.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) byView(R.id.activity_gcsintel_info_swipe);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                                loadData();
            }
        });
    }


    private void loadData() {
        // The value named token is the department id; it is sent as the query parameter that
        // selects the enterprise.
        String token = ShareUtils.getString(GcsIntelinfoActivity.this, Global.DEPARTMENTID, null);
        OkHttpUtils.get().url("https://app.example/server/enterprise/enterpriseInfo").addParams(Global.DEPARTMENTID, token)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, ShareUtils.getString(GcsIntelinfoActivity.this, Global.ACCESS_TOKEN, null))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AllApplication.netWorkErrorTips(e.getMessage(), activity);
                // Only a load started by pull-to-refresh stops the spinner and shows the failure
                // toast. Loads from startup or resume fail with the shared network tip alone.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                    ToastUtils.setCenter(GcsIntelinfoActivity.this,"刷新失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The spinner is stopped and the success toast shown before the body is checked,
                // so a non-success result still reports the refresh as successful.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                    ToastUtils.setCenter(GcsIntelinfoActivity.this,"刷新成功");
                }

                try {
                    JSONObject jo = new JSONObject(response);
                    // The result is read with a plain JSONObject first, so Gson parses the body
                    // only on success. A missing result gives an empty string and skips the
                    // update.
                    String s = jo.optString(Global.RESULT);
                    jo.optString(Global.BODY);

                    if (s.equals(Global.SUCCESS)) {
                        ServiceMannageBean mannageBean = new Gson().fromJson(response, ServiceMannageBean.class);
                        List<ServiceMannageBean.BodyBean.CompanyEngneerCertificateListBean> list = mannageBean.getBody().getCompanyEngneerCertificateList();
                        // The engineer certificate list from the body goes straight to the
                        // adapter.
                        adapter.setDatas(list);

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
        return R.layout.activity_gcsintel_info;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.activity_gcsintel_info_addCard) {
            goTo(this, UploadgcsIntelActivity.class);

        }

    }
}
