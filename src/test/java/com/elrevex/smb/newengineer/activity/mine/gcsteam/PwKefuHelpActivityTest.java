/*
 * Drives the help-message screen from end to end. setUp opens the password-finding screen, taps
 * its menu_flowTv entry, checks the intent it started and builds PwKefuHelpActivity from that same
 * intent, so the help screen gets the extras its real caller sends. Each test fills the three
 * fields through fill and taps commit, then reads the outcome from the latest toast or from
 * whether the screen is finishing.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The service-desk message of a team account that lost its phone, reached from the password finding's help text. */
@RunWith(RobolectricTestRunner.class)
public class PwKefuHelpActivityTest {

    private PwKefuHelpActivity help;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the views exist before the tap.
        FindGcsPasswordActivity find = Robolectric.buildActivity(FindGcsPasswordActivity.class).setup().get();
        Finger.tap(find.findViewById(R.id.menu_flowTv));
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(PwKefuHelpActivity.class.getName(), next.getComponent().getClassName());
        help = Robolectric.buildActivity(PwKefuHelpActivity.class, next).setup().get();
    }

    /**
     * Fills message, phone and email, and taps commit only after all three are set, so the
     * validation sees every field.
     */
    private void fill(String message, String phone, String email) {
        ((EditText) help.findViewById(R.id.activity_pwkefu_help_opinion)).setText(message);
        ((EditText) help.findViewById(R.id.activity_pwkefuhelp_phoneNumEt)).setText(phone);
        ((EditText) help.findViewById(R.id.activity_pwkefuhelp_emailEt)).setText(email);
        Finger.tap(help.findViewById(R.id.activity_pwkefuhelp_commitBtn));
    }

    @Test
    public void aFilledMessageIsSentAndTheScreenCloses() throws Exception {
        fill("原手机号已停用，无法收到验证码", "13800002599", "zhao@example.com");
        // The screen may close only after an asynchronous send, so the test waits on isFinishing
        // instead of checking it once.
        StandIn.await(() -> help.isFinishing());
    }

    @Test
    public void aWrongEmailGetsTheCodesPromptAndStays() {
        // The email has no "@", and the other two fields are as valid as in the sending test, so
        // only the email check can refuse it.
        fill("原手机号已停用", "13800002599", "zhao.example.com");
        assertEquals("请您输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        assertFalse(help.isFinishing());
    }

    @Test
    public void anEmptyMessageIsRefusedFirst() {
        // Every field is bad here: the message is only blanks, the phone is "1" and the email is
        // "x". Getting the message prompt shows that the message is checked first and that
        // whitespace alone counts as empty.
        fill("  ", "1", "x");
        assertEquals("请输入您遇到的问题", ShadowToast.getTextOfLatestToast());
    }
}
