/*
 * Opens DiscussManageActivity with review kind "2" under Global.ACHIEVEMENT_TAG and checks the
 * loaded list: one order number and its comment appear, another order number does not. setUp
 * stores a session for the review request, and the loading toast is dismissed after each test.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.content.Intent;
import android.widget.ListView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.DiscussManageActivity;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiscussManageActivityTest {

    @Before
    public void setUp() {
        ElmiscTestSupport.loggedIn();
    }

    @After
    public void closeLoading() {
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
    }

    /** The good reviews of my finished orders, each with its order number and comment. */
    @Test
    public void listsTheReviewsOfTheChosenKind() throws Exception {
        DiscussManageActivity screen = Robolectric.buildActivity(DiscussManageActivity.class,
                new Intent().putExtra(Global.ACHIEVEMENT_TAG, "2")).setup().get();

        ListView list = screen.findViewById(R.id.achievementListView);
        // The list adapter is set once the reviews arrive, so the texts are read only after that.
        StandIn.await(() -> list.getAdapter() != null);
        List<String> shown = ElmiscTestSupport.shownTexts(screen);
        // The shown texts serve as the assertion message, so a failure prints what the screen did
        // list.
        assertTrue(shown.toString(), shown.contains("DJ20261201000001"));
        assertTrue(shown.contains("工程师很专业"));
        // A second order number must be absent, showing that the list is filtered and not only
        // loaded.
        assertFalse(shown.contains("DJ20261205000003"));
    }
}
