/*
 * Checks the team management screen against a server that holds data for each department. Each
 * test stores an access token and a department id in shared preferences before building
 * ServiceManageActivity, which loads the enterprise info when it opens. Each test waits on a field
 * that only the load fills and asserts the rest after it. One test saves a new engineer count
 * through GcsTeamNumActivity and reopens the screen to see the count kept. Another sets the
 * document review states of D2502 with a direct POST and restores them in a finally block.
 */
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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceManageActivityTest {

    /**
     * Returns the view's current text as a String; the cast fails if the id does not belong to a
     * TextView.
     */
    private static String text(ServiceManageActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTeamAndSavesANewEngineerCount() throws Exception {
        // These values must be stored before setup(), because the screen reads them when it starts
        // its load.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "test-token-1");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D100");
        // PersonCenterFragment opens the screen without extras.
        ServiceManageActivity team = Robolectric.buildActivity(ServiceManageActivity.class).setup().get();
        // Reaching "5" marks the load as done, so the email, start month and approval label are
        // checked only after it.
        StandIn.await(() -> "5".equals(text(team, R.id.activity_servicemanage_company_gcsnumTv)));
        assertEquals("team@example.com", text(team, R.id.activity_servicemanage_company_companyEmailTv));
        assertEquals("2020-05", text(team, R.id.activity_servicemanage_company_beginTimeTv));
        assertEquals("必填", text(team, R.id.activity_servicemanage_company_isApproveTv));

        // The count row opens GcsTeamNumActivity, and its intent is reused to build that screen as
        // the app would.
        Finger.tap(team.findViewById(R.id.activity_servicemanage_company_gcsnumRl));
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals(GcsTeamNumActivity.class.getName(), next.getComponent().getClassName());

        GcsTeamNumActivity count = Robolectric.buildActivity(GcsTeamNumActivity.class, next).setup().get();
        ((EditText) count.findViewById(R.id.activity_gcsteam_numEt)).setText("8");
        // menu_flowTv submits the count. Waiting for the screen to finish puts the save before the
        // reload below.
        Finger.tap(count.findViewById(R.id.menu_flowTv));
        StandIn.await(count::isFinishing);

        // A new instance loads again from the server. "8" shows the count was stored, and the
        // unchanged "2020-05" shows that saving the count leaves the start month alone.
        ServiceManageActivity again = Robolectric.buildActivity(ServiceManageActivity.class).setup().get();
        StandIn.await(() -> "8".equals(text(again, R.id.activity_servicemanage_company_gcsnumTv)));
        assertEquals("2020-05", text(again, R.id.activity_servicemanage_company_beginTimeTv));
    }

    /** The enterprise info request fails (no session to send), so the loading indicator shown on opening closes. */
    @Test
    public void aFailedLoadClosesTheLoadingIndicator() throws Exception {
        // With no token the request cannot carry a session, which drives the failure path.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, null);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D100");
        Robolectric.buildActivity(ServiceManageActivity.class).setup();
        // ToastUtils.mDialog is static, so this reads the dialog shown on opening. The wait covers
        // the failure arriving asynchronously.
        StandIn.await(() -> !ToastUtils.mDialog.isShowing());
    }

    /** Stores the review states of team D2502's three documents on the stand-in, as its reviewers decide them. */
    private static void reviewTeamDocuments(String licence, String taxRegistration, String taxpayer) throws Exception {
        // Posts straight to saveEnterprise with the same token header the app sends, without going
        // through the UI, so the screen later reads these states on its own load.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://server.example/server/enterprise/saveEnterprise").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty(Global.ACCESS_TOKEN, "bill-token-26");
        connection.setRequestProperty(Global.CONTENT_TYPE, Global.APPLICATION_JSON);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("businessLicenceAuditStatus", licence).put("taxRegistrationAuditStatus", taxRegistration)
                    .put("taxpayerAuditStatus", taxpayer).toString().getBytes("UTF-8"));
        }
        // A non-200 reply fails the test here, before any screen opens on states that were never
        // stored.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** One document refused while another is still under review: the label tells of the refusal, which comes first. */
    @Test
    public void aRefusedDocumentShowsAsFailedWhileAnotherIsUnderReview() throws Exception {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "bill-token-26");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D2502");
        // Sets licence "1", tax registration "3" and taxpayer "2". "3" is the code
        // UploadCompanyKeyActivityTest sees passed as aState for a refused document.
        reviewTeamDocuments("1", "3", "2");
        try {
            ServiceManageActivity team = Robolectric.buildActivity(ServiceManageActivity.class).setup().get();
            // Waiting on the count "4" makes sure the label is read after the load has landed.
            StandIn.await(() -> "4".equals(text(team, R.id.activity_servicemanage_company_gcsnumTv)));
            assertEquals("审核失败", text(team, R.id.activity_servicemanage_company_isApproveTv));
        } finally {
            // Runs even when an assertion fails, so D2502's documents go back to "0" for the other
            // tests that use this server.
            reviewTeamDocuments("0", "0", "0");
        }
    }
}
