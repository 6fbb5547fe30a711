/*
 * Runs the cancel-sign-up screen under Robolectric and checks the result by reading the ticket
 * back through MyOrderTestSupport.ask. Each test stores the access token, opens the screen for one
 * ticket and taps its controls. Committing with a reason must finish the screen and cancel ticket
 * 3005. Committing with none must leave the screen open and ticket 3001 unchanged.
 */
package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.CancelBaomingActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 取消报名: a reason is chosen and the sign-up of the order is cancelled in the store. */
@RunWith(RobolectricTestRunner.class)
public class CancelBaomingActivityTest {

    @Before
    public void loggedIn() {
        // This runs before open() builds the screen, so the token is already stored when the
        // screen loads.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
    }

    @After
    public void closeLoading() {
        // The loading dialog is static: close it while this test's window still exists.
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        // The second ToastUtils lives in another package and is dismissed as well.
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    private CancelBaomingActivity open(String ticketId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelBaomingActivity.class);
        intent.putExtra("ticketId", ticketId);
        // setup() takes the screen through create, start and resume, so its views exist when the
        // test taps them.
        return Robolectric.buildActivity(CancelBaomingActivity.class, intent).setup().get();
    }

    @Test
    public void choosingAReasonCancelsTheSignUp() throws Exception {
        final CancelBaomingActivity screen = open("3005");
        Finger.tap(screen.findViewById(R.id.activity_cancel_order_rb2));

        Finger.tap(screen.findViewById(R.id.activity_cancel_order_btn_commit));
        // Reading the ticket before the screen finishes could still return the old status, so the
        // test waits first.
        StandIn.await(screen::isFinishing);

        JSONObject order = MyOrderTestSupport.ask("/ticket/v3/myDetail?ticketId=3005").getJSONObject("body");
        assertEquals("取消", order.getString("ticketStatus"));
        // rb2 is the reason that is saved as 距离太远.
        assertEquals("距离太远", order.getString("cancelReason"));
    }

    @Test
    public void withNoReasonNothingIsSent() throws Exception {
        CancelBaomingActivity screen = open("3001");

        Finger.tap(screen.findViewById(R.id.activity_cancel_order_btn_commit));

        assertFalse(screen.isFinishing());
        assertEquals("报名中", MyOrderTestSupport.ask("/ticket/v3/myDetail?ticketId=3001").getJSONObject("body").getString("ticketStatus"));
    }
}
