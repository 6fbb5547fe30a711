/*
 * Checks under Robolectric that the bank card list screen shows the signed-in user's cards as the
 * service returns them: two named banks appear and a third does not.
 */
package com.elrevex.smb.newengineer.activity.mine;

import com.elrevex.smb.newengineer.R;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest {

    @Before
    public void setUp() {
        MineTestSupport.loggedIn();
    }

    @Test
    public void listsTheUsersCardsFromTheStandIn() throws Exception {
        BankCardActivity activity = Robolectric.buildActivity(BankCardActivity.class).setup().get();

        // The list fills in after a reply arrives, so the test waits for at least two rows in the
        // recycler before it reads any texts. Reading earlier would find an empty list.
        StandIn.await(() -> MineTestSupport.rows(activity.findViewById(R.id.bank_recycleview)) >= 2);
        List<String> texts = MineTestSupport.shownTexts(activity);
        assertTrue(texts.toString(), texts.contains("中国工商银行"));
        assertTrue(texts.toString(), texts.contains("中国农业银行"));
        assertTrue(texts.toString(), !texts.contains("中国建设银行"));
    }
}
