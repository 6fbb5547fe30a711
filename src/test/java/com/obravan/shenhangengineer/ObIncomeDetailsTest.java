package com.obravan.shenhangengineer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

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

/** The personal account's income and withdrawal details, opened from the personal account (withdrawCategory 1). */
@RunWith(RobolectricTestRunner.class)
public class ObIncomeDetailsTest {

    @Test
    public void theDetailsListIncomesAndWithdrawalsWithTheirSigns() throws Exception {
        IncomeDetailsActivity2 details = details("1", "1");

        // user 1's withdrawal in progress and order income (data/obmoney.json)
        StandIn.await(() -> ObTestSupport.shownTexts(details).contains("2026-12-01 09:30:00"));
        List<String> shown = ObTestSupport.shownTexts(details);
        assertTrue(shown.toString(), shown.contains("-¥120.00"));
        assertTrue(shown.toString(), shown.contains("+¥780.00"));
        assertTrue(shown.toString(), shown.contains("提现中"));
    }

    @Test
    public void emptyPublicDetailsSaySoInsteadOfABlankPage() throws Exception {
        IncomeDetailsActivity2 details = details("7400", "2");   // an engineer without public incomes or withdrawals

        StandIn.await(() -> details.findViewById(R.id.rl_mingxing_no).isShown());
        assertTrue(ObTestSupport.shownTexts(details).contains("暂无收支明细"));
    }

    @Test
    public void aWithdrawalOfTheDetailsShowsWhatWasKeptBack() throws Exception {
        IncomeDetailsActivity2 details = details("1705", "1");
        StandIn.await(() -> ObTestSupport.shownTexts(details).contains("-¥1500.00"));

        // the withdrawal's row is tapped where its values are, and names no order
        Finger.tap(incomeRow(details, "-¥1500.00"));
        assertFalse(ObTestSupport.shownTexts(details).contains("查看工单"));
        Intent open = org.robolectric.Shadows.shadowOf(details).getNextStartedActivity();
        TixianDetailActivity2 withdrawal = Robolectric.buildActivity(TixianDetailActivity2.class, open).setup().get();

        StandIn.await(() -> "1500.00".equals(ObTestSupport.text(withdrawal, R.id.all_price)));
        assertTrue(ObTestSupport.shownTexts(withdrawal).contains("140.00"));
        assertEquals("工商银行(尾号7051)", ObTestSupport.text(withdrawal, R.id.tv_withDetails_account_geren)); // his card
        assertEquals("2026-11-12 15:30:00", ObTestSupport.text(withdrawal, R.id.tv_withDetails_finish_time)); // when it was paid
        // its order shows its amount and place, and opens as its income does
        StandIn.await(() -> ObTestSupport.shownTexts(withdrawal).contains("上海市浦东新区: 2026-11-05"));
        assertTrue(ObTestSupport.shownTexts(withdrawal).contains("1500"));
        RecyclerView orders = withdrawal.findViewById(R.id.new_order_recycler);
        Finger.tap(orders.getChildAt(0).findViewById(R.id.rl_content));
        assertEquals("17051", shadowOf(withdrawal).getNextStartedActivity().getStringExtra("ticketId"));
    }

