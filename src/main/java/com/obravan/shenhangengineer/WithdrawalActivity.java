/*
 * Shows a list of withdrawal records for one category, fetched by a POST and rebuilt from scratch
 * on every response. onCreate binds the views, wires pull-to-refresh, then issues the first
 * request. A pull resets pageIndex and repeats the same request. Each success lands in
 * HttpWithCallback, which stops the refresh and load-more spinners, takes the body string out of
 * the BaseBean envelope, parses it into WithdrawalBean objects and installs a new adapter over
 * that list. Load-more only stops the spinner and requests nothing.
 */
package com.obravan.shenhangengineer;

import com.elrevex.smb.newengineer.utils.MyActivityCollector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obravan.shenhangengineer.adapter.WithdrawalAdapter;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.WithdrawalBean;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "WithdrawalActivity";
    private ImageView fanhui;
    public RefreshLayout mPtrLayout;
    private RecyclerView tixian_recycle;
    private WithdrawalAdapter withAdapter;
    private int pageIndex = 0;
    /**
     * Taken from the "withdrawCategory" intent extra, or "1" when that extra is null or empty; it
     * is the only parameter sent in the request map.
     */
    private  String withdrawCategory;
    /**
     * The reference is replaced on every successful response, so any adapter built over the old
     * list keeps showing the old data.
     */
    private List<WithdrawalBean> withBeanList = new ArrayList<>();;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        MyActivityCollector.addActivity(this);
        // initView must run first because pullList dereferences mPtrLayout. initData comes last so
        // the callback finds tixian_recycle already bound.
        initView();
        pullList();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivityCollector.removeActivity(this);
    }

    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                initData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                stopRefresh();
            }
        });

    }

    /**
     * Called on both success and failure so no spinner stays running. finishRefresh only runs
     * while a refresh is active, but finishLoadmore always runs.
     */
    private void stopRefresh() {
        if (mPtrLayout != null) {
            if (mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
            }
            mPtrLayout.finishLoadmore();
        }
    }

    private void confirmCancel() {
    }

    private void initView() {
        Intent intent = getIntent();
        withdrawCategory= intent.getStringExtra("withdrawCategory");
        if (TextUtils.isEmpty(withdrawCategory)){
           //默认类别
            withdrawCategory="1";
        }
        //初始化列表
        tixian_recycle= (RecyclerView)findViewById(R.id.tixian_recycle);
        //刷新
        mPtrLayout = (RefreshLayout) findViewById(R.id.withdrawal_refresh_ptr);
        //返回
        fanhui = (ImageView)findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayout.VERTICAL,false);
        tixian_recycle.setLayoutManager(manager);
        // Starts with the empty list so the RecyclerView has an adapter before the first response
        // arrives.
        withAdapter = new WithdrawalAdapter(this,withBeanList);
        tixian_recycle.setAdapter(withAdapter);

    }

    private void initData() {
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("withdrawCategory",withdrawCategory);
        // The loading toast is shown before posting, and the result is delivered to a new
        // HttpWithCallback.
        ToastUtils.showLoadingToast2(this);
        OkHttpUtils.getInstance(this).post(GlobalConstant.WITHDRAWALING,map,new HttpWithCallback(),true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;

        }
    }
    /**
     * An OkHttpInterface callback that parses the response inside runOnUiThread, because it
     * touches views. A null response skips parsing but still stops the spinners.
     */
    private class HttpWithdrawal implements OkHttpInterface{
        @Override
        public void setHttpResponse(String url, final String response) {
            LogUtils.e(TAG, "//...setHttpResponse："+response);
            stopRefresh();
            if (response != null){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String jsonString = FastJsonUtils.jsonToClass(response, BaseBean.class).getBody();
                        withBeanList = FastJsonUtils.jsonToList(jsonString,WithdrawalBean.class);
                        withAdapter = new WithdrawalAdapter(WithdrawalActivity.this,withBeanList);
                        tixian_recycle.setAdapter(withAdapter);
                    }
                });
            }
        }
        @Override
        public void setHttpFailure(String url, Request request, IOException e) {
            stopRefresh();
        }
    }

    /**
     * Parses the result and updates the RecyclerView directly, without runOnUiThread, unlike
     * HttpWithdrawal.
     */
    private class HttpWithCallback implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            String json=result.toString();
            LogUtils.e(TAG,"////str:"+json);
            stopRefresh();
            String body = FastJsonUtils.jsonToClass(json, BaseBean.class).getBody();
            withBeanList = FastJsonUtils.jsonToList(body,WithdrawalBean.class);
            // A new adapter is built rather than notifying the old one, because withBeanList now
            // points to a different list than the one the previous adapter holds.
            withAdapter = new WithdrawalAdapter(WithdrawalActivity.this,withBeanList);
            tixian_recycle.setAdapter(withAdapter);
        }

        @Override
        public void onFailure(String message) {
            stopRefresh();
        }
    }
}
