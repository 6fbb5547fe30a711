package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.Intent;

import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillingDetailActivityTest {

    @Test
    public void showsTheIssuedInvoiceAndItsSteps() throws Exception {
        BillTestSupport.loggedIn("test-token-1");
        // What a row of MyBilledAdapter passes.
        Intent intent = new Intent().putExtra("billId", "INV5001").putExtra("from", "mybilled");
        BillingDetailActivity detail = Robolectric.buildActivity(BillingDetailActivity.class, intent).setup().get();

        StandIn.await(() -> BillTestSupport.shownTexts(detail).contains("服务费(元): 300.00"));
        List<String> shown = BillTestSupport.shownTexts(detail);
        assertTrue(shown.contains("服务类别  :  硬件维护"));
        assertTrue(shown.contains("开票时间  :  2026-10-25 16:20"));
    }
}
