/*
 * Shows a paged, pull-to-refresh list of evaluated tickets for the evaluation type "2" stored in
 * the arguments, fetched for the stored user or, for role 1001, the stored department.
 * onViewCreated reads the access token, sets up the RecyclerView and adapter, and attaches the
 * refresh listeners. onResume, setUserVisibleHint and those listeners then set pageIndex and call
 * buildDatas. buildDatas sends a GET request whose callback merges the parsed AchieTwoBean rows
 * into allList. pageIndex and allList are shared between each request and its callbacks: page 0
 * replaces the rows and later pages append to them.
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

public class GoodApraiseFragment extends Fragment {

    /**
     * Static, so it holds the refresh layout from the most recent onViewCreated of any instance of
     * this class; stopRefresh and the listeners in pullList work on that layout.
     */
    public static RefreshLayout mPtrLayout;
    private RecyclerView recycler;
    private EmptyView search_result_empty;
    /**
     * Zero-based page number sent with each request; set back to 0 for a fresh load and raised by
     * one for each load-more.
     */
    private int pageIndex = 0;
    private ApraiseAdapter adapter;
    private Context context;
    private String mToken;
    /**
     * user_id holds the id value and userid the parameter name it is sent under; both are chosen
     * again from the stored role on every buildDatas call.
     */
    private String user_id;
    private String userid;
    /**
     * Rows gathered over all loaded pages; after each change this list is passed to
     * adapter.setDatas.
     */
    private List<AchieTwoBean> allList = new ArrayList<>();

    /**
     * buildDatas reads the evaluation type back from these arguments on every request, so
     * instances need to be created here rather than with the bare constructor.
     */
    public static GoodApraiseFragment newInstance() {
        Bundle args = new Bundle();
        args.putString(Global.EVALUATETYPE, "2");
        GoodApraiseFragment fragment = new GoodApraiseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the ShareUtils lookups, the layout manager and the adapter, all of which run
        // after attach.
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
        // Read once per created view; while it is empty, buildDatas sends nothing.
        mToken = ShareUtils.getString(context, Global.ACCESS_TOKEN, null);
        adapter = new ApraiseAdapter(context);
        recycler.setAdapter(adapter);
        // pullList attaches its listeners to this layout, so it must run after this assignment.
        mPtrLayout = (RefreshLayout) view.findViewById(R.id.fragment_order_all_ptr);
        pullList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts again from page 0, so the response replaces the list instead of adding a page
        // that is already shown.
        pageIndex = 0;
        buildDatas();
    }

    // 下拉刷新
    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads from the first page, so its response clears the rows
                // already shown.
                pageIndex = 0;
                buildDatas();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the next page, e.g. 0 to 1; a successful response is appended, and
                // onError moves the counter back to 0 if the request fails.
                pageIndex++;
                buildDatas();
            }
        });
    }

    private void buildDatas() {
        String departmentId = ShareUtils.getString(context, Global.DEPARTMENTID, null);
        String role = ShareUtils.getString(context, Global.ROLE, null);
        String url;
        // Role 1001 sends the department id under the DEPARTMENTID key to the enterprise endpoint;
        // any other role, or none stored, sends the user id under the USER_ID key to the v3 ticket
        // endpoint.
        if (role != null && role.equals("1001")) { //企业端根据id
            user_id = ShareUtils.getString(context, Global.DEPARTMENTID, null); // 企业id
            userid = Global.DEPARTMENTID;
            url = "https://api.service.example/server/enterprise/evaluateTicketList";
        } else {
            userid = Global.USER_ID;
            user_id = ShareUtils.getString(context, Global.USER_ID, null); // 非企业角色id
            url = "https://api.service.example/server/v3/ticket/evaluateTicketList";
        }
        // Without a token nothing is sent, the loading toast is not shown, and neither callback
        // runs.
        if (!TextUtils.isEmpty(mToken)) {
            ToastUtils.showLoadingToast(getActivity());
            // The id parameter is sent under the name chosen in userid above, and the evaluation
            // type comes from the arguments set in newInstance; the page size is always sent as
            // the string 0.
            OkHttpUtils.get()
                    .url(url)
                    .addParams(Global.PAGE_INDEX, "" + pageIndex)
                    .addParams(Global.PAGE_SIZE, "0")
                    .addParams(userid, user_id)
                    .addParams(Global.EVALUATETYPE, getArguments().getString(Global.EVALUATETYPE))
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Ends both the refresh and load-more indicators so they stop after a
                            // failure. A failed later page is requested again on the next
                            // load-more.
                            if (pageIndex > 0) pageIndex--;
                            stopRefresh();
                            ToastUtils.dismissLoadingToast();
                            String msg = e.getMessage();
                            // getMessage may return null; the message is passed on as it is to the
                            // network error tip.
                            AllApplication.netWorkErrorTips(msg);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            // The toast and the indicators are ended before parsing, so they stop
                            // even if the JSON is malformed or the result is not a success.
                            ToastUtils.dismissLoadingToast();
                            stopRefresh();
                            Log.e("==GoodReviewFragment", response);
                            String jsonString = new String(response);
                            try {
                                JSONObject obj = new JSONObject(jsonString);
                                // getString throws JSONException if body or result is missing; the
                                // catch below only prints it, and the list stays unchanged.
                                String body = obj.getString("body");
                                String result = obj.getString("result");
                                Gson gson = new Gson();
                                //解析
                                if (!TextUtils.isEmpty(body) && !body.equals("[]")) {
                                    AchieOneBean query = gson.fromJson(body, AchieOneBean.class);
                                    // Any result other than Global.SUCCESS is ignored without a
                                    // message to the user.
                                    if (Global.SUCCESS.equals(result)) {
                                        List<AchieTwoBean> items = query.getTicketItemList();
                                        // Example: with 10 rows shown, a page-0 response of 4
                                        // items leaves 4 rows, while a page-2 response of 4 items
                                        // leaves 14.
                                        if (items != null && items.size() > 0) {
                                            // Page 0 clears the list, even when empty. An empty
                                            // later page leaves the existing rows in place.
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
                                        // The empty view takes the list's place only when no rows
                                        // remain after merging, e.g. after page 0 comes back with
                                        // no items.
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Also fetches page 0 when the fragment becomes visible in a pager. Together with onResume,
        // this can send two requests for the same page.
        if (isVisibleToUser) {
            LogUtils.MyAllLogE("//审核中的。。。。onResume。。。去访问接口");
            pageIndex = 0;
            buildDatas();
        }
    }

    // 刷新完毕
    private void stopRefresh() {
        // finishRefresh is called only while a pull is running, but finishLoadmore is always
        // called, so one helper serves both kinds of request.
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        mPtrLayout.finishLoadmore();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
