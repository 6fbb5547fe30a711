/*
 * Opens one member's service record, passing ebEngineerId and teamNum, and waits until its
 * ListView holds exactly two orders. The first test checks the shown texts: a whole amount with
 * two decimals, an enterprise tag, and a hidden enterprise engineer amount. The other two call the
 * adapter's getView directly: once with no convertView, then again for the other position, passing
 * the first row back as convertView as a scrolling ListView would. This checks that a recycled row
 * resets the visibility of the price, currency symbol and tags, instead of keeping the previous
 * order's state. Each test finds at run time which position holds the special order, so the tests
 * don't rely on list order.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceRecordActivityTest {

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
    }

    /**
     * Returns 0 while the list has no adapter, so the await can poll before the orders load.
     */
    private static int rows(ServiceRecordActivity record) {
        ListView list = (ListView) record.findViewById(R.id.order_fragment_all_lv);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Opens member 101's service record and waits for its two orders. */
    private static ServiceRecordActivity openMembersRecord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceRecordActivity.class);
        intent.putExtra("ebEngineerId", "101");
        intent.putExtra("teamNum", "3");
        ServiceRecordActivity record = Robolectric.buildActivity(ServiceRecordActivity.class, intent).setup().get();
        // Waits for exactly two rows, the count the index arithmetic in the reuse tests relies on.
        StandIn.await(() -> rows(record) == 2);
        return record;
    }

    @Test
    public void aMembersServiceRecordListsTheOrdersTheyServed() throws Exception {
        ServiceRecordActivity record = openMembersRecord();
        List<String> shown = LingzhuTestSupport.shownTexts(record);
        assertTrue(shown.contains("设备安装"));
        assertTrue(shown.contains("服务要求：PLC柜安装调试"));
        // A whole amount is shown with two decimals, for example 1200 as "1200.00".
        assertTrue("a whole amount gets its cents", shown.contains("1200.00"));
        assertTrue("an enterprise order is tagged", shown.contains("企业"));
        assertFalse("an enterprise engineer's amount is hidden", shown.contains("860.50"));
    }

    /** A row that showed an enterprise engineer's order without its amount, reused as the list scrolls for the
     *  other order, shows that order's amount and its currency symbol. */
    @Test
    public void aRowReusedAfterAHiddenAmountShowsTheNextOrdersAmount() throws Exception {
        ServiceRecordActivity record = openMembersRecord();
        ListView list = (ListView) record.findViewById(R.id.order_fragment_all_lv);
        // Probes row 0: if its price view is GONE the hidden order is at 0, otherwise at 1. With
        // two rows, 1 - hidden is the other one; for example, if row 0's price is visible, hidden
        // is 1 and row 0 is later bound into row 1's view.
        int hidden = list.getAdapter().getView(0, null, list).findViewById(R.id.item_fragment_order_all_tv_price)
                .getVisibility() == View.GONE ? 0 : 1;

        View row = list.getAdapter().getView(hidden, null, list);
        // Checked on a fresh row first, to confirm the hidden-amount order really is at that
        // index.
        assertEquals(View.GONE, row.findViewById(R.id.item_fragment_order_all_tv_price).getVisibility());
        // Passing row as convertView rebinds the same view objects, so any visibility left over
        // from the hidden order would show here.
        row = list.getAdapter().getView(1 - hidden, row, list);

        assertEquals(View.VISIBLE, row.findViewById(R.id.item_fragment_order_all_tv_price).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_order_all_money_flag).getVisibility());
    }

    /** A row that showed a self-run enterprise order (自营 and 企业 tags), reused as the list scrolls for the other
     *  order, shows neither tag. */
    @Test
    public void aRowReusedAfterATaggedOrderDropsTheTags() throws Exception {
        ServiceRecordActivity record = openMembersRecord();
        ListView list = (ListView) record.findViewById(R.id.order_fragment_all_lv);
        // Same probe as the amount test, but keyed on the 企业 text in item_tv_order_lingzhu.
        int tagged = "企业".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_tv_order_lingzhu))
                .getText().toString()) ? 0 : 1;

        View row = list.getAdapter().getView(tagged, null, list);
        // Both tags are visible on a fresh tagged row; otherwise the GONE checks after reuse would
        // prove nothing.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_tv_order_xuan_type).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_tv_order_lingzhu).getVisibility());
        row = list.getAdapter().getView(1 - tagged, row, list);

        assertEquals(View.GONE, row.findViewById(R.id.item_tv_order_xuan_type).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_tv_order_lingzhu).getVisibility());
    }
}
