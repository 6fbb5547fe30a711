/*
 * Drives the address book screen under Robolectric for the logged-in user. It waits for the user's
 * consignees to load and checks that another user's address is not shown. It then taps the preview
 * control, which must leave each row's delete icon visible, and deletes the second row through its
 * confirm dialog. A freshly built activity then shows the deletion was stored.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddressesActivityTest {

    @Before
    public void setUp() {
        // Every test here starts from the state that LingzhuTestSupport.loggedIn sets up, and the
        // lists below belong to that user.
        LingzhuTestSupport.loggedIn();
    }

    @Test
    public void theAddressBookListsTheUsersConsigneesAndDeletesOne() throws Exception {
        AddressesActivity addresses = Robolectric.buildActivity(AddressesActivity.class).setup().get();
        // The test waits on a known consignee so that the assertions below run on a loaded list,
        // not an empty one.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(addresses).contains("李会计"));
        assertTrue(LingzhuTestSupport.shownTexts(addresses).contains("上海市浦东新区张江路1号"));
        // If the list had not loaded, this negative check would pass with no rows at all, so it
        // comes after the wait.
        assertFalse("another user's address", LingzhuTestSupport.shownTexts(addresses).contains("北京市海淀区中关村3号"));

        Finger.tap(addresses.findViewById(R.id.preview));
        RecyclerView list = (RecyclerView) addresses.findViewById(R.id.activity_card_organizer_recyclerview);
        // Its returned list is not used here; the call comes before the RecyclerView's children
        // are read.
        LingzhuTestSupport.shownTexts(addresses);
        // Index 1 is the second attached row, so at least two consignees must be shown, or
        // getChildAt returns null and this line throws.
        View secondDelete = list.getChildAt(1).findViewById(R.id.item_card_organizer_iv_delete);
        assertEquals(View.VISIBLE, secondDelete.getVisibility());
        Finger.tap(secondDelete);
        // The delete is sent only through the positive button of the latest AlertDialog.
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> "删除成功".equals(LingzhuTestSupport.shownMessage()));
        assertFalse(LingzhuTestSupport.shownTexts(addresses).contains("李会计"));
        // A new instance reloads the list from the data side, so an absent row here shows the
        // delete was stored, not just dropped from the adapter.
        AddressesActivity reopened = Robolectric.buildActivity(AddressesActivity.class).setup().get();
        // The remaining consignee is awaited first, so the absence check that follows runs on
        // loaded rows.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(reopened).contains("张工"));
        assertFalse(LingzhuTestSupport.shownTexts(reopened).contains("李会计"));
    }
}
