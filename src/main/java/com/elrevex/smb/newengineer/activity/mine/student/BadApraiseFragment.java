/*
 * Lists evaluations of type "0", fetched page by page from one of two endpoints chosen by the
 * stored role, with pull-to-refresh and load-more. pageIndex is shared by onResume, tab selection,
 * refresh, load-more and the error handler. A response for page 0 replaces allList, while later
 * pages append to it. The adapter holds that same list. No request is sent until onViewCreated has
 * read an access token from preferences.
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

public class BadApraiseFragment extends Fragment {

    /**
     * Zero-based page number sent as the page index parameter.
     */
    private int pageIndex = 0;

    /**
     * This is a static field assigned in onViewCreated, so stopRefresh acts on the layout of
     * whichever instance assigned it last.
     */
    public static RefreshLayout mPtrLayout;//下拉刷新的控件
    private List<AchieTwoBean> bean;
    private Context context;
    private RecyclerView recycler;
    private ApraiseAdapter adapter;
    private String user_id;
    private String mToken;
    private String user;
    private EmptyView search_result_empty;//空条目
    /**
     * Holds every page loaded so far; the same instance is handed to the adapter.
     */
    private List<AchieTwoBean> allList = new ArrayList<>();

    /**
     * The evaluation type goes into the arguments so each request can read it back from
     * getArguments().
     */
    public static BadApraiseFragment newInstance() {

        Bundle args = new Bundle();
        args.putString(Global.EVALUATETYPE, "0");
        BadApraiseFragment fragment = new BadApraiseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_list_review, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts again from page 0, so the response replaces the list instead of adding a page
        // that is already shown.
        pageIndex = 0;
        buildData();
    }

    private void buildData() {
        ShareUtils.getString(context, Global.DEPARTMENTID, null);
        String token_role = ShareUtils.getString(context, Global.ROLE, null);
        String url = null;
        // Role "1001" sends the department id to the enterprise endpoint; any other role sends the
        // user id to the v3 endpoint. In both cases the preference key doubles as the query
        // parameter name.
        if(token_role!=null&&token_role.equals("1001")){
             user_id = ShareUtils.getString(context, Global.DEPARTMENTID, null);
             user = Global.DEPARTMENTID;
            url = "https://service.example/server/enterprise/evaluateTicketList";
        }else{
             user_id = ShareUtils.getString(context, Global.USER_ID, null);
             user = Global.USER_ID;
            url = "https://service.example/server/v3/ticket/evaluateTicketList";
        }
        // mToken is set only in onViewCreated; if visibility is reported before that, no request
        // or loading toast is produced.
        if (!TextUtils.isEmpty(mToken)) { //token不为空时才请求数据
            ToastUtils.showLoadingToast(getActivity());
            OkHttpUtils.get()
                    .url(url)
                    .addParams(Global.PAGE_INDEX, pageIndex + "")
                    .addParams(Global.PAGE_SIZE, "0")
                    .addParams(user, user_id)
                    .addParams(Global.EVALUATETYPE, getArguments().getString(Global.EVALUATETYPE))
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed later page is requested again on the next load-more.
                            if (pageIndex > 0) pageIndex--;
                            stopRefresh();
                            ToastUtils.dismissLoadingToast();
                            AllApplication.netWorkErrorTips(e.getMessage());

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The loading toast and refresh state are ended before parsing, so
                            // they stop even when the body cannot be parsed.
                            ToastUtils.dismissLoadingToast();
                            stopRefresh();
                            Log.e("==BadReviewFragment", response);

                            String data = new String(response);
                            try {
                                JSONObject mJsonObject = new JSONObject(data);
                                // A missing "body" or "result" key throws JSONException, which is
                                // caught below and leaves the list unchanged.
                                String body = mJsonObject.getString("body");//响应体
                                String code = mJsonObject.getString("result");//结果状态码
                                Gson gson = new Gson();
                                // An empty body or "[]" skips all updates, including the
                                // empty-view toggle.
                                if (!TextUtils.isEmpty(body)&&!body.equals("[]")) {
                                    AchieOneBean oneBean = gson.fromJson(body, AchieOneBean.class);

                                    // A non-success result code also leaves the list and views as
                                    // they were.
                                    if (Global.SUCCESS.equals(code)) {
                                        List<AchieTwoBean> ticketItemList = oneBean.getTicketItemList();
                                        if(ticketItemList!=null&&ticketItemList.size()>0){
                                            // For example, page 0 with 10 items then page 1 with
                                            // 10 items gives 20 rows; a later refresh at page 0
                                            // goes back to 10.
                                            if(pageIndex==0){
                                                if(allList!=null&&allList.size()>0){
                                                    allList.clear();
                                                }
                                            }
                                            allList.addAll(ticketItemList);
                                            adapter.setDatas(allList);
                                            adapter.notifyDataSetChanged();
                                        }else{
                                            // An empty first page empties the list; an empty later
                                            // page leaves the accumulated list unchanged.
                                            if(ticketItemList!=null&&pageIndex==0){
                                                allList.clear();
                                                adapter.setDatas(allList);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                        // An empty list swaps the RecyclerView for the EmptyView,
                                        // and a non-empty list swaps them back.
                                        if(allList!=null&&allList.size()==0){
                                            recycler.setVisibility(View.GONE);
                                            search_result_empty.setVisibility(View.VISIBLE);
                                        }else{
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
        // The ViewPager calls this when the tab is selected, so each switch to this tab reloads
        // from page 0. Together with onResume, one screen may send two requests.
        if (isVisibleToUser) {
            LogUtils.MyAllLogE("//审核中的。。。。onResume。。。去访问接口");

            pageIndex = 0;
            buildData();
        }
    }


    /**
     * finishRefresh is called only while a refresh is running, but finishLoadmore is called on
     * every response or error.
     */
    private void stopRefresh() {
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();//结束刷新
        }
        mPtrLayout.finishLoadmore();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler=  view.findViewById(R.id.fragment_list_review_recycler);
        search_result_empty = view.findViewById(R.id.search_result_empty);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        mToken = ShareUtils.getString(context, Global.ACCESS_TOKEN, null);
        adapter = new ApraiseAdapter(context);
        recycler.setAdapter(adapter);
        mPtrLayout = (RefreshLayout)view. findViewById(R.id.fragment_order_all_ptr);
        pullList();

    }
    //下拉刷新
    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 0, so its response replaces the list.
                pageIndex = 0;
                buildData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number advances before the request; onError steps it back when that
                // page fails.
                pageIndex++;//加载多余数据
                buildData();
            }
        });
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
