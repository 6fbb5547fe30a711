package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingDetailActivityTest {

    @Test
    public void showsTheIssuedInvoiceAndItsSteps() throws Exception {
        // Set before the activity is built, so setup runs the screen's start-up with this session
        // already stored.
        BillTestSupport.loggedIn("test-token-1");
        // What a row of MyBilledAdapter passes.
        Intent intent = new Intent().putExtra("billId", "INV5001").putExtra("from", "mybilled");
        BillingDetailActivity detail = Robolectric.buildActivity(BillingDetailActivity.class, intent).setup().get();

        // Waits for the fee before reading anything. The lines are compared whole, label spacing
        // included, so the category line must have two spaces on each side of its colon.
        StandIn.await(() -> BillTestSupport.shownTexts(detail).contains("服务费(元): 300.00"));
        List<String> shown = BillTestSupport.shownTexts(detail);
        assertTrue(shown.contains("服务类别  :  硬件维护"));
        assertTrue(shown.contains("开票时间  :  2026-10-25 16:20"));
    }

    /** Opened as a row of the user's invoices (MyBilledAdapter) opens it. */
    private static BillingDetailActivity open(String billId) {
        Intent intent = new Intent().putExtra("billId", billId).putExtra("from", "mybilled");
        return Robolectric.buildActivity(BillingDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theOrdersEntryOfAnInvoiceNotLoadedOpensNothing() {
        // An expired session: the stand-in refuses the detail, so the invoice's orders are not known.
        BillTestSupport.loggedIn("expired-token");
        // Loading fails for this session, so the detail holds no orders when the entry is tapped.
        BillingDetailActivity detail = open("INV5001");
        BillTestSupport.shownTexts(detail);
        Finger.tap(detail.findViewById(R.id.activity_billing_detail_intel_Ll));

        // getNextStartedActivity returns null when the tap started nothing, which is what an
        // invoice with no known orders must do.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anInvoiceAppliedForIsRecalledWhileBeingIssued() throws Exception {
        // User 2502 of the stand-in applied for INV2511 (billPerson 2), now 开票中.
        BillTestSupport.loggedIn("bill-token-26");
        BillingDetailActivity detail = open("INV2511");
        // Waits until the loaded invoice offers 撤回申请 before tapping it.
        StandIn.await(() -> BillTestSupport.shownTexts(detail).contains("撤回申请"));

        Finger.tap(detail.findViewById(R.id.activity_billing_detail_recallv));
        // The recall screen is started for a result, so its intent comes from the for-result
        // queue. That intent is reused to build RecallReasonActivity with whatever extras the
        // detail put in it.
        ShadowActivity.IntentForResult recall = shadowOf(detail).getNextStartedActivityForResult();
        RecallReasonActivity reason = Robolectric.buildActivity(RecallReasonActivity.class, recall.intent).setup().get();
        // A reason must be chosen before commit; rb1 is the 发票抬头错误 option, as
        // RecallReasonActivityTest checks.
        Finger.tap(reason.findViewById(R.id.activity_again_invoice_reason_rb1));
        Finger.tap(reason.findViewById(R.id.activity_again_invoice_reason_btn_commit));
        StandIn.await(reason::isFinishing);

        // Robolectric does not pass results between activities by itself. The reason screen's
        // result code is handed to the detail with the same intent, which matches it to the
        // pending request.
        shadowOf(detail).receiveResult(recall.intent, shadowOf(reason).getResultCode(), null);
        StandIn.await(() -> BillTestSupport.shownTexts(detail).contains("已撤销"));
        // Once the invoice is revoked, the recall entry must be gone.
        assertFalse(BillTestSupport.shownTexts(detail).contains("撤回申请"));
    }

    @Test
    public void anIssuedInvoiceWaitingToBeSentOffersItsExpress() throws Exception {
        // User 2502's customer invoice INV2512 (No.00025012), issued and 待寄送.
        BillTestSupport.loggedIn("bill-token-26");
        BillingDetailActivity detail = open("INV2512");
        // 待寄送 shows once the issued invoice's steps have loaded.
        StandIn.await(() -> BillTestSupport.shownTexts(detail).contains("待寄送"));

        RecyclerView steps = detail.findViewById(R.id.activity_billing_detail_recycler);
        // The send link sits in the first step row on screen.
        View send = steps.getChildAt(0).findViewById(R.id.item_billing_detail_main_sendk_Tv);
        assertEquals(View.VISIBLE, send.getVisibility());
        Finger.tap(send);
        Intent express = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(InputExpressActivity.class.getName(), express.getComponent().getClassName());
        // The express screen gets the invoice's number, No.00025012, not the id INV2512 the detail
        // was opened with.
        assertEquals("No.00025012", express.getStringExtra("billId"));
    }

    @Test
    public void afterChoosingOfflineDeliveryTheInvoiceLinkStaysOnTheCustomersApplication() throws Exception {
        // User 2502's customer invoice INV2514, issued and 请寄送发票 after 客户已提交.
        BillTestSupport.loggedIn("bill-token-26");
        BillingDetailActivity detail = open("INV2514");
        StandIn.await(() -> BillTestSupport.shownTexts(detail).contains("请寄送发票"));
        RecyclerView steps = detail.findViewById(R.id.activity_billing_detail_recycler);

        // sendx chooses offline delivery and asks for confirmation; the positive button accepts
        // it.
        Finger.tap(steps.getChildAt(0).findViewById(R.id.item_billing_detail_main_sendx_Tv));
        Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // Both 快递中 and a count of three rows are awaited, so the loop below reads the reloaded
        // rows and not the old ones.
        StandIn.await(() -> BillTestSupport.shownTexts(detail).contains("快递中") && steps.getChildCount() == 3);
        for (int i = 0; i < steps.getChildCount(); i++) {
            View row = steps.getChildAt(i);
            String status = ((TextView) row.findViewById(R.id.item_billing_detail_main_statusTv)).getText().toString();
            // The invoice link is visible only on the 客户已提交 step and gone on every other row. The
            // status text is the failure message, so it names the row that broke.
            assertEquals(status, status.equals("客户已提交") ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.item_billing_detail_main_checkbillTv).getVisibility());
        }
    }
}
