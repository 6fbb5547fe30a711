/*
 * Robolectric tests of the advice screens, each run with a logged-in user. A submission must show
 * 提交成功, open HistoryAdviceActivity and appear there. The submit label changes colour once text is
 * entered. 联系客服 places a call only after the phone permission is granted. Empty advice is refused
 * with a message, and a suggestion opens without an error when no token is stored.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.advice.AdviceActivity;
import com.elrevex.smb.newengineer.activity.mine.advice.HistoryAdviceActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

    @Before
    public void setUp() {
        MineTestSupport.loggedIn();
    }

    @Test
    public void aSubmittedAdviceAppearsInTheHistory() throws Exception {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        // nanoTime makes the text unique, so the history check cannot match advice sent by an
        // earlier run.
        String text = "扫码签到偶尔失败 " + System.nanoTime();
        ((EditText) advice.findViewById(R.id.advice_content_et)).setText(text);

        Finger.tap(advice.findViewById(R.id.advice_submit));

        StandIn.await(() -> "提交成功".equals(MineTestSupport.shownMessage()));
        Intent next = shadowOf(advice).getNextStartedActivity();
        assertEquals(HistoryAdviceActivity.class.getName(), next.getComponent().getClassName());
        // The history screen is built from the very intent the advice screen started, so it gets
        // the same extras.
        HistoryAdviceActivity history = Robolectric.buildActivity(HistoryAdviceActivity.class, next).setup().get();
        StandIn.await(() -> MineTestSupport.shownTexts(history).contains(text));
        // An entry besides the new one must also be listed, so the history shows more than the
        // latest submission.
        assertTrue(MineTestSupport.shownTexts(history).contains("工单列表打开要等很久，希望优化。"));
    }

    /** 提交 reads as disabled until there is advice, in a solid colour that stays readable. */
    @Test
    public void theSubmitReadsAsDisabledUntilThereIsAdvice() {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        TextView word = advice.findViewById(R.id.advice_submit).findViewById(R.id.btn_corner_text);
        // Read before any text is entered, while the submit still reads as disabled.
        int disabled = word.getCurrentTextColor();

        ((EditText) advice.findViewById(R.id.advice_content_et)).setText("网络慢");

        // Alpha 255 means fully opaque, so the disabled look comes from the colour and not from
        // fading.
        assertEquals(255, Color.alpha(disabled));
        assertNotEquals(disabled, word.getCurrentTextColor());
    }

    /** 联系客服 calls the service line once the user allows the phone permission it asks for. */
    @Test
    public void theServiceLineIsCalledOnceThePhonePermissionIsAllowed() {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        Finger.tap(advice.findViewById(R.id.advice_kefu));
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs work posted to the main thread, so the permission request made after the dialog
        // closes is recorded.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(advice).getLastRequestedPermission();
        // The system's prompt is all that opens until the user answers it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(advice).getNextStartedActivity().getAction());

        // The user allows it and the system hands the answer to the screen.
        shadowOf(advice).grantPermissions(asked.requestedPermissions);
        // Robolectric does not call this callback itself, so the test passes the granted result by
        // hand, using the request's own code.
        advice.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(Intent.ACTION_CALL, shadowOf(advice).getNextStartedActivity().getAction());
    }

    @Test
    public void anEmptyAdviceIsNotSent() {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();

        Finger.tap(advice.findViewById(R.id.advice_submit));

        assertEquals("请输入内容！！", MineTestSupport.shownMessage());
        assertEquals(null, shadowOf(advice).getNextStartedActivity());
    }

    /** With no token stored, a suggestion still asks the server for its details instead of failing at once with an error. */
    @Test
    public void aSuggestionOpensWithoutAStoredToken() {
        // Null clears the stored token before the screen is opened.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YourAdvicesActivity.class).putExtra(Global.ADVICE_ID, "401");
        Robolectric.buildActivity(YourAdvicesActivity.class, intent).setup();
        // Runs posted main-thread work first, so a failure message shown during startup would be
        // recorded before the check.
        ShadowLooper.idleMainLooper();

        assertEquals(null, MineTestSupport.shownMessage());
    }
}
