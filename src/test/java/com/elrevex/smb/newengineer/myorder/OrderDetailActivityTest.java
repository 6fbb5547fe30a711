/*
 * Builds the order detail screen under Robolectric for ticket 3206 in dispute and checks the
 * status, service requirement and customer-service contact it shows. A token is saved before the
 * test and loading toasts are closed after it.
 */
package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.OrderDetailActivity;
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

/** 订单详情 of an order in dispute (维权中): the order is shown with the way to customer service. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
    }

    @After
    public void closeLoading() {
        // Two ToastUtils classes from different packages are each dismissed, so neither one's
        // loading toast stays open into the next test.
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    @Test
    public void anOrderInDisputeShowsItselfAndCustomerService() throws Exception {
        // As the order list opens it for an order whose status is 维权中.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra(Global.TICKET_ID, "3206");
        // The "guarding" flag is passed as the string "true", not as a boolean extra.
        intent.putExtra("guarding", "true");
        // setup() takes the activity through create, start and resume, so its views exist when
        // they are looked up.
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        final TextView number = screen.findViewById(R.id.orderNum);
        // Ticket 3206 shows as GD3206; the checks below run only after StandIn.await has returned
        // on that text.
        StandIn.await(() -> "GD3206".contentEquals(number.getText()));

        assertEquals("维权中", ((TextView) screen.findViewById(R.id.orderSignIn)).getText().toString());
        assertEquals("交换机故障返修争议", ((TextView) screen.findViewById(R.id.serviceRequire)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activitty_order_detail_contactLl).getVisibility());
        assertEquals("联系客服", ((TextView) screen.findViewById(R.id.activity_order_detail_kf)).getText().toString());
    }
}
