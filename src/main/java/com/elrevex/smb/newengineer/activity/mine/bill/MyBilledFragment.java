/*
 * Shows the invoices already issued ("已开发票") as a paged list with pull-to-refresh and load-more.
 * The endpoint URL is stored in the fragment arguments by newInstance and read back by buildData.
 * The shared pageIndex picks the page to request. Page 0 replaces the list and toggles the empty
 * placeholder; later pages are appended. A failed later page steps pageIndex back, so the next
 * load-more asks for the same page again. onResume reloads from page 0 every time the fragment is
 * shown.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrevex.smb.newengineer.Bean.mine.MyBilledBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.adapter.minel.billl.MyBilledAdapter;
import com.elrevex.smb.newengineer.fragment.AbsBaseFragment;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBilledFragment extends AbsBaseFragment {
    private MyBilledAdapter adapter;
    private RecyclerView recycler;
    /**
     * Zero-based page number; it is changed before a request is sent and restored if that request
     * fails.
     */
    private int pageIndex = 0;
    /**
     * The same list instance is handed to the adapter, so appending to it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<MyBilledBean.BodyBean> datas;
    private SmartRefreshLayout shswipe;
    /**
     * Placeholder view, shown only when the first page comes back empty.
     */
    RelativeLayout parchRv;
    @Override
    protected int setLayout() {
        return R.layout.fragment_mybill;
    }

    /**
     * The URL is kept in the arguments Bundle instead of a field, and every request in buildData
     * reads it from getArguments.
     */
    public static MyBilledFragment newInstance(){
        Bundle bundle=new Bundle();
        bundle.putString("url", "https://invoice.example/server/invoice/billedList");
        MyBilledFragment fragment=new MyBilledFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
            // Keeps the attached Context in the inherited field; initView uses it for the adapter
            // and the layout manager.
            this.context=context;
    }

    @Override
    protected void initView() {
        // The adapter is created here, but it is only attached to the RecyclerView once a page of
        // data has arrived.
        adapter = new MyBilledAdapter(context);
        recycler = (RecyclerView) byView(R.id.fragment_mybill_recycler);
        shswipe = (SmartRefreshLayout) byView(R.id.fragment_mybill_shswipe);
        parchRv = (RelativeLayout) byView(R.id.fragment_mybill_nobill);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        shswipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh goes back to page 0, so its response replaces the list instead
                // of being appended to it.
                pageIndex = 0;
                buildData();

            }
        });
        shswipe.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; if the request fails, the response
                // handlers undo it.
                pageIndex++;
                buildData();

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads from the first page every time the
        // fragment comes back to the foreground.
        pageIndex = 0;
        buildData();
    }
    /**
     * 请求数据
     */
    private void buildData(){
        // Nothing is requested while there is no access token.
        if(!TextUtils.isEmpty(mToken)) {
            OkHttpUtils.get().url(getArguments().getString("url"))
                    .addParams(Global.PAGE_INDEX, "" + pageIndex)
                    .addParams(Global.PAGE_SIZE, "9")
                    .addParams("statusType", "0")
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage(),activity);
                            // A failed later page is requested again on the next load-more.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                            stopRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The spinners are stopped before parsing, so they also stop when the
                            // body fails to parse.
                            stopRefresh();
                            Log.d("==MyBilledFragment", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                // The body is deserialized with Gson only when the result field
                                // equals Global.SUCCESS.
                                if (result.equals(Global.SUCCESS)) {
                                    Gson gson = new Gson();
                                    MyBilledBean bean = gson.fromJson(response, MyBilledBean.class);
                                    if (pageIndex == 0) {
                                        // The old list is cleared before being replaced, because
                                        // the adapter may still hold a reference to it.
                                        if (datas != null) {
                                            datas.clear();
                                        }
                                        // A missing body counts as an empty list, so the
                                        // placeholder shows instead of a null list reaching the
                                        // adapter.
                                        datas = bean.getBody() != null ? bean.getBody() : new ArrayList<MyBilledBean.BodyBean>();
                                        if (datas.size()==0){
                                            parchRv .setVisibility(View.VISIBLE);
                                        }else {
                                            parchRv.setVisibility(View.GONE);
                                        }
                                        adapter.setDatas(datas);
                                        // Setting the adapter again forces a full rebind with the
                                        // new first-page list.
                                        recycler.setAdapter(adapter);
                                    } else {
                                        // A later page with a null body adds nothing, but the
                                        // adapter is still notified below.
                                        if (bean.getBody() != null) {
                                            // This covers the case where a later page arrives
                                            // before any first page has set up the list and the
                                            // adapter.
                                            if (datas == null) {
                                                datas = new ArrayList<MyBilledBean.BodyBean>();
                                                adapter.setDatas(datas);
                                                recycler.setAdapter(adapter);
                                            }
                                            datas.addAll(bean.getBody());
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                } else if (pageIndex > 0) {
                                    pageIndex--;
                                }
                            } catch (JSONException e) {
                                // When the body fails to parse, only the stack trace is printed;
                                // the list stays as it was.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
    /**
     * The refresh is finished only when one is running. finishLoadmore is called every time,
     * because either gesture may have started this request.
     */
    private void stopRefresh() {
        if (shswipe.isRefreshing()) {
            shswipe.finishRefresh();
        }
        shswipe.finishLoadmore();
    }
}
