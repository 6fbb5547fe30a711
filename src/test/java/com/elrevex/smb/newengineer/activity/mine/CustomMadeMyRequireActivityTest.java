/*
 * Tests the custom-requirements screen under Robolectric. Each choice is handed back as the editor
 * screen's result, and the test then waits for "保存成功!" and reads the saved value from the service.
 * For an engineer, the order types chosen in CustomTwoActivity land in the engineer's
 * "expectType". For an account with role 1001, the amount picked from a dialog and the areas from
 * CustomThree2Activity land on the enterprise record as "moneyLimitText" and "workArea".
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.CustomThree2Activity;
import com.elrevex.smb.newengineer.activity.CustomTwoActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 定制我的需求 (opened from the personal centre): each choice made in an editor is saved at once. */
@RunWith(RobolectricTestRunner.class)
public class CustomMadeMyRequireActivityTest {

    /**
     * The base URL shared by the two info lookups, which add their paths to it.
     */
    private static final String STAND_IN = "https://service.example";

    @Test
    public void theEngineersChosenOrderTypesAreKept() throws Exception {
        MineTestSupport.loggedInAs(1301);
        CustomMadeMyRequireActivity activity = Robolectric.buildActivity(CustomMadeMyRequireActivity.class).setup().get();

        Finger.tap(activity.findViewById(R.id.customTwoRL));
        // The tap starts the editor for a result. The test checks which editor it is and then
        // answers for it.
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CustomTwoActivity.class.getName(), editor.intent.getComponent().getClassName());
        // Replies with the result code and extra key the screen defines for this editor, the same
        // way the editor would return its choice.
        shadowOf(activity).receiveResult(editor.intent, CustomMadeMyRequireActivity.RETURN_CODE_TWO,
                new Intent().putExtra(CustomMadeMyRequireActivity.CUSTOM_TWO, "网络设备,安防监控"));

        // Saving starts as soon as the result is handled, with no further tap, so the test only
        // waits for the toast.
        StandIn.await(() -> "保存成功!".equals(MineTestSupport.shownMessage()));
        JSONObject engineer = MineTestSupport.get(STAND_IN + "/v3/engineer/view/info", 1301).getJSONObject("body");
        assertEquals("网络设备,安防监控", engineer.getString("expectType"));
    }

    /** A team enterprise (role 1001) also names the least order amount it takes. */
    @Test
    public void anEnterprisesAreasAndAmountAreKeptOnTheEnterprise() throws Exception {
        MineTestSupport.loggedInAs(1302);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, "1001");
        // Sets the department id the screen reads for role 1001, before the screen is built.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D1302");
        CustomMadeMyRequireActivity activity = Robolectric.buildActivity(CustomMadeMyRequireActivity.class).setup().get();

        Finger.tap(activity.findViewById(R.id.activity_custom_made_my_require_price_rl));
        // Picks the third entry (index 2) of the amount dialog. The check at the end expects it to
        // be saved as "1000元以上".
        MineTestSupport.pick(ShadowDialog.getLatestDialog(), 2);
        Finger.tap(activity.findViewById(R.id.customThreeRL));
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CustomThree2Activity.class.getName(), editor.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(editor.intent, CustomMadeMyRequireActivity.RETURN_CODE_THREE,
                new Intent().putExtra(CustomMadeMyRequireActivity.CUSTOM_THREE, "江苏省:南京市;上海市:全市"));

        StandIn.await(() -> "保存成功!".equals(MineTestSupport.shownMessage()));
        JSONObject enterprise = MineTestSupport.get(STAND_IN + "/server/enterprise/enterpriseInfo", 1302).getJSONObject("body");
        assertEquals("江苏省:南京市;上海市:全市", enterprise.getString("workArea"));
        assertEquals("1000元以上", enterprise.getString("moneyLimitText"));
    }
}
