/*
 * Shows the engineer's orders for one tab as a paged list fetched from the server, with
 * pull-to-refresh going back to page 0 and load-more asking for the next page. Each request gets a
 * HttpLoadCallBack holding the page it asked for. The callback compares that page with the current
 * pageIndex to drop late responses and to roll the index back on failure, and it swaps between the
 * list, empty and error views. A single static instance is shared, and which parent asked for it
 * last picks the adapter. sendPosition acts on a tapped order by its ticket status: it either
 * confirms it with a POST or opens CreateOrderNewActivity to edit the agreement.
 */
package com.elrevex.smb.newengineer.MyOrder.Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderBean;
import com.elrevex.smb.newengineer.Bean.MyOrderBean2;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.MyOrder.OrderThree.CreateOrderNewActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomLogoutView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.AllOrderActivity;
import com.elrevex.smb.newengineer.adapter.MyOrderNewAdapter2;
import com.elrevex.smb.newengineer.adapter.MyOrderNewAdapter3;
import com.elrevex.smb.newengineer.adapter.OrderingListViewAdapter;
import com.elrevex.smb.newengineer.fragment.AbsBaseFragment;
import com.elrevex.smb.newengineer.fragment.OrderFragment;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.MyUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单 OrderThreeFragment
 */
public class OrderThreeFragment extends AbsBaseFragment implements OrderingListViewAdapter.MyCallBack {


    /**
     * Refresh layout whose refresh and load-more listeners are set in pullList; stopRefresh ends
     * both indicators.
     */
    public RefreshLayout mPtrLayout;
    private RecyclerView listView;
    /**
     * Zero-based page last requested. It goes up before each load-more request, comes back down
     * when that page fails or is dropped, and is set to 0 on refresh and on resume.
     */
    private int pageIndex = 0;
    /**
     * Items per page, sent as PAGE_SIZE with every list request.
     */
    private int pageSize = 9;
    /**
     * Fixed tab value sent as TAB_NAME, so this fragment always asks for the same tab of orders.
     */
    private int tabName = 2;
    /**
     * Stays null until the first page-0 response arrives. The same reference is handed to the
     * adapter built in initListView, and later pages are appended to it in place.
     */
    private List<MyOrderBean> list;
    private MyOrderNewAdapter2 adapter;
    /**
     * Read again at the start of each loadData call; createOrNotHttp sends whatever value was read
     * last as its token header.
     */
    private String access_token;

    private static String from;
    private MyOrderNewAdapter3 adapter2;
    private Activity activity;

    /**
     * One instance shared by both factory methods; it is rebuilt only when missing or when the
     * caller's parent differs from the one stored.
     */
    public static OrderThreeFragment fragment = null;
    static OrderFragment parent = null;
    static AllOrderActivity parent2 = null;
    private RelativeLayout mServiceError;
    private ImageView iv_service_error;
    private TextView tv_service_error;
    private BottomLogoutView tv_service_reload;
    private LinearLayout all_toast;
    private String mRole;
    private FrameLayout mFrameLayout;
    private NestedScrollView mEmptyImage;

