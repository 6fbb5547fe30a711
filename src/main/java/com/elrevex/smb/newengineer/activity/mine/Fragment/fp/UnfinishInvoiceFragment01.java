/*
 * Shows a paged, pull-to-refresh list of customer invoices fetched from the team customer applied
 * list endpoint with statusType 2, ten rows per request, rendered by FinishedInvoiceAdapter01. A
 * static getInstance keeps one cached fragment per parent CustomerInvoiceFragment, and onDestroy
 * clears that cache. initData binds the views and the adapter, registers the pull listeners and
 * sends a request, so the view fields stay null until it has run. The response callback merges
 * each page into mListInvoice and hands the list to the adapter through initDatas. Each handled
 * failure, including malformed JSON, steps mListPage back, so a later load-more asks for that page
 * again.
 */
package com.elrevex.smb.newengineer.activity.mine.Fragment.fp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrevex.smb.newengineer.Bean.fp.InvoiceBean;
import com.elrevex.smb.newengineer.Bean.fp.InvoiceLists;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.EmptyView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.fp.CustomerInvoiceFragment;
import com.elrevex.smb.newengineer.adapter.fp.FinishedInvoiceAdapter01;
import com.elrevex.smb.newengineer.fragment.AbsBaseFragment;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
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

public class UnfinishInvoiceFragment01 extends AbsBaseFragment {

    private SmartRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private EmptyView mEmptyView;       // 空布局
    private LinearLayout mNetErrorLL;   // 网络错误显示布局
    private LinearLayout mToastLL;      // 正在加载中...Toast显示的布局
    /**
     * Zero-based page index, sent as pageIndex. A load-more raises it before the request, and each
     * handled failure lowers it again, never below 0.
     */
    private int mListPage = 0;  //第几页
    private String mToken;      // Token
    /**
     * Holds the rows accumulated since the last page-0 response. The adapter receives this same
     * list object each time initDatas runs.
     */
    private List<InvoiceBean> mListInvoice = new ArrayList<>();    //已加载的发票列表

    /**
     * 返回缓存的实例，父界面变化时重新创建
     */
    public static UnfinishInvoiceFragment01 getInstance(CustomerInvoiceFragment orderFragment) {
        // Empty arguments, attached only when a new instance is created.
        Bundle args = new Bundle();
        // The parent is compared by reference. Passing a different CustomerInvoiceFragment object
        // replaces the cached instance, and the same object reuses it.
        if (fragment == null || parent != orderFragment) {
            fragment =new UnfinishInvoiceFragment01();
            fragment.setArguments(args);
            parent = orderFragment;
        }

        return fragment;
    }

    /**
     * Static fields shared by all instances. In the code shown, only getInstance and onDestroy
     * write them.
     */
    static CustomerInvoiceFragment parent;
    public static UnfinishInvoiceFragment01 fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not kept in a field. Child views are looked up later through byView
        // in initData.
        return inflater.inflate(R.layout.fragment_invoice_list, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // No view is bound here. All view lookups and the listener setup happen in initData.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page restarts at 0 only while no rows are held, so a later load-more asks for the
        // page after the last one shown. No request is sent here.
        if (mListInvoice.isEmpty()) {
            mListPage = 0;
        }
    }

    @Override
    protected void initData() {
        mSwipeLayout = (SmartRefreshLayout) byView(R.id.activity_evaluate_swipe);
        mRecyclerView = (RecyclerView) byView(R.id.activity_evaluate_recyclerview);
        mEmptyView = (EmptyView) byView(R.id.fragment_evaluate_ll_empty);
        mNetErrorLL = (LinearLayout) byView(R.id.fragment_evaluate_ll_net_error);
        mToastLL = (LinearLayout) byView(R.id.fragment_evaluate_ll_toast);
        // Hidden at the start. getNetData shows it only when no pull gesture started the request.
        mToastLL.setVisibility(View.GONE);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        unfinishedInvoiceAdapter = new FinishedInvoiceAdapter01(getActivity());
        mRecyclerView.setAdapter(unfinishedInvoiceAdapter);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        pullList();
        // The listeners are registered before the request, so a pull gesture made while the
        // request is running is handled.
        getNetData();
    }


    protected void initDatas() {
        unfinishedInvoiceAdapter.setData(mListInvoice);
        // The pull listeners are also set in initData. Each call replaces the
        // listeners set before.
        pullList();
    }


