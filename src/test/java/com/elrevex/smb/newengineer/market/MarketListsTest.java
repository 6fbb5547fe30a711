/*
 * Builds MainActivity and reaches the market's three list fragments through marketPage. The lists
 * are checked against the server's demands: all demands in order, how a row opens the detail,
 * filtering by skill and by place, the filter popup reopening after an outside touch, a
 * partner-only demand, the on-site list, and the suits-me list with and without customised types.
 * The remaining tests cover the address tip popup, including a screen restarted or destroyed while
 * its request runs, and the search bar. Popups are read from Robolectric's record of the latest
 * one shown. Two helpers, row and fingerOn, reach and touch views the way a user would.
 */
package com.elrevex.smb.newengineer.market;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.macketneed.fragment.AllDemandFragment;
import com.elrevex.smb.newengineer.activity.macketneed.fragment.SuitMeFragment;
import com.elrevex.smb.newengineer.activity.macketneed.fragment.ZhuChangFragment;
import com.elrevex.smb.newengineer.order.activity.DemandSecondDetailActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.elrevex.smb.newengineer.market.MarketTestSupport.marketPage;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.rows;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.shownTexts;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.standIn;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.standInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market tab of the main screen: its three lists of the stand-in's demands, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class MarketListsTest {

    @Before
    public void loggedIn() {
        MarketTestSupport.loggedIn();
    }

    @Test
    public void allDemandsListsEveryDemandNewestFirstAndOpensTheDetailThroughMainActivity() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AllDemandFragment page = marketPage(main, AllDemandFragment.class);
        final View list = page.getView().findViewById(R.id.activity_search_result_recyclerview);
        // More than zero rows means the first answer has arrived; the exact count is checked next.
        StandIn.await(() -> rows(list) > 0);

        // Seven rows is also the count the filter tests wait for before they filter.
        assertEquals(7, rows(list));
        List<String> texts = shownTexts(main.getWindow().getDecorView(), list);
        // The newest demand, a 故障维修 shown as 故障处理, urgent, with its price given two decimals.
        assertEquals("交换机故障处理", texts.get(0));
        // Prices are shown with two decimals, as in "1200.50".
        assertTrue(texts.contains("1200.50"));
        assertTrue(texts.contains("北京市: 紧急"));

        // The row opens the detail of the newest demand, M5002. The started intent is read from
        // main, because the activity starts it for a result.
        Finger.tap(((RecyclerView) list).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_fragment_order_all_main));

        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2046, opened.requestCode);
        Intent intent = opened.intent;
        assertEquals(DemandSecondDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("M5002", intent.getStringExtra("ticketId"));
        assertEquals("AllDemandFragment", intent.getStringExtra("from"));
    }

    @Test
    public void aSkillPickedInItsPopupFiltersTheList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final AllDemandFragment page = marketPage(main, AllDemandFragment.class);
        final View list = page.getView().findViewById(R.id.activity_search_result_recyclerview);
        StandIn.await(() -> rows(list) == 7);
        // The skill popup lists what the skill answer brought, which comes apart from the list's.
        StandIn.await(() -> ((List<?>) ReflectionHelpers.getField(page, "mSkillList")).contains("存储"));

        // Tapping the skill tab opens the popup, whose list is filled from the skills awaited
        // above.
        Finger.tap(main.findViewById(R.id.fragment_demand_all_type2Rl));
        ListView skills = popup().getContentView().findViewById(R.id.pop_search_listview);
        // Idling lets the ListView lay out its rows, so getChildAt finds them.
        ShadowLooper.idleMainLooper();
        // The row is found by its text, and the last match is kept. If no row shows "存储", row
        // stays null and fingerOn throws on it.
        View row = null;
        for (int i = 0; i < skills.getChildCount(); i++) {
            if ("存储".contentEquals(((TextView) skills.getChildAt(i).findViewById(R.id.pop_search_textview)).getText())) {
                row = skills.getChildAt(i);
            }
        }
        // A real touch through the window is used because the list's item click comes from the
        // ListView handling a touch, not from a click on the row view.
        fingerOn(row);
        // Exactly one demand matches the skill, and its title is checked below.
        StandIn.await(() -> rows(list) == 1);

        assertTrue(shownTexts(main.getWindow().getDecorView(), list).contains("存储设备巡检"));
        assertEquals("存储", ((TextView) main.findViewById(R.id.fragment_demand_all_type2Tv)).getText().toString());
    }

    @Test
    public void aCityPickedBesideItsProvinceFiltersTheList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View list = marketPage(main, AllDemandFragment.class).getView().findViewById(R.id.activity_search_result_recyclerview);
        StandIn.await(() -> rows(list) == 7);

        Finger.tap(main.findViewById(R.id.fragment_demand_all_type3Rl));
        View places = popup().getContentView();
        // The province is picked first so the city list beside it fills. row scrolls each list
        // until it finds the word.
        Finger.tap(row((RecyclerView) places.findViewById(R.id.pop_search_listview), "广东省"));
        Finger.tap(row((RecyclerView) places.findViewById(R.id.citys), "广州市"));
        StandIn.await(() -> rows(list) == 1);

        assertTrue(shownTexts(main.getWindow().getDecorView(), list).contains("存储设备巡检"));
        assertEquals("广州市", ((TextView) main.findViewById(R.id.fragment_demand_all_type3Tv)).getText().toString());
    }

    @Test
    public void theDemandFilterOpensAgainAfterATouchOutsideClosedIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View page = marketPage(main, AllDemandFragment.class).getView();
        StandIn.await(() -> rows(page.findViewById(R.id.activity_search_result_recyclerview)) == 7);
        View tab = page.findViewById(R.id.fragment_demand_all_typeRl);
        // The tap opens the demand filter popup, which is then closed without the tab.
        Finger.tap(tab);
        PopupWindow filter = popup();
        assertTrue(filter.isShowing());

        // A touch outside the popup, as the window manager reports it to the popup's window.
        long now = SystemClock.uptimeMillis();
        // ACTION_OUTSIDE is the event a popup that closes on outside touches gets from the window
        // manager. Sending it to the root of the popup's window reproduces that touch.
        filter.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(filter.isShowing());

        // The first tap has to reopen the popup and the second has to close it, so the tab's own
        // open/closed state must have followed the outside dismissal.
        Finger.tap(tab);
        assertTrue(popup().isShowing());
        Finger.tap(tab);
        assertFalse(popup().isShowing());
    }

    /**
     * After a tap, this is the popup that tap opened.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The popup list's row showing the word, scrolled into view as a user would. */
    private static View row(RecyclerView places, String word) {
        // Each position is scrolled into view in turn, because a RecyclerView makes holders only
        // for laid-out rows and returns null for the others.
        for (int position = 0; position < places.getAdapter().getItemCount(); position++) {
            places.scrollToPosition(position);
            // Idling lets the scroll lay the list out before the holder is looked up.
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder row = places.findViewHolderForAdapterPosition(position);
            TextView text = row == null ? null : (TextView) row.itemView.findViewById(R.id.item_view_pop_list_tv);
            if (text != null && word.contentEquals(text.getText())) {
                return text;
            }
        }
        // Reaching the end means no row, after scrolling, showed the word.
        throw new AssertionError("no row shows " + word);
    }

    /** A finger put down on the view and lifted, delivered through its window, so whatever takes the touch there gets it. */
    private static void fingerOn(View view) {
        // Pending layout is finished first, so the size and position read below are current.
        ShadowLooper.idleMainLooper();
        // A hidden view, or one with no size, would not receive a touch at its centre, so the test
        // fails here instead of touching nothing.
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch goes to the view's centre in window coordinates. For example, a 200-pixel-wide
        // view at x = 40 is touched at 40 + 100 = 140.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 50 ms apart, both go to the window's root, so the view
        // tree routes them to whatever lies there.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Half a second of the main looper runs the click and anything it posts.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aPartnerOnlyDemandOffersToBecomeAPartner() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) marketPage(main, AllDemandFragment.class).getView()
                .findViewById(R.id.activity_search_result_recyclerview);
        StandIn.await(() -> rows(list) > 0);
        // The oldest demand, shown last, is for partners only.
        list.scrollToPosition(6);
        // Position 6 is the last of the seven rows. Scrolling to it brings it into view so its
        // texts are collected.
        List<String> texts = shownTexts(main.getWindow().getDecorView(), list);
        assertTrue(texts.contains("合伙人可见"));

        // The user scrolls the list, at the screen's own size, down to that row and taps it.
        ShadowLooper.idleMainLooper();
        // The scroll is repeated after idling, so position 6 has a holder when it is looked up for
        // the tap.
        list.scrollToPosition(6);
        ShadowLooper.idleMainLooper();
        Finger.tap(list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.item_fragment_order_all_main));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还不是合伙人，不能报名!", shadowOf(dialog).getMessage().toString());
        // The neutral button leads to the partner page, opened in ShowNoticeDetailActivity with
        // its URL extra.
        Finger.tap(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));

        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("com.obravan.shenhangengineer.ShowNoticeDetailActivity", opened.getComponent().getClassName());
        assertEquals("https://portal.example/partner/index.html", opened.getStringExtra("URL"));
    }

    @Test
    public void onSiteListsOnlyTheOnSiteDemands() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View list = marketPage(main, ZhuChangFragment.class).getView().findViewById(R.id.activity_search_result_recyclerview);
        StandIn.await(() -> rows(list) > 0);

        // Two rows, with an installation demand from the all list missing, show the list is
        // filtered rather than merely shorter.
        assertEquals(2, rows(list));
        List<String> texts = shownTexts(main.getWindow().getDecorView(), list);
        assertTrue(texts.contains("机房驻场运维"));
        assertTrue(texts.contains("网络驻场支持"));
        assertFalse(texts.contains("服务器上架安装"));
    }

    @Test
    public void suitsMeListsTheOpenDemandsOfTheTypesTheEngineerCustomised() throws Exception {
        // The expected types are saved on the server before MainActivity is built, so suits-me
        // loads with them.
        standIn("POST", "https://api.example/engineer/save", "{\"expectType\":\"安装调试,设备巡检\"}");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            final View list = marketPage(main, SuitMeFragment.class).getView().findViewById(R.id.suitme_lv);
            StandIn.await(() -> rows(list) > 0);

            assertEquals(2, rows(list));
            List<String> texts = shownTexts(main.getWindow().getDecorView(), list);
            assertTrue(texts.contains("服务器上架安装"));
            assertTrue(texts.contains("存储设备巡检"));
        } finally {
            // Resetting in finally means later tests, even after a failure here, see no customised
            // types, which the empty suits-me tests rely on.
            standIn("POST", "https://api.example/engineer/save", "{\"expectType\":\"\"}");
        }
    }

    @Test
    public void suitsMeWithoutCustomisedDemandsOffersToCustomise() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final SuitMeFragment page = marketPage(main, SuitMeFragment.class);
        // The empty image turning visible marks the answer as handled.
        StandIn.await(() -> page.getView().findViewById(R.id.myorderfragment_emptyiv).getVisibility() == View.VISIBLE);

        List<String> texts = shownTexts(main.getWindow().getDecorView(), page.getView());
        assertTrue(texts.contains("还没有定制需求哦~"));
        assertTrue(texts.contains("去定制需求"));
    }

    @Test
    public void pullingSuitsMeWithoutCustomisedDemandsStopsRefreshing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final SuitMeFragment page = marketPage(main, SuitMeFragment.class);
        StandIn.await(() -> page.getView().findViewById(R.id.myorderfragment_emptyiv).getVisibility() == View.VISIBLE);
        final View refresh = page.getView().findViewById(R.id.suitme_all_ptr);

        // A finger pulls the page down and lets go.
        long now = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP go straight to the refresh layout and pull it 400 pixels, from y 100
        // to 500. isRefreshing straight after shows the pull started a refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 500, 0));
        assertTrue(((RefreshLayout) refresh).isRefreshing());

        // Even with no customised types the refresh has to end, and the empty message stays.
        StandIn.await(() -> !((RefreshLayout) refresh).isRefreshing());
        assertTrue(shownTexts(main.getWindow().getDecorView(), page.getView()).contains("还没有定制需求哦~"));
    }

    @Test
    public void theAddressTipShowsUntilTheEngineerAcknowledgesIt() throws Exception {
        // The tip's shown state is kept on the server for engineer 5101, which the tap below
        // changes.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "test-token-5101");
        Robolectric.buildActivity(MainActivity.class).setup();
        // A popup whose content holds tv_content is the tip, not some other popup.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_content) != null);
        View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(((TextView) tip.findViewById(R.id.tv_content)).getText().toString().startsWith("请先在“我的”中完善常驻地址"));

        Finger.tap(tip.findViewById(R.id.tv_address_know));
        // The acknowledgement has to reach the server, whose tip answer then carries showFlag
        // false.
        StandIn.await(() -> !standInAs("test-token-5101", "GET", "https://api.example/v3/app/tip", null)
                .getJSONObject("body").getBoolean("showFlag"));
    }

    /** Whether the app's shared client has answered every request it sent (its answers are then posted to the main looper). */
    private static boolean noRequestRunning() {
        // The OkHttp client is read from OkHttpUtils' private mOkHttpClient field. A running-call
        // count of zero on its dispatcher means no call is still in flight.
        com.squareup.okhttp.OkHttpClient client = ReflectionHelpers.getField(com.obravan.shenhangengineer.util.OkHttpUtils.getInstance(), "mOkHttpClient");
        return client.getDispatcher().getRunningCallCount() == 0;
    }

    @Test
    public void theAddressTipStillUpWhenTheScreenComesBackIsNotShownAgainOnTop() throws Exception {
        // The controller is kept so the screen's lifecycle can be driven again later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_content) != null);
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        // The screen is turned off and on again while the tip is up; the tip is asked for again.
        controller.pause().stop().restart().start().resume();
        StandIn.await(MarketListsTest::noRequestRunning);
        ShadowLooper.idleMainLooper();

        // The same PopupWindow object is still the latest one, so no second tip was shown over it.
        assertSame(tip, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(tip.isShowing());
    }

    @Test
    public void leavingTheMarketBeforeTheAddressTipArrivesDoesNotCrash() throws Exception {
        // The screen asks for the tip when it resumes and is left before the main looper runs the answer.
        Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().pause().stop().destroy();

        // Once no call runs, idling delivers the tip answer to the destroyed screen. The test
        // passes if that does not throw.
        StandIn.await(MarketListsTest::noRequestRunning);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theSearchBarOpensTheSearchOverAllDemands() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Finger.tap(main.findViewById(R.id.search));

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("com.elrevex.smb.newengineer.activity.SearchActivity", opened.getComponent().getClassName());
        // "allOrder" is the value the empty-search test opens SearchActivity with.
        assertEquals("allOrder", opened.getStringExtra("from"));
    }
}
