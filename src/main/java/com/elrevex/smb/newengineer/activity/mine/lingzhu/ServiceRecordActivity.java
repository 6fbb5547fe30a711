/*
 * Shows a list of service records for the team and engineer passed in through the intent, loaded
 * over HTTP into a ListView with pull-to-refresh and load-more. initView reads the extras,
 * registers the refresh listeners and starts the first load. loadData picks the endpoint from the
 * stored role and sends the two ids. HttpCallBack parses the JSON reply with Gson, replaces the
 * list, builds a new adapter and shows or hides the empty view. stopRefresh runs whenever a reply
 * arrives or the token is missing, so the refresh header and the load-more footer stop spinning.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elrevex.smb.newengineer.Bean.lingzhu.ServiceRecordBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.EmptyView;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.lingzhu.ServiceRecordAdapter;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务记录
 */
public class ServiceRecordActivity extends AbsBaseActivity {


    private Context context;
    private View mViewMask;//背景蒙板
    private AppBarLayout mAppBarLayout;
    private RelativeLayout mAllOrderTop;
    private RefreshLayout mPtrLayout;
    private EmptyView mEmptyView;
    private RecyclerView mRecyclerView;
    private ListView listView;
    private ServiceRecordAdapter adapter;
    private List<ServiceRecordBean.ServiceBean> list;

    Intent intentOrder;
    private String teamNum;
    private String ebEngineerId;
    private String userId;
    private String access_token;
    private int pageIndex = 0;
    private int pageSize = 14;
    private int tabName = 0;


    @Override
    protected void initView() {
        super.initView();
        context = this;
        setTabTitleText("服务记录");
        setTabBackVisible(true);
        listView = (ListView) findViewById(R.id.order_fragment_all_lv);
        mPtrLayout = (RefreshLayout) findViewById(R.id.order_fragment_all_ptr);
        mEmptyView = (EmptyView) findViewById(R.id.fragment_order_all_ll_empty);

        Intent intent = getIntent();
        teamNum = intent.getStringExtra("teamNum");
        ebEngineerId = intent.getStringExtra("ebEngineerId");
        LogUtils.MyAllLogE("teamNum:" + teamNum);
        LogUtils.MyAllLogE("ebEngineerId:" + ebEngineerId);

        // The listeners are registered before the first load, so a pull that starts while that
        // load is running is already handled.
        pullList();

        loadData();
    }


    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 0;
                loadData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex++;
                loadData();
            }
        });
    }

    /**
     * The token and user id are read again from shared preferences on every call, so a login that
     * changes between loads is picked up. With an empty token the loading toast is dismissed and
     * the indicators are stopped without sending a request.
     */
    protected void loadData() {
        if (NetUtils.isOpenNetwork(this)) {
            ToastUtils.showLoadingToast(this);

            access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
            userId = ShareUtils.getString(this, Global.USER_ID, null);


            if (!TextUtils.isEmpty(access_token)) {
                String role = ShareUtils.getString(this, Global.ROLE, null);

                String url;
                // A null role, or any role other than "2001", falls through to the serviceLog
                // endpoint.
                if (role != null && role.equals("2001")) {
                    url = "https://service.example/ticket/enterprise/secondTicketList";

                } else {
                    url = "https://service.example/v3/overlord/serviceLog";
                }

                OkHttpUtils mOkHttpUtils = OkHttpUtils.getInstance(this);
                Map<String, Object> map = new HashMap<>();
                map.put("ebEngineerId", ebEngineerId);
                map.put("teamNum", teamNum);

                // Both endpoints get the same two values from the intent. Either one is null when
                // its extra was not passed, because getStringExtra returns null for a missing key.
                mOkHttpUtils.get(url, map, new HttpCallBack(), true);
            } else {
                ToastUtils.dismissLoadingToast();
                stopRefresh();
            }
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    /**
     * Handles the reply to loadData. Both outcomes first dismiss the loading toast and stop the
     * refresh and load-more indicators.
     */
    private class HttpCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object string) {
            ToastUtils.dismissLoadingToast();
            String json = string.toString();

            LogUtils.MyAllLogE("///服务记录response：" + json);


            stopRefresh();

            Gson gson = new Gson();
            ServiceRecordBean bean = gson.fromJson(json, ServiceRecordBean.class);// 解析
            // A result other than Global.SUCCESS only shows the server message in the centre and
            // leaves the current list and adapter as they were.
            if (bean.getResult().equals(Global.SUCCESS)) {

                if (list != null && list.size() > 0) {
                    list.clear();
                }
                // Every successful reply replaces the whole list rather than appending to it, and
                // initListView then wraps that list in a new adapter.
                list = bean.getBody();
                initListView();
                // A null or empty body shows the no-more-data dialog only if the layout still
                // reports that it is refreshing.
                if (bean.getBody() == null || bean.getBody().size() <= 0) {//没有加载到更多数据
                    if (mPtrLayout.isRefreshing()) {
                        ToastUtils.showDialogToast(context, R.string.no_more_data);
                    }
                }

                // The empty view is visible exactly when the new list is null or has no items.
                if (list != null && list.size() > 0) {//显示数据
                    mEmptyView.setVisibility(View.GONE);
                } else {//为空，没有数据，显示空白页面
                    mEmptyView.setVisibility(View.VISIBLE);
                }


            } else {
                ToastUtils.setCenter(context, bean.getMessage());
            }
        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("///服务记录。。onFailure" + msg);
            stopRefresh();

        }

    }

    private void initListView() {

        adapter = new ServiceRecordAdapter(list, this);
        listView.setAdapter(adapter);
    }

    /**
     * finishRefresh is called only while a refresh is running, but finishLoadmore is always
     * called. This lets one helper serve a pull, a load-more and a plain reload alike.
     */
    private void stopRefresh() {
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        mPtrLayout.finishLoadmore();
    }


    @Override
    protected void initDatas() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // No view id is matched here, so every click is handled only by the base class.
        switch (v.getId()) {

        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_service_record;
    }

}
