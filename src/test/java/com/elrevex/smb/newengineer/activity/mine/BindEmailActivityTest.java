/*
 * Tests binding an e-mail address under Robolectric. bound() types the address and asks for a
 * code, then reads that code back through MineTestSupport.sentCode for the same address, enters
 * it, submits, and waits for the screen to finish. For an engineer, the address must end up in
 * local preferences under Global.EMAIL and in the engineer info from the service. For an account
 * with role 1001, it must end up in the enterprise record instead. Two failure cases check that a
 * malformed address is refused with no dialog left showing, and that a wrong code keeps the screen
 * open.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.app.Dialog;
import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindEmailActivityTest {

    /** Types the address, asks for the mailed code, types it and submits. */
    private BindEmailActivity bound(String email) throws Exception {
        BindEmailActivity activity = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.inputYouEmail)).setText(email);
        Finger.tap(activity.findViewById(R.id.sendCode));
        // The code is sent through a request, so the test waits until a code is on record for this
        // address before it reads one.
        StandIn.await(() -> MineTestSupport.sentCode(email) != null);
        ((EditText) activity.findViewById(R.id.EmailCodeEdit)).setText(MineTestSupport.sentCode(email));
        Finger.tap(activity.findViewById(R.id.preview2));
        StandIn.await(activity::isFinishing);
        return activity;
    }

    @Test
    public void theEngineerBindsTheAddressTheCodeWasMailedTo() throws Exception {
        MineTestSupport.loggedInAs(1301);
        BindEmailActivity activity = bound("zhou1301@example.com");

        // The address is checked in two places: stored on the device under Global.EMAIL, and in
        // the engineer info fetched for account 1301 just after.
        assertEquals("zhou1301@example.com", ShareUtils.getString(activity, Global.EMAIL, null));
        assertEquals("zhou1301@example.com",
                MineTestSupport.get("https://service.example/v3/engineer/view/info", 1301).getJSONObject("body").getString("eMail"));
    }

    /** A team enterprise's administrator (role 1001) binds the enterprise's address. */
    @Test
    public void anEnterpriseBindsItsOwnAddress() throws Exception {
        MineTestSupport.loggedInAs(1302);
        // The role is written before bound() builds the screen, so the screen reads 1001 when it
        // starts.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, "1001");
        bound("team1302@example.com");

        assertEquals("team1302@example.com", MineTestSupport.get("https://service.example/server/enterprise/enterpriseInfo", 1302)
                .getJSONObject("body").getString("enterpriseEmail"));
    }

    /** A mistyped address is refused at once, and no sending spinner is left over the screen. */
    @Test
    public void aMistypedAddressLeavesNoSpinner() throws Exception {
        MineTestSupport.loggedInAs(1303);
        BindEmailActivity activity = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.inputYouEmail)).setText("zheng1303.example.com");
        Finger.tap(activity.findViewById(R.id.sendCode));

        assertEquals("您输入的 Email 格式错误", MineTestSupport.shownMessage());
        Dialog last = ShadowDialog.getLatestDialog();
        // The check passes if no dialog was ever made, or if the last one is no longer showing.
        assertTrue(last == null || !last.isShowing());
    }

    @Test
    public void aWrongCodeBindsNothing() throws Exception {
        MineTestSupport.loggedInAs(1303);
        BindEmailActivity activity = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.inputYouEmail)).setText("zheng1303@example.com");
        ((EditText) activity.findViewById(R.id.EmailCodeEdit)).setText("00000");
        Finger.tap(activity.findViewById(R.id.preview2));

        StandIn.await(() -> "验证码错误".equals(MineTestSupport.shownMessage()));
        // A rejected code leaves the screen open.
        assertEquals(false, activity.isFinishing());
    }
}
