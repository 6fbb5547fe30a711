/*
 * Checks where the withdrawal and cloud-account entries of the account screen send an engineer,
 * depending on the contract or business-registration state held for each engineer id. Each test
 * builds the screen through accountOf and taps a row or button with Finger. It then reads the
 * started intent through nextStarted and, where needed, builds the started screen from that intent
 * to check its texts. The helpers are used in that order: accountOf waits until the withdrawable
 * amount shows, and nextStarted waits for the asynchronous decision that starts the next screen.
 */
package com.obravan.shenhangengineer;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的账户's personal card (GeRenZHFragment): the payroll contract checked before a withdrawal, and the cloud account page. */
@RunWith(RobolectricTestRunner.class)
public class ObCloudAccountTest {

    @Test
    public void aWithdrawalWaitsWhileTheContractIsUnderReview() throws Exception {
        // engineer 7603 applied to sign; the payroll service is still reviewing (data/obmoney_sign.json)
        MyAccountActivity account = accountOf("7603");
        // The tap leads to a lookup of the contract state, so the destination is read only once
        // nextStarted sees an intent.
        Finger.tap(account.findViewById(R.id.tv_tixian));
        Intent open = nextStarted(account);
        assertEquals(ShengbyStateActivity.class.getName(), open.getComponent().getClassName());

        ShengbyStateActivity state = Robolectric.buildActivity(ShengbyStateActivity.class, open).setup().get();
        assertEquals("您的身边云签约申请正在审核中", ObTestSupport.text(state, R.id.tv_tx_title));
        // The state screen's back button starts the account screen again, and the test checks for
        // that started intent.
        Finger.tap(state.findViewById(R.id.tv_tx_back));
        assertEquals(MyAccountActivity.class.getName(), shadowOf(state).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWithdrawRowWaitsWhileTheContractIsUnderReviewToo() throws Exception {
        MyAccountActivity account = accountOf("7603");
        // This second entry point, the withdraw row, must apply the same contract gate as the
        // button.
        Finger.tap(account.findViewById(R.id.rl_gerenzhanghu_tixian));
        assertEquals(ShengbyStateActivity.class.getName(), nextStarted(account).getComponent().getClassName());
    }

    @Test
    public void aRefusedContractShowsTheServicesReason() throws Exception {
        MyAccountActivity account = accountOf("7602");
        Finger.tap(account.findViewById(R.id.tv_tixian));
        ShengbyStateActivity state = Robolectric.buildActivity(ShengbyStateActivity.class, nextStarted(account)).setup().get();
        assertEquals("您的身边云签约申请审核失败！", ObTestSupport.text(state, R.id.tv_tx_title));
        // The refusal reason given by the service shows beneath the title.
        assertEquals("原因：身份证照片与本人信息不符，请重新上传后再次签约", ObTestSupport.text(state, R.id.tv_tx_tips));
    }

    @Test
    public void withNoBusinessRecordTheEngineerIsToldAndWithdrawsAsUsual() throws Exception {
        MyAccountActivity account = accountOf("7605");
        Finger.tap(account.findViewById(R.id.tv_tixian));
        Intent open = nextStarted(account);
        // With no business record the engineer still goes on to the withdrawal list, with status
        // "-1" as a string extra, while a toast explains why.
        assertEquals("zixuan://tixian", open.getDataString());
        assertEquals("-1", open.getStringExtra("accountStatus"));
        // The toast uses a custom view, so its text is read from the indicator TextView inside
        // that view.
        assertEquals("未检索到个体工商业者信息",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.waitingindicator_txt)).getText().toString());
    }

    @Test
    public void aSignedEngineerGoesStraightToTheWithdrawalList() throws Exception {
        // engineer 7804's contract is signed (state 1)
        MyAccountActivity account = accountOf("7804");
        Finger.tap(account.findViewById(R.id.tv_tixian));
        Intent open = nextStarted(account);
        assertEquals("zixuan://tixian", open.getDataString());
        // For a signed engineer no toast at all is expected, and a null latest toast proves none
        // was shown.
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void anUnregisteredEngineerOpensTheCloudAccountsRegistrationPage() throws Exception {
        MyAccountActivity account = accountOf("7604");
        Finger.tap(account.findViewById(R.id.rl_gerenzhanghu_yunzhanghu));
        // Tapping the cloud-account row first asks for confirmation, and only the positive button
        // leads on.
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        Intent open = nextStarted(account);
        assertEquals("authentication://cloud_account", open.getDataString());
        // An unregistered engineer gets the realname page, and its url is built from his id
        // (7604).
        assertEquals("https://cloud.example/aic/realname/7604.html", open.getStringExtra("h5_url"));
        assertEquals("云助手", open.getStringExtra("title"));
    }

    @Test
    public void aRegisteredEngineerOpensHisCloudAccountPage() throws Exception {
        MyAccountActivity account = accountOf("7606");
        Finger.tap(account.findViewById(R.id.rl_gerenzhanghu_yunzhanghu));
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        Intent open = nextStarted(account);
        // A registered engineer's url uses the account path instead, again keyed by his id, and
        // the title differs too.
        assertEquals("https://cloud.example/aic/account/7606.html", open.getStringExtra("h5_url"));
        assertEquals("注册个体工商户", open.getStringExtra("title"));
    }

    /**
     * Logs in the given id and builds the account screen. It returns only once the withdrawable
     * amount has text, so later taps act on loaded data.
     */
    private static MyAccountActivity accountOf(String id) throws Exception {
        ObTestSupport.loggedIn(id);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.text(account, R.id.tv_gerenzhanghu_ketixian).length() > 0);
        return account;
    }

    private static Intent nextStarted(MyAccountActivity account) throws Exception {
        // The intent is held in a one-element array because the lambda can only capture
        // effectively final locals. The assignment inside the condition keeps the intent that
        // getNextStartedActivity removes from Robolectric's queue, so it is not lost once the wait
        // ends.
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(account).getNextStartedActivity()) != null);
        return next[0];
    }
}
