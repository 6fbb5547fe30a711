/*
 * Tests the education record screens: EducationBgActivity as the editor, EducationBgActivity2 as
 * the record view, and the education row of PersonInformationActivity. Each edit test changes a
 * field, taps the menu action and accepts the AlertDialog warning that a change needs approval
 * again. It then waits for the editor to finish, opens the profile, waits for the row to read 审核中
 * and follows it to the record. The photo tests write a 40 by 30 PNG into the cache directory and
 * return its file URI as the album result. size then confirms that the ImageView shows that
 * bitmap.
 */
package com.elrevex.smb.newengineer.activity.mine.student;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.PersonInformationActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the education record the education screen shows, after its confirmation that a change is reviewed again. */
@RunWith(RobolectricTestRunner.class)
public class EducationEditTest {

    @Before
    public void setUp() {
        // Token and user id are stored before each test; tests that switch user overwrite both
        // before building any activity.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer test-token-1");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "1");
    }

    /** The education screen's 编辑, with the record it shows. */
    private static EducationBgActivity edit() {
        // edit builds the editor with every extra of a record in status 1, including a photo URL,
        // a key, and from set to EducationBgActivity2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationBgActivity.class)
                .putExtra("name", "南京大学").putExtra("degree", "本科")
                .putExtra("entranceTime", "2015-09-01 00:00:00").putExtra("graduationTime", "2019-06-01 00:00:00")
                .putExtra("major", "计算机科学").putExtra("certificateName", "学历证书")
                .putExtra("imgUrl", "https://files.example/edu/diploma.png").putExtra("status", 1)
                .putExtra("headName", "张工").putExtra("qiniuKey", "edu-diploma").putExtra("from", "EducationBgActivity2");
        return Robolectric.buildActivity(EducationBgActivity.class, intent).setup().get();
    }

