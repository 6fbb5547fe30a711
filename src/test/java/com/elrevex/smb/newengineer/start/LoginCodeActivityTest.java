/*
 * Robolectric tests of the SMS-code login. sendCodeTo types a phone number, taps send, and waits
 * both for a new code to be recorded for that phone and for the countdown on the send button, so
 * the login that follows does not race the send's own answer. The tests then type the recorded
 * code, or an altered one, and check the stored token, the next activity or the shown message. A
 * push-notification intent is also checked to leave the login form open.
 */
package com.elrevex.smb.newengineer.start;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.elrevex.smb.newengineer.start.StartTestSupport.sentCode;
import static com.elrevex.smb.newengineer.start.StartTestSupport.shownMessage;
import static com.elrevex.smb.newengineer.start.StartTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginCodeActivityTest {

    @Before
    public void freshInstall() {
        StartTestSupport.freshStart();
    }

    private static final String PHONE = "13800000001";

    /**
     * before holds the code already recorded for the phone, possibly by an earlier test, so the
     * wait passes only once a different code replaces it; it is null when none was sent yet.
     */
    private LoginCodeActivity sendCodeTo(String phone) throws Exception {
        final String before = sentCode(phone);
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        type(login.findViewById(R.id.editName), phone);
        Finger.tap(login.findViewById(R.id.sendCode));
        StandIn.await(() -> sentCode(phone) != null && !sentCode(phone).equals(before));
        // the send's own answer (its toast, the countdown) comes before the login's, not after it
        StandIn.await(() -> ((TextView) login.findViewById(R.id.sendCode)).getText().toString().endsWith("秒"));
        return login;
    }

    @Test
    public void loginWithTheSmsCodeStoresTheTokenAndOpensTheMainScreen() throws Exception {
        LoginCodeActivity login = sendCodeTo(PHONE);
        // Typing back the code recorded for this phone is the correct code.
        type(login.findViewById(R.id.phoneCodeEdit), sentCode(PHONE));
        Finger.tap(login.findViewById(R.id.loginButton));
        final ShadowActivity shadow = shadowOf(login);

        StandIn.await(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("test-token-1", ShareUtils.getString(login, Global.ACCESS_TOKEN, null));
    }

    @Test
    public void openedFromAPushNotificationItShowsTheLoginForm() {
        // The XGPushManager custom-content extra imitates a notification tap carrying backToMain
        // "0"; the screen must stay open rather than finish.
        Intent click = new Intent(RuntimeEnvironment.getApplication(), LoginCodeActivity.class)
                .putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"backToMain\":\"0\"}");

        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class, click).setup().get();

        assertFalse(login.isFinishing());
        // Switching to the password form makes its password field visible.
        Finger.tap(login.findViewById(R.id.activity_code_login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.edit_password).getVisibility());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        LoginCodeActivity login = sendCodeTo(PHONE);
        // Prefixing a 9 keeps the code all digits but no longer equal to the sent one, so it must
        // be refused.
        type(login.findViewById(R.id.phoneCodeEdit), "9" + sentCode(PHONE));
        Finger.tap(login.findViewById(R.id.loginButton));

        StandIn.await(() -> "验证码错误".equals(shownMessage()));

        assertNull(ShareUtils.getString(login, Global.ACCESS_TOKEN, null));
        // The refusal leaves the phone's recorded code in place.
        assertNotEquals(null, sentCode(PHONE));
    }
}
