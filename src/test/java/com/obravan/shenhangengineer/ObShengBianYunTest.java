/*
 * Drives the 身边云 signing flow through Robolectric activities, each test building the next screen
 * from the intent the previous one started. The ways screen opens the signing screen, which takes
 * two picture codes back from an upload screen and submits, then hands a result code to
 * ShengBYSuccessActivity. Finger taps views and StandIn.await waits on a condition while the
 * screens load over the network. The helpers store the engineer's login and profile before a
 * screen is built, and then read the outcome from the backend's contract state and from the latest
 * toast's own view.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 身边云签约: from the withdrawal ways, the engineer sends his id card pictures and signs up with the payroll service. */
@RunWith(RobolectricTestRunner.class)
public class ObShengBianYunTest {

    /**
     * Full path for engineer 7601: ways screen, signing screen, picture upload, submit, result
     * screen, then back to the account screen.
     */
    @Test
    public void anEngineerAppliesToSignAndTheApplicationIsUnderReview() throws Exception {
        // engineer 7601 with both sides of his id card uploaded (pictures 7611, 7612 in data/obmoney_sign.json)
        Intent ways = withdrawalWays("7601", "陈晓明", "110105198506127615");
        // setup() runs create, start and resume, so the screen has begun its own loading by the
        // next line.
        ChooseCashActivity choose = Robolectric.buildActivity(ChooseCashActivity.class, ways).setup().get();
        // No way is tapped before an amount is shown, so the ways data has arrived first.
        StandIn.await(() -> ObTestSupport.text(choose, R.id.tv_commmon_money).length() > 0);
        Finger.tap(choose.findViewById(R.id.checkbox_shenbianyun));
        // With isShenbianCloudProtocol "0" the next screen is the signing one; a signed engineer
        // goes to withdrawal details instead, as the last test shows.
        Finger.tap(choose.findViewById(R.id.tv_cash_next));
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // not return it again.
        Intent open = shadowOf(choose).getNextStartedActivity();
        assertEquals(ShengBianYunActivity.class.getName(), open.getComponent().getClassName());

        ShengBianYunActivity sign = Robolectric.buildActivity(ShengBianYunActivity.class, open).setup().get();
        assertEquals("陈晓明", ObTestSupport.text(sign, R.id.tv_shennbianyun_name));
        // The tail comes from accountNo "6222020200007601", whose last four characters are 7601.
        assertEquals("工商银行(尾号7601)", ObTestSupport.text(sign, R.id.tv_shennbianyun_bankcode));
        // Of the 18-character number "110105198506127615" the first six and last four characters
        // are kept, with six asterisks between them.
        assertEquals("110105******7615", ObTestSupport.text(sign, R.id.tv_shennbianyun_code));

        Finger.tap(sign.findViewById(R.id.ll_shengbianyun_identitycard));
        ShadowActivity.IntentForResult pictures = shadowOf(sign).getNextStartedActivityForResult();
        // The upload screen's class is checked through package-manager resolution rather than the
        // intent's component.
        ResolveInfo upload = sign.getPackageManager().resolveActivity(pictures.intent, 0);
        assertEquals("com.elrevex.smb.newengineer.activity.mine.UpImageIdentityActivity", upload.activityInfo.name);
        // the upload screen hands back the codes of the two pictures it sent
        shadowOf(sign).receiveResult(pictures.intent, 100, new Intent().putExtra("codeOne", "7611").putExtra("codeTwo", "7612"));
        // The agreement box is ticked before submitting, as in every submit of this class.
        Finger.tap(sign.findViewById(R.id.checkbox_shengbianyun_common));
        Finger.tap(sign.findViewById(R.id.baomingzhong));

        // Submitting finishes the signing screen once the answer arrives, so waiting on
        // isFinishing waits for the server round trip.
        StandIn.await(sign::isFinishing);
        Intent result = shadowOf(sign).getNextStartedActivity();
        assertEquals(ShengBYSuccessActivity.class.getName(), result.getComponent().getClassName());
        // "1" marks an accepted application; the refused case below carries "0".
        assertEquals("1", result.getStringExtra("code"));
        ShengBYSuccessActivity success = Robolectric.buildActivity(ShengBYSuccessActivity.class, result).setup().get();
        assertEquals("签约申请提交成功", ObTestSupport.text(success, R.id.tv_tx_result));
        assertTrue(ObTestSupport.text(success, R.id.tv_tx_tips).contains("审核结果"));
        // The comparison is exact text, spaces included, so it must match the backend's body
        // character for character; "3" follows a submit, against "0" unsent and "4" refused in the
        // other tests.
        assertEquals("{\"state\": \"3\", \"remark\": \"\"}", signingState("7601"));

        Finger.tap(success.findViewById(R.id.tv_tx_back));
        assertEquals(MyAccountActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // By now the ways screen built at the start is finishing too, so no screen of the flow
        // stays open.
        assertTrue(choose.isFinishing());
    }

    /**
     * No upload result is received here, so the screen has no picture codes to send.
     */
    @Test
    public void withoutTheIdCardPicturesNothingIsSent() throws Exception {
        ShengBianYunActivity sign = signing("7604", "郑海涛", "110105198506127615");
        Finger.tap(sign.findViewById(R.id.checkbox_shengbianyun_common));
        Finger.tap(sign.findViewById(R.id.baomingzhong));

        // Moving the clock on and running what is due on the main looper lets a delayed send show
        // up before the checks.
        SystemClock.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(sign.isFinishing());
        assertNull(shadowOf(sign).getNextStartedActivity());
        // State "0" shows the backend received nothing for 7604.
        assertEquals("{\"state\": \"0\", \"remark\": \"\"}", signingState("7604"));
    }

    @Test
    public void aWrongIdNumberIsRefusedWithTheFailureIcon() throws Exception {
        // engineer 7607 (pictures 7617, 7618): the last character of his id number is not its check
        ShengBianYunActivity sign = signing("7607", "罗振华", "110105198506127616");
        Finger.tap(sign.findViewById(R.id.ll_shengbianyun_identitycard));
        // The same result shape as in the first test, with this engineer's picture codes 7617 and
        // 7618.
        shadowOf(sign).receiveResult(shadowOf(sign).getNextStartedActivityForResult().intent, 100,
                new Intent().putExtra("codeOne", "7617").putExtra("codeTwo", "7618"));
        Finger.tap(sign.findViewById(R.id.checkbox_shengbianyun_common));
        Finger.tap(sign.findViewById(R.id.baomingzhong));

        StandIn.await(sign::isFinishing);
        Intent result = shadowOf(sign).getNextStartedActivity();
        assertEquals("0", result.getStringExtra("code"));
        ShengBYSuccessActivity refused = Robolectric.buildActivity(ShengBYSuccessActivity.class, result).setup().get();
        // The icon is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.iv_shengby_fail,
                shadowOf(((android.widget.ImageView) refused.findViewById(R.id.iv_tx_state)).getDrawable()).getCreatedFromResId());
        assertEquals("签约申请未通过", ObTestSupport.text(refused, R.id.tv_tx_result));
        assertTrue(signingState("7607").contains("\"state\": \"4\""));
        // The reason comes back as toast text, read through dialogText.
        assertTrue(dialogText().contains("身份证号码有误"));
    }

