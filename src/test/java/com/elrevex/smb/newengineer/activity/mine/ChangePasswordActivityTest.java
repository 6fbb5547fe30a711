/*
 * Tests the change-password screen under Robolectric. typed() builds the screen, fills the old,
 * new and repeated passwords, and taps submit, and each test then checks the outcome. A wrong old
 * password is rejected by the service and keeps the screen open. Two different new passwords are
 * caught before any request is sent. Correct input finishes the screen for an engineer and for a
 * role 1001 account.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Before
    public void setUp() {
        MineTestSupport.loggedIn();
    }

    private ChangePasswordActivity typed(String old, String password, String again) {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.oldPasswordEdit)).setText(old);
        ((EditText) activity.findViewById(R.id.newPasswordEdit)).setText(password);
        ((EditText) activity.findViewById(R.id.confirmNewPasswrodEdit)).setText(again);
        Finger.tap(activity.findViewById(R.id.preview2));
        return activity;
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServer() throws Exception {
        // The new passwords match, so the input passes the local checks and the rejection of
        // "000000" has to come from the service.
        ChangePasswordActivity activity = typed("000000", "654321", "654321");

        StandIn.await(() -> "原密码错误".equals(MineTestSupport.shownMessage()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void twoDifferentNewPasswordsAreNotSent() {
        // No wait is needed: the mismatch is caught on the tap itself, so the message is already
        // shown when the next line reads it.
        typed("123456", "654321", "654322");

        assertEquals("两次输入的新密码不相同", MineTestSupport.shownMessage());
    }

    @Test
    public void theRightOldPasswordChangesIt() throws Exception {
        // Replaces the session from setUp with account 1301, whose old password must be 123456 for
        // the change to go through.
        MineTestSupport.loggedInAs(1301);
        ChangePasswordActivity activity = typed("123456", "654321", "654321");

        StandIn.await(activity::isFinishing);
        assertEquals("修改密码成功！", MineTestSupport.shownMessage());
    }

    /** A team enterprise's administrator (role 1001) changes the password through the enterprise endpoint. */
    @Test
    public void anEnterpriseChangesItsPasswordToo() throws Exception {
        MineTestSupport.loggedInAs(1302);
        // The role is set after the login and before typed() builds the screen, so the screen
        // starts with role 1001.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, "1001");
        ChangePasswordActivity activity = typed("abc123", "abc12345", "abc12345");

        StandIn.await(activity::isFinishing);
        assertEquals("修改密码成功！", MineTestSupport.shownMessage());
    }
}
