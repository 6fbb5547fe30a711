package com.elrevex.smb.newengineer.activity.mine.bill;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.fp.MyInvoice01Activity;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The invoice tabs of the team screen (the fp fragments): customers' invoices by state, then the user's own. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTabsTest {

    private MyInvoice01Activity screen;

    @Before
    public void setUp() {
        // User 2501 of the stand-in (data/bill.json): team invoices TV2501-TV2503, waiting order T2501.
        BillTestSupport.loggedIn("bill-token-25");
        screen = Robolectric.buildActivity(MyInvoice01Activity.class).setup().get();
    }

    @Test
    public void customerTabsListInvoicesByStateAndMyTabsListAppliedAndWaitingOrders() throws Exception {
        // Customer invoices: in progress (statusType 2) and issued (statusType 1).
        StandIn.await(() -> BillTestSupport.shownTexts(screen).contains("布线整改")
                && BillTestSupport.shownTexts(screen).contains("设备巡检"));
        List<String> shown = BillTestSupport.shownTexts(screen);
        assertTrue(shown.toString(), shown.contains("95"));
        assertFalse(shown.contains("机房搬迁"));

        Finger.tap(screen.findViewById(R.id.my_invoice));
        // My invoices: the applied one (statusType 0) and the finished order no invoice holds yet.
        StandIn.await(() -> BillTestSupport.shownTexts(screen).contains("机房搬迁")
                && BillTestSupport.shownTexts(screen).contains("空调机组保养"));
        assertTrue(BillTestSupport.shownTexts(screen).contains("服务费：￥66.00"));
        assertTrue(BillTestSupport.shownTexts(screen).contains("服务要求：精密空调滤网清洗与运行检查"));
    }
}
