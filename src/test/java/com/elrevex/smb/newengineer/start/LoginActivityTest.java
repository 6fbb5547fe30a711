/*
 * Robolectric tests of the password login, the masked password field, and the screens reached
 * after logging in: the team entries, the WeChat binding row and signing out. Each test starts
 * from freshStart(); StartTestSupport helpers type, tap and log in, and StandIn.await holds the
 * test until an asynchronous answer has shown up. A tap only queues the next activity's intent on
 * the shadow, so each screen down a path is built by hand from the intent its predecessor queued.
 * The sign-out test uses its own phone number because it ends that session.
 */
package com.elrevex.smb.newengineer.start;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.LoginEditText;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.elrevex.smb.newengineer.activity.mine.AccountManageActivity;
import com.elrevex.smb.newengineer.activity.mine.gcsteam.GTpreviewActivity;
import com.elrevex.smb.newengineer.activity.mine.gcsteam.LookBindWechatActivity;
import com.elrevex.smb.newengineer.activity.mine.gcsteam.ServiceManageActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.elrevex.smb.newengineer.start.StartTestSupport.logIn;
import static com.elrevex.smb.newengineer.start.StartTestSupport.shownMessage;
import static com.elrevex.smb.newengineer.start.StartTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void freshInstall() {
        StartTestSupport.freshStart();
    }

    @Test
    public void loginWithTheRegisteredPasswordStoresTheTokenAndOpensTheMainScreen() throws Exception {
        LoginActivity login = logIn("13800000001", "123456");
        final ShadowActivity shadow = shadowOf(login);

        // peekNextStartedActivity leaves the intent queued, so the wait does not consume the
        // intent that getNextStartedActivity reads in the assertion below.
        StandIn.await(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The token and phone number are read from stored preferences with a null default, so a
        // missing value fails rather than matching.
        assertEquals("test-token-1", ShareUtils.getString(login, Global.ACCESS_TOKEN, null));
        assertEquals("13800000001", ShareUtils.getString(login, Global.PHONENUMBER, null));
        // After opening the main screen the login screen finishes itself.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheStandInsMessage() throws Exception {
        LoginActivity login = logIn("13800000001", "654321");

        // The message appears only once the refusal arrives, so the wait comes before the
        // assertion.
        StandIn.await(() -> shownMessage() != null);

        assertEquals("用户名或密码错误", shownMessage());
        // A refused login must store no token and start no activity.
        assertNull(ShareUtils.getString(login, Global.ACCESS_TOKEN, null));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** 登录's password shows as dots; the eye's first tap shows it as typed. */
    @Test
    public void thePasswordIsMaskedUntilTheEyeIsTapped() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginEditText password = login.findViewById(R.id.editPassword);
        type(password, "123456");
        EditText field = password.getEditText();

        // The transformation is applied by hand because the test sees the field's text, not its
        // drawn form; six bullets match the six typed digits.
        assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022", field.getTransformationMethod().getTransformation(field.getText(), field).toString());
        Finger.tap(password.findViewById(R.id.imageValify));
        // One tap on the eye turns masking off, so the same transformation now returns the text as
        // typed.
        assertEquals("123456", field.getTransformationMethod().getTransformation(field.getText(), field).toString());
    }

    /** 我的 → 设置 on the main screen a login opened. */
    private static AccountManageActivity settingsAfterLogin(String phone) throws Exception {
        // mainAfterLogin returns a main screen already logged in with the given phone.
        MainActivity main = StartTestSupport.mainAfterLogin(phone);
        Finger.tap(main.findViewById(R.id.tab_person));
        // The tab switch commits its fragment transaction asynchronously; executing it now makes
        // the settings row exist before it is tapped.
        main.getSupportFragmentManager().executePendingTransactions();
        Finger.tap(main.findViewById(R.id.li_setting));
        // The tap only queues the settings intent; building an activity from it is what opens the
        // settings screen.
        return Robolectric.buildActivity(AccountManageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** A team owner's login carries its role and employee id: 我的 shows the team entries, 服务商管理 → 预览 the team. */
    @Test
    public void aTeamOwnerSeesTheTeamEntriesAndPreviewsTheTeam() throws Exception {
        MainActivity main = StartTestSupport.mainAfterLogin("13800002501");
        Finger.tap(main.findViewById(R.id.tab_person));

        // the seeded lord type (4), where the tab reads it, rather than the 1 the login stores
        StandIn.await(() -> "4".equals(ShareUtils.getString(main, Global.ENGINEERTYPE, null)));
        // isShown checks the view and every ancestor, so these entries must really be visible, not
        // just present in the layout.
        assertTrue(main.findViewById(R.id.fragment_person_ceter_billLi).isShown());
        assertTrue(main.findViewById(R.id.fragment_person_center_taccount_manage).isShown());
        Finger.tap(main.findViewById(R.id.fragment_person_center_service_it_manage));
        // The team screen, then its menu entry's preview, are each built from the intent the
        // previous screen queued.
        ServiceManageActivity team = Robolectric.buildActivity(ServiceManageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Finger.tap(team.findViewById(R.id.menu_flowTv));
        GTpreviewActivity preview = Robolectric.buildActivity(GTpreviewActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        TextView name = preview.findViewById(R.id.activity_enterprise_look_corpname);
        // The team name in the preview arrives asynchronously, so the test waits for it instead of
        // asserting at once.
        StandIn.await(() -> "赵工工程师团队".equals(name.getText().toString()));
    }

    /** The login answer tells whether a WeChat account is bound: 设置 → 微信 offers to bind one to an engineer who has none. */
    @Test
    public void theWechatRowShowsTheStoredBinding() throws Exception {
        AccountManageActivity settings = settingsAfterLogin("13800000001");

        Finger.tap(settings.findViewById(R.id.activity_account_manage_rl_bind_wechat));

        LookBindWechatActivity wechat = Robolectric.buildActivity(LookBindWechatActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // This label shows that the engineer has no WeChat account bound.
        assertEquals("绑定微信", ((TextView) wechat.findViewById(R.id.activity_look_bind_wechat_btn_bind)).getText().toString());
    }

    /** 设置 → 退出 → 确认 ends the session and opens the login screen, where the next login works. */
    @Test
    public void signingOutOpensTheLoginAndTheNextLoginWorks() throws Exception {
        // user 5 of the stand-in: its session ends here, so no other test uses it
        AccountManageActivity settings = settingsAfterLogin("13800000005");
        // The token from before signing out is kept so the test can show that the next login
        // issues a different one.
        String token = ShareUtils.getString(settings, Global.ACCESS_TOKEN, null);

        Finger.tap(settings.findViewById(R.id.signOut));
        // The confirming choice is wired to the dialog's negative button, so that is the one
        // tapped.
        Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        ShadowActivity shadow = shadowOf(settings);
        StandIn.await(() -> shadow.peekNextStartedActivity() != null);

        // Signing out clears the stored token.
        assertNull(ShareUtils.getString(settings, Global.ACCESS_TOKEN, null));
        // Signing out opens the main screen, which, with no stored token, in turn starts the code
        // login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadow.getNextStartedActivity()).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), next.getComponent().getClassName());
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class, next).setup().get();
        // This tap switches the code login screen to its password form, which holds the
        // edit_password field.
        Finger.tap(login.findViewById(R.id.activity_code_login));
        type(login.findViewById(R.id.editName), "13800000005");
        type(login.findViewById(R.id.edit_password), "123456");
        Finger.tap(login.findViewById(R.id.loginButton));
        StandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(ShareUtils.getString(login, Global.ACCESS_TOKEN, null));
        // The new login must yield a fresh token, not the one cleared by signing out.
        assertNotEquals(token, ShareUtils.getString(login, Global.ACCESS_TOKEN, null));
    }
}
