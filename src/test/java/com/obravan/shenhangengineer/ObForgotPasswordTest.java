/*
 * Walks the forgot-password path. checkPhone types a phone into CheckingPhoneActivity and taps bt1
 * to request a code, and smsCodeSentTo reads the code sent to that phone from an HTTP service. The
 * code leads on to ChangePwdActivity, whose matching passwords finish it and start LoginActivity.
 * The new password is then proved by logging in, which stores the engineer's id in the HasLogin
 * preferences. Separate tests cover a phone with no account and a confirmation that does not
 * match.
 */
package com.obravan.shenhangengineer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login's 忘记密码: the phone is checked with an SMS code, then a new password is set (engineer 7301 of data/obscreens.json). */
@RunWith(RobolectricTestRunner.class)
public class ObForgotPasswordTest {

    /**
     * Used both to request the code and, once the password is changed, as the login username.
     */
    private static final String PHONE = "13800007301";

    private static CheckingPhoneActivity checkPhone(String phone) {
        CheckingPhoneActivity check = Robolectric.buildActivity(CheckingPhoneActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.et_changepassword_phone)).setText(phone);
        // bt1 asks for the code; the activity is returned so the caller can type the code in.
        Finger.tap(check.findViewById(R.id.bt1));
        return check;
    }

    /** The code the stand-in sent by SMS to the phone, as the user reads it; null before one was sent. */
    static String smsCodeSentTo(String phone) throws Exception {
        // The \\A delimiter makes Scanner return the whole response body as one token.
        JSONObject sms = new JSONObject(new Scanner(new URL("https://service.example/standin/sms?target=" + phone).openStream(), "UTF-8")
                .useDelimiter("\\A").next());
        // isNull is true for a missing key as well as for a JSON null, so either case gives null.
        return sms.isNull("code") ? null : sms.getString("code");
    }

    @Test
    public void theCheckedPhoneGetsANewPasswordThatLogsIn() throws Exception {
        CheckingPhoneActivity check = checkPhone(PHONE);
        // The code is awaited, then fetched once more to be typed in.
        StandIn.await(() -> smsCodeSentTo(PHONE) != null);
        ((EditText) check.findViewById(R.id.et_checkphone_code)).setText(smsCodeSentTo(PHONE));
        Finger.tap(check.findViewById(R.id.next));

        // peekNextStartedActivity waits without consuming, so getNextStartedActivity below still
        // returns the intent.
        StandIn.await(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(check.isFinishing());
        // Built from the started intent, so the password screen gets whatever the check screen
        // passed on.
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.et_changepw_newpw1)).setText("xyz789");
        ((EditText) change.findViewById(R.id.et_changepw_newpw2)).setText("xyz789");
        Finger.tap(change.findViewById(R.id.tijiao));

        // Finishing marks the change as done before the message and the next screen are checked.
        StandIn.await(change::isFinishing);
        assertEquals("修改密码成功", ObTestSupport.shownMessage());
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // A fresh LoginActivity without extras, as the user sees it after being sent back.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("xyz789");
        Finger.tap(login.findViewById(R.id.login));
        SharedPreferences hasLogin = RuntimeEnvironment.getApplication().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
        // isLogin turning true shows the new password was accepted.
        StandIn.await(() -> hasLogin.getBoolean("isLogin", false));
        assertEquals("7301", hasLogin.getString("id", null));
    }

    @Test
    public void anUnregisteredPhoneGetsNoCode() throws Exception {
        checkPhone("13800007388");

        StandIn.await(() -> "该手机号未注册".equals(ObTestSupport.shownMessage()));
        // No code was recorded for this phone, so smsCodeSentTo returns null.
        assertEquals(null, smsCodeSentTo("13800007388"));
    }

    @Test
    public void aConfirmationThatDiffersIsNotSent() {
        // Built directly with the phone extra, skipping the SMS check, since only the password
        // comparison is tested.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePwdActivity.class).putExtra("phone", PHONE);
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.et_changepw_newpw1)).setText("xyz789");
        ((EditText) change.findViewById(R.id.et_changepw_newpw2)).setText("xyz788");

        Finger.tap(change.findViewById(R.id.tijiao));

        // There is no wait here: the mismatch is caught on the tap itself, and the screen stays
        // open.
        assertEquals("您所输入的新密码与确认密码不同", ObTestSupport.shownMessage());
        assertFalse(change.isFinishing());
    }
}
