/*
 * Tests the change-phone screen under Robolectric. A number is typed, a code is requested and read
 * back through MineTestSupport.sentCode for that number, and the form is submitted. For an account
 * with role 1001, the contact name is filled too. Success finishes the screen, opens
 * LoginActivity, and moves the enterprise's contact phone on the service. For an engineer, a
 * number already in use is refused and the screen stays open. A free number finishes the screen
 * and updates the engineer's phone.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.LoginActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    /** A team enterprise's administrator (role 1001) moves the login to a new number and names the contact. */
    @Test
    public void anEnterpriseMovesToTheNumberTheCodeWasSentTo() throws Exception {
        MineTestSupport.loggedInAs(1302);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, "1001");
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // the older screen's fields share the layout and stay hidden here
        assertFalse(activity.findViewById(R.id.et_changephone_new).isShown());
        ((EditText) activity.findViewById(R.id.phoneEdit)).setText("13800001392");
        Finger.tap(activity.findViewById(R.id.sendCode));
        // The code goes out through a request, so the test waits until one is on record for this
        // number before it reads it.
        StandIn.await(() -> MineTestSupport.sentCode("13800001392") != null);
        ((EditText) activity.findViewById(R.id.phoneCodeEdit)).setText(MineTestSupport.sentCode("13800001392"));
        ((EditText) activity.findViewById(R.id.activity_change_phone_contact)).setText("吴经理");
        Finger.tap(activity.findViewById(R.id.preview2));

        StandIn.await(activity::isFinishing);
        // A successful change finishes the screen and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The new number is read back from the enterprise info for account 1302 as its contact
        // phone.
        assertEquals("13800001392", MineTestSupport.get("https://service.example/server/enterprise/enterpriseInfo", 1302)
                .getJSONObject("body").getString("contactPhone"));
    }

    /**
     * Builds a new screen for each call, fills the number and the code sent to it, and submits. It
     * does not wait for the outcome, which each caller checks itself.
     */
    private ChangePhoneActivity submitted(String phone) throws Exception {
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phoneEdit)).setText(phone);
        Finger.tap(activity.findViewById(R.id.sendCode));
        StandIn.await(() -> MineTestSupport.sentCode(phone) != null);
        ((EditText) activity.findViewById(R.id.phoneCodeEdit)).setText(MineTestSupport.sentCode(phone));
        Finger.tap(activity.findViewById(R.id.preview2));
        return activity;
    }

    @Test
    public void anEngineerMovesToANewNumberButNotToOneInUse() throws Exception {
        MineTestSupport.loggedInAs(1303);
        ChangePhoneActivity taken = submitted("13800001301");
        // The service rejects 13800001301 as already taken, so the test waits for that message and
        // the screen must stay open.
        StandIn.await(() -> "新手机号已经被使用了".equals(MineTestSupport.shownMessage()));
        assertEquals(false, taken.isFinishing());

        // A second, new screen with a free number goes through, and the change shows in the
        // engineer info for account 1303.
        ChangePhoneActivity moved = submitted("13800001393");
        StandIn.await(moved::isFinishing);
        assertEquals("13800001393", MineTestSupport.get("https://service.example/v3/engineer/view/info", 1303)
                .getJSONObject("body").getString("phone"));
    }
}
