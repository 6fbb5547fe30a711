/*
 * Tests the order market on MainActivity for a logged-in engineer and for a logged-out visitor.
 * titles() reads the order title of every row of a list through its adapter, without headers.
 * tapOrder clicks a row by title and returns the detail intent or null, with a toast message as
 * the other outcome. Special orders open only for an engineer holding the brand's certificate. The
 * service-type filter narrows the market and lifts again with its first entry. The fit-me and
 * internship tabs, my orders, and the login prompts of a logged-out visitor are covered too.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older home screen (MainActivity): the order market with its three tabs, my orders, and the login prompts. */
@RunWith(RobolectricTestRunner.class)
public class ObMarketTest {

    /**
     * A missing list or adapter gives an empty list. A HeaderViewListAdapter is unwrapped, so
     * indexes count data rows only and exclude header views.
     */
    private static List<String> titles(MainActivity main, int listId) {
        ListView list = (ListView) main.findViewById(listId);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is built fresh with getView, so titles can be read without scrolling, for
            // rows off-screen too.
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.text3)).getText().toString());
        }
        return titles;
    }

    private static Intent tapOrder(MainActivity main, String title) throws Exception {
        ListView list = (ListView) main.findViewById(R.id.allgongdanlsit);
        // Titles index the wrapped adapter, so the header count is added back for the ListView:
        // title 0 under one header is position 1.
        int position = titles(main, R.id.allgongdanlsit).indexOf(title) + list.getHeaderViewsCount();
        // getNextStartedActivity removes each intent it returns, so this empty loop drains the
        // queue until null and the only intent left to find is the one from this click.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission requests the home screen made when it opened
        }
        list.performItemClick(list, position, position);
        final Intent[] started = new Intent[1];
        // The intent is stored through an array because a lambda cannot assign a local. The wait
        // ends on either a started screen or a shown message, and started[0] stays null in the
        // message case.
        StandIn.await(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                || ObTestSupport.shownMessage() != null);
        return started[0];
    }

    @Test
    public void aSpecialOrderOpensOnceTheEngineerHoldsTheBrandsCertificate() throws Exception {
        ObTestSupport.loggedIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> titles(main, R.id.allgongdanlsit).contains("杭州机房服务器巡检"));

        Intent detail = tapOrder(main, "杭州机房服务器巡检");

        assertEquals(GongDanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the order's id 1801 and its brand name as string extras.
        assertEquals("1801", detail.getStringExtra("id"));
        assertEquals("示例品牌", detail.getStringExtra("brandName"));
    }

    @Test
    public void aMarketRowShowsWhenItsOrderWasPut() throws Exception {
        ObTestSupport.loggedIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> titles(main, R.id.allgongdanlsit).contains("杭州机房服务器巡检"));
        ListView list = (ListView) main.findViewById(R.id.allgongdanlsit);
        // The cast assumes this list carries header views, as the unwrap in titles() allows for.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // row indexes the wrapped adapter, so no header offset is needed for its getView.
        int row = titles(main, R.id.allgongdanlsit).indexOf("杭州机房服务器巡检");

        // 1801 was put at 1767000000000 ms
        assertEquals("2025-12-29 09:20", ((TextView) adapter.getView(row, null, list).findViewById(R.id.text9)).getText().toString());
    }

    @Test
    public void withoutTheBrandsCertificateASpecialOrderStaysShut() throws Exception {
        // engineer 24018 holds certificates of the other manufacturer only
        ObTestSupport.loggedIn("24018");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> titles(main, R.id.allgongdanlsit).contains("杭州机房服务器巡检"));

        // The null return means the tap started no screen and only the message came back.
        assertEquals(null, tapOrder(main, "杭州机房服务器巡检"));
        assertEquals("您没有权限查看工单,请认证后查看", ObTestSupport.shownMessage());
    }

    /**
     * row counts from 0 within the popup's ListView, which is the popup's whole content view.
     */
    private static void chooseServiceType(MainActivity main, int row) throws Exception {
        Finger.tap(main.findViewById(R.id.spinner1));
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        types.performItemClick(types, row, row);
    }

    @Test
    public void choosingAServiceTypeNarrowsTheMarket() throws Exception {
        ObTestSupport.loggedIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> titles(main, R.id.allgongdanlsit).contains("杭州机房服务器巡检"));

        // Row 2 of the four entries listed on the right is "安装调试". The await holds until the
        // inspection order has dropped out of the market.
        chooseServiceType(main, 2);   // 不限, 故障处理, 安装调试, 专家服务
        StandIn.await(() -> !titles(main, R.id.allgongdanlsit).contains("杭州机房服务器巡检"));
        assertEquals("安装调试", ((TextView) main.findViewById(R.id.spinner1)).getText().toString());
        assertTrue(titles(main, R.id.allgongdanlsit).contains("存储设备安装调试"));

        // 不限 lifts the filter again (the chosen filter is kept in static fields for the next screens)
        Finger.tap(main.findViewById(R.id.spinner1));
        // Row 0 lifts the filter, and the spinner label returns to "服务类型".
        chooseServiceType(main, 0);
        StandIn.await(() -> titles(main, R.id.allgongdanlsit).contains("杭州机房服务器巡检"));
        assertEquals("服务类型", ((TextView) main.findViewById(R.id.spinner1)).getText().toString());
    }

    @Test
    public void theFitMeAndInternshipTabsListTheirOrders() throws Exception {
        ObTestSupport.loggedIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> titles(main, R.id.allgongdanlsit).contains("杭州机房服务器巡检"));

        // Each tab fills its own list, so the checks switch between the allgongdanlsit,
        // fitme_gongdanlsit and list_shicaogongdan ids.
        Finger.tap(main.findViewById(R.id.radioButton2));
        StandIn.await(() -> titles(main, R.id.fitme_gongdanlsit).contains("杭州机房服务器巡检"));
        // engineer 1 is skilled in 故障处理 (service type 1) only
        assertFalse(titles(main, R.id.fitme_gongdanlsit).contains("存储设备安装调试"));

        Finger.tap(main.findViewById(R.id.radioButton3));
        StandIn.await(() -> titles(main, R.id.list_shicaogongdan).contains("杭州实习工单"));
        assertFalse(titles(main, R.id.list_shicaogongdan).contains("杭州机房服务器巡检"));
    }

    @Test
    public void loggedOutTheFitMeTabAndThePersonalCentreAskToLogIn() throws Exception {
        // No login here, so the market still lists orders while the personal tabs ask to log in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> titles(main, R.id.allgongdanlsit).contains("杭州机房服务器巡检"));

        Finger.tap(main.findViewById(R.id.radioButton2));
        // Idling the main looper runs the work the tab switch posted before the prompt text is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ObTestSupport.shownTexts(main).contains("请登录后查看"));
        Finger.tap(main.findViewById(R.id.denglu));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Finger.tap(main.findViewById(R.id.gerenzhongxin));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The personal centre must be shown first, which is why its tab is tapped and the looper
        // idled before its login row is tapped.
        Finger.tap(main.findViewById(R.id.rl_person_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myOrdersTabShowsTheEngineersAppliedOrders() throws Exception {
        ObTestSupport.loggedIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> titles(main, R.id.allgongdanlsit).contains("杭州机房服务器巡检"));

        // The applied orders load after the tab tap, and "已报名" is the status expected beside them.
        Finger.tap(main.findViewById(R.id.wodegongdan));
        StandIn.await(() -> ObTestSupport.shownTexts(main).contains("数据库迁移"));
        assertTrue(ObTestSupport.shownTexts(main).contains("已报名"));
    }
}
