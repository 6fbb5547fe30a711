/*
 * Drives the address picker from the invoicing form: InvoicingActivity's address icon starts
 * AddressesActivity for a result. Tapping the first row of the book ends it with result code 1.
 * That result is then delivered to the form, whose three mailing fields must hold the picked
 * consignee's name, address and phone.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The consignee address book the invoicing form opens to fill its mailing part. */
@RunWith(RobolectricTestRunner.class)
public class AddressesActivityTest {

    /**
     * Reads the current text of one of the form's EditText fields.
     */
    private static String text(InvoicingActivity form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString();
    }

    @Test
    public void thePickedAddressFillsTheInvoicesMailingFields() throws Exception {
        // User 1 of the stand-in keeps one consignee, 张工 (data/bill.json CO1).
        BillTestSupport.loggedIn("test-token-1");
        // These are the extras the form is built with: a price, a "from" marker and the order id.
        Intent order = new Intent().putExtra("price", "80.00").putExtra("from", "enginner").putExtra("ticketId", "T9002");
        InvoicingActivity form = Robolectric.buildActivity(InvoicingActivity.class, order).setup().get();
        Finger.tap(form.findViewById(R.id.activity_invoice_iv_address));
        ShadowActivity.IntentForResult opened = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AddressesActivity.class.getName(), opened.intent.getComponent().getClassName());

        AddressesActivity book = Robolectric.buildActivity(AddressesActivity.class, opened.intent).setup().get();
        // The book's rows load after setup, so the test waits for the consignee's name before
        // clicking.
        StandIn.await(() -> BillTestSupport.shownTexts(book).contains("张工"));
        ListView list = (ListView) book.findViewById(R.id.activity_card_organizer_listview);
        // Clicks the row at position 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(1, shadowOf(book).getResultCode());

        // Routes the book's result to the form together with the request intent it answers.
        shadowOf(form).receiveResult(opened.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("张工", text(form, R.id.activity_invoice_et_send_person));
        assertEquals("北京市海淀区示例路1号", text(form, R.id.activity_invoice_et_send_address));
        assertEquals("13800000001", text(form, R.id.activity_invoice_et_send_phone_number));
    }
}
