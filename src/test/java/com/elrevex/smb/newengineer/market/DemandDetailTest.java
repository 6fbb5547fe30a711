/*
 * Opens DemandSecondDetailActivity with the bundle the market list passes, and checks it against
 * the server's demands. The checks cover the shown fields, the takings popup, the collect star,
 * the sign-up rules, the first-visit guides, and that a closed page leaves no dialog behind.
 * Profile, token and engineer id are written to ShareUtils and the HasLogin preferences before a
 * screen opens. Several tests then read the server's copy of a demand through standIn or standInAs
 * to confirm a tap changed it there. The answers arrive after setup() returns, so checks wait
 * through StandIn.await.
 */
package com.elrevex.smb.newengineer.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.CustomThree3Activity;
import com.elrevex.smb.newengineer.activity.mine.PersonInformationActivity;
import com.elrevex.smb.newengineer.order.activity.DemandSecondDetailActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.GoodFieldActivity;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.elrevex.smb.newengineer.market.MarketTestSupport.rows;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.shownMessage;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.shownTexts;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.standIn;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.standInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A demand's detail screen, opened from the market list as the list opens it. */
@RunWith(RobolectricTestRunner.class)
public class DemandDetailTest {

    @Before
    public void loggedIn() {
        // Each test starts logged in. Tests that need a particular engineer overwrite the token
        // afterwards.
        MarketTestSupport.loggedIn();
    }

