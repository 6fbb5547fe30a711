package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Intent;

import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;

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
        intent.putExtra("memberId", "2190");
        MemberDetailActivity member = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(member).contains("微信支付"));
        List<String> shown = LingzhuTestSupport.shownTexts(member);
        assertTrue(shown.contains("2026-07-01至2027-06-30"));
        assertTrue(shown.stream().anyMatch(t -> t.startsWith("¥365")));
    }
}
