package com.elrevex.smb.newengineer.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.elrevex.smb.newengineer.R;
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // EducationBgActivity2 passes what its form holds.
        Bundle form = new Bundle();
        form.putString("name", "南京工业大学");
        form.putString("bg", "本科");
        UpStudentCertificateActivity upload = Robolectric.buildActivity(UpStudentCertificateActivity.class,
                new Intent().putExtras(form)).setup().get();

        Finger.tap(upload.findViewById(R.id.activity_up_student_certificate_takeZhengshuPhoto));
        Finger.tap(upload.popview.findViewById(R.id.pop_photo_goalbum));
        ShadowActivity.IntentForResult album = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(MineTestSupport.photo("diploma"))));
        StandIn.await(() -> upload.findViewById(R.id.activity_up_student_certificate_submitImageCer).isEnabled());
        assertEquals("图片上传成功", MineTestSupport.shownMessage());

        Finger.tap(upload.findViewById(R.id.activity_up_student_certificate_submitImageCer));
        assertEquals(UpStudentCertificateActivity.UP_RESULT_CODE, shadowOf(upload).getResultCode());
        Bundle result = shadowOf(upload).getResultIntent().getBundleExtra("all");
        assertEquals("毕业证", result.getString("zsname"));
        assertFalse(result.getString("qiniuKey", "").isEmpty());
    }
}
