/*
 * A single test covers the logo screen of a draft application. It writes a 40x30 PNG, chooses the
 * album from the screen's popup, and answers the album request with the file's Uri. It then reads
 * UCrop's output Uri from the crop request, writes a picture there, and answers the crop with that
 * Uri. The draft read back for user 7104 must name the cropped file, and the application screen's
 * logo must show the 0.75 shape.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    /** Opened from the draft application's "企业logo" row: a picture from the album, cropped, becomes the draft's logo. */
    @Test
    public void aCroppedAlbumPictureBecomesTheLogo() throws Exception {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lzent-token-7104");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "7104");
        // Both storage permissions are granted before the album and crop steps run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = picture("album.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoActivity.class);
        intent.putExtra("enterpriseId", "7112");
        intent.putExtra("uciApprovalStatus", "11");
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, intent).setup().get();

        Finger.tap(logo.findViewById(R.id.addImg_img));
        Finger.tap(logo.popview.findViewById(R.id.pop_photo_goalbum));
        // The album activity is never run; the intent it was started with is answered with the
        // file's Uri as data.
        Intent album = shadowOf(logo).getNextStartedActivity();
        shadowOf(logo).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Answering the album makes the activity start a crop, and the crop intent carries the
        // output Uri under UCrop.EXTRA_OUTPUT_URI.
        Intent crop = shadowOf(logo).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop never runs, so the test writes the expected output file itself, the same 40x30
        // PNG.
        write(new File(cropped.getPath()));
        // The crop is answered with the same output Uri that it was given.
        shadowOf(logo).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        StandIn.await(logo::isFinishing);
        // The saved name is the cropped file's name, not album.png, so this shows that the cropped
        // picture is the one uploaded.
        assertEquals(new File(cropped.getPath()).getName(), EnterpriseApplyActivityTest.application(7104)
                .getJSONObject("companyLogoAttachment").getString("caFileName"));
        EnterpriseApplyActivity apply = Robolectric.buildActivity(EnterpriseApplyActivity.class).setup().get();
        ImageView shown = apply.findViewById(R.id.iv_enterprise_logo);
        StandIn.await(() -> LingzhuTestSupport.shownShape(shown) != null);
        // 30 / 40 = 0.75; a square picture, with a ratio of 1.0, fails the check.
        assertEquals(0.75, LingzhuTestSupport.shownShape(shown), 0.05); // the uploaded 40x30 picture
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        write(file);
        return file;
    }

    /**
     * Creates or overwrites the file with a 40x30 PNG; picture() and the crop output both use it,
     * so both have the same shape.
     */
    private static void write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
