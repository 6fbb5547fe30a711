/*
 * Checks MyAccountActivity's account card against the data the server holds for given engineers:
 * totals, drawable and pending amounts, which tab shows, and that a zero amount stays readable
 * against its card colour. It also checks that the detail screens reached from the card show the
 * same withdrawals. Each test logs in through ObTestSupport.loggedIn, builds the screen, and waits
 * with StandIn.await until an amount field is filled. After a tap, the next screen is built from
 * the intent the previous one started, so its extras are the ones the app put in.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.support.v4.graphics.ColorUtils;
import android.widget.TextView;

import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的账户 (MyAccountActivity): a personal engineer sees his personal account card, an enterprise its 对公 card. */
@RunWith(RobolectricTestRunner.class)
public class ObAccountCardTest {

    /**
     * Income, drawable and pending amounts on the personal card, worked from 24018's data.
     */
    @Test
    public void thePersonalCardShowsIncomeDrawableAndPendingMoney() throws Exception {
        // engineer 24018 (data/obparts.json): incomes 1000 + 234.50; drawable 500 by card and an order of 300;
        // withdrawals of 100 to the card and 50 through lanhai in progress
        ObTestSupport.loggedIn("24018");
        // This screen is built after login, so it reads the stored session when it is created.
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();

        // Waits on the drawable amount. The other fields are read straight after it, so they must
        // be filled by the same reply or earlier.
        StandIn.await(() -> ObTestSupport.text(account, R.id.tv_gerenzhanghu_ketixian).length() > 0);
        // The income is 1000 + 234.50 = 1234.50, split into the whole part here and the point with
        // the fraction in the next view.
        assertEquals("1234", ObTestSupport.text(account, R.id.tv_gerenzhanghu_allshouru));
        assertEquals(".50", ObTestSupport.text(account, R.id.tv_gerenzhanghu_allshouru2));
        // The drawable amount is the 500 by card plus the order of 300, which gives 800.00.
        assertEquals("800.00", ObTestSupport.text(account, R.id.tv_gerenzhanghu_ketixian));
        // The withdrawals in progress are 100 to the card plus 50 through lanhai, which gives
        // 150.00.
        assertEquals("150.00", ObTestSupport.text(account, R.id.tv_gerenzhanghu_tixianzhong));
    }

    @Test
    public void theAccountShowsOnlyTheTabOfItsCard() {
        ObTestSupport.loggedIn("24018");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();

        // With a personal user, the tab view shows 个人账户.
        assertEquals("个人账户", ObTestSupport.text(account, R.id.tv_myaccount_gerenzhanghu));
        // isShown is false when this view or any parent is not visible.
        assertFalse(account.findViewById(R.id.tv_myaccount_duigongzhanghu).isShown());
        // shownTexts searches the whole visible screen, so 对公账户 must not appear in any other view
        // either.
        assertFalse(ObTestSupport.shownTexts(account).contains("对公账户"));
    }

