/*
 * Robolectric tests of the two-screen registration. The first screen takes a phone and its SMS
 * code; the second takes a password, its repetition, an optional referrer and the agreement
 * checkbox. The first screen's queued intent opens the second, and after registering the
 * recommendation lists of both the new engineer and the referrer are checked, which needs a second
 * login as the referrer. A wrong SMS code is checked to be refused on the first screen.
 */
package com.elrevex.smb.newengineer.start;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.RegisterActivity;
import com.elrevex.smb.newengineer.activity.RegisterActivity2;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.MyRecommendActivity;
import com.obravan.shenhangengineer.ObTestSupport;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.elrevex.smb.newengineer.start.StartTestSupport.logIn;
import static com.elrevex.smb.newengineer.start.StartTestSupport.sentCode;
import static com.elrevex.smb.newengineer.start.StartTestSupport.shownMessage;
import static com.elrevex.smb.newengineer.start.StartTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void freshInstall() {
        StartTestSupport.freshStart();
    }

    @Test
    public void aNewPhoneRegistersWithItsSmsCodeAndReferrerAndIsLoggedIn() throws Exception {
        // The number is "139" plus the clock's nanoseconds modulo 10^8, zero-padded to eight
        // digits: a nanoTime of 12345 gives 13900012345, so each run registers a number that the
        // seeded users do not have.
        final String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        ActivityController<RegisterActivity2> firstScreen = Robolectric.buildActivity(RegisterActivity2.class).setup();
        RegisterActivity2 first = firstScreen.get();
        type(first.findViewById(R.id.phoneEdit), phone);
        Finger.tap(first.findViewById(R.id.sendCode));
        // A freshly made number has no earlier code, so any recorded code is the one just sent.
        StandIn.await(() -> sentCode(phone) != null);
        type(first.findViewById(R.id.phoneCodeEdit), sentCode(phone));
        Finger.tap(first.findViewById(R.id.activity_resgiter_btn));
        final ShadowActivity firstShadow = shadowOf(first);
        StandIn.await(() -> firstShadow.peekNextStartedActivity() != null);
        Intent next = firstShadow.getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The first screen is paused and stopped, as when leaving it, before the second screen is
        // built.
        firstScreen.pause().stop();

        RegisterActivity second = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        // On this screen phoneEdit and phoneCodeEdit hold the password and its repetition, so both
        // take the same value.
        type(second.findViewById(R.id.phoneEdit), "pass12");
        type(second.findViewById(R.id.phoneCodeEdit), "pass12");
        type(second.findViewById(R.id.tuijian), "13800000001");
        // The agreement checkbox must be ticked before registering.
        Finger.tap(second.findViewById(R.id.checkbox_register));
        Finger.tap(second.findViewById(R.id.activity_resgiter_btn));
        final ShadowActivity secondShadow = shadowOf(second);
        StandIn.await(() -> secondShadow.peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), secondShadow.getNextStartedActivity().getComponent().getClassName());
        assertNotNull(ShareUtils.getString(second, Global.ACCESS_TOKEN, null));
        assertEquals(phone, ShareUtils.getString(second, Global.PHONENUMBER, null));

        // 我的推荐 of the new engineer names 张工, its 推荐人; 张工's lists the new engineer
        MyRecommendActivity mine = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(mine).contains("张工(已认证)"));
        assertTrue(ObTestSupport.shownTexts(mine).contains("13800000001"));
        // Logging in as the referrer replaces the stored login, so the next recommendation screen
        // shows the referrer's list.
        final ShadowActivity login = shadowOf(logIn("13800000001", "123456"));
        StandIn.await(() -> login.peekNextStartedActivity() != null);
        MyRecommendActivity referrers = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(referrers).contains(phone));
    }

    /** 推荐人 (optional) is asked for after the password and its repetition. */
    @Test
    public void theReferrerFollowsTheTwoPasswordFields() throws Exception {
        // The "from" extra marks the screen as reached from the first registration screen.
        RegisterActivity second = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("from", "RegisterActivity2")).setup().get();
        View referrer = second.findViewById(R.id.tuijian);
        // Larger y in the window means lower on the screen: the referrer lies below the repeated
        // password, which lies below the password.
        assertTrue(top(referrer) > top(second.findViewById(R.id.phoneCodeEdit)));
        assertTrue(top(second.findViewById(R.id.phoneCodeEdit)) > top(second.findViewById(R.id.phoneEdit)));
        Finger.tap(referrer);
        // the agreement links arrive before the test ends, not in the next test's start
        StandIn.await(() -> ((TextView) second.findViewById(R.id.tv_agree_agreement)).getText().toString().contains("工程师手册"));
    }

    /**
     * getLocationInWindow fills x then y, so at[1] is the view's top edge within its window.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void aWrongSmsCodeIsRefusedAtRegistration() throws Exception {
        RegisterActivity2 first = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
        type(first.findViewById(R.id.phoneEdit), "13800000001");
        Finger.tap(first.findViewById(R.id.sendCode));
        // the countdown starts on the send's answer (other tests may have sent this number a code before)
        StandIn.await(() -> ((TextView) first.findViewById(R.id.sendCode)).getText().toString().endsWith("秒"));
        // A fixed code that the test expects to be refused.
        type(first.findViewById(R.id.phoneCodeEdit), "99999");
        Finger.tap(first.findViewById(R.id.activity_resgiter_btn));

        StandIn.await(() -> "验证码错误".equals(shownMessage()));
    }
}
