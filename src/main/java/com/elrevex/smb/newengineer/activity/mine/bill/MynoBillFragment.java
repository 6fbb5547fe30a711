/*
 * Shows invoices waiting to be issued ("未开发票") as a paged list with pull-to-refresh and load-more,
 * using a fixed endpoint. onResume and refresh reset pageIndex to 0, so the response replaces the
 * list. Load-more increments pageIndex, and its response is appended to the list shared with the
 * adapter. When a later page fails or returns a non-success result, pageIndex is stepped back so
 * the same page is asked for again. When the first page is empty, a placeholder view is shown.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrevex.smb.newengineer.Bean.mine.MynoBillBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.adapter.minel.billl.MynoBillAdapter;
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

/**
 * Same layout as the issued-invoice list, so both tabs use the same view ids.
 */
public class MynoBillFragment  extends AbsBaseFragment {
    private MynoBillAdapter adapter;
    private RecyclerView recycler;
    private SmartRefreshLayout shswipe;
    /**
     * Zero-based page number; a failed load-more steps it back, so it never drops below 0.
     */
    private int pageIndex = 0;
    /**
     * The same list instance is given to the adapter, so addAll followed by notifyDataSetChanged
     * refreshes the rows.
     */
    private List<MynoBillBean.BodyBean> datas;
    private RelativeLayout perchRv;
    @Override
    protected int setLayout() {
        return R.layout.fragment_mybill;
    }

    public static MynoBillFragment newInstance() {
        Bundle bundle = new Bundle();
        MynoBillFragment fragment = new MynoBillFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        recycler = (RecyclerView) byView(R.id.fragment_mybill_recycler);
        shswipe = (SmartRefreshLayout) byView(R.id.fragment_mybill_shswipe);
        perchRv = (RelativeLayout) byView(R.id.fragment_mybill_nobill);
        // Uses the Context inherited from the base fragment, because this class does not override
        // onAttach.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        // The adapter is built now but only attached to the RecyclerView when the first data
        // arrives.
        adapter = new MynoBillAdapter(context);

        shswipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again from page 0, so the response replaces the current rows.
                pageIndex = 0;
                buildData();

            }
        });
        shswipe.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is incremented before the request and restored by the handlers
                // if it fails.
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
        // Requests the first page on every resume, so the list is replaced rather than appended.
        pageIndex = 0;
        buildData();
    }

    private void buildData() {
        // Unlike the issued-invoice list, this request does not check the token first; it always
        // sends mToken in the header.
        OkHttpUtils.get().url("https://invoice.example/server/invoice/allEnterpriseWaitDrawBill")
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
                        // The spinners stop before parsing, so they also stop when the body fails
                        // to parse.
                        stopRefresh();
                        Log.d("==MynoBillFragment", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.optString(Global.RESULT);
                            if (result.equals(Global.SUCCESS)) {
                                Gson gson = new Gson();
                                MynoBillBean bean = gson.fromJson(response, MynoBillBean.class);
                                if (pageIndex == 0) {
                                    if (datas != null) {
                                        datas.clear();
                                    }
                                    // A null body becomes an empty list, which shows the
                                    // placeholder and gives the adapter a non-null list.
                                    datas = bean.getBody() != null ? bean.getBody() : new ArrayList<MynoBillBean.BodyBean>();
                                    if (datas.size()==0){
                                        perchRv .setVisibility(View.VISIBLE);
                                    }else {
                                        perchRv.setVisibility(View.GONE);
                                    }
                                    adapter.setDatas(datas);
                                    // Setting the adapter again rebinds the rows from the new
                                    // first page.
                                    recycler.setAdapter(adapter);
                                } else {
                                    if (bean.getBody() != null) {
                                        // If no first page has been loaded yet, a list is created
                                        // and attached before appending.
                                        if (datas == null) {
                                            datas = new ArrayList<MynoBillBean.BodyBean>();
                                            adapter.setDatas(datas);
                                            recycler.setAdapter(adapter);
                                        }
                                        datas.addAll(bean.getBody());
                                    }
                                    // The adapter is notified even when the page added no rows.
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (pageIndex > 0) {
                                pageIndex--;
                            }
                        } catch (JSONException e) {
                            // A body that fails to parse is only printed; the list and pageIndex
                            // stay as they were.
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Only a running refresh is finished; load-more is always finished, since either gesture may
     * have started the request.
     */
    private void stopRefresh() {
        if (shswipe.isRefreshing()) {
            shswipe.finishRefresh();
        }
        shswipe.finishLoadmore();
    }
}
