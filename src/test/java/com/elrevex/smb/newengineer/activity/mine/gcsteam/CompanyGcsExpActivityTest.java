/*
 * Robolectric tests for editing a team's introduction. Each test reaches CompanyGcsExpActivity the
 * way a user does: it opens ServiceManageActivity, taps its experience row and builds the editor
 * from the intent that tap started. setUp stores an access token and a department id through
 * ShareUtils before any activity is built, so both screens read the same team. The save test then
 * builds a second, fresh team page to see the new text come back from a reload. The empty test
 * checks that the editor refuses at once and stays open.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The team's introduction, edited from the team page (ServiceManageActivity). */
@RunWith(RobolectricTestRunner.class)
public class CompanyGcsExpActivityTest {

    /**
     * Both values must be written before buildActivity runs, because each screen reads them while
     * it loads.
     */
    @Before
    public void setUp() {
        // User 2502 of the stand-in leads team D2502 (楼宇弱电维护, 4 engineers, since 2019-07).
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "bill-token-26");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D2502");
    }

    private static String text(ServiceManageActivity team, int id) {
        // The text is copied into a String so it can be compared with equals.
        return ((TextView) team.findViewById(id)).getText().toString();
    }

    /**
     * The editor is always built from the intent the team page really started, so any extras that
     * page puts in reach the editor as they would in the app.
     */
    private static CompanyGcsExpActivity openFromTheTeamPage() throws Exception {
        ServiceManageActivity team = Robolectric.buildActivity(ServiceManageActivity.class).setup().get();
        // A count of "4" on the team page shows its data has arrived, so the experience row is
        // tapped only once the team is loaded.
        StandIn.await(() -> "4".equals(text(team, R.id.activity_servicemanage_company_gcsnumTv)));
        Finger.tap(team.findViewById(R.id.activity_servicemanage_company_gcsExperienceRl));
        Intent next = shadowOf(team).getNextStartedActivity();
        // The started intent must name the editor class; otherwise the row leads somewhere else
        // and the test stops here.
        assertEquals(CompanyGcsExpActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CompanyGcsExpActivity.class, next).setup().get();
    }

    @Test
    public void aNewIntroductionIsSavedAndShownOnTheTeamPage() throws Exception {
        CompanyGcsExpActivity edit = openFromTheTeamPage();
        ((EditText) edit.findViewById(R.id.activity_companyacsexp_et)).setText("楼宇弱电与安防系统维护");
        Finger.tap(edit.findViewById(R.id.menu_flowTv));
        // The editor finishing marks the save as complete; only after that is a new team page
        // built, so its load can see the saved text.
        StandIn.await(edit::isFinishing);

        // A new ServiceManageActivity is built rather than reusing the first one, so the
        // introduction comes from a fresh load; the count and start month are checked to stay
        // unchanged.
        ServiceManageActivity again = Robolectric.buildActivity(ServiceManageActivity.class).setup().get();
        StandIn.await(() -> "楼宇弱电与安防系统维护".equals(text(again, R.id.activity_servicemanage_company_gcsExperienceTv)));
        assertEquals("4", text(again, R.id.activity_servicemanage_company_gcsnumTv));
        assertEquals("2019-07", text(again, R.id.activity_servicemanage_company_beginTimeTv));
    }

    @Test
    public void anEmptyIntroductionIsRefusedBeforeSending() throws Exception {
        CompanyGcsExpActivity edit = openFromTheTeamPage();
        ((EditText) edit.findViewById(R.id.activity_companyacsexp_et)).setText("");
        Finger.tap(edit.findViewById(R.id.menu_flowTv));
        // This check comes right after the tap with no waiting, so the refusal must happen on the
        // main thread before any request is sent.
        assertEquals("请输入技术能力介绍", ShadowToast.getTextOfLatestToast());
        // A refused save must leave the editor open with the user's input.
        assertFalse(edit.isFinishing());
    }
}
