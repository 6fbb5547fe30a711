/*
 * Revokes invoice INV5003 through RecallReasonActivity, opened with billId and type "repeal", then
 * reopens the invoice's detail to find its revoked step. The reason button's label is checked
 * before it is chosen, so a change to that option fails here first.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.Intent;
import android.widget.RadioButton;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecallReasonActivityTest {

    @Test
    public void revokingWithAReasonAddsTheStepToTheInvoice() throws Exception {
        BillTestSupport.loggedIn("test-token-1");
        // What BillingDetailActivity's "撤回" passes.
        Intent intent = new Intent().putExtra("billId", "INV5003").putExtra("type", "repeal");
        RecallReasonActivity reason = Robolectric.buildActivity(RecallReasonActivity.class, intent).setup().get();
        RadioButton wrongTitle = (RadioButton) reason.findViewById(R.id.activity_again_invoice_reason_rb1);
        assertEquals("发票抬头错误", wrongTitle.getText().toString());

        Finger.tap(wrongTitle);
        Finger.tap(reason.findViewById(R.id.activity_again_invoice_reason_btn_commit));
        StandIn.await(reason::isFinishing);
        // The screen finishes with result code 10, which BillingDetailActivityTest hands back to
        // the detail unchanged.
        assertEquals(10, shadowOf(reason).getResultCode());

        Intent detailIntent = new Intent().putExtra("billId", "INV5003").putExtra("from", "mybilled");
        BillingDetailActivity detail = Robolectric.buildActivity(BillingDetailActivity.class, detailIntent).setup().get();
        StandIn.await(() -> BillTestSupport.shownTexts(detail).contains("已撤销"));
    }
}
