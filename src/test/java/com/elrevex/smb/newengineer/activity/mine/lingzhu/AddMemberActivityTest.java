/*
 * Checks the add-member screen from both of its entry paths. Opened from MyTeamActivity's add
 * button, it draws the invitation QR code as a bitmap 220 pixels wide, and its search button opens
 * SearchMemberActivity. Opened without extras, its share button shows a CustomShartBoard2 popup.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.obravan.shenhangengineer.biz.CustomShartBoard2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a member to the lord's team: his invitation QR code, or a search by phone number. */
@RunWith(RobolectricTestRunner.class)
public class AddMemberActivityTest {

    @Before
    public void setUp() {
        // Each test starts logged in through the shared helper.
        LingzhuTestSupport.loggedIn();
    }

    @Test
    public void theTeamsAddButtonShowsTheInvitationCodeAndOpensTheSearch() {
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        // preview2 is the team screen's add button, and its intent is reused to build the add
        // screen as the app would.
        Finger.tap(team.findViewById(R.id.preview2));
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals(AddMemberActivity.class.getName(), next.getComponent().getClassName());

        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, next).setup().get();
        ImageView code = add.findViewById(R.id.erweima);
        // Checked first so that the cast on the next line fails as an assertion, not as a
        // ClassCastException.
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        assertEquals(220, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());

        Finger.tap(add.findViewById(R.id.search));
        assertEquals(SearchMemberActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharingTheInvitationOpensTheShareBoard() {
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        Finger.tap(add.findViewById(R.id.share));
        // This is the most recent popup the app showed. If none was shown it is null and the
        // instanceof check fails.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board instanceof CustomShartBoard2);
        assertTrue(board.isShowing());
    }
}
