/*
 * Hosts each tab fragment of the orders screen in a bare FragmentActivity, waits for its list to
 * fill, and reads the title (text3) and status (text11) of its rows. Every test starts as the
 * logged-in engineer "1". The all-orders test then switches to engineer "24018" and hosts a fresh
 * fragment, whose list then holds that engineer's orders.
 */
package com.obravan.shenhangengineer.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The tabs of 我的工单 (MyGongDanFragment puts them in its container once the engineer is logged in): each lists the stand-in's orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderTabsFragmentTest {

    /**
     * Runs before each test, so each one starts as engineer "1" even after the all-orders test has
     * switched the id.
     */
    @Before
    public void loggedIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("HasLogin", Context.MODE_PRIVATE).edit()
                .putString("id", "1").putBoolean("isLogin", true).commit();
    }

    /**
     * commitNow attaches the fragment and creates its view before returning, so getView is not
     * null on the next lines. A list with header or footer views wraps its adapter, and the
     * wrapper's count would include them. Unwrapping gives a count of order rows only, which both
     * the wait and the count assertions rely on.
     */
    private ListAdapter show(Fragment fragment) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.allgongdanlsit);
        final ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        StandIn.await(() -> adapter.getCount() > 0);
        return adapter;
    }

    /**
     * Builds a fresh row for the position, with no recycled view and no parent, and returns the
     * text of one of its TextViews.
     */
    private String text(ListAdapter adapter, int position, int id) {
        View row = adapter.getView(position, null, null);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void appliedTabListsTheOrdersAppliedFor() throws Exception {
        BaoMingZhongFragment fragment = new BaoMingZhongFragment();
        ListAdapter adapter = show(fragment);

        assertEquals(1, adapter.getCount());
        assertEquals("数据库迁移", text(adapter, 0, R.id.text3));
        assertEquals("已报名", text(adapter, 0, R.id.text11));
        // With a row present, the empty-list hint must not be on screen.
        assertFalse(fragment.getView().findViewById(R.id.tv_allgondan_show).isShown());   // 暂无工单
    }

    @Test
    public void finishedTabListsTheFinishedOrders() throws Exception {
        ListAdapter adapter = show(new YiWanChengFragment());

        assertEquals(1, adapter.getCount());
        assertEquals("存储扩容", text(adapter, 0, R.id.text3));
        assertEquals("已完成", text(adapter, 0, R.id.text11));
    }

    @Test
    public void allOrdersTabListsEveryOrderOfTheEngineer() throws Exception {
        ListAdapter adapter = show(new AllGongDanFragment());

        assertEquals(4, adapter.getCount());
        assertEquals("数据库迁移", text(adapter, 0, R.id.text3));

        // 孙工 (24018): his order 1803 in service shows its status too (data/obparts.json)
        RuntimeEnvironment.getApplication().getSharedPreferences("HasLogin", Context.MODE_PRIVATE).edit().putString("id", "24018").commit();
        // A new fragment in a new activity, so the list is loaded again for the new id instead of
        // reusing the rows of engineer "1".
        ListAdapter his = show(new AllGongDanFragment());
        // Row 1, not row 0: order 1803 is the second row of this engineer's list, and its number
        // is shown in parentheses.
        assertEquals("(1803)", text(his, 1, R.id.text_number));
        assertEquals("服务中", text(his, 1, R.id.text11));
    }

    @Test
    public void serviceStepTabListsItsOrdersWithTheStepName() throws Exception {
        ListAdapter adapter = show(new ServiceGoutongFragment());

        assertEquals(1, adapter.getCount());
        assertEquals("交换机更换", text(adapter, 0, R.id.text3));
        assertEquals("待沟通", text(adapter, 0, R.id.text11));
    }
}
