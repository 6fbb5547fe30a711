/*
 * Robolectric tests drive the engineer's money screens against the StandIn server. Each test first
 * marks an engineer as logged in through ObTestSupport and builds an activity. It then waits with
 * StandIn.await until an answer has filled a view, and checks texts, the latest dialog or message,
 * or the next started activity. Some tests change server data, such as withdrawals and a newly
 * bound card, so screens built later show the new figures. The data is shared between tests, so
 * the points test reads the live total instead of a fixed number.
 */
package com.obravan.shenhangengineer;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.melvezo.Finger;
import com.melvezo.R;
import com.alibaba.fastjson.JSON;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.javabeen.BankNameJB;
import com.obravan.shenhangengineer.util.GlobalConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Money in the older screens: the income card, points and a withdrawal, against the stand-in's accounts. */
@RunWith(RobolectricTestRunner.class)
public class ObMoneyTest {

    @Test
    public void theIncomeCardShowsTheEngineersMoney() throws Exception {
        // Engineer 1 is the account whose figures the assertions below are written for.
        ObTestSupport.loggedIn("1");
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();

        // The wait ends once text8 is non-empty, and all four fields are then read at once, which
        // assumes the same answer has filled them all. The expected total is the sum of the listed
        // incomes: 500 + 780 + 180 + 120.50 + 650 = 2230.50.
        StandIn.await(() -> ObTestSupport.text(income, R.id.text8).length() > 0);
        // his incomes: 500 and 780 (the older card's), 180 and 120.50 (orders to draw) and 650 (a public order)
        assertEquals("2230.50", ObTestSupport.text(income, R.id.text2));
        // Whole amounts are still shown with two decimals, as 860.00.
        assertEquals("860.00", ObTestSupport.text(income, R.id.text4));
        assertEquals("120.00", ObTestSupport.text(income, R.id.text6));
        assertEquals("300.00", ObTestSupport.text(income, R.id.text8));
    }

    @Test
    public void thePointsScreenShowsTheTotalAndTheRecords() throws Exception {
        ObTestSupport.loggedIn("1");
        MyJiFenActivity points = Robolectric.buildActivity(MyJiFenActivity.class).setup().get();

        // A record row's text appearing means the list answer has been rendered before the total
        // is compared.
        StandIn.await(() -> ObTestSupport.shownTexts(points).contains("完成工单"));
        // the total the stand-in holds now: the daily sign-in of another test may have added to it
        String held = new java.util.Scanner(new java.net.URL(GlobalConstant.urlMyJiFen + "?id=1").openStream(), "UTF-8").useDelimiter("\\A").next();
        assertEquals(JSON.parseObject(held).getString("score"), ObTestSupport.text(points, R.id.tv_jifen_all));
        assertTrue(ObTestSupport.shownTexts(points).contains("兑换礼品"));
    }

