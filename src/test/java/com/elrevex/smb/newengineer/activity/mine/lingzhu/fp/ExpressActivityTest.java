/*
 * Sends an invoice back by express from ExpressActivity, as the user whose token is stored before
 * launch. The activity is built from an intent with invoiceNo and billPerson extras. The courier
 * checkbox opens a popup list of companies; the first company is picked and a tracking number is
 * typed. Commit must then finish the activity with result code 103 and a success message.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpressActivityTest {

    @Test
    public void anAskedForInvoiceIsSentBackByExpress() throws Exception {
        // The lingzhu area's own lord (user 2190), whose invoice 2153 the issuer asked back.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lingzhu-token-2190");
        // As the send button of the invoice's detail opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpressActivity.class)
                .putExtra("invoiceNo", "2153").putExtra("billPerson", "2");
        // There is no @Before here; the access token written above is the only login state this
        // test sets.
        ExpressActivity express = Robolectric.buildActivity(ExpressActivity.class, intent).setup().get();

        CheckBox company = (CheckBox) express.findViewById(R.id.activity_express_cb_corp);
        // Each attempt unchecks and rechecks the box so that a new popup is shown. The wait holds
        // only when the latest popup's ListView adapter has at least one item.
        StandIn.await(() -> {
            company.setChecked(false);
            company.setChecked(true);
            PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return ((ListView) list.getContentView().findViewById(R.id.listview)).getAdapter().getCount() > 0;
        });
        // The popup is looked up again rather than kept from the lambda, because any retry may
        // have shown a newer one.
        ListView companies = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        // performItemClick with a null view and position 0 picks the first company, whose name
        // then becomes the checkbox text.
        companies.performItemClick(null, 0, 0);
        assertEquals("顺丰速运", company.getText().toString());

        ((EditText) express.findViewById(R.id.activity_express_et_no)).setText("SF1234567890");
        // Commit is tapped only after both a company and a tracking number are set.
        Finger.tap(express.findViewById(R.id.activity_express_btn_commit));
        StandIn.await(express::isFinishing);
        // 103 is the result code the opener receives after a successful send.
        assertEquals(103, shadowOf(express).getResultCode());
        assertEquals("寄送成功", LingzhuTestSupport.shownMessage());
    }
}
