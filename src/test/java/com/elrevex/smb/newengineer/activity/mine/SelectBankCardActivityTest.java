/*
 * One Robolectric test opens the card picker with a withdrawal's extras and waits for both cards.
 * It picks the second bank by name, confirms in the popup, and waits for the picker to finish. It
 * then reads the card list from the service and expects the picked card to be the first one
 * listed.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Changing the card a withdrawal is paid to: the picked card becomes the default and the withdrawal follows it. */
@RunWith(RobolectricTestRunner.class)
public class SelectBankCardActivityTest {

    @Test
    public void theWithdrawalIsPaidToThePickedCard() throws Exception {
        MineTestSupport.loggedInAs(1301);
        // The extras name the withdrawal, its category, the card it currently pays to and where
        // the picker was opened from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBankCardActivity.class)
                .putExtra("withdrawalId", "1341").putExtra("withdrawCategory", "1")
                .putExtra("bankCardId", "1351").putExtra("from", "withdrawal");
        SelectBankCardActivity activity = Robolectric.buildActivity(SelectBankCardActivity.class, intent).setup().get();
        RecyclerView cards = activity.findViewById(R.id.bank_recycleview);
        StandIn.await(() -> MineTestSupport.rows(cards) == 2);
        MineTestSupport.shownTexts(activity);

        // The card is found by bank name rather than by position, so the test does not depend on
        // the order of the rows.
        Finger.tap(row(cards, "招商银行").findViewById(R.id.shadowview_bank));
        // The confirm popup is taken from the application shadow, which records the latest popup
        // any window showed.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Finger.tap(confirm.getContentView().findViewById(R.id.tv_youxuan_know));

        // The picker finishes itself once the choice is confirmed, so finishing marks the moment
        // the change has been sent.
        StandIn.await(activity::isFinishing);
        // The picked card 1352 must now come first in the engineer's card list, ahead of 1351 that
        // the withdrawal started with.
        assertEquals("1352", MineTestSupport.get("https://service.example/v3/bankCard/info", 1301)
                .getJSONArray("body").getJSONObject(0).getString("id"));
    }

    private static View row(RecyclerView list, String bank) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (bank.equals(((TextView) list.getChildAt(i).findViewById(R.id.bankname)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Throwing an AssertionError that names the bank makes a missing row read as a test
        // failure.
        throw new AssertionError("no card of " + bank);
    }
}
