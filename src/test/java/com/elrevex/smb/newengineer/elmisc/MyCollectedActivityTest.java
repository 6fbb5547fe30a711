/*
 * Tests the 我的收藏 list in MyCollectedActivity for a logged-in user. A demand collected in
 * DemandSecondDetailActivity must appear there. Confirming clear_robbed removes the taken demand
 * and keeps the open one. A refused load shows a toast and leaves nothing to clear, and a demand
 * of the older market opens GongDanDetailActivity with its collect box checked. Each test reads
 * the list's adapter count and the texts shown on screen.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.content.DialogInterface;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MyCollectedActivity;
import com.elrevex.smb.newengineer.order.activity.DemandSecondDetailActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.GongDanDetailActivity;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectedActivityTest {

    @Before
    public void setUp() {
        ElmiscTestSupport.loggedIn();
    }

    /** A demand collected with the star of its detail in the market is listed in 我的收藏. */
    @Test
    public void aDemandCollectedInTheMarketIsListed() throws Exception {
        // These overwrite the token and user id stored by ShareUtils under Global's keys; both the
        // collect tap and the list load that follow run with them.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "test-token-1606");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "1606");
        OrdersAllBean bean = new OrdersAllBean();
        bean.setTicketId("M5003");
        // The detail screen is started as if from AllDemandFragment, with the ticket id passed
        // both inside the bean and as its own extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemandSecondDetailActivity.class)
                .putExtra("detail", bean).putExtra("from", "AllDemandFragment").putExtra("ticketId", "M5003");
        DemandSecondDetailActivity detail = Robolectric.buildActivity(DemandSecondDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.demand_second_detail_service_name);
        // The star is tapped only after the service name has text, that is, after the detail has
        // loaded.
        StandIn.await(() -> name.getText().length() > 0);
        Finger.tap(detail.findViewById(R.id.menu_shoucang));
        StandIn.await(() -> "收藏成功!".equals(ElmiscTestSupport.lastToast()));

        MyCollectedActivity screen = Robolectric.buildActivity(MyCollectedActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.order_fragment_all_lv);
        // After collecting, the list must hold exactly that one demand.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(ElmiscTestSupport.shownTexts(screen).contains("服务要求:季度存储巡检并出具报告"));
    }

    @Test
    public void clearingTakenDemandsLeavesTheOpenOnes() throws Exception {
        MyCollectedActivity screen = Robolectric.buildActivity(MyCollectedActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.order_fragment_all_lv);
        // The default list holds two demands; the text checked before and after clearing belongs
        // to the open one, which must remain as the single item.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(ElmiscTestSupport.shownTexts(screen).contains("服务要求:两台机架服务器上架并加电测试"));

        Finger.tap(screen.findViewById(R.id.clear_robbed));
        // clear_robbed asks for confirmation in an AlertDialog, and its positive button goes
        // ahead.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        Finger.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> "取消收藏成功!".equals(ElmiscTestSupport.lastToast()));
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(ElmiscTestSupport.shownTexts(screen).contains("服务要求:两台机架服务器上架并加电测试"));
    }

    /** A list the server refuses is told, and 清除已被抢 then finds nothing to clear. */
    @Test
    public void aRefusedListIsToldAndLeavesNothingToClear() throws Exception {
        // An expired token makes the list load fail with the 请先登录 toast; the list then stays
        // empty, so clear_robbed shows a dialog titled as having nothing taken to clear.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "test-token-expired");
        MyCollectedActivity screen = Robolectric.buildActivity(MyCollectedActivity.class).setup().get();
        StandIn.await(() -> "请先登录".equals(ElmiscTestSupport.lastToast()));
        ElmiscTestSupport.shownTexts(screen);

        Finger.tap(screen.findViewById(R.id.clear_robbed));

        assertEquals("收藏列表里没有已被抢的需求", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** A demand collected from the older market (T9001, source 1) opens its order's details. */
    @Test
    public void aDemandOfTheOlderMarketOpensItsOrder() throws Exception {
        MyCollectedActivity screen = Robolectric.buildActivity(MyCollectedActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.order_fragment_all_lv);
        // The wait needs the open demand's text on screen before position 0 is tapped in its main
        // area.
        StandIn.await(() -> list.getAdapter() != null && ElmiscTestSupport.shownTexts(screen).contains("服务要求:两台机架服务器上架并加电测试"));
        Finger.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_fragment_order_all_main));

        // The order detail is opened with startActivityForResult, so its intent comes from
        // getNextStartedActivityForResult.
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        GongDanDetailActivity detail = Robolectric.buildActivity(GongDanDetailActivity.class, next).setup().get();
        TextView name = detail.findViewById(R.id.tv_gdsc_serverName);
        StandIn.await(() -> "服务器上架安装-安装".equals(name.getText().toString()));
        // The detail's collect CheckBox must start checked, since the order is in the collected
        // list.
        assertTrue(((CheckBox) detail.findViewById(R.id.menu_shoucang)).isChecked());
    }
}
