/*
 * Builds the sign-up detail screen under Robolectric for ticket M5002 and checks the number,
 * status and service type it shows. Login and loading-toast cleanup run around the test as in the
 * other order detail tests.
 */
package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.OrderDetailNewActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** 报名中 order: the demand the engineer signed up for is shown from the market's record. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailNewActivityTest {

    @Before
    public void loggedIn() {
        // Saved before the activity is built, so the token is already in place when the screen
        // starts.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
    }

    @After
    public void closeLoading() {
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    @Test
    public void aSignUpShowsItsDemand() throws Exception {
        // As OrderFragment opens it for an order whose status is 报名中.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailNewActivity.class);
        // The ticket id here has an M prefix, and the screen is expected to show it as XQ5002.
        intent.putExtra(Global.TICKET_ID, "M5002");
        OrderDetailNewActivity screen = Robolectric.buildActivity(OrderDetailNewActivity.class, intent).setup().get();
        final TextView number = screen.findViewById(R.id.orderNum);
        // The status and service type below are read only after StandIn.await has returned on
        // XQ5002.
        StandIn.await(() -> "XQ5002".contentEquals(number.getText()));

        assertEquals("报名中", ((TextView) screen.findViewById(R.id.orderSignIn)).getText().toString());
        // The service type comes from orderServiceType, not serviceRequire as on the dispute
        // screen.
        assertEquals("交换机故障维修", ((TextView) screen.findViewById(R.id.orderServiceType)).getText().toString());
    }
}
