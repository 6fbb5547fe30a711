/*
 * Hosts ShenHangNoticeFragment in a bare FragmentActivity and waits for its expandable list to get
 * an adapter. It then checks each group's child count and the title of its first child. Groups
 * come in a fixed order: 0 recruitment, 1 notices, 2 articles.
 */
package com.obravan.shenhangengineer.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.melvezo.R;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.javabeen.JoinInforJB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** 公告: the recruitment, notice and technical article groups show the stand-in's newest records. */
@RunWith(RobolectricTestRunner.class)
public class ShenHangNoticeFragmentTest {

    @Test
    public void groupsShowTheNewestRecruitmentsNoticesAndArticles() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShenHangNoticeFragment fragment = new ShenHangNoticeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ExpandableListView list = (ExpandableListView) fragment.getView().findViewById(R.id.expandableListView1);
        // Counts and children are read only after the adapter has been set.
        StandIn.await(() -> list.getExpandableListAdapter() != null);

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        // The children of all three groups are JoinInforJB records, so the same cast serves each
        // group.
        assertEquals("招聘驻场工程师", ((JoinInforJB) adapter.getChild(0, 0)).getTitle());
        assertEquals(3, adapter.getChildrenCount(1));
        assertEquals("平台升级公告", ((JoinInforJB) adapter.getChild(1, 0)).getTitle());
        assertEquals(2, adapter.getChildrenCount(2));
        assertEquals("服务器内存故障定位", ((JoinInforJB) adapter.getChild(2, 0)).getTitle());
    }
}
