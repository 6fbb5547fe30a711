/*
 * Lists a company's qualification certificates and links to a screen for adding one. buildData
 * fetches the enterprise record for the department id kept in ShareUtils. It parses the JSON with
 * Gson into ServiceMannageBean and hands the certificate list to CompanyIntelligenceAdapter. The
 * fetch runs from initView, from onResume after a new adapter is created, and from the
 * pull-to-refresh listener. A successful response fills whichever adapter the field holds when it
 * arrives. The SwipeRefreshLayout's refreshing state decides whether a result toast is shown, so
 * loads not started by a pull stay silent.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevex.smb.newengineer.Bean.ServiceMannageBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.CompanyIntelligenceAdapter;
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

public class CompanyIntelligenceActivity extends AbsBaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout addRl;
    private CompanyIntelligenceAdapter adapter;

    private SwipeRefreshLayout refreshLayout;
    @Override
    protected int setLayout() {
        return R.layout.activity_company_intelligence;
    }

    @Override
    protected void initView() {
        super.initView();
        ActivityCollector.addShortActivity(this);
        setTabBackVisible(true);
        setTabTitleText("信息完善");

        recyclerView = (RecyclerView) byView(R.id.activity_company_intelligence_recycler);

        addRl = (LinearLayout) byView(R.id.activity_company_intel_addCard);
        addRl.setOnClickListener(this);

        adapter = new CompanyIntelligenceAdapter(this);
        // The request is asynchronous, so its result reaches the adapter only after setAdapter
        // below has attached it.
        buildData();
        recyclerView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout) byView(R.id.activity_company_intelligence_swipe);
        // A pull runs the same fetch; its callbacks stop the spinner and pick the toast.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                buildData();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume looks up the views again, replaces the adapter with a new instance and
        // refetches, so the list is reloaded from the server whenever the screen returns to the
        // front.
        recyclerView = (RecyclerView) byView(R.id.activity_company_intelligence_recycler);

        addRl = (LinearLayout) byView(R.id.activity_company_intel_addCard);
        addRl.setOnClickListener(this);

        adapter = new CompanyIntelligenceAdapter(this);
        buildData();
        recyclerView.setAdapter(adapter);


    }

    private void buildData() {
        // The department id is read from ShareUtils and defaults to null when never stored. It is
        // sent as a query parameter with the access-token header.
        String departmentId = ShareUtils.getString(CompanyIntelligenceActivity.this, Global.DEPARTMENTID, null);
        OkHttpUtils
                .get()
                .url("https://service.example/server/enterprise/enterpriseInfo")
                .addParams(Global.DEPARTMENTID,departmentId)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, ShareUtils.getString(CompanyIntelligenceActivity.this, Global.ACCESS_TOKEN, null))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        // Only a pull-started refresh gets the failure toast; a load from initView
                        // or onResume shows just the network tip.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false); //小菊花停止转圈圈
                            ToastUtils.setCenter(CompanyIntelligenceActivity.this,"刷新失败");
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("==CompanyIntelligence", response);
                        // The spinner is stopped here; the refresh toast is chosen after the body is
                        // parsed, so a result that is not success, or a body that is not JSON, is
                        // reported as a failed refresh.
                        boolean refreshing = refreshLayout.isRefreshing();
                        if (refreshing) {
                            refreshLayout.setRefreshing(false); //小菊花停止转圈圈
                                    }
                        boolean loaded = false;
                        try {
                            // optString returns an empty string when "result" is absent, so a
                            // missing field falls through with loaded still false.
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.optString(Global.RESULT);
                            if (result.equals(Global.SUCCESS)) {
                                Gson gson = new Gson();
                                // The same body is parsed a second time, now by Gson into the
                                // bean; the org.json pass above only reads the result field.
                                ServiceMannageBean bean = gson.fromJson(response, ServiceMannageBean.class);
                                List<ServiceMannageBean.BodyBean.CompanyCertificateBean> companyCertificate = bean.getBody().getCompanyCertificate();
                                // Replaces the adapter's data with the certificate list taken from
                                // the body.
                                adapter.setDatas(companyCertificate);
                                loaded = true;

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (refreshing) {
                            // For example, a pull whose body has result success shows the success
                            // toast, while a pull that gets a non-JSON body shows the failure
                            // toast. A load without a pull shows neither.
                            ToastUtils.setCenter(CompanyIntelligenceActivity.this, loaded ? "刷新成功" : "刷新失败");
                        }


                    }
                });
    }

    @Override
    protected void initDatas() {
        // Vertical, non-reversed layout for the certificate list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The add card opens the upload screen; coming back runs onResume, which fetches the
            // list again.
            case R.id.activity_company_intel_addCard://添加资质证明
                goTo(CompanyIntelligenceActivity.this, UploadCompanyActivity.class);
                break;
        }
    }


}