    @Test
    public void anEnterpriseSeesItsPublicAccountCard() throws Exception {
        // 24018's public account: an income of 3200, an order of 2600 to draw, 400 paid (status 1) and 200 paid (status 2)
        ObTestSupport.loggedIn("24018");
        // The user type is switched after login and before the screen is built, so the screen is
        // created as an enterprise one.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.CURRENTUSERTYPE, "ENTERPRISE");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();

        assertEquals("对公账户", ObTestSupport.text(account, R.id.tv_myaccount_gerenzhanghu));
        StandIn.await(() -> ObTestSupport.text(account, R.id.tv_duigongzhanghu_ketixian).length() > 0);
        // 3200 of income and 2600 to draw. The paid withdrawals are 400 + 200 = 600.00.
        assertEquals("3200", ObTestSupport.text(account, R.id.tv_duigongzhanghu_allshouru));
        assertEquals("2600.00", ObTestSupport.text(account, R.id.tv_duigongzhanghu_ketixian));
        assertEquals("600.00", ObTestSupport.text(account, R.id.tv_duigongzhanghu_yitixian));
        // The company name is read back from shared preferences under the key company, with the
        // activity as context.
        assertEquals("孙工安装服务部", ShareUtils.getString(account, "company", ""));
        // nothing under way: the zero the fragment paints white still reads on its card
        assertEquals("0.00", ObTestSupport.text(account, R.id.tv_duigongzhanghu_tixianzhong));
        // A zero still has to stand out from the card's background colour, not merely be present
        // as text.
        assertReadable(account.findViewById(R.id.tv_duigongzhanghu_tixianzhong));

        // its details: the two paid withdrawals (status 1 and 2) are named paid, none is under way
        Finger.tap(account.findViewById(R.id.rl_duigongzhanghu_shouzhimingxi));
        IncomeDetailsActivity2 details = Robolectric.buildActivity(IncomeDetailsActivity2.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // Waits for the row of the 200 withdrawal, then counts: both paid withdrawals read 提现, and
        // no row reads 提现中.
        StandIn.await(() -> ObTestSupport.shownTexts(details).contains("-¥200.00"));
        List<String> shown = ObTestSupport.shownTexts(details);
        assertEquals(shown.toString(), 2, Collections.frequency(shown, "提现"));
        assertFalse(shown.toString(), shown.contains("提现中"));
        // the newest, of 200: paid to the public account, whose holder it names as it recorded none
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN_ONLY, "ob-token-24018"); // his session
        // findViewById returns the first item_ll_income in the tree, which is the newest
        // withdrawal, the one of 200.
        Finger.tap(details.findViewById(R.id.item_ll_income));
        TixianDetailActivity2 withdrawal = Robolectric.buildActivity(TixianDetailActivity2.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // Waits on the bank name, and the holder name is asserted only after it.
        StandIn.await(() -> "工商银行".equals(ObTestSupport.text(withdrawal, R.id.tv_withDetails_bankName_duigong)));
        assertEquals("孙工安装服务部", ObTestSupport.text(withdrawal, R.id.tv_withDetails_expressCompany_duigong));
    }

    @Test
    public void aWithdrawalThroughTheCloudAccountIsOnTheCardInTheListAndInTheDetails() throws Exception {
        // engineer 7860 (data/obmoney_sign.json): a cloud account, a card, orders of 300 and 500 to draw; he draws the 500
        ObUnbindTest.withdrawThroughTheCloudAccount("7860", "7863", 500.0);
        // He drew 500 out of 300 + 500, so 300.00 remains drawable and 500.00 is pending.
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.text(account, R.id.tv_gerenzhanghu_ketixian).length() > 0);
        assertEquals("300.00", ObTestSupport.text(account, R.id.tv_gerenzhanghu_ketixian));
        assertEquals("500.00", ObTestSupport.text(account, R.id.tv_gerenzhanghu_tixianzhong));

        // 提现中 opens the one withdrawal under way: the cloud account's way, paid to his card
        Finger.tap(account.findViewById(R.id.ll_geren_tixianzhong));
        WithdrawalDetailsActivity pending = Robolectric.buildActivity(WithdrawalDetailsActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        StandIn.await(() -> "云账户提现".equals(ObTestSupport.text(pending, R.id.tv_withDetails_style)));
        assertEquals("中国工商银行(尾号7860)", ObTestSupport.text(pending, R.id.tv_withDetails_account));

        // The list screen is opened directly, with the withdrawCategory extra set to "1".
        Intent underWay = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("withdrawCategory", "1");
        WithdrawalActivity list = Robolectric.buildActivity(WithdrawalActivity.class, underWay).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(list).contains("¥500.00"));

        // getNextStartedActivity removes the intent it returns. The tap on the account screen's
        // details row is therefore read fresh, not confused with the earlier 提现中 tap.
        Finger.tap(account.findViewById(R.id.rl_gerentzhanghu_shouzhimingxi));
        IncomeDetailsActivity2 details = Robolectric.buildActivity(IncomeDetailsActivity2.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(details).contains("-¥500.00"));
        assertTrue(ObTestSupport.shownTexts(details).contains("提现中"));
        Finger.tap(details.findViewById(R.id.item_ll_income));
        TixianDetailActivity2 withdrawal = Robolectric.buildActivity(TixianDetailActivity2.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        StandIn.await(() -> "云账户提现".equals(ObTestSupport.text(withdrawal, R.id.tv_withDetails_style)));
        // The details screen names the same way and card as the pending view did, but through its
        // personal-account field.
        assertEquals("中国工商银行(尾号7860)", ObTestSupport.text(withdrawal, R.id.tv_withDetails_account_geren));
    }

    @Test
    public void aZeroPendingWithdrawalReadsOnThePersonalCard() throws Exception {
        // engineer 1704 has no personal withdrawal under way
        ObTestSupport.loggedIn("1704");
        // 1704 has no personal withdrawal under way, so the pending field should hold a zero.
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();

        // Waits for exactly 0.00 rather than any text, because the zero is the case under test.
        StandIn.await(() -> "0.00".equals(ObTestSupport.text(account, R.id.tv_gerenzhanghu_tixianzhong)));
        assertReadable(account.findViewById(R.id.tv_gerenzhanghu_tixianzhong));
        assertReadable(account.findViewById(R.id.tv_gerenzhanghu_rmb));
    }

    /** The text stands out from the card behind it (the first background colour up its parents, else a white page). */
    private static void assertReadable(TextView text) {
        // White is the fallback when no view up the chain has a plain colour background.
        int card = Color.WHITE;
        // Starts at the text view itself. The loop ends at the root, whose parent is not a View.
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Only ColorDrawable backgrounds count. Shape or image backgrounds are passed over and
            // the search carries on upward.
            if (v.getBackground() instanceof ColorDrawable) {
                card = ((ColorDrawable) v.getBackground()).getColor();
                break;
            }
        }
        // calculateContrast gives the WCAG ratio, from 1 to 21, and throws if the background
        // colour is not opaque. White text on white gives 1 and fails, since the bar is 3.
        double contrast = ColorUtils.calculateContrast(text.getCurrentTextColor(), card);
        assertTrue(text.getText() + " on its card: contrast " + contrast, contrast >= 3);
    }
}
