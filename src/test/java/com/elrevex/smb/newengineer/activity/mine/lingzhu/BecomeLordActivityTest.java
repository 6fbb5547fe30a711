/*
 * Opens the become-lord screen with no extras and taps its three controls in turn. The charter row
 * starts ShowNoticeDetailActivity with GlobalConstant.leaderRuleURL and flag "11", join starts
 * IJoinActivity without finishing, and imageView2 finishes the screen.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.obravan.shenhangengineer.ShowNoticeDetailActivity;
import com.obravan.shenhangengineer.util.GlobalConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BecomeLordActivityTest {

    /** Opened from the personal centre as it opens it (no extras): the charter, joining, closing. */
    @Test
    public void theInvitationOpensTheCharterAndTheTeamsToJoin() {
        BecomeLordActivity lord = Robolectric.buildActivity(BecomeLordActivity.class).setup().get();

        Finger.tap(lord.findViewById(R.id.rl_lingzhu_zhangcheng));
        // Each getNextStartedActivity takes that intent off the queue, so the intent read after
        // the next tap is the new one.
        Intent charter = shadowOf(lord).getNextStartedActivity();
        assertEquals(ShowNoticeDetailActivity.class.getName(), charter.getComponent().getClassName());
        assertEquals(GlobalConstant.leaderRuleURL, charter.getStringExtra("URL"));
        assertEquals("11", charter.getStringExtra("flag"));

        Finger.tap(lord.findViewById(R.id.join));
        assertEquals(IJoinActivity.class.getName(), shadowOf(lord).getNextStartedActivity().getComponent().getClassName());
        // Checked before the close tap, because after that tap the screen is finishing.
        assertTrue("joining keeps this screen to come back to", !lord.isFinishing());

        Finger.tap(lord.findViewById(R.id.imageView2));
        assertTrue(lord.isFinishing());
    }
}
