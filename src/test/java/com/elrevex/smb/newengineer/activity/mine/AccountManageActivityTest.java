/*
 * Robolectric tests of the account management screen, each logging in, opening the screen as the
 * personal centre does and tapping one entry. Closing the account is expected to open
 * LogOffActivity when no order is running and to show a message otherwise. Scanning an invitation
 * code is expected to start CaptureActivity. A code naming an enterprise is then expected to open
 * EnterpriseMemberActivity with that enterprise's details. The tests wait for the results before
 * asserting.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.utils.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest {

    /** Opened as the personal centre's 设置 entry opens it: with the engineer (still null) in its extras. */
    private AccountManageActivity opened() {
        // Written before buildActivity, since setup() takes the screen through creation and resume
        // at once.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.CURRENTUSERTYPE, "PERSONAL");
        Bundle bundle = new Bundle();
        // The cast picks the Serializable overload, so the extra holds an explicit null.
        bundle.putSerializable("engineerBean", (Serializable) null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountManageActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(AccountManageActivity.class, intent).setup().get();
    }

    @Test
    public void closingAnAccountWithNoRunningOrdersOpensTheCancelScreen() throws Exception {
        // Logged in as 1301 here and as 1302 in the next test; the two expected outcomes differ
        // only by this login.
        MineTestSupport.loggedInAs(1301);
        AccountManageActivity activity = opened();

        Finger.tap(activity.findViewById(R.id.logOff));

        ShadowActivity shadow = shadowOf(activity);
        // The tap's result arrives later, so the test waits until some screen has been started
        // before taking it.
        StandIn.await(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(LogOffActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderStillRunningKeepsTheAccountOpen() throws Exception {
        MineTestSupport.loggedInAs(1302);
        AccountManageActivity activity = opened();

        Finger.tap(activity.findViewById(R.id.logOff));

        // String.valueOf turns a missing message into the text null, so the wait keeps polling
        // instead of throwing.
        StandIn.await(() -> String.valueOf(MineTestSupport.shownMessage()).contains("未完成的订单"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Scanning an enterprise's invitation code looks the enterprise up and offers to join it. */
    @Test
    public void scanningAnEnterprisesCodeOpensItsJoinScreen() throws Exception {
        MineTestSupport.loggedInAs(1301);
        // Camera permission is granted up front, so the tap is expected to start the scanner
        // straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AccountManageActivity activity = opened();
        Finger.tap(activity.findViewById(R.id.activity_accoount_manage_rl_scanacode));
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        // Started-for-result and plain started screens sit in separate queues; this read removes
        // the scanner's start so the later wait sees only the join screen.
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Builds the scanner's answer: result_type 1, with the scanned text under result_string.
        Intent scanned = new Intent().putExtra("result_type", 1)
                .putExtra("result_string", "https://invite.example/join?id=9&companyId=1311&realname=周工");
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, scanned);

        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterpriseMemberActivity.class.getName(), join.getComponent().getClassName());
        // The enterprise id and the real name come straight from the code's query parameters.
        assertEquals("1311", join.getStringExtra("itrmCompanyInfoId"));
        // The company name is not in the code, so it is expected from the enterprise lookup.
        assertEquals("郑工网络工程有限公司", join.getStringExtra("companyName"));
        assertEquals("周工", join.getStringExtra("realname"));
    }

    /** A code without an enterprise, scanned after an enterprise's code, asks for a new scan instead of joining that enterprise again. */
    @Test
    public void aCodeWithoutAnEnterpriseAfterOneWithItAsksToScanAgain() throws Exception {
        MineTestSupport.loggedInAs(1301);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AccountManageActivity activity = opened();
        scan(activity, "https://invite.example/join?id=9&companyId=1311&realname=周工");
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(EnterpriseMemberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // This code carries id but no companyId.
        scan(activity, "https://invite.example/join?id=9");
        StandIn.await(() -> "请重新扫描".equals(MineTestSupport.shownMessage()));
        // Nothing further is started, so the earlier enterprise is not joined again.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Taps 扫一扫 and hands back the scanner's result for the code. */
    private static void scan(AccountManageActivity activity, String code) {
        Finger.tap(activity.findViewById(R.id.activity_accoount_manage_rl_scanacode));
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        // Drains the scanner's start from the plain started queue, so later waits see only screens
        // opened by the result.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", code));
    }
}
