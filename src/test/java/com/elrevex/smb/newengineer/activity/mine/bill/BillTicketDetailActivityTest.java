/*
 * Checks BillTicketDetailActivity for invoice INV2501, opened with the extras
 * BillingDetailActivity passes. The test waits for the first order's service text. It checks that
 * both orders of the invoice and a service address are listed, and that an order of another user
 * is not. Tapping the first row starts BillConTicDetailActivity for order T2502.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillTicketDetailActivityTest {

    /**
     * Built fresh in setUp.
     */
    private BillTicketDetailActivity screen;

    @Before
    public void setUp() {
        // User 2501 of the stand-in: invoice INV2501 holds orders T2502 and T2503.
        BillTestSupport.loggedIn("bill-token-25");
        // What BillingDetailActivity passes for an invoice of several orders.
        Intent intent = new Intent()
                .putExtra("invoiceId", "INV2501")
                .putExtra("from", "mybilled")
                .putExtra("type", "1");
        // setup() sends the order list request, whose rows appear later.
        screen = Robolectric.buildActivity(BillTicketDetailActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheInvoicesOrdersAndOpensOneOfThem() throws Exception {
        // Each row's label, spacing and colon are part of the compared text.
        StandIn.await(() -> BillTestSupport.shownTexts(screen).contains("服务类别   :   光纤熔接"));
        assertTrue(BillTestSupport.shownTexts(screen).contains("服务类别   :   机柜安装"));
        assertTrue(BillTestSupport.shownTexts(screen).contains("服务地点   :   天津市南开区示例街4号"));
        // Another user's orders are not listed.
        assertFalse(BillTestSupport.shownTexts(screen).contains("服务类别   :   机房巡检"));

        RecyclerView list = screen.findViewById(R.id.activity_bill_ticket_detail_recycler);
        // Tapping the row layout of the first bound child opens that order.
        Finger.tap(list.getChildAt(0).findViewById(R.id.item_bill_ticket_detail_Ll));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BillConTicDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first row is order T2502.
        assertEquals("T2502", next.getStringExtra("ticketId"));
    }
}
