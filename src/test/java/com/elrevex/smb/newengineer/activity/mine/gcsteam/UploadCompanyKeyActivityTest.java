/*
 * Opens the company documents screen as department D2501 and checks that each of the three
 * documents shows its own review label once the load finishes. It then checks that tapping the
 * refused document hands its state, refusal reason and audit state to CertificateDetailActivity as
 * string extras.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.content.Intent;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.certificate.CertificateDetailActivity;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The team's three company documents with their review states. */
@RunWith(RobolectricTestRunner.class)
public class UploadCompanyKeyActivityTest {

    @Before
    public void setUp() {
        // User 2501 of the stand-in: licence reviewed, tax registration refused, taxpayer not uploaded.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "bill-token-25");
        // Both values are stored before each test so they are in place when setup() starts the
        // load.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D2501");
    }

    private static String text(UploadCompanyKeyActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachDocumentsStateAndOpensTheRefusedOneWithItsReason() throws Exception {
        UploadCompanyKeyActivity keys = Robolectric.buildActivity(UploadCompanyKeyActivity.class).setup().get();
        // The refused document's label is the one awaited. Once it reads "审核失败" the data has
        // arrived, so the other two labels can be read directly.
        StandIn.await(() -> "审核失败".equals(text(keys, R.id.activity_uploadcompanykey_taxRegistrationCertificateState)));
        assertEquals("已审核", text(keys, R.id.activity_uploadcompanykey_businessLicenceState));
        assertEquals("未上传", text(keys, R.id.activity_uploadcompanykey_taxpayerQualificationState));

        Finger.tap(keys.findViewById(R.id.activity_uploadcompanykey_taxRegistrationCertificateNameRl));
        Intent next = shadowOf(keys).getNextStartedActivity();
        assertEquals(CertificateDetailActivity.class.getName(), next.getComponent().getClassName());
        // aState and AUDIT_STATE are separate extras with different values, "3" and "2". The
        // detail screen receives both, together with the reason text as loaded.
        assertEquals("3", next.getStringExtra("aState"));
        assertEquals("税号与执照不符", next.getStringExtra("reason"));
        assertEquals("2", next.getStringExtra(Global.AUDIT_STATE));
    }
}
