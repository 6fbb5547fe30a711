/*
 * Drives ProductProtocolActivity under Robolectric. Each test opens it either from a hand-built
 * OrdersAllBean (open) or from the order the server returns for myDetail (openFromDetail), fills
 * or taps its fields, and checks the result in the last toast or by reading the order back through
 * standIn. Every test runs after loggedIn has stored user 1's session, so the requests the form
 * sends and the ones the test sends act as the same user. Tests that submit wait until the
 * activity is finishing before they read anything back.
 */
package com.elrevex.smb.newengineer.market;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.AddEquipmentActivity;
import com.elrevex.smb.newengineer.activity.EquipmentListActivity2;
import com.elrevex.smb.newengineer.order.activity.ProductProtocolActivity;
import com.melvezo.Finger;
import com.google.gson.Gson;
import com.melvezo.StandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.elrevex.smb.newengineer.market.MarketTestSupport.shownMessage;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.standIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The protocol an engineer writes for an inspection demand they signed up for. */
@RunWith(RobolectricTestRunner.class)
public class ProductProtocolTest {

    /**
     * Runs before each test, so every form the test opens finds user 1's token and id already
     * stored.
     */
    @Before
    public void loggedIn() {
        MarketTestSupport.loggedIn();
    }

    /**
     * Builds the intent by hand with a bean that holds only the ticket id and service type code,
     * plus status "1". setup() takes the activity through create, start and resume, so its views
     * can be found and filled at once.
     */
    private ProductProtocolActivity open(String ticketId) {
        OrdersAllBean order = new OrdersAllBean();
        order.setTicketId(ticketId);
        order.setServiceTypeCode(10);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderAll", order);
        bundle.putString("status", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductProtocolActivity.class);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(ProductProtocolActivity.class, intent).setup().get();
    }

