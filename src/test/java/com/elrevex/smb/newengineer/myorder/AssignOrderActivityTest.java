/*
 * Logs in with role 1001 and opens the assignment screen for order 3203, which is under way. Once
 * the loaded order reads as assigned, it checks the order number label. It also checks that the
 * assign row starts the engineer list screen with the ticket id, and that the detail row's intent
 * opens a detail screen showing the same number and status.
 */
package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;
import android.widget.TextView;

import com.elrevex.smb.newengineer.MyOrder.OrderFour.OrderFourDetailActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.AssignFinishActivity;
import com.elrevex.smb.newengineer.activity.myorder.AssignOrderActivity;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 分派订单 of a team's manager (role 1001): an order already sent to engineers shows who has it, and its detail. */
@RunWith(RobolectricTestRunner.class)
public class AssignOrderActivityTest {

    @Before
    public void managerLoggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, "1001");
    }

    @After
    public void closeLoading() {
        // Null is the role that the plain-engineer tests in this package open their orders with.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, null);
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    @Test
    public void anAssignedOrderLeadsToItsEngineersAndItsDetail() throws Exception {
        // As MyOrderFragmentNew opens it for a manager.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssignOrderActivity.class);
        intent.putExtra(Global.TICKET_ID, "3203");
        intent.putExtra("status", "实施中");
        AssignOrderActivity screen = Robolectric.buildActivity(AssignOrderActivity.class, intent).setup().get();
        final TextView assigned = screen.findViewById(R.id.activity_assign_order_assign);
        // The label reads 已分派 only after the order's data has arrived, so this wait also keeps the
        // number check from running before loading.
        StandIn.await(() -> "已分派".contentEquals(assigned.getText()));
        // The number shown is the ticket id with a GD prefix: 3203 becomes "GD3203".
        assertEquals("订单号: GD3203", ((TextView) screen.findViewById(R.id.activity_assign_order_tv_orderno)).getText().toString());

        Finger.tap(screen.findViewById(R.id.activity_assign_order_rl_assign));
        Intent engineers = shadowOf(screen).getNextStartedActivity();
        assertEquals(AssignFinishActivity.class.getName(), engineers.getComponent().getClassName());
        assertEquals("3203", engineers.getStringExtra("ticketId"));

        Finger.tap(screen.findViewById(R.id.activity_assign_order_rl_detail));
        Intent detailIntent = shadowOf(screen).getNextStartedActivity();
        // The detail screen is built from the intent the detail row started, and its labels are
        // checked straight after setup, with no wait.
        OrderFourDetailActivity detail = Robolectric.buildActivity(OrderFourDetailActivity.class, detailIntent).setup().get();
        assertEquals("GD3203", ((TextView) detail.findViewById(R.id.orderNum)).getText().toString());
        assertEquals("实施中", ((TextView) detail.findViewById(R.id.orderSignIn)).getText().toString());
    }
}
