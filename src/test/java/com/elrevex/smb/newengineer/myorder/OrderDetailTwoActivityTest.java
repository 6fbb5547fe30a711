package com.elrevex.smb.newengineer.myorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.elrevex.smb.newengineer.MyOrder.OrderTwo.OrderDetailTwoActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.MakeOffersActivity;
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
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 需求报名中: the detail of an order I signed up for shows the stand-in's order and leads to the offer form. */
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
        screen.findViewById(R.id.activity_order_detail_two_price_btn).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MakeOffersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3001", next.getStringExtra(Global.TICKET_ID));
    }
}
