/*
 * Shows the engineer's orders as four tabbed child lists in a ViewPager and keeps
 * Global.ORDER_KIND (1 to 4) in step with the selected tab. On each tab choice it reloads that
 * tab's child fragment once if it reports it has not loaded. newInstance keeps one shared instance
 * per Context, and onDestroy clears that cache. onCreateView inflates and caches the layout,
 * onViewCreated wires the search and all-orders entries, and initData2 then builds the pager from
 * the same cached view. The static chooseWhichActivityByStatus maps a ticket status to a detail
 * screen; for the in-progress statuses it first runs a GET request, then picks a screen by role,
 * manager flag and service type.
 */
package com.elrevex.smb.newengineer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderFiveFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderFourFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderThreeFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderTwoFragment;
import com.elrevex.smb.newengineer.MyOrder.OrderFour.AnZhuangActivity;
import com.elrevex.smb.newengineer.MyOrder.OrderFour.PeiXunActivity;
import com.elrevex.smb.newengineer.MyOrder.OrderFour.ShouQianActivity;
import com.elrevex.smb.newengineer.MyOrder.OrderTwo.OrderDetailTwoActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.AllOrderActivity;
import com.elrevex.smb.newengineer.activity.SearchActivity;
import com.elrevex.smb.newengineer.activity.myorder.AssignOrderActivity;
import com.elrevex.smb.newengineer.activity.myorder.OrderDetailActivity;
import com.elrevex.smb.newengineer.activity.myorder.OrderDetailNewActivity;
import com.elrevex.smb.newengineer.activity.myorder.ReadyFinishActivity;
import com.elrevex.smb.newengineer.adapter.OrdersViewPagerAdapter;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.loopeer.shadow.ShadowView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends AbsBaseFragment {
    /**
     * Shared cache of the one instance. Together with parent, newInstance reuses it while the same
     * Context asks, and onDestroy clears both only when the cached instance itself is destroyed.
     */
    private static OrderFragment fragment;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private AppBarLayout appBarLayout;

    private View mView;
    private static Context parent;

    private ArrayList<Fragment> mFragmentLists;

    /**
     * Labels for the custom tab views, in the same order as the children added in initData2: index
     * i here, tab i and mFragmentLists.get(i) must stay aligned.
     */
    private final String[] mTabStr = {"我的报名", "中标订单", "实施中", "已完成"};


    /**
     * Contexts are compared by reference. Two calls from one activity return the same object,
     * while a call from another context builds a new fragment with an empty argument Bundle and
     * replaces the cache.
     */
    public static OrderFragment newInstance(Context context) {
        if (fragment == null || parent != context) {
            Bundle bundle = new Bundle();
            fragment = new OrderFragment();
            fragment.setArguments(bundle);
            parent = context;
        }
        return fragment;
    }

    @Override
    protected int setLayout() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.MyAllLogE("//订单OrderFragment。。。onCreateView 来复写");
        //已有布局时先从原父布局中移除，再返回mView

        if (mView != null) {
            // A cached view can still be attached to the container from an earlier view creation,
            // and Android rejects adding a child that already has a parent, so it is detached
            // before being returned.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;
        }
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        mView = inflater.inflate(R.layout.fragment_order, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.MyAllLogE("//订单OrderFragment。。。onViewCreated 来复写");
        // initView reads mView, so it relies on onCreateView having set it first.
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.MyAllLogE("//订单OrderFragment。。。onActivityCreated 来复写");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A replaced, older instance being destroyed leaves the current cache and context alone.
        if (fragment == this) {
            fragment = null;
            parent = null;
        }
    }

    private RelativeLayout fragment_padding;

    @Override
    protected void initView() {
        fragment_padding = (RelativeLayout) mView.findViewById(R.id.fragment_padding);
        appBarLayout = (AppBarLayout) mView.findViewById(R.id.appBarLayout);
        ShadowView shadow = (ShadowView) mView.findViewById(R.id.fragment_order_cardview);
        shadow.setShadowDy(DensityUtil.dip2px(getActivity(), 3.0F));
        shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                Bundle bundle = new Bundle();
                // The search screen receives "from" = "myOrder" in its extras, and the same bundle
                // is also passed as the start options.
                bundle.putString("from", "myOrder");
                intent.putExtras(bundle);
                startActivity(intent, bundle);
            }
        });
        RelativeLayout fragment_order_alls = (RelativeLayout) mView.findViewById(R.id.fragment_order_alls);
        fragment_order_alls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This one-argument goTo is inherited from the base class, not the three-argument
                // overload declared below.
                goTo(AllOrderActivity.class);
            }
        });

    }


    @Override
    protected void initData() {
        initData2();
    }


    /**
     * Looks up the platform dimen "status_bar_height" by name. getIdentifier returns 0 when it is
     * not found, and the method then returns 0; otherwise the pixel size is truncated to an int.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = (int) getResources().getDimension(resourceId);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//..../订单OrderFragment。。。initData  onResume");
    }

    /**
     * Reads its views from mView, so it needs onCreateView to have run. Each call builds a fresh
     * child list and adapter.
     */
    protected void initData2() {
        mTabLayout = (TabLayout) mView.findViewById(R.id.fragment_order_tab);
        mViewPager = (ViewPager) mView.findViewById(R.id.fragment_order_vp);
        LogUtils.MyAllLogE("//订单OrderFragment。。。initData2、、、、、、、、、、、");

        mFragmentLists = new ArrayList<>();
        // Each child receives this fragment. The order of these adds fixes the tab positions 0 to
        // 3.
        mFragmentLists.add(OrderTwoFragment.getInstance(this));
        mFragmentLists.add(OrderThreeFragment.getInstance(this));
        mFragmentLists.add(OrderFourFragment.getInstance(this));
        mFragmentLists.add(OrderFiveFragment.getInstance(this));

        // With four pages, a limit of 3 on each side keeps every child fragment alive whichever
        // page is shown.
        mViewPager.setOffscreenPageLimit(3);
        OrdersViewPagerAdapter adapter = new OrdersViewPagerAdapter(getChildFragmentManager(), mFragmentLists);
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter's pages, so the getTabAt calls
        // below assume four pages exist.
        mTabLayout.setupWithViewPager(mViewPager);

        // When the stored kind is 1, the first tab is selected after 100 ms, posted to the tab
        // layout's queue, and the first child is reloaded right away if it has not loaded.
        if (Global.ORDER_KIND == 1) {
            mTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTabLayout.getTabAt(0).select();
                }
            }, 100L);
            AbsBaseFragment fragment = (AbsBaseFragment) mFragmentLists.get(0);
            if (!fragment.isLoaded()) {
                fragment.reload();
            }
        }
        // Positions 0 to 3 map to ORDER_KIND 1 to 4; for example, tab 2 sets 3. The page switches
        // without animation, and the chosen child reloads only if isLoaded reports false. The kind
        // set here is what the check above reads the next time initData2 runs.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), false);

                if (tab.getPosition() == 0) {
                    Global.ORDER_KIND = 1;
                } else if (tab.getPosition() == 1) {
                    Global.ORDER_KIND = 2;
                } else if (tab.getPosition() == 2) {
                    Global.ORDER_KIND = 3;
                } else if (tab.getPosition() == 3) {
                    Global.ORDER_KIND = 4;
                }
                AbsBaseFragment fragment = (AbsBaseFragment) mFragmentLists.get(tab.getPosition());
                if (!fragment.isLoaded()) {
                    fragment.reload();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Each tab gets an inflated tab_order3 view with its label. getTabAt(i) would return null
        // if the adapter had fewer pages than mTabStr has labels.
        for (int i = 0; i < mTabStr.length; i++) {
            View tabView = InflateUtils.inflate(R.layout.tab_order3, null, false);
            TextView textView = (TextView) tabView.findViewById(R.id.tab_order_textview);
            textView.setText(mTabStr[i]);
            mTabLayout.getTabAt(i).setCustomView(tabView);
        }
        String ticketid = ShareUtils.getString(getActivity(), "sp_xg_ticket_id", "");
        String ticket_status = ShareUtils.getString(getActivity(), "sp_xg_ticket_status", "");
        // The two stored push-ticket keys are blanked only when both are non-empty; if either is
        // empty, both stay as they are.
        if (!TextUtils.isEmpty(ticketid) && !TextUtils.isEmpty(ticket_status)) {
            ShareUtils.setString(getActivity(), "sp_xg_ticket_id", "");
            ShareUtils.setString(getActivity(), "sp_xg_ticket_status", "");
        }
    }

    /**
     * Picks the detail screen from the status text. A null or unlisted status opens nothing. The
     * "in progress" group first fetches the service type over the network. The order detail
     * (DemandDetailActivity) opens its order's screen through it, from itself.
     */
    public static void chooseWhichActivityByStatus(Activity activity, String ticketId, String ticketStatus) {
        // The null check is needed because a switch on a null String throws NullPointerException.
        if (ticketStatus == null) {
            return;
        }
        switch (ticketStatus) {
            case "客户生成协议中":
            case "客户确认协议中":
            case "工程师生成协议中":
            case "已选择":
            case "被选中":
            case "工程师确认协议中":
            case "等待托管服务费":
                // Agreement and selection statuses open OrderDetailTwoActivity with only the
                // ticket id.
                Intent intent = new Intent(activity, OrderDetailTwoActivity.class);
                intent.putExtra(Global.TICKET_ID, ticketId);
                activity.startActivity(intent);
                break;
            case "订单进行中":
            case "实施中":
            case "已签到":
            case "等待验收":
                // The screen opens later from the request callback, or not at all if there is no
                // token, no network or no usable response.
                getServiceType(activity, ticketId);
                break;
            case "取消":
                // Opens OrderDetailActivity with the id alone; the later "维权中" case opens the same
                // screen but adds guarding = "true".
                Intent intent2 = new Intent(activity, OrderDetailActivity.class);
                intent2.putExtra(Global.TICKET_ID, ticketId);
                activity.startActivity(intent2);
                break;
            case "完成":
                Intent intent1 = new Intent(activity, ReadyFinishActivity.class);
                // Only this branch passes the status string through to the opened screen.
                intent1.putExtra("status", ticketStatus);
                intent1.putExtra(Global.TICKET_ID, ticketId);
                activity.startActivity(intent1);
                break;
            case "报名中":
                Intent intent3 = new Intent(activity, OrderDetailNewActivity.class);
                intent3.putExtra(Global.TICKET_ID, ticketId);
                // Request code 2046 sends the result to the passed activity's onActivityResult,
                // not to this fragment.
                activity.startActivityForResult(intent3, 2046);
                break;
            case "维权中":
                Intent intent4 = new Intent(activity, OrderDetailActivity.class);
                intent4.putExtra(Global.TICKET_ID, ticketId);
                intent4.putExtra("guarding", "true");
                activity.startActivity(intent4);
                break;
            default:
                break;
        }


    }


    //跳转到指定的Activity，携带bundle中的数据
    protected void goTo(Context context, Class<? extends Activity> target, Bundle bundle) {
        // putExtras copies the bundle's entries into the intent, so a null bundle would fail here.
        Intent intent = new Intent(context, target);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static void getServiceType(final Activity activity, final String ticket_id) {

        // With no stored token, or no network, the method returns without a message and opens
        // nothing.
        String access_token = ShareUtils.getString(activity, Global.ACCESS_TOKEN, null);
        if (!(TextUtils.isEmpty(access_token))) {
            if (NetUtils.isOpenNetwork(activity)) {

                // Role "2001" switches to the enterprise endpoint and sends the stored employee
                // id. Any other role, or no role, uses the v3 URL with an empty employeeId
                // parameter.
                String role = ShareUtils.getString(activity, Global.ROLE, null);
                String employeeId = "";
                String url = "https://service.example/ticket/v3/myDetail";
                if (!TextUtils.isEmpty(role)) {
                    if (role.equals("2001")) {
                        employeeId = ShareUtils.getString(activity, Global.EMPLOYEEID, null);
                        url = "https://service.example/ticket/enterprise/myDetail";
                    }
                }

                // The loading toast shown here is dismissed at the start of onResponse.
                ToastUtils.showLoadingToast(activity);
                OkHttpUtils.get()//
                        .url(url)//
                        .addParams(Global.TICKET_ID, ticket_id)
                        .addParams(Global.EMPLOYEEID, employeeId)
                        .addHeader(Global.ACCESS_TOKEN, access_token)
                        .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                        .build()//
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Network errors are passed on to the application's error tip with
                                // the exception message.
                                String errorMsg = e.getMessage();
                                AllApplication.netWorkErrorTips(errorMsg, activity);
                            }

                            @Override
                            public void onResponse(String string, int id) {

                                ToastUtils.dismissLoadingToast();
                                try {
                                    JSONObject jsonObject = new JSONObject(string);
                                    JSONObject body = jsonObject.optJSONObject("body");
                                    // A response without a "body" object opens nothing. optString
                                    // returns "" for missing keys, so the contains checks below
                                    // never see null.
                                    if (body == null) {
                                        return;
                                    }
                                    String serviceType = body.optString("serviceType");
                                    String ticketStatus = body.optString("ticketStatus");
                                    Intent intent = new Intent();
                                    String role = ShareUtils.getString(activity, Global.ROLE, null);
                                    // Role "1001", or failing that a stored ismanager of "1",
                                    // opens AssignOrderActivity whatever the service type is.
                                    // Otherwise the first keyword found, in the order checked,
                                    // wins; for example, a type containing both 售前 and 培训 opens
                                    // ShouQianActivity.
                                    if (role != null && role.equals("1001")) {
                                        intent = new Intent(activity, AssignOrderActivity.class);
                                    } else {
                                        String ismanager = ShareUtils.getString(activity, "ismanager", null);
                                        if (ismanager != null && ismanager.equals("1")) {
                                            intent = new Intent(activity, AssignOrderActivity.class);
                                        } else {


                                            if (serviceType.contains("安装")) {
                                                intent = new Intent(activity, AnZhuangActivity.class);

                                            } else if (serviceType.contains("故障")) {
                                                intent = new Intent(activity, AnZhuangActivity.class);

                                            } else if (serviceType.contains("设备")) {
                                                intent = new Intent(activity, AnZhuangActivity.class);

                                            } else if (serviceType.contains("售前")) {
                                                intent = new Intent(activity, ShouQianActivity.class);

                                            } else if (serviceType.contains("远程")) {
                                                intent = new Intent(activity, ShouQianActivity.class);

                                            } else if (serviceType.contains("培训")) {
                                                //培训
                                                intent = new Intent(activity, PeiXunActivity.class);

                                            } else if (serviceType.contains("其它") || serviceType.contains("其他")) {
                                                intent = new Intent(activity, AnZhuangActivity.class);
                                            }
                                        }
                                    }
                                    // If no keyword matched, the intent is still the
                                    // component-less one from the start of the callback, so the
                                    // getComponent check starts nothing.
                                    intent.putExtra(Global.TICKET_ID, ticket_id);
                                    intent.putExtra("status", ticketStatus);
                                    if (intent.getComponent() != null) {
                                        activity.startActivity(intent);
                                    }

                                } catch (JSONException e) {
                                    // Malformed JSON is only printed; the loading toast was
                                    // already dismissed above.
                                    e.printStackTrace();

                                }
                            }
                        });
            }
        }
    }
}
