/*
 * Drives SearchActivity under Robolectric, opened with a "from" extra in the way the main screen
 * opens it, and checks two paths. In the first, typed text fills the suggestion list, and the
 * search button starts SearchResultOldActivity carrying the typed words and the same "from". In
 * the second, with the box empty, the button shows a toast and starts nothing.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.SearchActivity;
import com.elrevex.smb.newengineer.order.activity.SearchResultOldActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void closeLoading() {
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
    }

    /**
     * setup() takes the screen through create, start and resume. The "from" value passed here
     * ("myOrder" or "allOrder") is the one the results intent is expected to carry on.
     */
    private static SearchActivity openedFrom(String from) {
        return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("from", from)).setup().get();
    }

    /** The search of my orders: typing suggests earlier searches, the search button opens the results. */
    @Test
    public void typingSuggestsEarlierSearchesAndSearchOpensTheResults() throws Exception {
        SearchActivity screen = openedFrom("myOrder");
        ((EditText) screen.findViewById(R.id.activity_search_edit)).setText("机房搬迁");

        RecyclerView suggestions = screen.findViewById(R.id.activity_search_recyclerview);
        // The suggestions show up only after the text change has been handled, so the text check
        // waits until the list is visible.
        StandIn.await(() -> suggestions.getVisibility() == View.VISIBLE);
        assertTrue(ElmiscTestSupport.shownTexts(screen).contains("机房搬迁巡检"));

        Finger.tap(screen.findViewById(R.id.activity_search_search));
        // getNextStartedActivity also takes the intent off the shadow's queue, so each started
        // intent can be read only once.
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultOldActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("机房搬迁", results.getStringExtra("searchContext"));
        assertEquals("myOrder", results.getStringExtra("from"));
    }

    @Test
    public void anEmptySearchOfTheMarketAsksForWords() {
        SearchActivity screen = openedFrom("allOrder");

        Finger.tap(screen.findViewById(R.id.activity_search_search));

        assertEquals("请输入搜索内容", ElmiscTestSupport.lastToast());
        // Null means the tap started no activity at all, not even one that was later refused.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