    @Test
    public void theAgreementOpensInTheClausePage() throws Exception {
        ShengBianYunActivity sign = signing("7604", "郑海涛", "110105198506127615");
        Finger.tap(sign.findViewById(R.id.tv_detaitls_shengbianyun_agreement));

        Intent link = shadowOf(sign).getNextStartedActivity();
        ResolveInfo page = sign.getPackageManager().resolveActivity(link, 0);
        assertEquals(ShenmaClauseContentActivity.class.getName(), page.activityInfo.name);
        // The resolved class name is set on a copy of the link intent, and the clause page is
        // built from that copy.
        ShenmaClauseContentActivity clause = Robolectric.buildActivity(ShenmaClauseContentActivity.class,
                new Intent(link).setClassName(sign, page.activityInfo.name)).setup().get();
        WebView web = clause.findViewById(com.elrevex.smb.newengineer.R.id.aboutUsContent);
        // The shadow WebView records the last URL handed to it, so the page need not actually
        // load.
        assertEquals("https://agreement.example/cloudAccount/shenbianAgreement.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aSignedEngineerWithdrawsThroughShenbianyunStraightAway() throws Exception {
        // engineer 7804's contract is signed (state 1 in data/obmoney_sign.json)
        Intent ways = withdrawalWays("7804", "袁志伟", "110101199001017804").putExtra("money", 500.0)
                .putExtra("withdrawApplyItemID", "7841");
        ChooseCashActivity choose = Robolectric.buildActivity(ChooseCashActivity.class, ways).setup().get();
        // Waits for the 身边云 amount before tapping, as the first test waits for the ordinary one.
        StandIn.await(() -> ObTestSupport.text(choose, R.id.tv_shenbianyun_money).length() > 0);
        Finger.tap(choose.findViewById(R.id.checkbox_shenbianyun));
        Finger.tap(choose.findViewById(R.id.tv_cash_next));
        Intent open = shadowOf(choose).getNextStartedActivity();
        assertEquals(TixianDetailActivity.class.getName(), open.getComponent().getClassName());
        // "6" is the withdrawal category this path carries; detailsOf in ObUnbindTest uses the
        // same value for 身边云.
        assertEquals("6", open.getStringExtra("withdrawCategory"));

        TixianDetailActivity details = Robolectric.buildActivity(TixianDetailActivity.class, open).setup().get();
        // 27.50 is the deduction the backend reports for the 500.0 passed in the extras; its
        // arrival also shows the details have loaded.
        StandIn.await(() -> "27.50".equals(ObTestSupport.text(details, R.id.geren_deduction_price)));
        assertEquals("身边云提现", ObTestSupport.text(details, R.id.tiian_title));
    }

    /** The extras the withdrawal list (PersonTiXianzxActivity) passes, with the 身边云 way offered, for a logged-in engineer. */
    private static Intent withdrawalWays(String id, String name, String idCard) {
        // Login must be stored before the intent is used, so building the screen finds engineer id
        // and token in place.
        ObTestSupport.loggedIn(id);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.FULLNAME, name);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.PHONENUMBER, "1380000" + id);
        // For id "7601" this gives accountNo "6222020200007601" and mobileNo "13800007601"; every
        // call offers the way as unsigned, and a signed state comes only from the backend data.
        return new Intent(RuntimeEnvironment.getApplication(), ChooseCashActivity.class)
                .putExtra("money", 300.0).putExtra("userName", name).putExtra("accountNo", "622202020000" + id)
                .putExtra("mobileNo", "1380000" + id).putExtra("idCard", idCard).putExtra("bankname", "工商银行")
                .putExtra("bankId", "1").putExtra("bankTypeId", "1").putExtra("withdrawApplyItemID", "")
                .putExtra("withdrawCategory", "1").putExtra("isCloudAccount", "0").putExtra("jumpType", "6")
                .putExtra("lanhaiJump", "0").putExtra("shenbianCloudJump", "1").putExtra("isShenbianCloudProtocol", "0");
    }

    /** The signing screen as the ways screen opens it for that engineer. */
    private static ShengBianYunActivity signing(String id, String name, String idCard) {
        // Called for its login and profile side effects; only three of its extras are copied on.
        Intent ways = withdrawalWays(id, name, idCard);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShengBianYunActivity.class)
                .putExtra("accountNo", ways.getStringExtra("accountNo")).putExtra("identityCard", ways.getStringExtra("idCard"))
                .putExtra("bankname", ways.getStringExtra("bankname"));
        // Builds the signing screen directly, without going through ChooseCashActivity.
        return Robolectric.buildActivity(ShengBianYunActivity.class, open).setup().get();
    }

    private static String signingState(String id) throws Exception {
        // The token matches the one loggedIn stores, so the backend answers for that engineer.
        HttpURLConnection query = (HttpURLConnection) new URL("https://portal.example/v3/api/youfu/signContractQuery").openConnection();
        query.setRequestProperty("Authorization", "test-token-" + id);
        // The "\A" delimiter makes the whole stream one token; an empty body would make next()
        // throw NoSuchElementException.
        String answer = new Scanner(query.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Returns only the "body" field, as a string, which the tests compare or search.
        return com.alibaba.fastjson.JSON.parseObject(answer).getString("body");
    }

    private static String dialogText() {
        // Messages come as a toast with its own view, so the text is read from that view's
        // waitingindicator_txt.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.waitingindicator_txt)).getText().toString();
    }
}
