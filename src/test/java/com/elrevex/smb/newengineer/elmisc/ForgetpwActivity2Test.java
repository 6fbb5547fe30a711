/*
 * Checks the login screen's forgot-password path in ForgetpwActivity2. After sendCode, the code
 * that went to the phone is read back and typed in, and submitting must start
 * FindPasswordActivity.
 */
package com.elrevex.smb.newengineer.elmisc;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.InputEditText;
import com.elrevex.smb.newengineer.activity.FindPasswordActivity;
import com.elrevex.smb.newengineer.activity.ForgetpwActivity2;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** "Forgot password" of the login screen: the SMS code proves the phone, then the new password is set. */
@RunWith(RobolectricTestRunner.class)
public class ForgetpwActivity2Test {

    /**
     * Both ToastUtils classes, from two packages, dismiss their loading toast after each test, so
     * none is left showing when the next test starts.
     */
    @After
    public void closeLoading() {
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    /**
     * InputEditText wraps an EditText, reached through getEditText.
     */
    private static void type(ForgetpwActivity2 screen, int id, String text) {
        ((InputEditText) screen.findViewById(id)).getEditText().setText(text);
    }

    @Test
    public void theSmsCodeOfARegisteredPhoneOpensTheNewPassword() throws Exception {
        ForgetpwActivity2 screen = Robolectric.buildActivity(ForgetpwActivity2.class).setup().get();
        type(screen, R.id.phoneEdit, "13800001601");
        Finger.tap(screen.findViewById(R.id.sendCode));
        // The wait ends once smsCodeSentTo gives anything other than the text "null" for this
        // phone; only then is the code typed.
        StandIn.await(() -> !"null".equals(ElmiscTestSupport.smsCodeSentTo("13800001601")));
        type(screen, R.id.phoneCodeEdit, ElmiscTestSupport.smsCodeSentTo("13800001601"));

        Finger.tap(screen.findViewById(R.id.activity_resgiter_btn));

        // peekNextStartedActivity is polled because it leaves the intent queued;
        // getNextStartedActivity then takes it for the class check.
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(FindPasswordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
