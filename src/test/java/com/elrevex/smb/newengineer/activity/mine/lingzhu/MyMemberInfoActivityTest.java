/*
 * A single test runs as user 2190, whose team no other test uses. It opens a member's info screen
 * with the extras that MyTeamAdapter passes, sets an alias through the notes dialog, and checks
 * that the alias replaces the name. It then removes the member, checks that the static
 * Global.TEAMFLAG is set, and opens that user's team list to find one remaining member without the
 * alias.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyMemberInfoActivityTest {

    @Test
    public void theLordNamesAMemberAndThenRemovesHimFromTheTeam() throws Exception {
        // A lord of his own (user 2190), so user 1's team stays as other tests find it.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lingzhu-token-2190");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "2190");
        // As MyTeamAdapter opens it for a member without alias.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMemberInfoActivity.class)
                .putExtra("name", "何工").putExtra("phone", "13900002191").putExtra("orderNum", "3")
                .putExtra("ebEngineerId", "2191").putExtra("engineerAlia", "").putExtra("teamNum", "2").putExtra("assignNum", "0");
        // The alias extra is empty, so the name row shows the plain name until a note is saved.
        MyMemberInfoActivity member = Robolectric.buildActivity(MyMemberInfoActivity.class, intent).setup().get();

        Finger.tap(member.findViewById(R.id.iv_member_notes));
        android.app.AlertDialog notes = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) notes.findViewById(R.id.editText_input)).setText("小何");
        Finger.tap(notes.getButton(DialogInterface.BUTTON_POSITIVE));
        // The notes row becomes visible once the alias is saved, and the name view then shows the
        // alias.
        StandIn.await(() -> member.findViewById(R.id.ll_member_notes).getVisibility() == View.VISIBLE);
        assertEquals("小何", ((TextView) member.findViewById(R.id.tv_member_name)).getText().toString());

        Finger.tap(member.findViewById(R.id.delete));
        // The delete button asks for confirmation; the positive button carries out the removal.
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(member::isFinishing);
        // TEAMFLAG is static, so it holds across activities for the team list to read.
        assertTrue(Global.TEAMFLAG);

        // engineerType "4" is the value that MyTeamActivityTest also opens the team list with.
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class).putExtra("engineerType", "4")).setup().get();
        StandIn.await(() -> {
            RecyclerView list = (RecyclerView) team.findViewById(R.id.activity_search_result_recyclerview);
            // teamNum was "2", so after one removal exactly one row must remain.
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        assertTrue(LingzhuTestSupport.shownTexts(team).contains("林工"));
        // The removed member's alias must be gone from the list.
        assertFalse(LingzhuTestSupport.shownTexts(team).contains("小何"));
    }
}
