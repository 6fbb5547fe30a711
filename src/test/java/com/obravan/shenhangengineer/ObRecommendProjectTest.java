/*
 * Fills and sends the project-recommendation and sales-chance forms under Robolectric as engineer
 * 24002, then reads the history screens back. filledForm fills every text field of the project
 * form and picks a service type from its popup. Each test taps the recommend view and waits on the
 * form finishing or on a shown message. The checks count toasts and history rows, so a project
 * sent twice, or text altered on the way, makes a test fail.
 */
package com.obravan.shenhangengineer;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommending a new project: the form sends the project once and the history lists it once. */
@RunWith(RobolectricTestRunner.class)
public class ObRecommendProjectTest {

    /**
     * Counting rows, rather than just waiting for one, catches both a doubled send and a doubled
     * load of the history.
     */
    @Test
    public void aRecommendedProjectIsListedOnceInTheProjectHistory() throws Exception {
        // engineer 24002 has no projects of its own in data/obparts.json
        ObTestSupport.loggedIn("24002");
        NewProjectRecommend form = filledForm("远航数据", "李经理", "13900000025", "机房改造项目需要实施", "上海", "30000");
        // Picking row 1 of the popup must show as the second service type before anything is sent.
        assertEquals("安装调试", ((android.widget.TextView) form.findViewById(R.id.tv_newPro_serviceType)).getText().toString());

        Finger.tap(form.findViewById(R.id.tv_newPro_recommend));
        StandIn.await(form::isFinishing);
        assertEquals("推荐项目成功", ObTestSupport.shownMessage());

        ProjectHistory history = Robolectric.buildActivity(ProjectHistory.class).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(history).contains("远航数据"));
        // A second copy could arrive after the first row shows, so the test pauses half a second
        // before counting; a frequency of exactly 1 means a single row carries that company.
        Thread.sleep(500);
        StandIn.await(() -> true);
        assertEquals(1, Collections.frequency(ObTestSupport.shownTexts(history), "远航数据"));
    }

    @Test
    public void oneTapSendsTheProjectOnce() throws Exception {
        ObTestSupport.loggedIn("24002");
        NewProjectRecommend form = filledForm("北辰网络", "王经理", "13900000026", "网络布线项目需要实施", "杭州", "20000");

        Finger.tap(form.findViewById(R.id.tv_newPro_recommend));
        StandIn.await(form::isFinishing);
        Thread.sleep(500);
        StandIn.await(() -> true);

        // Each success shows a toast, so exactly one toast after the pause means exactly one
        // request succeeded.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("推荐项目成功", ObTestSupport.shownMessage());
    }

    @Test
    public void aPhoneWithAnExtensionKeepsTheRestOfTheProject() throws Exception {
        ObTestSupport.loggedIn("24002");
        // The phone holds a dash and a hash mark; the send must still succeed and close the form.
        NewProjectRecommend form = filledForm("东岳科技", "孙经理", "0571-88886666#801", "监控系统项目需要实施", "宁波", "15000");

        Finger.tap(form.findViewById(R.id.tv_newPro_recommend));
        // Waits on any message, so a failure message also ends the wait and is then caught by the
        // assertion below.
        StandIn.await(() -> ObTestSupport.shownMessage() != null);

        assertEquals("推荐项目成功", ObTestSupport.shownMessage());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aSalesChanceKeepsACompanyNameWithAnAmpersand() throws Exception {
        ObTestSupport.loggedIn("24002");
        NewSalesChance form = Robolectric.buildActivity(NewSalesChance.class).setup().get();
        ((EditText) form.findViewById(R.id.ed_newSales_company_name)).setText("中兴&华为");
        ((EditText) form.findViewById(R.id.ed_newSales_person_name)).setText("赵经理");
        ((EditText) form.findViewById(R.id.ed_newSales_phone)).setText("13900000027");
        // The company name carries an ampersand, which must reach the sales history unchanged.
        Finger.tap(form.findViewById(R.id.rl_newsales_equType));
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_newpr_popwin);
        // The list itself is passed as the clicked view; position and id 0 pick the first
        // equipment row.
        list.performItemClick(list, 0, 0);
        ((EditText) form.findViewById(R.id.ed_newSales_equNumber)).setText("1");
        ((EditText) form.findViewById(R.id.ed_newSales_predictMoney)).setText("12000");
        ((EditText) form.findViewById(R.id.et_newSales_miaoshu)).setText("采购一台存储");
        Finger.tap(form.findViewById(R.id.tv_newSales_recommend));
        StandIn.await(form::isFinishing);

        MySalesHistory history = Robolectric.buildActivity(MySalesHistory.class).setup().get();
        // The history row is awaited by its equipment name before the company name on the same
        // screen is checked.
        StandIn.await(() -> ObTestSupport.shownTexts(history).contains("存储阵列A100"));
        assertTrue(ObTestSupport.shownTexts(history).contains("中兴&华为"));
    }

    /** Opens the form, fills its fields and picks the second service type, 安装调试. */
    private static NewProjectRecommend filledForm(String company, String person, String phone, String description,
                                                  String place, String budget) throws Exception {
        NewProjectRecommend form = Robolectric.buildActivity(NewProjectRecommend.class).setup().get();
        ((EditText) form.findViewById(R.id.ed_newPro_company_name)).setText(company);
        ((EditText) form.findViewById(R.id.ed_newPro_person_name)).setText(person);
        ((EditText) form.findViewById(R.id.ed_newPro_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_newpro_miaoshu)).setText(description);
        ((EditText) form.findViewById(R.id.ed_newPro_serviceplace)).setText(place);
        ((EditText) form.findViewById(R.id.ed_newPro_planmoney)).setText(budget);
        Finger.tap(form.findViewById(R.id.rl_newprojectHistory_serviceType));
        // The popup appears after the tap, so the helper waits until the application has one
        // before reading its list.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) types.getContentView().findViewById(R.id.lv_newpr_popwin);
        list.performItemClick(list, 1, 1);
        return form;
    }
}
