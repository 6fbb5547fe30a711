package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;
import android.widget.TextView;

import com.elrevex.smb.newengineer.MyOrder.OrderFour.ShouQianActivity;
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
import static org.robolectric.Shadows.shadowOf;

/** 售前 order screen: a pre-sales order under way goes straight to 完成服务 and its result photos. */
@RunWith(RobolectricTestRunner.class)
public class ShouQianActivityTest {

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
    }

    @After
    public void closeLoading() {
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    @Test
    public void aPreSalesOrderUnderWayIsFinishedWithItsResult() throws Exception {
        // As MyOrderFragmentNew opens it for an order of the 售前 kind.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShouQianActivity.class);
        intent.putExtra(Global.TICKET_ID, "3205");
        intent.putExtra("status", "订单进行中");
        ShouQianActivity screen = Robolectric.buildActivity(ShouQianActivity.class, intent).setup().get();
        final TextView step = screen.findViewById(R.id.title2);
        StandIn.await(() -> "完成服务".contentEquals(step.getText()));
        assertEquals("GD3205", ((TextView) screen.findViewById(R.id.orderNumber)).getText().toString());

        Finger.tap(screen.findViewById(R.id.status2));
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ServiceResultActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("3205", next.intent.getStringExtra(Global.TICKET_ID));
        assertEquals("售前", next.intent.getStringExtra("serviceType"));
    }
}
