package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.elrevex.smb.newengineer.MyOrder.OrderFour.AnZhuangActivity;
import com.elrevex.smb.newengineer.MyOrder.OrderTwo.OrderDetailTwoActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.EnrolmentActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.fp.MyInvoice01Activity;
import com.elrevex.smb.newengineer.activity.mine.student.AppraiseListActivity;
import com.elrevex.smb.newengineer.activity.myorder.CancelBaomingActivity;
import com.elrevex.smb.newengineer.activity.myorder.EvaluateDetailActivity;
import com.elrevex.smb.newengineer.activity.myorder.OrderDetailNewActivity;
import com.elrevex.smb.newengineer.activity.myorder.ProgressLookActivity;
import com.elrevex.smb.newengineer.activity.myorder.ReadyFinishActivity;
import com.elrevex.smb.newengineer.activity.myorder.ToCustomOfferActivity;
import com.elrevex.smb.newengineer.activity.myorder.YourOfferActivity;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.order.activity.DemandSecondDetailActivity;
import com.elrevex.smb.newengineer.order.activity.ProductProtocolActivity;
import com.elrevex.smb.newengineer.order.activity.ServiceProtocolDetailActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail, opened by tapping an own order on 接单 or 我的订单: what each status shows and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class DemandDetailActivityTest {

    private static final String TOKEN = "test-token-2801";

    @Before
    public void loggedInAsATeamLord() {
        // What the login stores for 赵工, an engineer of type 4 (a team lord).
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShareUtils.setString(app, Global.ACCESS_TOKEN, TOKEN);
        ShareUtils.setString(app, Global.USER_ID, "2801");
        ShareUtils.setString(app, Global.FULLNAME, "赵工");
        ShareUtils.setString(app, Global.ENGINEERTYPE, "4");
        GetUserIdUtil.setEngineerType(app, true);
        Global.MAININDEX = "0";
        // Each order page caches one instance in a static field: a new main screen must not get the last test's.
        com.elrevex.smb.newengineer.MyOrder.Fragment.OrderOneFragment.fragment = null;
        com.elrevex.smb.newengineer.MyOrder.Fragment.OrderTwoFragment.fragment = null;
        com.elrevex.smb.newengineer.MyOrder.Fragment.OrderThreeFragment.fragment = null;
        com.elrevex.smb.newengineer.MyOrder.Fragment.OrderFourFragment.fragment = null;
        com.elrevex.smb.newengineer.MyOrder.Fragment.OrderFiveFragment.fragment = null;
    }

    @After
    public void closeLoading() {
        // The loading dialog is static: close it while this test's window still exists.
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    /** The view a finger hits to open the row that shows the text: the text's nearest ancestor that listens to taps. */
    private static View row(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            View hit = view;
            while (hit != null && !hit.hasOnClickListeners()) {
                hit = hit.getParent() instanceof View ? (View) hit.getParent() : null;
            }
            return hit;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = row(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Scrolls every list on screen up by a few rows' height; false, so the wait goes on. */
    private static boolean swipeUp(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            view.scrollBy(0, 300);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                swipeUp(((ViewGroup) view).getChildAt(i));
            }
        }
        return false;
    }

    /** On the main screen, taps the bottom tab (接单 or 我的订单) and its order tab, taps the row of the order
     *  that shows the service date, and opens the detail the row asked for. */
    private static DemandDetailActivity detailFromList(int bottomTab, int orderTabs, int orderTab, final String date) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.findViewById(bottomTab));
        main.getSupportFragmentManager().executePendingTransactions();
        Finger.tap(((TabLayout) main.findViewById(orderTabs)).getTabAt(orderTab).view);
        // The user swipes the list up until the order's row comes into view.
        StandIn.await(() -> row(main.getWindow().getDecorView(), date) != null || swipeUp(main.getWindow().getDecorView()));
        Finger.tap(row(main.getWindow().getDecorView(), date));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DemandDetailActivity.class.getName(), next.getComponent().getClassName());
        final DemandDetailActivity detail = Robolectric.buildActivity(DemandDetailActivity.class, next).setup().get();
        StandIn.await(() -> detail.findViewById(R.id.demand_detail_demand).isShown());
        return detail;
    }

    /** Taps the detail's control and returns the screen it asked for. */
    private static Intent tap(DemandDetailActivity detail, int control) {
        Finger.tap(detail.findViewById(control));
        return shadowOf(detail).getNextStartedActivity();
    }

    private static String shown(DemandDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static String statusOnServer(String ticketId) throws Exception {
        return MyOrderTestSupport.ask("/ticket/v3/myDetail?ticketId=" + ticketId, TOKEN)
                .getJSONObject("body").getString("ticketStatus");
    }

    /** 接单 → 我的报名: an order still taking sign-ups offers the offer, cancelling, the team, the demand and the sign-up page. */
    @Test
    public void aSignUpOffersTheOfferCancellingTheTeamAndTheSignUpPage() throws Exception {
        DemandDetailActivity detail = detailFromList(R.id.tab_order, R.id.fragment_order_tab, 0, "2026-12-26");
        assertEquals("GD3301", shown(detail, R.id.demand_detail_ticket_no));
        assertEquals("报名中", shown(detail, R.id.demand_detail_status));
        assertEquals("上海市浦东新区张江路8号", shown(detail, R.id.demand_detail_address));
        assertEquals(View.GONE, detail.findViewById(R.id.demand_detail_confirm).getVisibility());

        assertEquals("您的报价", shown(detail, R.id.demand_detail_offer));
        Intent offer = tap(detail, R.id.demand_detail_offer);
        assertEquals(YourOfferActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(880.0, Double.parseDouble(((OrdersAllBean) offer.getSerializableExtra("mOrdersAllBean")).getOfferPrice()), 0);
        // 您的报价 shows the whole offer, and 修改 opens the offer form holding it.
        YourOfferActivity yours = Robolectric.buildActivity(YourOfferActivity.class, offer).setup().get();
        assertEquals("安装四路摄像头并调试", ((TextView) yours.findViewById(R.id.tv_service_content)).getText().toString());
        assertEquals("6个月", ((TextView) yours.findViewById(R.id.tv_offer_time)).getText().toString());
        Finger.tap(yours.findViewById(R.id.preview));
        ToCustomOfferActivity change = Robolectric.buildActivity(ToCustomOfferActivity.class,
                shadowOf(yours).getNextStartedActivity()).setup().get();
        assertEquals("安装四路摄像头并调试", ((TextView) change.findViewById(R.id.et_offer_input_content)).getText().toString());
        assertEquals("6个月", ((TextView) change.findViewById(R.id.tv_offer_times)).getText().toString());
        TextView amount = change.findViewById(R.id.activity_make_offers_prices_Et);
        assertEquals(880.0, Double.parseDouble(amount.getText().toString()), 0);
        assertEquals("报价金额（元）", ((TextView) ((ViewGroup) amount.getParent()).getChildAt(0)).getText().toString());

        Intent cancel = tap(detail, R.id.demand_detail_cancel);
        assertEquals(CancelBaomingActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("3301", cancel.getStringExtra("ticketId"));

        Intent team = tap(detail, R.id.demand_detail_team);
        assertEquals(EnrolmentActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("DemandDetailActivity-no", team.getStringExtra("from"));
        assertEquals("3301", team.getStringExtra("gongdan"));

        Intent demand = tap(detail, R.id.demand_detail_demand);
        assertEquals(DemandSecondDetailActivity.class.getName(), demand.getComponent().getClassName());
        assertEquals("DemandDetailActivity", demand.getStringExtra("from"));
        DemandSecondDetailActivity second = Robolectric.buildActivity(DemandSecondDetailActivity.class, demand).setup().get();
        assertEquals("上海市浦东新区张江路8号", ((TextView) second.findViewById(R.id.demand_second_detail_service_address)).getText().toString());
        assertEquals("2026-11-16", ((TextView) second.findViewById(R.id.demand_second_detail_tv_time)).getText().toString());

        Intent step = tap(detail, R.id.demand_detail_step);
        assertEquals(OrderDetailNewActivity.class.getName(), step.getComponent().getClassName());
        assertEquals("3301", step.getStringExtra(Global.TICKET_ID));
        // The order page knows 赵工 signed up already.
        final OrderDetailNewActivity order = Robolectric.buildActivity(OrderDetailNewActivity.class, step).setup().get();
        StandIn.await(() -> "您已报名".contentEquals(((TextView) order.findViewById(R.id.signUp)).getText()));
    }

    /** 给客户报价 (as the detail's 报价 opens it): the fee and the income follow the price as it is typed, a point first. */
    @Test
    public void theOfferShowsTheFeeAndIncomeOfThePriceTyped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToCustomOfferActivity.class)
                .putExtra("type", "demand").putExtra("ticketId", "3301");
        ToCustomOfferActivity offer = Robolectric.buildActivity(ToCustomOfferActivity.class, intent).setup().get();
        TextView price = offer.findViewById(R.id.activity_make_offers_prices_Et);

        price.setText(".");
        price.append("5");

        assertEquals("其中扣除，平台服务费：￥0.03", ((TextView) offer.findViewById(R.id.text_pingtai)).getText().toString());
        assertEquals("实际收入为：￥0.47", ((TextView) offer.findViewById(R.id.text_fact)).getText().toString());
    }

    /** 我的订单 → 中标订单: the customer's protocol can be read, and 确认协议 moves the order on to 等待托管服务费. */
    @Test
    public void confirmingTheCustomersProtocolMovesTheOrderOn() throws Exception {
        final DemandDetailActivity detail = detailFromList(R.id.tab_my_order, R.id.myOrderTab, 2, "2026-12-27");
        assertEquals("工程师确认协议中", shown(detail, R.id.demand_detail_status));
        Intent agreement = tap(detail, R.id.demand_detail_agreement);
        assertEquals(ServiceProtocolDetailActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("3302", ((OrdersAllBean) agreement.getSerializableExtra("detail")).getTicketId());
        assertEquals(OrderDetailTwoActivity.class.getName(), tap(detail, R.id.demand_detail_step).getComponent().getClassName());

        Finger.tap(detail.findViewById(R.id.demand_detail_confirm));
        StandIn.await(() -> "等待托管服务费".equals(shown(detail, R.id.demand_detail_status)));
        assertEquals("确认成功", MyOrderTestSupport.shownMessage());
        assertEquals("等待托管服务费", statusOnServer("3302"));
        assertEquals(View.GONE, detail.findViewById(R.id.demand_detail_confirm).getVisibility());
    }

    /** 我的订单 → 中标订单: 拒绝协议 sends the order back to the engineer's protocol and says so. */
    @Test
    public void refusingTheCustomersProtocolSaysItWasRefused() throws Exception {
        final DemandDetailActivity detail = detailFromList(R.id.tab_my_order, R.id.myOrderTab, 2, "2026-12-29");
        Finger.tap(detail.findViewById(R.id.demand_detail_refuse));
        StandIn.await(() -> "工程师生成协议中".equals(shown(detail, R.id.demand_detail_status)));
        assertEquals("已拒绝协议", MyOrderTestSupport.shownMessage());
    }

    /** 接单 → 中标订单: after the customer refused, the protocol can be changed on its screen or sent again as it is. */
    @Test
    public void aRefusedProtocolCanBeChangedOrGeneratedAgain() throws Exception {
        final DemandDetailActivity detail = detailFromList(R.id.tab_order, R.id.fragment_order_tab, 1, "2026-12-28");
        assertEquals("工程师生成协议中", shown(detail, R.id.demand_detail_status));
        Intent protocol = tap(detail, R.id.demand_detail_protocol);
        assertEquals(ProductProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("reproduct", protocol.getStringExtra("status"));
        assertEquals("3304", ((OrdersAllBean) protocol.getSerializableExtra("orderAll")).getTicketId());

        Finger.tap(detail.findViewById(R.id.demand_detail_generate));
        StandIn.await(() -> "客户确认协议中".equals(shown(detail, R.id.demand_detail_status)));
        assertEquals("客户确认协议中", statusOnServer("3304"));
        // The order's row on the lists shows the new status too.
        assertEquals("客户确认协议中", MyOrderTestSupport.ask("/ticket/v3/myDetail?ticketId=3304", TOKEN)
                .getJSONObject("body").getString("statusText"));
        assertEquals(View.GONE, detail.findViewById(R.id.demand_detail_generate).getVisibility());
    }

    /** 我的订单 → 实施中: the work's progress, the protocol and the installation step screen. */
    @Test
    public void anOrderUnderWayOffersItsProgressAndItsStepScreen() throws Exception {
        final DemandDetailActivity detail = detailFromList(R.id.tab_my_order, R.id.myOrderTab, 3, "2026-12-20");
        assertEquals("实施中", shown(detail, R.id.demand_detail_status));
        Intent progress = tap(detail, R.id.demand_detail_progress);
        assertEquals(ProgressLookActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("3305", progress.getStringExtra("ticketId"));
        assertEquals("GD3305", progress.getStringExtra("ticketNo"));
        assertEquals(ServiceProtocolDetailActivity.class.getName(), tap(detail, R.id.demand_detail_agreement).getComponent().getClassName());

        // The step screen is picked by the order's service type, fetched first.
        Finger.tap(detail.findViewById(R.id.demand_detail_step));
        StandIn.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent step = shadowOf(detail).getNextStartedActivity();
        assertEquals(AnZhuangActivity.class.getName(), step.getComponent().getClassName());
        assertEquals("实施中", step.getStringExtra("status"));
    }

    /** 接单 → 已完成: the customer's review, the progress and the finish page. */
    @Test
    public void aFinishedOrderOffersItsReviewAndItsFinishPage() throws Exception {
        DemandDetailActivity detail = detailFromList(R.id.tab_order, R.id.fragment_order_tab, 3, "2026-12-02");
        assertEquals("完成", shown(detail, R.id.demand_detail_status));
        Intent review = tap(detail, R.id.demand_detail_evaluate);
        assertEquals(EvaluateDetailActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("好评", ((OrdersAllBean) review.getSerializableExtra("orderDetail")).getEngineerScore().getEvaluateType());
        assertTrue(detail.findViewById(R.id.demand_detail_progress).isShown());
        Intent step = tap(detail, R.id.demand_detail_step);
        assertEquals(ReadyFinishActivity.class.getName(), step.getComponent().getClassName());
        assertEquals("完成", step.getStringExtra("status"));
        // The finish page shows when the work started and ended, as the progress holds them.
        final ReadyFinishActivity finish = Robolectric.buildActivity(ReadyFinishActivity.class, step).setup().get();
        StandIn.await(() -> "GD3306".contentEquals(((TextView) finish.findViewById(R.id.orderNum)).getText()));
        assertEquals("2026-12-02 09:40:00", ((TextView) finish.findViewById(R.id.publishServiceTime)).getText().toString());
        assertEquals("2026-12-02 17:00:00", ((TextView) finish.findViewById(R.id.publishCompleteTime)).getText().toString());
    }

    /** 我的 → 领主 → 发票 → 我的发票: a finished order waiting for its invoice opens its detail and its progress; so
     *  does a review's order on 我的成就 → 好评率. */
    @Test
    public void anOrderOfTheInvoiceListAndOfAReviewOpenItsDetail() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShareUtils.setString(app, Global.ACCESS_TOKEN, "bill-token-25");
        final MyInvoice01Activity invoices = Robolectric.buildActivity(MyInvoice01Activity.class).setup().get();
        Finger.tap(invoices.findViewById(R.id.my_invoice));
        StandIn.await(() -> row(invoices.getWindow().getDecorView(), "空调机组保养") != null);
        Finger.tap(row(invoices.getWindow().getDecorView(), "空调机组保养"));
        final DemandDetailActivity detail = Robolectric.buildActivity(DemandDetailActivity.class,
                shadowOf(invoices).getNextStartedActivity()).setup().get();
        StandIn.await(() -> "空调机组保养".equals(shown(detail, R.id.demand_detail_service_name)));
        assertEquals("完成", shown(detail, R.id.demand_detail_status));
        assertEquals("北京市丰台区示例路9号", shown(detail, R.id.demand_detail_address));
        // 查看进度 shows the order's sign-in.
        final View progress = Robolectric.buildActivity(ProgressLookActivity.class,
                tap(detail, R.id.demand_detail_progress)).setup().get().getWindow().getDecorView();
        StandIn.await(() -> {
            progress.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            progress.layout(0, 0, 1080, 1920);
            return MyOrderTestSupport.shows(progress, "签到地址:  北京市丰台区示例路9号");
        });
        assertTrue(MyOrderTestSupport.shows(progress, "2026-11-06 09:00"));
        // 查看需求详情 shows the order's price, 发布时间, place and requirement, 办理订单 its finish page with the
        // order's date and place, and its 订单摘要 the devices, the requirement and the time of the sign-in.
        DemandSecondDetailActivity demand = Robolectric.buildActivity(DemandSecondDetailActivity.class,
                tap(detail, R.id.demand_detail_demand)).setup().get();
        assertEquals("400.00", ((TextView) demand.findViewById(R.id.demand_second_detail_tv_budget)).getText().toString());
        assertEquals("2026-11-06", ((TextView) demand.findViewById(R.id.demand_second_detail_tv_time)).getText().toString());
        assertEquals("北京市丰台区示例路9号", ((TextView) demand.findViewById(R.id.demand_second_detail_service_address)).getText().toString());
        assertEquals("精密空调滤网清洗与运行检查", ((TextView) demand.findViewById(R.id.demand_second_detail_service_requirement)).getText().toString());
        final ReadyFinishActivity finish = Robolectric.buildActivity(ReadyFinishActivity.class,
                tap(detail, R.id.demand_detail_step)).setup().get();
        StandIn.await(() -> "T2501".contentEquals(((TextView) finish.findViewById(R.id.orderNum)).getText()));
        assertEquals("2026-11-06 09:00", ((TextView) finish.findViewById(R.id.orderServiceDate)).getText().toString());
        assertEquals("北京市丰台区 示例路9号", ((TextView) finish.findViewById(R.id.orderServicePlace)).getText().toString());
        Finger.tap(finish.findViewById(R.id.orderSummaryRL));
        assertEquals("精密空调 2 台", ((TextView) finish.findViewById(R.id.equipmentTV)).getText().toString());
        assertEquals("精密空调滤网清洗与运行检查", ((TextView) finish.findViewById(R.id.serviceRequire)).getText().toString());
        assertEquals("2026-11-06 09:00", ((TextView) finish.findViewById(R.id.serviceTime)).getText().toString());

        ShareUtils.setString(app, Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
        ShareUtils.setString(app, Global.USER_ID, "1");
        Intent good = new Intent(app, AppraiseListActivity.class).putExtra("hp", "1").putExtra("zp", "1").putExtra("cp", "1");
        final AppraiseListActivity reviews = Robolectric.buildActivity(AppraiseListActivity.class, good).setup().get();
        StandIn.await(() -> row(reviews.getWindow().getDecorView(), "工程师很专业") != null);
        Finger.tap(row(reviews.getWindow().getDecorView(), "工程师很专业"));
        final DemandDetailActivity reviewed = Robolectric.buildActivity(DemandDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        StandIn.await(() -> "路由器安装".equals(shown(reviewed, R.id.demand_detail_service_name)));
        assertEquals("DJ20261201000001", shown(reviewed, R.id.demand_detail_ticket_no));
        assertTrue(reviewed.findViewById(R.id.demand_detail_evaluate).isShown());
    }

    /** A link (push, web page) to an order that is not the user's shows the stand-in's answer. */
    @Test
    public void anotherUsersOrderShowsWhyItCannotBeOpened() throws Exception {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), DemandDetailActivity.class).putExtra("ticketId", "3001");
        final DemandDetailActivity detail = Robolectric.buildActivity(DemandDetailActivity.class, link).setup().get();
        StandIn.await(() -> "订单不存在".equals(MyOrderTestSupport.shownMessage()));
        assertEquals(View.GONE, detail.findViewById(R.id.demand_detail_demand).getVisibility());
    }
}
