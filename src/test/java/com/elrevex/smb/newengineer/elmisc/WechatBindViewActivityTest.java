/*
 * Checks the two buttons of WechatBindViewActivity for a logged-in user. With no WeChat app on the
 * Robolectric device, the bind button shows a toast and starts nothing, and the other button
 * starts LoginActivity. setUp fills MainActivity's static api field before any screen is built, so
 * each test finds it already set.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginActivity;
import com.melvezo.Finger;
import com.melvezo.wxapi.WechatBindViewActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WechatBindViewActivityTest {

    @Before
    public void setUp() {
        ElmiscTestSupport.loggedIn();
        // The main screen registers the WeChat api before any bind screen can be reached.
        MainActivity.api = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), MainActivity.WECHAT_ID, false);
    }

    @Test
    public void bindingWithoutTheWechatAppSaysItIsMissing() {
        // Robolectric installs no other packages by default, so the WeChat client is absent and
        // the bind tap takes the missing-app path.
        WechatBindViewActivity screen = Robolectric.buildActivity(WechatBindViewActivity.class).setup().get();

        Finger.tap(screen.findViewById(R.id.activity_wechat_bind_view_bindTv));

        assertEquals("您还未安装微信客户端！", ElmiscTestSupport.lastToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void notBindingGoesBackToTheLogin() {
        WechatBindViewActivity screen = Robolectric.buildActivity(WechatBindViewActivity.class).setup().get();

        Finger.tap(screen.findViewById(R.id.activity_wechat_bind_view_unbindTv));

        // The first intent the tap started must be the login screen; nothing else is expected in
        // between.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
