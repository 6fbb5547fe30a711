/*
 * Shows a pageable order list in a pull-to-refresh layout, loading pages from the ticket service
 * and always displaying them with MyOrderNewAdapter3. getInstance and getInstance2 return one
 * static shared instance and replace it when the given parent differs from the stored one.
 * onResume, refresh, load-more and the reload button call loadData, which shows a loading toast,
 * reads the saved token and role, and requests page pageIndex with size 14 and tab 0.
 * HttpLoadCallBack reads pageIndex only when the answer arrives: page 0 replaces the list and
 * adapter, later pages append, and failures step pageIndex back. A change of tab visibility only
 * logs, so loading is driven by onResume.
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
import com.elrevex.smb.newengineer.adapter.MyOrderNewAdapter3;
import com.elrevex.smb.newengineer.fragment.AbsBaseFragment;
import com.elrevex.smb.newengineer.fragment.OrderFragment;
import com.elrevex.smb.newengineer.utils.LogUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderOneFragment extends AbsBaseFragment {

    /**
     * Shared by the whole class and replaced only when a getInstance method is called with a
     * different parent.
     */
    public static OrderOneFragment fragment;
    public RefreshLayout mPtrLayout;
    private RecyclerView listView;
    private MyOrderNewAdapter3 adapter;
    /**
     * The callback reads this when the answer arrives, not when the request is sent, so
     * overlapping requests all see the latest value.
     */
    private int pageIndex = 0;
    /**
     * Rows asked for per page, sent as the page size parameter.
     */
    private int pageSize = 14;
    /**
     * Tab value sent with every request. loadData does not change it for either role.
     */
    private int tabName = 0;
    /**
     * Page 0 sets this to the response body as it is, so it can be null after an empty answer. A
     * later load-more then creates a new list.
     */
    private List<MyOrderBean> list;
    private Activity activity;

    private NestedScrollView mEmptyView;
    static OrderFragment parent;
    static AllOrderActivity parent2;
    private LinearLayout all_toast;

    private RelativeLayout mServiceError;
    private ImageView iv_service_error;
    private TextView tv_service_error;
    private BottomLogoutView tv_service_reload;
    private String access_token;
    Intent intentOrder;

    /**
     * Makes a fresh instance with empty arguments when none exists or parent is a different
     * OrderFragment; parent2 is not checked here.
     */
    public static OrderOneFragment getInstance(OrderFragment news) {
        Bundle bundle = new Bundle();
        if (fragment == null || parent != news) {
            fragment = new OrderOneFragment();
            fragment.setArguments(bundle);
            parent = news;
        }
        return fragment;
    }

    /**
     * Like getInstance, but keyed on the AllOrderActivity stored in parent2.
     */
    public static OrderOneFragment getInstance2(AllOrderActivity news) {
        Bundle bundle = new Bundle();
        if (fragment == null || parent2 != news) {
            fragment = new OrderOneFragment();
            fragment.setArguments(bundle);
            parent2 = news;
        }
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no layout params are taken from the container.
        View view = View.inflate(getActivity(), R.layout.myorderfragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPtrLayout = (RefreshLayout) view.findViewById(R.id.order_fragment_all_ptr);
        listView = (RecyclerView) view.findViewById(R.id.order_fragment_all_lv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        mEmptyView = (NestedScrollView) view.findViewById(R.id.myorderfragment_emptyiv);
        activity = getActivity();
        mServiceError = (RelativeLayout) byView(R.id.fragment_service_error);
        iv_service_error = (ImageView) byView(R.id.iv_service_error);
        tv_service_error = (TextView) byView(R.id.tv_service_error);
        tv_service_reload = (BottomLogoutView) byView(R.id.tv_service_reload);
        // Only listeners are attached here; the first load comes from onResume.
        pullList();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayout() {
        return 0;
    }

    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                OrderOneFragment.this.pageIndex = 0;
                loadData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                OrderOneFragment.this.pageIndex++;
                loadData();
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//OrderOneFragment...onResume");
        pageIndex = 0;
        // Every resume restarts at page 0 and loads, whether or not this tab is visible, so the
        // list is rebuilt and a later load-more asks for page 1.
        loadData();
    }

    /**
     * Sends one request for pageIndex, or handles being offline. The loading toast appears before
     * the token check, and an empty token dismisses it again and returns without sending a
     * request.
     */
    protected void loadData() {
        boolean net = NetUtils.isOpenNetwork(getActivity());
        if (net) {
            ToastUtils.showLoadingToast(getActivity());
            access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
            if (TextUtils.isEmpty(access_token)) {
                ToastUtils.dismissLoadingToast();
                stopRefresh();
                return;
            }
            String version = MyUtils.getAppVersion(getActivity());
            String url = null;
            String role = ShareUtils.getString(getActivity(), Global.ROLE, null);
            // Role "2001" uses the enterprise ticket list
            if (role != null && role.equals("2001")) {
                url = "https://service.example/ticket/enterprise/secondTicketList";
            } else {

                 url = "https://service.example/v3/ticket/my?version=" + version;
            }

            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(getActivity());
            Map<String, Object> params = new HashMap<>();
            params.put(Global.PAGE_INDEX, pageIndex + "");
            params.put(Global.PAGE_SIZE, pageSize + "");
            params.put(Global.TAB_NAME, tabName + "");
            // No page number is handed to the callback; it reads pageIndex when the answer comes
            // back.
            okHttpUtils.get(url, params, new HttpLoadCallBack(), true);
        } else {
            // A load-more cannot be served offline, so the increment made by onLoadmore is taken
            // back.
            if (this.pageIndex > 0) {
                this.pageIndex--;
            }
            ToastUtils.showDialogToast(getActivity(), R.string.net_error);
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            if (this.list == null || list.size() <= 0) {
                // The panel is shown only while nothing is listed, and only when the views exist
                // and the fragment is still attached.
                if (mServiceError == null || getActivity() == null) {
                    return;
                }
                mServiceError.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                iv_service_error.setImageResource(R.mipmap.iv_net_error);
                tv_service_error.setText(getResources().getString(R.string.not_net_please_check_internet));
                tv_service_reload.setOnClickListener(new MyOnClickListener());
            }
        }
    }

    /**
     * Handles the answer to whichever request finishes, using the fields as they are at that
     * moment.
     */
    private class HttpLoadCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object body) {
            String json = body.toString();
            ToastUtils.dismissLoadingToast();
            Gson gson = new Gson();
            MyOrderBean2 bean = gson.fromJson(json, MyOrderBean2.class);
            if (bean.getResult().equals(Global.SUCCESS)) {
                // Because pageIndex is read at answer time, a load-more answer that arrives after
                // a refresh has reset pageIndex to 0 is treated as page 0 and replaces the list.
                if (OrderOneFragment.this.pageIndex == 0) {
                    if (list != null && list.size() > 0) {
                        // The old list is emptied before list points at the new body, so the
                        // adapter still holding the old object shows no stale rows.
                        list.clear();
                    }
                    OrderOneFragment.this.list = bean.getBody();

                    initListView();
                } else {
                    if (OrderOneFragment.this.list == null || adapter == null) {
                        if (OrderOneFragment.this.list == null) {
                            OrderOneFragment.this.list = new ArrayList<>();
                        }
                        initListView();
                    }
                    if (bean.getBody() != null) {
                        OrderOneFragment.this.list.addAll(bean.getBody());
                    }
                    // The list and adapter are built here when no page-0 load has set them up.
                    // Rows are appended without removing duplicates.
                    adapter.notifyDataSetChanged();
                }
                if (bean.getBody() == null || bean.getBody().size() <= 0) {
                    // The no-more-data toast needs an empty body, Global.ORDER_KIND equal to 0 and
                    // a pull refresh still running. stopRefresh is called only after this check,
                    // so isRefreshing still reflects the pull.
                    if (Global.ORDER_KIND == 0 && OrderOneFragment.this.mPtrLayout.isRefreshing()) {
                        ToastUtils.showDialogToast(context, R.string.no_more_data);
                    }
                }
                // With a null or empty list the empty view is shown, which covers an empty first
                // page.
                if (OrderOneFragment.this.list != null && OrderOneFragment.this.list.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    mServiceError.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    mServiceError.setVisibility(View.GONE);
                }
                stopRefresh();
            } else {
                // Any rejected answer steps back one page while pageIndex is above 0, whichever
                // request it belongs to.
                if (OrderOneFragment.this.pageIndex > 0) {
                    OrderOneFragment.this.pageIndex--;
                }
                ToastUtils.setCenter(context, bean.getMessage());
                stopRefresh();
            }

        }


        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            // Rolled back before the detached check, so the page count is corrected even when the
            // views are gone.
            if (OrderOneFragment.this.pageIndex > 0) {
                OrderOneFragment.this.pageIndex--;
            }
            if (getActivity() == null) {
                return;
            }
            // The panel appears only for a non-empty error while the list is empty. An error
            // containing timeout gets its own text. Otherwise, if MyUtils.getNetCode finds a code
            // C, the server error message is shown followed by -C, and without a code the message
            // is shown alone.
            if (!TextUtils.isEmpty(error) && (list == null || list.size() <= 0)) {
                iv_service_error.setImageResource(R.mipmap.iv_server_error);
                mServiceError.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                tv_service_reload.setOnClickListener(new MyOnClickListener());
                if (error.contains("timeout")) {
                    tv_service_error.setText(getResources().getString(R.string.request_timeout));
                } else {
                    String code = MyUtils.getNetCode(error);
                    if (!TextUtils.isEmpty(code)) {
                        tv_service_error.setText(getResources().getString(R.string.server_response_error_2) + "-" + code);
                    } else {
                        tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
                    }
                }
            }
        }
    }

    /**
     * Click handler for the error panel. The id check makes it act only on tv_service_reload.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_service_reload: {
                    mServiceError.setVisibility(View.GONE);
                    ToastUtils.showLoadingToast(getActivity());
                    loadData();
                    // Besides the direct loadData call, this starts the layout's own refresh,
                    // whose listener from pullList resets to page 0 and loads again.
                    mPtrLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * Always builds a new MyOrderNewAdapter3 over the current list object and replaces any adapter
     * already on the view.
     */
    private void initListView() {
        adapter = new MyOrderNewAdapter3(list, getActivity());
        listView.setAdapter(adapter);
    }


    private void stopRefresh() {
        // Stops the layout this instance's onViewCreated stored.
        if (mPtrLayout != null) {
            // finishRefresh runs only while a refresh is in progress; finishLoadmore runs every
            // time and ends any pending load-more.
            if (mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
            }
            mPtrLayout.finishLoadmore();
        }
    }

    /**
     * Removes later duplicates from the list in place.
     */
    public void removeDuplicate(List list) {
        // Keeps the first copy of each element, compared with equals, and scans from the end so a
        // removal never shifts an unchecked index. Example: [X, X, Y, X] loses index 3 and then
        // index 1 while i is 0, leaving [X, Y]. Lists of zero or one element skip the loop.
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


    /**
     * Only logs the new state. Unlike onResume, switching to this tab does not start a load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.MyAllLogE("//one...isVisibleToUser：" + isVisibleToUser);
    }

}
