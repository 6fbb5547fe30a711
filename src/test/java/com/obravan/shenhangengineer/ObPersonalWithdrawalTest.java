package com.obravan.shenhangengineer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal withdrawal after the orders are chosen: the way (income tax withheld), the details, the request. */
@RunWith(RobolectricTestRunner.class)
public class ObPersonalWithdrawalTest {

    @Test
    public void aPersonalWithdrawalWithholdsTheIncomeTaxAndIsSent() throws Exception {
        ObTestSupport.loggedIn("1702");
        // the extras the withdrawal list (PersonTiXianzxActivity) passes for the two chosen orders
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCashActivity.class)
                .putExtra("money", 5000.0).putExtra("userName", "吴工").putExtra("accountNo", "6222020200017021")
                .putExtra("mobileNo", "13800001702").putExtra("bankname", "工商银行").putExtra("bankId", "1")
                .putExtra("bankTypeId", "1").putExtra("withdrawApplyItemID", "1721,1722").putExtra("withdrawCategory", "1")
                .putExtra("isCloudAccount", "0").putExtra("jumpType", "6").putExtra("lanhaiJump", "0")
                .putExtra("shenbianCloudJump", "0");
        ChooseCashActivity ways = Robolectric.buildActivity(ChooseCashActivity.class, intent).setup().get();
        StandIn.await(() -> "(4200.00)".equals(ObTestSupport.text(ways, R.id.tv_commmon_money)));
        // only the ways the list offers, and 下一步 ends the form
        List<String> shown = ObTestSupport.shownTexts(ways);
        assertFalse(shown.toString(), shown.contains("蓝海提现") || shown.contains("云账户提现") || shown.contains("身边云提现"));
        assertEquals("下一步", shown.get(shown.size() - 1));

        Finger.tap(ways.findViewById(R.id.checkbox_persion_common));
        Finger.tap(ways.findViewById(R.id.tv_cash_next));
        Intent next = shadowOf(ways).getNextStartedActivity();
        assertEquals(TixianDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("withdrawCategory"));

        TixianDetailActivity details = Robolectric.buildActivity(TixianDetailActivity.class, next).setup().get();
        StandIn.await(() -> "800.00".equals(ObTestSupport.text(details, R.id.geren_price)));
        assertEquals("5000.00", ObTestSupport.text(details, R.id.all_price));
        Finger.tap(details.findViewById(R.id.baomingzhong));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        Finger.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(details::isFinishing);
        Intent sent = shadowOf(details).getNextStartedActivity();
        assertEquals(TixianSuccessActivity.class.getName(), sent.getComponent().getClassName());
        // 返回账户 takes the engineer back to his account
        TixianSuccessActivity success = Robolectric.buildActivity(TixianSuccessActivity.class, sent).setup().get();
        Finger.tap(success.findViewById(R.id.tv_tx_back));
        assertEquals(MyAccountActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // the orders are drawn now: a second request for them is refused
        TixianDetailActivity again = Robolectric.buildActivity(TixianDetailActivity.class, next).setup().get();
        StandIn.await(() -> "0.00".equals(ObTestSupport.text(again, R.id.all_price)));
    }

    @Test
    public void aWithdrawalUnderWayIsTakenBack() throws Exception {
        ObTestSupport.loggedIn("1703");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("withdrawCategory", "1");
        WithdrawalActivity withdrawals = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(withdrawals).contains("¥600.00"));
        Finger.tap(withdrawals.findViewById(R.id.ll_item_withdrawal));
        Intent open = shadowOf(withdrawals).getNextStartedActivity();
        assertEquals(WithdrawalDetailsActivity.class.getName(), open.getComponent().getClassName());

        WithdrawalDetailsActivity details = Robolectric.buildActivity(WithdrawalDetailsActivity.class, open).setup().get();
        StandIn.await(() -> "撤回提现".equals(ObTestSupport.text(details, R.id.tv_title_right)));
        assertEquals("80.00", ObTestSupport.text(details, R.id.tv_withDetails_person_price));
        assertEquals("工商银行(尾号7031)", ObTestSupport.text(details, R.id.tv_withDetails_account)); // his card
        Finger.tap(details.findViewById(R.id.tv_title_right));
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(details::isFinishing);
        java.net.HttpURLConnection underWay = (java.net.HttpURLConnection)
                new java.net.URL("https://portal.example/v3/withdrawalUnderWay/info").openConnection();
        underWay.setRequestMethod("POST");
        underWay.setRequestProperty("Authorization", "test-token-1703");
        underWay.setDoOutput(true);
        underWay.getOutputStream().write("withdrawCategory=1".getBytes("UTF-8"));
        String held = new java.util.Scanner(underWay.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        org.junit.Assert.assertFalse(held, held.contains("600.00"));
    }

