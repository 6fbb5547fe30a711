/*
 * Hosts the order screen: a ViewPager of five order-list child pages linked to a TabLayout with
 * custom tab views, a title that follows the selected page, and a help link that opens a web
 * content page chosen by the current page. An optional "position" argument read in onCreate is
 * applied 300 ms after the pager is built, through the handler. Each page selection writes the
 * page index into the shared Global.ORDER_KIND. The view setup also clears the two stored
 * push-message ticket values. A status-based router opens a detail screen for a ticket, and for
 * some statuses it first fetches the ticket's service type from the server.
 */
package com.elrevex.smb.newengineer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderFiveFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderFourFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderOneFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderThreeFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderTwoFragment;
import com.elrevex.smb.newengineer.MyOrder.OrderFour.AnZhuangActivity;
import com.elrevex.smb.newengineer.MyOrder.OrderFour.PeiXunActivity;
import com.elrevex.smb.newengineer.MyOrder.OrderFour.ShouQianActivity;
import com.elrevex.smb.newengineer.MyOrder.OrderTwo.OrderDetailTwoActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
import com.elrevex.smb.newengineer.activity.myorder.AssignOrderActivity;
import com.elrevex.smb.newengineer.activity.myorder.OrderDetailActivity;
import com.elrevex.smb.newengineer.activity.myorder.OrderDetailNewActivity;
import com.elrevex.smb.newengineer.activity.myorder.ReadyFinishActivity;
import com.elrevex.smb.newengineer.adapter.OrdersViewPagerAdapter;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的-订单
 * 5个子页面
 */

public class MyOrderFragmentNew extends Fragment {

