package com.elrevex.smb.newengineer.market;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.order.activity.ProductProtocolActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.elrevex.smb.newengineer.market.MarketTestSupport.shownMessage;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.standIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The protocol an engineer writes for an inspection demand they signed up for. */
@RunWith(RobolectricTestRunner.class)
public class ProductProtocolTest {

    @Before
    public void loggedIn() {
        MarketTestSupport.loggedIn();
    }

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

    @Test
    public void anEmptyFieldGetsItsOwnMessage() {
        ProductProtocolActivity protocol = open("M5003");

        Finger.tap(protocol.findViewById(R.id.preview));
        assertEquals("请选择实施日期", shownMessage());

        ((TextView) protocol.findViewById(R.id.textServiceTime)).setText("2026-12-25");
        Finger.tap(protocol.findViewById(R.id.preview));
        assertEquals("请输入预算", shownMessage());

        ((EditText) protocol.findViewById(R.id.inputAllMoney)).setText("600");
        Finger.tap(protocol.findViewById(R.id.preview));
        assertEquals("请输入服务要求", shownMessage());
    }

    @Test
    public void theSubmittedProtocolIsKeptOnTheOrder() throws Exception {
        standIn("POST", "https://api.example/ticket/signUp", "{\"ticketId\":\"M5003\"}");
        final ProductProtocolActivity protocol = open("M5003");
        ((TextView) protocol.findViewById(R.id.textServiceTime)).setText("2026-12-25");
        ((EditText) protocol.findViewById(R.id.inputAllMoney)).setText("600");
        ((EditText) protocol.findViewById(R.id.inputServiceRequire)).setText("巡检全部阵列");
        ((TextView) protocol.findViewById(R.id.activity_product_protocol_txt_limit)).setText("3个月");

        Finger.tap(protocol.findViewById(R.id.preview));
        StandIn.await(() -> protocol.isFinishing());

        assertEquals("提交成功", shownMessage());
        JSONObject order = standIn("GET", "https://api.example/ticket/v3/myDetail?ticketId=M5003", null).getJSONObject("body");
        assertEquals("600", order.getString("revenue"));
        JSONObject plan = new JSONObject(order.getString("plan"));
        assertEquals("巡检全部阵列", plan.getString("requirement"));
        assertEquals("3个月", plan.getString("guaranteePoried"));
        assertTrue(plan.getString("serviceTime").startsWith("2026-12-25"));
    }
}
