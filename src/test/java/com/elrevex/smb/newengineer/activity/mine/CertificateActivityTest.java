/*
 * Follows the certificate upload flow across several screens under Robolectric, building each next
 * screen by hand from the intent the previous one started. The first test picks the first
 * manufacturer and then a certificate name, and the name comes back on a new CertificateActivity
 * through the link intent. It then uploads an album photo, submits to the aptitude list, and
 * checks the photo width and brand in the detail. Next it re-uploads a 30-pixel-wide image through
 * the detail's edit button and checks that the list keeps its row count while the new photo shows
 * 审核中. The second test checks that a photo uploaded on a cancelled screen is not sent for the next
 * certificate. submitWithPhoto and lastDetail hold the steps the two flows share.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.certificate.CertificateAptitudeActivity;
import com.elrevex.smb.newengineer.activity.mine.certificate.CertificateDetailActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.ChooseManufactureActivity;
import com.obravan.shenhangengineer.InputManufactureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的证书 → 添加: the certificate name picked from a manufacturer's list comes back to the upload screen, and the uploaded photo to the certificate's detail. */
@RunWith(RobolectricTestRunner.class)
public class CertificateActivityTest {

    @Before
    public void setUp() {
        MineTestSupport.loggedIn();
    }

    @Test
    public void thePickedNameAndTheUploadedPhotoComeBackInTheCertificates() throws Exception {
        // the extras 我的证书's 添加 (CertificateAptitudeActivity) passes
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateActivity.class)
                .putExtra("type", "personInfo").putExtra("from", "0");
        CertificateActivity certificate = Robolectric.buildActivity(CertificateActivity.class, intent).setup().get();
        // Tapping the name field starts ChooseManufactureActivity, whose intent the next line
        // takes and builds.
        Finger.tap(certificate.findViewById(R.id.certificateNameEdittext));

        ChooseManufactureActivity choose = Robolectric.buildActivity(ChooseManufactureActivity.class,
                shadowOf(certificate).getNextStartedActivity()).setup().get();
        ListView manufacturers = (ListView) choose.findViewById(R.id.lv_choose);
        StandIn.await(() -> manufacturers.getAdapter() != null && manufacturers.getAdapter().getCount() > 0);
        // Picks the first manufacturer, whose name lastDetail later expects as the brand, 恒远科技.
        manufacturers.performItemClick(manufacturers, 0, 0);
        InputManufactureActivity names = Robolectric.buildActivity(InputManufactureActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        ListView certificates = (ListView) names.findViewById(R.id.subListView1);
        StandIn.await(() -> certificates.getAdapter() != null && certificates.getAdapter().getCount() > 0);
        // The name adapter holds plain strings, so the picked name is read before the click and
        // compared on the next screen.
        String picked = (String) certificates.getAdapter().getItem(0);
        certificates.performItemClick(certificates, 0, 0);

        Intent link = shadowOf(names).getNextStartedActivity();
        // The link intent is resolved through the package manager, so the check holds whether the
        // intent names the class directly or matches it by action or data.
        assertEquals(CertificateActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Picking a name finishes the first upload screen, and the name comes back on a new screen
        // built from the link.
        assertTrue(certificate.isFinishing());
        // The controller is kept so that this screen can be destroyed later, after its own 提交.
        ActivityController<CertificateActivity> namedScreen = Robolectric.buildActivity(CertificateActivity.class, link).setup();
        CertificateActivity named = namedScreen.get();
        assertEquals(picked, ((TextView) named.findViewById(R.id.certificateNameEdittext)).getText().toString());

        // with a photo uploaded, 提交 opens 资质证书, whose new certificate shows that photo in its detail
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CertificateAptitudeActivity list = submitWithPhoto(named, MineTestSupport.photo("certificate"));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.activity_certificate_aptitude_recycler);
        StandIn.await(() -> MineTestSupport.shownTexts(list).contains(picked));
        // 40 is the bitmap width that the first photo must show in the detail.
        CertificateDetailActivity detail = lastDetail(list, rows, 40);

        // 重新上传 with another photo keeps the certificate's name and brand, and shows the new photo 审核中;
        // 提交 closed the first upload screen, which the phone then destroys
        assertTrue(named.isFinishing());
        // Finishing alone does not run onDestroy under Robolectric, so the controller takes the
        // screen through pause, stop and destroy.
        namedScreen.pause().stop().destroy();
        Finger.tap(detail.findViewById(R.id.edit));
        CertificateActivity again = Robolectric.buildActivity(CertificateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        File tall = MineTestSupport.photo("certificate-again");
        // Overwrites the second file with a 30 by 50 image, so a detail width of 30 tells the new
        // photo apart from the first one.
        ImageIO.write(new BufferedImage(30, 50, BufferedImage.TYPE_INT_RGB), "png", tall);
        CertificateAptitudeActivity relisted = submitWithPhoto(again, tall);
        RecyclerView rerows = (RecyclerView) relisted.findViewById(R.id.activity_certificate_aptitude_recycler);
        // Records the first list's row count. The wait below needs the new list to have the same
        // count, which shows the re-upload replaced the certificate and did not add one.
        int count = MineTestSupport.rows(rows);
        StandIn.await(() -> MineTestSupport.rows(rerows) == count && MineTestSupport.shownTexts(relisted).size() > 0);
        // The last row is taken as the re-uploaded certificate, the same row that lastDetail taps.
        View row = rerows.getChildAt(rerows.getChildCount() - 1);
        assertEquals(picked, ((TextView) row.findViewById(R.id.item_certificate_aptitude_name)).getText().toString());
        assertTrue(MineTestSupport.shownTexts(lastDetail(relisted, rerows, 30)).contains("审核中"));
    }

    /** A photo uploaded on a screen left with 取消 is not submitted for the certificate opened next: 提交 asks for a photo. */
    @Test
    public void aPhotoLeftBehindIsNotSubmittedForTheNextCertificate() throws Exception {
        // Starts with the same extras as the first test, an added certificate.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateActivity.class)
                .putExtra("type", "personInfo").putExtra("from", "0");
        ActivityController<CertificateActivity> firstScreen = Robolectric.buildActivity(CertificateActivity.class, intent).setup();
        CertificateActivity first = firstScreen.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Finger.tap(first.findViewById(R.id.takeZhengshuPhoto));
        Finger.tap(first.popview.findViewById(R.id.pop_photo_goalbum));
        ShadowActivity.IntentForResult album = shadowOf(first).getNextStartedActivityForResult();
        // Hands back an album result pointing at a local file, as the picker would.
        shadowOf(first).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(MineTestSupport.photo("left-behind"))));
        StandIn.await(() -> "图片上传成功".equals(MineTestSupport.shownMessage()));
        Finger.tap(first.findViewById(R.id.cencel));
        assertTrue(first.isFinishing());
        // Cancelling finishes the screen, and the controller then destroys it as the first test
        // does.
        firstScreen.pause().stop().destroy();

