/*
 * Drives the youxuan order details screen of a logged-in engineer to its finish button, follows
 * the intent that tap starts into PayDetailActivity, and checks the amounts that screen shows.
 * Each screen is built through Robolectric with the intent the previous screen started, so the
 * test reads the extras the app itself passes. After each test, the @After hook closes the loading
 * dialogs of both ToastUtils classes.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;

import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Engineer 1901's paid youxuan order 1903 with tax withheld (data/obmoney.json): its payment details. */
@RunWith(RobolectricTestRunner.class)
public class ObPayDetailTest {

    @After
    public void closeLoading() {
        // the loading dialog is static: close it while this test's window still exists
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    @Test
    public void thePaidOrdersRewardOpensWhatWasPaidLessFeeAndTax() throws Exception {
        ObTestSupport.loggedIn("1901");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyYouXuanGdDetails.class).putExtra("id", 1903);
        MyYouXuanGdDetails order = Robolectric.buildActivity(MyYouXuanGdDetails.class, intent).setup().get();
        // The tap below needs the finish button to be shown, so the test waits on that condition
        // first.
        StandIn.await(() -> order.findViewById(R.id.demang_detail_finish).isShown());

        Finger.tap(order.findViewById(R.id.demang_detail_finish));
        // getNextStartedActivity takes the intent off the shadow's queue. It is read once here,
        // checked, and reused to build the pay screen.
        Intent opened = shadowOf(order).getNextStartedActivity();
        assertEquals(PayDetailActivity.class.getName(), opened.getComponent().getClassName());
        PayDetailActivity pay = Robolectric.buildActivity(PayDetailActivity.class, opened).setup().get();

        // The total is the price less both deductions: 800.00 − 48.00 − 40.00 = 712.00. The two
        // deductions are shown with a leading dash.
        StandIn.await(() -> ObTestSupport.text(pay, R.id.pay_allamount).equals("￥712.00"));
        assertEquals("￥800.00", ObTestSupport.text(pay, R.id.pay_price));
        assertEquals("—￥48.00", ObTestSupport.text(pay, R.id.pay_pingtai));
        assertEquals("—￥40.00", ObTestSupport.text(pay, R.id.pay_geren));
        assertEquals("YX20261903", ObTestSupport.text(pay, R.id.pay_ticketNo));
    }
}
