/*
 * Follows a won training order from its detail screen into the agreement form and back, checking
 * each screen and the ticket that MyOrderTestSupport.ask returns. The detail starts the form for a
 * result. An empty training-content field must show a message and leave the status at 工程师生成协议中. A
 * full form must save the plan, move the order to 客户确认协议中 and finish. Handing the result back then
 * makes the detail show the new status.
 */
package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.MyOrder.OrderThree.CreateOrderNewActivity;
import com.elrevex.smb.newengineer.MyOrder.OrderTwo.OrderDetailTwoActivity;
import com.elrevex.smb.newengineer.R;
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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 生成服务协议: from the won training order's detail the engineer completes the plan; an empty field stops it. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderNewActivityTest {

    /**
     * The detail is opened with this ticket and the server is queried with it too, so both always
     * refer to one order.
     */
    private static final String TICKET = "3207";

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
    }

    @After
    public void closeLoading() {
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    /**
     * Fetches the ticket's current state on every call; its body holds the order, including plan
     * as a string.
     */
    private static JSONObject order() throws Exception {
        return MyOrderTestSupport.ask("/ticket/v3/myDetail?ticketId=" + TICKET).getJSONObject("body");
    }

    @Test
    public void theTrainingPlanIsSavedOnceEveryFieldIsFilled() throws Exception {
        // The won order's detail, as the order lists open it, shows its training content; 生成协议 opens the form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailTwoActivity.class);
        intent.putExtra(Global.TICKET_ID, TICKET);
        OrderDetailTwoActivity detail = Robolectric.buildActivity(OrderDetailTwoActivity.class, intent).setup().get();
        final TextView status = detail.findViewById(R.id.orderSignIn);
        // The status text is filled in after the detail loads, so the test waits for it before
        // tapping.
        StandIn.await(() -> "工程师生成协议中".contentEquals(status.getText()));
        assertEquals("收银系统收款与交班操作", ((TextView) detail.findViewById(R.id.equipmentAll)).getText().toString());
        Finger.tap(detail.findViewById(R.id.signUp));
        // The form is started for a result, and its intent is kept so the same request can be
        // answered at the end.
        ShadowActivity.IntentForResult form = shadowOf(detail).getNextStartedActivityForResult();
        CreateOrderNewActivity screen = Robolectric.buildActivity(CreateOrderNewActivity.class, form.intent).setup().get();
        assertEquals("2026-12-28", ((TextView) screen.findViewById(R.id.inputServiceTime)).getText().toString());
        assertEquals("张江路4号", ((EditText) screen.findViewById(R.id.inputStreet)).getText().toString());
        ((TextView) screen.findViewById(R.id.activity_create_order_new_limit)).setText("1年");

        ((EditText) screen.findViewById(R.id.inputYourScope)).setText("");
        Finger.tap(screen.findViewById(R.id.submitData));
        // This is the first submit, with the training content cleared: it only shows a message,
        // and the server status stays as it was.
        assertEquals("培训内容不能为空", MyOrderTestSupport.shownMessage());
        assertEquals("工程师生成协议中", order().getString("ticketStatus"));

        ((EditText) screen.findViewById(R.id.inputYourScope)).setText("收银系统日常操作与交班对账");
        ((EditText) screen.findViewById(R.id.inputServiceRequire)).setText("门店全部收银员参加");
        // This is the second submit, with every field set; the test waits for the form to finish
        // before reading the server.
        Finger.tap(screen.findViewById(R.id.submitData));
        StandIn.await(screen::isFinishing);

        JSONObject saved = order();
        assertEquals("客户确认协议中", saved.getString("ticketStatus"));
        // plan is stored as a string that holds JSON, so it is parsed before its keys are read;
        // guaranteePoried is the key name exactly as the server gives it.
        JSONObject plan = new JSONObject(saved.getString("plan"));
        assertEquals("收银系统日常操作与交班对账", plan.getString("supplement"));
        assertEquals("1年", plan.getString("guaranteePoried"));
        assertFalse(screen.findViewById(R.id.submitData).isEnabled());
        assertTrue(saved.getString("revenue").startsWith("500"));

        // Back on the detail, which reloads.
        shadowOf(detail).receiveResult(form.intent, shadowOf(screen).getResultCode(), null);
        // Idling the main looper for 400 ms lets delayed main-thread work after the result run
        // before the status is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        StandIn.await(() -> "客户确认协议中".contentEquals(status.getText()));
    }
}
