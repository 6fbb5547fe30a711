/*
 * Shows one order list page by page inside a pull-to-refresh layout and loads it from the ticket
 * service. getInstance or getInstance2 hands out one static shared instance per parent and records
 * in the static from field which adapter initListView will build. Refresh, load-more, onResume,
 * the tab becoming visible and the reload button all call loadData, which reads the saved token
 * and role when the network is up, picks the endpoint and sends pageIndex, pageSize and tabName.
 * HttpLoadCallBack remembers the page it asked for, so a late answer is dropped and pageIndex is
 * stepped back when a load-more fails. Page 0 replaces the list and adapter, later pages append to
 * the same list, and then the list, the empty view or the error panel is made visible.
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

public class OrderFourFragment extends AbsBaseFragment {

    /**
     * Shared by the whole class and replaced only when a getInstance method is called with a
     * parent other than the one it has stored.
     */
    public static OrderFourFragment fragment;
    public RefreshLayout mPtrLayout;
    private RecyclerView listView;
    private MyOrderNewAdapter2 adapter;
    /**
     * Zero-based number of the newest page asked for. Load-more raises it before the request, and
     * the failure paths lower it again.
     */
    private int pageIndex = 0;
    /**
     * Rows asked for per page, sent as the page size parameter.
     */
    private int pageSize = 9;
    /**
     * Tab value sent with each request. loadData sets it to 1 for the enterprise role, and nothing
     * in this class sets it back.
     */
    private int tabName = 3;
    /**
     * The same object is held by whichever adapter initListView built, so rows appended here show
     * up after a notify.
     */
    private List<MyOrderBean> list;
    private Activity activity;
    private NestedScrollView mEmptyImage;
    static OrderFragment parent;
    static AllOrderActivity parent2;
    private LinearLayout all_toast;
    private MyOrderNewAdapter3 adapter2;
    /**
     * Static, so every instance shares it. initListView compares it as a string to choose the
     * adapter.
     */
    private static String from;
    private RelativeLayout mServiceError;
    private ImageView iv_service_error;
    private TextView tv_service_error;
    private BottomLogoutView tv_service_reload;
    private String access_token;
    private Intent intentOrder;

    /**
     * Makes a new instance with empty arguments when there is none yet or the parent differs from
     * the stored one. Only parent is compared, so an instance made by getInstance2 is reused here
     * while parent still matches.
     */
    public static OrderFourFragment getInstance(OrderFragment news) {
        Bundle bundle = new Bundle();
        if (fragment == null || parent != news) {
            fragment = new OrderFourFragment();
            fragment.setArguments(bundle);
            parent = news;
        }
        // Set on every call, even when the instance is reused, so the last caller decides which
        // adapter initListView builds. Appends notify the adapter attached to the list.
        from = "OrderFourFragment";
        return fragment;
    }

    /**
     * Works like getInstance for the all-orders screen but is keyed on parent2. It sets from so
     * that initListView builds MyOrderNewAdapter3.
     */
    public static OrderFourFragment getInstance2(AllOrderActivity news) {
        Bundle bundle = new Bundle();
        if (fragment == null || parent2 != news) {
            fragment = new OrderFourFragment();
            fragment.setArguments(bundle);
            parent2 = news;
        }
        from = "AllOrderActivity";
        return fragment;
    }

    @Override
    protected int setLayout() {
        // The view comes from onCreateView below, which inflates the layout directly.
        return 0;
    }

    @Override
    protected void initView() {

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
        activity = getActivity();
        mPtrLayout = (RefreshLayout) view.findViewById(R.id.order_fragment_all_ptr);
        listView = (RecyclerView) view.findViewById(R.id.order_fragment_all_lv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        mEmptyImage = (NestedScrollView) view.findViewById(R.id.myorderfragment_emptyiv);
        // These four views form the error panel that loadData and onFailure fill in when there is
        // nothing to list.
        mServiceError = (RelativeLayout) byView(R.id.fragment_service_error);
        iv_service_error = (ImageView) byView(R.id.iv_service_error);
        tv_service_error = (TextView) byView(R.id.tv_service_error);
        tv_service_reload = (BottomLogoutView) byView(R.id.tv_service_reload);
        // Only the listeners are attached here. The first load comes from onResume or
        // setUserVisibleHint.
        pullList();
        LogUtils.MyAllLogE("//....four 实施  onViewCreated");
    }

    @Override
    protected void initData() {

    }


    /**
     * Pull-to-refresh restarts at page 0, which replaces the list. Load-more raises pageIndex
     * before the request, and a failed or offline load-more lowers it again.
     */
    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                OrderFourFragment.this.pageIndex = 0;
                loadData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                OrderFourFragment.this.pageIndex++;
                loadData();
            }
        });

    }


    /**
     * Sends one request for the page in pageIndex, or handles being offline. Without a saved token
     * it only stops the refresh indicators and returns, and pageIndex stays as it is.
     */
    protected void loadData() {
        boolean net = NetUtils.isOpenNetwork(getActivity());
        if (net) {
            access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
            if (TextUtils.isEmpty(access_token)) {
                ToastUtils.dismissLoadingToast();
                stopRefresh();
                return;
            }
            String url = null;
            String role = ShareUtils.getString(getActivity(), Global.ROLE, null);
            // Role "2001" uses the enterprise ticket list
            if (role != null && role.equals("2001")) {
                // This value stays in the field for every later request from this instance.
                tabName = 1;
                url = "https://service.example/ticket/enterprise/secondTicketList";
            } else {
                String version = MyUtils.getAppVersion(getActivity());
                url = "https://service.example/v3/ticket/my?version=" + version;
            }

            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(getActivity());
            Map<String, Object> params = new HashMap<>();
            // All three values are sent as strings. For the third page the request carries page
            // index 2, size 9 and the current tab value.
            params.put(Global.PAGE_INDEX, pageIndex + "");
            params.put(Global.PAGE_SIZE, pageSize + "");
            params.put(Global.TAB_NAME, tabName + "");
            // The page number is fixed into the callback now, so onSuccess can compare it with
            // pageIndex even after other loads have changed it.
            okHttpUtils.get(url, params, new HttpLoadCallBack(pageIndex), true);
        } else {
            // A load-more cannot be served offline, so the increment made by onLoadmore is taken
            // back. Page 0 stays 0.
            if (this.pageIndex > 0) {
                this.pageIndex--;
            }
            ToastUtils.showDialogToast(getActivity(), R.string.net_error);
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            // The error panel replaces the content only when nothing is listed yet; a filled list
            // stays on screen with just the toast. The null check covers calls made before
            // onViewCreated has found the views.
            if (this.list == null || list.size() <= 0) {
                if (mServiceError == null) {
                    return;
                }
                mServiceError.setVisibility(View.VISIBLE);
                mEmptyImage.setVisibility(View.GONE);
                iv_service_error.setImageResource(R.mipmap.iv_net_error);
                tv_service_error.setText(getResources().getString(R.string.not_net_please_check_internet));
                tv_service_reload.setOnClickListener(new MyOnClickListener());
            }
        }
    }

    /**
     * Handles the answer to one page request. page is the value pageIndex had when the request was
     * sent.
     */
    private class HttpLoadCallBack implements FSSCallbackListener<Object> {

        private final int page;

        HttpLoadCallBack(int page) {
            this.page = page;
        }

        @Override
        public void onSuccess(Object body) {
            ToastUtils.dismissLoadingToast();
            String json = body.toString();
            stopRefresh();
            Gson gson = new Gson();
            MyOrderBean2 bean = gson.fromJson(json, MyOrderBean2.class);
            if (bean.getResult().equals(Global.SUCCESS)) {
                // Example: load-more sends page 2, then a refresh sets pageIndex to 0, and page 2
                // arrives late; because 2 > 0 it is dropped. If page 1 comes back while list is
                // still null, it is dropped too, and since it equals pageIndex, pageIndex returns
                // to 0 so the next load-more asks for page 1 again.
                if (page > OrderFourFragment.this.pageIndex
                        || (page > 0 && OrderFourFragment.this.list == null)) {
                    // A page requested before a refresh, or one arriving before page 0, is not shown.
                    if (page == OrderFourFragment.this.pageIndex) {
                        OrderFourFragment.this.pageIndex--;
                    }
                    return;
                }
                // Page 0 takes the response body list itself as the backing list. A null body
                // gives an empty list, and the empty view is then shown.
                if (page == 0) {
                    OrderFourFragment.this.list = bean.getBody();
                    if (OrderFourFragment.this.list == null) {
                        OrderFourFragment.this.list = new ArrayList<MyOrderBean>();
                    }
                    // Duplicates are removed before the adapter is built, so the first copy of
                    // each row keeps its place.
                    removeDuplicate(list);
                    // A new adapter is made each time because list now refers to a new object.
                    initListView();
                } else {
                    if (bean.getBody() != null) {
                        // Appending changes the list the current adapter already holds, so no new
                        // adapter is needed.
                        OrderFourFragment.this.list.addAll(bean.getBody());
                        removeDuplicate(list);
                    }
                    // Notifies adapter2 when adapter was never built or the view is showing
                    // adapter2; otherwise it notifies adapter, matching what initListView
                    // attached.
                    if (adapter == null || (adapter2 != null && listView.getAdapter() == adapter2)) {
                        adapter2.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (bean.getBody() == null || bean.getBody().size() <= 0) {
                    int orderKind = Global.ORDER_KIND;
                }
                // This runs for every page, so an empty first page shows the empty view while an
                // empty later page keeps the rows already loaded.
                if (OrderFourFragment.this.list != null && OrderFourFragment.this.list.size() > 0) {
                    mEmptyImage.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    mServiceError.setVisibility(View.GONE);
                } else {
                    mEmptyImage.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    mServiceError.setVisibility(View.GONE);
                }
            } else {
                // A rejected load-more gives back its page only if no newer request has moved
                // pageIndex since.
                if (page > 0 && OrderFourFragment.this.pageIndex == page) {
                    OrderFourFragment.this.pageIndex--;
                }
                ToastUtils.set(getActivity(), bean.getMessage());
            }
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            // Uses the same rollback rule as a rejected result, done before the detached check so
            // the page count stays right even without views.
            if (page > 0 && OrderFourFragment.this.pageIndex == page) {
                OrderFourFragment.this.pageIndex--;
            }
            if (getActivity() == null) {
                return;
            }
            // The panel appears only for a non-empty error while the list is empty. An error
            // containing timeout gets its own text. Otherwise, if MyUtils.getNetCode finds a code
            // C, the text is the server error message followed by -C, and without a code the
            // message is shown alone.
            if (!TextUtils.isEmpty(error) && (list == null || list.size() <= 0)) {
                iv_service_error.setImageResource(R.mipmap.iv_server_error);
                mServiceError.setVisibility(View.VISIBLE);
                mEmptyImage.setVisibility(View.GONE);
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
     * The adapter type follows from, which is set by the last getInstance call of either kind
     * rather than by how this instance was made.
     */
    private void initListView() {
        if (from.equals("AllOrderActivity")) {
            adapter2 = new MyOrderNewAdapter3(list, getActivity());
            listView.setAdapter(adapter2);
        } else {
            adapter = new MyOrderNewAdapter2(list, getActivity());
            listView.setAdapter(adapter);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the page and, on the tab in view, loads it, which replaces the list, so a later
        // load-more asks for the page after it. Hidden tabs load when setUserVisibleHint shows them.
        pageIndex = 0;
        if (getUserVisibleHint()) {
            loadData();
        }
        LogUtils.MyAllLogE("//....four 实施  onResume:" + Global.ORDER_KIND);
    }

    /**
     * mPtrLayout is null until onViewCreated, and setUserVisibleHint can reach loadData before
     * that. finishRefresh runs only while a refresh is in progress; finishLoadmore runs every
     * time.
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
     * Removes later duplicates from the list in place.
     */
    public void removeDuplicate(List list) {
        // Keeps the first copy of each element, compared with equals. Scanning j from the end
        // means a removal never shifts an index that is still to be checked. Example: in [A, B, A,
        // C, B], index 2 goes when i is 0, giving [A, B, C, B], then index 3 goes when i is 1,
        // giving [A, B, C].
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
     * Loads each time the tab becomes visible, using pageIndex as it stands. Only onResume and the
     * refresh listener reset it to 0.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.MyAllLogE("//four...isVisibleToUser：" + isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
        }
    }
}
