/*
 * Shows tab 4 of the user's orders as a paged list fetched over HTTP, with pull-to-refresh and
 * load-more. Loads start from onViewCreated, onResume or setUserVisibleHint while the page is
 * visible, from the refresh and load-more listeners, and from the reload button. loadData picks
 * the endpoint by the stored role and hands the page it asked for to HttpLoadCallBack. The
 * callback replaces the list for page 0, appends later pages, drops pages beyond the current
 * pageIndex, and steps pageIndex back when a load-more fails. The factories keep one shared static
 * instance, and the static from field picks the adapter.
 */
package com.elrevex.smb.newengineer.MyOrder.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderBean;
import com.elrevex.smb.newengineer.Bean.MyOrderBean2;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomLogoutView;
import com.elrevex.smb.newengineer.activity.AllOrderActivity;
import com.elrevex.smb.newengineer.adapter.MyOrderNewAdapter;
import com.elrevex.smb.newengineer.adapter.MyOrderNewAdapter4;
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

/**
 *
 *我的订单页面
 */
public class OrderFiveFragment extends AbsBaseFragment {
    private RecyclerView listView;
    /**
     * The refresh layout of this instance's view.
     */
    public RefreshLayout mPtrLayout;
    /**
     * adapter2 is set only when from is AllOrderActivity and adapter otherwise; whichever is
     * attached is notified when pages are appended.
     */
    private MyOrderNewAdapter adapter;
    private MyOrderNewAdapter4 adapter2;
    private List<MyOrderBean> list;
    private String access_token;
    private NestedScrollView mEmptyImage;// 无数据显示不同背景图
    /**
     * Static, so it holds the tag set by whichever factory ran last, for every instance;
     * initListView reads it to choose the adapter.
     */
    private static String from;

    /**
     * Page to ask for next: 0 asks for the first page, which replaces the list; higher values
     * append.
     */
    private int pageIndex = 0;
    private int pageSize = 9;
    /**
     * Sent as the tab parameter, and compared with Global.ORDER_KIND before the no-more-data
     * toast.
     */
    private int tabName=4;

    private Activity activity;
    private RelativeLayout mServiceError;
    private ImageView iv_service_error;
    private TextView tv_service_error;
    private BottomLogoutView tv_service_reload;

    /**
     * One instance shared by both factories; each returns it unless it is null or the caller's
     * owner differs from the one stored.
     */
    public static OrderFiveFragment fragment;
    static OrderFragment parent;
    public static OrderFiveFragment getInstance(OrderFragment parents) {
        Bundle bundle = new Bundle();
        // Only the owner is compared, so getInstance(p) twice returns the same fragment, while a
        // new owner makes a new one that also replaces the instance the other factory stored.
        if(fragment == null || parent != parents){
            fragment = new OrderFiveFragment();
            fragment.setArguments(bundle);
            parent =  parents;
        }
        // Set on every call, even when the stored fragment is reused.
        from = "OrderFiveFragment";
        return fragment;
    }

    static AllOrderActivity parent2;
    public static OrderFiveFragment getInstance2(AllOrderActivity parents) {
        Bundle bundle = new Bundle();
        if(fragment == null || parent2 != parents){
            fragment = new OrderFiveFragment();
            fragment.setArguments(bundle);
            parent2 =  parents;
        }
        from = "AllOrderActivity";
        return fragment;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root gets no layout params from container; onViewCreated
        // then binds the views.
        View view = View.inflate(getActivity(), R.layout.myorderfragment, null);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPtrLayout = (RefreshLayout) view.findViewById(R.id.order_fragment_all_ptr);
        listView = (RecyclerView) view.findViewById(R.id.order_fragment_all_lv);

        LinearLayoutManager manager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false);

        listView.setLayoutManager(manager);
        mEmptyImage = (NestedScrollView) view.findViewById(R.id.myorderfragment_emptyiv);

        activity = getActivity();
        mServiceError = (RelativeLayout)byView(R.id.fragment_service_error);
        iv_service_error = (ImageView) byView(R.id.iv_service_error);
        tv_service_error = (TextView) byView(R.id.tv_service_error);
        tv_service_reload = (BottomLogoutView) byView(R.id.tv_service_reload);


        // Registers listeners, and loads when the page was made visible before its view existed.
        pullList();
        if (getUserVisibleHint()) {
            loadData();
        }

