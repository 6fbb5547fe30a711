/*
 * Shows a paged, pull-to-refresh list of customer invoices from the customer applied-invoice
 * endpoint, requested with statusType 1 and ten rows per page, drawn by
 * UnfinishedInvoiceAdapter01. initData wires the views, adapter and pull listeners and requests
 * page 0. Refresh resets mListPage to 0 and load-more advances it, each then calling getNetData. A
 * successful response clears mListInvoice on page 0, appends the returned rows, notifies the
 * adapter and rebinds it through initDatas. Every path that loads nothing steps mListPage back,
 * including a response that is not valid JSON, and static fields keep one instance per parent
 * CustomerInvoiceFragment.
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
import com.elrevex.smb.newengineer.adapter.fp.UnfinishedInvoiceAdapter01;
import com.elrevex.smb.newengineer.fragment.AbsBaseFragment;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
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

/**
 * 描述： 客户 我的发票 - 已开发票
 */
public class FinishedInvoiceFragment01 extends AbsBaseFragment {

    /**
     * Cached instance handed out by getInstance; only this object's own onDestroy resets it.
     */
    public static FinishedInvoiceFragment01 fragment;
    private String mToken;
    /**
     * Zero-based page index sent as pageIndex. It is raised before a load-more request and lowered
     * on each failure path, so it points at the last page that loaded.
     */
    private int mListPage = 0;
    private RefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private LinearLayout mNetErrorLL;
    private LinearLayout mToastLL;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Adapter fed with mListInvoice itself; both notifyDataSetChanged and setData refer to that
     * one list.
     */
    private UnfinishedInvoiceAdapter01 finishedInvoiceAdapter;
    /**
     * Accumulates rows across pages and is cleared only when a page-0 response succeeds.
     */
    private List<InvoiceBean> mListInvoice = new ArrayList<>();
    /**
     * Parent the cached instance belongs to; getInstance compares it by reference.
     */
    static CustomerInvoiceFragment parent;