    /**
     * Reuses the shared instance unless there is none or the given OrderFragment differs from the
     * stored parent. Either way the static from is overwritten, so the next page-0 response builds
     * the adapter for this caller.
     */
    public static OrderThreeFragment getInstance(OrderFragment fragment1) {
        Bundle args = new Bundle();
        if (fragment == null || parent != fragment1) {
            fragment = new OrderThreeFragment();
            fragment.setArguments(args);
            parent = fragment1;
        }
        // from is static and reset on every getInstance call; it decides which adapter
        // initListView builds.
        from = "OrderThreeFragment";
        return fragment;

    }
    /**
     * Same reuse rule as getInstance but keyed on the AllOrderActivity parent. It sets from so
     * that initListView picks MyOrderNewAdapter3.
     */
    public static OrderThreeFragment getInstance2(AllOrderActivity fragment2) {
        Bundle args = new Bundle();
        if (fragment == null || parent2 != fragment2) {
            fragment = new OrderThreeFragment();
            fragment.setArguments(args);
            parent2 = fragment2;
        }
        from = "AllOrderActivity";
        return fragment;

    }
    @Override
    protected int setLayout() {
        // The view is inflated in onCreateView, so this hook and the empty initView/initData below
        // do no work here.
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The role is read once per view creation; onSuccess uses it to decide whether to switch
        // the list, empty and error views.
        mRole = ShareUtils.getString(getActivity(), Global.ROLE, null);
        return View.inflate(getActivity(), R.layout.myorderfragment, null);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPtrLayout = (RefreshLayout) view.findViewById(R.id.order_fragment_all_ptr);
        listView = (RecyclerView) view.findViewById(R.id.order_fragment_all_lv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        mEmptyImage = (NestedScrollView) view.findViewById(R.id.myorderfragment_emptyiv);
        mServiceError = (RelativeLayout) byView(R.id.fragment_service_error);
        iv_service_error = (ImageView) byView(R.id.iv_service_error);
        tv_service_error = (TextView) byView(R.id.tv_service_error);
        tv_service_reload = (BottomLogoutView) byView(R.id.tv_service_reload);
        // Listeners are attached before the first load, so a pull made during that load is
        // handled.
        pullList();
        // Kept for createOrNotHttp's network error callback, which reports through this reference
        // rather than getActivity().
        activity = getActivity();
        // Loads only if the page is already visible. When it becomes visible later,
        // setUserVisibleHint starts the load, because listView is set by then.
        if (getUserVisibleHint()) {
            loadData();
        }
        LogUtils.MyAllLogE("//....three 中标  onViewCreated");
    }

    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 0;
                loadData();

            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The index goes up before the request. If the request fails, the response
                // callbacks lower it again, so the next load-more asks for the same page.
                pageIndex++;

                loadData();

            }

        });

    }


    //重写接口实行跳页
    @Override
    public void sendPosition(final int myPosition) {


        // The position indexes the current list. The ticket status is stored in shared preferences
        // before the switch, so it is written even for statuses that lead to no action.
        MyOrderBean myOrderBean = list.get(myPosition);
        String serviceName = myOrderBean.getServiceName();
        //订单三帅气刷新要用到的标记
        ShareUtils.setString(getActivity(), Global.ORDERTHREEISREFRESHthree, list.get(myPosition).getTicketStatus());
        // Only the three statuses below act; any other status leaves the tap with no effect beyond
        // the stored preference.
        switch (list.get(myPosition).getTicketStatus()) {
            //中标之后，工程师点击接口，确认订单
            case "工程师确认协议中":
                // The "取消" button only dismisses the dialog; only the "确认" button sends the
                // confirmation request.
                DialogUtils.setAlertDialog(getActivity(), "温馨提示", "同意客户生成的订单，确认此订单？", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        createOrNotHttp(myPosition);
                    }
                });


                break;

            //中标之后，客户已经跟进，工程师生成协议，订单再次变成工程师确认协议中，工程师可以修改客户 填写的参数
            case "客户确认协议中":

                // Opens the agreement editor with IsOrNotCreateOrderAgain "true" and request code
                // 16. The branch below uses "false" and code 10 for the same activity.
                Intent intent2 = new Intent(getActivity(), CreateOrderNewActivity.class);
                intent2.putExtra("bean", myOrderBean);
                intent2.putExtra("threeFragment", "out");
                //得到分类服务名

                if (serviceName.contains("安装") || serviceName.contains("故障") || serviceName.contains("巡检")) {
                    intent2.putExtra("zongbiaoqian", "anzhuang");

                } else if (serviceName.contains("售前") || serviceName.contains("远程")) {
                    intent2.putExtra("zongbiaoqian", "shouqian");

                } else if (serviceName.contains("培训")) {
                    intent2.putExtra("zongbiaoqian", "peixun");

                } else if (serviceName.contains("其它") || serviceName.contains("其他")) {
                    intent2.putExtra("zongbiaoqian", "qita");
                }

                intent2.putExtra("IsOrNotCreateOrderAgain", "true");
                intent2.putExtra(Global.TICKET_ID, myOrderBean.getTicketId());
                startActivityForResult(intent2, 16);


                break;
            //中标之后，工程师生成协议中 点击之后跳到创建订单，可修改
            case "工程师生成协议中":

                Intent intent = new Intent(getActivity(), CreateOrderNewActivity.class);
                intent.putExtra("bean", myOrderBean);
                intent.putExtra("threeFragment", "out");
                //得到分类服务名

                if (serviceName.contains("安装") || serviceName.contains("故障") || serviceName.contains("巡检")) {
                    intent.putExtra("zongbiaoqian", "anzhuang");

                } else if (serviceName.contains("售前") || serviceName.contains("远程")) {
                    intent.putExtra("zongbiaoqian", "shouqian");

                } else if (serviceName.contains("培训")) {
                    intent.putExtra("zongbiaoqian", "peixun");

                } else if (serviceName.contains("其它") || serviceName.contains("其他")) {
                    intent.putExtra("zongbiaoqian", "qita");
                }

                // Same extras as the branch above except this flag, which is "false" here.
                intent.putExtra("IsOrNotCreateOrderAgain", "false");
                intent.putExtra(Global.TICKET_ID, myOrderBean.getTicketId());
                startActivityForResult(intent, 10);


                break;
            default:
                break;
        }

    }


    /**
     * 中标之后，工程师点击接口，确认订单
     *
     * @param position
     */
    private void createOrNotHttp(int position) {
        // The JSON body carries the ticket id and isConfirmOrder "1". It is posted as
        // application/json with the saved access token in the header.
        Map<String, String> map = new HashMap<>();
        map.put(Global.TICKET_ID, list.get(position).getTicketId());
        map.put("isConfirmOrder", "1");

        JSONObject jsonObject = new JSONObject(map);
        OkHttpUtils.postString().url("https://orders.example/server/ticket/confirmOrder")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络错误时的提示

                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.optString(Global.RESULT);
                            if (msg.equals(Global.SUCCESS)) {
                                // On success the list reloads at the current pageIndex, not at 0.
                                // When that index is above 0 the returned page is appended and
                                // deduplicated instead of replacing the list.
                                loadData();
                            } else if (jsonObject.optString(Global.MESSAGE)!=null){
                                // Any non-success result shows the server's message text as a
                                // toast.
                                ToastUtils.set(getActivity(),jsonObject.optString(Global.MESSAGE));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 接口回调请求网络
     */
    protected void loadData() {
        access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
        if (NetUtils.isOpenNetwork(getActivity())) {
            // With no token saved, no request is sent: the loading toast and refresh indicators
            // are stopped, and pageIndex is left unchanged.
            if (!TextUtils.isEmpty(access_token)) {
                com.obravan.shenhangengineer.util.OkHttpUtils instance = com.obravan.shenhangengineer.util.OkHttpUtils.getInstance(getActivity());
                Map map = new HashMap<>();
                map.put(Global.PAGE_INDEX, "" + pageIndex);
                map.put(Global.PAGE_SIZE, "" + pageSize);
                map.put(Global.TAB_NAME, "" + tabName);
                String url = "https://orders.example/v3/ticket/my?version=" + MyUtils.getAppVersion(getActivity());
                // The callback captures pageIndex as it is now, so a later refresh or load-more
                // can tell this response apart from newer ones.
                instance.get(url, map, new HttpLoadCallBack(pageIndex), true);
            } else {
                ToastUtils.dismissLoadingToast();
                stopRefresh();
            }
        } else {
            // Offline, this undoes the load-more increment but never goes below 0. For example, a
            // failed load-more that raised the index from 1 to 2 puts it back to 1.
            if (pageIndex > 0) {
                pageIndex--;
            }
            ToastUtils.showDialogToast(getActivity(), R.string.net_error);
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            // The network error panel replaces the empty view only when nothing is listed yet;
            // orders already shown stay on screen.
            if (list == null || list.size() <= 0) {
                // Returns before touching views that are not yet bound, so only the toast and
                // indicator stop happen.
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
     * Handles the reload button on the error panel. It hides the panel and shows a loading toast
     * before asking for data again.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_service_reload:
                    mServiceError.setVisibility(View.GONE);
                    ToastUtils.showLoadingToast(getActivity());
                    loadData();
                    mPtrLayout.autoRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    private class HttpLoadCallBack implements FSSCallbackListener<Object> {

        /**
         * The page this request asked for; it is compared with the fragment's current pageIndex
         * when the reply arrives.
         */
        private final int page;

        HttpLoadCallBack(int page) {
            this.page = page;
        }

        @Override
        public void onSuccess(Object t) {

            String json = t.toString();

            ToastUtils.dismissLoadingToast();
            // Indicators are stopped before the JSON is parsed, so they end even when the result
            // is not a success.
            stopRefresh();
            Gson gson = new Gson();
            MyOrderBean2 myOrderBean2 = gson.fromJson(json, MyOrderBean2.class);

            String result = myOrderBean2.getResult();
            if (result.equals(Global.SUCCESS)) {
                if (page > pageIndex || (page > 0 && list == null)) {
                    // A page asked for before a refresh, or one arriving before page 0, is not shown.
                    if (page == pageIndex) {
                        // This happens only for a late first load-more. For example, page 1
                        // arrives while list is still null and pageIndex is 1, so the index drops
                        // back to 0.
                        pageIndex--;
                    }
                    return;
                }
                // Page 0 replaces the list and builds a new adapter. Later pages append to the
                // same list and notify the adapter set on the list here.
                if (page == 0) {

                    // A null body becomes an empty list, so the appends and size checks that
                    // follow never see null.
                    list = myOrderBean2.getBody();
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    removeDuplicate(list);

                    LogUtils.MyALLLogE("=========list的长度=="+(list == null ? 0 : list.size()));
                    initListView();
                } else if (myOrderBean2.getBody() != null) {


                    // Appending and then deduplicating keeps the first copy of any order that
                    // shows up on two pages, for example when the server list moves between
                    // requests.
                    list.addAll(myOrderBean2.getBody());
                    removeDuplicate(list);
                    // Whichever adapter is currently set on listView is notified. adapter2 is
                    // matched by identity, so an older MyOrderNewAdapter3 no longer on screen is
                    // skipped.
                    if (adapter2 != null && listView.getAdapter() == adapter2) {
                        adapter2.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A page with no body adds nothing, but the adapter on screen is still
                    // notified.
                    if (adapter2 != null && listView.getAdapter() == adapter2) {
                        adapter2.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                // The empty, list and error views are switched only for roles other than "2001";
                // for that role they keep their current state.
                if (mRole==null||!mRole.equals("2001")) {
                    if ((myOrderBean2.getBody() == null || myOrderBean2.getBody().size() <= 0)
                            && Global.ORDER_KIND == 2 && mPtrLayout.isRefreshing()) {
                        ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                    }
                    if (list != null && list.size() > 0) {
                        mEmptyImage.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        mServiceError.setVisibility(View.GONE);

                    } else {
                        mEmptyImage.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        mServiceError.setVisibility(View.GONE);
                    }
                }

            } else {
                // A server-side failure rolls back only a load-more page that is still the latest;
                // page 0 and pages already passed by are left alone.
                if (page > 0 && pageIndex == page) {
                    pageIndex--;
                }
                ToastUtils.set(getActivity(), myOrderBean2.getMessage());
            }
        }

        @Override
        public void onFailure(String t) {

            // Indicators are stopped and the page is rolled back before the activity check, so
            // these happen even after the fragment is detached.
            ToastUtils.dismissLoadingToast();
            stopRefresh();
            if (page > 0 && pageIndex == page) {
                pageIndex--;
            }
            if (getActivity() == null) {
                return;
            }
            // An empty failure message leaves whatever is already displayed; the error panel is
            // shown only for a non-empty message and an empty list.
            if (TextUtils.isEmpty(t))
                return;
            if (list == null || list.size() <= 0) {
                iv_service_error.setImageResource(R.mipmap.iv_server_error);
                mServiceError.setVisibility(View.VISIBLE);

                mEmptyImage.setVisibility(View.GONE);
                tv_service_reload.setOnClickListener(new MyOnClickListener());
                //网络请求错误或者服务器响应错误的状态值提示
                if (t.contains("timeout")) {
                    tv_service_error.setText(getResources().getString(R.string.request_timeout));
                } else {
                    // The status code parsed from the message is appended after a dash. For
                    // example, a parsed "500" gives the generic server error text followed by
                    // "-500".
                    String errorCode = MyUtils.getNetCode(t);
                    if (!TextUtils.isEmpty(errorCode)) {
                        tv_service_error.setText(getResources().getString(R.string.server_response_error_2) + "-" + errorCode);
                    } else {
                        tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
                    }
                }


            }
        }
    }

    /**
     * Builds a new adapter on every page-0 response, choosing it by the static from that the most
     * recent factory call set.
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

    /**
     * Safe to call before the view exists. Load-more is finished on every call, but refresh is
     * finished only while it is running.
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
     * Removes later copies in place, judged by the elements' equals, and keeps the first
     * occurrence. The inner loop runs from the end so a removal does not shift indexes it has yet
     * to visit. For example, [A,B,A,C,B] becomes [A,B,C,B] after i=0 and [A,B,C] after i=1. The
     * cost is quadratic in the list size.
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

    //页面对用户可见时加载数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // The super call comes first, so getUserVisibleHint reflects the new value for any code
        // that runs after it.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.MyAllLogE("//three...isVisibleToUser：" + isVisibleToUser);
        // Data loads each time the page becomes visible. This can run before onViewCreated, so the
        // load waits for the view and onViewCreated starts it then.
        if (isVisibleToUser && listView != null) {
            loadData();
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Starting each resume at page 0, the tab in view loads that page, which replaces the list
        // instead of appending to it.
        pageIndex=0;
        // Only the page currently in view reloads on resume; hidden tabs load when
        // setUserVisibleHint makes them visible.
        if (getUserVisibleHint()) {
            loadData();
        }
        LogUtils.MyAllLogE("//....three 中标  onResume:"+ Global.ORDER_KIND);
    }
}
