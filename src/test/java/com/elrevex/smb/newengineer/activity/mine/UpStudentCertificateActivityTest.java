/*
 * Follows a diploma photo from the education editor to the certificate view. EducationBgActivity
 * opens UpStudentCertificateActivity for a result from its certificate row. The test picks an
 * album photo there and waits until the submit button is enabled. Submitting hands back the "all"
 * bundle, which the test routes to the editor. The editor's row then starts
 * CertificateDetailActivity with a "photoKey" extra, and that screen's image must have the picked
 * photo's size.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.certificate.CertificateDetailActivity;
import com.elrevex.smb.newengineer.activity.mine.student.EducationBgActivity;
import com.elrevex.smb.newengineer.activity.mine.student.UpStudentCertificateActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The diploma photo of the education editor goes to the picture store (qiniu) through its upload token. */
@RunWith(RobolectricTestRunner.class)
public class UpStudentCertificateActivityTest {

    @Test
    public void aPickedDiplomaIsUploadedAndItsKeyHandedBack() throws Exception {
        MineTestSupport.loggedIn();
        // Without this grant the photo popup cannot go on to the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The education editor of an engineer with no education yet opens it from its 学历证书 row with what its form holds.
        EducationBgActivity edit = Robolectric.buildActivity(EducationBgActivity.class,
                new Intent().putExtra("name", "南京工业大学").putExtra("degree", "本科")).setup().get();
        // The row starts the upload for a result. The request intent is kept to build the screen
        // and, later, to route its result back.
        Finger.tap(edit.findViewById(R.id.activity_education_bg_endbookRl));
        Intent opened = shadowOf(edit).getNextStartedActivityForResult().intent;
        UpStudentCertificateActivity upload = Robolectric.buildActivity(UpStudentCertificateActivity.class, opened).setup().get();

        Finger.tap(upload.findViewById(R.id.activity_up_student_certificate_takeZhengshuPhoto));
        Finger.tap(upload.popview.findViewById(R.id.pop_photo_goalbum));
        ShadowActivity.IntentForResult album = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(MineTestSupport.photo("diploma"))));
        // The submit button is used as the sign that the upload has finished.
        StandIn.await(() -> upload.findViewById(R.id.activity_up_student_certificate_submitImageCer).isEnabled());
        assertEquals("图片上传成功", MineTestSupport.shownMessage());

        Finger.tap(upload.findViewById(R.id.activity_up_student_certificate_submitImageCer));
        // Submitting sets UP_RESULT_CODE and puts the "all" bundle, with a certificate name and a
        // non-empty "qiniuKey", into the result intent.
        assertEquals(UpStudentCertificateActivity.UP_RESULT_CODE, shadowOf(upload).getResultCode());
        Bundle result = shadowOf(upload).getResultIntent().getBundleExtra("all");
        assertEquals("毕业证", result.getString("zsname"));
        assertFalse(result.getString("qiniuKey", "").isEmpty());

        // Back in the editor, the row under review opens the certificate with the uploaded photo, not the stand-in's 8x8 placeholder.
        shadowOf(edit).receiveResult(opened, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        // A one-slot array lets the lambda hand the started intent out of the wait.
        Intent[] detail = new Intent[1];
        // The row is tapped again on each check, and each check takes one started intent. The wait
        // ends once an intent carries "photoKey".
        StandIn.await(() -> {
            Finger.tap(edit.findViewById(R.id.activity_education_bg_endbookRl));
            detail[0] = shadowOf(edit).getNextStartedActivity();
            return detail[0].getStringExtra("photoKey") != null;
        });
        ImageView photo = Robolectric.buildActivity(CertificateDetailActivity.class, detail[0]).setup().get().findViewById(R.id.activity_certificate_Img);
        StandIn.await(() -> photo.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // Width and height are compared as one string, so a failure shows both dimensions.
        assertEquals("40x30", shown.getWidth() + "x" + shown.getHeight());
    }
}
