/*
 * Drives the company-account (public) withdrawal screens end to end under Robolectric. Each test
 * logs in a numbered engineer through ObTestSupport and, where the screens need it, stores the
 * company name under the "company" key with ShareUtils before any activity is built. A test builds
 * one activity, taps views with Finger and waits on server-backed results with StandIn.await. It
 * then builds the next activity from the intent the previous one started, so state passes between
 * screens only through intents and what the server kept. Screens are rebuilt after a change rather
 * than reused, which shows the change was stored and not only drawn.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public (dui gong) withdrawal: choosing the company account's paid orders, then the invoice that draws them. */
@RunWith(RobolectricTestRunner.class)
public class ObPublicWithdrawalTest {

    /**
     * Follows one company withdrawal from choosing orders to reading the invoice back. The order
     * IDs travel in an intent extra and the invoice fields are filled through popups and a dialog.
     * Afterwards the orders list is empty, and the withdrawal list and its details show the same
     * amount and invoice number.
     */
    @Test
    public void theCompanyDrawsItsOrdersWithAnElectronicInvoice() throws Exception {
        ObTestSupport.loggedIn("1701");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "company", "远航网络有限公司");
        DuiGongTixianActivity orders = Robolectric.buildActivity(DuiGongTixianActivity.class).setup().get();
        // The rows arrive from the server after setup, so the test waits for a known project name
        // before reading any view; the account-name line must echo the company name stored just
        // above.
        StandIn.await(() -> ObTestSupport.shownTexts(orders).contains("机房巡检项目款"));
        assertEquals("远航网络有限公司", ObTestSupport.text(orders, R.id.tv_duigongtx_yinhangzhmc));

        // One tap on this checkbox selects both of the engineer's orders: the next screen receives
        // two IDs, 1711 and 1712, joined by a comma, and the amount shown covers the whole
        // selection.
        Finger.tap(orders.findViewById(R.id.checkbox_duigongtx));
        assertEquals("2000.50", ObTestSupport.text(orders, R.id.tv_duigongtx_tiquje));
        Finger.tap(orders.findViewById(R.id.btn_duigongtx_next));
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(ToDuiGongTiXianActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1711,1712", next.getStringExtra("withdrawApplyItemID"));

        // Built from the intent the orders screen started, so the invoice screen sees exactly the
        // IDs asserted above.
        ToDuiGongTiXianActivity invoice = Robolectric.buildActivity(ToDuiGongTiXianActivity.class, next).setup().get();
        Finger.tap(invoice.findViewById(R.id.tv_todgtixian_fapiaoleixing));
        // Position 0 of the invoice-type popup; pick reads whichever popup the application showed
        // last, so it must come right after the tap that opened that popup.
        pick(0);
        Finger.tap(invoice.findViewById(R.id.tv_todgtixian_kaipiaoriqi));
        // The date picker is a dialog rather than a popup; its submit view is found by tag in the
        // latest dialog's window, and tapping it accepts the date as offered.
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit"));
        Finger.tap(invoice.findViewById(R.id.tv_todgtixian_fapiaoshuilv));
        // The tax-rate popup is only picked from once it is showing; position 2 then reads as 6%.
        StandIn.await(() -> popupShowing());
        pick(2);
        assertEquals("6%", ObTestSupport.text(invoice, R.id.tv_todgtixian_fapiaoshuilv));
        ((EditText) invoice.findViewById(R.id.et_todgtixian_fapiaohao)).setText("FP17010001");
        // A real 40 by 30 PNG is written to the activity's cache directory, so the upload has a
        // file of known dimensions to send and later show.
        File picture = new File(invoice.getCacheDir(), "invoice.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Handed straight to onActivityResult as if a picker had returned it; uploaded then polls
        // until the picture list has grown.
        invoice.onActivityResult(4, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture))); // the file picked
        StandIn.await(() -> uploaded(invoice));

        // Submitting sends the chosen type, date, rate, number and uploaded picture along with the
        // order IDs received in the intent.
        Finger.tap(invoice.findViewById(R.id.btn_todgtixian_tijiao));

        StandIn.await(invoice::isFinishing);
        // Once the invoice screen finishes, the activity it started must be the success screen.
        assertEquals(TixianSuccessActivity.class.getName(), shadowOf(invoice).getNextStartedActivity().getComponent().getClassName());
        // A fresh orders screen shows the no-order view, because both orders now belong to the new
        // withdrawal.
        DuiGongTixianActivity after = Robolectric.buildActivity(DuiGongTixianActivity.class).setup().get();
        StandIn.await(() -> after.findViewById(R.id.rl_duigong_noorder).getVisibility() == View.VISIBLE);

