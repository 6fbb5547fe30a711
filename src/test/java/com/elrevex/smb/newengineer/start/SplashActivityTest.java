/*
 * Drives SplashActivity under Robolectric through its startup paths. On a fresh install a
 * privacy-terms popup must be accepted or refused. With consent already stored, the screen goes
 * straight to MainActivity, or, for a push click, to the screen named in the push's custom-content
 * JSON. Before each test, StartTestSupport.freshStart clears stored data and resets the Global
 * fields. The tests then read the latest popup, the stored consent flag, Global.MAININDEX and the
 * next started activity.
 */
package com.elrevex.smb.newengineer.start;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.SplashActivity;
import com.elrevex.smb.newengineer.activity.news.PlatformNewsActivity;
import com.elrevex.smb.newengineer.utils.PrivacyUtil;
import com.melvezo.Finger;
import com.obravan.shenhangengineer.util.Global;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * JUnit runs this before every test. Without it, the consent stored by a test that sets
     * ISPRIVACYFLAG would skip the popup in the test that follows.
     */
    @Before
    public void freshInstall() {
        StartTestSupport.freshStart();
    }

    /**
     * Builds the splash from the given intent and returns it once the looper has run, so every
     * test sees the screen in the same settled state.
     */
    private SplashActivity launch(Intent intent) {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // setup() does not give the window focus, so the focus change is delivered here by hand
        // before the looper runs.
        controller.get().onWindowFocusChanged(true);
        // Advances the paused main looper by 600 ms. Anything the splash posts with a delay of up
        // to 600 ms has run before the assertions read the popup or the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return controller.get();
    }

    @Test
    public void firstLaunchShowsThePrivacyTermsAndAcceptingOpensTheMainScreen() {
        SplashActivity splash = launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));

        // This is the last popup shown anywhere in the application. A null here means the terms
        // were never shown.
        PopupWindow terms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(terms);
        assertTrue(terms.isShowing());
        TextView content = terms.getContentView().findViewById(R.id.tv_privacy_content);
        assertTrue(content.getText().toString().contains("隐私政策"));

        // Finger.tap first asserts that the button is shown, has a size and is enabled, so a
        // hidden accept button fails here instead of being clicked unseen.
        Finger.tap(terms.getContentView().findViewById(R.id.tv_privacy_sure));

        // The default is false, so only a true value that was actually stored passes, not a
        // missing key.
        assertTrue(PrivacyUtil.getBoolean(splash, Global.ISPRIVACYFLAG, false));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingThePrivacyTermsClosesTheApp() {
        SplashActivity splash = launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));

        Finger.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_privacy_no));

        // The default is true, the mirror of the accept test: only a stored false passes, not a
        // missing key.
        assertFalse(PrivacyUtil.getBoolean(splash, Global.ISPRIVACYFLAG, true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToTheMainScreen() {
        // Consent is stored before the launch, so the popup path is skipped and only the forward
        // is under test.
        PrivacyUtil.setBoolean(RuntimeEnvironment.getApplication(), true, Global.ISPRIVACYFLAG);

        SplashActivity splash = launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pushClickOpensTheMainScreenOnTheTabItNames() {
        PrivacyUtil.setBoolean(RuntimeEnvironment.getApplication(), true, Global.ISPRIVACYFLAG);
        // The custom content is the JSON object {"backToMain":"3"}, placed under XGPushManager's
        // extra key.
        Intent click = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"backToMain\":\"3\"}");

        SplashActivity splash = launch(click);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // freshStart set MAININDEX to "0", so "3" can only have come from this launch's extra.
        assertEquals("3", Global.MAININDEX);
    }

    @Test
    public void pushClickWithAnotherIdentityFlagStillOpensTheMainScreen() {
        PrivacyUtil.setBoolean(RuntimeEnvironment.getApplication(), true, Global.ISPRIVACYFLAG);
        // With identity_flag instead of backToMain, only the forward to MainActivity and the
        // finish are checked, not which tab.
        Intent click = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"identity_flag\":\"3\"}");

        SplashActivity splash = launch(click);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pushClickOnPlatformNewsOpensTheNewsScreen() {
        PrivacyUtil.setBoolean(RuntimeEnvironment.getApplication(), true, Global.ISPRIVACYFLAG);
        // A platformNews key turns the forward away from MainActivity to PlatformNewsActivity.
        Intent click = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"platformNews\":\"1\"}");

        SplashActivity splash = launch(click);

        assertEquals(PlatformNewsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
