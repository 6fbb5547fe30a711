/*
 * Exercises FindPasswordActivity, which resets a password with an SMS code. withCodeSentTo starts
 * the screen, enters a phone, taps sendCode and waits for the sent toast, so later steps can read
 * the code back with smsCodeSentTo. The reset and wrong-code tests then wait for the server's
 * toast. A too-short code is refused before sending, and a layout test checks where the title bar
 * and code button sit and that help and back work.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.view.View;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.LoginEditText;
import com.elrevex.smb.newengineer.activity.FindPasswordActivity;
import com.elrevex.smb.newengineer.activity.mine.gcsteam.PwKefuHelpActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

    /**
     * The fields are LoginEditText views, filled through their setTextString rather than an
     * EditText's setText.
     */
    private static void type(FindPasswordActivity screen, int id, String text) {
        ((LoginEditText) screen.findViewById(id)).setTextString(text);
    }

    private static FindPasswordActivity withCodeSentTo(String phone) throws Exception {
        FindPasswordActivity screen = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(screen, R.id.phoneEdit, phone);
        Finger.tap(screen.findViewById(R.id.sendCode));
        // Returning only after the send toast means the code read back later belongs to this
        // request.
        StandIn.await(() -> "验证码发送成功!".equals(ElmiscTestSupport.lastToast()));
        return screen;
    }

    @Test
    public void theCodeSentBySmsResetsThePassword() throws Exception {
        FindPasswordActivity screen = withCodeSentTo("13800000011");
        type(screen, R.id.phoneCodeEdit, ElmiscTestSupport.smsCodeSentTo("13800000011"));
        type(screen, R.id.passwordEdit, "654321");

        Finger.tap(screen.findViewById(R.id.findPasswordComplete));

        StandIn.await(() -> "找回密码成功,请登录!".equals(ElmiscTestSupport.lastToast()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongCodeKeepsTheScreenOpen() throws Exception {
        FindPasswordActivity screen = withCodeSentTo("13800000011");
        String sent = ElmiscTestSupport.smsCodeSentTo("13800000011");
        // Picks a code that surely differs from the sent one: 1111 if the sent code is 0000,
        // otherwise 0000.
        type(screen, R.id.phoneCodeEdit, sent.equals("0000") ? "1111" : "0000");
        type(screen, R.id.passwordEdit, "abcdef");

        Finger.tap(screen.findViewById(R.id.findPasswordComplete));

        StandIn.await(() -> "验证码错误".equals(ElmiscTestSupport.lastToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aShortCodeIsRefusedBeforeSending() {
        FindPasswordActivity screen = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(screen, R.id.phoneEdit, "13800000011");
        // No code was sent; a two-digit code fails the four-digit length check before any request,
        // so the toast can be asserted at once without waiting.
        type(screen, R.id.phoneCodeEdit, "12");

        Finger.tap(screen.findViewById(R.id.findPasswordComplete));

        assertEquals("请输入4位验证码!", ElmiscTestSupport.lastToast());
    }

    @Test
    public void theTitleBarOnTopLeadsToHelpAndBack() {
        FindPasswordActivity screen = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        View help = screen.findViewById(R.id.menu_flowTv);
        View code = screen.findViewById(R.id.phoneCodeEdit);
        View send = screen.findViewById(R.id.sendCode);
        // The help label's bottom edge must be at or above the phone field's top, which puts the
        // title bar above the form.
        assertTrue(top(help) + help.getHeight() <= top(screen.findViewById(R.id.phoneEdit)));
        // The two vertical ranges must overlap, putting the button on the code field's line. For
        // example, code at 100 to 150 and send at 110 to 140 pass, while send starting at 160
        // fails.
        assertTrue(top(send) < top(code) + code.getHeight() && top(code) < top(send) + send.getHeight());

        Finger.tap(help);
        // getNextStartedActivity takes the intent off Robolectric's queue, and the back tap is
        // checked through isFinishing instead.
        assertEquals(PwKefuHelpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Finger.tap(screen.findViewById(R.id.backTo));
        assertTrue(screen.isFinishing());
    }

    /**
     * getLocationInWindow fills xy with x then y in window coordinates, so index 1 is the top
     * edge.
     */
    private static int top(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy[1];
    }
}