    @Test
    public void aWithdrawalOfTheDetailsOpensUnderItsDate() throws Exception {
        IncomeDetailsActivity2 details = details("1705", "1");   // withdrawn 2026-11-10 (data/obmoney.json)
        StandIn.await(() -> ObTestSupport.shownTexts(details).contains("-¥1500.00"));
        Finger.tap(incomeRow(details, "-¥1500.00"));
        TixianDetailActivity2 withdrawal = Robolectric.buildActivity(TixianDetailActivity2.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("20261110提现明细", ObTestSupport.text(withdrawal, R.id.tiian_title));
    }

    @Test
    public void aPublicWithdrawalOfTheDetailsShowsItsAccountAndCourier() throws Exception {
        // 7501's newest public withdrawal 7515: paper invoice posted by 顺丰速运 (express 146, data/obmoney.json)
        IncomeDetailsActivity2 details = details("7501", "2");
        StandIn.await(() -> ObTestSupport.shownTexts(details).contains("-¥1800.00"));

        Finger.tap(details.findViewById(R.id.item_ll_income));
        TixianDetailActivity2 withdrawal = Robolectric.buildActivity(TixianDetailActivity2.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        StandIn.await(() -> "招商银行".equals(ObTestSupport.text(withdrawal, R.id.tv_withDetails_bankName_duigong)));
        assertEquals("青禾信息有限公司", ObTestSupport.text(withdrawal, R.id.tv_withDetails_expressCompany_duigong));
        assertEquals("顺丰速运", ObTestSupport.text(withdrawal, R.id.tv_withDetails_company));
    }

    @Test
    public void anOrderIncomeOpensItsOrderAndTheTaxRecordsOpenWhileThereAreAny() throws Exception {
        // 吴工's (1702) income of 3000 is from his own order 17021 (自选, data/obmoney.json): its details show that order
        IncomeDetailsActivity2 wu = personalDetails("1702");
        Finger.tap(incomeRow(wu, "+¥3000.00"));
        Intent order = shadowOf(wu).getNextStartedActivity();
        assertEquals(DemandDetailActivity.class.getName(), opened(order));
        assertEquals("17021", order.getStringExtra("ticketId"));
        DemandDetailActivity shown = Robolectric.buildActivity(DemandDetailActivity.class, order).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(shown).contains("DJ20261203001702"));
        assertTrue(ObTestSupport.shownTexts(shown).contains("打印机维修"));

        // user 1 has tax records (data/obmoney.json)
        IncomeDetailsActivity2 details = personalDetails("1");
        // 个税记录 sits in the title bar, beside the back arrow
        int[] back = new int[2];
        int[] tax = new int[2];
        details.findViewById(R.id.fanhui).getLocationInWindow(back);
        details.findViewById(R.id.tv_tax_record).getLocationInWindow(tax);
        assertEquals(back[1], tax[1]);
        Finger.tap(details.findViewById(R.id.tv_tax_record));
        assertEquals(TaxRecordActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // 24018's income of 234.50 is from his own finished order 240182 (自选, data/obparts.json); he has no tax records
        IncomeDetailsActivity2 other = personalDetails("24018");
        Finger.tap(incomeRow(other, "+¥234.50"));
        DemandDetailActivity paid = Robolectric.buildActivity(DemandDetailActivity.class,
                shadowOf(other).getNextStartedActivity()).setup().get();
        StandIn.await(() -> "GD240182".equals(ObTestSupport.text(paid, R.id.demand_detail_ticket_no)));
        assertEquals("￥234.50", ObTestSupport.text(paid, R.id.demand_detail_revenue));
        assertEquals("完成", ObTestSupport.text(paid, R.id.demand_detail_status));
        assertEquals(View.GONE, other.findViewById(R.id.tv_tax_record).getVisibility());

        // his income of 1000 is from his finished order schedule 1804 (优选, data/obparts.json)
        Finger.tap(incomeRow(other, "+¥1000.00"));
        Intent schedule = shadowOf(other).getNextStartedActivity();
        assertEquals(MyGongDanDetailActivity.class.getName(), opened(schedule));
        assertEquals(1804, schedule.getIntExtra("id", -1));
        MyGongDanDetailActivity done = Robolectric.buildActivity(MyGongDanDetailActivity.class, schedule).setup().get();
        StandIn.await(() -> "1000.00".equals(ObTestSupport.text(done, R.id.renwushouru)));
        assertTrue(ObTestSupport.shownTexts(done).contains("2026-11-20 10:40  服务已完成"));
    }

    /** The personal account's details as 我的账户 opens them, once the stand-in's rows are shown. */
    private static IncomeDetailsActivity2 personalDetails(String id) throws Exception {
        IncomeDetailsActivity2 details = details(id, "1");
        StandIn.await(() -> ObTestSupport.shownTexts(details).contains("工单收入"));
        return details;
    }

    /** The details of one account (withdrawCategory 1 personal, 2 public) as 我的账户 opens them for the engineer id. */
    private static IncomeDetailsActivity2 details(String id, String category) {
        ObTestSupport.loggedIn(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeDetailsActivity2.class)
                .putExtra("withdrawCategory", category);
        return Robolectric.buildActivity(IncomeDetailsActivity2.class, intent).setup().get();
    }

    /** The part of the row a user taps: the one holding the row's values, its amount among them. */
    private static View incomeRow(IncomeDetailsActivity2 details, String amount) {
        RecyclerView rows = details.findViewById(R.id.recycle_income);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View values = rows.getChildAt(i).findViewById(R.id.item_ll_income);
            if (amount.equals(((TextView) values.findViewById(R.id.text4)).getText().toString())) {
                return values;
            }
        }
        throw new AssertionError("no row of " + amount);
    }

    private static String opened(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }
}
