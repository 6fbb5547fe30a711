/*
 * Tests InvoiceListActivity, which lists the user's orders that are still waiting for an invoice,
 * opened with from "sbill". setUp waits until one known order shows, so each test starts on a
 * loaded list. Selecting orders and committing starts InvoicingActivity with the chosen orders'
 * amount and ids. Committing with nothing chosen, or with the list failed to load, keeps the
 * screen and shows a toast.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceListActivityTest {

    private InvoiceListActivity list;

    @Before
    public void setUp() throws Exception {
        BillTestSupport.loggedIn("test-token-1");
        // AllbillListActivity's "我要开票" opens the list with from "sbill".
        Intent intent = new Intent().putExtra("from", "sbill");
        list = Robolectric.buildActivity(InvoiceListActivity.class, intent).setup().get();
        StandIn.await(() -> BillTestSupport.shownTexts(list).contains("服务器上架调试"));
    }

    @Test
    public void showsTheUsersOrdersWaitingForAnInvoiceAndOpensTheFormWithTheSelectedOnes() {
        List<String> shown = BillTestSupport.shownTexts(list);
        assertTrue(shown.contains("网络布线"));
        // Only orders that are waiting for an invoice and belong to this user are listed; these
        // two checks cover both filters.
        assertFalse("already invoiced", shown.contains("存储扩容"));
        assertFalse("another user's order", shown.contains("机房巡检"));

        // Select-all checks every shown row, here T9001 and T9002.
        Finger.tap(list.findViewById(R.id.activity_invoice_list_allcheck));
        Finger.tap(list.findViewById(R.id.activity_invoice_list_commitTv));

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(InvoicingActivity.class.getName(), next.getComponent().getClassName());
        // price carries the selected orders' amount as text, 200.50 for these two, and ticketId
        // carries their ids joined by a comma. from becomes "enginner" even though the list was
        // opened with "sbill".
        assertEquals("200.50", next.getStringExtra("price"));
        assertEquals("enginner", next.getStringExtra("from"));
        assertEquals("T9001,T9002", next.getStringExtra("ticketId"));
    }

    @Test
    public void nothingSelectedKeepsTheListAndAsksForAnOrder() {
        Finger.tap(list.findViewById(R.id.activity_invoice_list_commitTv));

        // With no row selected, no activity starts and a toast asks for an order.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("请至少选择一个你要开发票的订单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheListNotLoadedSelectAllAndCommitAskForAnOrder() {
        // An expired session: the stand-in refuses the list, so no order is loaded.
        BillTestSupport.loggedIn("expired-token");
        InvoiceListActivity empty = Robolectric.buildActivity(InvoiceListActivity.class,
                new Intent().putExtra("from", "sbill")).setup().get();
        // With no rows loaded, select-all selects nothing, so commit behaves as it does with an
        // empty selection.
        Finger.tap(empty.findViewById(R.id.activity_invoice_list_allcheck));
        Finger.tap(empty.findViewById(R.id.activity_invoice_list_commitTv));

        assertNull(shadowOf(empty).getNextStartedActivity());
        assertEquals("请至少选择一个你要开发票的订单", ShadowToast.getTextOfLatestToast());
    }
}
