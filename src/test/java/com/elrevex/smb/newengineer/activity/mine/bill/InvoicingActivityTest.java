/*
 * Fills InvoicingActivity, the invoice application form, opened with the price, from and ticketId
 * extras that the order list's commit passes for order T9004. The first test types the title, tax
 * number, bank and mailing fields and confirms in the dialog. It then follows the started
 * BillingDetailActivity and checks the new invoice's amount. The other two check that reset
 * empties the bank and company phone fields, and that a missing required field stops at a prompt
 * dialog.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoicingActivityTest {

    /**
     * Built in setUp with session test-token-2, fresh for each test.
     */
    private InvoicingActivity form;

    @Before
    public void setUp() {
        // User 2 of the stand-in, whose one waiting order is T9004 (90.00); not bill-token-2, which is the session a
        // log-in as user 2 answers, so that ReceiversTest's log-out ends.
        BillTestSupport.loggedIn("test-token-2");
        // What InvoiceListActivity's commit passes.
        Intent intent = new Intent()
                .putExtra("price", "90.00")
                .putExtra("from", "enginner")
                .putExtra("ticketId", "T9004");
        form = Robolectric.buildActivity(InvoicingActivity.class, intent).setup().get();
    }

    /**
     * Sets the text of the EditText with this id; the view must be an EditText.
     */
    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void aFilledFormIssuesTheInvoiceAndOpensItsDetail() throws Exception {
        type(R.id.activity_invoice_et_name, "北方自动化有限公司");
        type(R.id.activity_invoice_et_sh, "91110000000000002Y");
        type(R.id.activity_invoice_et_address_b, "示例银行");
        type(R.id.activity_invoice_et_bank_account_b, "6222000000000002");
        type(R.id.activity_invoice_et_bussiness_placephone_b, "010-87654321");
        type(R.id.activity_invoice_et_send_address, "广州市天河区示例路3号");
        type(R.id.activity_invoice_et_send_person, "李经理");
        type(R.id.activity_invoice_et_send_phone_number, "13800000002");
        // Submits the form; with every field filled, it opens a confirmation dialog that repeats
        // them.
        Finger.tap(form.findViewById(R.id.activity_invoie_tv_notify));

        // getLatestAlertDialog returns the latest android.app.AlertDialog, the kind this form
        // shows. Its texts are read from the dialog window's decor view.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(BillTestSupport.shownTexts(confirm.getWindow().getDecorView()).contains("北方自动化有限公司"));
        // The sure view in the dialog sends the application.
        Finger.tap(confirm.findViewById(R.id.dialog_sure_invoice_tv_sure));

        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it and
        // getNextStartedActivity still returns it.
        StandIn.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(BillingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mybilled", next.getStringExtra("from"));
        // The new invoice's id is not known ahead of time, so only its presence is checked.
        assertNotNull(next.getStringExtra("billId"));

        // The new invoice is in the stand-in's store with the order's amount.
        BillingDetailActivity detail = Robolectric.buildActivity(BillingDetailActivity.class, next).setup().get();
        // 90.00 is the price passed in the intent, which is the amount of order T9004.
        StandIn.await(() -> BillTestSupport.shownTexts(detail).contains("服务费(元): 90.00"));
        assertTrue(BillTestSupport.shownTexts(detail).contains("服务类别  :  巡检"));
    }

    @Test
    public void resetEmptiesTheBankAndTheCompanyPhoneToo() {
        type(R.id.activity_invoice_et_address_b, "示例银行");
        type(R.id.activity_invoice_et_bussiness_placephone_b, "010-87654321");
        // Reset must empty these two fields as well.
        Finger.tap(form.findViewById(R.id.activity_invoice_tv_reset));

        assertEquals("", ((EditText) form.findViewById(R.id.activity_invoice_et_address_b)).getText().toString());
        assertEquals("", ((EditText) form.findViewById(R.id.activity_invoice_et_bussiness_placephone_b)).getText().toString());
    }

    @Test
    public void anEmptyRequiredFieldShowsTheCodesPromptAndSendsNothing() {
        type(R.id.activity_invoice_et_name, "北方自动化有限公司");
        // Only the name is filled, so submitting finds required fields empty and shows a prompt
        // dialog instead of the confirmation.
        Finger.tap(form.findViewById(R.id.activity_invoie_tv_notify));

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        List<String> shown = BillTestSupport.shownTexts(prompt.getWindow().getDecorView());
        assertTrue(shown.contains("带*号信息为必须填,请将*号信息全部填写完毕"));
        // No activity started, so the form did not move on to a detail.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
