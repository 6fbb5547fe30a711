package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
        intent.putExtra("presonNum", "2");
        intent.putExtra("haveTax", "0");
        intent.putExtra("money", "500");
        intent.putExtra("from", "MyYouXuanGdDetails");
        EnrolmentActivity enrolment = Robolectric.buildActivity(EnrolmentActivity.class, intent).setup().get();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(enrolment).contains("刘工"));
        List<String> shown = LingzhuTestSupport.shownTexts(enrolment);
        assertTrue(shown.contains("张工(团队长)"));
        assertTrue(shown.contains("400"));
        assertTrue(shown.contains("100"));
    }

    @Test
    public void addingMembersListsTheLordsOwnTeam() throws Exception {
        // EnrolmentAdapter2's 增加组员 passes the rows so far: the leader and the trailing add row.
        ArrayList<TeamJB.MyTeamJB> rows = new ArrayList<>();
        rows.add(new TeamJB.MyTeamJB());
        rows.add(new TeamJB.MyTeamJB());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseMemberActivity.class);
        intent.putExtra("data", rows);
        ChooseMemberActivity choose = Robolectric.buildActivity(ChooseMemberActivity.class, intent).setup().get();
        RecyclerView grid = choose.findViewById(R.id.activity_search_result_recyclerview);
        StandIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        List<String> shown = LingzhuTestSupport.shownTexts(choose);
        assertTrue(shown.contains("陈工 "));
        assertFalse("another lord's member", shown.contains("周工 "));

        // a finger on 陈工's card, where 选择 sits, picks him; 确定 hands him back
        View card = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.item_certificate_aptitude_name);
            // the name has its card's whole width, not what avatar and 选择 leave beside them
            View row = (View) name.getParent();
            assertEquals(name.getText() + "'s width", row.getWidth() - row.getPaddingLeft() - row.getPaddingRight(), name.getWidth());
            if ("陈工 ".equals(name.getText().toString())) {
                card = grid.getChildAt(i);
            }
        }
        Finger.tap(card.findViewById(R.id.ll));
        assertTrue(card.findViewById(R.id.choose).isSelected());
        Finger.tap(choose.findViewById(R.id.preview2));
        assertEquals(101, shadowOf(choose).getResultCode());
        List<TeamJB.MyTeamJB> picked = (List<TeamJB.MyTeamJB>) shadowOf(choose).getResultIntent().getSerializableExtra("list");
        assertEquals(1, picked.size());
        assertEquals("陈工", picked.get(0).getEbEngineerName());
    }
}