    private Intent intentOrder;
    /**
     * Help text view, bound near the end of onViewCreated; it starts hidden and is shown by
     * onPageSelected.
     */
    private TextView menu_flow;
    private TabLayout myOrderTab;
    private TextView myOrderTitle;
    private ViewPager myOrderVP;
    /**
     * -1 means no page was requested; any other value is the page index to select after the pager
     * is built.
     */
    private int mPosition = -1;
    /**
     * Tab labels, one per child page in pager order; index i must line up with tabTitleTitles[i]
     * and case i of the help switch.
     */
    String[] tabTitles = new String[]{"全部订单", "我的报名", "中标订单", "实施中", "已完成"};
    /**
     * Screen titles written into the title view when the page with the same index is selected.
     */
    String[] tabTitleTitles = new String[]{"我的订单", "我的报名订单", "我的中标订单", "我的实施中订单", "我的已完成订单"};
    // 延时切换到指定的页
    Handler handler = new Handler() {
        // The no-argument Handler is bound to the Looper of the thread that creates the fragment.
        // Message 1 is sent with a 300 ms delay from onViewCreated and moves the pager to
        // mPosition.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                myOrderVP.setCurrentItem(mPosition);
            }
        }
    };

    /**
     * 创建MyOrderFragmentNew对象
     *
     * @return
     */
    public static MyOrderFragmentNew newInstance() {
        // The arguments bundle is empty, yet onCreate still finds a bundle, so mPosition becomes
        // getInt's default 0, not -1.
        Bundle args = new Bundle();
        MyOrderFragmentNew fragment = new MyOrderFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The index is stored under "position" and read back in onCreate.
     */
    public static MyOrderFragmentNew newInstance(int position) {
        MyOrderFragmentNew fragment = new MyOrderFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取布局
     *
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_my_order, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any non-null bundle overwrites the -1 default. For example, newInstance() gives 0
        // because the key is missing, and newInstance(3) gives 3.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPosition = bundle.getInt("position");
        }
    }

    /**
     * 在这里实现Fragment视图的创建
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        myOrderTitle = (TextView) view.findViewById(R.id.allTitleName);
        myOrderTitle.setText(getActivity().getResources().getString(R.string.myOrder));
        //ViewPager
        myOrderVP = (ViewPager) view.findViewById(R.id.myOrderVP);
        // With five pages, a limit of 5 keeps every page attached once it is created, so switching
        // tabs does not rebuild the child fragments.
        myOrderVP.setOffscreenPageLimit(5);
        //TabLayout
        myOrderTab = (TabLayout) view.findViewById(R.id.myOrderTab);

        //添加模块
        List<Fragment> fragmentList = new ArrayList<>();
        // One page per tab, in tabTitles order: tab i lists the orders of tabName i.
        fragmentList.add(OrderOneFragment.getInstance(null));
        fragmentList.add(OrderTwoFragment.getInstance(null));
        fragmentList.add(OrderThreeFragment.getInstance(null));
        fragmentList.add(OrderFourFragment.getInstance(null));
        fragmentList.add(OrderFiveFragment.getInstance(null));
        //ViewPager的适配器
        OrdersViewPagerAdapter myTabPagerAdapter = new OrdersViewPagerAdapter(getChildFragmentManager(), fragmentList);
        //viewPager加载适配器
        myOrderVP.setAdapter(myTabPagerAdapter);
        // Example: newInstance(3) gives mPosition 3, and 300 ms later page 3, "实施中", is selected.
        // With newInstance() the message still fires and selects page 0, which is already current.
        if (mPosition != -1) {
            handler.sendEmptyMessageDelayed(1, 300);
        }
        // ViewPager does not call onPageSelected when setCurrentItem targets the page already
        // shown. Until the page actually changes, neither the title update nor the help-text
        // visibility here runs.
        myOrderVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is always 0–4 because the adapter holds five pages, which keeps this
                // index inside tabTitleTitles.
                myOrderTitle.setText(tabTitleTitles[position]);
                // Both branches make the help text visible, so it appears on the first page change
                // after starting hidden.
                if (position != 4) {
                    menu_flow.setVisibility(View.VISIBLE);
                } else {
                    menu_flow.setVisibility(View.VISIBLE);
                }
                // ORDER_KIND receives the page index itself for 0–4; code elsewhere reads it to
                // tell which order list is current.
                if (position == 0) {
                    Global.ORDER_KIND = 0;
                } else if (position == 1) {
                    Global.ORDER_KIND = 1;
                } else if (position == 2) {
                    Global.ORDER_KIND = 2;
                } else if (position == 3) {
                    Global.ORDER_KIND = 3;
                } else if (position == 4) {
                    Global.ORDER_KIND = 4;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each adapter page gets one tab, so getTabAt(i) in the loop below is non-null only while
        // the adapter has at least tabTitles.length pages.
        myOrderTab.setupWithViewPager(myOrderVP);


        //设置Tab自定义标题
        for (int i = 0; i < tabTitles.length; i++) {
            // The view is inflated without a parent because the tab supplies its own container
            // once setCustomView attaches it.
            View view1 = LayoutInflater.from(getContext()).inflate(R.layout.item_myorder_title, null, false);
            TextView tv = (TextView) view1.findViewById(R.id.item_myorder_title_tv);
            // The custom view replaces the default tab content, so the labels come from tabTitles
            // and not from the adapter.
            myOrderTab.getTabAt(i).setCustomView(view1);
            tv.setText(tabTitles[i]);
        }

        //帮助
        menu_flow = (TextView) view.findViewById(R.id.menu_flowTv);
        // Hidden until a page change makes it visible in onPageSelected.
        menu_flow.setVisibility(View.GONE);
        menu_flow.setText("帮助");
        menu_flow.setTextColor(getResources().getColor(R.color.achievement_color));
        menu_flow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help topic follows the page shown at click time: pages 0–4 map to the tags
                // "webview_order_one" through "webview_order_five".
                int currentItem = myOrderVP.getCurrentItem();
                Intent intent = new Intent(getActivity(), ShenmaClauseContentActivity.class);
                switch (currentItem) {
                    case 0: // 订单
                        intent.putExtra("webview_Tag", "webview_order_one");
                        break;
                    case 1: //我的报名
                        intent.putExtra("webview_Tag", "webview_order_two");
                        break;
                    case 2: //中标订单
                        intent.putExtra("webview_Tag", "webview_order_three");
                        break;
                    case 3: //实施中订单
                        intent.putExtra("webview_Tag", "webview_order_four");
                        break;
                    case 4: //已完成
                        intent.putExtra("webview_Tag", "webview_order_five");
                        break;
                }
                startActivity(intent);
            }
        });

        // 获取从信鸽接收的信息。
        String ticketId = ShareUtils.getString(getActivity(), "sp_xg_ticket_id","");//工单ID
        String ticketStatus = ShareUtils.getString(getActivity(), "sp_xg_ticket_status","");//工单状态
        // Both stored push values are reset to empty strings only when both are non-empty, so a
        // half-filled pair is kept.
        if(!TextUtils.isEmpty(ticketId) && !TextUtils.isEmpty(ticketStatus)) {
            ShareUtils.setString(getActivity(),"sp_xg_ticket_id","");
            ShareUtils.setString(getActivity(),"sp_xg_ticket_status","");
        }
    }

    /**
     * Maps a ticket status string to a screen. A null status, an unlisted status or a status whose
     * case only breaks does nothing. For example, "报名中" opens OrderDetailNewActivity for a result.
     */
    private void chooseWhichActivityByStatus(String ticketId, String status) {
        if (status != null) {
            switch (status) {
                case "状态错误":
                    break;
                case "生成" :
                    break;
                case "审核不通过" :
                    break;
                case "客户/子经销商确认协议中1" :
                    break;
                // Both protocol-in-progress customer statuses open the same detail screen with
                // only the ticket id.
                case "客户生成协议中":
                case "客户确认协议中":
                    Intent intent = new Intent(getActivity(), OrderDetailTwoActivity.class);
                    intent.putExtra(Global.TICKET_ID,ticketId);
                    startActivity(intent);
                    break;
                case "已选择" :
                case "被选中" :
                case "工程师确认协议中":
                case "工程师生成协议中":
                case "等待托管服务费":
                    Intent intent1 = new Intent(getActivity(), OrderDetailTwoActivity.class);
                    intent1.putExtra(Global.TICKET_ID,ticketId);
                    startActivity(intent1);
                    break;
                case "取消" : //跳转订单详情
                    Intent intent2 = new Intent(getActivity(), OrderDetailActivity.class);
                    intent2.putExtra(Global.TICKET_ID,ticketId);
                    startActivity(intent2);
                    break;
                // These four statuses cannot be routed from the status alone; getServiceType asks
                // the server and picks the screen from its answer.
                case "已签到" :
                case "实施中" :
                case "订单进行中":
                case "等待验收":
                    //到服务器拿数据判断跳转
                    getServiceType(ticketId);
                    break;
                case "项目完成" :
                    break;
                case "待托管" :
                    break;
                case "已托管" :
                    break;
                case "工程师确认不通过" :
                    break;
                case "客户确认不通过" :
                    break;
                case "审核通过" :
                    break;
                case "提货账期审核不通过" :
                    break;
                case "维权中" : //跳转详情
                    Intent intent4 = new Intent(getActivity(), OrderDetailActivity.class);
                    intent4.putExtra(Global.TICKET_ID,ticketId);
                    // The guarding flag is passed as the string "true", not a boolean extra.
                    intent4.putExtra("guarding","true");
                    startActivity(intent4);
                    break;
                case "待厂家确认" :
                    break;
                case "待续费" :
                    break;
                case "报名中":  //跳转报名页面
                    Intent intent5 = new Intent(getActivity(), OrderDetailNewActivity.class);
                    intent5.putExtra(Global.TICKET_ID,ticketId);
                    // The result comes back to this fragment with request code 2046.
                    startActivityForResult(intent5, 2046);
                    break;
                case "完成":    //跳转完工页面
                    Intent intent6 = new Intent(getActivity(), ReadyFinishActivity.class);
                    // The completion screen also receives the status string that selected it.
                    intent6.putExtra("status",status);
                    intent6.putExtra(Global.TICKET_ID,ticketId);
                    startActivity(intent6);
                    break;
            }
        }
    }

    /**
     * Returns silently, with no loading toast and no message, when no access token is stored or
     * the network is off.
     */
    private void getServiceType(final String ticketid) {
        String access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
        if (TextUtils.isEmpty(access_token)) {
            return;
        }
        if (!NetUtils.isOpenNetwork(getActivity())) {
            return;
        }
        String url;
        String employeeId = "";

        String role = ShareUtils.getString(getActivity(), Global.ROLE, null);
        // Role "2001" uses the enterprise endpoint and sends the stored employee id. Other roles
        // use the v3 endpoint and send an empty employee id.
        if (!TextUtils.isEmpty(role) && role.equals("2001")) {
            employeeId = ShareUtils.getString(getActivity(), Global.EMPLOYEEID, null);
            url = "https://service.example/ticket/enterprise/myDetail";
        } else {
            url = "https://service.example/ticket/v3/myDetail";
        }

        // Shown before the request starts; onResponse dismisses it.
        ToastUtils.showLoadingToast(getActivity());
        OkHttpUtils
                .get()
                .url(url)
                .addParams(Global.TICKET_ID, ticketid)
                .addParams(Global.EMPLOYEEID, employeeId)
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Request failures are reported through the application's network error
                        // tip.
                        AllApplication.netWorkErrorTips(e.getMessage(), getActivity());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before parsing, so the toast also goes away when the JSON is
                        // bad or the body is missing.
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A response without a "body" object ends here without opening any
                            // screen.
                            JSONObject body = jsonObject.optJSONObject("body");
                            if (body == null) {
                                return;
                            }
                            String serviceType = body.optString("serviceType");
                            String status = body.optString("ticketStatus");
                            Intent intent = new Intent();

                            // Role is read again when the response arrives. Role "1001", or an
                            // "ismanager" value of "1", opens AssignOrderActivity whatever the
                            // service type.
                            String role = ShareUtils.getString(getActivity(), Global.ROLE, null);
                            if (role != null && role.equals("1001")) {
                                intent = new Intent(getActivity(), AssignOrderActivity.class);
                            } else {
                                String ismanager = ShareUtils.getString(getActivity(), "ismanager", null);
                                if (ismanager != null && ismanager.equals("1")) {
                                    intent = new Intent(getActivity(), AssignOrderActivity.class);
                                } else {

                                    //根据不同的serviceType 跳转对应的页面（安装、售前、培训、其它）

                                    if (serviceType.contains("安装")) {
                                        intent = new Intent(getActivity(), AnZhuangActivity.class);
                                    } else if (serviceType.contains("故障")) {
                                        intent = new Intent(getActivity(), AnZhuangActivity.class);
                                    } else if (serviceType.contains("设备")) {
                                        intent = new Intent(getActivity(), AnZhuangActivity.class);
                                    } else if (serviceType.contains("售前")) {
                                        intent = new Intent(getActivity(), ShouQianActivity.class);
                                    } else if (serviceType.contains("远程")) {
                                        intent = new Intent(getActivity(), ShouQianActivity.class);
                                    } else if (serviceType.contains("培训")) {
                                        intent = new Intent(getActivity(), PeiXunActivity.class);
                                    } else if (serviceType.contains("其它") || serviceType.contains("其他")) {
                                        intent = new Intent(getActivity(), AnZhuangActivity.class);
                                    }
                                }

                            }

                            // An Intent built with no target has no component. If no service type
                            // matched, for example an empty serviceType, nothing is started.
                            if (intent.getComponent() == null) {
                                return;
                            }
                            intent.putExtra(Global.TICKET_ID, ticketid);
                            // The status passed on is the one the server returned, not the status
                            // that triggered the lookup.
                            intent.putExtra("status", status);
                            startActivity(intent);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
