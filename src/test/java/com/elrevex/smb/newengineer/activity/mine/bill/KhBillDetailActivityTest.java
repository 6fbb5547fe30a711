/*
 * Follows issued invoice INV2502 from its detail steps to KhBillDetailActivity, which shows the
 * invoice's own details. The test waits for the step rows, taps the visible invoice link and
 * builds the started screen from the recorded intent. It then checks that the title, amount,
 * mailing address and company phone each land in their place.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KhBillDetailActivityTest {

    @Before
    public void setUp() {
        // User 2501 of the stand-in: issued invoice INV2502.
        BillTestSupport.loggedIn("bill-token-25");
    }

    @Test
    public void theSubmittedStepOpensTheInvoicesDetailsUnderTheirLabels() throws Exception {
        Intent intent = new Intent().putExtra("billId", "INV2502").putExtra("from", "mybilled");
        BillingDetailActivity detail = Robolectric.buildActivity(BillingDetailActivity.class, intent).setup().get();
        RecyclerView steps = detail.findViewById(R.id.activity_billing_detail_recycler);
        // Waits until the RecyclerView has created step rows; the shown texts are collected first,
        // inside the same check.
        StandIn.await(() -> {
            BillTestSupport.shownTexts(detail);
            return steps.getChildCount() > 0;
        });
        View check = null;
        // Keeps the last row whose link is visible; assertNotNull fails the test if no row shows
        // one.
        for (int i = 0; i < steps.getChildCount(); i++) {
            View link = steps.getChildAt(i).findViewById(R.id.item_billing_detail_main_checkbillTv);
            if (link != null && link.getVisibility() == View.VISIBLE) {
                check = link;
            }
        }
        assertNotNull(check);
        Finger.tap(check);
        // The link starts the invoice screen directly, not for a result.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(KhBillDetailActivity.class.getName(), next.getComponent().getClassName());

        KhBillDetailActivity invoice = Robolectric.buildActivity(KhBillDetailActivity.class, next).setup().get();
        List<String> shown = BillTestSupport.shownTexts(invoice);
        assertTrue(shown.toString(), shown.contains("赵工科技有限公司"));
        assertTrue(shown.contains("¥80.00"));
        // The mailing address stands under its label, the company's contact under "地址电话".
        assertEquals("天津市河西区示例路6号",
                ((TextView) invoice.findViewById(R.id.activity_kh_bill_detail_sendaddresscontv)).getText().toString());
        assertEquals("022-12345678",
                ((TextView) invoice.findViewById(R.id.activity_kh_bill_detail_aphonecontv)).getText().toString());
    }
}