    /**
     * Reuses the cached fragment for the same parent object and builds a new one with empty
     * arguments for any other parent, recording that parent. Two calls with parent A give one
     * instance; a call with B then replaces it.
     */
    public static FinishedInvoiceFragment01 getInstance(CustomerInvoiceFragment f) {
        Bundle args = new Bundle();
        if (fragment == null || parent != f) {
            fragment = new FinishedInvoiceFragment01();
            fragment.setArguments(args);
            parent = f;
        }
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_invoice_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the layout's root is inflated without a container, and its
        // layout attributes are not resolved against one.
        return View.inflate(getActivity(), R.layout.fragment_invoice_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps an older instance from wiping a cache that getInstance has already given
        // to a newer one.
        if (fragment == this) {
            fragment = null;
            parent = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page counter restarts at 0 on resume only while no rows are shown. The rows on
        // screen are kept.
        if (mListInvoice.isEmpty()) {
            // For example, if a load-more left the counter at 1 while no rows are shown, resuming
            // puts it back to 0, so the next load-more asks for page 1 again.
            mListPage = 0;
        }
    }

    @Override
    protected void initData() {
        mSwipeLayout = (RefreshLayout) byView(R.id.activity_evaluate_swipe);
        mRecyclerView = (RecyclerView) byView(R.id.activity_evaluate_recyclerview);
        mEmptyView = (EmptyView) byView(R.id.fragment_evaluate_ll_empty);
        mNetErrorLL = (LinearLayout) byView(R.id.fragment_evaluate_ll_net_error);
        mToastLL = (LinearLayout) byView(R.id.fragment_evaluate_ll_toast);
        // The loading panel starts hidden; getNetData shows it for a request not started by a
        // pull.
        mToastLL.setVisibility(View.GONE);
        //给RecyclerView指定线性管理器，（相对应的；网格——GridLayoutManager）
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        //设置默认是垂直方向（VERTICAL就是垂直的值），而不是水平方向（HORIZONTAL）
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        finishedInvoiceAdapter = new UnfinishedInvoiceAdapter01(getActivity());
        mRecyclerView.setAdapter(finishedInvoiceAdapter);
        // Listeners are attached before the first request for page 0, the counter's initial value.
        pullList();
        getNetData();
    }

    @Override
    protected void initView() {

    }

    /**
     * Called after every successful response. It binds the adapter to the same mListInvoice list
     * again and sets both pull listeners again; they are first set in initData.
     */
    protected void initDatas() {
        finishedInvoiceAdapter.setData(mListInvoice);
        pullList();
    }

    private void pullList() {
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always asks for page 0 again, which makes the response handler clear the
                // list first.
                mListPage = 0;
                getNetData();
            }
        });
        mSwipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request; a failed or refused load lowers it again. For
                // example, page 1 becomes 2, and an error returns it to 1.
                mListPage++;
                getNetData();
            }
        });
    }

    /**
     * Fetches page mListPage with the saved access token. Without a network or a token no request
     * is sent: the network error panel is shown, any pull animation stops, and the page counter is
     * stepped back.
     */
    private void getNetData() {
        mToken = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
        if (!NetUtils.isOpenNetwork(getActivity()) || TextUtils.isEmpty(mToken)) {
            {
                isViewVisible(mNetErrorLL, true);
                isViewVisible(mToastLL, false);
                isViewVisible(mEmptyView, false);
                stopRefresh();
                // Undoes a load-more increment so the same page is retried next; page 0 stays at
                // 0.
                if (mListPage > 0) {
                    mListPage--;
                }
                ToastUtils.showDialogToast(getActivity(), R.string.net_error);
            }
        } else {
            //（1）等于false的话，说明没有再加载和刷新：初始化显示她
            //（2）等于true的话，说明在加载和刷新：则不显示吐丝
            if (!mSwipeLayout.isRefreshing() && !mSwipeLayout.isLoading()) {
                isViewVisible(mToastLL, true);
            } else {
                isViewVisible(mToastLL, false);
            }
            //发票：v3/invoice/team/customer/applied/list
            String WM_INFO_URL = "https://api.example/v3/invoice/team/customer/applied/list";

            OkHttpUtils.get().url(WM_INFO_URL)
                    .addParams("pageIndex", "" + mListPage)
                    .addParams("pageSize", "10")
                    .addParams("statusType", "1")
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a transport error the loaded rows stay, the loading panel gives way to
                    // the network error panel, and the counter returns to the previous page.
                    AllApplication.netWorkErrorTips(e.getMessage());
                    if (mListPage > 0) {
                        mListPage--;
                    }
                    stopRefresh();
                    isViewVisible(mToastLL, false);
                    isViewVisible(mNetErrorLL, true);
                }

                @Override
                public void onResponse(String response, int i) {
                    LogUtils.MyAllLogE("//...。已完结response：" + response);
                    // The refresh-success toast is shown only when this response finishes a
                    // pull-to-refresh.
                    if (mSwipeLayout.isRefreshing()) {
                        mSwipeLayout.finishRefresh();
                        ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);
                    }
                    //（1）finishRefresh/LoadMore会自动停止动画，没有必要再判断
                    // ，如果判断里面为false的话，说明无论下啦还是上拉这里都不走
                    mSwipeLayout.finishLoadmore();
                    // Every status panel is hidden first; only the empty view can come back,
                    // further down.
                    isViewVisible(mEmptyView, false);
                    isViewVisible(mNetErrorLL, false);
                    isViewVisible(mToastLL, false);
                    try {
                        JSONObject object = new JSONObject(response);
                        String result = object.optString("result");
                        String msg = object.optString(Global.MESSAGE);
                        // A non-success result leaves the list as it was, shows the server message
                        // and rolls the page back.
                        if (!result.equals("success")) {
                            ToastUtils.showDialogToast(getActivity(), msg);
                            if (mListPage > 0) {
                                mListPage--;
                            }
                            return;
                        }
                        Gson gson = new Gson();
                        // The response text is parsed a second time by Gson into InvoiceLists,
                        // whose body holds the rows.
                        InvoiceLists listsBeans = gson.fromJson(response, InvoiceLists.class);
                        if (listsBeans != null) {
                            List<InvoiceBean> body = listsBeans.getBody();
                            // A page-0 response replaces the rows, while later pages add to them.
                            if (mListPage == 0)
                            {
                                mListInvoice.clear();
                            }
                            if (body != null) {
                                mListInvoice.addAll(body);
                            }
                            // Notifies the adapter right after the merge; initDatas below then
                            // hands it the same list again.
                            finishedInvoiceAdapter.notifyDataSetChanged();
                            if (mListInvoice != null && mListInvoice.size() > 0) {
                                // Receiving zero rows while earlier rows exist brings up the
                                // no-more-data toast.
                                if (body != null && body.size() == 0)
                                {
                                    ToastUtils.showDialogToast(getActivity(), "没有更多数据了");
                                }
                            }
                            // The empty view is shown only if no rows remain after merging, for
                            // example when page 0 came back empty.
                            if (mListInvoice != null && mListInvoice.size() == 0) {
                                isViewVisible(mEmptyView, true);
                            }
                            initDatas();
                        }

                    } catch (JSONException e) {
                        // Malformed JSON leaves the list untouched and steps the page back,
                        // matching the other failure paths.
                        e.printStackTrace();
                        if (mListPage > 0) {
                            mListPage--;
                        }
                    }
                }
            });

        }
    }

    /**
     * 控件是否显示，是否隐藏
     *
     * @param view       对应View
     * @param isVisible true代表是显示，false代表是隐藏
     */
    private void isViewVisible(View view, boolean isVisible) {
        // A null view is skipped. Hidden views use GONE, so they take no layout space.
        if (view != null) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    //关闭刷新
    private void stopRefresh() {
        // Stops the refresh animation only if one is running, while the load-more footer is
        // finished unconditionally below.
        if (mSwipeLayout.isRefreshing()) { //刷新
            mSwipeLayout.finishRefresh();
        }
        mSwipeLayout.finishLoadmore(); //上拉加载,防止最后一试上拉加载一直动画
    }
}
