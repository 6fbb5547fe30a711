/*
 * Checks that the account cancellation screen, opened while logged in as the default user, fills
 * its list with three reasons.
 */
package com.elrevex.smb.newengineer.activity.mine;

import com.elrevex.smb.newengineer.R;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogOffActivityTest {

    @Before
    public void setUp() {
        MineTestSupport.loggedIn();
    }

    @Test
    public void offersTheStandInsCancellationReasons() throws Exception {
        LogOffActivity activity = Robolectric.buildActivity(LogOffActivity.class).setup().get();

        // The reasons come from a request, so the test waits for any rows first; rows reports zero
        // while the list has no adapter.
        StandIn.await(() -> MineTestSupport.rows(activity.findViewById(R.id.recycleView)) > 0);
        assertEquals(3, MineTestSupport.rows(activity.findViewById(R.id.recycleView)));
        // shownTexts lays the window out at phone size, so the list binds its rows before the
        // visible texts are gathered.
        assertTrue(MineTestSupport.shownTexts(activity).contains("收入太低"));
    }
}
