/*
 * Follows the certificate upload flow across screens. It starts at PersonalInformationActivity's
 * certificate row, moves to UploadCertificateActivity, and goes through the manufacturer and
 * certificate lists, a picture handed back by the album, and the upload. It then checks the count
 * RefreshCertBiz reports and the picture sizes the grid shows. Each screen is built from the
 * intent the previous one started. Global.LORDBITMAP and LORDURI are static, so they are reset
 * after every test. Other tests cover an upload refused for lack of a certificate, and
 * DownLoadCertUtil's loader threads ending once the screen is destroyed.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.activity.mine.lingzhu.UploadCertificateActivity;
import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.biz.RefreshCertBiz;
import com.obravan.shenhangengineer.util.DownLoadCertUtil;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 个人信息 -> 资质证书: the engineer picks a certificate and its picture and uploads it (engineers 7700, 7701 of data/lingzhu_cert.json). */
@RunWith(RobolectricTestRunner.class)
public class ObCertificateUploadTest {

    /**
     * Runs after every test, pass or fail, so no static field carries a picture into the next
     * test.
     */
    @After
    public void tearDown() {
        Global.LORDBITMAP = null;
        Global.LORDURI = null;
    }

    @Test
    public void aCertificateChosenWithItsPictureIsUploaded() throws Exception {
        // The 40x30 size is chosen so the grid check can tell this picture from the later 30x50
        // one by size alone.
        uploadChosen(40, 30);

        final List<String> counted = new ArrayList<>();
        // refreshCert reports through its callback. After one upload, the description must count
        // one certificate.
        RefreshCertBiz.refreshCert(RuntimeEnvironment.getApplication(), jb -> counted.add(jb.getDescription()));
        StandIn.await(() -> counted.size() == 1);
        assertEquals("共有1个证书", counted.get(0));

        // a second one of another shape; 个人信息 opened again shows each uploaded picture in its own cell of the grid
        uploadChosen(30, 50);
        PersonalInformationActivity information = Robolectric.buildActivity(PersonalInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInformationActivity.class)).setup().get();
        GridView grid = information.findViewById(R.id.gridview);
        // Waits for the engineer's name and for a bitmap in cell 1. Cell 0 is then read without a
        // wait of its own.
        StandIn.await(() -> ObTestSupport.shownTexts(information).contains("郑工") && shownSize(grid, 1) != null);
        // Grid order follows upload order, so the first picture comes first.
        assertEquals("40x30", shownSize(grid, 0));
        assertEquals("30x50", shownSize(grid, 1));
    }

    /** 个人信息 -> 资质证书: 恒远科技's 恒远网络工程师 and a picture of that size, uploaded by engineer 7700. */
    private static void uploadChosen(int width, int height) throws Exception {
        // Both grid uploads use engineer 7700, so they add up on one account.
        uploadChosen("7700", width, height);
    }

    private static void uploadChosen(String engineer, int width, int height) throws Exception {
        // Each call starts from a fresh login and a fresh PersonalInformationActivity.
        UploadCertificateActivity upload = openedFromPersonalInformation(engineer);

        Finger.tap(upload.findViewById(R.id.tv_lord_certificate_name));
        ChooseManufactureActivity manufacturers = Robolectric.buildActivity(ChooseManufactureActivity.class,
                shadowOf(upload).getNextStartedActivity()).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(manufacturers).contains("恒远科技"));
        ListView brands = (ListView) manufacturers.findViewById(R.id.lv_choose);
        // Position 0 picks the first brand, which the wait above required to include 恒远科技.
        brands.performItemClick(brands, 0, 0);
        InputManufactureActivity certificates = Robolectric.buildActivity(InputManufactureActivity.class,
                shadowOf(manufacturers).getNextStartedActivity()).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(certificates).contains("恒远网络工程师"));
        ListView names = (ListView) certificates.findViewById(R.id.subListView1);
        // Position 1, the second row, is the certificate the rebuilt upload screen must name.
        names.performItemClick(names, 1, 1);

        // the zixuan://lord_certificate link opens the upload screen again with the chosen certificate
        UploadCertificateActivity chosen = Robolectric.buildActivity(UploadCertificateActivity.class,
                shadowOf(certificates).getNextStartedActivity()).setup().get();
        // The chosen name shows on the rebuilt screen, so the choice travelled in the started
        // intent.
        assertEquals("恒远网络工程师", ObTestSupport.text(chosen, R.id.tv_lord_certificate_name));
        pickPicture(chosen, width, height);
        Finger.tap(chosen.findViewById(R.id.preview));
        // The success toast marks the upload as done. Clearing the toasts afterwards keeps the
        // next call's wait from matching this one.
        StandIn.await(() -> "证书上传成功".equals(ObTestSupport.shownMessage()));
        ShadowToast.reset();
    }

    /** The size of the picture the grid's cell at position shows, null while it shows none. */
    private static String shownSize(GridView grid, int position) {
        // getChildAt counts attached views, not adapter positions. A cell that is not laid out yet
        // gives null.
        View cell = grid.getChildAt(position);
        ImageView picture = cell == null ? null : (ImageView) cell.findViewById(R.id.img1);
        // A cell whose image is not a BitmapDrawable counts as showing no picture yet.
        if (picture == null || !(picture.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        return shown.getWidth() + "x" + shown.getHeight();
    }

    @Test
    public void closingThePersonalInformationEndsItsPictureLoader() throws Exception {
        uploadChosen("7701", 40, 30);
        // The snapshot is taken before the screen opens, so threads left from the upload steps are
        // not taken for its loaders.
        Set<Thread> before = pictureLoaders();
        ActivityController<PersonalInformationActivity> controller = Robolectric.buildActivity(PersonalInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInformationActivity.class)).setup();
        PersonalInformationActivity information = controller.get();
        GridView grid = information.findViewById(R.id.gridview);
        StandIn.await(() -> ObTestSupport.shownTexts(information).contains("冯工") && shownSize(grid, 0) != null);
        Set<Thread> started = pictureLoaders();
        // Keeps only the threads started since the snapshot, and there must be at least one.
        started.removeAll(before);
        assertFalse(started.isEmpty());

        // Runs the lifecycle down to onDestroy. The wait then needs every one of those threads to
        // have exited within StandIn's 15 s.
        controller.pause().stop().destroy();
        StandIn.await(() -> {
            for (Thread loader : started) {
                if (loader.isAlive()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The live threads DownLoadCertUtil started to load the grid's pictures. */
    private static Set<Thread> pictureLoaders() {
        Set<Thread> found = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Loader threads are recognised by their class being nested in DownLoadCertUtil, which
            // gives a binary name of the form Outer$Inner.
            if (thread.getClass().getName().startsWith(DownLoadCertUtil.class.getName() + "$")) {
                found.add(thread);
            }
        }
        return found;
    }

    @Test
    public void aPictureWithoutACertificateIsRefused() throws Exception {
        // No certificate is ever chosen here, so only the picture is set before the upload.
        UploadCertificateActivity upload = openedFromPersonalInformation("7701");
        pickPicture(upload, 40, 30);
        // Without a certificate, the upload must stop with a message and leave the screen open.
        Finger.tap(upload.findViewById(R.id.preview));

        assertEquals("请选择证书", dialogToastText());
        assertFalse(upload.isFinishing());
    }

    /** Logged in, 个人信息 as the personal centre opens it (no extras), then its 资质证书 row. */
    private static UploadCertificateActivity openedFromPersonalInformation(String engineer) throws Exception {
        ObTestSupport.loggedIn(engineer);
        // The permission is granted up front, so a storage check on the way does not halt the
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalInformationActivity information = Robolectric.buildActivity(PersonalInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInformationActivity.class)).setup().get();
        // The name to wait for depends on the engineer: 郑工 for 7700, and 冯工 for any other.
        StandIn.await(() -> ObTestSupport.shownTexts(information).contains(engineer.equals("7700") ? "郑工" : "冯工"));
        Finger.tap(information.findViewById(R.id.zizhizhengshu));
        Intent next = shadowOf(information).getNextStartedActivity();
        return Robolectric.buildActivity(UploadCertificateActivity.class, next).setup().get();
    }

    /** 添加证书 -> 相册, and the album hands back a picture. */
    private static void pickPicture(UploadCertificateActivity upload, int width, int height) throws Exception {
        Finger.tap(upload.findViewById(R.id.iv_lord_add_photo));
        // popview is read directly from the activity to reach the album option in its popup.
        Finger.tap(upload.popview.findViewById(R.id.pop_photo_goalbum));
        Intent album = shadowOf(upload).getNextStartedActivity();
        // A real PNG is written to the app's cache directory, so the screen can decode it through
        // the returned file URI.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "certificate.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // For PNG the quality argument is ignored, and the bitmap is written lossless at the
            // given size.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the album intent's result as RESULT_OK with the file URI, as the picker would
        // return it.
        shadowOf(upload).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static String dialogToastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Expects a toast with the app's own view. For a plain-text toast getView is null, and
        // this throws rather than returning text.
        return ((TextView) toast.getView().findViewById(R.id.waitingindicator_txt)).getText().toString();
    }
}
