/*
 * Tests for screens opened from enterprise messages, with user 1 logged in and the message id
 * passed as "id". decide() taps an approve or refuse button and then the confirm dialog's positive
 * button. The approve and refuse tests check the status text, the "APP审核" decision way, and that
 * the decide buttons' views are gone. Approval is checked again on a fresh screen for the same
 * message. A third test reads a member exit notice.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MemberApplyActivityTest {

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
    }

    /** Opened as OrderNewsAdapter opens a "企业成员申请待审核" message: the message id in "id". */
    private <T extends android.app.Activity> T open(Class<T> screen, String messageId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("id", messageId);
        // setup() creates, starts and resumes the screen, so it begins loading the message at
        // once.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void decide(MemberApplyActivity apply, int button) {
        Finger.tap(apply.findViewById(button));
        // The confirm dialog is the latest AlertDialog shown after the tap.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        Finger.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void theAdministratorApprovesAnApplicationAndTheScreenShowsTheDecision() throws Exception {
        // Messages 2111 and 2112 are different applications, so approving in one test and refusing
        // in the other doesn't touch the same record.
        MemberApplyActivity apply = open(MemberApplyActivity.class, "2111");
        // The applicant's phone is shown only once the message has loaded, so it is waited for
        // before the other texts are checked.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(apply).contains("13900002101"));
        assertTrue(LingzhuTestSupport.shownTexts(apply).contains("孙工"));
        assertTrue(LingzhuTestSupport.shownTexts(apply).contains("有新的工程师申请加入您的企业\"张工安装服务队\"，请及时审核。"));
        // Before a decision, the approve button's view is visible.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.shadow_apply_receive).getVisibility());

        decide(apply, R.id.tv_apply_receive);

        // Both the status text and the hidden approve button are waited for, so the asserts run
        // after the reply has been applied.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(apply).contains("审核通过")
                && apply.findViewById(R.id.shadow_apply_receive).getVisibility() == View.GONE);
        assertTrue("the way it was decided, as the store keeps it", LingzhuTestSupport.shownTexts(apply).contains("APP审核"));
        assertEquals(View.GONE, apply.findViewById(R.id.shadow_apply_refuse).getVisibility());

        // A fresh screen for the same message loads it again, so the decision must come from the
        // store, not from the first screen's state.
        MemberApplyActivity again = open(MemberApplyActivity.class, "2111");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(again).contains("审核通过"));
        assertEquals(View.GONE, again.findViewById(R.id.shadow_apply_receive).getVisibility());
    }

    @Test
    public void aRefusedApplicationShowsTheRefusal() throws Exception {
        MemberApplyActivity apply = open(MemberApplyActivity.class, "2112");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(apply).contains("13900002102"));

        decide(apply, R.id.tv_apply_refuse);

        // Both the refusal text and the hidden refuse button are waited for, so the assert below
        // runs after the reply has been applied.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(apply).contains("拒绝")
                && apply.findViewById(R.id.shadow_apply_refuse).getVisibility() == View.GONE);
        assertTrue(LingzhuTestSupport.shownTexts(apply).contains("APP审核"));
    }

    @Test
    public void aMemberExitNoticeNamesTheMemberAndHowTheyLeft() throws Exception {
        MemNoticeActivity notice = open(MemNoticeActivity.class, "2113");
        // The notice's full sentence, with the member's phone and name, is waited for, showing
        // that the message has loaded.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(notice).contains("工程师 13900002103 郑工 退出了您的企业团队，请知悉。"));
        assertTrue(LingzhuTestSupport.shownTexts(notice).contains("自行退队"));
        // The exit time is shown as the stored text.
        assertTrue(LingzhuTestSupport.shownTexts(notice).contains("2026-07-03 10:30:00"));
    }
}
