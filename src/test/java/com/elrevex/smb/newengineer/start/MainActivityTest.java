/*
 * Robolectric tests of the main screen's tabs and of the engineer's centre. loggedIn stores a
 * token before each test so the main screen starts as logged in. showing() counts a page as on
 * screen only when a fragment of that class is added and not hidden, after flushing pending
 * transactions. The tests select pages by tapping tabs, by setting Global.MAININDEX before the
 * activity is built, and by recreating the activity.
 */
package com.elrevex.smb.newengineer.start;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.mine.AccountManageActivity;
import com.elrevex.smb.newengineer.activity.mine.BankCardActivity;
import com.elrevex.smb.newengineer.activity.mine.ComplainAdviseActivity;
import com.elrevex.smb.newengineer.activity.mine.PersonInformationActivity;
import com.elrevex.smb.newengineer.fragment.MarketDemandFragment;
import com.elrevex.smb.newengineer.fragment.NoticeFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void loggedIn() {
        StartTestSupport.freshStart();
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "test-token-1");
    }

    /** Whether a page of this kind is on the screen (added and not hidden). */
    private static boolean showing(MainActivity main, Class<? extends Fragment> page) {
        // Fragment commits run asynchronously; without executing them the list could miss a page
        // that was just switched to.
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // A hidden fragment stays in the manager's list after a switch, so being an instance
            // is not enough and both flags are checked.
            if (page.isInstance(fragment) && fragment.isAdded() && !fragment.isHidden()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void opensOnTheMarketAndTheTabsSwitchPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(showing(main, MarketDemandFragment.class));
        // The activity's static api field is expected to be set by setup.
        assertNotNull(MainActivity.api);

        Finger.tap(main.findViewById(R.id.tab_notice));

        assertTrue(showing(main, NoticeFragment.class));
        assertFalse(showing(main, MarketDemandFragment.class));
        assertTrue(main.findViewById(R.id.tab_notice).isSelected());
        // Tapping the notice tab also records 4 in the shared Global.MAINORDER.
        assertEquals(4, Global.MAINORDER);
    }

    @Test
    public void opensOnTheTabAPushOrAWebPageAskedFor() {
        // MAININDEX is read when the activity is created, so it must be set before the build; "3"
        // selects the notice page.
        Global.MAININDEX = "3";

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(showing(main, NoticeFragment.class));
        assertFalse(showing(main, MarketDemandFragment.class));
    }

    @Test
    public void afterARotationOnlyTheChosenPageShows() {
        Global.MAININDEX = "3";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // recreate() destroys and rebuilds the activity as on rotation, so the count below finds
        // any restored page still showing beside the chosen one.
        MainActivity main = controller.recreate().get();

        main.getSupportFragmentManager().executePendingTransactions();
        int shown = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the main container are counted, so fragments placed elsewhere do
            // not change the total.
            if (fragment.getId() == R.id.main_fragment_container && !fragment.isHidden()) {
                shown++;
            }
        }
        assertEquals(1, shown);
        assertTrue(showing(main, NoticeFragment.class));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off the queue, so each call reports the screen that the tap
     * just before it opened.
     */
    private static String opened(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    /** The first tap on 我的 after logging in loads the engineer's centre: name, amount, and its entries open. */
    @Test
    public void theFirstTapOnMineShowsTheEngineerAndItsEntriesOpen() throws Exception {
        MainActivity main = StartTestSupport.mainAfterLogin("13800000001");

        Finger.tap(main.findViewById(R.id.tab_person));

        // The amount loads asynchronously after the first tap, so the test waits for it; the name
        // is then checked directly.
        StandIn.await(() -> "2360.50".equals(text(main, R.id.moneyEarned)));
        assertEquals("张工", text(main, R.id.fragment_name));
        ShadowActivity shadow = shadowOf(main);
        Finger.tap(main.findViewById(R.id.personInformation));
        assertEquals(PersonInformationActivity.class.getName(), opened(shadow));
        Finger.tap(main.findViewById(R.id.li_setting));
        assertEquals(AccountManageActivity.class.getName(), opened(shadow));
        Finger.tap(main.findViewById(R.id.complainAdvise));
        assertEquals(ComplainAdviseActivity.class.getName(), opened(shadow));
        Finger.tap(main.findViewById(R.id.MyBankCard));
        // Unlike the entries above, the bank card entry opens its screen only after an
        // asynchronous step, so the test waits before reading it.
        StandIn.await(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(BankCardActivity.class.getName(), opened(shadow));
    }
}
