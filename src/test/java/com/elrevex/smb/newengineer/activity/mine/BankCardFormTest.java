/*
 * Drives the add-card and edit-card screens under Robolectric, building each next screen by hand
 * from the intent the previous one started. A card number the service cannot identify leads to the
 * edit screen with flag "0". There the bank is picked from a popup list and the branch from
 * BranchBankActivity, and submitting finishes the screen so the new branch shows in the card list.
 * A second test changes the branch of an existing card whose fields come in a prefilled bundle. A
 * third checks that the branch row refuses to open until a bank is chosen. pickBranch asserts the
 * bank id that the edit screen passes on, so it only works once a bank is set.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a card (number, bank from the directory, branch) and editing a card's branch, as the bank card list reaches them. */
@RunWith(RobolectricTestRunner.class)
public class BankCardFormTest {

    @Before
    public void setUp() {
        MineTestSupport.loggedIn();
        // Puts the stored "validTime" at 0 before each test, so a value left by an earlier test
        // cannot carry over into this one.
        ShareUtils.setLong(RuntimeEnvironment.getApplication(), "validTime", 0);
    }

    @Test
    public void addsACardTheStandInDoesNotRecogniseWithBankAndBranchPicked() throws Exception {
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.textView2)).setText("6214830155667788");
        Finger.tap(add.findViewById(R.id.next));
        // The number is checked by a request, so the next screen starts only after its reply.
        // peekNextStartedActivity waits without taking the intent off the queue, and
        // getNextStartedActivity then takes it.
        StandIn.await(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent toEdit = shadowOf(add).getNextStartedActivity();
        assertEquals(EditBankCardActivity.class.getName(), toEdit.getComponent().getClassName());
        assertEquals("0", toEdit.getBundleExtra("message").getString("flag"));
        assertEquals("银行卡识别失败", MineTestSupport.shownMessage());

        EditBankCardActivity edit = Robolectric.buildActivity(EditBankCardActivity.class, toEdit).setup().get();
        Finger.tap(edit.findViewById(R.id.rl));
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow banks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView bankList = banks.getContentView().findViewById(R.id.pop_listview);
        // Clicks the second row of the bank popup (position 1), which the next line expects to be
        // 招商银行.
        bankList.performItemClick(null, 1, 1);
        assertEquals("招商银行", ((android.widget.TextView) edit.findViewById(R.id.cardtype)).getText().toString());

        // 2312 is the bank id that the edit screen must pass to the branch screen for the bank
        // picked above.
        pickBranch(edit, "2312", "招商银行深圳福田支行");
        Finger.tap(edit.findViewById(R.id.next));
        // Saving the card ends with the edit screen finishing, so the test waits for that before
        // it opens the list.
        StandIn.await(edit::isFinishing);

        List<String> texts = cardTexts();
        assertTrue(texts.toString(), texts.contains("招商银行深圳福田支行"));
    }

    @Test
    public void changesTheBranchOfACard() throws Exception {
        // Sets the keys that EditBankCardActivity reads from its "message" extra, describing a
        // 交通银行 card that already exists with branch 南京新街口支行.
        Bundle bundle = new Bundle();
        bundle.putString("card_id", "6222600260001234567");
        bundle.putString("id", "2301");
        bundle.putString("flag", "0");
        bundle.putString("bossThreeBankId", "2311");
        bundle.putString("bankName", "交通银行");
        bundle.putString("subbranchBank", "南京新街口支行");
        bundle.putString("interBankNo", "301301000011");
        bundle.putString("perfect", "perfect");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditBankCardActivity.class).putExtra("message", bundle);
        EditBankCardActivity edit = Robolectric.buildActivity(EditBankCardActivity.class, intent).setup().get();

        // 2311 matches "bossThreeBankId" in the bundle, so the branch screen gets its bank id from
        // the prefilled extras and not from a pick.
        pickBranch(edit, "2311", "交通银行南京鼓楼支行");
        Finger.tap(edit.findViewById(R.id.next));
        StandIn.await(edit::isFinishing);

        assertEquals("修改成功", MineTestSupport.shownMessage());
        List<String> texts = cardTexts();
        assertTrue(texts.toString(), texts.contains("交通银行南京鼓楼支行"));
        // The old branch must be gone from the list, which shows the card was changed and not
        // added a second time.
        assertFalse(texts.toString(), texts.contains("南京新街口支行"));
    }

    @Test
    public void theBranchRowAsksForTheBankFirst() {
        Bundle bundle = new Bundle();
        bundle.putString("card_id", "6214830155667788");
        // Only the number and flag are given, so the screen starts with no bank chosen.
        bundle.putString("flag", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditBankCardActivity.class).putExtra("message", bundle);
        EditBankCardActivity edit = Robolectric.buildActivity(EditBankCardActivity.class, intent).setup().get();

        Finger.tap(edit.findViewById(R.id.rl1));

        assertEquals("请先选择卡类型", MineTestSupport.shownMessage());
        // A null intent here means the tap on the branch row started no screen at all.
        assertEquals(null, shadowOf(edit).getNextStartedActivity());
    }

    /** Taps the branch row, runs the branch screen it opens and hands its answer back. */
    private static void pickBranch(EditBankCardActivity edit, String bankId, String branch) throws Exception {
        Finger.tap(edit.findViewById(R.id.rl1));
        // The edit screen starts the branch screen for a result, so the intent is taken from the
        // for-result queue.
        Intent toBranches = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(bankId, toBranches.getStringExtra("cardTypeId"));
        BranchBankActivity branches = Robolectric.buildActivity(BranchBankActivity.class, toBranches).setup().get();
        ListView list = branches.findViewById(R.id.subListView1);
        // The branch list is filled by a request, so the test waits until the adapter exists and
        // has at least one item.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // This is a linear search by bank name. If a name occurs twice, the last match wins. If it
        // is absent, the position stays -1 and the assertion below fails with the branch name as
        // its message.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (branch.equals(((com.elrevex.smb.newengineer.Bean.CardTypeBean) list.getAdapter().getItem(i)).getBiBankCname())) {
                position = i;
            }
        }
        assertTrue(branch, position >= 0);
        // Clicking a branch should set the screen's result and finish it, which the next line
        // checks.
        list.performItemClick(null, position, position);
        assertTrue(branches.isFinishing());
        // Screens built one at a time by Robolectric do not pass results to each other, so the
        // result code and intent of the branch screen are handed to the edit screen by hand.
        shadowOf(edit).receiveResult(toBranches, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        // textView2 on the edit screen shows the chosen branch name once the result has been
        // handled.
        assertEquals(branch, ((android.widget.TextView) edit.findViewById(R.id.textView2)).getText().toString());
    }

    private static List<String> cardTexts() throws Exception {
        // Opens a fresh card list and waits for at least three rows before it reads them. The 6000
        // is handed on to MineTestSupport.shownTexts as it stands.
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        StandIn.await(() -> MineTestSupport.rows(cards.findViewById(R.id.bank_recycleview)) >= 3);
        return MineTestSupport.shownTexts(cards, 6000);
    }
}
