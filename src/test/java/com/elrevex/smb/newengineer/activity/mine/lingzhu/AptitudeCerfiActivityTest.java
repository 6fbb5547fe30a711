/*
 * Opens the certificate list screen with the extras a photographed certificate brings: a file URI
 * of a real PNG, the type teamLord and a certificate name. It checks that the certificate lands
 * both in the static Global.mLordCertList and on the screen, and that the add-again button goes
 * back to UploadCertificateActivity with the type passed on. A second test recreates the activity
 * to check the entry is not added twice.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.net.Uri;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AptitudeCerfiActivityTest {

    /** What UploadCertificateActivity hands on for a photographed 高压电工证, with the certificate list empty. */
    private static Intent certificateIntent() throws Exception {
        // The list is static, so it is cleared first to make the size checks below count from zero
        // whatever ran before.
        Global.mLordCertList.clear();
        // An 8x8 PNG is written to the cache so the URI points at a decodable image file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "certificate.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AptitudeCerfiActivity.class);
        intent.putExtra("uriStr", Uri.fromFile(photo).toString());
        intent.putExtra("type", "teamLord");
        intent.putExtra("certificatename", "高压电工证");
        return intent;
    }

    /** Opened by UploadCertificateActivity once a certificate is named and photographed: it joins the list. */
    @Test
    public void theUploadedCertificateJoinsTheListAndAnotherCanBeAdded() throws Exception {
        Intent intent = certificateIntent();
        AptitudeCerfiActivity certificates = Robolectric.buildActivity(AptitudeCerfiActivity.class, intent).setup().get();

        assertTrue(LingzhuTestSupport.shownTexts(certificates).contains("高压电工证"));
        // A single open adds exactly one entry.
        assertEquals(1, Global.mLordCertList.size());

        Finger.tap(certificates.findViewById(R.id.tv_lord_again));
        Intent again = shadowOf(certificates).getNextStartedActivity();
        assertEquals(UploadCertificateActivity.class.getName(), again.getComponent().getClassName());
        // The type is passed on, so the next upload goes into the same team-lord flow.
        assertEquals("teamLord", again.getStringExtra("type"));
    }

    /** Turning the phone recreates the screen: the certificate is still listed once. */
    @Test
    public void turningThePhoneListsTheCertificateOnce() throws Exception {
        Intent intent = certificateIntent();
        // recreate() destroys the activity and builds it again with the same intent, so creation
        // runs twice on one intent. A list size of 1 and one shown name mean the second run added
        // nothing.
        AptitudeCerfiActivity turned = Robolectric.buildActivity(AptitudeCerfiActivity.class, intent).setup().recreate().get();

        assertEquals(1, Global.mLordCertList.size());
        assertEquals(1, Collections.frequency(LingzhuTestSupport.shownTexts(turned), "高压电工证"));
    }
}
