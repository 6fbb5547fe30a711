package com.obravan.shenhangengineer;

import android.content.Intent;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The personal account's income and withdrawal details, opened from the personal account (withdrawCategory 1). */
@RunWith(RobolectricTestRunner.class)
public class ObIncomeDetailsTest {

    @Test
    public void theDetailsListIncomesAndWithdrawalsWithTheirSigns() throws Exception {
        ObTestSupport.loggedIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeDetailsActivity2.class)
                .putExtra("withdrawCategory", "1");
        IncomeDetailsActivity2 details = Robolectric.buildActivity(IncomeDetailsActivity2.class, intent).setup().get();

        // user 1's withdrawal in progress and order income (data/obmoney.json)
        StandIn.await(() -> ObTestSupport.shownTexts(details).contains("2026-12-01 09:30:00"));
        List<String> shown = ObTestSupport.shownTexts(details);
        assertTrue(shown.toString(), shown.contains("-¥120.00"));
        assertTrue(shown.toString(), shown.contains("+¥780.00"));
        assertTrue(shown.toString(), shown.contains("提现中"));
    }

    @Test
    public void emptyPublicDetailsSaySoInsteadOfABlankPage() throws Exception {
        ObTestSupport.loggedIn("7400");   // an engineer without public incomes or withdrawals
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeDetailsActivity2.class)
                .putExtra("withdrawCategory", "2");
        IncomeDetailsActivity2 details = Robolectric.buildActivity(IncomeDetailsActivity2.class, intent).setup().get();

        StandIn.await(() -> details.findViewById(R.id.rl_mingxing_no).isShown());
        assertTrue(ObTestSupport.shownTexts(details).contains("暂无收支明细"));
    }

    @Test
    public void aWithdrawalOfTheDetailsShowsWhatWasKeptBack() throws Exception {
        ObTestSupport.loggedIn("1705");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeDetailsActivity2.class)
                .putExtra("withdrawCategory", "1");
        IncomeDetailsActivity2 details = Robolectric.buildActivity(IncomeDetailsActivity2.class, intent).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(details).contains("-¥1500.00"));

        Finger.tap(details.findViewById(R.id.item_ll_income));
        Intent open = org.robolectric.Shadows.shadowOf(details).getNextStartedActivity();
        TixianDetailActivity2 withdrawal = Robolectric.buildActivity(TixianDetailActivity2.class, open).setup().get();

        StandIn.await(() -> "1500.00".equals(ObTestSupport.text(withdrawal, R.id.all_price)));
        assertTrue(ObTestSupport.shownTexts(withdrawal).contains("140.00"));
    }
}
