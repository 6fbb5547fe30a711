/*
 * Drives the pickers that CustomMadeMyRequireActivity opens for results, plus the profile's
 * order-area picker CustomThree3Activity, and checks the strings each returns or the server then
 * reports. Each picker is built directly with the intent its caller would send. The helper
 * returned reads the result code and extra that a picker sets as it finishes, and withMessage
 * packs an earlier choice the way the requirement screen does. Tests that reach the server store a
 * session first, and after each test the loading toast of both ToastUtils classes is dismissed, so
 * a toast left open does not carry into the next test.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.CustomFour2Activity;
import com.elrevex.smb.newengineer.activity.CustomOneActivity;
import com.elrevex.smb.newengineer.activity.CustomThree3Activity;
import com.elrevex.smb.newengineer.activity.CustomThreeActivity;
import com.elrevex.smb.newengineer.activity.CustomTwoActivity;
import com.elrevex.smb.newengineer.activity.mine.CustomMadeMyRequireActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.GetTokenUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers of the custom requirement screen (CustomMadeMyRequireActivity) and the order area of the profile. */
@RunWith(RobolectricTestRunner.class)
public class CustomScreensTest {

    @After
    public void closeLoading() {
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    /**
     * Fails unless the screen set the given result code, then returns the named string extra of
     * the result intent. Call it only after the tap that finishes the picker, since
     * getResultIntent gives null when no result was set.
     */
    private static String returned(android.app.Activity screen, int code, String key) {
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(code, shadow.getResultCode());
        return shadow.getResultIntent().getStringExtra(key);
    }

    /**
     * Builds the start intent the pickers read: the choices made so far as string "s" inside a
     * Bundle under the "message" extra.
     */
    private static Intent withMessage(String chosen) {
        Bundle message = new Bundle();
        message.putString("s", chosen);
        return new Intent().putExtra("message", message);
    }

    @Test
    public void theTickedFieldsAreReturned() {
        // Built without extras, since the picker is started here with no earlier choice.
        CustomOneActivity screen = Robolectric.buildActivity(CustomOneActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.huasan)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.jiaohuanji)).setChecked(true);

        Finger.tap(screen.findViewById(R.id.preview));

