/*
 * Tests AllOrderActivity, the six-tab order list, both when opened directly and when reached
 * through MainActivity's order tab. tabsNotListed selects each tab in turn and waits for that
 * tab's fragment to hold a RecyclerView with an adapter. It collects the labels of tabs that never
 * get one, so an empty string means every tab loaded. pageAt gets a tab's fragment from the
 * ViewPager's FragmentPagerAdapter. Each test starts logged in with the role cleared and ends by
 * closing both static loading dialogs.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.AllOrderActivity;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.SearchActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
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

@RunWith(RobolectricTestRunner.class)
public class AllOrderActivityTest {

    @Before
    public void setUp() {
        ElmiscTestSupport.loggedIn();
        // The stored role is set to null before each test, so no role from another test carries
        // over.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, null);
    }

    @After
    public void closeLoading() {
        // The loading dialog is static: close it while this test's window still exists.
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        // Both ToastUtils classes keep their own loading dialog, so both are dismissed.
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    /** "All orders" of the order tab: six status tabs; the search icon opens the search for my orders. */
    @Test
    public void showsTheStatusTabsAndSearchOpensForMyOrders() {
        final AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.fragment_order_tab);
        // There are exactly six status tabs, and the second one, index 1, is 我的报名.
        assertEquals(6, tabs.getTabCount());
        assertEquals("我的报名", tabs.getTabAt(1).getText().toString());


        // menu_flow is the search icon; the intent it starts carries from set to myOrder.
        Finger.tap(screen.findViewById(R.id.menu_flow));
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("myOrder", search.getStringExtra("from"));
    }

    /** Each status tab lists the engineer's own orders from the stand-in. */
    @Test
    public void eachTabListsMyOrders() throws Exception {
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        // An empty result means every tab's list got an adapter; otherwise the labels of the
        // failing tabs appear in the assertion message.
        assertEquals("", tabsNotListed(screen));
    }

    /** As the user reaches it: the 接单 tab of the main screen, then 全部工单. */
    @Test
    public void openedFromTheOrderTabItListsMyOrders() throws Exception {
        // ORDER_KIND is a static field, so it is set before MainActivity is built, and this test
        // does not reset it.
        Global.ORDER_KIND = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.tab_order));
        // Running the pending fragment transaction at once makes the order fragment's all-orders
        // view exist for the tap.
        main.getSupportFragmentManager().executePendingTransactions();
        Finger.tap(main.findViewById(R.id.fragment_order_alls));
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(AllOrderActivity.class.getName(), all.getComponent().getClassName());

        // AllOrderActivity is built from the intent MainActivity started, with all of its extras.
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class, all).setup().get();
        assertEquals("", tabsNotListed(screen));
    }

    /** Selects each tab in turn and waits for its list; answers the tabs whose list never came. */
    private static String tabsNotListed(final AllOrderActivity screen) throws Exception {
        TabLayout tabs = screen.findViewById(R.id.fragment_order_tab);
        StringBuilder failed = new StringBuilder();
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            // Selecting the tab moves the pager to that page so its fragment can create its view.
            tabs.getTabAt(tab).select();
            // The loop variable is copied into a final local so the lambda can use it.
            final int index = tab;
            try {
                StandIn.await(() -> {
                    android.support.v4.app.Fragment page = pageAt(screen, index);
                    // A fragment whose view is not created yet counts as not listed.
                    RecyclerView list = page.getView() == null ? null
                            : (RecyclerView) page.getView().findViewById(R.id.order_fragment_all_lv);
                    return list != null && list.getAdapter() != null;
                });
            } catch (AssertionError e) {
                // Each failing tab's label is appended with a trailing space; two failing tabs
                // give both labels, each followed by a space.
                failed.append(tabs.getTabAt(tab).getText()).append(' ');
            }
        }
        return failed.toString();
    }

    private static android.support.v4.app.Fragment pageAt(AllOrderActivity screen, int index) {
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.fragment_order_vp);
        // A pager whose adapter is not a FragmentPagerAdapter makes this cast throw
        // ClassCastException.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }
}