    // 下拉刷新监听
    private void pullList() {
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 0 tells the response handler to clear mListInvoice first, so a refresh
                // replaces the rows.
                mListPage = 0;
                getNetData();
            }
        });
        //上拉加载更多
        mSwipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before the request. A failure inside getNetData sets it back, so the
                // same page is asked for next time.
                ++mListPage;
                getNetData();
            }
        });
    }



    // 请求网络数据按页数返回
    private void getNetData() {
        // 判断是否有网络
        mToken = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
        // A missing network or a missing token stops here before any request. The error view
        // replaces the other status views and the pull indicators stop.
        if (!NetUtils.isOpenNetwork(getActivity()) || TextUtils.isEmpty(mToken)) {
            isViewVisible(mNetErrorLL, true);
            isViewVisible(mToastLL, false);
            isViewVisible(mEmptyView, false);
            // Example: a load-more that moved the page from 1 to 2 returns it to 1.
            if (mListPage > 0) {
                mListPage--;
            }
            stopRefresh();
            ToastUtils.showDialogToast(getActivity(), R.string.net_error);
            return;
        }

        /**
         * 1.非刷新和加载情况下
         * 2.非网络异常情况下
         * 3.加载状态
         */
        if (mSwipeLayout.isRefreshing() || mSwipeLayout.isLoading()) {
            isViewVisible(mToastLL, false);
        } else {
            isViewVisible(mToastLL, true);
        }

        // pageSize is fixed at 10 and statusType is sent as 2. The token is read fresh on each
        // call and sent in a header named by Global.ACCESS_TOKEN.
        OkHttpUtils.get()
                .url("https://service.example/v3/invoice/team/customer/applied/list")
                .addParams("pageIndex", "" + mListPage)
                .addParams("pageSize", "10")
                .addParams("statusType", "2")
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, mToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage());
                        if (mListPage > 0) {
                            mListPage--;
                        }
                        stopRefresh();
                        isViewVisible(mToastLL, false);
                        isViewVisible(mNetErrorLL, true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.MyAllLogE("// 开票中response：" + response);
                        // The refresh indicator and its success toast are handled only for a
                        // pull-to-refresh. finishLoadmore runs for every response.
                        if (mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.finishRefresh();
                            ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);
                        }
                        mSwipeLayout.finishLoadmore();
                        isViewVisible(mEmptyView, false);
                        isViewVisible(mNetErrorLL, false);
                        isViewVisible(mToastLL, false);

                        try {
                            JSONObject object = new JSONObject(response);
                            String result = object.optString("result");
                            String message = object.optString(Global.MESSAGE);
                            // Any result other than the exact string success rolls the page back
                            // and shows the server's message, and the list is left unchanged.
                            if (!(result.equals("success"))) {
                                if (mListPage > 0) {
                                    mListPage--;
                                }
                                ToastUtils.showDialogToast(getActivity(), message);
                                return;
                            }

                            Gson gson = new Gson();
                            InvoiceLists completed = gson.fromJson(response, InvoiceLists.class);
                            if (completed != null) {
                                List<InvoiceBean> body = completed.getBody();

                                // Example: page 0 with 10 rows gives 10. Page 1 with 4 rows
                                // appends them for 14. Page 2 with 0 rows keeps 14, shows the
                                // no-more-data toast and leaves mListPage at 2.
                                if (mListPage == 0) {
                                    mListInvoice.clear();
                                }

                                if (body != null) {
                                    mListInvoice.addAll(body);
                                }
                                if (mListInvoice != null && mListInvoice.size() > 0 && body != null && body.size() == 0) {
                                    ToastUtils.showDialogToast(getActivity(), "没有更多数据了");
                                }

                                // Only a page-0 response with no rows can leave the list empty,
                                // since later pages only append.
                                if (mListInvoice != null && mListInvoice.size() == 0) {
                                    isViewVisible(mEmptyView, true);
                                }

                                initDatas();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON shows the error view, and initDatas does not run.
                            e.printStackTrace();
                            if (mListPage > 0) {
                                mListPage--;
                            }
                            isViewVisible(mNetErrorLL, true);
                        }
                    }
                });
    }

    /**
     * 设置控件显示或隐藏
     */
    private void isViewVisible(View view, boolean isVisible) {
        // Null views are ignored. false sets GONE rather than INVISIBLE, so the view frees its
        // layout space.
        if (view != null) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void stopRefresh() {
        // Stops both pull indicators when a request ends without a usable response. finishLoadmore
        // is called unconditionally.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
        mSwipeLayout.finishLoadmore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the instance that is still cached clears the statics, so a replaced older instance
        // does not wipe the newer cache.
        if (fragment == this) {
            fragment = null;
            parent = null;
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_invoice_list;
    }

    private FinishedInvoiceAdapter01 unfinishedInvoiceAdapter;
}
