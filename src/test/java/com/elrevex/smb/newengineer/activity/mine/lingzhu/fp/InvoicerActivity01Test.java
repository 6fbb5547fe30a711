/*
 * Checks that tapping the info block of invoice 7223's detail opens InvoicerActivity01 with
 * applyType 2, and that the opened screen lists both orders of the invoice. The detail is opened
 * through InvoiceDetailActivity01Test.open. The orders screen is built from the very intent the
 * tap started, so it gets whatever extras the detail put in that intent.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders of a customer's invoice of several orders (stand-in user 7201, invoice 7223). */
@RunWith(RobolectricTestRunner.class)
public class InvoicerActivity01Test {

    @Before
    public void setUp() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lzfp-token-7201");
    }

    @Test
    public void theOrderDetailsOfTheInvoiceListEveryOrder() throws Exception {
        InvoiceDetailActivity01 detail = InvoiceDetailActivity01Test.open("7223");
        // The tap waits for the customer line, which is on screen only once the detail's data has
        // been shown.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("客户吴经理"));
        Finger.tap(detail.findViewById(R.id.activity_invoice_detail_sv_info));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(InvoicerActivity01.class.getName(), next.getComponent().getClassName());
        // applyType is read and compared as the string 2, not as an int extra.
        assertEquals("2", next.getStringExtra("applyType"));

        InvoicerActivity01 orders = Robolectric.buildActivity(InvoicerActivity01.class, next).setup().get();
        // Only the first order is awaited; the second is asserted right after, so both must be on
        // screen by then.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(orders).contains("机房搬迁一期"));
        assertTrue(LingzhuTestSupport.shownTexts(orders).contains("机房搬迁二期"));
    }
}
