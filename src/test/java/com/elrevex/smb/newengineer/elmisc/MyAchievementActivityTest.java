/*
 * Tests MyAchievementActivity for a logged-in user. The summary's text views are read once the
 * completed-order count appears, and tapping the level row must start LevelViewActivity.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.content.Intent;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MyAchievementActivity;
import com.elrevex.smb.newengineer.activity.mine.fragmentaccessmentL.LevelViewActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAchievementActivityTest {

    @Before
    public void setUp() {
        ElmiscTestSupport.loggedIn();
    }

    private static String text(MyAchievementActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theSummaryShowsOrdersIncomeAndReviewCounts() throws Exception {
        MyAchievementActivity screen = Robolectric.buildActivity(MyAchievementActivity.class).setup().get();

        // The completed-order count is the first value awaited; every other field is read only
        // after it shows 12.
        StandIn.await(() -> "12".equals(text(screen, R.id.completeOrderNum)));
        assertEquals("￥36000", text(screen, R.id.yearMakeMoney));
        assertEquals("3", text(screen, R.id.haopingNumber));
        assertEquals("1", text(screen, R.id.zhongpingNumber));
        assertEquals("0", text(screen, R.id.chapingNumber));
        // The rate follows from the counts: 3 good out of 3 + 1 + 0 reviews is 3/4, shown with two
        // decimals as 75.00%.
        assertEquals("75.00%", text(screen, R.id.praiseRate));
        assertEquals(3, ((android.widget.LinearLayout) screen.findViewById(R.id.levelContainerLL)).getChildCount());
    }

    @Test
    public void theLevelRowOpensTheLevelExplanation() {
        MyAchievementActivity screen = Robolectric.buildActivity(MyAchievementActivity.class).setup().get();

        Finger.tap(screen.findViewById(R.id.engineerGrade));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LevelViewActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is fed to a real LevelViewActivity, so the test also fails if that
        // screen cannot set up from it.
        Robolectric.buildActivity(LevelViewActivity.class, next).setup();
    }
}
