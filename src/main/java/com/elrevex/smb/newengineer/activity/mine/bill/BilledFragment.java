/*
 * Shows a paged list of invoices fetched with statusType 1 and handed to the shared adapter under
 * the "billed" tag, with pull-to-refresh and load-more. pageIndex is the shared state. Refresh and
 * onResume reset it to 0, and load-more raises it before buildData runs. A response for page 0
 * replaces the list and shows a placeholder when it is empty; later pages are appended. A failed
 * or unsuccessful request rolls the index back, so the next load-more asks for the same page
 * again.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrevex.smb.newengineer.Bean.mine.BilledBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.adapter.minel.billl.CustomerBillAdapter;
import com.elrevex.smb.newengineer.fragment.AbsBaseFragment;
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

public class BilledFragment extends AbsBaseFragment {
    private RecyclerView recycler;
    private RefreshLayout shswipe;
    private CustomerBillAdapter adapter;
    private List<BilledBean.BodyBean> datas;

    /**
     * Saved in onAttach and used in initView for the adapter and the layout manager, so it relies
     * on onAttach running before the view is built.
     */
    private Context context;
    private RelativeLayout parchRv;

    /**
     * Zero-based index of the page most recently requested. Nine items are asked for per page.
     */
    private int pageIndex = 0;

    /**
     * Attaches an empty arguments bundle; the fragment reads nothing from it.
     */
    public static BilledFragment newInstance() {

        Bundle args = new Bundle();
        BilledFragment fragment = new BilledFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initView() {
        recycler = (RecyclerView) byView(R.id.fragment_customerbill_recycler);
        shswipe = (RefreshLayout) byView(R.id.fragment_customerbill_swipe);
        parchRv = (RelativeLayout) byView(R.id.fragment_customerbill_nobill);
        adapter = new CustomerBillAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);

        shswipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 0;
                buildData();
            }
        });
        shswipe.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request. onError and a non-success result lower it again.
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
        // Runs on every resume from the first page, so the list is replaced rather than appended.
        pageIndex = 0;
        buildData();
    }

    private void buildData() {
        OkHttpUtils
                .get()
                .url("https://service.example/server/invoice/waitEnterpriseDrawBillList")
                .addParams(Global.PAGE_INDEX, pageIndex + "")
                .addParams(Global.PAGE_SIZE, "9")
                .addParams("statusType", "1")
                .addHeader(Global.ACCESS_TOKEN, mToken)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        // A failed load-more from page 2 to page 3 sets the index back to 2, so
                        // the next load-more requests page 3 again. The index never goes below 0.
                        if (pageIndex > 0) pageIndex--;
                        stopRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("==BilledFragment", response);
                        // The refresh and load-more indicators are stopped before parsing, so they
                        // end even when the JSON is malformed.
                        stopRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.optString(Global.RESULT);
                            if (result.equals(Global.SUCCESS)) {
                                BilledBean billedBean = new Gson().fromJson(response, BilledBean.class);
                                // Page 0 replaces the data: the old list is cleared, then swapped
                                // for the new body. A null body becomes an empty list, so later
                                // pages always have a list to append to.
                                if (pageIndex == 0) {
                                    if (datas != null) datas.clear();
                                    datas = billedBean.getBody();
                                    if (datas == null) datas = new ArrayList<>();
                                    // The no-bill placeholder shows only when the first page is
                                    // empty. Later empty pages leave it as it is.
                                    if (datas.size() == 0) {
                                        parchRv.setVisibility(View.VISIBLE);
                                    } else {
                                        parchRv.setVisibility(View.GONE);
                                    }
                                    adapter.setDatas(datas,"billed");
                                    recycler.setAdapter(adapter);
                                } else {
                                    // Appends to datas, the list passed to the adapter on page 0,
                                    // and then asks the adapter to redraw instead of setting it
                                    // again.
                                    if (billedBean.getBody() != null) datas.addAll(billedBean.getBody());
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (pageIndex > 0) pageIndex--;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * finishRefresh is called only while a refresh is running, but finishLoadmore is always
     * called, so whichever gesture started the request ends.
     */
    private void stopRefresh() {
        if (shswipe.isRefreshing()) {
            shswipe.finishRefresh();
        }
        shswipe.finishLoadmore();
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_customerbill;
    }
}
