/*
 * Checks the invoice-title list, CardOrganizerActivity, for the logged-in user. Once the titles
 * load, it expects the user's title with its tax number and bank, and it expects another user's
 * title to be absent. It then taps a row and expects the activity to finish and return that title
 * as a serializable CardHistory under the "card" extra.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elrevex.smb.newengineer.Bean.fp.CardHistory;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardOrganizerActivityTest {

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
    }

    @Test
    public void theTitlesListShowsTheUsersInvoiceTitlesAndReturnsThePickedOne() throws Exception {
        CardOrganizerActivity cards = Robolectric.buildActivity(CardOrganizerActivity.class).setup().get();
        // Waiting on a known title guards the checks below; without the wait, the negative check
        // could pass on a list that has not loaded.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(cards).contains("华东安装服务队"));
        List<String> shown = LingzhuTestSupport.shownTexts(cards);
        assertTrue(shown.contains("91310000MA1FL00001"));
        // The bank text shows only for a title that has one.
        assertTrue("a title with a bank shows it", shown.contains("招商银行上海分行"));
        assertFalse("another user's title", shown.contains("北方自动化有限公司"));

        RecyclerView list = (RecyclerView) cards.findViewById(R.id.activity_card_organizer_recyclerview);
        // Index 1 is the second attached row, and tapping its info_main_ll picks it; the title
        // asserted below must be in that row.
        Finger.tap(list.getChildAt(1).findViewById(R.id.info_main_ll));

        // The pick finishes the activity without a wait, so isFinishing is checked directly.
        assertTrue(cards.isFinishing());
        Intent picked = shadowOf(cards).getResultIntent();
        assertEquals("华东安装服务队", ((CardHistory) picked.getSerializableExtra("card")).getInvoiceTitle());
    }
}
