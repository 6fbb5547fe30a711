/*
 * Walks the personal withdrawal screens under Robolectric, building each screen from the intent
 * the previous one started, with the engineer set by ObTestSupport.loggedIn before any screen is
 * built. The tests cover these steps: choosing a way in ChooseCashActivity; the details and
 * confirmation in TixianDetailActivity; the success screen; taking back a withdrawal under way;
 * the PersonTiXianActivity list; and the signing step of a cloud account. Several tests check a
 * lasting effect after a screen finishes, either by building a screen again from the same intent
 * or by querying an endpoint directly. The outcome therefore depends on the data each engineer id
 * selects.
 */
package com.obravan.shenhangengineer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import com.elrevex.smb.newengineer.activity.mine.bill.BillTestSupport;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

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
        // The common way shows the money with the tax withheld, in parentheses. 5000.00 is passed
        // in, less the 800.00 the details later show as personal tax, which leaves 4200.00.
        StandIn.await(() -> "(4200.00)".equals(ObTestSupport.text(ways, R.id.tv_commmon_money)));
        // only the ways the list offers, and 下一步 ends the form
        List<String> shown = ObTestSupport.shownTexts(ways);
        // The lanhai, cloud-account and shenbian-cloud flags passed in are all 0, so none of those
        // three ways may appear. The shown texts serve as the failure message.
        assertFalse(shown.toString(), shown.contains("蓝海提现") || shown.contains("云账户提现") || shown.contains("身边云提现"));
        // The last shown text being 下一步 checks that nothing is laid out below that button.
        assertEquals("下一步", shown.get(shown.size() - 1));

        // The common way is ticked before 下一步. The started intent must then carry withdrawCategory
        // 1, the category passed in.
        Finger.tap(ways.findViewById(R.id.checkbox_persion_common));
        Finger.tap(ways.findViewById(R.id.tv_cash_next));
        Intent next = shadowOf(ways).getNextStartedActivity();
        assertEquals(TixianDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("withdrawCategory"));

        TixianDetailActivity details = Robolectric.buildActivity(TixianDetailActivity.class, next).setup().get();
        // The personal tax is awaited as the sign that the figures are filled in. The total stays
        // at the full 5000.00 that was passed in.
        StandIn.await(() -> "800.00".equals(ObTestSupport.text(details, R.id.geren_price)));
        assertEquals("5000.00", ObTestSupport.text(details, R.id.all_price));
        Finger.tap(details.findViewById(R.id.baomingzhong));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the latest dialog confirms the request.
        Finger.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(details::isFinishing);
        assertEquals(100, shadowOf(details).getResultCode()); // the withdrawal list behind closes too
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
    public void theChosenOrdersReadTheirPlaceAndOpenTheirOrder() throws Exception {
        ObTestSupport.loggedIn("1");
        // what 下一步 of the ways (ChooseCashActivity) passes for 701 and 702 (data/mine.json), only read here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TixianDetailActivity.class)
                .putExtra("withdrawApplyItemID", "701,702").putExtra("withdrawMoney", "300.5").putExtra("from", "tixian")
                .putExtra("withdrawCategory", "1").putExtra("jumpType", "1");
        TixianDetailActivity details = Robolectric.buildActivity(TixianDetailActivity.class, intent).setup().get();
        // the place of its order (GD10004, data/obmoney.json), as the order's details show it
        StandIn.await(() -> ObTestSupport.shownTexts(details).contains("上海市浦东新区: 2026-12-01"));
        // 确认提现 asks with its own buttons alone; 取消 draws nothing
        Finger.tap(details.findViewById(R.id.baomingzhong));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The texts are read from the dialog's decor view, so both its message and its button
        // labels are collected.
        List<String> shown = BillTestSupport.shownTexts(confirm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("确认现在提现吗？\n(每个月工程师最多只能提现一次)"));
        assertFalse(shown.toString(), shown.contains("确定"));
        // A count of exactly one rules out a second cancel label, alongside the check that 确定 is
        // absent.
        assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, "取消"));
        assertTrue(shown.toString(), shown.contains("继续提现"));
        Finger.tap(confirm.getButton(DialogInterface.BUTTON_NEUTRAL));
        // Idling the main looper runs pending main-thread work, so the dialog's state is settled
        // before isShowing is read.
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());

        RecyclerView orders = details.findViewById(R.id.new_order_recycler);
        // The first child of the recycler is its first laid-out row, and rl_content inside it is
        // what is tapped.
        Finger.tap(orders.getChildAt(0).findViewById(R.id.rl_content));
        Intent open = shadowOf(details).getNextStartedActivity();
        // The intent is resolved through the package manager rather than read by component, so the
        // check holds whether the row starts the screen explicitly or by action.
        assertEquals(DemandDetailActivity.class.getName(),
                details.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        DemandDetailActivity order = Robolectric.buildActivity(DemandDetailActivity.class, open).setup().get();
        StandIn.await(() -> "GD10004".equals(ObTestSupport.text(order, R.id.demand_detail_ticket_no)));
    }

    @Test
    public void aWithdrawalUnderWayIsTakenBack() throws Exception {
        ObTestSupport.loggedIn("1703");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("withdrawCategory", "1");
        WithdrawalActivity withdrawals = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        // ¥600.00 in the list shows the withdrawal under way has loaded before its row is tapped.
        StandIn.await(() -> ObTestSupport.shownTexts(withdrawals).contains("¥600.00"));
        Finger.tap(withdrawals.findViewById(R.id.ll_item_withdrawal));
        Intent open = shadowOf(withdrawals).getNextStartedActivity();
        assertEquals(WithdrawalDetailsActivity.class.getName(), open.getComponent().getClassName());

        WithdrawalDetailsActivity details = Robolectric.buildActivity(WithdrawalDetailsActivity.class, open).setup().get();
        StandIn.await(() -> "撤回提现".equals(ObTestSupport.text(details, R.id.tv_title_right)));
        assertEquals("80.00", ObTestSupport.text(details, R.id.tv_withDetails_person_price));
        assertEquals("工商银行(尾号7031)", ObTestSupport.text(details, R.id.tv_withDetails_account)); // his card
        // its order shows its amount and place, and opens as its income does
        StandIn.await(() -> ObTestSupport.shownTexts(details).contains("上海市浦东新区: 2026-12-08"));
        assertTrue(ObTestSupport.shownTexts(details).contains("600"));
        RecyclerView orders = details.findViewById(R.id.recycle_withdrawal);
        Finger.tap(orders.getChildAt(0).findViewById(R.id.rl_content));
        assertEquals("17031", shadowOf(details).getNextStartedActivity().getStringExtra("ticketId"));
        Finger.tap(details.findViewById(R.id.tv_title_right));
        // 撤回提现 asks for confirmation first, and the positive button of that dialog sends the
        // take-back.
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(details::isFinishing);
        // Once the screen finishes, the under-way list is queried directly as a POST, with the
        // engineer's authorization header and category 1, the category the screen was opened with.
        java.net.HttpURLConnection underWay = (java.net.HttpURLConnection)
                new java.net.URL("https://portal.example/v3/withdrawalUnderWay/info").openConnection();
        underWay.setRequestMethod("POST");
        underWay.setRequestProperty("Authorization", "test-token-1703");
        underWay.setDoOutput(true);
        underWay.getOutputStream().write("withdrawCategory=1".getBytes("UTF-8"));
        // A Scanner with the \A delimiter reads the whole response body as one token.
        String held = new java.util.Scanner(underWay.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The taken-back 600.00 must no longer appear in the body; the body serves as the failure
        // message.
        org.junit.Assert.assertFalse(held, held.contains("600.00"));
    }

    @Test
    public void anOrderTickedAndUntickedLeavesNothingToDraw() throws Exception {
        // engineer 1's two commissions (data/mine.json: GD10004 180.00, GD10005 120.50)
        ObTestSupport.loggedIn("1");
        // The real-name flag is set before the screen is built, so it is already stored when the
        // screen starts.
        com.obravan.shenhangengineer.util.GetUserIdUtil.setRealName(RuntimeEnvironment.getApplication(), true);
        PersonTiXianActivity withdrawal = Robolectric.buildActivity(PersonTiXianActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(withdrawal).contains("GD10004"));
        android.widget.ListView orders = withdrawal.findViewById(R.id.lv_persontixian);
        // The tick box of the first order row is kept, so the same view is tapped twice.
        android.view.View tick = orders.getChildAt(0).findViewById(R.id.checkbox_item_duigongtx);

        Finger.tap(tick);
        assertEquals("180.00", ObTestSupport.text(withdrawal, R.id.tv_persontx_tiquje));
        Finger.tap(tick);
        // Unticking removes the order's 180.00 again and leaves 0.00, which 下一步 then refuses.
        assertEquals("0.00", ObTestSupport.text(withdrawal, R.id.tv_persontx_tiquje));
        Finger.tap(withdrawal.findViewById(R.id.btn_persontx_next));

        assertEquals("提现金额不能为零", ObTestSupport.shownMessage());
        assertFalse(withdrawal.isFinishing());
    }

    @Test
    public void theOlderPersonalWithdrawalDrawsTheChosenOrders() throws Exception {
        ObTestSupport.loggedIn("1706");
        com.obravan.shenhangengineer.util.GetUserIdUtil.setRealName(RuntimeEnvironment.getApplication(), true);
        PersonTiXianActivity withdrawal = Robolectric.buildActivity(PersonTiXianActivity.class).setup().get();
        // The available amount is awaited as the exact text the field holds.
        StandIn.await(() -> "700.00)".equals(ObTestSupport.text(withdrawal, R.id.tv_persontx_ketiqxj)));

        // Ticking this box brings the amount to draw to the whole 700.00 available.
        Finger.tap(withdrawal.findViewById(R.id.checkbox_persontx));
        assertEquals("700.00", ObTestSupport.text(withdrawal, R.id.tv_persontx_tiquje));
        Finger.tap(withdrawal.findViewById(R.id.btn_persontx_next));

        StandIn.await(withdrawal::isFinishing);
        assertEquals(TixianSuccessActivity.class.getName(), shadowOf(withdrawal).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnsignedCloudAccountOpensItsSigningPageOnceTheCameraIsAllowed() throws Exception {
        // engineer 7604 has no cloud account yet, so 下一步 with the cloud account asks to sign first
        ObTestSupport.loggedIn("7604");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCashActivity.class)
                .putExtra("money", 5000.0).putExtra("withdrawApplyItemID", "").putExtra("withdrawCategory", "1")
                .putExtra("isCloudAccount", "1").putExtra("jumpType", "2").putExtra("lanhaiJump", "0")
                .putExtra("shenbianCloudJump", "0");
        ChooseCashActivity ways = Robolectric.buildActivity(ChooseCashActivity.class, intent).setup().get();
        StandIn.await(() -> ObTestSupport.text(ways, R.id.tv_cloud_money).length() > 0);
        // 下一步 opens a dialog first, and its positive button leads on to the permission request.
        Finger.tap(ways.findViewById(R.id.tv_cash_next));
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling the main looper lets the permission request be made before it is read back.
        ShadowLooper.idleMainLooper();

        // the user allows the camera in the system's prompt, and the system hands the answer to the screen
        ShadowActivity.PermissionsRequest asked = shadowOf(ways).getLastRequestedPermission();
        // The shadow only records the request. The permissions are therefore granted on it, and
        // onRequestPermissionsResult is called by hand with the recorded code and permissions. The
        // result array holds two grants, one per requested permission.
        shadowOf(ways).grantPermissions(asked.requestedPermissions);
        ways.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity below
        // returns that same intent.
        StandIn.await(() -> { Intent next = shadowOf(ways).peekNextStartedActivity();
            return next != null && "authentication://cloud_account".equals(next.getDataString()); });
        // The signing page's address travels in the h5_url extra and carries the engineer's id.
        assertEquals("https://cloud.example/aic/realname/7604.html", shadowOf(ways).getNextStartedActivity().getStringExtra("h5_url"));
    }
}