    /**
     * The bean holds only the ticket id, and the id is also passed on its own with "from" set to
     * AllDemandFragment, so every shown field has to come from the screen's own request.
     */
    private static DemandSecondDetailActivity open(String ticketId) {
        OrdersAllBean bean = new OrdersAllBean();
        bean.setTicketId(ticketId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", bean);
        bundle.putString("from", "AllDemandFragment");
        bundle.putString("ticketId", ticketId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemandSecondDetailActivity.class);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(DemandSecondDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheDemandTheStandInHolds() throws Exception {
        final DemandSecondDetailActivity detail = open("M5003");
        final TextView name = (TextView) detail.findViewById(R.id.demand_second_detail_service_name);
        // The name stays empty until the detail answer has been applied, so a non-empty name marks
        // the screen as loaded.
        StandIn.await(() -> name.getText().length() > 0);

        assertEquals("存储设备巡检", name.getText().toString());
        assertEquals("600.00", ((TextView) detail.findViewById(R.id.demand_second_detail_tv_budget)).getText().toString());
        assertEquals("广东省广州市天河区体育西路8号",
                ((TextView) detail.findViewById(R.id.demand_second_detail_service_address)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.demand_second_detail_tv_look_count)).getText().toString().startsWith("浏览"));
        // An inspection shows its supplement as the service content.
        List<String> texts = shownTexts(detail.getWindow().getDecorView(), detail.findViewById(R.id.demand_second_detail_ll_devices));
        assertTrue(texts.contains("检查阵列、硬盘与电源状态"));
    }

    @Test
    public void theTakingsShowThePriceLessThePlatformsShare() throws Exception {
        final DemandSecondDetailActivity detail = open("M5003");
        final TextView fact = (TextView) detail.findViewById(R.id.fact_price);
        // The link gets this text from the detail answer, so the tap waits for it rather than
        // hitting the link before the price is known.
        StandIn.await(() -> "查看实收金额".equals(fact.getText().toString()));

        Finger.tap(fact);
        // getLatestPopupWindow returns the last popup the application showed, here the one the tap
        // opened.
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 600 less the platform's 6%; no income tax below 800.
        assertEquals("￥564.00", ((TextView) popup.findViewById(R.id.personal_price)).getText().toString());
        // Personal and company figures match: 600 × 6% = 36, and 600 − 36 = 564.00.
        assertEquals("￥564.00", ((TextView) popup.findViewById(R.id.company_price)).getText().toString());
        // Acknowledging closes the popup so it is not left showing.
        Finger.tap(popup.findViewById(R.id.tv_youxuan_know));
    }

    @Test
    public void theStarCollectsTheDemandAndTakesItBack() throws Exception {
        final DemandSecondDetailActivity detail = open("M5001");
        final TextView name = (TextView) detail.findViewById(R.id.demand_second_detail_service_name);
        StandIn.await(() -> name.getText().length() > 0);
        CheckBox star = (CheckBox) detail.findViewById(R.id.menu_shoucang);

        Finger.tap(star);
        StandIn.await(() -> "收藏成功!".equals(shownMessage()));
        // The server's own detail is read back, so isCollected proves the change reached the
        // server, not just the checkbox.
        assertEquals("1", standIn("GET", "https://api.example/ticket/detail?ticketId=M5001", null)
                .getJSONObject("body").getString("isCollected"));

        // A second tap on the same box undoes the first, and isCollected returns to "0".
        Finger.tap(star);
        StandIn.await(() -> "取消收藏成功!".equals(shownMessage()));
        assertEquals("0", standIn("GET", "https://api.example/ticket/detail?ticketId=M5001", null)
                .getJSONObject("body").getString("isCollected"));
    }

    /**
     * Writes one value to each listed profile key. An empty value leaves the profile incomplete
     * and clears isRealname. Any other value fills every key and sets isRealname to "1".
     */
    private static void profile(String value) {
        for (String key : new String[]{"headPortrait", "sex", "nickName", "workLife", "orderRegion", "domainNameList", "introduction"}) {
            ShareUtils.setString(RuntimeEnvironment.getApplication(), key, value);
        }
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "isRealname", value.isEmpty() ? "" : "1");
    }

    /**
     * Opens the demand and waits for both answers, then taps sign up and returns the message of
     * the latest alert dialog. It expects the tap to end in a refusing dialog, so it suits only
     * incomplete profiles or unread notes.
     */
    private static String signUpAnswer(String ticketId) throws Exception {
        final DemandSecondDetailActivity detail = open(ticketId);
        final TextView name = (TextView) detail.findViewById(R.id.demand_second_detail_service_name);
        // The notes' reading state comes with an answer of its own, apart from the demand's.
        StandIn.await(() -> name.getText().length() > 0 && ReflectionHelpers.getField(detail, "secretStatus") != null);
        Finger.tap(detail.findViewById(R.id.baomingzhong));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void signingUpNeedsACompleteProfileAndTheEngineerNotesRead() throws Exception {
        profile("");
        // With every profile key empty, the profile check refuses first, before the notes are
        // looked at.
        assertTrue(signUpAnswer("M5001").startsWith("请完善个人信息再进行抢单"));

        // User 1 has not read the 12-point rules.
        profile("1");
        // The reading state is fetched for the id stored in HasLogin, so this picks the engineer
        // whose notes are checked.
        detailHandbookOf("1");
        assertEquals("您还没有阅读【工程师章程】内的工程师手册，我的12分规则，工程师协议！", signUpAnswer("M5001"));
    }

    /**
     * commit() writes the id synchronously, so it is in place before the next screen opens and
     * reads it.
     */
    private static void detailHandbookOf(String engineerId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("HasLogin", 0).edit().putString("id", engineerId).commit();
    }

    @Test
    public void signingUpFirstOpensTheCloudAccountThenSignsUp() throws Exception {
        // Engineer 5101 has a complete profile and has read every note; M5004 pays through a cloud account.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "test-token-5101");
        // Both token keys name the same engineer, so every request the screen sends goes out as
        // 5101, whichever key it reads.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN_ONLY, "test-token-5101");
        profile("1");
        detailHandbookOf("5101");
        final DemandSecondDetailActivity detail = open("M5004");
        final TextView name = (TextView) detail.findViewById(R.id.demand_second_detail_service_name);
        StandIn.await(() -> name.getText().length() > 0
                && ReflectionHelpers.getField(detail, "secretStatus") != null);

        final Button signUp = (Button) detail.findViewById(R.id.baomingzhong);
        // For M5004 the sign-up tap first shows an agreement popup. Its checkbox is ticked before
        // its confirm, and a new latest popup shows the flow has moved on to the cloud-account
        // step.
        Finger.tap(signUp);
        final PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Finger.tap(agreement.getContentView().findViewById(R.id.checkbox_common));
        Finger.tap(agreement.getContentView().findViewById(R.id.tv_youxuan_know));
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != agreement);

        // Confirming the second popup completes the sign-up, and the button then shows the
        // signed-up label.
        Finger.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_youxuan_know));
        StandIn.await(() -> "已报名".equals(signUp.getText().toString()));

