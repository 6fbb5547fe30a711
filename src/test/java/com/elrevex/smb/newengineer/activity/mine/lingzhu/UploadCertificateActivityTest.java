/*
 * Uploads a chosen certificate picture for a logged-in engineer. The test writes id "1" to the
 * HasLogin preferences, puts a 40×30 blue bitmap and a file Uri into the static fields
 * Global.LORDBITMAP and Global.LORDURI, and opens the screen with a type, a certificate name and a
 * certificate id. It then taps preview, waits until a message is shown and expects the upload
 * success text. tearDown clears both static fields so later tests don't start with this picture.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UploadCertificateActivityTest {

    @After
    public void tearDown() {
        // Both fields are static, so they would otherwise outlive this test.
        Global.LORDBITMAP = null;
        Global.LORDURI = null;
    }

    @Test
    public void theChosenCertificatePictureIsUploadedForTheLoggedInEngineer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the id is stored before the activity is built.
        context.getSharedPreferences("HasLogin", Context.MODE_PRIVATE).edit().putString("id", "1").commit();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Filled with one colour so the picture is not an all-zero bitmap.
        picture.eraseColor(Color.BLUE);
        Global.LORDBITMAP = picture;
        Global.LORDURI = Uri.parse("file:///sdcard/account/SzEngineer.jpeg");

        // What the manufacturer list passes back once a certificate is picked.
        Intent intent = new Intent(context, UploadCertificateActivity.class)
                .putExtra("type", "personInfo")
                .putExtra("certificatename", "恒远网络工程师")
                .putExtra("certificateid", 12);
        UploadCertificateActivity upload = Robolectric.buildActivity(UploadCertificateActivity.class, intent).setup().get();

        Finger.tap(upload.findViewById(R.id.preview));
        // shownMessage stays null until a message appears, so the wait ends as soon as the upload
        // reports anything, and the next line checks which message it was.
        StandIn.await(() -> LingzhuTestSupport.shownMessage() != null);
        assertEquals("证书上传成功", LingzhuTestSupport.shownMessage());
    }
}
