/*
 * Tests the older login screen and what follows from it. typeAndLogIn fills in phone and password
 * on a fresh LoginActivity and taps login. Success is read from the "HasLogin" shared preferences,
 * whose isLogin flag and id are awaited or checked. One test goes on from a login to the settings
 * screen and changes the bound phone number, taking the SMS code from
 * ObForgotPasswordTest.smsCodeSentTo. The other tests cover a wrong password, an empty account and
 * the register button.
 */
package com.obravan.shenhangengineer;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older login: the stand-in checks the registered password and the screen keeps the engineer. */
@RunWith(RobolectricTestRunner.class)
public class ObLoginTest {

    /**
     * Login state lives in the private "HasLogin" preferences, where the isLogin flag defaults to
     * false and the id defaults to null when absent.
     */
    private static SharedPreferences hasLogin() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
    }

    /**
     * The login screen is returned so callers can wait on it, though the outcome is read from
     * preferences or the shown message.
     */
    private static LoginActivity typeAndLogIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        Finger.tap(login.findViewById(R.id.login));
        return login;
    }

    @Test
    public void theRegisteredPasswordLogsTheEngineerIn() throws Exception {
        typeAndLogIn("13800000001", "123456");

        // The flag is set only once the server has answered, so it is awaited before the id can be
        // read; "1" is the engineer registered under this number.
        StandIn.await(() -> hasLogin().getBoolean("isLogin", false));
        assertEquals("1", hasLogin().getString("id", null));
    }

    /** Logged in, the engineer moves to another number from 设置 → 更换手机号, which starts from the number he logged in with. */
    @Test
    public void theLoggedInEngineerMovesToANewNumberFromSettings() throws Exception {
        // The change-number screen starts from the number logged in with, so this test logs in
        // with its own account, 13800007311, and not with engineer 1.
        typeAndLogIn("13800007311", "abc123");
        StandIn.await(() -> hasLogin().getBoolean("isLogin", false));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Finger.tap(settings.findViewById(R.id.rl3));
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("13800007311", ObTestSupport.text(change, R.id.et_changephone_old));
        assertFalse(change.findViewById(R.id.phoneEdit).isShown());   // the newer screen's fields share the layout

        ((EditText) change.findViewById(R.id.et_changephone_pass)).setText("abc123");
        ((EditText) change.findViewById(R.id.et_changephone_new)).setText("13800007312");
        // Requesting the code for the new number is awaited until smsCodeSentTo returns a code for
        // it; the code is null until then.
        Finger.tap(change.findViewById(R.id.huoqu));
        StandIn.await(() -> ObForgotPasswordTest.smsCodeSentTo("13800007312") != null);
        ((EditText) change.findViewById(R.id.et_changephone_authcode)).setText(ObForgotPasswordTest.smsCodeSentTo("13800007312"));
        Finger.tap(change.findViewById(R.id.denglu));

        StandIn.await(change::isFinishing);
        assertEquals("重新绑定成功", ObTestSupport.shownMessage());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        typeAndLogIn("13800000001", "654321");

        StandIn.await(() -> "用户名或密码错误".equals(ObTestSupport.shownMessage()));
        // The error message arrives only after the server answers, and by then the isLogin flag
        // must still be false.
        assertFalse(hasLogin().getBoolean("isLogin", false));
    }

    @Test
    public void anEmptyAccountIsAskedForFirst() {
        typeAndLogIn("", "");
        // An empty account is caught on the tap itself, before any request, so the message is
        // checked without waiting.
        assertEquals("请输入账号", ObTestSupport.shownMessage());
    }

    @Test
    public void registerOpensTheSignInScreenAndClosesLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Finger.tap(login.findViewById(R.id.zhuce));

        assertEquals(SignInActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Going to register both starts SignInActivity and finishes the login screen, so login
        // does not stay behind it.
        assertTrue(login.isFinishing());
    }
}
