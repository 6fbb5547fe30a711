package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceManageActivityTest {

    private static String text(ServiceManageActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTeamAndSavesANewEngineerCount() throws Exception {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "test-token-1");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D100");
        // PersonCenterFragment opens the screen without extras.
        ServiceManageActivity team = Robolectric.buildActivity(ServiceManageActivity.class).setup().get();
        StandIn.await(() -> "5".equals(text(team, R.id.activity_servicemanage_company_gcsnumTv)));
        assertEquals("team@example.com", text(team, R.id.activity_servicemanage_company_companyEmailTv));
        assertEquals("2020-05", text(team, R.id.activity_servicemanage_company_beginTimeTv));
        assertEquals("必填", text(team, R.id.activity_servicemanage_company_isApproveTv));

        Finger.tap(team.findViewById(R.id.activity_servicemanage_company_gcsnumRl));
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals(GcsTeamNumActivity.class.getName(), next.getComponent().getClassName());

        GcsTeamNumActivity count = Robolectric.buildActivity(GcsTeamNumActivity.class, next).setup().get();
        ((EditText) count.findViewById(R.id.activity_gcsteam_numEt)).setText("8");
        Finger.tap(count.findViewById(R.id.menu_flowTv));
        StandIn.await(count::isFinishing);

        ServiceManageActivity again = Robolectric.buildActivity(ServiceManageActivity.class).setup().get();
        StandIn.await(() -> "8".equals(text(again, R.id.activity_servicemanage_company_gcsnumTv)));
        assertEquals("2020-05", text(again, R.id.activity_servicemanage_company_beginTimeTv));
    }

    /** The enterprise info request fails (no session to send), so the loading indicator shown on opening closes. */
    @Test
    public void aFailedLoadClosesTheLoadingIndicator() throws Exception {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, null);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D100");
        Robolectric.buildActivity(ServiceManageActivity.class).setup();
        StandIn.await(() -> !ToastUtils.mDialog.isShowing());
    }
}
