/*
 * Follows the removal of a team's sub account. TaccountManageActivity lists team D2501's accounts
 * for session bill-token-25, tapping a row opens CheckTaccountActivity for that account, and
 * confirming the removal finishes it. rowOf lays the list out and finds a row by its shown name,
 * which lets StandIn.await poll until the loaded rows appear. A fresh list afterwards must still
 * hold the other accounts but not the removed one.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A team's sub accounts (TaccountManageActivity) and removing one (CheckTaccountActivity). */
@RunWith(RobolectricTestRunner.class)
public class CheckTaccountActivityTest {

    @Before
    public void setUp() {
        // User 2501 of the stand-in leads team D2501 with sub accounts zhao2501..zhao2503.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "bill-token-25");
        // "zhao" is the mark that the login names zhao2501 to zhao2503 begin with.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ENTERPRISEMARK, "zhao");
    }

    /** The row of the list whose name shows the login name (the enterprise mark shown once), or null. */
    private static View rowOf(RecyclerView list, String loginName) {
        // Rows exist only after measure and layout at 1080 by 1920. Each call lays the list out
        // again, so rows loaded since the last call are found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_taccount_check_tnameTv);
            if (name.getText().toString().equals(loginName)) {
                return list.getChildAt(i);
            }
        }
        // Returns null rather than throwing, so await can retry until the row loads and the final
        // check can assert absence.
        return null;
    }

    @Test
    public void aRemovedAccountLeavesTheTeamsList() throws Exception {
        TaccountManageActivity manage = Robolectric.buildActivity(TaccountManageActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.activity_taccount_manage_recycler);
        StandIn.await(() -> rowOf(list, "zhao2503") != null);
        // Tapping the row's item_taccount_check_recycler view starts CheckTaccountActivity
        // directly.
        Finger.tap(rowOf(list, "zhao2503").findViewById(R.id.item_taccount_check_recycler));
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(CheckTaccountActivity.class.getName(), next.getComponent().getClassName());

        CheckTaccountActivity check = Robolectric.buildActivity(CheckTaccountActivity.class, next).setup().get();
        // The name is edited after the enterprise mark, which stands beside it.
        assertEquals("2503", ((TextView) check.findViewById(R.id.activity_check_taccount_tnameEd)).getText().toString());
        assertEquals("孙工", ((TextView) check.findViewById(R.id.activity_check_taccount_tgcsNameEt)).getText().toString());
        // Removal asks for confirmation before anything is sent.
        Finger.tap(check.findViewById(R.id.activity_check_taccount_remove));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The code puts "确定" on the negative button.
        Finger.tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        // The screen finishes once the removal is answered.
        StandIn.await(() -> check.isFinishing());

        TaccountManageActivity again = Robolectric.buildActivity(TaccountManageActivity.class).setup().get();
        RecyclerView listAgain = again.findViewById(R.id.activity_taccount_manage_recycler);
        // Waits for zhao2501, a row that stays, so the list is known to have loaded; waiting for
        // zhao2503 to vanish would also pass on an empty list.
        StandIn.await(() -> rowOf(listAgain, "zhao2501") != null);
        assertTrue(rowOf(listAgain, "zhao2502") != null);
        assertFalse(rowOf(listAgain, "zhao2503") != null);
    }
}
