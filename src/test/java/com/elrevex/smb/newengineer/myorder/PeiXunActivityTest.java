/*
 * Drives PeiXunActivity, the 培训 order screen, under Robolectric with a stored access token, and
 * checks what it shows for two orders. open builds the screen from the same extras the order list
 * passes, then waits until the order number has loaded, so each test asserts only on filled views.
 * A training in progress hands its end step to ServiceResultActivity for a result. A finished one
 * shows its last step's date and links to OrderFourDetailActivity.
 */
package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;
import android.widget.TextView;

import com.elrevex.smb.newengineer.MyOrder.OrderFour.OrderFourDetailActivity;
import com.elrevex.smb.newengineer.MyOrder.OrderFour.PeiXunActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.ServiceResultActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 培训 order screen: a training in progress shows its teacher's steps and ends the training with the result photos. */
@RunWith(RobolectricTestRunner.class)
public class PeiXunActivityTest {

    /**
     * Stores the test token in ShareUtils under Global.ACCESS_TOKEN before any screen is built, so
     * it is in place when the screen first loads.
     */
    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
    }

    /**
     * Closes the loading dialog of both ToastUtils classes after each test, so a dialog left open
     * does not carry into the next test.
     */
    @After
    public void closeLoading() {
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    /**
     * Builds and sets up the screen for a ticket id and a status, then waits until orderNumber has
     * text. That text marks the order's data as loaded, so the returned screen is ready for
     * assertions.
     */
    private static PeiXunActivity open(String ticketId, String status) throws Exception {
        // As MyOrderFragmentNew opens it for an order of the 培训 kind.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeiXunActivity.class);
        intent.putExtra(Global.TICKET_ID, ticketId);
        // The status extra is the status text itself, such as 实施中 or 完成; the first test reads the
        // same text back from orderStatus.
        intent.putExtra("status", status);
        final PeiXunActivity screen = Robolectric.buildActivity(PeiXunActivity.class, intent).setup().get();
        final TextView number = screen.findViewById(R.id.orderNumber);
        StandIn.await(() -> number.getText().length() > 0);
        return screen;
    }

    @Test
    public void aTrainingInProgressIsEndedWithItsResult() throws Exception {
        // Ticket 3204 is a training in progress.
        PeiXunActivity screen = open("3204", "实施中");

        assertEquals("实施中", ((TextView) screen.findViewById(R.id.orderStatus)).getText().toString());
        // The first step, 培训老师签到, carries its time, and its button status1 is disabled; the end
        // step's button reads 请点击结束培训.
        assertEquals("培训老师签到", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("2026-12-16 09:05", ((TextView) screen.findViewById(R.id.status)).getText().toString());
        assertFalse(screen.findViewById(R.id.status1).isEnabled());
        TextView end = screen.findViewById(R.id.status2);
        assertEquals("请点击结束培训", end.getText().toString());

        // Tapping the end step starts ServiceResultActivity for a result, with the ticket id, the
        // service type 培训 and request code 20.
        Finger.tap(end);
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ServiceResultActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("3204", next.intent.getStringExtra(Global.TICKET_ID));
        assertEquals("培训", next.intent.getStringExtra("serviceType"));
        assertEquals(20, next.requestCode);
    }

    @Test
    public void aFinishedTrainingShowsEveryStepAndItsDetail() throws Exception {
        // Ticket 3004 is a finished training.
        PeiXunActivity screen = open("3004", "完成");

        // status3 holds 2026-12-06 10:00. CarryOutPrecessActivity shows the same time as time4 for
        // this ticket.
        assertEquals("2026-12-06 10:00", ((TextView) screen.findViewById(R.id.status3)).getText().toString());
        assertEquals("您的订单已完成!", ((TextView) screen.findViewById(R.id.bottomStyleText)).getText().toString());
        // Tapping jumpContentRL opens the order's detail screen.
        Finger.tap(screen.findViewById(R.id.jumpContentRL));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderFourDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
