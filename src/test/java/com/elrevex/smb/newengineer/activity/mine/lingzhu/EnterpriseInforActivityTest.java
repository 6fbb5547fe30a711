/*
 * Checks the enterprise information screen in two states. Opened with no enterprise id, it shows
 * the engineer's application, including a refusal and its reason, and can delete it. Opened with
 * an approved enterprise's id, it shows that enterprise. That screen writes the supply user type
 * and the first-switch flag to shared preferences, so setUp records both and tearDown writes them
 * back for the tests that follow.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseInforActivityTest {

    /**
     * Values found in shared preferences before each test and restored after it.
     */
    private String userType;
    private boolean personToEnterpriseFirst;

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
        Context context = RuntimeEnvironment.getApplication();
        // The defaults apply when the key was never set: null for the type and false for the flag.
        userType = ShareUtils.getString(context, Global.SUPPLY_USERTYPE, null);
        personToEnterpriseFirst = ShareUtils.getBoolean(context, Global.SUPPLY_PERSON_TO_ENTERISE_FIRST, false);
    }

    /** The approved enterprise's screen stores the user type: put back what other tests found. */
    @After
    public void tearDown() {
        Context context = RuntimeEnvironment.getApplication();
        ShareUtils.setString(context, Global.SUPPLY_USERTYPE, userType);
        // ShareUtils.setBoolean takes the value before the key, unlike setString.
        ShareUtils.setBoolean(context, personToEnterpriseFirst, Global.SUPPLY_PERSON_TO_ENTERISE_FIRST);
    }

    /** Opened as MyCompanyActivity opens it: the approved enterprise's id, null while only applied. */
    private EnterpriseInforActivity open(String rbCompanyInfoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseInforActivity.class);
        intent.putExtra("rbCompanyInfoId", rbCompanyInfoId);
        return Robolectric.buildActivity(EnterpriseInforActivity.class, intent).setup().get();
    }

    @Test
    public void aRefusedApplicationShowsWhyAndCanBeDeleted() throws Exception {
        // A null id is the applied-only case, so the screen loads the application rather than an
        // enterprise.
        EnterpriseInforActivity infor = open(null);
        StandIn.await(() -> LingzhuTestSupport.shownTexts(infor).contains("审核失败"));
        List<String> shown = LingzhuTestSupport.shownTexts(infor);
        assertTrue(shown.contains("营业执照照片不清晰"));
        assertTrue(shown.contains("示例安装工程有限公司"));
        assertTrue("location and address joined", shown.contains("上海市浦东新区张江路1号"));
        assertTrue("invoice type and rate joined", shown.contains("增值税专用发票6%"));

        Finger.tap(infor.findViewById(R.id.tv_enterprise_delete));
        // The delete link asks first, and its positive button confirms.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        Finger.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(infor::isFinishing);
        // After a successful deletion the screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(infor).getResultCode());

        // A fresh screen proves the deletion reached the server: no application is found and its
        // company name is no longer shown.
        EnterpriseInforActivity again = open(null);
        StandIn.await(() -> "暂无企业申请".equals(LingzhuTestSupport.shownMessage()));
        assertFalse(LingzhuTestSupport.shownTexts(again).contains("示例安装工程有限公司"));
    }

    @Test
    public void anApprovedEnterpriseShowsItsOwnDetails() throws Exception {
        // 2120 is an approved enterprise's id, so its own details are shown and no refusal text
        // appears.
        EnterpriseInforActivity infor = open("2120");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(infor).contains("示例智能装备有限公司"));
        List<String> shown = LingzhuTestSupport.shownTexts(infor);
        assertTrue(shown.contains("我的企业"));
        assertTrue(shown.contains("E2120"));
        assertTrue(shown.contains("江苏省苏州市工业园区星湖街2号"));
        assertTrue(shown.contains("智能装备集成服务商"));
        assertFalse(shown.contains("审核失败"));
    }

    /** Rows tapped on a detail the server could not give open nothing, and the screen stays. */
    @Test
    public void rowsTappedWithoutADetailOpenNothing() throws Exception {
        // For id 2199 the server answers that the enterprise does not exist, which leaves the
        // screen without a detail.
        EnterpriseInforActivity infor = open("2199");
        StandIn.await(() -> "企业不存在".equals(LingzhuTestSupport.shownMessage()));
        Finger.tap(infor.findViewById(R.id.ll_enterprise_identification));
        Finger.tap(infor.findViewById(R.id.ll_enterprise_skill));
        // Both rows are tapped before the check, so one null next-started activity shows that
        // neither row opened a screen.
        assertNull(shadowOf(infor).getNextStartedActivity());
        assertFalse(infor.isFinishing());
    }
}
