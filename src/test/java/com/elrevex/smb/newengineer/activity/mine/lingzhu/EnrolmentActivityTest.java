/*
 * Tests the dispatch screen that splits an order's money between the team leader and the chosen
 * members. setUp logs in and stores the name, engineer type and order status the screen reads from
 * preferences. Tests open the screen either as the order detail does or as a scan does. pick adds
 * members by tapping the trailing add row and returning a result with code 101, the code
 * ChooseMemberActivity is shown to return in the last test. The tests then check the amounts, the
 * messages and the chosen list.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.bean.TeamJB;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnrolmentActivityTest {

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
        // This name shows up on the leader row as "张工(团队长)".
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.FULLNAME, "张工");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ENGINEERTYPE, "1");
        // The order detail stores the order's status before it opens the dispatch screen.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "status", "1");
    }

    @Test
    public void aDispatchedOrderShowsTheTeamLeaderAndTheRegisteredEngineers() throws Exception {
        // MyYouXuanGdDetails's 分派 opens the screen with the order schedule and its amount.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnrolmentActivity.class);
        intent.putExtra("gongdan", "2180");
        // The key is spelled presonNum, as the screen reads it.
        intent.putExtra("presonNum", "2");
        intent.putExtra("haveTax", "0");
        intent.putExtra("money", "500");
        intent.putExtra("from", "MyYouXuanGdDetails");
        EnrolmentActivity enrolment = Robolectric.buildActivity(EnrolmentActivity.class, intent).setup().get();
        // Waits until a member loaded for order 2180 appears, then checks the leader row and both
        // amounts.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(enrolment).contains("刘工"));
        List<String> shown = LingzhuTestSupport.shownTexts(enrolment);
        assertTrue(shown.contains("张工(团队长)"));
        // 400 and 100 add up to the money extra of 500.
        assertTrue(shown.contains("400"));
        assertTrue(shown.contains("100"));
    }

    /** Opened by a scan for an order of 500 with its number of members. */
    private static EnrolmentActivity scanned(String presonNum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnrolmentActivity.class);
        intent.putExtra("gongdan", "2180");
        intent.putExtra("presonNum", presonNum);
        intent.putExtra("haveTax", "0");
        intent.putExtra("money", "500");
        intent.putExtra("from", "GongDanDetailActivity");
        EnrolmentActivity enrolment = Robolectric.buildActivity(EnrolmentActivity.class, intent).setup().get();
        // The returned list is not used.
        LingzhuTestSupport.shownTexts(enrolment);
        return enrolment;
    }

    /** The picker hands back members of the given names. */
    private static void pick(EnrolmentActivity enrolment, String... names) {
        RecyclerView list = enrolment.findViewById(R.id.activity_search_result_recyclerview);
        // The add row is the last adapter position, after the leader and any members already
        // added.
        Finger.tap(list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.ll));
        ArrayList<TeamJB.MyTeamJB> members = new ArrayList<>();
        for (String name : names) {
            TeamJB.MyTeamJB member = new TeamJB.MyTeamJB();
            member.setEbEngineerName(name);
            members.add(member);
        }
        // 101 is passed as the result code, the code ChooseMemberActivity returns on confirm. Each
        // returned member carries only a name.
        shadowOf(enrolment).receiveResult(shadowOf(enrolment).getNextStartedActivity(), 101, new Intent().putExtra("list", members));
        LingzhuTestSupport.shownTexts(enrolment);
    }

    /** An order for exactly ten: the leader and nine members are taken, and the amounts still to give are asked for. */
    @Test
    public void aTeamOfTenIsTakenForAnOrderOfTen() {
        EnrolmentActivity enrolment = scanned("10");
        // The leader plus nine members makes ten, matching presonNum "10". The count is accepted,
        // so the next complaint is about the amounts not yet given.
        pick(enrolment, "陈工", "刘工", "王工", "李工", "赵工", "孙工", "周工", "吴工", "郑工");

        Finger.tap(enrolment.findViewById(R.id.tv_newPro_recommend));

        // The message itself is the assertion text, so a failure shows what actually appeared.
        assertTrue(LingzhuTestSupport.shownMessage(), LingzhuTestSupport.shownMessage().endsWith("还没有分派金额哦~"));
    }

    /** After one member's amount is changed, an amount above what the leader holds is refused in an empty row too. */
    @Test
    public void anEmptyRowMayNotTakeMoreThanTheLeaderHolds() {
        EnrolmentActivity enrolment = scanned("2");
        pick(enrolment, "陈工", "刘工");
        RecyclerView list = enrolment.findViewById(R.id.activity_search_result_recyclerview);

        // Entering 100 and then 150 changes an amount already entered. The leader is left holding
        // 500 - 150 = 350.
        amount(list, 1).setText("100");
        amount(list, 1).setText("150");
        // 400 in the row that is still empty is more than the leader's 350, so it is refused and
        // the leader keeps 350, shown as "350.0".
        amount(list, 2).setText("400");
        // Runs the tasks posted to the main thread so the message and the new amounts are shown
        // before they are read.
        ShadowLooper.idleMainLooper();
        List<String> shown = LingzhuTestSupport.shownTexts(enrolment);

        assertEquals("金额输入有误，请重新输入！", LingzhuTestSupport.shownMessage());
        assertTrue(shown.toString(), shown.contains("350.0"));
    }

    private static EditText amount(RecyclerView list, int position) {
        // Returns the amount field in the row at that position; the lookup finds only rows that
        // are currently bound.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_certificate_aptitude_doingTv);
    }

    @Test
    public void addingMembersListsTheLordsOwnTeam() throws Exception {
        // EnrolmentAdapter2's 增加组员 passes the rows so far: the leader and the trailing add row.
        ArrayList<TeamJB.MyTeamJB> rows = new ArrayList<>();
        // Two empty rows stand for the leader and the add row.
        rows.add(new TeamJB.MyTeamJB());
        rows.add(new TeamJB.MyTeamJB());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseMemberActivity.class);
        intent.putExtra("data", rows);
        ChooseMemberActivity choose = Robolectric.buildActivity(ChooseMemberActivity.class, intent).setup().get();
        RecyclerView grid = choose.findViewById(R.id.activity_search_result_recyclerview);
        // Waits until the adapter is set and holds three items, which shows the lord's members
        // have loaded.
        StandIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        List<String> shown = LingzhuTestSupport.shownTexts(choose);
        // Names are shown with a trailing space, so the match includes it.
        assertTrue(shown.contains("陈工 "));
        assertFalse("another lord's member", shown.contains("周工 "));

        // a finger on 陈工's card, where 选择 sits, picks him; 确定 hands him back
        View card = null;
        // Walks every card to check its layout and to find 陈工's card.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.item_certificate_aptitude_name);
            // the name has its card's whole width, not what avatar and 选择 leave beside them
            View row = (View) name.getParent();
            // The name's width must equal the card's width minus its left and right padding.
            assertEquals(name.getText() + "'s width", row.getWidth() - row.getPaddingLeft() - row.getPaddingRight(), name.getWidth());
            if ("陈工 ".equals(name.getText().toString())) {
                card = grid.getChildAt(i);
            }
        }
        Finger.tap(card.findViewById(R.id.ll));
        // A pick shows as the selected state of the choose view.
        assertTrue(card.findViewById(R.id.choose).isSelected());
        // preview2 confirms the choice and sets the result.
        Finger.tap(choose.findViewById(R.id.preview2));
        assertEquals(101, shadowOf(choose).getResultCode());
        // The list comes back as a Serializable extra and is cast to the member list type.
        List<TeamJB.MyTeamJB> picked = (List<TeamJB.MyTeamJB>) shadowOf(choose).getResultIntent().getSerializableExtra("list");
        assertEquals(1, picked.size());
        assertEquals("陈工", picked.get(0).getEbEngineerName());
    }
}