        // Category "2" selects the public withdrawals; the new one appears with the amount drawn.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("withdrawCategory", "2");
        WithdrawalActivity withdrawals = Robolectric.buildActivity(WithdrawalActivity.class, list).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(withdrawals).contains("¥2000.50"));
        Finger.tap(withdrawals.findViewById(R.id.ll_item_withdrawal));
        WithPublicDetailsActivity details = Robolectric.buildActivity(WithPublicDetailsActivity.class,
                shadowOf(withdrawals).getNextStartedActivity()).setup().get();
        StandIn.await(() -> "FP17010001".equals(ObTestSupport.text(details, R.id.tv_withDetails_invoice)));
        Finger.tap(details.findViewById(R.id.tv_change_ticket)); // 修改发票信息 shows the invoice's attachment again
        InvoiceInforActivity again = Robolectric.buildActivity(InvoiceInforActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ObTestSupport.shownTexts(again);
        // The first child of the picture list on the invoice-info screen holds the image that was
        // uploaded.
        ImageView shown = ((RecyclerView) again.findViewById(R.id.addRecycler)).getChildAt(0).findViewById(R.id.addimg);
        // The image loads asynchronously, so its shape is polled until present; 0.75 equals 30
        // divided by 40, and the 0.05 delta accepts anything from 0.70 to 0.80.
        StandIn.await(() -> LingzhuTestSupport.shownShape(shown) != null);
        assertEquals(0.75, LingzhuTestSupport.shownShape(shown), 0.05); // the uploaded 40x30 picture
    }

    /**
     * Engineer 1 stores a company name that differs from the one the account was bound under.
     * Pressing next with nothing selected must therefore stop at an alert instead of opening the
     * invoice screen.
     */
    @Test
    public void aCompanyNameThatChangedAsksForTheAccountFirst() throws Exception {
        ObTestSupport.loggedIn("1");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "company", "改名后的科技有限公司");
        DuiGongTixianActivity orders = Robolectric.buildActivity(DuiGongTixianActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(orders).contains("网络布线项目款"));

        Finger.tap(orders.findViewById(R.id.btn_duigongtx_next));

        assertEquals("请完善银行卡信息", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // No activity may have been started; the alert is the only outcome of the tap.
        assertTrue(shadowOf(orders).getNextStartedActivity() == null);
    }

    /**
     * The account screen shows only the last four digits of the number. 755900001704111 shows as
     * 4111, and after the number is changed to 755900001704222 a rebuilt screen shows 4222.
     */
    @Test
    public void aChangedPublicAccountNumberIsTheOneShown() throws Exception {
        ObTestSupport.loggedIn("1704");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "company", "星河信息有限公司");
        DuiGongInforActivity account = Robolectric.buildActivity(DuiGongInforActivity.class).setup().get();
        StandIn.await(() -> "4111".equals(ObTestSupport.text(account, R.id.tv_duigong_number)));
        Finger.tap(account.findViewById(R.id.tv_duigong_change));
        Intent change = shadowOf(account).getNextStartedActivity();
        assertEquals(DuiGongZhangHuInforActivity.class.getName(), change.getComponent().getClassName());

        DuiGongZhangHuInforActivity form = Robolectric.buildActivity(DuiGongZhangHuInforActivity.class, change).setup().get();
        // The change form opens filled with the full current number, which the test then
        // overwrites.
        assertEquals("755900001704111", ObTestSupport.text(form, R.id.et_duigongzhxx_yinhanzhhm));
        ((EditText) form.findViewById(R.id.et_duigongzhxx_yinhanzhhm)).setText("755900001704222");
        Finger.tap(form.findViewById(R.id.btn_duigongzhxx_bangdin));

        // Binding finishes the form; only a newly built DuiGongInforActivity proves that the
        // server kept the new number.
        StandIn.await(form::isFinishing);
        DuiGongInforActivity after = Robolectric.buildActivity(DuiGongInforActivity.class).setup().get();
        StandIn.await(() -> "4222".equals(ObTestSupport.text(after, R.id.tv_duigong_number)));
    }

    /**
     * Reads an existing public withdrawal of engineer 1704 from the list into its details: the
     * invoice number, invoice type and a total of 900.00 must match the ¥900.00 row.
     */
    @Test
    public void aPublicWithdrawalUnderWayShowsItsInvoice() throws Exception {
        ObTestSupport.loggedIn("1704");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("withdrawCategory", "2");
        WithdrawalActivity withdrawals = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(withdrawals).contains("¥900.00"));
        Finger.tap(withdrawals.findViewById(R.id.ll_item_withdrawal));
        // The row tap must open the public details screen, and that same intent is reused to build
        // it.
        Intent open = shadowOf(withdrawals).getNextStartedActivity();
        assertEquals(WithPublicDetailsActivity.class.getName(), open.getComponent().getClassName());

        WithPublicDetailsActivity details = Robolectric.buildActivity(WithPublicDetailsActivity.class, open).setup().get();
        StandIn.await(() -> "FP17040001".equals(ObTestSupport.text(details, R.id.tv_withDetails_invoice)));
        assertEquals("电子发票", ObTestSupport.text(details, R.id.tv_withDetails_invoice_style));
        assertEquals("900.00", ObTestSupport.text(details, R.id.tv_withDetails_all_price));
    }

    /**
     * Opens the details of withdrawal 7514 directly with the extras the list would pass. The test
     * waits for the change link to become visible before tapping it.
     */
    @Test
    public void theAccountABankRefusedIsChangedForTheWithdrawalUnderWay() throws Exception {
        ObTestSupport.loggedIn("7503");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "company", "白石通信有限公司");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithPublicDetailsActivity.class)
                .putExtra("withdrawApplyId", "7514").putExtra("transType", "2");
        WithPublicDetailsActivity details = Robolectric.buildActivity(WithPublicDetailsActivity.class, intent).setup().get();
        StandIn.await(() -> details.findViewById(R.id.tv_withDetails_change).getVisibility() == View.VISIBLE);

        Finger.tap(details.findViewById(R.id.tv_withDetails_change));
        // A one-element array lets the lambda store the intent it polls for, since a lambda can
        // only capture effectively final locals.
        Intent[] change = new Intent[1];
        StandIn.await(() -> (change[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals(DuiGongZhangHuInforActivity.class.getName(), change[0].getComponent().getClassName());
        // The form receives the withdrawal's ID along with the change, and its title reads 修改对公账户.
        assertEquals("7514", change[0].getStringExtra("withdrawalId"));
        DuiGongZhangHuInforActivity form = Robolectric.buildActivity(DuiGongZhangHuInforActivity.class, change[0]).setup().get();
        assertEquals("修改对公账户", ObTestSupport.text(form, R.id.tv_title));
        assertEquals("755900007503111", ObTestSupport.text(form, R.id.et_duigongzhxx_yinhanzhhm));
        ((EditText) form.findViewById(R.id.et_duigongzhxx_yinhanzhhm)).setText("755900007503222");
        Finger.tap(form.findViewById(R.id.btn_duigongzhxx_bangdin));

        StandIn.await(form::isFinishing);
        // Rebuilt from the same intent: the invoice is still shown, and with the account replaced
        // the change link is gone.
        WithPublicDetailsActivity after = Robolectric.buildActivity(WithPublicDetailsActivity.class, intent).setup().get();
        StandIn.await(() -> "FP75030001".equals(ObTestSupport.text(after, R.id.tv_withDetails_invoice)));
        assertEquals(View.GONE, after.findViewById(R.id.tv_withDetails_change).getVisibility());
        // The account screen reflects the new number too; 755900007503222 ends in 3222.
        DuiGongInforActivity account = Robolectric.buildActivity(DuiGongInforActivity.class).setup().get();
        StandIn.await(() -> "3222".equals(ObTestSupport.text(account, R.id.tv_duigong_number)));
    }

    /**
     * Engineer 7504 has two drawable orders. The filter popup must refuse an empty search, then
     * keep only the order whose project number matches.
     */
    @Test
    public void theDrawableOrdersAreFilteredByProjectNumber() throws Exception {
        ObTestSupport.loggedIn("7504");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "company", "青石网络有限公司");
        DuiGongTixianActivity orders = Robolectric.buildActivity(DuiGongTixianActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(orders).contains("机房改造项目款")
                && ObTestSupport.shownTexts(orders).contains("监控安装项目款"));

        Finger.tap(orders.findViewById(R.id.rl_dressing));
        // The filter lives in a popup, so its views are looked up in the latest popup window's
        // content view and not in the activity.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Finger.tap(filter.findViewById(R.id.tv_dressing_sure));
        // With the project field empty, the sure button only shows a message; the next tap repeats
        // it after a project number is typed.
        assertEquals("请输入项目号或者工单号", ObTestSupport.shownMessage());
        ((EditText) filter.findViewById(R.id.et_dressing_project)).setText("XM7504B");
        Finger.tap(filter.findViewById(R.id.tv_dressing_sure));

        // Filtering ends asynchronously, so the test waits for the other order to drop out before
        // checking the kept order and the filter label.
        StandIn.await(() -> !ObTestSupport.shownTexts(orders).contains("机房改造项目款"));
        assertTrue(ObTestSupport.shownTexts(orders).contains("监控安装项目款"));
        assertEquals("已筛选", ObTestSupport.text(orders, R.id.tv_dressing));
    }

    /**
     * Engineer 7505 has no public account yet. The orders screen shows the bind link and an alert,
     * and the alert's positive button leads to the account form where bank, branch and number are
     * chosen.
     */
    @Test
    public void aFirstPublicAccountIsBoundWithTheBankAndBranchPicked() throws Exception {
        ObTestSupport.loggedIn("7505");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "company", "远山科技有限公司");
        DuiGongTixianActivity orders = Robolectric.buildActivity(DuiGongTixianActivity.class).setup().get();
        StandIn.await(() -> "去绑定>>".equals(ObTestSupport.text(orders, R.id.tv_duigong_changecard)));
        Finger.tap(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE)); // 绑定银行卡
        // The alert's click listener runs from a message posted to the main looper, so the looper
        // is idled before the started intent is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent bind = shadowOf(orders).getNextStartedActivity();
        assertEquals(DuiGongZhangHuInforActivity.class.getName(), bind.getComponent().getClassName());

        DuiGongZhangHuInforActivity form = Robolectric.buildActivity(DuiGongZhangHuInforActivity.class, bind).setup().get();
        // The account-holder name is filled from the company name stored under "company".
        assertEquals("远山科技有限公司", ObTestSupport.text(form, R.id.et_duigongzhxx_yinhangzhmc));
        Finger.tap(form.findViewById(R.id.ll_duigongzhxx_bank));
        StandIn.await(() -> popupShowing());
        // Row 0 of the bank popup is the bank asserted next.
        pick(0);
        assertEquals("交通银行", ObTestSupport.text(form, R.id.tv_duigongzhxx_kaihuhmc));
        Finger.tap(form.findViewById(R.id.ll_kaihuyhzh_bank));
        // The branch picker is started by a data URI rather than an activity class, so the test
        // checks the URI and then supplies the chosen branch itself.
        Intent branches = shadowOf(form).getNextStartedActivity();
        assertEquals("youxuan://bankbranch", branches.getDataString());
        // the branch the picker returns (its result code 801)
        form.onActivityResult(800, 801, new Intent().putExtra("bankId", "2391").putExtra("biInterBankNo", "301290000107")
                .putExtra("bankName", "交通银行上海徐汇支行"));
        ((EditText) form.findViewById(R.id.et_duigongzhxx_yinhanzhhm)).setText("310066001234567");
        Finger.tap(form.findViewById(R.id.btn_duigongzhxx_bangdin));

        StandIn.await(form::isFinishing);
        DuiGongInforActivity account = Robolectric.buildActivity(DuiGongInforActivity.class).setup().get();
        // 310066001234567 ends in 4567; the bank and company lines show what the form sent.
        StandIn.await(() -> "4567".equals(ObTestSupport.text(account, R.id.tv_duigong_number)));
        assertEquals("交通银行", ObTestSupport.text(account, R.id.tv_duigong_bank));
        assertEquals("远山科技有限公司", ObTestSupport.text(account, R.id.tv_duigong_company));
    }

    /**
     * Uses the success screen's extras as the invoice screen passes them. The back link must
     * finish the screen and open the account screen with the public-account fragment in its
     * container.
     */
    @Test
    public void afterAPublicWithdrawalBackOpensTheAccountOnItsPublicCard() throws Exception {
        ObTestSupport.loggedIn("7504");
        // the extras the invoice screen passes once the public withdrawal is sent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TixianSuccessActivity.class)
                .putExtra("description", "提现申请已提交，请等待平台处理").putExtra("title", "对公提现");
        TixianSuccessActivity success = Robolectric.buildActivity(TixianSuccessActivity.class, intent).setup().get();
        assertEquals("提现申请已提交，请等待平台处理", ObTestSupport.text(success, R.id.tv_tx_tips));

        Finger.tap(success.findViewById(R.id.tv_tx_back));

        // Asserted without waiting: the tap finishes this screen and starts the next one at once.
        assertTrue(success.isFinishing());
        Intent back = shadowOf(success).getNextStartedActivity();
        assertEquals(MyAccountActivity.class.getName(), back.getComponent().getClassName());
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, back).setup().get();
        assertTrue(account.getFragmentManager().findFragmentById(R.id.ll_myaccount_substitution)
                instanceof com.obravan.shenhangengineer.fragment.DuiGongZHFragment);
    }

    /**
     * The latest popup is null before any popup was shown, and an earlier one may no longer be
     * showing, so both are checked.
     */
    private static boolean popupShowing() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }

    /** Taps a row of the list popup showing now (invoice types, tax rates). */
    private static void pick(int position) {
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_listview);
        // getView builds a row for the position because the row may not be laid out yet; the
        // position is passed again as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static boolean uploaded(ToDuiGongTiXianActivity invoice) {
        android.support.v7.widget.RecyclerView pictures = invoice.findViewById(R.id.addRecycler);
        // The list is null until the layout has it; the upload counts as done once the adapter
        // holds more than one item.
        return pictures != null && pictures.getAdapter().getItemCount() > 1;
    }
}
