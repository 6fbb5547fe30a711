package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.fragment.PersonCenterFragment;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.ShowForumActivity;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {

    @Before
    public void setUp() {
        MineTestSupport.loggedIn();
        Global.MAININDEX = "0";
    }

    private PersonCenterFragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonCenterFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (PersonCenterFragment) fragment;
            }
        }
        return null;
    }

    /** The mine tab loads the engineer's centre each time it comes back into view; its entries open the profile. */
    @Test
    public void theMineTabShowsTheEngineerAndOpensTheProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.tab_person));
        Finger.tap(main.findViewById(R.id.tab_market));
        Finger.tap(main.findViewById(R.id.tab_person));
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(main) != null);

        StandIn.await(() -> MineTestSupport.shownTexts(main).contains("2360.50"));
        Finger.tap(main.findViewById(R.id.personInformation));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonInformationActivity.class.getName(), next.getComponent().getClassName());
    }

    /** 神行龙潭 opens the forum, after the about page, with the addresses the tab fetched when it showed. */
    @Test
    public void theForumEntryOpensTheForumBehindTheAboutPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.tab_person));
        Finger.tap(main.findViewById(R.id.tab_market));
        Finger.tap(main.findViewById(R.id.tab_person));
        Intent[] next = new Intent[1];
        StandIn.await(() -> {
            Finger.tap(main.findViewById(R.id.wenba));
            next[0] = shadowOf(main).getNextStartedActivity();
            return next[0] != null && next[0].getStringExtra("URLContent") != null;
        });

        assertEquals(ShowForumActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("https://portal.example/forum/index.html", next[0].getStringExtra("URL"));
        assertEquals("https://portal.example/about.html", next[0].getStringExtra("URLContent"));
    }

    /** A personal supplier who runs an approved company is switched to the enterprise supplier type when the tab shows. */
    @Test
    public void anEngineerRunningACompanyBecomesAnEnterpriseSupplier() throws Exception {
        MineTestSupport.loggedInAs(1301);
        ShareUtils.setString(org.robolectric.RuntimeEnvironment.getApplication(), Global.SUPPLY_USERTYPE, "PERSONAL");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.tab_person));
        Finger.tap(main.findViewById(R.id.tab_market));
        Finger.tap(main.findViewById(R.id.tab_person));

        StandIn.await(() -> "ENTERPRISE".equals(ShareUtils.getString(main, Global.SUPPLY_USERTYPE, "")));
    }
}
