/*
 * Tests the applicant's invoice detail, InvoiceDetailActivity, for the logged-in user; it is
 * opened from an intent with invoiceId and fromWhere "list". Invoices 2150 to 2152 are in
 * different states. A delivered invoice is accepted and then shows as finished. An invoice being
 * issued is urged, and a reopened detail shows the reminder. An invoice of several orders opens
 * InvoicerActivity, which lists each order. An unknown id shows an error message, and its withdraw
 * button must not start another screen.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceDetailActivityTest {

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
    }

    /** Opened as the invoice list's row opens it. */
    private InvoiceDetailActivity open(String invoiceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class);
        intent.putExtra("invoiceId", invoiceId);
        intent.putExtra("fromWhere", "list");
        return Robolectric.buildActivity(InvoiceDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aDeliveredInvoiceIsAcceptedAndThenShowsAsFinished() throws Exception {
        // 2151 is in delivery, which is the state that offers acceptance.
        InvoiceDetailActivity detail = open("2151");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("快递中"));
        // 520 must appear as a whole shown text of the loaded detail.
        assertTrue(LingzhuTestSupport.shownTexts(detail).contains("520"));
        assertTrue(LingzhuTestSupport.shownTexts(detail).contains("验收发票"));

        // The right button here is 验收发票, and the positive button of its AlertDialog sends the
        // acceptance.
        Finger.tap(detail.findViewById(R.id.btn_white_text_right));
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // idleMainLooper runs the work queued by the dialog tap before the wait begins.
        ShadowLooper.idleMainLooper();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("已完结"));
        assertEquals("验收成功", LingzhuTestSupport.shownMessage());
        // The bottom bar is hidden once the invoice is finished.
        assertEquals(View.GONE, detail.findViewById(R.id.activity_invoice_detail_ll_bot).getVisibility());
    }

    @Test
    public void anInvoiceBeingMadeIsUrgedAndShowsTheReminder() throws Exception {
        InvoiceDetailActivity detail = open("2150");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("开票中"));
        assertTrue("it can still be withdrawn", LingzhuTestSupport.shownTexts(detail).contains("撤回发票"));
        // The urge control is in the detail view itself, so it is tapped directly by id.
        Finger.tap(detail.findViewById(R.id.item_invoice_detail_tv_hurry));
        // The message is matched as a whole, including the colon and the tilde.
        StandIn.await(() -> "催票成功: 催票消息已发给对方~".equals(LingzhuTestSupport.shownMessage()));

        // A new instance reloads the invoice, and the reminder is matched as a substring of a
        // longer shown text.
        InvoiceDetailActivity again = open("2150");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(again).stream().anyMatch(t -> t.contains("催票，请耐心等待")));
    }

    @Test
    public void theOrderDetailsOfAnInvoiceOfSeveralOrdersListThemAll() throws Exception {
        InvoiceDetailActivity detail = open("2152");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("开票中"));
        // Tapping the info section, not a button, opens the order list.
        Finger.tap(detail.findViewById(R.id.activity_invoice_detail_sv_info));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(InvoicerActivity.class.getName(), next.getComponent().getClassName());
        // applyType is passed as the string "3" for this multi-order invoice.
        assertEquals("3", next.getStringExtra("applyType"));
        // The list is built from the very intent the detail started, so its extras reach
        // InvoicerActivity unchanged.
        InvoicerActivity orders = Robolectric.buildActivity(InvoicerActivity.class, next).setup().get();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(orders).contains("空调滤网清洗"));
        assertTrue(LingzhuTestSupport.shownTexts(orders).contains("UPS更换电池"));
    }

    @Test
    public void anInvoiceThatDidNotLoadCannotBeWithdrawn() throws Exception {
        // The stand-in holds no invoice of this id, so the detail answers fail.
        InvoiceDetailActivity detail = open("2199");
        // Waiting on the message makes sure the failed load has been handled before the button is
        // tried.
        StandIn.await(() -> "发票不存在".equals(LingzhuTestSupport.shownMessage()));
        // The withdraw button is still shown, but tapping it must start nothing.
        assertTrue(LingzhuTestSupport.shownTexts(detail).contains("撤回发票"));
        Finger.tap(detail.findViewById(R.id.btn_white_text_left));
        // getNextStartedActivity returns null when the tap started no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