        // 重新上传 on the certificate 电工证 (CertificateDetailActivity's extras)
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CertificateActivity.class)
                .putExtra("nameStr", "电工证").putExtra("imgUrl", "https://files.example/cert/501.png")
                .putExtra("certOriginId", "11").putExtra("certId", "501").putExtra("from", "1");
        CertificateActivity again = Robolectric.buildActivity(CertificateActivity.class, edit).setup().get();
        // Clears earlier toasts so that 图片上传成功 from the first screen cannot be the message checked
        // below.
        ShadowToast.reset();
        Finger.tap(again.findViewById(R.id.preview2));

        assertEquals("请上传证书图片", MineTestSupport.shownMessage());
    }

    /** Takes the picture from the album (图片上传成功), then 提交, which opens 资质证书. */
    private static CertificateAptitudeActivity submitWithPhoto(CertificateActivity screen, File picture) throws Exception {
        // Clears earlier toasts so the wait below needs this upload's own 图片上传成功 and not one left
        // from a previous upload.
        ShadowToast.reset();
        // The photo button opens a popup whose album entry starts the picker for a result.
        Finger.tap(screen.findViewById(R.id.takeZhengshuPhoto));
        Finger.tap(screen.popview.findViewById(R.id.pop_photo_goalbum));
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        StandIn.await(() -> "图片上传成功".equals(MineTestSupport.shownMessage()));
        Finger.tap(screen.findViewById(R.id.preview2));
        // Submitting starts the aptitude list only after its request returns, so the test waits
        // for the started intent.
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(CertificateAptitudeActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /** Taps the list's last certificate: its detail shows the uploaded photo (given by its width) and, above 审核中, the brand. */
    private static CertificateDetailActivity lastDetail(CertificateAptitudeActivity list, RecyclerView rows, int width) throws Exception {
        // Taps the last visible row of the list and builds the detail screen it starts.
        Finger.tap(rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.item_certificate_aptitude));
        CertificateDetailActivity detail = Robolectric.buildActivity(CertificateDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ImageView photo = (ImageView) detail.findViewById(R.id.activity_certificate_Img);
        // The photo loads asynchronously, so the test waits until the image view holds a bitmap
        // before it reads the width.
        StandIn.await(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(width, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // the manufacturer picked first in the chooser, 恒远科技
        assertEquals("恒远科技",
                ((TextView) detail.findViewById(R.id.activity_certificate_detail_namedetailTv)).getText().toString());
        return detail;
    }
}
