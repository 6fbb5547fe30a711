/*
 * Covers assigning an order to the engineers of department D2201. The picker lists that
 * department's engineers for ticket 3201 and passes the ticked ones to the leader screen. The
 * leader screen's submit writes the allotment, which the test reads back both from the server
 * through allotted() and through the list screen. A second test builds the leader screen's input
 * by hand to show that submitting without a leader writes nothing. A third shows that on order
 * 3203 an engineer who started work stays ticked while another can be unticked.
 */
package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.elrevex.smb.newengineer.Bean.order.EngineerBean;
import com.elrevex.smb.newengineer.Bean.order.EngineerList;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.AssignFinishActivity;
import com.elrevex.smb.newengineer.activity.myorder.AssignOrderEngineerActivity;
import com.elrevex.smb.newengineer.activity.myorder.SetGcsLeaderActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.google.gson.Gson;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 分派订单: the team's engineers are ticked, one is made leader, and the order is sent to them. */
@RunWith(RobolectricTestRunner.class)
public class AssignOrderEngineerActivityTest {

    /**
     * Shared by withTicket and allotted(), so the allotment written in the first test is the one
     * read back.
     */
    private static final String TICKET = "3201";

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D2201");
    }

    @After
    public void closeLoading() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, null);
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    /** The extras AssignOrderActivity passes. */
    private static Intent withTicket(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("ticketId", TICKET);
        intent.putExtra("status", "实施中");
        return intent;
    }

    private static ListView loadedList(android.app.Activity screen) throws Exception {
        final ListView list = screen.findViewById(R.id.activity_assign_order_engineer_listview);
        // getChildAt returns only rows the ListView has already laid out, so the wait needs both
        // an adapter and at least one child before rows are tapped.
        StandIn.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void tickedEngineersAndTheirLeaderGetTheOrder() throws Exception {
        AssignOrderEngineerActivity picker = Robolectric.buildActivity(AssignOrderEngineerActivity.class,
                withTicket(AssignOrderEngineerActivity.class)).setup().get();
        ListView list = loadedList(picker);
        // The assertion expects two engineers for the department; both are ticked by tapping the
        // checkbox in each of the two rows.
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            Finger.tap(list.getChildAt(i).findViewById(R.id.item_assign_order_enginner_checkbox));
        }

        Finger.tap(picker.findViewById(R.id.menu_flowTv));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(SetGcsLeaderActivity.class.getName(), next.getComponent().getClassName());

        // The leader screen shows one radio button per ticked engineer, so two ticks give two
        // buttons; tapping the second picks that engineer as leader.
        SetGcsLeaderActivity leader = Robolectric.buildActivity(SetGcsLeaderActivity.class, next).setup().get();
        RadioGroup group = leader.findViewById(R.id.activity_set_gcsleader_radiogroup);
        assertEquals(2, group.getChildCount());
        Finger.tap(group.getChildAt(1));
        Finger.tap(leader.findViewById(R.id.menu_flowTv));
        // The server's allotment fills only after submit, so the wait is on its length. Then each
        // entry's isTeamLeader must be "1" for E2202, the engineer picked, and "0" for the other.
        StandIn.await(() -> allotted().length() == 2);
        JSONArray allotted = allotted();
        for (int i = 0; i < allotted.length(); i++) {
            String employee = allotted.getJSONObject(i).getString("employeeId");
            assertEquals("E2202".equals(employee) ? "1" : "0", allotted.getJSONObject(i).getString("isTeamLeader"));
        }

        // AssignFinishActivity, built with the same extras, has to list both allotted engineers,
        // so the list screen reads the same allotment.
        AssignFinishActivity finish = Robolectric.buildActivity(AssignFinishActivity.class,
                withTicket(AssignFinishActivity.class)).setup().get();
        assertEquals(2, loadedList(finish).getAdapter().getCount());
    }

    @Test
    public void submittingWithoutALeaderAsksForOne() throws Exception {
        // The list the picker passes on: two ticked engineers, no leader chosen yet.
        EngineerList ticked = new Gson().fromJson("{\"body\":["
                + "{\"employeeId\":\"E2201\",\"accountId\":\"22001\",\"loginName\":\"pai01\",\"isChecked\":true},"
                + "{\"employeeId\":\"E2202\",\"accountId\":\"22002\",\"loginName\":\"pai02\",\"isChecked\":true}]}",
                EngineerList.class);
        // The bundle carries the ticked list as a Serializable under assignBean, along with ticket
        // 3202 and a status; no engineer in it is marked as leader.
        Bundle bundle = new Bundle();
        bundle.putSerializable("assignBean", ticked);
        bundle.putString(Global.TICKET_ID, "3202");
        bundle.putString("status", "等待验收");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetGcsLeaderActivity.class).putExtras(bundle);
        SetGcsLeaderActivity leader = Robolectric.buildActivity(SetGcsLeaderActivity.class, intent).setup().get();

        // Submitting with no radio button chosen must stop at the prompt, so the server's
        // allotment for 3202 has to stay at zero entries.
        Finger.tap(leader.findViewById(R.id.menu_flowTv));

        StandIn.await(() -> "请选择一个工程师领队".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, MyOrderTestSupport.ask("/server/enterprise/allotEmployeeList?ticketId=3202")
                .getJSONArray("body").length());
    }

    /** An engineer who already started work on the order can't be taken off it; the others can. */
    @Test
    public void anEngineerWhoStartedWorkStaysOnTheOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssignOrderEngineerActivity.class);
        intent.putExtra("ticketId", "3203");
        intent.putExtra("status", "实施中");
        AssignOrderEngineerActivity picker = Robolectric.buildActivity(AssignOrderEngineerActivity.class, intent).setup().get();
        ListView list = loadedList(picker);
        // Row 0 is the engineer who already started work and row 1 the one who did not; the
        // assertion below expects both to come ticked.
        final CheckBox started = list.getChildAt(0).findViewById(R.id.item_assign_order_enginner_checkbox);
        final CheckBox notStarted = list.getChildAt(1).findViewById(R.id.item_assign_order_enginner_checkbox);
        assertTrue(started.isChecked() && notStarted.isChecked());

        Finger.tap(started);
        // After the tap, the started engineer's box has to read checked, and the screen shows the
        // no_cancel_checked message.
        StandIn.await(started::isChecked);
        assertEquals(picker.getString(R.string.no_cancel_checked), MyOrderTestSupport.shownMessage());

        Finger.tap(notStarted);
        // The wait reads the adapter's bean for row 1. Then the box of row 1 and the bean of row 0
        // are checked, to show that only the engineer who had not started left the order.
        StandIn.await(() -> !((EngineerBean) list.getAdapter().getItem(1)).isChecked());
        assertFalse(notStarted.isChecked());
        assertTrue(((EngineerBean) list.getAdapter().getItem(0)).isChecked());
    }

    /**
     * Reads the allotment for TICKET from the server's allotEmployeeList as a JSON array whose
     * entries carry employeeId and isTeamLeader.
     */
    private static JSONArray allotted() throws Exception {
        return MyOrderTestSupport.ask("/server/enterprise/allotEmployeeList?ticketId=" + TICKET).getJSONArray("body");
    }
}