    @Test
    public void aChangedSchoolIsSubmittedAfterConfirming() throws Exception {
        // A fresh editor is built for each test, so no field edit carries over between tests.
        EducationBgActivity edit = edit();

        ((EditText) edit.findViewById(R.id.activity_education_bg_nameEd)).setText("东南大学");
        // The menu action does not submit at once; it shows the confirmation dialog that is read
        // just after.
        Finger.tap(edit.findViewById(R.id.menu_flowTv));
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, which here is the
        // confirmation.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("如果修改内容需要再次进行审核,审核通过后才可在个人资料里显示",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        Finger.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        // Submitting happens asynchronously, so the test waits until the editor is finishing
        // before reading its result.
        StandIn.await(edit::isFinishing);
        // The editor reports a successful submit to its caller with result code 101.
        assertEquals(101, shadowOf(edit).getResultCode());
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        // 个人信息 shows the record under review again, and its row opens the record.
        PersonInformationActivity profile = Robolectric.buildActivity(PersonInformationActivity.class).setup().get();
        TextView row = profile.findViewById(R.id.activity_person_information_educationbgcontentTv);
        // The row is checked only once it reads 审核中, which shows the submitted record is pending.
        StandIn.await(() -> "审核中".equals(row.getText().toString()));
        Finger.tap(profile.findViewById(R.id.activity_person_information_educationbg));
        // Tapping the row starts EducationBgActivity2, the record view, not the editor.
        assertEquals(EducationBgActivity2.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDiplomaPhotoChosenLastEnablesSubmit() throws Exception {
        // User 1304's own record, refused and without a photo: no other test reads its education.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer mine-token-1304");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "1304");
        // The storage permission is granted up front so the photo choice is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This record has status 3 and no imgUrl or qiniuKey, so the editor starts without a
        // photo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationBgActivity.class)
                .putExtra("name", "东南大学").putExtra("degree", "硕士")
                .putExtra("entranceTime", "2016-09-01 00:00:00").putExtra("graduationTime", "2019-06-30 23:59:59")
                .putExtra("status", 3).putExtra("headName", "审核失败").putExtra("from", "EducationBgActivity2");
        EducationBgActivity edit = Robolectric.buildActivity(EducationBgActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.activity_education_bg_majorTv)).setText("土木工程");

        File photo = new File(edit.getCacheDir(), "diploma-1304.png");
        // A 40 by 30 RGB image is written as PNG so that later checks can tell its size apart from
        // any other picture.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        Finger.tap(edit.findViewById(R.id.activity_up_student_certificate_takeZhengshuPhoto));
        // The album entry of the photo popup starts an activity for result, which the next line
        // answers.
        Finger.tap(edit.popview.findViewById(R.id.pop_photo_goalbum));
        // receiveResult delivers RESULT_OK with the photo's file URI to the request the album tap
        // started, as if a picture had been picked.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The test waits until takePhoto is visible, the sign that the picked photo has been
        // handled.
        StandIn.await(() -> edit.findViewById(R.id.takePhoto).getVisibility() == View.VISIBLE);

        // With the photo chosen last, after the major was typed, submit must already be enabled.
        assertTrue(edit.findViewById(R.id.menu_flowTv).isEnabled());
        Finger.tap(edit.findViewById(R.id.menu_flowTv));
        Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(edit::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        // 个人信息's 教育背景 opens the record with the photo; its 编辑 opens with the photo too, so a change can be submitted.
        PersonInformationActivity profile = Robolectric.buildActivity(PersonInformationActivity.class).setup().get();
        TextView row = profile.findViewById(R.id.activity_person_information_educationbgcontentTv);
        StandIn.await(() -> "审核中".equals(row.getText().toString()));
        Finger.tap(profile.findViewById(R.id.activity_person_information_educationbg));
        // The record view is built from the intent the row tap started.
        EducationBgActivity2 record = Robolectric.buildActivity(EducationBgActivity2.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // A non-null drawable means the record view has loaded its picture.
        StandIn.await(() -> ((ImageView) record.findViewById(R.id.takePhoto)).getDrawable() != null);
        // A size of 40x30 shows that the picture is the picked photo.
        assertEquals("40x30", size(record.findViewById(R.id.takePhoto)));
        Finger.tap(record.findViewById(R.id.edit));
        // Tapping edit starts the editor for result, and the editor is built from that request's
        // intent.
        EducationBgActivity again = Robolectric.buildActivity(EducationBgActivity.class, shadowOf(record).getNextStartedActivityForResult().intent).setup().get();
        StandIn.await(() -> ((ImageView) again.findViewById(R.id.takePhoto)).getDrawable() != null);
        assertEquals("40x30", size(again.findViewById(R.id.takePhoto)));
        ((EditText) again.findViewById(R.id.activity_education_bg_majorTv)).setText("港口航道工程");
        // A changed major, together with the photo carried over, is enough to enable submit again.
        assertTrue(again.findViewById(R.id.menu_flowTv).isEnabled());
    }

    /** On the record of an engineer with no education yet, a diploma photo from the album is uploaded and shown, and the 学历证书 row opens the upload. */
    @Test
    public void theRecordUploadsAPickedDiplomaAndItsRowOpens() throws Exception {
        // The user is switched to 1303 before the record view is built, so the view loads that
        // user's data.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer mine-token-1303");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "1303");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The record view is built without extras.
        EducationBgActivity2 record = Robolectric.buildActivity(EducationBgActivity2.class).setup().get();

        File photo = new File(record.getCacheDir(), "diploma-1303.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        Finger.tap(record.findViewById(R.id.activity_up_student_certificate_takeZhengshuPhoto));
        Finger.tap(record.popview.findViewById(R.id.pop_photo_goalbum));
        // As with the editor, the album request is answered with the PNG's URI.
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StandIn.await(() -> record.findViewById(R.id.takePhoto).getVisibility() == View.VISIBLE);
        // Checking the size right after the photo appears confirms the shown picture is the
        // uploaded one.
        assertEquals("40x30", size(record.findViewById(R.id.takePhoto)));

        // On this record, the diploma row starts UpStudentCertificateActivity for result.
        Finger.tap(record.findViewById(R.id.activity_education_bg_endbookRl));
        assertEquals(UpStudentCertificateActivity.class.getName(), shadowOf(record).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The size of the picture a view shows: the uploaded photo's, not the stand-in's 8x8 placeholder. */
    private static String size(ImageView view) {
        // The cast expects a BitmapDrawable; any other drawable type throws ClassCastException.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The result is width, then x, then height, for example 40x30.
        return shown.getWidth() + "x" + shown.getHeight();
    }

    @Test
    public void theDiplomaRowOpensTheCertificateItHolds() {
        EducationBgActivity edit = edit();
        // The editor built by edit holds a certificate, so the diploma row starts
        // CertificateDetailActivity.
        Finger.tap(edit.findViewById(R.id.activity_education_bg_endbookRl));

        Intent next = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(CertificateDetailActivity.class.getName(), next.getComponent().getClassName());
        // cfName carries the certificateName extra, and photoKey carries imgUrl, not qiniuKey.
        assertEquals("学历证书", next.getStringExtra("cfName"));
        assertEquals("https://files.example/edu/diploma.png", next.getStringExtra("photoKey"));
    }
}
