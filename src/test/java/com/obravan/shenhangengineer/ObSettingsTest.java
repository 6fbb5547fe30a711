/*
 * Drives the older settings screens as logged-in engineers: feedback, password change, the version
 * check, the handbook, the order switch and the real-name display. Checks that go to the server
 * wait on a shown message or on the screen finishing. Checks the screen makes itself are asserted
 * right after the tap. changePassword builds a fresh ChangePwdActivity_1 for every attempt, so a
 * second attempt carries no state from the first.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older settings: feedback, password change and the version check, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ObSettingsTest {

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        ObTestSupport.loggedIn("1");
        OptionFeedBackActivity feedback = Robolectric.buildActivity(OptionFeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_optionFeedBack_text)).setText("签到页面希望显示定位地址");

        // The view with id exitLogin is this screen's send button.
        Finger.tap(feedback.findViewById(R.id.exitLogin));

        StandIn.await(feedback::isFinishing);
        assertEquals("提交成功", ObTestSupport.shownMessage());
    }

    @Test
    public void emptyOrOddFeedbackIsNotSent() {
        ObTestSupport.loggedIn("1");
        OptionFeedBackActivity feedback = Robolectric.buildActivity(OptionFeedBackActivity.class).setup().get();

        // With nothing typed, the tap only shows a message.
        Finger.tap(feedback.findViewById(R.id.exitLogin));
        assertEquals("请输入反馈意见", ObTestSupport.shownMessage());

        ((EditText) feedback.findViewById(R.id.et_optionFeedBack_text)).setText("价格<高>");
        Finger.tap(feedback.findViewById(R.id.exitLogin));
        assertEquals("反馈内容不可包含特殊字符", ObTestSupport.shownMessage());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aChangedPasswordIsTheOneTheServerChecks() throws Exception {
        ObTestSupport.loggedIn("1201");
        // Order matters: the first change moves the password from 123456 to abc12345, so the
        // second attempt, which still gives 123456 as the old one, must be rejected by the server.
        changePassword("123456", "abc12345");
        StandIn.await(() -> "修改成功".equals(ObTestSupport.shownMessage()));

        ChangePwdActivity_1 again = changePassword("123456", "abc67890");
        StandIn.await(() -> "旧密码错误".equals(ObTestSupport.shownMessage()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aWeakNewPasswordIsRefusedOnTheScreen() {
        ObTestSupport.loggedIn("1");
        // 12345678 has digits only, so the screen refuses it on the spot.
        ChangePwdActivity_1 screen = changePassword("123456", "12345678");
        assertEquals("密码必须是字母、数字和符号两种以上组合", ObTestSupport.shownMessage());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theVersionCheckSaysTheAppIsUpToDate() throws Exception {
        ObTestSupport.loggedIn("1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        Finger.tap(settings.findViewById(R.id.rl6));

        StandIn.await(() -> "当前已是最新版本".equals(ObTestSupport.shownMessage()));
    }

    @Test
    public void theHandbookOpensItsPage() throws Exception {
        ObTestSupport.loggedIn("1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        Finger.tap(settings.findViewById(R.id.rl7));

        // peek leaves the intent in the queue, so the wait does not consume what
        // getNextStartedActivity reads next.
        StandIn.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(ShowNoticeDetailActivity.class.getName(), page.getComponent().getClassName());
        ShowNoticeDetailActivity handbook = Robolectric.buildActivity(ShowNoticeDetailActivity.class, page).setup().get();
        WebView web = handbook.findViewById(R.id.webview);
        assertEquals("https://portal.example/notes/user_manual.html", shadowOf(web).getLastLoadedUrl());
        // the page the web view loads, as the stand-in serves it
        String served = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        // Robolectric's web view records the URL without fetching it, so the page is fetched
        // separately to check its title.
        assertTrue(served.contains("<title>使用手册</title>"));
    }

    /**
     * Both new-password fields get the same value, so only the password rule and the old password
     * decide the outcome. The screen is returned without waiting, leaving callers to choose what
     * to wait on.
     */
    private static ChangePwdActivity_1 changePassword(String old, String password) {
        ChangePwdActivity_1 screen = Robolectric.buildActivity(ChangePwdActivity_1.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_changePwd_old)).setText(old);
        ((EditText) screen.findViewById(R.id.et_changePwd_new01)).setText(password);
        ((EditText) screen.findViewById(R.id.et_changePwd_new02)).setText(password);
        Finger.tap(screen.findViewById(R.id.commit));
        return screen;
    }

    @Test
    public void takingOrdersIsSwitchedOnAndOffAtTheServer() throws Exception {
        ObTestSupport.loggedIn("1201");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The first tap must turn order taking on and the second off, which requires engineer 1201
        // to start with it off.
        Finger.tap(settings.findViewById(R.id.switch2));
        StandIn.await(() -> "已开启接单".equals(ObTestSupport.shownMessage()));

        Finger.tap(settings.findViewById(R.id.switch2));
        StandIn.await(() -> "已关闭接单".equals(ObTestSupport.shownMessage()));
    }

    @Test
    public void theRealNameScreenShowsTheVerifiedName() throws Exception {
        ObTestSupport.loggedIn("1201");
        // With isRenzhen set to 是, the name is loaded asynchronously, so the test waits for it
        // before checking the button text.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                RealNameActivity.class).putExtra("isRenzhen", "是");
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();

        StandIn.await(() -> "赵工".equals(ObTestSupport.text(realName, R.id.et_realname_name)));
        assertEquals("已认证", ObTestSupport.text(realName, R.id.bt_realname_renzheng));
    }
}
