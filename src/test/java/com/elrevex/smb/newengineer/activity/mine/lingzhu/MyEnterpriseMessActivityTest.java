/*
 * Tests for the notice that invites user 1 to become an enterprise's administrator, opened by
 * message id. confirm() taps the latest dialog's positive button and drains the main looper, and
 * dialogTitled() checks for a showing dialog with a given title. The first test accepts the
 * invitation and then reopens the message to see the accepted state. The second test refuses,
 * dismisses the success dialog, waits for the reloaded refused state, and accepts later from the
 * button shown after refusal.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyEnterpriseMessActivityTest {

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
    }

    /** Opened as the notice list opens a "企业管理员待接收" notice: the message's id. */
    private MyEnterpriseMessActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyEnterpriseMessActivity.class);
        intent.putExtra("id", id);
        return Robolectric.buildActivity(MyEnterpriseMessActivity.class, intent).setup().get();
    }

    private static void confirm() {
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling runs the main-thread work that the click posted, so the next dialog or reload can
        // follow.
        ShadowLooper.idleMainLooper();
    }

    private static boolean dialogTitled(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns the title into a String for comparison, giving "null" when there is
        // no title, so the check is simply false.
        return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
    }

    @Test
    public void theEngineerAcceptsBecomingTheEnterprisesAdministrator() throws Exception {
        // Messages 2160 and 2161 are separate invitations, so the two tests don't change each
        // other's message.
        MyEnterpriseMessActivity message = open("2160");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(message).contains("示例管理员交接有限公司"));
        assertTrue(LingzhuTestSupport.shownTexts(message).contains("企业管理员 陈工 将您设为了此企业管理员，请您确认是否接收。"));

        Finger.tap(message.findViewById(R.id.tv_myenterprise_receive));
        confirm();
        StandIn.await(() -> dialogTitled("接收成功"));

        // A fresh screen for the same message shows the accepted state only if the store kept it.
        MyEnterpriseMessActivity again = open("2160");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(again).contains("您已接收成为该企业管理员"));
        assertTrue(LingzhuTestSupport.shownTexts(again).contains("APP审核"));
    }

    @Test
    public void aRefusedInvitationCanStillBeAcceptedLater() throws Exception {
        MyEnterpriseMessActivity message = open("2161");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(message).contains("拒绝"));
        // 拒绝 is the layout's own text: wait for the message itself before refusing, so its late answer can't undo the reload.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(message).contains("示例管理员拒绝有限公司"));
        Finger.tap(message.findViewById(R.id.tv_myenterprise_refuse));
        confirm();
        StandIn.await(() -> dialogTitled("拒绝成功"));
        // The second confirm dismisses the refusal-success dialog; the screen then reloads into
        // its refused state.
        confirm();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(message).contains("重新接收"));
        assertTrue(LingzhuTestSupport.shownTexts(message).contains("您已拒绝成为该企业管理员"));

        // receive2 is the accept button of the refused state; accepting from there still ends in a
        // success dialog.
        Finger.tap(message.findViewById(R.id.tv_myenterprise_receive2));
        confirm();
        StandIn.await(() -> dialogTitled("接收成功"));
    }
}
