/*
 * Checks MemberDetailActivity built directly from an intent carrying a memberId, for two ids. For
 * the first, the purchase loads and the screen shows its term, amount and payment. For the second,
 * the load fails, and the invoice button must then start nothing and leave the screen open.
 * LingzhuTestSupport.loggedIn prepares the session before each test.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberDetailActivityTest {

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
    }

    @Test
    public void aMembershipPurchaseShowsItsTermAmountAndPayment() throws Exception {
        // The invoice list's membership row opens the purchase with its member id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class);
        // memberId is passed as a string extra, not a number.
        intent.putExtra("memberId", "2190");
        MemberDetailActivity member = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        // The payment label is awaited as the sign that the purchase has been displayed; the term
        // and amount are then read from one snapshot.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(member).contains("微信支付"));
        List<String> shown = LingzhuTestSupport.shownTexts(member);
        // The term is one whole text, with the start and end dates joined by 至.
        assertTrue(shown.contains("2026-07-01至2027-06-30"));
        // Only the prefix is checked, so any decimals may follow: ¥365.00 and ¥365 both pass.
        assertTrue(shown.stream().anyMatch(t -> t.startsWith("¥365")));
    }

    @Test
    public void aPurchaseThatDidNotLoadOpensNoInvoiceForm() throws Exception {
        // The stand-in holds no purchase of this member id, so the detail answers fail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class);
        intent.putExtra("memberId", "2199");
        MemberDetailActivity member = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        // ToastUtils.mDialog is the static loading dialog; once it is no longer showing, the
        // failed requests have been handled.
        StandIn.await(() -> !ToastUtils.mDialog.isShowing());
        LingzhuTestSupport.shownTexts(member);
        Finger.tap(member.findViewById(R.id.demand_detail_invoice_btn));
        // A null next intent means the tap started no activity, and isFinishing being false means
        // the screen stayed open.
        assertNull(shadowOf(member).getNextStartedActivity());
        assertFalse(member.isFinishing());
    }
}
