package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.mine.CardHistory;
import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardOrganizerActivityTest {

    @Before
    public void setUp() {
        BillTestSupport.loggedIn("test-token-1");
    }

    /** InvoicingActivity opens the card holder for a result; it is launched the same way here. */
    private CardOrganizerActivity open() throws Exception {
        CardOrganizerActivity cards = Robolectric.buildActivity(CardOrganizerActivity.class).setup().get();
        // The title shows only after the list arrives; every test reads rows only after this wait.
        StandIn.await(() -> BillTestSupport.shownTexts(cards).contains("示例科技有限公司"));
        return cards;
    }

    /**
     * Scans only the rows the ListView has created. A title that is not among them ends in the
     * AssertionError below, not in a -1.
     */
    private static int rowOf(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.item_card_organizer_tv_corpname);
            if (title.equals(name.getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void listsTheUsersTitlesAndReturnsThePickedOne() throws Exception {
        CardOrganizerActivity cards = open();
        List<String> shown = BillTestSupport.shownTexts(cards);
        assertTrue(shown.contains("91110000000000001X"));
        assertFalse("another user's title", shown.contains("北方自动化有限公司"));

        ListView list = (ListView) cards.findViewById(R.id.activity_card_organizer_listview);
        int row = rowOf(list, "示例科技有限公司");
        // The row index serves as both position and id here.
        list.performItemClick(list.getChildAt(row), row, row);

        // Picking a title finishes the screen and puts the chosen card in the result intent under
        // "card".
        assertTrue(cards.isFinishing());
        Intent picked = shadowOf(cards).getResultIntent();
        assertEquals("91110000000000001X", ((CardHistory) picked.getSerializableExtra("card")).getTaxNo());
    }

    @Test
    public void aDeletedTitleIsGoneFromTheStandIn() throws Exception {
        CardOrganizerActivity cards = open();
        assertTrue(BillTestSupport.shownTexts(cards).contains("旧抬头贸易有限公司"));
        // After menu_flowTv is tapped, the row's delete icon shows; the assertion below checks
        // that it is visible.
        Finger.tap(cards.findViewById(R.id.menu_flowTv));
        ListView list = (ListView) cards.findViewById(R.id.activity_card_organizer_listview);
        BillTestSupport.shownTexts(cards);
        View delete = list.getChildAt(rowOf(list, "旧抬头贸易有限公司")).findViewById(R.id.item_card_organizer_iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        Finger.tap(delete);
        // The adapter wires deletion to the dialog's negative button ("确定").
        Finger.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // Waits for the list without the title, so the removal has been answered before the screen
        // is reopened.
        StandIn.await(() -> !BillTestSupport.shownTexts(cards).contains("旧抬头贸易有限公司"));

        CardOrganizerActivity again = open();
        assertFalse(BillTestSupport.shownTexts(again).contains("旧抬头贸易有限公司"));
    }
}
