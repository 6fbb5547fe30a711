/*
 * Lists evaluated tickets page by page for the evaluation type "1" that newInstance stores in the
 * arguments. onViewCreated reads the token, installs the adapter and hooks up the pull-to-refresh
 * and load-more listeners. After that, onResume, setUserVisibleHint, pull-to-refresh and load-more
 * each set pageIndex and call buildDatas. buildDatas picks the endpoint and id from the stored
 * role and sends a GET request. Its callback replaces allList for page 0 or appends to it for
 * later pages, then shows either the list or the empty view. pageIndex and allList are the state
 * shared between each request and its callbacks.
 */
package com.elrevex.smb.newengineer.activity.mine.student;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrevex.smb.newengineer.Bean.AchieOneBean;
import com.elrevex.smb.newengineer.Bean.AchieTwoBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.EmptyView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.utils.LogUtils;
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

public class MiddleApraiseFragment extends Fragment {

    /**
     * Shown when at least one row is loaded, hidden in favour of search_result_empty otherwise.
     */
    private RecyclerView recycler;
    private EmptyView search_result_empty;
    private ApraiseAdapter adapter;
    private Context context;
    /**
     * Static field, so it refers to the layout from the most recent onViewCreated of any instance
     * of this class; pullList and stopRefresh both use it.
     */
    public static RefreshLayout mPtrLayout;
    /**
     * Rows from all loaded pages, passed to adapter.setDatas whenever they change.
     */
    private List<AchieTwoBean> allList = new ArrayList<>();
    private String mToken;
    /**
     * Zero-based page number for the next request; 0 means a full reload.
     */
    private int pageIndex = 0;
    private String user_id;
    /**
     * Holds the name of the id parameter, while user_id holds its value; buildDatas sets both
     * again on every call.
     */
    private String user;

    /**
     * The type stored here is read back from the arguments by buildDatas on every request, so this
     * factory is the way to create the fragment.
     */
    public static MiddleApraiseFragment newInstance() {
        Bundle args = new Bundle();
        args.putString(Global.EVALUATETYPE, "1");
        MiddleApraiseFragment fragment = new MiddleApraiseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_review, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler = (RecyclerView) view.findViewById(R.id.fragment_list_review_recycler);
        search_result_empty = (EmptyView) view.findViewById(R.id.search_result_empty);
        LinearLayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layout);
        // The token is read only here; when it is empty, buildDatas makes no request.
        mToken = ShareUtils.getString(context, Global.ACCESS_TOKEN, null);
        adapter = new ApraiseAdapter(context);
        recycler.setAdapter(adapter);
        // Must be assigned before pullList, which registers its listeners on this layout.
        mPtrLayout = (RefreshLayout) view.findViewById(R.id.fragment_order_all_ptr);
        pullList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts over from page 0, so the response replaces allList rather than adding to it.
        pageIndex = 0;
        buildDatas();
    }

    // 下拉刷新
    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull reloads from page 0, so the response replaces the current rows.
                pageIndex = 0;
                buildDatas();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more requests the following page, e.g. pageIndex 2 becomes 3; its items are
                // appended, and onError moves back to 2 on failure.
                pageIndex++;
                buildDatas();
            }
        });
    }

    private void buildDatas() {
        String departmentId = ShareUtils.getString(context, Global.DEPARTMENTID, null);
        String role = ShareUtils.getString(context, Global.ROLE, null);
        String url;
        // Role 1001 queries the enterprise endpoint with the stored department id; every other
        // role, or a missing one, queries the v3 ticket endpoint with the stored user id.
        if (role != null && role.equals("1001")) { //企业端根据id
            user_id = ShareUtils.getString(context, Global.DEPARTMENTID, null); // 企业id
            user = Global.DEPARTMENTID;
            url = "https://api.service.example/server/enterprise/evaluateTicketList";
        } else {
            user_id = ShareUtils.getString(context, Global.USER_ID, null); // 非企业角色id
            user = Global.USER_ID;
            url = "https://api.service.example/server/v3/ticket/evaluateTicketList";
        }
        // With no token, nothing is sent and no callback runs.
        if (!TextUtils.isEmpty(mToken)) {
            ToastUtils.showLoadingToast(getActivity());
            // The id goes out under the parameter name held in user, the page size is always the
            // string 0, and the evaluation type is taken from the fragment arguments.
            OkHttpUtils.get()
                    .url(url)
                    .addParams(Global.PAGE_INDEX, "" + pageIndex)
                    .addParams(Global.PAGE_SIZE, "0")
                    .addParams(user, user_id)
                    .addParams(Global.EVALUATETYPE, getArguments().getString(Global.EVALUATETYPE))
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Stops both pull and load-more indicators after a failed request.
                            // A failed later page is requested again on the next load-more.
                            if (pageIndex > 0) pageIndex--;
                            stopRefresh();
                            ToastUtils.dismissLoadingToast();
                            String msg = e.getMessage();
                            // The exception message can be null and is handed on unchanged.
                            AllApplication.netWorkErrorTips(msg);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            // Both are ended first, so the indicators stop even when parsing fails
                            // or the result is not a success.
                            ToastUtils.dismissLoadingToast();
                            stopRefresh();
                            Log.e("==MiddleFragment", response);
                            String jsonString = new String(response);
                            try {
                                JSONObject obj = new JSONObject(jsonString);
                                String body = obj.getString("body");
                                // A missing body or result key throws JSONException, which is only
                                // printed, so the list is left as it was.
                                String result = obj.getString("result");
                                Gson gson = new Gson();
                                //解析
                                if (!TextUtils.isEmpty(body) && !body.equals("[]")) {
                                    AchieOneBean query = gson.fromJson(body, AchieOneBean.class);
                                    // Responses whose result is not Global.SUCCESS change nothing
                                    // and show no message.
                                    if (Global.SUCCESS.equals(result)) {
                                        List<AchieTwoBean> items = query.getTicketItemList();
                                        // Example: with 10 rows shown, a page-0 response of 3
                                        // items leaves 3 rows; a page-1 response of 3 items leaves
                                        // 13.
                                        if (items != null && items.size() > 0) {
                                            // A page 0 result replaces the rows already shown,
                                            // including when it is empty.
                                            if (pageIndex == 0 && allList != null && allList.size() > 0) {
                                                allList.clear();
                                            }
                                            allList.addAll(items);
                                            adapter.setDatas(allList);
                                            adapter.notifyDataSetChanged();
                                        } else if (items != null && items.size() == 0) {
                                            if (pageIndex == 0) {
                                                allList.clear();
                                                adapter.setDatas(allList);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                        // After merging, zero rows hides the list and shows the
                                        // empty view; any rows show the list again.
                                        if (allList != null && allList.size() == 0) {
                                            recycler.setVisibility(View.GONE);
                                            search_result_empty.setVisibility(View.VISIBLE);
                                        } else {
                                            recycler.setVisibility(View.VISIBLE);
                                            search_result_empty.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    // 刷新完毕
    private void stopRefresh() {
        // Only an active pull is finished, while load-more is always finished, so both request
        // kinds share this helper.
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        mPtrLayout.finishLoadmore();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible in a pager also triggers a fetch of page 0. Combined with onResume, the
        // same page may be requested twice.
        if (isVisibleToUser) {
            LogUtils.MyAllLogE("//审核中的。。。。onResume。。。去访问接口");
            pageIndex = 0;
            buildDatas();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
