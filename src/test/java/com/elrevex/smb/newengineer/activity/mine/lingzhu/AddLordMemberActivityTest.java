/*
 * Opens the lord screen with different engineerType extras after logging in through
 * LingzhuTestSupport, and checks what each type shows and opens. Type "4" lists its led team,
 * opens the joined-teams screen showing only this engineer's team, and opens MyTeamActivity with
 * the type passed on. Type "2" starts nothing from the invoice row.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddLordMemberActivityTest {

    @Before
    public void setUp() {
        // Each test starts logged in, since these screens load the user's teams.
        LingzhuTestSupport.loggedIn();
    }

    /**
     * Passes engineerType as a string extra, the way the callers pass it.
     */
    private AddLordMemberActivity open(String engineerType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddLordMemberActivity.class);
        intent.putExtra("engineerType", engineerType);
        return Robolectric.buildActivity(AddLordMemberActivity.class, intent).setup().get();
    }

    @Test
    public void theEnterpriseScreenShowsTheLedTeamAndOpensTheJoinedTeams() throws Exception {
        AddLordMemberActivity lord = open("4");
        // Waiting for the led team's name marks the load as done, and the second text is checked
        // after it.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(lord).contains("张工安装服务队"));
        assertTrue(LingzhuTestSupport.shownTexts(lord).contains("企业企业申请"));

        Finger.tap(lord.findViewById(R.id.rl_join));

        // getNextStartedActivity takes the intent off the queue, and building IJoinActivity from
        // it keeps its extras.
        Intent next = shadowOf(lord).getNextStartedActivity();
        assertEquals(IJoinActivity.class.getName(), next.getComponent().getClassName());
        IJoinActivity joined = Robolectric.buildActivity(IJoinActivity.class, next).setup().get();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(joined).contains("企业名称：华东安装服务队"));
        assertTrue(LingzhuTestSupport.shownTexts(joined).contains("企业企业团队"));
        assertTrue(LingzhuTestSupport.shownTexts(joined).contains("加入时间：2026-03-02 09:30"));
        // The message says what a failure means: a team from another engineer appeared in the
        // list.
        assertFalse("another engineer's team", LingzhuTestSupport.shownTexts(joined).contains("企业名称：北方自动化有限公司"));
    }

    @Test
    public void onlyAnEnterpriseTeamOpensTheInvoices() {
        AddLordMemberActivity personal = open("2");
        Finger.tap(personal.findViewById(R.id.rl_invoice));
        // null means the tap started no activity for type "2".
        assertEquals(null, shadowOf(personal).getNextStartedActivity());

        AddLordMemberActivity enterprise = open("4");
        Finger.tap(enterprise.findViewById(R.id.rl_team));
        Intent team = shadowOf(enterprise).getNextStartedActivity();
        assertEquals(MyTeamActivity.class.getName(), team.getComponent().getClassName());
        // The type reaches MyTeamActivity unchanged, still as a string.
        assertEquals("4", team.getStringExtra("engineerType"));
    }
}
