/*
 * Tests the unbinding of a withdrawal way from two places: the 解绑 link on a withdrawal's details
 * and the one on the ways screen. detailsOf and waysOf log an engineer in and build the screen
 * from the extras the withdrawal list would pass. clickUnbind or a tap then shows a popup, and
 * tapping its confirm control sends the request. Each test reads the outcome from the screen that
 * opens next, the latest toast's text and a direct request to the backend (ways or get).
 * withdrawThroughTheCloudAccount first makes a recent cloud-account withdrawal, and that
 * withdrawal turns unbinding into a notice.
 */
package com.obravan.shenhangengineer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.smb.newengineer.activity.mine.PersonTiXianzxActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.GetUserIdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Unbinding a withdrawal way: the 解绑 link of a cloud account, lanhai or 身边云 withdrawal's details (opened by the
 * withdrawal list with untying), and the 解绑 button of the ways screen (jumpType 3); engineers of data/obmoney_sign.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ObUnbindTest {

    @Test
    public void aCloudAccountWithdrawalsDetailsUnbindTheCloudAccount() throws Exception {
        // Category "3" is the cloud account way, so detailsOf also passes isRegister "1".
        TixianDetailActivity details = detailsOf("7801", "7811", "500.0", "3");
        PopupWindow confirm = clickUnbind(details);
        assertEquals("解绑云账户", text(confirm, R.id.title));
        // tv_youxuan_know is the popup's confirm control.
        Finger.tap(confirm.getContentView().findViewById(R.id.tv_youxuan_know));

        // A successful unbind finishes the details and starts the ways screen.
        StandIn.await(details::isFinishing);
        Intent ways = shadowOf(details).getNextStartedActivity();
        assertEquals(ChooseCashActivity.class.getName(), ways.getComponent().getClassName());
        assertEquals("1", ways.getStringExtra("withdrawCategory"));
        // The ways screen is reopened as a personal withdrawal with no cloud account.
        assertEquals("0", ways.getStringExtra("isCloudAccount"));
        assertEquals("云账户解绑成功", dialogText());
        // The backend's ways body now reports the cloud account as unbound.
        assertTrue(ways("7801").contains("\"cloudAccountStatus\": \"0\""));
    }

    /**
     * Follows the whole path from the account screen instead of building the details directly.
     */
    @Test
    public void fromMyAccountTheEngineerPicksHisOrdersAndUnbindsTheCloudAccountOnTheWithdrawalsDetails() throws Exception {
        // engineer 7850: a cloud account, two drawable orders (300 + 500), a card, no cloud account withdrawal yet
        ObTestSupport.loggedIn("7850");
        Context app = RuntimeEnvironment.getApplication();
        // The real-name flag and the nine listed profile fields, each set to "1", are stored
        // before the account screen is built.
        GetUserIdUtil.setRealName(app, true);
        for (String field : new String[]{"headPortrait", "nickName", "sex", "isRealname", "workLife", "orderRegion",
                "domainNameList", "introduction", "receiveAllName"}) {
            ShareUtils.setString(app, field, "1");
        }
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.text(account, R.id.tv_gerenzhanghu_ketixian).length() > 0);
        // The drawable total is the two orders together, 300 + 500 = 800.00.
        assertEquals("800.00", ObTestSupport.text(account, R.id.tv_gerenzhanghu_ketixian));
        Finger.tap(account.findViewById(R.id.tv_tixian));
        Intent open = shadowOf(account).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("accountStatus"));
        // Resolved through the package manager, as the list screen is in another package.
        assertEquals(PersonTiXianzxActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);

        PersonTiXianzxActivity list = Robolectric.buildActivity(PersonTiXianzxActivity.class, open).setup().get();
        // The bank line is read only once it has loaded, before the order box is ticked.
        StandIn.await(() -> ObTestSupport.text(list, R.id.tv_persontx_bank).startsWith("中国工商银行"));
        Finger.tap(list.findViewById(R.id.checkbox_persontx));
        // Ticking the box selects the orders and puts their 800.00 in the amount field.
        assertEquals("800.00", ObTestSupport.text(list, R.id.tv_persontx_tiquje));
        Finger.tap(list.findViewById(R.id.btn_persontx_next));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TixianDetailActivity.class.getName(), next.getComponent().getClassName());
        // With a cloud account bound the list moves on to details in category "3".
        assertEquals("3", next.getStringExtra("withdrawCategory"));

        TixianDetailActivity details = Robolectric.buildActivity(TixianDetailActivity.class, next).setup().get();
        // This details screen is built by hand, so the test itself waits for the link to show.
        StandIn.await(() -> details.findViewById(R.id.tv_cloud_untying).getVisibility() == View.VISIBLE);
        PopupWindow confirm = clickUnbind(details);
        assertEquals("解绑云账户", text(confirm, R.id.title));
        Finger.tap(confirm.getContentView().findViewById(R.id.tv_youxuan_know));
        StandIn.await(details::isFinishing);
        assertEquals("云账户解绑成功", dialogText());
        assertTrue(ways("7850").contains("\"cloudAccountStatus\": \"0\""));
    }

    @Test
    public void aLanhaiWithdrawalsDetailsUnbindTheLanhaiAccount() throws Exception {
        // Category "5" makes detailsOf pass lanhaiJump "1" and isRegister "0".
        TixianDetailActivity details = detailsOf("7802", "7821", "500.0", "5");
        Finger.tap(clickUnbind(details).getContentView().findViewById(R.id.tv_youxuan_know));

        StandIn.await(details::isFinishing);
        assertEquals(ChooseCashActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("蓝海账户解绑成功", dialogText());
        // After unbinding, the lanhai check answers that the account is not opened.
        assertTrue(get("https://portal.example/v3/lanhai/identity/affirm", "7802").contains("您的蓝海账户未开通"));
    }

    @Test
    public void aShenbianyunWithdrawalsDetailsEndTheSignedContract() throws Exception {
        // Category "6" makes detailsOf pass shenbianCloudJump "1".
        TixianDetailActivity details = detailsOf("7803", "7831", "500.0", "6");
        Finger.tap(clickUnbind(details).getContentView().findViewById(R.id.tv_youxuan_know));

        StandIn.await(details::isFinishing);
        assertEquals(ChooseCashActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("身边云解绑成功", dialogText());
        String contract = get("https://portal.example/v3/api/youfu/signContractQuery", "7803");
        // Ending the contract puts the signing state back to "0", exact text included.
        assertEquals("{\"state\": \"0\", \"remark\": \"\"}", com.alibaba.fastjson.JSON.parseObject(contract).getString("body"));
    }

    @Test
    public void withinThreeMonthsOfACloudAccountWithdrawalTheDetailsSayItCannotBeUnbound() throws Exception {
        // A cloud-account withdrawal made today starts the three-month period that blocks
        // unbinding.
        withdrawThroughTheCloudAccount("7805", "7851", 400.0);
        TixianDetailActivity details = detailsOf("7805", "7852", "600.0", "3");
        PopupWindow notice = clickUnbind(details);
        // Instead of the confirm popup a notice appears, with its own title and content ids.
        assertEquals("您不能解绑云账户", text(notice, R.id.tv_pop_title));
        // The date is today plus three months as LocalDate prints it (year-month-day), so it
        // matches only when the notice uses the same format and the same day.
        assertTrue(text(notice, R.id.tv_pop_content).contains("3个月内不能进行解绑操作，请于" + LocalDate.now().plusMonths(3)));
        Finger.tap(notice.getContentView().findViewById(R.id.tv_pop_know));
        // Its know control only closes the notice.
        assertFalse(notice.isShowing());
        // The cloud account is still bound.
        assertTrue(ways("7805").contains("\"cloudAccountStatus\": \"1\""));
    }

    @Test
    public void theWaysScreenUnbindsTheCloudAccountAndGoesOnAsAPersonalWithdrawal() throws Exception {
        ChooseCashActivity ways = waysOf("7806", "7861", 500.0);
        StandIn.await(() -> ways.findViewById(R.id.tv_cloud_untying).getVisibility() == View.VISIBLE);
        Finger.tap(ways.findViewById(R.id.tv_cloud_untying));
        // Confirms the unbind in the popup the ways screen shows.
        Finger.tap(latestPopup().getContentView().findViewById(R.id.tv_youxuan_know));

        StandIn.await(ways::isFinishing);
        Intent next = shadowOf(ways).getNextStartedActivity();
        assertEquals(TixianDetailActivity.class.getName(), next.getComponent().getClassName());
        // Once unbound, the ways screen goes on as a personal withdrawal (category "1") to
        // details.
        assertEquals("1", next.getStringExtra("withdrawCategory"));
        assertEquals("云账户解绑成功", dialogText());
        // The backend now marks the unbind button hidden for this engineer.
        assertTrue(ways("7806").contains("\"isHideButton\": \"1\""));
    }

    @Test
    public void theWaysScreenIsToldWhyTheCloudAccountCannotBeUnboundYet() throws Exception {
        withdrawThroughTheCloudAccount("7807", "7871", 400.0);
        // No orders and zero money: the screen is opened only to try unbinding.
        ChooseCashActivity ways = waysOf("7807", "", 0.0);
        StandIn.await(() -> ways.findViewById(R.id.tv_cloud_untying).getVisibility() == View.VISIBLE);
        Finger.tap(ways.findViewById(R.id.tv_cloud_untying));
        Finger.tap(latestPopup().getContentView().findViewById(R.id.tv_youxuan_know));

        // Checks that a toast exists before dialogText reads it, since dialogText would throw on a
        // missing toast.
        StandIn.await(() -> ShadowToast.getLatestToast() != null && dialogText().contains("3个月内不能进行解绑操作"));
        assertFalse(ways.isFinishing());
        // The unbind button is still offered.
        assertTrue(ways("7807").contains("\"isHideButton\": \"0\""));
    }

    /** The ways screen as the withdrawal list (PersonTiXianzxActivity) opens it for jumpType 3 with a cloud account. */
    private static ChooseCashActivity waysOf(String id, String items, double money) throws Exception {
        ObTestSupport.loggedIn(id);
        // With isCloudAccount "1" and jumpType "3" the engineer's cloud account is bound; for id
        // "7806", accountNo is "6222020200007806".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCashActivity.class)
                .putExtra("money", money).putExtra("userName", "工程师" + id).putExtra("accountNo", "622202020000" + id)
                .putExtra("mobileNo", "1380000" + id).putExtra("idCard", "11010119900101" + id).putExtra("bankname", "工商银行")
                .putExtra("bankId", "1").putExtra("bankTypeId", "1").putExtra("withdrawApplyItemID", items)
                .putExtra("withdrawCategory", "1").putExtra("isCloudAccount", "1").putExtra("jumpType", "3")
                .putExtra("lanhaiJump", "0").putExtra("isLanHaiProtocol", "0").putExtra("shenbianCloudJump", "0")
                .putExtra("isShenbianCloudProtocol", "0").putExtra("interBankNo", "102100000017");
        return Robolectric.buildActivity(ChooseCashActivity.class, intent).setup().get();
    }

    /** The engineer draws the orders through his cloud account: ways screen, details, 继续提现. */
    static void withdrawThroughTheCloudAccount(String id, String items, double money) throws Exception {
        ChooseCashActivity ways = waysOf(id, items, money);
        // Waits for the cloud amount to load before checking or tapping.
        StandIn.await(() -> ObTestSupport.text(ways, R.id.tv_cloud_money).length() > 0);
        // The loaded cloud amount must appear exactly once among all texts the screen shows.
        assertEquals(1, java.util.Collections.frequency(ObTestSupport.shownTexts(ways), ObTestSupport.text(ways, R.id.tv_cloud_money)));
        Finger.tap(ways.findViewById(R.id.tv_cash_next));
        Intent next = shadowOf(ways).getNextStartedActivity();
        // Going on from the ways screen with the cloud account gives category "3".
        assertEquals("3", next.getStringExtra("withdrawCategory"));
        TixianDetailActivity details = Robolectric.buildActivity(TixianDetailActivity.class, next).setup().get();
        // "%.2f" turns 400.0 into "400.00", the form the total shows; it formats in the default
        // locale.
        StandIn.await(() -> String.format("%.2f", money).equals(ObTestSupport.text(details, R.id.all_price)));
        Finger.tap(details.findViewById(R.id.baomingzhong));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The submit asks for confirmation in an AlertDialog, whose positive button sends the
        // withdrawal.
        Finger.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The details finish once the withdrawal is done, so the following test steps see it on
        // the backend.
        StandIn.await(details::isFinishing);
    }

    /** A withdrawal's details as the withdrawal list (PersonTiXianzxActivity, jumpType 5) opens them for a bound way. */
    private static TixianDetailActivity detailsOf(String id, String item, String money, String category) throws Exception {
        ObTestSupport.loggedIn(id);
        // isRegister is "1" only for category "3", lanhaiJump "1" only for "5" and
        // shenbianCloudJump "1" only for "6"; the other categories get "0" in all three.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TixianDetailActivity.class)
                .putExtra("withdrawApplyItemID", item).putExtra("withdrawMoney", money).putExtra("userName", "工程师" + id)
                .putExtra("accountNo", "622202020000" + id).putExtra("bankname", "工商银行").putExtra("mobileNo", "1380000" + id)
                .putExtra("bankId", "1").putExtra("idCard", "11010119900101" + id).putExtra("withdrawCategory", category)
                .putExtra("isRegister", "3".equals(category) ? "1" : "0").putExtra("from", "tixian").putExtra("jumpType", "5")
                .putExtra("untying", "untying").putExtra("lanhaiJump", "5".equals(category) ? "1" : "0")
                .putExtra("isLanHaiProtocol", "1").putExtra("shenbianCloudJump", "6".equals(category) ? "1" : "0")
                .putExtra("isShenbianCloudProtocol", "1").putExtra("interBankNo", "102100000017");
        TixianDetailActivity details = Robolectric.buildActivity(TixianDetailActivity.class, intent).setup().get();
        // Returns only once the unbind link is shown, so callers can tap it at once.
        StandIn.await(() -> details.findViewById(R.id.tv_cloud_untying).getVisibility() == View.VISIBLE);
        return details;
    }

    private static PopupWindow clickUnbind(TixianDetailActivity details) {
        Finger.tap(details.findViewById(R.id.tv_cloud_untying));
        // The popup is taken from the application's shadow, which records the latest PopupWindow
        // shown.
        return latestPopup();
    }

    private static PopupWindow latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails here if nothing is showing, before any lookup in its view.
        assertTrue(popup.isShowing());
        return popup;
    }

    private static String text(PopupWindow popup, int id) {
        // Reads text from a view inside the popup's content.
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        // The same read as in ObShengBianYunTest: messages are toasts with their own view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.waitingindicator_txt)).getText().toString();
    }

    /** The ways the stand-in offers the engineer now (the body ChooseCashActivity reads). */
    private static String ways(String id) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("https://portal.example/v3/withdrawalWay/info").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Authorization", "test-token-" + id);
        // setDoOutput must be set before getOutputStream, which sends the form body with the POST.
        post.setDoOutput(true);
        // The backend answers as if for 100 in category "1"; only the returned flags are checked.
        post.getOutputStream().write("withdrawMoney=100&withdrawCategory=1".getBytes("UTF-8"));
        // Only the "body" field is returned, and the tests search it for flag text including
        // spaces.
        return com.alibaba.fastjson.JSON.parseObject(new Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getString("body");
    }

    private static String get(String url, String id) throws Exception {
        // A plain GET with the engineer's token; unlike ways, the whole answer is returned
        // unparsed.
        HttpURLConnection query = (HttpURLConnection) new URL(url).openConnection();
        query.setRequestProperty("Authorization", "test-token-" + id);
        // The "\A" delimiter reads the whole stream; an empty answer would make next() throw.
        return new Scanner(query.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
