/*
 * Opens the invoice screen with type INVOICE_TYPE_1 and tax rate INVOICE_TAX_RATE_2 already
 * chosen, for enterprise 7210, with a given approval status. With status "11", saving finishes the
 * screen with RESULT_OK, and the saved record is read back over HTTP with the same token. With
 * status "22", the screen finishes at once and hands the choices back in its result intent.
 * Deselecting the only invoice type keeps the screen open. chip looks in both chip groups for a
 * label.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invoice types and tax rates an enterprise applying to join can issue (stand-in user 7201, application 7210). */
@RunWith(RobolectricTestRunner.class)
public class TicketInforActivityTest {

    /**
     * Stored as the access token in setUp and sent as the header in get, so the read-back uses the
     * same user as the screen.
     */
    private static final String TOKEN = "Bearer lzfp-token-7201";

    @Before
    public void setUp() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, TOKEN);
        // User id 7201 is the rbEngineerInfoId that the read-back query asks for.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "7201");
    }

    /** Opened as the enterprise application's invoicing row opens it. */
    private TicketInforActivity open(String approvalStatus) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketInforActivity.class);
        intent.putExtra("uciInvoiceType", "INVOICE_TYPE_1");
        intent.putExtra("uciInvoiceTaxRate", "INVOICE_TAX_RATE_2");
        intent.putExtra("enterpriseId", "7210");
        intent.putExtra("uciApprovalStatus", approvalStatus);
        TicketInforActivity screen = Robolectric.buildActivity(TicketInforActivity.class, intent).setup().get();
        // Types and rates appear after loading; waiting for one chip from each group means both
        // groups are filled.
        StandIn.await(() -> chip(screen, "增值税专用发票") != null && chip(screen, "13%") != null);
        return screen;
    }

    @Test
    public void aTaxRateAddedIsSavedWithTheApplication() throws Exception {
        TicketInforActivity screen = open("11");
        // Tapping an unchosen rate adds it, so the saved rates become the existing one and the new
        // one, comma-joined in that order.
        Finger.tap(chip(screen, "13%"));
        Finger.tap(screen.findViewById(R.id.preview));
        StandIn.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The detail response's "data" value is read as a string and parsed again into an object.
        JSONObject application = new JSONObject(get("https://portal.example/supplier/ruUnregisteredCompanyInfo/detail?rbEngineerInfoId=7201")
                .getString("data"));
        assertEquals("INVOICE_TYPE_1", application.getString("uciInvoiceType"));
        assertEquals("INVOICE_TAX_RATE_2,INVOICE_TAX_RATE_3", application.getString("uciInvoiceTaxRate"));
    }

    @Test
    public void withNoInvoiceTypeLeftNothingIsSubmitted() throws Exception {
        TicketInforActivity screen = open("11");
        // 增值税普通发票 is the already-chosen type (INVOICE_TYPE_1, per the refused-application test),
        // so tapping it leaves no type chosen.
        Finger.tap(chip(screen, "增值税普通发票"));
        Finger.tap(screen.findViewById(R.id.preview));
        // Runs pending main-looper work so that any posted finish would have run before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRefusedApplicationTakesTheChoiceBackToBeSentWithIt() throws Exception {
        // Status "22" needs no wait: the screen is already finishing right after the tap.
        TicketInforActivity screen = open("22");
        Finger.tap(chip(screen, "增值税专用发票"));
        Finger.tap(screen.findViewById(R.id.preview));
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        // Names and codes are comma-joined in the same order, with the original type first; the
        // rate is handed back unchanged.
        assertEquals("增值税普通发票,增值税专用发票", result.getStringExtra("uciInvoiceTypeName"));
        assertEquals("INVOICE_TYPE_1,INVOICE_TYPE_2", result.getStringExtra("uciInvoiceType"));
        assertEquals("INVOICE_TAX_RATE_2", result.getStringExtra("uciInvoiceTaxRate"));
    }

    /**
     * Searches the type group before the tax group and returns null when neither has the label, so
     * the await in open can poll.
     */
    private static TextView chip(Activity screen, String name) {
        for (int group : new int[]{R.id.fl_ticket_type, R.id.fl_ticket_tax}) {
            ViewGroup chips = screen.findViewById(group);
            for (int i = 0; i < chips.getChildCount(); i++) {
                TextView text = chips.getChildAt(i).findViewById(R.id.item_ticket_txt);
                if (name.contentEquals(text.getText())) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The stand-in's answer to a GET with the user's token, to read what its store holds now. */
    private static JSONObject get(String url) throws Exception {
        // The token goes in a request header named by Global.ACCESS_TOKEN.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty(Global.ACCESS_TOKEN, TOKEN);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the n bytes actually read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The collected bytes are decoded as UTF-8 before parsing.
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            // The input stream is closed by the try-with-resources, and the connection is
            // disconnected in finally even if reading or parsing throws.
            connection.disconnect();
        }
    }
}