    @Test
    public void theOlderPersonalWithdrawalDrawsTheChosenOrders() throws Exception {
        ObTestSupport.loggedIn("1706");
        com.obravan.shenhangengineer.util.GetUserIdUtil.setRealName(RuntimeEnvironment.getApplication(), true);
        PersonTiXianActivity withdrawal = Robolectric.buildActivity(PersonTiXianActivity.class).setup().get();
        StandIn.await(() -> "700.00)".equals(ObTestSupport.text(withdrawal, R.id.tv_persontx_ketiqxj)));

        Finger.tap(withdrawal.findViewById(R.id.checkbox_persontx));
        assertEquals("700.00", ObTestSupport.text(withdrawal, R.id.tv_persontx_tiquje));
        Finger.tap(withdrawal.findViewById(R.id.btn_persontx_next));

        StandIn.await(withdrawal::isFinishing);
        assertEquals(TixianSuccessActivity.class.getName(), shadowOf(withdrawal).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOrdersOfAWithdrawalUnderWayShowTheirAmountAndOpenTheirOrder() throws Exception {
        ObTestSupport.loggedIn("1");
        drawGD10004AndGD10005();
        Intent open = null;
        WithdrawalDetailsActivity details;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("withdrawCategory", "1");
            WithdrawalActivity withdrawals = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
            StandIn.await(() -> ObTestSupport.shownTexts(withdrawals).contains("¥300.50"));
            Finger.tap(rowShowing(withdrawals.findViewById(R.id.tixian_recycle), R.id.ll_item_withdrawal, "¥300.50"));
            open = shadowOf(withdrawals).getNextStartedActivity();
            details = Robolectric.buildActivity(WithdrawalDetailsActivity.class, open).setup().get();
            StandIn.await(() -> ObTestSupport.shownTexts(details).contains("无线AP调试佣金"));
        } finally {
            takeBack(open == null ? null : open.getStringExtra("withdrawApplyId"));
        }
        List<String> shown = ObTestSupport.shownTexts(details);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("180", "120.50", "上海市浦东新区: 2026-12-01")));

        Finger.tap(rowShowing(details.findViewById(R.id.recycle_withdrawal), R.id.rl_content, "无线AP调试佣金"));
        assertOpensOrder(shadowOf(details).getNextStartedActivity(), "10004");
    }

    @Test
    public void theOrdersOfAWithdrawalOfTheDetailsShowTheirAmountAndOpenTheirOrder() throws Exception {
        ObTestSupport.loggedIn("1");
        drawGD10004AndGD10005();
        Intent open = null;
        TixianDetailActivity2 withdrawal;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeDetailsActivity2.class).putExtra("withdrawCategory", "1");
            IncomeDetailsActivity2 incomes = Robolectric.buildActivity(IncomeDetailsActivity2.class, intent).setup().get();
            StandIn.await(() -> ObTestSupport.shownTexts(incomes).contains("-¥300.50"));
            Finger.tap(rowShowing(incomes.findViewById(R.id.recycle_income), R.id.item_ll_income, "-¥300.50"));
            open = shadowOf(incomes).getNextStartedActivity();
            withdrawal = Robolectric.buildActivity(TixianDetailActivity2.class, open).setup().get();
            StandIn.await(() -> ObTestSupport.shownTexts(withdrawal).contains("机柜跳线整理佣金"));
        } finally {
            takeBack(open == null ? null : open.getExtras().getString("epWastebookId"));
        }
        List<String> shown = ObTestSupport.shownTexts(withdrawal);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("180", "120.50", "上海市浦东新区: 2026-12-03")));

        Finger.tap(rowShowing(withdrawal.findViewById(R.id.new_order_recycler), R.id.rl_content, "机柜跳线整理佣金"));
        assertOpensOrder(shadowOf(withdrawal).getNextStartedActivity(), "10005");
    }

    /** 张工 (1) draws GD10004 180.00 and GD10005 120.50 (data/mine.json items 701, 702, the drawable orders other tests read). */
    private static void drawGD10004AndGD10005() throws Exception {
        String sent = standIn("v3/Engineer/SavePersonageWithdraw",
                "withdrawCategory=1&withdrawApplyItemID=701,702&money=300.50&accountNo=6222020200112233445");
        assertTrue(sent, sent.contains("success"));
    }

    /** Takes the withdrawal back, so that 701 and 702 are drawable again. */
    private static void takeBack(String id) throws Exception {
        assertTrue(id, standIn("v3/Engineer/CancelPersonageWithdraw", "withdrawApplyId=" + id).contains("success"));
    }

    private static String standIn(String path, String form) throws Exception {
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL("https://portal.example/" + path).openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Authorization", "test-token-1");
        post.setDoOutput(true);
        post.getOutputStream().write(form.getBytes("UTF-8"));
        return new java.util.Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The view of id in the list's row that shows text. */
    private static View rowShowing(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no row of " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void assertOpensOrder(Intent order, String ticketId) {
        assertTrue(String.valueOf(order), order != null && DemandDetailActivity.class.getName().equals(RuntimeEnvironment
                .getApplication().getPackageManager().resolveActivity(order, 0).activityInfo.name));
        assertEquals(ticketId, order.getStringExtra("ticketId"));
    }
}
