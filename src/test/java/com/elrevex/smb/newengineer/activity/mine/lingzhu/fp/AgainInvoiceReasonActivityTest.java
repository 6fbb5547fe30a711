/*
 * Tests the reason screen used to withdraw an invoice. The open helper builds the activity from an
 * intent that carries the invoice id and a flag. Each test then picks a reason radio button, may
 * type text, and taps commit. An invoice in the applied state is accepted once and finishes with
 * result code 101, and a second attempt on the same id is refused. A finished invoice is refused
 * at once, and the screen stays open.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgainInvoiceReasonActivityTest {

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
    }

    /**
     * Both extras are strings, and every test here passes "cancel" as the flag.
     */
    private AgainInvoiceReasonActivity open(String invoiceId, String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgainInvoiceReasonActivity.class);
        intent.putExtra("invoiceId", invoiceId);
        intent.putExtra("flag", flag);
        return Robolectric.buildActivity(AgainInvoiceReasonActivity.class, intent).setup().get();
    }

    @Test
    public void cancellingAnAppliedInvoiceWithATypedReasonIsAccepted() throws Exception {
        // Invoice 602 is the one that accepts a withdrawal; this test submits reason rb5 together
        // with typed text.
        AgainInvoiceReasonActivity reason = open("602", "cancel");
        ((RadioButton) reason.findViewById(R.id.activity_again_invoice_reason_rb5)).setChecked(true);
        ((EditText) reason.findViewById(R.id.activity_again_invoice_reason_et)).setText("抬头错");
        // Commit must already be enabled once the reason and text are set, so that the tap below
        // reaches the submit handler.
        assertTrue(reason.findViewById(R.id.activity_again_invoice_reason_btn_commit).isEnabled());

        Finger.tap(reason.findViewById(R.id.activity_again_invoice_reason_btn_commit));

        StandIn.await(reason::isFinishing);
        assertEquals("提交成功", LingzhuTestSupport.shownMessage());
        // 101 is the result code the caller receives for a successful withdrawal; it is checked
        // only after the activity is finishing.
        assertEquals(101, shadowOf(reason).getResultCode());
        // Reopening the same id shows that the first submit changed the state on the data side: a
        // second withdrawal, with a different reason, is now refused.
        AgainInvoiceReasonActivity again = open("602", "cancel");
        ((RadioButton) again.findViewById(R.id.activity_again_invoice_reason_rb4)).setChecked(true);
        Finger.tap(again.findViewById(R.id.activity_again_invoice_reason_btn_commit));
        StandIn.await(() -> "该发票不能撤回".equals(LingzhuTestSupport.shownMessage()));
    }

    @Test
    public void aFinishedInvoiceCannotBeCancelled() throws Exception {
        // Invoice 601 is in a finished state, so any reason chosen is refused.
        AgainInvoiceReasonActivity reason = open("601", "cancel");
        ((RadioButton) reason.findViewById(R.id.activity_again_invoice_reason_rb3)).setChecked(true);

        Finger.tap(reason.findViewById(R.id.activity_again_invoice_reason_btn_commit));

        StandIn.await(() -> "该发票不能撤回".equals(LingzhuTestSupport.shownMessage()));
        // A refusal leaves the activity open; it does not finish.
        assertFalse(reason.isFinishing());
    }
}
