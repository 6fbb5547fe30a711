/*
 * Opens ShouQianActivity for ticket 3205 while it is under way, and waits for its step title 完成服务.
 * Tapping status2 starts ServiceResultActivity for a result, with 售前 as the service type. The test
 * submits a photo through MyOrderTestSupport, then hands the photo screen's result code back to
 * the order screen through receiveResult. The order then shows 等待验收 on screen, and the same status
 * is the last entry in the server's status records.
 */
package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.MyOrder.OrderFour.ShouQianActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.ImplementPhotoActivity;
import com.elrevex.smb.newengineer.activity.myorder.ServiceResultActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 售前 order screen: a pre-sales order under way goes straight to 完成服务; its result photos hand it over for acceptance. */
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
        // The status extra is the list's status text, 订单进行中.
        intent.putExtra("status", "订单进行中");
        ShouQianActivity screen = Robolectric.buildActivity(ShouQianActivity.class, intent).setup().get();
        final TextView step = screen.findViewById(R.id.title2);
        // The title2 text marks the order as loaded; orderNumber is read only after it appears.
        StandIn.await(() -> "完成服务".contentEquals(step.getText()));
        assertEquals("GD3205", ((TextView) screen.findViewById(R.id.orderNumber)).getText().toString());

        Finger.tap(screen.findViewById(R.id.status2));
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ServiceResultActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("3205", next.intent.getStringExtra(Global.TICKET_ID));
        assertEquals("售前", next.intent.getStringExtra("serviceType"));

        // 提交实施成果 hands the order over: back on the order it waits for the customer's acceptance.
        ImplementPhotoActivity photos = MyOrderTestSupport.submitPhoto(next.intent);
        // receiveResult delivers the original intent, the photo screen's result code and no data
        // to the order screen.
        shadowOf(screen).receiveResult(next.intent, shadowOf(photos).getResultCode(), null);
        // Advances the main looper's clock by 600 ms, so delayed work queued after the result can
        // run before the status is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        final TextView status = screen.findViewById(R.id.orderStatus);
        StandIn.await(() -> "等待验收".contentEquals(status.getText()));
        // The third container is visible once the order waits for acceptance.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.RelativeContainer3).getVisibility());
        JSONArray records = MyOrderTestSupport.ask("/ticket/v3/myDetail?ticketId=3205").getJSONObject("body")
                .getJSONArray("statusRecordsList");
        // The last entry of statusRecordsList must read 等待验收, showing the hand-over was recorded
        // on the server and not only on screen.
        assertEquals("等待验收", records.getJSONObject(records.length() - 1).getString("status"));
    }
}