        // The demand is read back as 5101, because isSignedForMe answers for the engineer whose
        // token asks.
        JSONObject demand = standInAs("test-token-5101", "GET", "https://api.example/ticket/detail?ticketId=M5004", null)
                .getJSONObject("body");
        assertEquals("1", demand.getString("isSignedForMe"));
        assertEquals("1", demand.getString("isRegister"));
    }

    /** 个人信息's 接单区域 and 擅长技能 rows, each saved on its own screen, complete the profile a sign-up needs. */
    @Test
    public void theRegionAndSkillsSetOnTheirScreensLetTheEngineerSignUp() throws Exception {
        // Engineer 5102's profile lacks only those two; the login and the work-years screen keep the rest.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "test-token-5102");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "5102");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.WORKLIFE, "5年");
        detailHandbookOf("5102");
        // The controller is kept, not only the activity, so the screen can be paused and resumed
        // once the other screens have saved.
        ActivityController<PersonInformationActivity> information = Robolectric.buildActivity(PersonInformationActivity.class).setup();
        TextView region = (TextView) information.get().findViewById(R.id.quyu);

        Finger.tap(information.get().findViewById(R.id.jiedanquyu));
        // The picker is built from the intent PersonInformationActivity started, so it gets
        // whatever extras that screen passed.
        CustomThree3Activity cities = Robolectric.buildActivity(CustomThree3Activity.class,
                shadowOf(information.get()).getNextStartedActivity()).setup().get();
        RecyclerView provinces = (RecyclerView) cities.findViewById(R.id.LeftListView);
        // More than two provinces must have loaded for position 2 to exist.
        StandIn.await(() -> rows(provinces) > 2);
        // Called for its effect of binding the visible rows before one is tapped, as the later
        // call notes; the returned texts are unused.
        shownTexts(cities.getWindow().getDecorView(), provinces);
        // Position 2 and then the first city lead to the region text "广东:广州" checked below.
        Finger.tap(provinces.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item));
        RecyclerView cityList = (RecyclerView) cities.findViewById(R.id.RightListView);
        StandIn.await(() -> rows(cityList) > 0);
        shownTexts(cities.getWindow().getDecorView(), cityList);
        Finger.tap(cityList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item));
        shownTexts(cities.getWindow().getDecorView(), cityList);   // the rows bind again, which arms 确定
        // Confirming finishes the picker once the choice has been saved.
        Finger.tap(cities.findViewById(R.id.preview2));
        StandIn.await(cities::isFinishing);
        // Pausing and resuming makes the information screen show the region the picker saved.
        information.pause().resume();
        StandIn.await(() -> "广东:广州".equals(region.getText().toString()));

        Finger.tap(information.get().findViewById(R.id.activity_person_information_skills));
        GoodFieldActivity fields = Robolectric.buildActivity(GoodFieldActivity.class,
                shadowOf(information.get()).getNextStartedActivity()).setup().get();
        ViewGroup skills = (ViewGroup) fields.findViewById(R.id.tv_goodf_heightmanager);
        StandIn.await(() -> skills.getChildCount() > 0);
        // The first skill chip is the one the skill row later shows, "数据迁移".
        Finger.tap(skills.getChildAt(0));
        Finger.tap(fields.findViewById(R.id.tv_goodfield_tijiao));
        StandIn.await(fields::isFinishing);
        information.pause().resume();
        TextView skilled = (TextView) information.get().findViewById(R.id.shanchang);
        StandIn.await(() -> "数据迁移".equals(skilled.getText().toString()));

        // With region and skills now set, M5007 needs a single confirm to sign up. Unlike M5004,
        // no agreement box is ticked.
        final DemandSecondDetailActivity detail = open("M5007");
        final TextView name = (TextView) detail.findViewById(R.id.demand_second_detail_service_name);
        StandIn.await(() -> name.getText().length() > 0 && ReflectionHelpers.getField(detail, "secretStatus") != null);
        final Button signUp = (Button) detail.findViewById(R.id.baomingzhong);
        Finger.tap(signUp);
        Finger.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_youxuan_know));
        StandIn.await(() -> "已报名".equals(signUp.getText().toString()));
    }

    /** Left at once, a demand the engineer signed up for shows no 已报名 prompt over the closed page. */
    @Test
    public void aSignedUpDemandLeftAtOnceShowsNoPromptAfterwards() throws Exception {
        // Engineer 5101 is signed up on the server first, so the page opens already showing the
        // signed-up label.
        standInAs("test-token-5101", "POST", "https://api.example/ticket/signUp", "{\"ticketId\":\"M5001\"}");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "test-token-5101");
        OrdersAllBean bean = new OrdersAllBean();
        bean.setTicketId("M5001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemandSecondDetailActivity.class)
                .putExtra("detail", bean).putExtra("from", "AllDemandFragment").putExtra("ticketId", "M5001");
        ActivityController<DemandSecondDetailActivity> page = Robolectric.buildActivity(DemandSecondDetailActivity.class, intent).setup();
        final Button signUp = (Button) page.get().findViewById(R.id.baomingzhong);
        StandIn.await(() -> "已报名".equals(signUp.getText().toString()));

        // Back, then the full teardown, then a second of the main looper gives any delayed prompt
        // its chance to show. None may remain.
        page.get().onBackPressed();
        page.pause().stop().destroy();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFirstVisitGuidesToThePriceThenToTheStar() throws Exception {
        final DemandSecondDetailActivity detail = open("M5002");
        final android.view.ViewGroup content = (android.view.ViewGroup) detail.findViewById(android.R.id.content);
        // The first guide is recognised by its text among those shown under the content view.
        StandIn.await(() -> shownTexts(detail.getWindow().getDecorView(), content).contains("这里是需求的报价"));

        // Touching the mask closes the first guide and opens the one on the star.
        content.getChildAt(content.getChildCount() - 1).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // Texts are collected again after the touch, so the new guide's presence and the first
        // guide's absence are both read from the same view tree.
        List<String> texts = shownTexts(detail.getWindow().getDecorView(), content);
        assertTrue(texts.contains("点这里收藏需求"));
        assertFalse(texts.contains("这里是需求的报价"));
    }
}
