/*
 * Robolectric tests of a large withdrawal on the personal withdrawal screen. loggedInAs prepares
 * the preferences of one engineer id, and open checks that the intent resolves to the screen. open
 * then waits for the card and the handbook statuses, ticks every commission and presses 下一步. Each
 * test then checks one outcome: a confirm dialog leading to a web identity check, a started detail
 * screen with the withdrawal's extras, or a refusal message with nothing started. The ids 1360,
 * 1361 and 1362 pick the different account records the tests rely on.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.MyAccountActivity;
import com.obravan.shenhangengineer.TixianDetailActivity;
import com.obravan.shenhangengineer.YunWebviewActivity;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A lanhai withdrawal of more than 100000 yuan: the identity check the backend asks for before it. */
@RunWith(RobolectricTestRunner.class)
public class PersonTiXianzxLanHaiTest {

    /** Opens the screen as the personal account's withdraw button does, as the engineer (data/mine.json) with everything read and filled in. */
    private PersonTiXianzxActivity openAs(int userId) throws Exception {
        // The intent is implicit (an action and a URI), so the resolve check in open also verifies
        // that the manifest still routes this URI to the screen.
        Context app = loggedInAs(userId);
        return open(app, new Intent(Intent.ACTION_VIEW, Uri.parse("zixuan://tixian"))
                .putExtra("accountStatus", "").putExtra("lanhaiAccountStatus", "1"));
    }

    private static Context loggedInAs(int userId) {
        Context app = RuntimeEnvironment.getApplication();
        MineTestSupport.loggedInAs(userId);
        // commit writes synchronously, so the screen built afterwards already reads this id.
        app.getSharedPreferences("HasLogin", Context.MODE_PRIVATE).edit().putString("id", String.valueOf(userId)).commit();
        GetUserIdUtil.setRealName(app, true);
        // The real-name state is set in two places, through GetUserIdUtil above and as isRealname
        // in ShareUtils below, along with every profile field in this loop.
        for (String field : new String[]{"headPortrait", "nickName", "sex", "workLife", "orderRegion", "domainNameList",
                "introduction", "receiveAllName"}) {
            ShareUtils.setString(app, field, "已填写");
        }
        ShareUtils.setString(app, "isRealname", "1");
        // A static flag outlives a single activity, so it is set to true before each screen opens,
        // whatever an earlier test left in it.
        GlobalConstant.TXREFRESHFLAG = true;
        return app;
    }

    /** Ticks every commission of the screen the intent opens and presses 下一步. */
    private static PersonTiXianzxActivity open(Context app, Intent intent) throws Exception {
        // Fails fast with a clear message if the intent no longer resolves to the withdrawal
        // screen, rather than building the wrong activity.
        assertEquals(PersonTiXianzxActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        PersonTiXianzxActivity activity = Robolectric.buildActivity(PersonTiXianzxActivity.class, intent).setup().get();
        TextView bank = activity.findViewById(R.id.tv_persontx_bank);
        // Only a prefix is checked, because the card line goes on with the card's tail digits.
        StandIn.await(() -> bank.getText().toString().startsWith("中国建设银行"));
        // 下一步 goes on only once the handbook reading statuses (a request of their own) have arrived too.
        StandIn.await(() -> ReflectionHelpers.getField(activity, "engineerHandbookStatus") != null);
        // One tap on this checkbox ticks the whole commission list, so 下一步 acts on the full
        // amount.
        Finger.tap(activity.findViewById(R.id.checkbox_persontx));
        Finger.tap(activity.findViewById(R.id.btn_persontx_next));
        return activity;
    }

    @Test
    public void overOneHundredThousandTheEngineerIsSentToLanhaisIdentityCheck() throws Exception {
        PersonTiXianzxActivity activity = openAs(1360);
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The positive button is the way on to the identity check; idling the main looper then
        // runs whatever the tap posted before the started activity is read.
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(YunWebviewActivity.class.getName(), opened.getComponent().getClassName());
        // The URL carries the engineer's lanhai user id built from id 1360.
        assertEquals("https://lanhai.example/identity/check?userID=LH1360", opened.getStringExtra("URL"));
    }

    /** Opened from 我的账户's 提现: the personal card answers an engineer with no account record, and hands his lanhai account on. */
    @Test
    public void onceLanhaiHasCheckedTheIdentityTheWithdrawalGoesAheadAsALanhaiOne() throws Exception {
        Context app = loggedInAs(1361);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TextView drawable = account.findViewById(R.id.tv_gerenzhanghu_ketixian);
        StandIn.await(() -> drawable.getText().length() > 0);
        // 150000.00 is above the 100000 limit the class is about, so this engineer would hit the
        // identity check if his lanhai account did not clear it.
        assertEquals("150000.00", drawable.getText().toString());
        Finger.tap(account.findViewById(R.id.tv_tixian));
        // The intent the account screen starts goes through the same open, so its extras must pass
        // the resolve check and the screen's own loading.
        PersonTiXianzxActivity activity = open(app, shadowOf(account).getNextStartedActivity());

        // peek leaves the intent in place, so the wait does not consume it before
        // getNextStartedActivity reads it.
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TixianDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("withdrawCategory"));
        // The amount passed on is the double's own text, "150000.0", not the two-decimal form the
        // account screen shows.
        assertEquals("150000.0", opened.getStringExtra("withdrawMoney"));
    }

    /** 我的账户's 提现 row hands on the account states as its 提现 button does, so 下一步 goes on to the lanhai withdrawal. */
    @Test
    public void theCardsWithdrawRowGoesOnAsItsButtonDoes() throws Exception {
        Context app = loggedInAs(1361);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        StandIn.await(() -> ((TextView) account.findViewById(R.id.tv_gerenzhanghu_ketixian)).getText().length() > 0);
        // The row is tapped, not the tv_tixian button, to show that both hand the screen the same
        // account states.
        Finger.tap(account.findViewById(R.id.rl_gerenzhanghu_tixian));
        PersonTiXianzxActivity activity = open(app, shadowOf(account).getNextStartedActivity());

        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("5", shadowOf(activity).getNextStartedActivity().getStringExtra("withdrawCategory"));
    }

    @Test
    public void anUnopenedLanhaiAccountIsRefusedWithTheBackendsMessage() throws Exception {
        PersonTiXianzxActivity activity = openAs(1362);

        StandIn.await(() -> "您的蓝海账户未开通，请先开户".equals(MineTestSupport.shownMessage()));
        // getNextStartedActivity gives null when nothing was started, so the refusal opened no
        // further screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
