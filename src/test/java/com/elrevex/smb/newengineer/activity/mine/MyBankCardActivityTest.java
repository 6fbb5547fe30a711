/*
 * Drives the bank card screen as a team enterprise and as a personal engineer. The tests bind a
 * card from start to finish, open the screen with cards already on record, and reject a card
 * number of the wrong length. Results are read from toasts, from whether the activity finishes,
 * and from the fields of a freshly opened screen.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 我的银行卡 of a team enterprise (role 1001): one card bound to the enterprise. */
@RunWith(RobolectricTestRunner.class)
public class MyBankCardActivityTest {

    @Before
    public void setUp() {
        MineTestSupport.loggedInAs(1302);
        // loggedInAs blanks the role, so the enterprise role and department id must be stored
        // after it, not before.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, "1001");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D1302");
    }

    @Test
    public void anEnterpriseBindsItsCardAndSeesItAgain() throws Exception {
        MyBankCardActivity activity = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        // With no card bound, the screen says so on opening; waiting for that toast also ensures
        // the first load is over before the form is filled.
        StandIn.await(() -> "您还没有绑定银行卡".equals(MineTestSupport.shownMessage()));

        ((EditText) activity.findViewById(R.id.my_fullname)).setText("吴经理工程师团队");
        Finger.tap(activity.findViewById(R.id.allBankList));
        // pick turns the latest dialog's wheel to option 4 and presses its confirm button; that
        // option is the bank name asserted on the reopened screen.
        MineTestSupport.pick(ShadowDialog.getLatestDialog(), 4);
        ((EditText) activity.findViewById(R.id.activity_my_bank_card_subbankEd)).setText("南京新街口支行");
        ((EditText) activity.findViewById(R.id.inputBankCardNum)).setText("6225880012345678");
        Finger.tap(activity.findViewById(R.id.bindBankCard));
        // A successful bind finishes the activity, so this wait lasts until the server has
        // accepted the card, and the success toast is read after it.
        StandIn.await(activity::isFinishing);
        assertEquals("绑定银行卡成功", MineTestSupport.shownMessage());

        // A second instance reloads the bound card; its number field fills only when that answer
        // arrives, hence the wait on the field's length.
        MyBankCardActivity again = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        EditText number = again.findViewById(R.id.inputBankCardNum);
        StandIn.await(() -> number.length() > 0);
        assertEquals("6225880012345678", number.getText().toString());
        assertEquals("招商银行", ((android.widget.TextView) again.findViewById(R.id.select_back_name)).getText().toString());
    }

    /** A personal engineer's card lookup answers success without a body: the screen stays open. */
    @Test
    public void anEngineerWithCardsOpensTheScreen() throws Exception {
        // Logging in again as 1301 replaces the token and user id and blanks the role set in
        // setUp, though the stored department id stays.
        MineTestSupport.loggedInAs(1301);
        MyBankCardActivity activity = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        // The loading dialog closing marks the end of the card lookup, after which the screen must
        // still be open.
        StandIn.await(() -> !ToastUtils.mDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCardOfTheWrongLengthIsNotSent() {
        MyBankCardActivity activity = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.my_fullname)).setText("吴经理工程师团队");
        ((android.widget.TextView) activity.findViewById(R.id.select_back_name)).setText("招商银行");
        ((EditText) activity.findViewById(R.id.activity_my_bank_card_subbankEd)).setText("南京新街口支行");
        ((EditText) activity.findViewById(R.id.inputBankCardNum)).setText("62258800123");
        // Eleven digits are refused locally with the length message; the bank name is set straight
        // on its text view, so no picker is needed.
        Finger.tap(activity.findViewById(R.id.bindBankCard));

        assertEquals("银行卡位数不对哦！", MineTestSupport.shownMessage());
    }
}
