/*
 * Checks the notices and personal-centre tabs of MainActivity and the technical-article list.
 * opened builds the home screen and empties its queue of started intents, so later reads see only
 * what the test's own taps start. Taps go through Finger, except in one test that dispatches raw
 * touch events at a row's centre. The main looper is idled wherever a click or a layout is posted
 * rather than run at once.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older home screen's other tabs: the notices (公告) with the technical articles, and the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class ObShellTabsTest {

    private static MainActivity opened() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each call removes one intent from the queue, so the empty loop stops once the queue is
        // drained.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission requests the home screen made when it opened
        }
        return main;
    }

    /**
     * Only laid-out children are searched, so the group must be on screen; null means no visible
     * header carries that name.
     */
    private static View groupHeader(ExpandableListView list, String group) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.text1);
            if (name != null && group.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theNoticesTabLeadsToTheTechnicalArticlesAndAnArticleOpens() throws Exception {
        ObTestSupport.loggedIn("1");
        MainActivity main = opened();
        Finger.tap(main.findViewById(R.id.shenhanggonggao));
        // The list and its adapter appear only after the tab tap and the data load; group 2 having
        // two children shows the articles have arrived.
        StandIn.await(() -> {
            ExpandableListView list = (ExpandableListView) main.findViewById(R.id.expandableListView1);
            return list != null && list.getExpandableListAdapter() != null
                    && list.getExpandableListAdapter().getChildrenCount(2) == 2
                    && ObTestSupport.shownTexts(main).contains("服务器内存故障定位");
        });
        assertTrue(ObTestSupport.shownTexts(main).contains("平台升级公告"));

        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.expandableListView1);
        list.setSelectedGroup(2); // the user scrolls down to 技术文章
        // Idling lets the list lay out the selected group, so groupHeader can find its header
        // among the visible children.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The text2 view in the 技术文章 header opens the full article list.
        Finger.tap(groupHeader(list, "技术文章").findViewById(R.id.text2));
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(TechlogogyArticleActivity.class.getName(), more.getComponent().getClassName());

        TechlogogyArticleActivity articles = Robolectric.buildActivity(TechlogogyArticleActivity.class, more).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(articles).contains("存储阵列扩容步骤"));
        assertTrue(ObTestSupport.shownTexts(articles).contains("服务器内存故障定位"));
        ListView rows = (ListView) articles.findViewById(R.id.listview);
        rows.performItemClick(rows, 1, 1);   // row 0 is the list's header
        Intent article = shadowOf(articles).getNextStartedActivity();
        assertEquals(ShowNoticeDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article's page and title travel as extras to the detail screen.
        assertEquals("https://portal.example/tech/401.html", article.getStringExtra("URL"));
        assertEquals("服务器内存故障定位", article.getStringExtra("shareContent"));
    }

    /**
     * Real touch events are dispatched instead of performItemClick, so the row's layout and the
     * list's own touch handling are part of the test.
     */
    @Test
    public void aFingerTapOnAnArticleRowOpensTheArticle() throws Exception {
        ObTestSupport.loggedIn("1");
        TechlogogyArticleActivity articles = Robolectric.buildActivity(TechlogogyArticleActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(articles).contains("服务器内存故障定位"));
        ListView rows = (ListView) articles.findViewById(R.id.listview);
        View row = null;
        // Every child is checked and the last match is kept.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.text1);
            if (title != null && "服务器内存故障定位".contentEquals(title.getText())) {
                row = rows.getChildAt(i);
            }
        }
        // The row must be shown with a height, otherwise the centre point below would not land on
        // it.
        assertTrue(row != null && row.isShown() && row.getHeight() > 0);

        // A child's left and top are relative to its parent, so this is the row's centre in the
        // list's own coordinates, where the events are dispatched.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down by 50 ms at the same point, well under the long-press
        // timeout, so the pair reads as a tap.
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The list posts its item click rather than running it during the up event, so the looper
        // is idled before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent article = shadowOf(articles).getNextStartedActivity();
        assertEquals(ShowNoticeDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("服务器内存故障定位", article.getStringExtra("shareContent"));
    }

    @Test
    public void loggedInThePersonalCentreTabOffersTheEngineersEntries() throws Exception {
        ObTestSupport.loggedIn("1");
        MainActivity main = opened();
        Finger.tap(main.findViewById(R.id.gerenzhongxin));
        // The tab's content is shown through posted work, so the looper is idled before the texts
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ObTestSupport.shownTexts(main).contains("我的账户"));

        View entry = null;
        // The entry is found among the window's touchable views by its text; if several match, the
        // last one is tapped.
        for (View candidate : main.getWindow().getDecorView().getTouchables()) {
            if (candidate instanceof TextView && "个人信息".contentEquals(((TextView) candidate).getText())) {
                entry = candidate;
            }
        }
        Finger.tap(entry);
        assertEquals(PersonalInformationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
