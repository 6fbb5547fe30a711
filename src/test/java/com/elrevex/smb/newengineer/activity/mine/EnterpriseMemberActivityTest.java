/*
 * Checks that applying to join an enterprise as a member succeeds once and is refused the second
 * time. Each test logs in as user 1303. The helper applied opens EnterpriseMemberActivity with the
 * company extras, types a member name and taps join. The test then waits either on the started
 * result screen or on the latest toast.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseMemberActivityTest {

    @Before
    public void setUp() {
        // loggedInAs clears the stored role and then stores this user's tokens and id, so the join
        // runs as a personal engineer whatever role an earlier test left.
        MineTestSupport.loggedInAs(1303);
    }

    /** Opened as the settings screen opens it after a scanned invitation. */
    private EnterpriseMemberActivity applied(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseMemberActivity.class)
                .putExtra("itrmCompanyInfoId", "1310").putExtra("companyName", "周工智能科技有限公司").putExtra("realname", "周工");
        // setup() drives the activity through create, start and resume, so its views exist before
        // the name is typed into them.
        EnterpriseMemberActivity activity = Robolectric.buildActivity(EnterpriseMemberActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_member_name)).setText(name);
        Finger.tap(activity.findViewById(R.id.tv_member_join));
        return activity;
    }

    @Test
    public void anApplicationIsSentOnceAndWaitsForTheEnterprise() throws Exception {
        EnterpriseMemberActivity first = applied("郑工");

        // The join answers later, so the wait only peeks at the started-activity queue;
        // getNextStartedActivity below then takes that intent off the queue.
        StandIn.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent result = shadowOf(first).getNextStartedActivity();
        assertEquals(EnterpriseResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("success", result.getStringExtra("approvalStatus"));

        // The same name for the same company a second time brings the repeat-application toast,
        // and the screen stays open instead of finishing.
        EnterpriseMemberActivity again = applied("郑工");
        StandIn.await(() -> "您已申请加入该企业，请勿重复申请".equals(MineTestSupport.shownMessage()));
        assertFalse(again.isFinishing());
    }
}
