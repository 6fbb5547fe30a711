/*
 * Checks that the look-invoice item on invoice 7223's detail screen opens InvoiceInfoActivity, and
 * that this screen shows the invoicing details held for that invoice. The test follows one path.
 * It opens the detail through InvoiceDetailActivity01Test.open, waits for the item's label, clicks
 * it, takes the intent the detail started and builds the info screen from that same intent. The
 * info screen therefore receives exactly the extras the detail put in.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invoicing details a customer asked for, opened from the steps of the invoice's detail (user 7201, invoice 7223). */
@RunWith(RobolectricTestRunner.class)
public class InvoiceInfoActivityTest {

    @Before
    public void setUp() {
        // setUp runs before each test, so the access token is already in ShareUtils when the first
        // activity is built.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lzfp-token-7201");
    }

    @Test
    public void lookingAtTheInvoiceShowsWhatTheCustomerAskedFor() throws Exception {
        InvoiceDetailActivity01 detail = InvoiceDetailActivity01Test.open("7223");
        // The click is made only once the label is on screen, so it does not run against a detail
        // that has not loaded yet.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("查看发票"));
        InvoiceDetailActivity01Test.clickShown(detail, R.id.item_invoice_detail_tv_look_fp);
        // getNextStartedActivity removes the intent from the shadow's queue, so it is read once
        // here and reused to build the next screen.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(InvoiceInfoActivity.class.getName(), next.getComponent().getClassName());

        // setup takes the activity through create, start and resume, so its views are filled from
        // the intent when get returns.
        InvoiceInfoActivity info = Robolectric.buildActivity(InvoiceInfoActivity.class, next).setup().get();
        List<String> shown = LingzhuTestSupport.shownTexts(info);
        // Only this first assertion passes the shown list as its message, so a failure here prints
        // every text on screen.
        assertTrue(shown.toString(), shown.contains("专用发票"));
        assertTrue(shown.contains("吴越数据服务有限公司"));
        assertTrue(shown.contains("91310000000007223D"));
        assertTrue(shown.contains("示例银行浦东支行"));
        assertTrue(shown.contains("6222000000007223"));
        assertTrue(shown.contains("上海市浦东新区示例大道23号"));
        assertTrue(shown.contains("吴经理"));
        assertTrue(shown.contains("两单合开"));
    }
}
