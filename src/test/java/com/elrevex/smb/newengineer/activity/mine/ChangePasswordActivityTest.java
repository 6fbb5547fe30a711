package com.elrevex.smb.newengineer.activity.mine;

import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        activity.findViewById(R.id.preview2).performClick();
        return activity;
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServer() throws Exception {
        ChangePasswordActivity activity = typed("000000", "654321", "654321");

        StandIn.await(() -> "原密码错误".equals(MineTestSupport.shownMessage()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void twoDifferentNewPasswordsAreNotSent() {
        typed("123456", "654321", "654322");

        assertEquals("两次输入的新密码不相同", MineTestSupport.shownMessage());
    }
}
