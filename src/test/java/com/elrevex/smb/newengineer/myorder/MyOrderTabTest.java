/*
 * Opens the main screen and checks its order tabs against the order lists read back with ask for
 * each tab index. In the 我的订单 tab there must be five tabs, and the first two pages must hold as
 * many rows as the answers for tabName 0 and tabName 1. In the 接单 tab, reached with
 * Global.ORDER_KIND set to 1, there must be four tabs, and the sign-up page must match tabName 1.
 * Lists are found by walking the fragment tree, because each page sits in a child fragment manager
 * under its tab fragment. The @Before resets the static state the main screen reads.
 */
package com.elrevex.smb.newengineer.myorder;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderOneFragment;
import com.elrevex.smb.newengineer.MyOrder.Fragment.OrderTwoFragment;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.fragment.MyOrderFragmentNew;
import com.elrevex.smb.newengineer.fragment.OrderFragment;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** 我的订单 tab of the main screen: five order tabs, each listing the stand-in's orders of its kind. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTabTest {

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
        // Global.MAININDEX is static and outlives a test, so it is set back to "0" before each
        // main screen is built.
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

    private static int onServer(int tab) throws Exception {
        // Reads page 0 with 14 orders per page; the length of the body array is the row count the
        // tab's list must show.
        return MyOrderTestSupport.ask("/v3/ticket/my?pageIndex=0&pageSize=14&tabName=" + tab).getJSONArray("body").length();
    }

    /** The list of the order tab's page of the given kind. */
    private static RecyclerView listOf(MainActivity main, Class<?> pageClass) {
        return find(main.getSupportFragmentManager().getFragments(), pageClass, MyOrderFragmentNew.class, false);
    }

    /** Waits until the page's list holds the stand-in's answer and returns the list. */
    private static RecyclerView loaded(final MainActivity main, final Class<?> pageClass) throws Exception {
        StandIn.await(() -> listOf(main, pageClass) != null && listOf(main, pageClass).getAdapter() != null);
        return listOf(main, pageClass);
    }

    /**
     * Searches depth first through nested fragment managers. inOrderTab turns true once a fragment
     * of tabClass has been passed on the way down, and only then does a page of pageClass count,
     * so the same page class under another tab is skipped. A matching page whose view is still
     * null is passed over and its children are searched instead. Returns null when nothing
     * matches, which the callers' waits treat as not ready yet.
     */
    private static RecyclerView find(List<Fragment> fragments, Class<?> pageClass, Class<?> tabClass, boolean inOrderTab) {
        for (Fragment fragment : fragments) {
            if (inOrderTab && pageClass.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.order_fragment_all_lv);
            }
            RecyclerView list = find(fragment.getChildFragmentManager().getFragments(), pageClass, tabClass,
                    inOrderTab || tabClass.isInstance(fragment));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void theOrderTabsListAllMyOrdersAndMySignUps() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.tab_my_order));
        // Runs the fragment transactions left pending by the tap now, so the tab's fragments and
        // views exist before findViewById.
        main.getSupportFragmentManager().executePendingTransactions();

        final TabLayout tabs = main.findViewById(R.id.myOrderTab);
        assertEquals(5, tabs.getTabCount());
        RecyclerView all = loaded(main, OrderOneFragment.class);
        assertEquals(onServer(0), all.getAdapter().getItemCount());

        // Selecting tab 1 brings up the second page; loaded() waits again because that page's list
        // or adapter may not exist yet.
        tabs.getTabAt(1).select();
        RecyclerView signUps = loaded(main, OrderTwoFragment.class);
        assertEquals(onServer(1), signUps.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, signUps.getVisibility());
    }

    /** 接单 tab: its pager shows the sign-up page first, listing the stand-in's orders I signed up for. */
    @Test
    public void theTakeOrdersTabListsMySignUps() throws Exception {
        // Set before buildActivity so the new main screen sees it; the field is static, and the
        // @Before does not reset it.
        Global.ORDER_KIND = 1;
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.tab_order));
        main.getSupportFragmentManager().executePendingTransactions();

        TabLayout tabs = main.findViewById(R.id.fragment_order_tab);
        assertEquals(4, tabs.getTabCount());
        // This is the same search as listOf, but with OrderFragment as the tab class. The list is
        // found once inside the wait and again after it.
        StandIn.await(() -> {
            RecyclerView list = find(main.getSupportFragmentManager().getFragments(), OrderTwoFragment.class, OrderFragment.class, false);
            return list != null && list.getAdapter() != null;
        });
        RecyclerView signUps = find(main.getSupportFragmentManager().getFragments(), OrderTwoFragment.class, OrderFragment.class, false);
        assertEquals(onServer(1), signUps.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, signUps.getVisibility());
    }
}
