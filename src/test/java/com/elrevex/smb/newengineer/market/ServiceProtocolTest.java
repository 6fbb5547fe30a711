/*
 * Opens the protocol screen for ticket M5002 with a ticketId extra. It checks three things: the
 * WebView was asked to load a URL carrying that ticket and the test token, the page served for
 * that URL names the service, and the menu button hands the same ticket on to the send-to-mailbox
 * screen.
 */
package com.elrevex.smb.newengineer.market;

import android.content.Intent;
import android.webkit.WebView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.order.activity.SendToEmailActivity;
import com.elrevex.smb.newengineer.order.activity.ServiceProtocolActivity;
import com.melvezo.Finger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.elrevex.smb.newengineer.market.MarketTestSupport.standIn;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.standInPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service protocol of a signed-up order as a web page, opened with the extras its (unreached) detail screen passes. */
@RunWith(RobolectricTestRunner.class)
public class ServiceProtocolTest {

    @Before
    public void loggedIn() {
        MarketTestSupport.loggedIn();
    }

    @Test
    public void showsTheOrdersProtocolAndSendsItOnToAMailbox() throws Exception {
        standIn("POST", "https://api.example/ticket/signUp", "{\"ticketId\":\"M5002\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceProtocolActivity.class);
        intent.putExtra("ticketId", "M5002");
        ServiceProtocolActivity protocol = Robolectric.buildActivity(ServiceProtocolActivity.class, intent).setup().get();

        // getLastLoadedUrl is the Robolectric shadow's record of what the WebView was asked to
        // load; no page is rendered, so the content is fetched separately for that URL on the next
        // lines.
        String url = shadowOf((WebView) protocol.findViewById(R.id.activity_service_protocol)).getLastLoadedUrl();
        assertTrue(url.contains("ticketId=M5002&token=" + MarketTestSupport.TOKEN));
        assertTrue(standInPage(url).contains("服务名称：交换机故障维修"));

        Finger.tap(protocol.findViewById(R.id.menu_flow));
        // getNextStartedActivity takes the next recorded start intent, which is the one fired by
        // the menu tap.
        Intent opened = shadowOf(protocol).getNextStartedActivity();
        assertEquals(SendToEmailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("M5002", opened.getStringExtra("ticketId"));
    }
}
