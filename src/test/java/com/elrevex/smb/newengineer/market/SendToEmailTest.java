/*
 * Drives the send-to-mailbox screen for ticket M5002 along two paths. With a mailbox already saved
 * under Global.EMAIL, the send button leads straight to a confirm dialog. With an empty saved
 * mailbox, the address typed into the input field is checked first. Each sending test answers the
 * sign-up POST with the same ticket, confirms the latest dialog, waits for the screen to finish
 * and then reads the message shown.
 */
package com.elrevex.smb.newengineer.market;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.InputEditText;
import com.elrevex.smb.newengineer.order.activity.SendToEmailActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.elrevex.smb.newengineer.market.MarketTestSupport.shownMessage;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.standIn;
import static org.junit.Assert.assertEquals;

/** Sending a signed-up order's protocol to a mailbox, opened from the protocol screen as it opens it. */
@RunWith(RobolectricTestRunner.class)
public class SendToEmailTest {

    @Before
    public void loggedIn() {
        MarketTestSupport.loggedIn();
    }

    /**
     * Builds the screen the way the protocol screen starts it, with only the ticketId extra;
     * setup() runs create, start and resume, so its views exist before any tap.
     */
    private SendToEmailActivity open(String ticketId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendToEmailActivity.class);
        intent.putExtra("ticketId", ticketId);
        return Robolectric.buildActivity(SendToEmailActivity.class, intent).setup().get();
    }

    @Test
    public void sendsToTheBoundMailboxAfterConfirming() throws Exception {
        standIn("POST", "https://api.example/ticket/signUp", "{\"ticketId\":\"M5002\"}");
        // A non-empty saved mailbox takes the path without the input field; the other two tests
        // save an empty one.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.EMAIL, "zhang@example.com");
        final SendToEmailActivity send = open("M5002");

        Finger.tap(send.findViewById(R.id.send_to_email_buttom));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        Finger.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The shown message is read only once the screen is finishing, so the check does not run
        // ahead of the send.
        StandIn.await(() -> send.isFinishing());

        assertEquals("发送成功", shownMessage());
    }

    @Test
    public void aMalformedAddressIsRefusedBeforeSending() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.EMAIL, "");
        SendToEmailActivity send = open("M5002");

        ((InputEditText) send.findViewById(R.id.inputYouEmail)).mEditText.setText("zhang.example.com");
        // "zhang.example.com" has no @, so this tap has to end at the format message without a
        // dialog, and the test sets up no answer for the sign-up POST.
        Finger.tap(send.findViewById(R.id.no_default_email));

        assertEquals("您输入的 Email 格式错误", shownMessage());
    }

    @Test
    public void anAddressWithADotBeforeTheAtIsSent() throws Exception {
        standIn("POST", "https://api.example/ticket/signUp", "{\"ticketId\":\"M5002\"}");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.EMAIL, "");
        final SendToEmailActivity send = open("M5002");

        ((InputEditText) send.findViewById(R.id.inputYouEmail)).mEditText.setText("zhang.san@example.com");
        Finger.tap(send.findViewById(R.id.no_default_email));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        Finger.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(() -> send.isFinishing());

        assertEquals("发送成功", shownMessage());
    }
}
