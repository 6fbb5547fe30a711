package com.obravan.shenhangengineer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elrevex.smb.newengineer.activity.abmain.LoginActivity;
import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing up for a market order on its details (GongDanDetailActivity), opened with the order id its list passes. */
@RunWith(RobolectricTestRunner.class)
public class ObOrderSignUpTest {

    @Test
    public void aConfirmedSignUpTakesTheOrder() throws Exception {
        // engineer 24022's profile is complete (order region and good fields included); the login keeps it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editName).findViewById(R.id.editText)).setText("13800024022");
        ((EditText) login.findViewById(R.id.editPassword).findViewById(R.id.editText)).setText("123456");
        Finger.tap(login.findViewById(R.id.loginButton));
        StandIn.await(login::isFinishing);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GongDanDetailActivity.class).putExtra("id", "2410");
        GongDanDetailActivity detail = Robolectric.buildActivity(GongDanDetailActivity.class, intent).setup().get();
        StandIn.await(() -> "光纤链路测试-安装调试".equals(ObTestSupport.text(detail, R.id.tv_gdsc_serverName)));
        // 报名 asks for the handbook first until the notes' state, an answer of its own, has arrived
        StandIn.await(() -> ReflectionHelpers.getField(detail, "engineerHandbookStatus") != null);

        Finger.tap(detail.findViewById(R.id.baomingzhong));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定报名", shadowOf(confirm).getMessage().toString());
        Finger.tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));

        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("报名成功"));
        // reopened, the details show the order as signed up
        GongDanDetailActivity again = Robolectric.buildActivity(GongDanDetailActivity.class, intent).setup().get();
        StandIn.await(() -> "已报名".equals(ObTestSupport.text(again, R.id.baomingzhong)));
    }

    /** Engineer 1 leads a team of two and adds both to the sign-up; on a short screen only the first member's row fits. */
    private static BaoMingActivity signUpWithTheWholeTeam() throws Exception {
        ObTestSupport.loggedIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoMingActivity.class)
                .putExtra("gongdan", "2410").putExtra("money", "1000").putExtra("headerId", "1");
        BaoMingActivity signUp = Robolectric.buildActivity(BaoMingActivity.class, intent).setup().get();
        Finger.tap(signUp.findViewById(R.id.btn1));
        AddTeamerActivity team = Robolectric.buildActivity(AddTeamerActivity.class, shadowOf(signUp).getNextStartedActivity()).setup().get();
        ListView members = team.findViewById(R.id.lv_myAddTeam);
        StandIn.await(() -> ObTestSupport.shownTexts(team).contains("王工"));
        Finger.tap(members.getChildAt(members.getChildCount() - 2).findViewById(R.id.iv_main_show));
        Finger.tap(members.getChildAt(members.getChildCount() - 1).findViewById(R.id.iv_main_show));
        Finger.tap(team.findViewById(R.id.queding));
        ListView rows = signUp.findViewById(R.id.lv_baoming);
        StandIn.await(() -> rows.getChildCount() > 0);
        return signUp;
    }

    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void aTeamLongerThanTheScreenIsAskedForEveryAmount() throws Exception {
        BaoMingActivity signUp = signUpWithTheWholeTeam();

        Finger.tap(signUp.findViewById(R.id.tijiaobaoming));

        assertEquals("请分配金额!", ObTestSupport.shownMessage());
        assertFalse(signUp.isFinishing());
    }

    /** The amount typed for the first member of a team longer than the screen is still in its field once the list scrolls back. */
    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void anAmountTypedForAMemberStaysWhenTheListScrollsBack() throws Exception {
        BaoMingActivity signUp = signUpWithTheWholeTeam();
        ListView rows = signUp.findViewById(R.id.lv_baoming);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_itemteambaom_money)).setText("300");

        // the list is shorter than a row: a drag moves it less than its height
        for (int i = 0; i < 4; i++) {
            rows.scrollListBy(rows.getHeight() / 2);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(rows.getFirstVisiblePosition() > 0);
        for (int i = 0; i < 4; i++) {
            rows.scrollListBy(-rows.getHeight() / 2);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(0, rows.getFirstVisiblePosition());
        assertEquals("300", ((EditText) rows.getChildAt(0).findViewById(R.id.et_itemteambaom_money)).getText().toString());
        assertEquals("700", ObTestSupport.text(signUp, R.id.ed_baoming_money));
    }
}
