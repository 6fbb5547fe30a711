/*
 * Tests both tabs of AllbillListActivity with user 1's session. The mybill radio button shows the
 * user's own invoices, with another user's order left out, and a row starts BillingDetailActivity
 * with "billId". Without a tap, the customer bill list shows only the in-progress invoice, and its
 * row adds "from" to the detail intent. The lists load after setup, so each test waits for a row
 * text before reading them.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllbillListActivityTest {

    @Test
    public void myInvoicesTabListsTheUsersInvoicesAndOpensOnesDetail() throws Exception {
        BillTestSupport.loggedIn("test-token-1");
        // PersonCenterFragment opens the screen without extras.
        AllbillListActivity bills = Robolectric.buildActivity(AllbillListActivity.class).setup().get();
        // Switches to the user's own invoices tab.
        Finger.tap(bills.findViewById(R.id.activity_allbill_list_mybill_rb));

        // Waits for the status text, since the list is filled only after its request answers.
        StandIn.await(() -> BillTestSupport.shownTexts(bills).contains("已完结"));
        List<String> shown = BillTestSupport.shownTexts(bills);
        assertTrue(shown.contains("硬件维护"));
        assertTrue(shown.contains("300.00"));
        // The absent order belongs to another user, so its absence shows the list is limited to
        // this user.
        assertFalse("another user's order", shown.contains("巡检"));

        // The first list of the tab is MyBilledFragment's (the hidden all-invoices tab is left alone).
        RecyclerView list = (RecyclerView) bills.findViewById(R.id.activity_allbill_list_framelayout)
                .findViewById(R.id.fragment_mybill_recycler);
        // The first bound row's item_allbill_list_goLl layout is what starts the detail.
        Finger.tap(list.getChildAt(0).findViewById(R.id.item_allbill_list_goLl));
        Intent detail = shadowOf(bills).getNextStartedActivity();
        assertEquals(BillingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("INV5001", detail.getStringExtra("billId"));
    }

    @Test
    public void allInvoicesTabListsInvoicesInProgressAndIssuedApart() throws Exception {
        BillTestSupport.loggedIn("test-token-1");
        AllbillListActivity bills = Robolectric.buildActivity(AllbillListActivity.class).setup().get();

        // Found on the activity without tapping a tab, so the customer bill list is on screen as
        // it opens.
        RecyclerView inProgress = (RecyclerView) bills.findViewById(R.id.fragment_customerbill_recycler);
        // The adapter stays null until the list loads, so it is checked before getItemCount below.
        StandIn.await(() -> inProgress.getAdapter() != null
                && BillTestSupport.shownTexts(bills).contains("网络工程"));
        List<String> progressRow = BillTestSupport.textsIn(inProgress.getChildAt(0));
        assertTrue(progressRow.contains("已提交"));
        // Exactly one invoice is listed in this tab.
        assertEquals("only the invoice with status type 2", 1, inProgress.getAdapter().getItemCount());

        Finger.tap(inProgress.getChildAt(0).findViewById(R.id.item_allbill_list_goLl));
        Intent detail = shadowOf(bills).getNextStartedActivity();
        assertEquals("INV5002", detail.getStringExtra("billId"));
        // This tab marks the detail intent with "from" set to "kfbill".
        assertEquals("kfbill", detail.getStringExtra("from"));
    }
}
