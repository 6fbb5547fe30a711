/*
 * A single test, with user 1 logged in, opens the team list with engineerType "4" and waits for
 * the three members. It checks that each row shows the alias if there is one, then the name, and
 * the phone when there is no name, and that another enterprise's member is absent. A phone search
 * narrows the list to one row. Tapping that row starts MyMemberInfoActivity with the member's
 * engineer id and alias.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTeamActivityTest {

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
    }

    private static int rows(MyTeamActivity team) {
        RecyclerView list = (RecyclerView) team.findViewById(R.id.activity_search_result_recyclerview);
        // Before the list's adapter is set the count is taken as 0, so the await conditions can be
        // checked before loading ends.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void theMembersShowByAliasNameOrPhoneAndASearchNarrowsThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class);
        intent.putExtra("engineerType", "4");
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class, intent).setup().get();
        // Three rows is all of user 1's members; a fourth would mean another enterprise's member
        // slipped in.
        StandIn.await(() -> rows(team) == 3);
        List<String> shown = LingzhuTestSupport.shownTexts(team);
        assertTrue(shown.contains("陈工"));
        assertTrue("the alias comes before the name", shown.contains("老刘"));
        assertTrue("no name shows the phone", shown.contains("13900000013"));
        assertFalse("another enterprise's member", shown.contains("周工"));

        ((EditText) team.findViewById(R.id.ed_team_search)).setText("13900000012");
        Finger.tap(team.findViewById(R.id.tv_team_search));
        StandIn.await(() -> rows(team) == 1);
        assertTrue(LingzhuTestSupport.shownTexts(team).contains("老刘"));

        RecyclerView list = (RecyclerView) team.findViewById(R.id.activity_search_result_recyclerview);
        // The row's clickable view is its item_certificate_aptitude view.
        Finger.tap(list.getChildAt(0).findViewById(R.id.item_certificate_aptitude));
        Intent member = shadowOf(team).getNextStartedActivity();
        assertEquals(MyMemberInfoActivity.class.getName(), member.getComponent().getClassName());
        // The engineer id and alias extras are the ones that MyMemberInfoActivity reads when it is
        // opened from this list.
        assertEquals("102", member.getStringExtra("ebEngineerId"));
        assertEquals("老刘", member.getStringExtra("engineerAlia"));
    }
}
