/*
 * Runs the enterprise account-recovery screens from a fresh start. Two flows send a code, read it
 * back with sentCode and type it in. In one, a forgotten email is shown once the admin phone is
 * verified. In the other, a password reset by email code ends in a login that opens MainActivity.
 * A third test checks that the title bar's service button places a call once the phone permission
 * is granted. Each server step is awaited by watching for a newly sent code, a started activity or
 * a dialog.
 */
package com.elrevex.smb.newengineer.start;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.EnterpriseForgetCodeActivity;
import com.elrevex.smb.newengineer.activity.abmain.EnterpriseSetCodeActivity;
import com.elrevex.smb.newengineer.activity.abmain.ForgetEmailActivity;
import com.elrevex.smb.newengineer.activity.abmain.ForgetEmailShowActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.elrevex.smb.newengineer.start.StartTestSupport.sentCode;
import static com.elrevex.smb.newengineer.start.StartTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseRecoveryTest {

    @Before
    public void freshInstall() {
        // StartTestSupport.freshStart runs before each test, so every test begins from the same
        // starting state.
        StartTestSupport.freshStart();
    }

    /**
     * The company, admin phone and email belong together: the email screen is expected to return
     * EMAIL for COMPANY and ADMIN_PHONE.
     */
    private static final String COMPANY = "示例科技有限公司";
    private static final String ADMIN_PHONE = "13800000002";
    private static final String EMAIL = "admin@example.com";

    @Test
    public void aForgottenEmailIsShownAfterTheAdminPhoneIsVerified() throws Exception {
        // The last code sent to the phone is read first, so the wait can tell a new code from one
        // left by an earlier test. It may be null when no code was sent yet.
        final String before = sentCode(ADMIN_PHONE);
        ForgetEmailActivity forget = Robolectric.buildActivity(ForgetEmailActivity.class).setup().get();
        type(forget.findViewById(R.id.et_email_enterprise), COMPANY);
        type(forget.findViewById(R.id.et_email_phone), ADMIN_PHONE);
        Finger.tap(forget.findViewById(R.id.email_sendCode));
        // Waits for a code that exists and differs from before.
        StandIn.await(() -> sentCode(ADMIN_PHONE) != null && !sentCode(ADMIN_PHONE).equals(before));

        type(forget.findViewById(R.id.et_email_code), sentCode(ADMIN_PHONE));
        Finger.tap(forget.findViewById(R.id.email_next));
        final ShadowActivity shadow = shadowOf(forget);
        // The next screen starts only after the code is checked, so the test waits for a started
        // activity before reading it.
        StandIn.await(() -> shadow.peekNextStartedActivity() != null);

        Intent show = shadow.getNextStartedActivity();
        assertEquals(ForgetEmailShowActivity.class.getName(), show.getComponent().getClassName());
        // The shown screen receives the enterprise's email in the email extra.
        assertEquals(EMAIL, show.getStringExtra("email"));
    }

    /** The title bar's service button calls the service line once the user allows the phone permission. */
    @Test
    public void theServiceLineIsCalledOnceThePhonePermissionIsAllowed() {
        ForgetEmailActivity forget = Robolectric.buildActivity(ForgetEmailActivity.class).setup().get();
        // menu_flow opens a confirm dialog, and its positive button leads to the phone permission
        // request.
        Finger.tap(forget.findViewById(R.id.menu_flow));
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(forget).getLastRequestedPermission();
        // Clears any activity started before the grant, so the next read sees only what follows
        // it.
        shadowOf(forget).getNextStartedActivity();

        shadowOf(forget).grantPermissions(asked.requestedPermissions);
        // Granting in the shadow and then calling onRequestPermissionsResult with
        // PERMISSION_GRANTED does what the system does once the user allows.
        forget.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // After the grant, the screen starts a call.
        assertEquals(Intent.ACTION_CALL, shadowOf(forget).getNextStartedActivity().getAction());
    }

    @Test
    public void anEnterprisePasswordResetByEmailCodeLetsTheEnterpriseLogIn() throws Exception {
        // The same before-and-after check detects a new code sent to the email.
        final String before = sentCode(EMAIL);
        EnterpriseForgetCodeActivity forget = Robolectric.buildActivity(EnterpriseForgetCodeActivity.class).setup().get();
        type(forget.findViewById(R.id.et_code_enterprise), COMPANY);
        type(forget.findViewById(R.id.et_code_email), EMAIL);
        Finger.tap(forget.findViewById(R.id.email_sendCode));
        StandIn.await(() -> sentCode(EMAIL) != null && !sentCode(EMAIL).equals(before));

        type(forget.findViewById(R.id.et_code_verification), sentCode(EMAIL));
        Finger.tap(forget.findViewById(R.id.email_next));
        final ShadowActivity forgetShadow = shadowOf(forget);
        StandIn.await(() -> forgetShadow.peekNextStartedActivity() != null);
        Intent next = forgetShadow.getNextStartedActivity();
        // Accepting the email code leads to EnterpriseSetCodeActivity, which is built from that
        // intent.
        assertEquals(EnterpriseSetCodeActivity.class.getName(), next.getComponent().getClassName());

        EnterpriseSetCodeActivity set = Robolectric.buildActivity(EnterpriseSetCodeActivity.class, next).setup().get();
        // Both fields hold newpass1, the same password later used to log in.
        type(set.findViewById(R.id.et_setCode_password), "newpass1");
        type(set.findViewById(R.id.et_setCode_surePassword), "newpass1");
        Finger.tap(set.findViewById(R.id.code_next));
        // A dialog containing 密码已重置成功 confirms the reset.
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(done).getMessage().toString().contains("密码已重置成功"));

        // A new login screen on the enterprise tab takes the email and the new password. A started
        // MainActivity shows the reset took effect on the server.
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        Finger.tap(login.findViewById(R.id.rl_login_enterprise));
        type(login.findViewById(R.id.editEmail), EMAIL);
        type(login.findViewById(R.id.email_code), "newpass1");
        Finger.tap(login.findViewById(R.id.loginButton));
        final ShadowActivity loginShadow = shadowOf(login);
        StandIn.await(() -> loginShadow.peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), loginShadow.getNextStartedActivity().getComponent().getClassName());
    }
}
