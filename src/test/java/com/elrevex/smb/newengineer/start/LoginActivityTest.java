package com.elrevex.smb.newengineer.start;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.elrevex.smb.newengineer.start.StartTestSupport.shownMessage;
import static com.elrevex.smb.newengineer.start.StartTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void freshInstall() {
        StartTestSupport.freshStart();
    }

    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.editName), phone);
        type(login.findViewById(R.id.editPassword), password);
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    @Test
    public void loginWithTheRegisteredPasswordStoresTheTokenAndOpensTheMainScreen() throws Exception {
        LoginActivity login = logIn("13800000001", "123456");
        final ShadowActivity shadow = shadowOf(login);

        StandIn.await(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("test-token-1", ShareUtils.getString(login, Global.ACCESS_TOKEN, null));
        assertEquals("13800000001", ShareUtils.getString(login, Global.PHONENUMBER, null));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheStandInsMessage() throws Exception {
        LoginActivity login = logIn("13800000001", "654321");

        StandIn.await(() -> shownMessage() != null);

        assertEquals("用户名或密码错误", shownMessage());
        assertNull(ShareUtils.getString(login, Global.ACCESS_TOKEN, null));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
