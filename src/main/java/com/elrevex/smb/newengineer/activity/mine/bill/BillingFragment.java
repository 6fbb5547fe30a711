/*
 * Shows a paged list of bills from the invoice endpoint, with pull-to-refresh and load-more.
 * Refresh and onResume set pageIndex to 0, so buildData replaces the list. Load-more adds 1 to
 * pageIndex, so buildData appends the new page. The request callbacks either roll pageIndex back
 * on failure or update datas and the CustomerBillAdapter, and stopRefresh ends the indicators.
 * buildData depends on initView having created the adapter and read the token before the first
 * load.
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

import com.elrevex.smb.newengineer.Bean.mine.BilledBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.adapter.minel.billl.CustomerBillAdapter;
import com.elrevex.smb.newengineer.fragment.AbsBaseFragment;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.google.gson.Gson;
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

public class BillingFragment extends AbsBaseFragment {

    private RecyclerView recycler;
    private RefreshLayout shswipe;
    private RelativeLayout parchRv;
    private String mToken;
    /**
     * Zero-based page requested by buildData. Refresh and resume set it to 0, load-more adds 1,
     * and a failed load takes 1 off again while it is above 0.
     */
    private int pageIndex = 0;
    private Context context;
    private CustomerBillAdapter adapter;
    /**
     * Backing list handed to the adapter. It is replaced on page 0 and appended to on later pages,
     * and stays null until the first successful page-0 response.
     */
    private List<BilledBean.BodyBean> datas;

    public static BillingFragment newInstance() {
        Bundle args = new Bundle();
        BillingFragment fragment = new BillingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The stored context is used in initView to build the layout manager and adapter and to read
     * the token.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 设置布局文件并返回
     *
     * @return int
     */
    @Override
    protected int setLayout() {
        return R.layout.fragment_customerbill;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        recycler = byView(R.id.fragment_customerbill_recycler);
        shswipe = byView(R.id.fragment_customerbill_swipe);
        parchRv = byView(R.id.fragment_customerbill_nobill);
        LinearLayoutManager manager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new CustomerBillAdapter(context);
        // The token is read once here. When it is null or empty, buildData sends no request and
        // the list stays as it is.
        mToken = ShareUtils.getString(context, Global.ACCESS_TOKEN, null);
        shswipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 0 makes the response replace the list instead of appending to
                // it.
                pageIndex = 0;
                buildData();
            }
        });

        shswipe.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is incremented before the request is sent. If the load fails, onError
                // or the non-success branch steps it back: for example 2 becomes 3 and then 2
                // again, so the next load-more asks for page 3 again.
                pageIndex++;
                buildData();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from page 0, so the list is replaced instead of appended to.
        pageIndex = 0;
        buildData();
    }

    private void buildData() {
        if (!TextUtils.isEmpty(mToken)) {
            // Requests one page of 9 rows with statusType 2, sending the token and the content
            // type as headers.
            OkHttpUtils.get().url("https://api.example/server/invoice/waitEnterpriseDrawBillList")
                    .addParams(Global.PAGE_INDEX, pageIndex + "")
                    .addParams(Global.PAGE_SIZE, "9")
                    .addParams("statusType", "2")
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    stopRefresh();
                    // Undoes the load-more increment. Page 0 is left alone, so the index never
                    // goes below 0.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    AllApplication.netWorkErrorTips(e.getMessage(), activity);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("==BillingFragment", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        String result = object.optString(Global.RESULT);
                        if (result.equals(Global.SUCCESS)) {
                            // Indicators are finished on a success result, in onError and when
                            // parsing fails. Other results leave them running.
                            stopRefresh();
                            BilledBean bean = new Gson().fromJson(response, BilledBean.class);
                            // Page 0 replaces the data, while later pages append to it.
                            if (pageIndex == 0) {
                                // The previous list is emptied before datas is pointed at the new
                                // body.
                                if (datas != null) {
                                    datas.clear();
                                }
                                datas = bean.getBody();
                                // A missing body becomes an empty list, so the size check and the
                                // adapter never receive null.
                                if (datas == null) {
                                    datas = new ArrayList<>();
                                }
                                // The no-bill view is shown only when a page-0 load returns no
                                // rows, and it is hidden otherwise.
                                if (datas.size() == 0) {
                                    parchRv.setVisibility(View.VISIBLE);
                                } else {
                                    parchRv.setVisibility(View.GONE);
                                }
                                adapter.setDatas(datas, "billing");
                                // The adapter is set again on every page-0 load, which rebinds the
                                // recycler to the refreshed data.
                                recycler.setAdapter(adapter);
                            } else {
                                // Appends to the list last given to the adapter on page 0, then
                                // asks the adapter to redraw. A missing body adds nothing but
                                // still triggers the redraw.
                                if (bean.getBody() != null) {
                                    datas.addAll(bean.getBody());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else if (pageIndex > 0) {
                            pageIndex--;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        stopRefresh();
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                }
            });
        }
    }

    /**
     * Ends the pull-to-refresh animation only when one is running, and always ends the load-more
     * state.
     */
    private void stopRefresh() {
        if (shswipe.isRefreshing()) {
            shswipe.finishRefresh();
        }
        shswipe.finishLoadmore();
    }

}
