/*
 * Shows a paged, pull-to-refresh list of orders for tab 5, fetched from one of two endpoints
 * chosen by the stored role. Two static factories cache a single instance in static fields keyed
 * by the host that asked for it, and onDestroy clears those fields. onViewCreated binds the views,
 * attaches the refresh and load-more listeners, then calls loadData, and onResume reloads from
 * page 0. loadData hands the page it requested to HttpLoadCallBack, which replaces or extends the
 * rows and switches between the content, empty and error views. A failed or refused load-more
 * steps pageIndex back.
 */
package com.elrevex.smb.newengineer.MyOrder.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderBean;
import com.elrevex.smb.newengineer.Bean.MyOrderBean2;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomLogoutView;
import com.elrevex.smb.newengineer.activity.AllOrderActivity;
import com.elrevex.smb.newengineer.adapter.MyOrderNewAdapter2;
import com.elrevex.smb.newengineer.adapter.MyOrderNewAdapter3;
import com.elrevex.smb.newengineer.fragment.AbsBaseFragment;
import com.elrevex.smb.newengineer.fragment.OrderFragment;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSixFragment extends AbsBaseFragment {

    /**
     * Single cached instance shared by both factories; together with parent, parent2 and from it
     * decides whether a factory call may return it.
     */
    public static OrderSixFragment fragment = null;
    private Activity activity;

    private String access_token;

    /**
     * Zero-based page sent with each request; refresh and onResume reset it to 0, load-more raises
     * it before the request is sent.
     */
    private int pageIndex = 0;
    private int pageSize = 14;
    /**
     * Sent as the tab parameter on every request and never changed here.
     */
    private int tabName = 5;
    /**
     * Records which factory built the cached instance, "OrderSixFragment" or "AllOrderActivity";
     * initListView also reads it to pick the adapter class.
     */
    private static String from;

    /**
     * Rows on screen; a page 0 reply replaces it, later pages append to it, and it stays null
     * until the first reply with a body.
     */
    private List<MyOrderBean> list;
    Intent intentOrder;

    private RelativeLayout mServiceError;
    private ImageView iv_service_error;
    static OrderFragment parent;
    static AllOrderActivity parent2;
    private TextView tv_service_error;
    private MyOrderNewAdapter2 adapter;
    private RefreshLayout mPtrLayout;
    private RecyclerView listView;
    private NestedScrollView mEmptyView;
    private MyOrderNewAdapter3 adapter2;
    private BottomLogoutView tv_service_reload;
    private LinearLayout all_toast;


    /**
     * Returns 0 and the two hooks below are empty, because onCreateView inflates the layout
     * itself.
     */
    @Override
    protected int setLayout() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Reuses the cached instance only when this factory made it for the same OrderFragment.
     * Otherwise it builds a new one, which also replaces the instance a getInstance2 caller got.
     * Example: host A twice gives one object, but getInstance2 followed by getInstance(A) gives a
     * new one because from changed.
     */
    public static OrderSixFragment getInstance(OrderFragment parent1) {
        Bundle args = new Bundle();
            if (fragment != null && parent == parent1 && "OrderSixFragment".equals(from)) {
                return fragment;
            } else {
                fragment = new OrderSixFragment();
                fragment.setArguments(args);
                parent = parent1;
                from = "OrderSixFragment";
            }
        return fragment;
    }

    /**
     * Mirror of getInstance keyed on an AllOrderActivity host; setting from to "AllOrderActivity"
     * makes initListView use MyOrderNewAdapter3.
     */
    public static OrderSixFragment getInstance2(AllOrderActivity parent1) {
        Bundle args = new Bundle();
        if (fragment != null && parent2 == parent1 && "AllOrderActivity".equals(from)) {
            return fragment;
        } else {
            fragment = new OrderSixFragment();
            fragment.setArguments(args);
            parent2 = parent1;
            from = "AllOrderActivity";
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.myorderfragment, null);

        return view;
    }

    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);

        mPtrLayout = (RefreshLayout) parent.findViewById(R.id.order_fragment_all_ptr);
        listView = (RecyclerView) parent.findViewById(R.id.order_fragment_all_lv);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(manager);
        mEmptyView = (NestedScrollView) parent.findViewById(R.id.myorderfragment_emptyiv);

        activity = getActivity();

        // The error panel, its image, its text and the reload button are found through byView;
        // loadData and the callback use them to show network and server errors.
        mServiceError = (RelativeLayout) byView(R.id.fragment_service_error);
        iv_service_error = (ImageView) byView(R.id.iv_service_error);
        tv_service_error = (TextView) byView(R.id.tv_service_error);
        tv_service_reload = (BottomLogoutView) byView(R.id.tv_service_reload);


        // Listeners are attached first, then the first page is requested.
        pullList();
        loadData();
    }

    /**
     * 上拉事件和下拉事件
     */
    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 0, whose reply replaces the whole list.
                pageIndex = 0;
                loadData();
            }
        });

        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request. If the network is off, the request fails,
                // or the reply is refused, the code lowers it again, so pageIndex stays at the
                // last page that loaded.
                pageIndex++;
                loadData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads page 0, so rows from earlier load-mores are
        // dropped.
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static state is cleared only while this is still the cached instance, so destroying an
        // older instance leaves a newer one's references in place.
        if (fragment == this) {
            fragment = null;
            parent = null;
            parent2 = null;
        }
    }

    /**
     * Chooses the endpoint by role, then sends a GET with page, size and tab. The callback keeps
     * the pageIndex of this moment so a late reply can be checked against the current page.
     */
    protected void loadData() {
        if (NetUtils.isOpenNetwork(getActivity())) {

            access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
            // Without a stored token no request is made; only the refresh and loading toast end.
            if (TextUtils.isEmpty(access_token)) {
                ToastUtils.dismissLoadingToast();
                stopRefresh();
                return;
            }

            String role = ShareUtils.getString(getActivity(), Global.ROLE, null);
            // version stays empty for role 2001 and is only added to the other endpoint's query
            // string.
            String version = "";

            String URL = "";
            if (role != null && role.equals("2001")) {// 2001 企业
                URL = "https://service.example/ticket/enterprise/secondTicketList";
            } else {
                version = MyUtils.getAppVersion(getActivity());
                URL = "https://service.example/v3/ticket/my?version=" + version;
            }

            OkHttpUtils okHttpUtils1 = OkHttpUtils.getInstance(getActivity());
            Map<String, Object> params1 = new HashMap<>();
            // The parameters go as strings, e.g. page 2 with the defaults sends "2", "14" and "5".
            params1.put(Global.PAGE_INDEX, pageIndex + "");
            params1.put(Global.PAGE_SIZE, pageSize + "");
            params1.put(Global.TAB_NAME, tabName + "");
            okHttpUtils1.get(URL, params1, new HttpLoadCallBack(pageIndex), true);


        } else {
            // Offline load-more undoes the rise from onLoadmore; page 0 is not lowered below zero.
            if (pageIndex > 0) {
                pageIndex--;
            }
            ToastUtils.showDialogToast(getActivity(), R.string.net_error);
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            // The full-screen network error shows only when there are no rows; otherwise the rows
            // stay and only the toast reports the problem. It returns early if the error views
            // were never bound.
            if (list == null || list.size() <= 0) {
                if (mServiceError == null) {
                    return;
                }
                // 显示网络错误
                mServiceError.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                iv_service_error.setImageResource(R.mipmap.iv_net_error);
                tv_service_error.setText(getResources().getString(R.string.not_net_please_check_internet));
                tv_service_reload.setOnClickListener(new MyOnClickListener());
            }
        }
    }

    /**
     * Builds a fresh adapter over the current list reference; called each time list is replaced
     * rather than extended.
     */
    private void initListView() {
        // The adapter type follows "from"; HttpLoadCallBack notifies the adapter set on the list.
        if (from.equals("AllOrderActivity")) {
            adapter2 = new MyOrderNewAdapter3(list, getActivity());
            listView.setAdapter(adapter2);
        }else {
            adapter = new MyOrderNewAdapter2(list, getActivity());
            listView.setAdapter(adapter);
        }
    }

    /**
     * finishRefresh runs only while refreshing, but finishLoadmore runs every time, so both
     * gestures end here.
     */
    private void stopRefresh() {
        if (mPtrLayout != null) {
            if (mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
            }
            mPtrLayout.finishLoadmore();
        }
    }

    /**
     * Holds the page this request was sent for, so onSuccess and onFailure can compare it with the
     * current pageIndex.
     */
    private class HttpLoadCallBack implements FSSCallbackListener<Object> {
        private final int page;

        HttpLoadCallBack(int page) {
            this.page = page;
        }

        @Override
        public void onSuccess(Object result) {
            ToastUtils.dismissLoadingToast();
            // The result text is parsed into MyOrderBean2; its result field picks the branch and
            // its message is shown when the result is not success.
            String json = result.toString();
            stopRefresh();
            MyOrderBean2 myorderbean = new Gson().
                    fromJson(json, MyOrderBean2.class);

            if (myorderbean.getResult().equals(Global.SUCCESS)) {
                // Example: load-more asks for page 2, then a refresh sets pageIndex to 0; when the
                // page 2 reply arrives, 2 > 0 and it is ignored.
                if (page > pageIndex) {
                    // A page asked for before a refresh is not shown.
                    return;
                }
                // Page 0 clears the old rows, points list at the new body and builds a new adapter
                // over it.
                if (page == 0) {
                    if (list != null && list.size() > 0) {
                        list.clear();
                    }
                    list = myorderbean.getBody();
                    initListView();
                } else {
                    // Later pages append to the list the current adapter already holds, so
                    // notifying it is enough; if there is no list yet, the rows become the list.
                    if (myorderbean.getBody() != null) {
                        if (list == null) {
                            list = myorderbean.getBody();
                            initListView();
                        } else {
                            list.addAll(myorderbean.getBody());
                        }
                    }
                    if (adapter2 != null && listView.getAdapter() == adapter2) {
                        adapter2.notifyDataSetChanged();
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                }
                // The "no more data" toast needs an empty body, the global ORDER_KIND at 5 and the
                // layout still refreshing.
                if ((myorderbean.getBody() == null || myorderbean.getBody().size() <= 0)) {
                    if (Global.ORDER_KIND == 5) {
                        if (mPtrLayout.isRefreshing()) {
                            ToastUtils.showDialogToast(OrderSixFragment.this.context, R.string.no_more_data);
                        }
                    }
                }
                // Visibility follows the whole list, not this page: an empty later page after
                // earlier rows keeps the content showing.
                if (list != null && list.size() > 0) {
                    // 显示内容
                    mEmptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    mServiceError.setVisibility(View.GONE);
                } else {
                    // 显示空响应界面
                    mEmptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    mServiceError.setVisibility(View.GONE);
                }
            } else {
                // A reply with a non-success result leaves the views as they were and only shows
                // the server message. A refused load-more steps the page back.
                if (page > 0 && pageIndex == page) {
                    pageIndex--;
                }
                // The server message is shown centred, and the list and views stay as they were.
                ToastUtils.setCenter(context, myorderbean.getMessage());
            }
        }

        @Override
        public void onFailure(String e) {
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            // Same step-back as a refused reply. Example: page 3 fails while pageIndex is 3, so it
            // goes back to 2; if a refresh has set it to 0 meanwhile, it stays 0.
            if (page > 0 && pageIndex == page) {
                pageIndex--;
            }
            // The page rollback above happens even when detached; the view updates below use
            // getResources, which needs the fragment attached to an activity.
            if (getActivity() == null) {
                return;
            }
            // An empty error string leaves the views unchanged; the error panel is shown only when
            // there are no rows.
            if (!TextUtils.isEmpty(e)) {
                if (list == null || list.size() <= 0) {
                    // 显示服务器响应错误 - 请求超时等
                    iv_service_error.setImageResource(R.mipmap.iv_server_error);
                    mServiceError.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    tv_service_reload.setOnClickListener(new MyOnClickListener());

                    // A "timeout" substring picks the timeout text; otherwise MyUtils.getNetCode
                    // pulls a code, which is added after "-" when present.
                    if (e.contains("timeout")) {
                        tv_service_error.setText(getResources().getString(R.string.request_timeout));
                    } else {
                        String errorCode = MyUtils.getNetCode(e);
                        if (!TextUtils.isEmpty(errorCode)) {
                            tv_service_error.setText(getResources().getString(R.string.server_response_error_2) + "-" + errorCode);
                        } else {
                            tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
                        }
                    }
                }
            }
        }
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the reload button is handled: it hides the error panel, shows the loading
            // toast, loads at the current pageIndex and starts the layout's automatic refresh.
            switch (v.getId()) {
                case R.id.tv_service_reload:
                    mServiceError.setVisibility(View.GONE);
                    ToastUtils.showLoadingToast(getActivity());
                    loadData();
                    mPtrLayout.autoRefresh();
                    break;
            }
        }
    }

    /**
     * Removes later duplicates by equals and keeps the first of each, with quadratic cost; a null
     * list is ignored. j runs from the end, so a removal only shifts items already compared.
     * Example: [a,b,a,c,b]: i=0 removes the a at index 2, giving [a,b,c,b]; i=1 removes the last
     * b, giving [a,b,c].
     */
    public void removeDuplicate(List list) {
        if (list != null) {
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).equals(list.get(i))) {
                        list.remove(j);
                    }
                }
            }
        }
    }

}
