package com.elrevex.smb.newengineer.myorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.elrevex.smb.newengineer.MyOrder.OrderTwo.OrderDetailTwoActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.MakeOffersActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The detail of an order I signed up for or won: it shows the stand-in's order and leads to the offer form,
 *  withdraws the sign-up and answers the customer's agreement. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTwoActivityTest {

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
    }

    @After
    public void closeLoading() {
        // The loading dialog is static: close it while this test's window still exists.
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    @Test
    public void theOrderIsShownAndItsOfferButtonOpensTheOfferForm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailTwoActivity.class);
        intent.putExtra(Global.TICKET_ID, "3001");
        final OrderDetailTwoActivity screen = Robolectric.buildActivity(OrderDetailTwoActivity.class, intent).setup().get();
        final TextView number = screen.findViewById(R.id.orderNum);
        StandIn.await(() -> "GD3001".contentEquals(number.getText()));
        assertEquals("报名中", ((TextView) screen.findViewById(R.id.orderSignIn)).getText().toString());

        // No offer yet: the server is asked whether the customer's app shows offers, then a notice
        // is confirmed.
        Finger.tap(screen.findViewById(R.id.activity_order_detail_two_price_btn));
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        Finger.tap(notice.getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MakeOffersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3001", next.getStringExtra(Global.TICKET_ID));
    }

    /** The detail as the order lists open it, once it shows the order's status. */
    private static OrderDetailTwoActivity open(String ticketId, final String status) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailTwoActivity.class);
        intent.putExtra(Global.TICKET_ID, ticketId);
        OrderDetailTwoActivity screen = Robolectric.buildActivity(OrderDetailTwoActivity.class, intent).setup().get();
        final TextView shown = screen.findViewById(R.id.orderSignIn);
        StandIn.await(() -> status.contentEquals(shown.getText()));
        return screen;
    }

    @Test
    public void cancellingOnTheDetailWithdrawsTheSignUp() throws Exception {
        final OrderDetailTwoActivity screen = open("3211", "报名中");

        Finger.tap(screen.findViewById(R.id.activity_order_detail_two_delete_btn));
        StandIn.await(screen::isFinishing);

        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消", MyOrderTestSupport.ask("/ticket/v3/myDetail?ticketId=3211").getJSONObject("body").getString("ticketStatus"));
    }

    /** 工程师确认协议中: 确认 agrees to the customer's agreement and the order waits for the customer's fee; an answer
     *  sent once the order has left that status (a second detail still showing 拒绝) is refused and moves nothing. */
    @Test
    public void confirmingTheCustomersAgreementWaitsForTheFee() throws Exception {
        OrderDetailTwoActivity earlier = open("3210", "工程师确认协议中");
        OrderDetailTwoActivity screen = open("3210", "工程师确认协议中");
        TextView confirm = screen.findViewById(R.id.signUp);
        assertEquals("确认", confirm.getText().toString());

        Finger.tap(confirm);
        Finger.tap(DialogUtils.getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        final TextView status = screen.findViewById(R.id.orderSignIn);
        StandIn.await(() -> "等待托管服务费".contentEquals(status.getText()));

        Finger.tap(earlier.findViewById(R.id.signCancel));
        Finger.tap(DialogUtils.getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(() -> "该订单不能确认".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("等待托管服务费", MyOrderTestSupport.ask("/ticket/v3/myDetail?ticketId=3210").getJSONObject("body")
                .getString("ticketStatus"));
    }
}