        LogUtils.MyAllLogE("//....five 实施  onViewCreated");
    }

    private void pullList() {
        // 上拉，下拉
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 0 so the answer replaces the list.
                pageIndex = 0;
                loadData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request; a failed or refused load-more steps it back so the
                // same page is asked again.
                pageIndex++;
                loadData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets paging and, on the tab in view, loads the first page, which replaces the list, so
        // a later load-more asks for the page after it.
        pageIndex = 0;
        if (getUserVisibleHint()) {
            loadData();
        }
        LogUtils.MyAllLogE("//....five 完成  onResume:"+Global.ORDER_KIND);
    }

    /**------------------------------- 请求数据 -------------------------------*/
    protected void loadData() {
        if (!NetUtils.isOpenNetwork(getActivity())) {
            // Offline: undo the load-more increment, e.g. pageIndex 3 becomes 2, so the next
            // load-more asks for 3 again.
            if (pageIndex > 0) {
                pageIndex--;
            }
            ToastUtils.showDialogToast(getActivity(), R.string.net_error);
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            // The error panel replaces the screen only when nothing is listed yet; rows already
            // shown stay.
            if (list == null || list.size() <= 0) {
                // Views are not bound before onViewCreated, so there is nothing to show then.
                if(mServiceError == null){
                    return;
                }
                mServiceError.setVisibility(View.VISIBLE);
                mEmptyImage.setVisibility(View.GONE);
                iv_service_error.setImageResource(R.mipmap.iv_net_error);
                tv_service_error.setText(getResources().getString(R.string.not_net_please_check_internet));
                tv_service_reload.setOnClickListener(new MyOnClickListener());
            }
            return;
        }
        access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
        // Without a stored token the spinners stop and no request is sent.
        if(TextUtils.isEmpty(access_token)){
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            return;
        }
        /**请求企業得二次招標*/
        String ROLE = ShareUtils.getString(getActivity(),Global.ROLE,null);
        // A stored role equal to "2001" selects the enterprise list; any other role, or none, uses
        // the general list with the app version in its query.
        String urlString = ROLE!=null && ROLE.equals("2001")
                ? "https://api.example/ticket/enterprise/secondTicketList"
                : "https://api.example/v3/ticket/my?version=" + MyUtils.getAppVersion(getActivity());

        OkHttpUtils httpUtils = OkHttpUtils.getInstance(getActivity());
        Map<String, Object> map = new HashMap<String, Object>();
        // Paging values go as strings: the first load-more sends pageIndex 1, pageSize 9, tab 4.
        map.put(Global.PAGE_INDEX, pageIndex + "");
        map.put(Global.PAGE_SIZE, pageSize + "");
        map.put(Global.TAB_NAME, tabName + "");

        // The callback keeps the page asked for, so a late answer can be compared with the
        // pageIndex current when it arrives.
        httpUtils.get(urlString, map, new HttpLoadCallBack(pageIndex),true);
    }

    /*网络请求返回数据*/
    private class HttpLoadCallBack implements FSSCallbackListener<Object> {
        private final int page;

        HttpLoadCallBack(int page) {
            this.page = page;
        }

        @Override
        public void onFailure(String errorString) {
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            // Step back only if nothing has moved pageIndex since: a failed page 2 with pageIndex
            // still 2 leaves 1, but after a refresh has reset it to 0 it stays 0.
            if (page > 0 && pageIndex == page) {
                pageIndex--;
            }
            // Without an attached activity the error views are left alone.
            if (getActivity() == null) {
                return;
            }
            // An empty error text shows nothing; otherwise the panel appears only when no rows are
            // listed.
            if (!TextUtils.isEmpty(errorString)) {
                if (list == null || list.size() <= 0) {
                    iv_service_error.setImageResource(R.mipmap.iv_server_error);
                    mServiceError.setVisibility(View.VISIBLE);
                    mEmptyImage.setVisibility(View.GONE);
                    tv_service_reload.setOnClickListener(new MyOnClickListener());
                    if(errorString.contains("timeout")){
                        tv_service_error.setText(getResources().getString(R.string.request_timeout));
                    }else {
                        // When MyUtils.getNetCode returns a code, it is shown after a dash behind
                        // the generic server message.
                        String codeString = MyUtils.getNetCode(errorString);
                        if(!TextUtils.isEmpty(codeString)){
                            tv_service_error.setText(getResources().getString(R.string.server_response_error_2)+"-"+codeString);
                        }else{
                            tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
                        }
                    }
                }
            }
        }

        @Override
        public void onSuccess(Object body) {
            ToastUtils.dismissLoadingToast();
            String orderString = body.toString();
            stopRefresh();
            LogUtils.MyLogE("=====success订单五页面====" + orderString);
            // The body text is parsed with Gson into MyOrderBean2; its result must equal
            // Global.SUCCESS for the rows to be used.
            Gson gson = new Gson();
            MyOrderBean2 orderbean = gson.fromJson(orderString, MyOrderBean2.class);
            if (orderbean.getResult().equals(Global.SUCCESS)) {
                // E.g. load-more asks for page 1, then a refresh sets pageIndex 0; page 1 arrives,
                // 1 > 0, and is dropped while page 0 refills the list.
                if (page > pageIndex || (page > 0 && list == null)) {
                    // A page asked for before a refresh, or one arriving before page 0, is not shown.
                    if (page == pageIndex) {
                        pageIndex--;
                    }
                    return;
                }
                if(page == 0){
                    // The old rows are dropped and initListView builds a new adapter on the new
                    // list.
                    if(list != null && list.size()>0){
                        list.clear();
                    }
                    // A null body becomes an empty list, so later size checks and addAll have a
                    // list to work on.
                    list = orderbean.getBody() != null ? orderbean.getBody() : new ArrayList<MyOrderBean>();
                    removeDuplicate(list);
                    initListView();
                }else{
                    // Later pages append to the list and remove duplicates across the whole list.
                    // Then the adapter set on the list by initListView is notified.
                    if(orderbean.getBody() != null){
                        list.addAll(orderbean.getBody());
                        removeDuplicate(list);
                    }
                    // Notifies whichever of the two adapters is attached to the RecyclerView.
                    if(adapter2 != null && listView.getAdapter() == adapter2){
                        adapter2.notifyDataSetChanged();
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                }

                // The no-more-data toast needs an empty body, this tab being the current
                // Global.ORDER_KIND, and the layout still refreshing.
                if((orderbean.getBody() == null || orderbean.getBody().size() <= 0) && (Global.ORDER_KIND ==tabName) ){
                    if(mPtrLayout.isRefreshing()){
                        ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                    }
                }

                // Either the empty image or the list is shown; the error panel is hidden in both
                // cases.
                if(list==null || list.size()<=0){
                    mEmptyImage.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    mServiceError.setVisibility(View.GONE);
                }else{
                    mEmptyImage.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    mServiceError.setVisibility(View.GONE);
                }
            } else {
                // A result other than success shows the server message and leaves the views as
                // they are. A refused load-more steps the page back so it is asked for again.
                if (page > 0 && pageIndex == page) {
                    pageIndex--;
                }
                ToastUtils.set(getActivity(), orderbean.getMessage());
            }
        }
    }

    /**--------------------------------------- 监听 ---------------------------------------*/
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_service_reload://服务异常重新加载
                    // Hides the error panel and shows the loading toast before asking again;
                    // onFailure shows the panel again if the list is still empty.
                    mServiceError.setVisibility(View.GONE);
                    ToastUtils.showLoadingToast(getActivity());
                    loadData();
                    mPtrLayout.autoRefresh();
                    break;
            }
        }
    }

    private void initListView(){
        // AllOrderActivity uses MyOrderNewAdapter4 and every other owner uses MyOrderNewAdapter.
        if(from.equals("AllOrderActivity")){
            adapter2 = new MyOrderNewAdapter4(list, getActivity());
            listView.setAdapter(adapter2);
        }else {
            adapter = new MyOrderNewAdapter(list, getActivity());
            listView.setAdapter(adapter);
        }

    }

    // 刷新数据完成后，去掉刷新时加载
    private void stopRefresh() {
        // Does nothing when the layout is not bound.
        if (mPtrLayout != null) {
            if (mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
            }
            // finishLoadmore runs every time because either a refresh or a load-more may have
            // started this load.
            mPtrLayout.finishLoadmore();
        }
    }

    // 利用两个for循环实现list去重，且不改变list的顺序
    public void removeDuplicate(List list) {
        if (list != null){
            // Keeps the first of equal elements, by equals: for each i, j runs from the end down
            // to i + 1 so removals do not shift the indexes still to be checked. E.g. [a, b, a, c,
            // b]: i 0 removes index 2, giving [a, b, c, b]; i 1 removes index 3, giving [a, b, c].
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).equals(list.get(i))) {
                        list.remove(j);
                    }
                }
            }
        }
    }


    /***
     * 当fragment显示和隐藏时调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.MyAllLogE("//five...isVisibleToUser："+isVisibleToUser );
        // Loads every time the page becomes visible, using the current pageIndex. After onResume
        // that is the first page. Before the view exists, onViewCreated loads instead.
        if (isVisibleToUser && listView != null) {
            //加载数据
            loadData();
        }
    }
}