    @Test
    public void aWithdrawalMovesTheMoneyIntoWithdrawing() throws Exception {
        // Engineer 2 has a bound card and a balance that the form fills in as 450.
        ObTestSupport.loggedIn("2");
        TiXianActivity withdrawal = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        // Only the amount is waited for; the card and phone checks after it assume those fields
        // were set by the same time.
        StandIn.await(() -> "450".equals(ObTestSupport.text(withdrawal, R.id.et_tixian_text)));
        assertEquals("6217000010002224", ObTestSupport.text(withdrawal, R.id.et_tixian_card));
        assertEquals("13800000002", ObTestSupport.text(withdrawal, R.id.et_tixian_phone));

        // Submitting the form sends the withdrawal; the screen finishing and the success text
        // afterwards show the request was accepted.
        Finger.tap(withdrawal.findViewById(R.id.bangding));

        StandIn.await(withdrawal::isFinishing);
        assertEquals("提现申请提交成功，需要1-2个工作日处理，请注意信息提醒。", ObTestSupport.shownMessage());
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.text(income, R.id.text6).length() > 0);
        // The 450 that was prefilled now sits in text6, and text4 has fallen to 0.00, so the whole
        // balance has moved.
        assertEquals("450.00", ObTestSupport.text(income, R.id.text6));
        assertEquals("0.00", ObTestSupport.text(income, R.id.text4));
    }

    @Test
    public void aBalanceWithCentsIsWithdrawn() throws Exception {
        // engineer 1880 holds 450.50 (data/obmoney.json)
        ObTestSupport.loggedIn("1880");
        TiXianActivity withdrawal = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        // The wait compares the exact string 450.50, so the cents must reach the amount field
        // unrounded.
        StandIn.await(() -> "450.50".equals(ObTestSupport.text(withdrawal, R.id.et_tixian_text)));

        // An amount with cents must still get the success message rather than being refused for
        // its format.
        Finger.tap(withdrawal.findViewById(R.id.bangding));

        StandIn.await(withdrawal::isFinishing);
        assertEquals("提现申请提交成功，需要1-2个工作日处理，请注意信息提醒。", ObTestSupport.shownMessage());
    }

    @Test
    public void withoutABankCardNoWithdrawalIsSent() throws Exception {
        ObTestSupport.loggedIn("3");
        TiXianActivity withdrawal = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        // The dialog is awaited rather than read at once, since it may appear after setup returns.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("请先绑定银行卡", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // Submitting anyway must be refused on the screen with a message instead of sending a
        // withdrawal.
        Finger.tap(withdrawal.findViewById(R.id.bangding));

        assertEquals("没有绑定银行卡，不能提现", ObTestSupport.shownMessage());
    }

    @Test
    public void thePublicAccountShowsItsBankAndTheNumbersEnd() throws Exception {
        ObTestSupport.loggedIn("1");
        DuiGongInforActivity account = Robolectric.buildActivity(DuiGongInforActivity.class).setup().get();

        // The company name is the wait condition; bank, number and add-row visibility are read
        // once it appears.
        StandIn.await(() -> "示例科技有限公司".equals(ObTestSupport.text(account, R.id.tv_duigong_company)));
        assertEquals("招商银行", ObTestSupport.text(account, R.id.tv_duigong_bank));
        // Only the account's last four digits, 8901, are shown here; the full number goes to the
        // details screen in the next test.
        assertEquals("8901", ObTestSupport.text(account, R.id.tv_duigong_number));
        // With an account present, the add row is hidden.
        assertEquals(android.view.View.GONE, account.findViewById(R.id.rl_duigong_add).getVisibility());
    }

    @Test
    public void tappingThePublicAccountOpensItsDetailsInThisApp() throws Exception {
        ObTestSupport.loggedIn("1");
        DuiGongInforActivity account = Robolectric.buildActivity(DuiGongInforActivity.class).setup().get();
        StandIn.await(() -> "示例科技有限公司".equals(ObTestSupport.text(account, R.id.tv_duigong_company)));

        Finger.tap(account.findViewById(R.id.ll_tuigong_show));

        Intent details = shadowOf(account).getNextStartedActivity();
        // The package must be this app's own, even though the details class is named under another
        // package, so the tap stays inside this app.
        assertEquals(account.getPackageName(), details.getComponent().getPackageName());
        assertEquals("com.elrevex.smb.newengineer.activity.mine.DuiGongInforDetailsActivity", details.getComponent().getClassName());
        // The extra carries the full account number; only its ending is compared, matching the
        // four digits the list shows.
        assertTrue(details.getStringExtra("bankAccountNo").endsWith("8901"));
    }

    @Test
    public void leavingThePublicAccountBeforeItArrivesDoesNotCrash() throws Exception {
        ObTestSupport.loggedIn("1");
        // The controller stops at resume, without setup(), so the activity is never made visible
        // before back is pressed.
        ActivityController<DuiGongInforActivity> controller = Robolectric.buildActivity(DuiGongInforActivity.class).create().start().resume();
        DuiGongInforActivity account = controller.get();

        // back is pressed before the answer is handled
        account.onBackPressed();
        // Tearing the activity down at once means the server's answer arrives for a destroyed
        // activity.
        controller.pause().stop().destroy();

        // The test passes only if that late answer is handled without throwing; the account row
        // turning VISIBLE shows the handler ran to its end.
        StandIn.await(() -> "示例科技有限公司".equals(ObTestSupport.text(account, R.id.tv_duigong_company)));
        assertEquals(android.view.View.VISIBLE, account.findViewById(R.id.ll_tuigong_show).getVisibility());
    }

    @Test
    public void withoutAPublicAccountTheAddRowShows() throws Exception {
        ObTestSupport.loggedIn("2");
        DuiGongInforActivity account = Robolectric.buildActivity(DuiGongInforActivity.class).setup().get();

        // Both visibilities are awaited together with no later assertion: for engineer 2, the add
        // row shows and the account row hides once the empty answer arrives.
        StandIn.await(() -> account.findViewById(R.id.rl_duigong_add).getVisibility() == android.view.View.VISIBLE
                && account.findViewById(R.id.ll_tuigong_show).getVisibility() == android.view.View.GONE);
    }

    @Test
    public void taxRecordsAreListedByYear() throws Exception {
        ObTestSupport.loggedIn("1");
        TaxRecordActivity tax = Robolectric.buildActivity(TaxRecordActivity.class).setup().get();

        StandIn.await(() -> ObTestSupport.shownTexts(tax).contains("2026"));
        // rl_tex_no stays GONE once records have arrived.
        assertEquals(android.view.View.GONE, tax.findViewById(R.id.rl_tex_no).getVisibility());

        RecyclerView years = tax.findViewById(R.id.tax_recycle);
        // getChildAt(0) is the first laid-out row, which is the year just seen.
        Finger.tap(years.getChildAt(0).findViewById(R.id.item_rl_tax));
        Intent next = shadowOf(tax).getNextStartedActivity();
        assertEquals(TaxRecordDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the captured intent, so it gets exactly the extras the
        // year row passed.
        TaxRecordDetailActivity months = Robolectric.buildActivity(TaxRecordDetailActivity.class, next).setup().get();
        List<String> shown = ObTestSupport.shownTexts(months);
        // shown.toString() is the failure message, so a failing run prints the collected texts.
        assertTrue(shown.toString(), shown.contains("487.50"));
        assertTrue(shown.toString(), shown.contains("312.00"));
        Finger.tap(months.findViewById(R.id.fanhui));
        // Tapping fanhui finishes the detail screen.
        assertTrue(months.isFinishing());
    }

    @Test
    public void aChangedBankCardIsTheOneWithdrawalsGoTo() throws Exception {
        ObTestSupport.loggedIn("1");
        MyBandCardActivity card = Robolectric.buildActivity(MyBandCardActivity.class).setup().get();
        StandIn.await(() -> "6222020200001235".equals(ObTestSupport.text(card, R.id.et_mybandcard_number)));
        assertEquals("张工", ObTestSupport.text(card, R.id.tv_mybandcard_name));
        assertEquals("北京", ObTestSupport.text(card, R.id.tv_bank_province));

        ((EditText) card.findViewById(R.id.et_mybandcard_number)).setText("6228480012345671");
        Finger.tap(card.findViewById(R.id.bangding));

        StandIn.await(card::isFinishing);
        assertEquals("绑定成功", ObTestSupport.shownMessage());
        // A new withdrawal form must prefill the card just bound, so the change is held beyond the
        // card screen.
        TiXianActivity withdrawal = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        StandIn.await(() -> "6228480012345671".equals(ObTestSupport.text(withdrawal, R.id.et_tixian_card)));
    }

    @Test
    public void theBankPickerListsEachBankOnceAfterComingBack() throws Exception {
        ObTestSupport.loggedIn("1");
        ActivityController<MyBandCardActivity> controller = Robolectric.buildActivity(MyBandCardActivity.class).setup();
        MyBandCardActivity card = controller.get();
        StandIn.await(() -> ObTestSupport.text(card, R.id.et_mybandcard_number).length() > 0);
        // The half-second sleeps around pause and resume give the requests started on each resume
        // time to answer before the bank list is read.
        Thread.sleep(500);
        StandIn.await(() -> true);
        controller.pause().resume();
        Thread.sleep(500);
        StandIn.await(() -> true);
        // the picker lists the banks' own answer, not the card's
        StandIn.await(() -> !((List<?>) ReflectionHelpers.getField(card, "banklist")).isEmpty());

        // The picker opens as a popup window and is found as the application's latest one.
        Finger.tap(card.findViewById(R.id.spinner1));

        ListView picker = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listviewbank);
        List<String> banks = new ArrayList<>();
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            // Each adapter item is a BankNameJB; only the names are collected.
            banks.add(((BankNameJB) picker.getAdapter().getItem(i)).getBankName());
        }
        assertTrue(banks.size() > 0);
        // Equal list and set sizes mean no name repeats. For example, three banks appended a
        // second time would give 6 entries but a set of only 3.
        assertEquals(banks.size(), new HashSet<>(banks).size());
    }

    @Test
    public void aCardNumberFailingItsCheckDigitIsNotSent() throws Exception {
        ObTestSupport.loggedIn("2");
        MyBandCardActivity card = Robolectric.buildActivity(MyBandCardActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.text(card, R.id.et_mybandcard_number).length() > 0);

        ((EditText) card.findViewById(R.id.et_mybandcard_number)).setText("6228480012345670");
        // By the Luhn rule, 6228480012345671 (used in the earlier test) gives a digit sum of 60, a
        // multiple of 10, while this number ending in 0 gives 59.
        Finger.tap(card.findViewById(R.id.bangding));

        assertEquals("请输入正确的银行卡号", ObTestSupport.shownMessage());
        // The screen stays open after the refusal.
        assertFalse(card.isFinishing());
    }

    @Test
    public void incomeAndOutcomeListsOrdersAndWithdrawals() throws Exception {
        ObTestSupport.loggedIn("1");
        IncomeOutcomeDetailActivity details = Robolectric.buildActivity(IncomeOutcomeDetailActivity.class).setup().get();

        // The order-income row appearing means the list has loaded; the withdrawing entry and
        // order number 10003 are then read from the same screen.
        StandIn.await(() -> ObTestSupport.shownTexts(details).contains("工单收入"));
        assertTrue(ObTestSupport.shownTexts(details).contains("提现中"));
        assertTrue(ObTestSupport.shownTexts(details).contains("工单号：10003"));
    }

    @Test
    public void theOlderIncomeAndOutcomeNamesEachWithdrawalsWay() throws Exception {
        // 24018 (data/obparts.json): withdrawals through lanhai, to his card and to the public account
        ObTestSupport.loggedIn("24018");
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        // rl2 on the income card starts the details, and its started intent builds the details
        // screen, so the extras are the ones the card passes.
        Finger.tap(income.findViewById(R.id.rl2));
        IncomeOutcomeDetailActivity details = Robolectric.buildActivity(IncomeOutcomeDetailActivity.class,
                shadowOf(income).getNextStartedActivity()).setup().get();

        // Each of the three withdrawal routes of engineer 24018 must appear under its own label.
        StandIn.await(() -> ObTestSupport.shownTexts(details).contains("蓝海在线提现"));
        assertTrue(ObTestSupport.shownTexts(details).contains("提现到银行卡"));
        assertTrue(ObTestSupport.shownTexts(details).contains("提现到对公账户"));
    }

    @Test
    public void withdrawalsUnderWayAreListed() throws Exception {
        ObTestSupport.loggedIn("1");
        // withdrawCategory is passed as the string "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("withdrawCategory", "1");
        WithdrawalActivity withdrawals = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();

        StandIn.await(() -> ObTestSupport.shownTexts(withdrawals).contains("¥120.00"));
        assertTrue(ObTestSupport.shownTexts(withdrawals).contains("2026-12-01 09:30:00"));
        // ¥120.00 matches engineer 1's text6 on the income card, and ¥300.00, shown there in
        // text8, must not appear in this list.
        assertFalse(ObTestSupport.shownTexts(withdrawals).contains("¥300.00"));
    }

    @Test
    public void thePlatformsInvoicingDetailsAreShown() throws Exception {
        ObTestSupport.loggedIn("1");
        PlatformInvoiceActivity invoice = Robolectric.buildActivity(PlatformInvoiceActivity.class).setup().get();

        // The invoice head is the wait condition; the tax number and contact are read after it.
        StandIn.await(() -> "示例平台科技有限公司".equals(ObTestSupport.text(invoice, R.id.tv_invoice_head)));
        assertEquals("91110108MA00000001", ObTestSupport.text(invoice, R.id.tv_company_tax));
        assertEquals("王会计", ObTestSupport.text(invoice, R.id.tv_goods_person));
    }
}