        // The two ticked boxes come back as one space-separated string under CUSTOM_ONE, with
        // RETURN_CODE_ONE as the result code.
        assertEquals("华三 交换机", returned(screen, CustomMadeMyRequireActivity.RETURN_CODE_ONE, CustomMadeMyRequireActivity.CUSTOM_ONE));
    }

    /** The custom requirement screen shows the fields ticked in CustomOneActivity in their row and saves. */
    @Test
    public void theTickedFieldsAreShownInTheirRowAndSaved() throws Exception {
        // A session is needed because the requirement screen saves to the server after a field
        // changes.
        ElmiscTestSupport.loggedIn();
        CustomMadeMyRequireActivity screen = Robolectric.buildActivity(CustomMadeMyRequireActivity.class).setup().get();
        Finger.tap(screen.findViewById(R.id.customOneRL));
        // The editor is built from the very intent the requirement screen started for a result, so
        // receiveResult below matches that pending request.
        Intent editor = shadowOf(screen).getNextStartedActivityForResult().intent;
        CustomOneActivity one = Robolectric.buildActivity(CustomOneActivity.class, editor).setup().get();
        ((CheckBox) one.findViewById(R.id.huasan)).setChecked(true);
        ((CheckBox) one.findViewById(R.id.jiaohuanji)).setChecked(true);
        Finger.tap(one.findViewById(R.id.preview));

        // Robolectric does not carry results between activities by itself, so the picker's code
        // and intent are handed to the requirement screen here.
        shadowOf(screen).receiveResult(editor, shadowOf(one).getResultCode(), shadowOf(one).getResultIntent());

        assertEquals("华三 交换机", ((TextView) screen.findViewById(R.id.customOneTV)).getText().toString());
        // The save happens after the result arrives; the success toast shows that the server
        // accepted it.
        StandIn.await(() -> "保存成功!".equals(ElmiscTestSupport.lastToast()));
    }

    @Test
    public void theChosenOrderKindsAreReturnedAfterTheEarlierOnes() {
        // Starts with one order kind already chosen, which the result must list before the new
        // entries.
        CustomTwoActivity screen = Robolectric.buildActivity(CustomTwoActivity.class, withMessage("服务器")).setup().get();
        // Taps the first tag in the type container and then the rl row; the expected string shows
        // that each tap adds one comma-separated entry after the earlier choice.
        Finger.tap(((ViewGroup) screen.findViewById(R.id.type)).getChildAt(0));
        Finger.tap(screen.findViewById(R.id.rl));

        Finger.tap(screen.findViewById(R.id.preview2));

        assertEquals("服务器,网络,不看企业单", returned(screen, CustomMadeMyRequireActivity.RETURN_CODE_TWO, CustomMadeMyRequireActivity.CUSTOM_TWO));
    }

    @Test
    public void theTappedCitiesAreReturnedUnderTheirProvince() throws Exception {
        CustomThreeActivity screen = Robolectric.buildActivity(CustomThreeActivity.class).setup().get();
        ListView provinces = screen.findViewById(R.id.LeftListView);
        // The province list gets its adapter only after loading, so the clicks wait for it.
        StandIn.await(() -> provinces.getAdapter() != null);
        // With a null view, performItemClick passes the position straight to the item listener;
        // position 2 picks the third province.
        provinces.performItemClick(null, 2, 2);
        ListView cities = screen.findViewById(R.id.RightListView);
        cities.performItemClick(null, 0, 0);

        Finger.tap(screen.findViewById(R.id.preview));

        // The format is the province, a colon, then each city followed by one space, which gives
        // the trailing space.
        assertEquals("浙江省:杭州市 ", returned(screen, CustomMadeMyRequireActivity.RETURN_CODE_THREE, CustomMadeMyRequireActivity.CUSTOM_THREE));
    }

    @Test
    public void aDeletedCompanyLeavesTheBlockedOnes() throws Exception {
        // Deleting goes to the server, so a session is needed; afterwards both the screen and the
        // server's filter list must be without the deleted name.
        ElmiscTestSupport.loggedIn();
        // The first name gets the first tag, which is the one deleted below.
        Intent start = new Intent().putExtra("str", new String[]{"示例屏蔽公司", "华为技术"});
        CustomFour2Activity screen = Robolectric.buildActivity(CustomFour2Activity.class, start).setup().get();

        Finger.tap(((ViewGroup) screen.findViewById(R.id.type)).getChildAt(0).findViewById(R.id.imageview));

        StandIn.await(() -> "删除成功".equals(ElmiscTestSupport.lastToast()));
        assertFalse(ElmiscTestSupport.shownTexts(screen).contains("示例屏蔽公司"));
        // Reads the blocked list back from the server with the same token, so the check covers the
        // server's data and not only the view.
        JSONArray blocked = ElmiscTestSupport.ask("https://api.example/service/v2/engineer/demandFilter", null, "test-token-1").getJSONArray("body");
        assertFalse(blocked.toString().contains("示例屏蔽公司"));
    }

    /** A company added twice is one row on the server: deleting it drops both tags, and the next delete works. */
    @Test
    public void aCompanyAddedTwiceIsDeletedAtOnce() throws Exception {
        ElmiscTestSupport.loggedIn();
        // The same name is given twice, then a different one; the server holds the repeated name
        // only once.
        Intent start = new Intent().putExtra("str", new String[]{"华为技术", "华为技术", "中兴通讯"});
        CustomFour2Activity screen = Robolectric.buildActivity(CustomFour2Activity.class, start).setup().get();
        ViewGroup tags = screen.findViewById(R.id.type);

        Finger.tap(tags.getChildAt(0).findViewById(R.id.imageview));
        StandIn.await(() -> "删除成功".equals(ElmiscTestSupport.lastToast()));
        // One delete removes both tags of the repeated name, which leaves the third name at index
        // 0.
        assertFalse(ElmiscTestSupport.shownTexts(screen).contains("华为技术"));
        // Deleting index 0 again now targets the remaining name; an empty container shows that the
        // second request also succeeds.
        Finger.tap(tags.getChildAt(0).findViewById(R.id.imageview));

        StandIn.await(() -> tags.getChildCount() == 0);
    }

    /** The order-area picker of engineer 1605, opened on the third province (广东), its cities listed. */
    private static CustomThree3Activity guangdongCities() throws Exception {
        // As the login keeps the engineer's id (GetUserIdUtil reads it from there).
        com.elrevex.smb.newengineer.utils.ShareUtils.setString(RuntimeEnvironment.getApplication(), com.obravan.shenhangengineer.util.Global.USER_ID, "1605");
        Bundle message = new Bundle();
        message.putString("s", "");
        CustomThree3Activity screen = Robolectric.buildActivity(CustomThree3Activity.class, new Intent().putExtra("message", message)).setup().get();
        RecyclerView provinces = screen.findViewById(R.id.LeftListView);
        // Waits for more than two provinces, so that position 2 exists before its holder is looked
        // up.
        StandIn.await(() -> provinces.getAdapter() != null && provinces.getAdapter().getItemCount() > 2);
        // Laying the screen out binds the RecyclerView rows; without it
        // findViewHolderForAdapterPosition has no holder to return.
        ElmiscTestSupport.shownTexts(screen);
        Finger.tap(provinces.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item));
        RecyclerView cities = screen.findViewById(R.id.RightListView);
        // Tapping a province loads its cities, so the test waits for that load before laying out
        // the rows again.
        StandIn.await(() -> cities.getAdapter() != null && cities.getAdapter().getItemCount() > 0);
        ElmiscTestSupport.shownTexts(screen);
        return screen;
    }

    /** The profile's order area (PersonInformationActivity): a province's city is chosen and saved. */
    @Test
    public void aChosenCityBecomesTheOrderArea() throws Exception {
        CustomThree3Activity screen = guangdongCities();
        RecyclerView cities = screen.findViewById(R.id.RightListView);
        Finger.tap(cities.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item));
        // Lays the screen out again after the tap, the same as after 全选, before 确定 is pressed.
        ElmiscTestSupport.shownTexts(screen);

        // Checks that preview2 has a listener at all, so a failure reads as a missing listener
        // rather than as a timeout.
        assertTrue("save has no listener", screen.findViewById(R.id.preview2).hasOnClickListeners());
        Finger.tap(screen.findViewById(R.id.preview2));

        // The toast is asserted in finally, so that even when the wait times out the failure shows
        // the toast the save produced.
        try {
            // The test waits for result code 501, set once the order area has been saved.
            StandIn.await(() -> shadowOf(screen).getResultCode() == 501);
        } finally {
            assertEquals("接单区域保存成功", ElmiscTestSupport.lastToast());
        }
        // The profile is read back with the token GetTokenUtils gives for engineer 1605, the id
        // stored in guangdongCities.
        String token = GetTokenUtils.getToken("1605");
        // orderRegion holds a JSON array inside a string, so it is parsed a second time; the name
        // of its first entry is the chosen city.
        assertEquals("广州", new JSONArray(ElmiscTestSupport.ask("https://portal.example/webspringproj/Team/engineerInfo?token=" + token, null, null)
                .getString("orderRegion")).getJSONObject(0).getString("name"));
    }

    /** 全选 on a province's cities saves every one of them as the order area. */
    @Test
    public void allCitiesOfAProvinceBecomeTheOrderArea() throws Exception {
        CustomThree3Activity screen = guangdongCities();

        Finger.tap(screen.findViewById(R.id.check));
        ElmiscTestSupport.shownTexts(screen);   // the rows bind again, which arms 确定
        Finger.tap(screen.findViewById(R.id.preview2));

        StandIn.await(() -> shadowOf(screen).getResultCode() == 501);
        String token = GetTokenUtils.getToken("1605");
        JSONArray region = new JSONArray(ElmiscTestSupport.ask("https://portal.example/webspringproj/Team/engineerInfo?token=" + token, null, null)
                .getString("orderRegion"));
        // Both cities of the province are saved in list order; joining the first two names checks
        // both names and their order in one assertion.
        assertEquals("广州 深圳", region.getJSONObject(0).getString("name") + " " + region.getJSONObject(1).getString("name"));
    }
}