    /** The form as DemandDetailActivity opens it: with the order the stand-in's detail answers. */
    private static ActivityController<ProductProtocolActivity> openFromDetail(String ticketId) throws Exception {
        // The detail answer keeps the order under "body". getString turns that nested object into
        // JSON text, and Gson then reads the text into the bean that the form expects as
        // "orderAll".
        String body = standIn("GET", "https://api.example/ticket/v3/myDetail?ticketId=" + ticketId, null).getString("body");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductProtocolActivity.class)
                .putExtra("orderAll", new Gson().fromJson(body, OrdersAllBean.class)).putExtra("status", "product");
        // Returns the controller rather than the activity, so a later step can hand the running
        // form a new intent.
        return Robolectric.buildActivity(ProductProtocolActivity.class, intent).setup();
    }

    /** 生成协议 on an older training order (3207): the form opens with the rows of its service type. */
    @Test
    public void anOlderOrdersFormShowsTheRowsOfItsServiceType() throws Exception {
        ProductProtocolActivity protocol = openFromDetail("3207").get();
        assertEquals("培训内容", ((TextView) protocol.findViewById(R.id.activity_product_protocol_tv_service_content)).getText().toString());
    }

    /** 编辑设备 → 添加设备 → 保存 → 设备清单 → back: the device list goes to the open form, which shows it. */
    @Test
    public void theDeviceListGoesBackToTheOpenForm() throws Exception {
        ActivityController<ProductProtocolActivity> form = openFromDetail("3003");
        // Robolectric only records the intent that the tap starts. The test builds
        // AddEquipmentActivity from that recorded intent, and later builds the list screen from
        // the intent the save tap records.
        Finger.tap(form.get().findViewById(R.id.activity_product_protocol_rl_devices));
        AddEquipmentActivity add = Robolectric.buildActivity(AddEquipmentActivity.class,
                shadowOf(form.get()).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.add_equipment_brand_et)).setText("华为");
        ((EditText) add.findViewById(R.id.add_equipment_type_et)).setText("S5735");
        ((EditText) add.findViewById(R.id.add_equipment_amount_et)).setText("2");
        Finger.tap(add.findViewById(R.id.preview));
        EquipmentListActivity2 list = Robolectric.buildActivity(EquipmentListActivity2.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        Finger.tap(list.findViewById(R.id.backTo));

        // The system hands the intent to the open form when its launch mode reuses it; otherwise a new form starts.
        Intent back = shadowOf(list).getNextStartedActivity();
        // Reads the form's launch mode as the manifest declares it, which decides which of the two
        // paths below copies the device's arrival.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0);
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            // Delivers the intent to the form that is already running, as the system does for a
            // single-task activity that is reused.
            form.newIntent(back);
        } else {
            // Replaces the controller, so the assertions below read whichever form received the
            // device list.
            form = Robolectric.buildActivity(ProductProtocolActivity.class, back).setup();
        }
        TextView brand = form.get().findViewById(R.id.equipment_brandTV);
        assertEquals("华为", brand.getText().toString());
        // The first child of the brand value's parent must be the "品牌" label, so the value has to
        // sit in its labelled row and not just anywhere on the form.
        assertEquals("品牌", ((TextView) ((ViewGroup) brand.getParent()).getChildAt(0)).getText().toString());
    }

    @Test
    public void submitWaitsForTheRequiredFieldsAndAnUrgentOrderForItsDate() {
        // The form is built from a hand-built order with status "1", not from the server's detail.
        ProductProtocolActivity protocol = open("M5003");
        View submit = protocol.findViewById(R.id.preview);
        ((TextView) protocol.findViewById(R.id.textServiceTime)).setText("紧急");
        ((EditText) protocol.findViewById(R.id.inputAllMoney)).setText("600");
        ((EditText) protocol.findViewById(R.id.inputServiceRequire)).setText("巡检全部阵列");
        // Three fields are filled but the limit is still empty, so the submit view must stay
        // disabled.
        assertFalse(submit.isEnabled());

        ((TextView) protocol.findViewById(R.id.activity_product_protocol_txt_limit)).setText("3个月");
        // Once the limit is set the tap goes through, and an urgent service time with no date must
        // stop the submission with the toast below.
        Finger.tap(submit);
        assertEquals("请选择实施日期", shownMessage());
    }

    @Test
    public void theSubmittedProtocolIsKeptOnTheOrder() throws Exception {
        // Signs user 1 up for M5003 on the server before the form opens, matching a demand the
        // engineer signed up for.
        standIn("POST", "https://api.example/ticket/signUp", "{\"ticketId\":\"M5003\"}");
        final ProductProtocolActivity protocol = open("M5003");
        ((TextView) protocol.findViewById(R.id.textServiceTime)).setText("2026-12-25");
        ((EditText) protocol.findViewById(R.id.inputAllMoney)).setText("600");
        ((EditText) protocol.findViewById(R.id.inputServiceRequire)).setText("巡检全部阵列");
        ((TextView) protocol.findViewById(R.id.activity_product_protocol_txt_limit)).setText("3个月");

        Finger.tap(protocol.findViewById(R.id.preview));
        // Blocks until the form starts finishing. The toast and the server's copy of the order are
        // checked only after that.
        StandIn.await(() -> protocol.isFinishing());

        assertEquals("提交成功", shownMessage());
        JSONObject order = standIn("GET", "https://api.example/ticket/v3/myDetail?ticketId=M5003", null).getJSONObject("body");
        assertEquals("600", order.getString("revenue"));
        // The plan is stored on the order as a JSON string, so it is parsed a second time to reach
        // its fields.
        JSONObject plan = new JSONObject(order.getString("plan"));
        assertEquals("巡检全部阵列", plan.getString("requirement"));
        assertEquals("3个月", plan.getString("guaranteePoried"));
        // Only the date is compared as a prefix, so any time the form or the server appends after
        // it still passes.
        assertTrue(plan.getString("serviceTime").startsWith("2026-12-25"));
    }

    /** 修改协议 twice on the protocol saved for M5003 (a non-inspection order): the kept supplement gains nothing in front. */
    @Test
    public void reEditingASavedProtocolKeepsItsSupplement() throws Exception {
        // Calls the previous test inside this one, so this test starts from a protocol already
        // submitted and kept on M5003.
        theSubmittedProtocolIsKeptOnTheOrder(); // the protocol as first submitted
        // Each of the two rounds reloads the saved order, opens it with status "reproduct" and
        // submits it unchanged. A second round shows whether anything added in front builds up.
        for (int round = 0; round < 2; round++) {
            String body = standIn("GET", "https://api.example/ticket/v3/myDetail?ticketId=M5003", null).getString("body");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductProtocolActivity.class)
                    .putExtra("orderAll", new Gson().fromJson(body, OrdersAllBean.class)).putExtra("status", "reproduct");
            final ProductProtocolActivity again = Robolectric.buildActivity(ProductProtocolActivity.class, intent).setup().get();
            Finger.tap(again.findViewById(R.id.preview));
            StandIn.await(() -> again.isFinishing());
        }
        JSONObject order = standIn("GET", "https://api.example/ticket/v3/myDetail?ticketId=M5003", null).getJSONObject("body");
        // After both rounds the supplement must still be the empty string it was first saved with.
        assertEquals("", new JSONObject(order.getString("plan")).getString("supplement"));
    }
}
