/*
 * Opens the older list screens for engineer 1 and checks that each shows the records it loads.
 * shows() builds a screen, waits for its first text to appear and then checks every other text at
 * once. Two further tests on InformationCenterActivity check that a broadcast message is added to
 * the open list and that its receiver is registered as not exported.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The engineer's own records in the older screens list what the stand-in holds for engineer 1. */
@RunWith(RobolectricTestRunner.class)
public class ObListsTest {

    @Before
    public void setUp() {
        // Every test here runs as engineer 1, which is logged in before each one.
        ObTestSupport.loggedIn("1");
    }

    /**
     * texts must hold at least one entry: texts[0] is the one waited for, and with no texts the
     * index would throw.
     */
    private static void shows(Class<? extends Activity> screen, String... texts) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Waiting on the first text alone is enough, because the other texts are expected to
        // arrive with the same load.
        StandIn.await(() -> ObTestSupport.shownTexts(activity).contains(texts[0]));
        for (String text : texts) {
            assertTrue(text, ObTestSupport.shownTexts(activity).contains(text));
        }
    }

    @Test
    public void theToolsListShowsTheEngineersTools() throws Exception {
        shows(XiezuoToolsActivity.class, "现场检查表", "验收单模板");
    }

    @Test
    public void thePrizeHistoryShowsWhatWasWon() throws Exception {
        shows(ZhongJiangHistoryActivity.class, "保温杯", "充电宝");
    }

    @Test
    public void theTeamShowsItsMembers() throws Exception {
        shows(MyTeamActivity.class, "李工", "王工");
    }

    @Test
    public void theSalesHistoryShowsTheSales() throws Exception {
        shows(MySalesHistory.class, "存储设备");
    }

    @Test
    public void theProjectHistoryShowsTheRecommendedProjects() throws Exception {
        shows(ProjectHistory.class, "示例科技");
    }

    @Test
    public void theRechargeHistoryShowsTheRecharges() throws Exception {
        shows(ChongZhiMingXiActivity.class, "微信", "2026-12-01 12:00");
    }

    @Test
    public void theMessageCentreShowsTheEngineersMessages() throws Exception {
        shows(InformationCenterActivity.class, "工单已派发", "结算完成");
    }

    @Test
    public void aMessagePushedWhileTheMessageCentreIsOpenIsListed() throws Exception {
        InformationCenterActivity centre = Robolectric.buildActivity(InformationCenterActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(centre).contains("工单已派发"));

        // The extra holds the message as JSON with the fields the list reads, and its descption
        // "新工单到达" is what must then appear.
        centre.sendBroadcast(new Intent(InformationCenterActivity.MESSAGE_RECEIVED_ACTION).putExtra(InformationCenterActivity.KEY_MESSAGE,
                "{\"id\":9001,\"createTime\":1767225600000,\"updateTime\":1767225600000,\"descption\":\"新工单到达\",\"titleMessage\":\"新消息\",\"hideBit\":0}"));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // list is read.
        ShadowLooper.idleMainLooper();

        assertTrue(ObTestSupport.shownTexts(centre).contains("新工单到达"));
    }

    @Test
    public void theMessageCentreTakesMessagesFromThisAppOnly() {
        Robolectric.buildActivity(InformationCenterActivity.class).setup();

        // The flag stays false if no MessageReceiver was registered; if there are several, the
        // last one found decides.
        boolean notExported = false;
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.getBroadcastReceiver() instanceof InformationCenterActivity.MessageReceiver) {
                // RECEIVER_NOT_EXPORTED is a bit among the registration flags, so it is tested
                // with a mask and not by equality.
                notExported = (registered.flags & Context.RECEIVER_NOT_EXPORTED) != 0;
            }
        }
        assertTrue(notExported);
    }

    @Test
    public void theRecruitmentsShowAllOpenings() throws Exception {
        shows(JoinInforActivity.class, "招聘驻场工程师");
    }
}
