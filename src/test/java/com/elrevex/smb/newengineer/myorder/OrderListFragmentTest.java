package com.elrevex.smb.newengineer.myorder;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderOneFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderTwoFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderThreeFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderFourFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderFiveFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderSixFragment;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.elrevex.smb.newengineer.adapter.MyOrderAdapter;
import com.elrevex.smb.newengineer.adapter.MyOrderAdapter4;
import com.elrevex.smb.newengineer.adapter.MyOrderNewAdapter;
import com.elrevex.smb.newengineer.adapter.MyOrderNewAdapter2;
import com.elrevex.smb.newengineer.adapter.MyOrderNewAdapter3;
import com.elrevex.smb.newengineer.adapter.MyOrderNewAdapter4;
import com.elrevex.smb.newengineer.Bean.MyOrderBean;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order tabs list the logged-in engineer's orders from the stand-in, each tab its own statuses. */
@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
    }

    @After
    public void closeLoading() {
        // The loading dialog is static: close it while this test's window still exists.
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    /** The screen the last shown page sits in. */
    private AppCompatActivity host;

    private RecyclerView show(android.support.v4.app.Fragment fragment) throws Exception {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The order pager tells the page it is shown, as the tabs of OrderFragment do.
        fragment.setUserVisibleHint(true);
        final RecyclerView list = fragment.getView().findViewById(R.id.order_fragment_all_lv);
        StandIn.await(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** A finger drags the list up by 500 px and lets go. */
    private static void pullUp(View refresh) {
        long now = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** A finger drags the list down by 600 px and lets go. */
    private static void pullDown(View refresh) {
        long now = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /** How many of my orders the stand-in holds for the tab's first page (other tests change order statuses). */
    private int onServer(int tab) throws Exception {
        int size = tab == 0 || tab == 5 ? 14 : 9;   // the page each tab's fragment asks for
        return MyOrderTestSupport.ask("/v3/ticket/my?pageIndex=0&pageSize=" + size + "&tabName=" + tab).getJSONArray("body").length();
    }

    @Test
    public void allOrdersTabListsMyOrdersOnly() throws Exception {
        OrderOneFragment.fragment = null;
        RecyclerView list = show(OrderOneFragment.getInstance(null));

        assertEquals(onServer(0), list.getAdapter().getItemCount());
        assertTrue(MyOrderTestSupport.shows(list, "培训"));
        assertFalse(MyOrderTestSupport.shows(list, "其他用户的订单"));
    }

    /** Taps the first row of 全部 showing the words and answers the screen it opens. */
    private Intent tapRowShowing(String words) throws Exception {
        OrderOneFragment.fragment = null;
        RecyclerView list = show(OrderOneFragment.getInstance(null));
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            row = MyOrderTestSupport.shows(list.getChildAt(i), words) ? list.getChildAt(i) : null;
        }
        Finger.tap(row.findViewById(R.id.item_fragment_order_all_main));
        return shadowOf(host).getNextStartedActivity();
    }

    /** A youxuan order of the list (platform "1") opens its youxuan detail by the order's number; its row reads
     *  its own 服务要求, and the detail it opens tells of the same job at the row's place. */
    @Test
    public void aYouxuanOrderOfTheListOpensItsDetail() throws Exception {
        Intent next = tapRowShowing("服务要求：门店收银系统巡检");
        assertEquals(MyYouXuanGdDetails.class.getName(), next.getComponent().getClassName());
        assertEquals(4001, next.getIntExtra("id", -1));
        MyYouXuanGdDetails order = Robolectric.buildActivity(MyYouXuanGdDetails.class, next).setup().get();
        final TextView require = order.findViewById(R.id.serviceRequire);
        StandIn.await(() -> require.getText().length() > 0);
        assertEquals("服务要求: 门店收银系统巡检", require.getText().toString());
        assertEquals("上海市浦东新区张江路3号", ((TextView) order.findViewById(R.id.service_address)).getText().toString());
        assertEquals(4208, tapRowShowing("服务要求：维修门店小票打印机").getIntExtra("id", -1));
    }

    /** Each youxuan order has its row, engineer 2's 4002 too: it opens his order, waiting for his visit, which begins
     *  with the arrival as his way isn't tracked. */
    @Test
    public void anotherEngineersYouxuanOrderOpensFromItsRow() throws Exception {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "test-token-2");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN_ONLY, "test-token-2");
        Intent next = tapRowShowing("巡检");
        assertEquals(4002, next.getIntExtra("id", -1));
        MyYouXuanGdDetails order = Robolectric.buildActivity(MyYouXuanGdDetails.class, next).setup().get();
        final TextView status = order.findViewById(R.id.activity_demand_detail_tv_status);
        StandIn.await(() -> "待上门".contentEquals(status.getText()));
        assertEquals("到达现场", ((TextView) order.findViewById(R.id.include_bot_demand_right)).getText().toString());
    }

    @Test
    public void signUpTabListsOnlyOrdersStillTakingSignUps() throws Exception {
        OrderTwoFragment.fragment = null;
        RecyclerView list = show(OrderTwoFragment.getInstance(null));

        assertEquals(onServer(1), list.getAdapter().getItemCount());
        assertTrue(MyOrderTestSupport.shows(list, "安装调试"));
        assertFalse(MyOrderTestSupport.shows(list, "培训"));
    }

    /** The list names a 故障维修 order 故障处理. */
    @Test
    public void wonTabListsOrdersWaitingForTheirAgreement() throws Exception {
        OrderThreeFragment.fragment = null;
        RecyclerView list = show(OrderThreeFragment.getInstance(null));

        assertEquals(onServer(2), list.getAdapter().getItemCount());
        assertTrue(MyOrderTestSupport.shows(list, "故障处理"));
        assertFalse(MyOrderTestSupport.shows(list, "售前支持"));
    }

    /** 我的报名 open in the order tab and in 全部订单 at once: a pull on the first ends its own spinner. */
    @Test
    public void signUpTabPulledWhileTheAllOrdersScreenHasItsOwnStopsSpinning() throws Exception {
        OrderTwoFragment.fragment = null;
        OrderTwoFragment tab = OrderTwoFragment.getInstance(null);
        show(tab);
        OrderTwoFragment.fragment = null;
        show(OrderTwoFragment.getInstance2(null));

        final SmartRefreshLayout refresh = tab.getView().findViewById(R.id.order_fragment_all_ptr);
        pullDown(refresh);
        assertTrue(refresh.isRefreshing());
        StandIn.await(() -> !refresh.isRefreshing());
    }

    @Test
    public void inProgressTabListsOrdersUnderWay() throws Exception {
        OrderFourFragment.fragment = null;
        RecyclerView list = show(OrderFourFragment.getInstance(null));

        assertEquals(onServer(3), list.getAdapter().getItemCount());
        assertTrue(MyOrderTestSupport.shows(list, "安装调试"));
        assertFalse(MyOrderTestSupport.shows(list, "故障"));
    }

    /** Pulled up before its first page has come, 实施中 still lists its orders. */
    @Test
    public void inProgressTabPulledUpBeforeItsFirstPageListsItsOrders() throws Exception {
        final int firstPage = onServer(3);
        OrderFourFragment.fragment = null;
        OrderFourFragment page = OrderFourFragment.getInstance(null);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        // No idling between: the first page's answer has not been handled when the finger pulls up.
        View refresh = page.getView().findViewById(R.id.order_fragment_all_ptr);
        pullUp(refresh);

        final RecyclerView list = page.getView().findViewById(R.id.order_fragment_all_lv);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= firstPage);
    }

    /** Opened while offline, 中标订单 lists nothing; pulled up once the network is back, it still loads more. */
    @Test
    public void wonTabOpenedOfflineLoadsMoreOnceOnline() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        OrderThreeFragment.fragment = null;
        OrderThreeFragment page = OrderThreeFragment.getInstance(null);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        shadowOf(network).setActiveNetworkInfo(online);

        final SmartRefreshLayout refresh = page.getView().findViewById(R.id.order_fragment_all_ptr);
        pullUp(refresh);
        assertTrue(refresh.isLoading());
        StandIn.await(() -> !refresh.isLoading());
    }

    @Test
    public void finishedTabListsFinishedOrders() throws Exception {
        OrderFiveFragment.fragment = null;
        RecyclerView list = show(OrderFiveFragment.getInstance(null));

        assertEquals(onServer(4), list.getAdapter().getItemCount());
        assertTrue(MyOrderTestSupport.shows(list, "培训"));
        assertFalse(MyOrderTestSupport.shows(list, "故障"));
    }

    /** 已完成 pulled and then closed before the server refuses its page (the login has run out): nothing breaks. */
    @Test
    public void finishedTabClosedBeforeItsRefusedPageComesBackStopsSpinning() throws Exception {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "a-login-that-ran-out");
        OrderFiveFragment.fragment = null;
        OrderFiveFragment page = OrderFiveFragment.getInstance(null);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final SmartRefreshLayout refresh = page.getView().findViewById(R.id.order_fragment_all_ptr);
        pullDown(refresh);
        assertTrue(refresh.isRefreshing());

        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();

        StandIn.await(() -> !refresh.isRefreshing());
    }

    @Test
    public void cancelledTabListsCancelledAndDisputedOrders() throws Exception {
        OrderSixFragment.fragment = null;
        RecyclerView list = show(OrderSixFragment.getInstance(null));

        assertEquals(onServer(5), list.getAdapter().getItemCount());
        assertTrue(MyOrderTestSupport.shows(list, "故障处理"));
        assertFalse(MyOrderTestSupport.shows(list, "培训"));
    }

    /** 已取消 open in the order tab, then in 全部订单: pulled up, the order tab's copy still loads more. */
    @Test
    public void cancelledTabLoadsMoreAfterTheAllOrdersScreenOpenedItsOwn() throws Exception {
        OrderSixFragment.fragment = null;
        OrderSixFragment tab = OrderSixFragment.getInstance(null);
        show(tab);
        OrderSixFragment.fragment = null;
        OrderSixFragment.getInstance2(null);

        final SmartRefreshLayout refresh = tab.getView().findViewById(R.id.order_fragment_all_ptr);
        pullUp(refresh);
        assertTrue(refresh.isLoading());
        StandIn.await(() -> !refresh.isLoading());
    }

    /** An order as a tab's page gives it: its service, its platform and its price, an ordinary participant's. */
    private static MyOrderBean order(String name, String platform, String price) {
        MyOrderBean order = new MyOrderBean();
        order.setServiceName(name);
        order.setServiceContent(name);
        order.setPlatFormSourceFlag(platform);
        order.setRevenue(price);
        order.setTotalprice(Double.parseDouble(price));
        order.setServiceDate("2026-12-20 09:00:00");
        order.setServiceLocation("上海市浦东新区");
        order.setStatus1("");
        order.setSecondStatus("");
        order.setOrderIdentify("0");
        order.setEngineerType("1");
        order.setLongTeam("1");
        order.setHaveTax("0");
        return order;
    }

    /** Binds a tab's orders one after another into one card, as a scrolled list reuses it, and answers the card. */
    private <H extends RecyclerView.ViewHolder> View bindInTurn(RecyclerView.Adapter<H> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        H card = adapter.onCreateViewHolder(list, 1);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.onBindViewHolder(card, i);
        }
        return card.itemView;
    }

    /** A card that showed a lingzhu day-hire order without its price, reused for an ordinary order, shows that order's price. */
    @Test
    public void aCardReusedAfterAHiddenPriceShowsTheNextOrdersPrice() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyOrderBean dayHire = order("门店巡检", "0", "900");
        dayHire.setOrderIdentify("1");
        dayHire.setEngineerType("4");
        dayHire.setLongTeam("0");
        View card = bindInTurn(new MyOrderNewAdapter3(Arrays.asList(dayHire, order("门店网络布线", "0", "600")), host));

        assertTrue(MyOrderTestSupport.shows(card, "门店网络布线"));
        assertTrue(MyOrderTestSupport.shows(card.findViewById(R.id.item_fragment_order_all_tv_price), "600"));
    }

    /** A card that showed a long-term project's total amount, reused for an ordinary youxuan order, shows no total. */
    @Test
    public void aCardReusedAfterALongTermTotalShowsNoOtherOrdersTotal() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyOrderBean longTerm = order("驻场运维", "1", "600");
        longTerm.setOrderIdentify("1");
        longTerm.setEngineerType("2");
        longTerm.setSumRevenue("9000");
        View card = bindInTurn(new MyOrderNewAdapter2(Arrays.asList(longTerm, order("门店收银系统巡检", "1", "600")), host));

        assertTrue(MyOrderTestSupport.shows(card, "门店收银系统巡检"));
        assertFalse(MyOrderTestSupport.shows(card, "总金额"));
    }

    /** A finished collaboration order whose plan names no service time shows its card. */
    @Test
    public void aFinishedOrderWhosePlanHasNoServiceTimeShowsItsCard() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyOrderBean remote = order("专家远程支持", "2", "500");
        remote.setPlan("{\"requirement\": \"机房交换机配置\"}");
        View card = bindInTurn(new MyOrderNewAdapter(Arrays.asList(remote), host));

        assertTrue(MyOrderTestSupport.shows(card, "专家远程支持"));
    }

    /** An order under way, in each order list's card, shows its own status, not a win the customer withdrew. */
    @Test
    public void anOrderUnderWayShowsItsOwnStatus() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyOrderBean underWay = order("门店网络布线", "0", "600");
        underWay.setTicketStatus("订单进行中");
        underWay.setSecondStatus("订单进行中");
        java.util.List<MyOrderBean> orders = Arrays.asList(underWay);
        FrameLayout parent = new FrameLayout(host);
        View[] cards = {bindInTurn(new MyOrderNewAdapter(orders, host)), bindInTurn(new MyOrderNewAdapter4(orders, host)),
                new MyOrderAdapter(orders, host).getView(0, null, parent), new MyOrderAdapter4(orders, host).getView(0, null, parent)};

        for (View card : cards) {
            assertEquals("订单进行中", ((TextView) card.findViewById(R.id.item_fragment_order_all_tv_status)).getText().toString());
        }
    }

    /** A row that showed an order taking sign-ups, reused for an order being carried out, shows that order's status. */
    @Test
    public void aRowReusedAfterASignUpShowsTheNextOrdersStatus() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyOrderBean signUp = order("门店网络布线", "0", "600");
        signUp.setTicketStatus("报名中");
        signUp.setSecondStatus("STATUS_REGISTRATION");
        MyOrderBean carriedOut = order("门店收银系统巡检", "0", "600");
        carriedOut.setTicketStatus("实施中");
        carriedOut.setSecondStatus("STATUS_IMPLEMENTING");
        MyOrderAdapter adapter = new MyOrderAdapter(Arrays.asList(order("门店巡检", "0", "900"), signUp, carriedOut), host);
        FrameLayout parent = new FrameLayout(host);
        View row = adapter.getView(2, adapter.getView(1, null, parent), parent);

        assertEquals("实施中", ((TextView) row.findViewById(R.id.item_fragment_order_all_tv_status)).getText().toString());
    }
}
