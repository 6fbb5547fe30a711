/*
 * Tests for the introduction document screen of a draft enterprise application. The first test
 * types a text, adds a 40x30 PNG through a gallery result, and saves. It then checks the draft
 * read back for user 7103, opens the application screen, follows its document row to a new
 * document screen, and measures the shown picture's shape. The second test answers the gallery
 * while no network is active and checks that the add button then starts the gallery again.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroDocumentActivityTest {

    /** Opened from the draft application's "介绍文档" row: a text and a picture from the gallery go into the draft. */
    @Test
    public void theIntroductionAndAPictureAreSavedInTheDraft() throws Exception {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lzent-token-7103");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "7103");
        // Storage permissions are granted up front because the picture chooser is opened during
        // the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "intro.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40x30 bitmap has a height to width ratio of 30/40 = 0.75, the shape checked at the
            // end; PNG ignores the quality value 100.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroDocumentActivity.class);
        intent.putExtra("enterpriseId", "7111");
        intent.putExtra("uciApprovalStatus", "11");
        IntroDocumentActivity document = Robolectric.buildActivity(IntroDocumentActivity.class, intent).setup().get();

        ((EditText) document.findViewById(R.id.et_document)).setText("专业从事工控设备安装调试");
        // Called for its side effect: it measures and lays out the window at 1080x1920, so the
        // RecyclerView binds the add-image row that is tapped next.
        LingzhuTestSupport.shownTexts(document);
        Finger.tap(document.findViewById(R.id.item_addImg_img));
        // popview is the activity's photo-choice popup; this entry picks from the gallery.
        Finger.tap(document.popview.findViewById(R.id.pop_photo_seletPic));
        Intent gallery = shadowOf(document).getNextStartedActivity();
        // The gallery is never run; its answer is given as RESULT_OK with a one-path list under
        // "select_result".
        shadowOf(document).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        RecyclerView pictures = (RecyclerView) document.findViewById(R.id.addRecycler);
        // With one picture chosen the adapter count must reach 2, the picture plus the add-image
        // row.
        StandIn.await(() -> pictures.getAdapter().getItemCount() == 2);

        Finger.tap(document.findViewById(R.id.preview));
        StandIn.await(document::isFinishing);
        // The screen hands RESULT_OK back to whoever started it before it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(document).getResultCode());
        // application(7103) reads back the saved draft of the user logged in above.
        JSONObject draft = EnterpriseApplyActivityTest.application(7103);
        assertEquals("专业从事工控设备安装调试", draft.getString("uciIntroduction"));
        // The attachment keeps the local file's name, intro.png, so this checks the uploaded
        // picture and not some other attachment.
        assertEquals("intro.png", draft.getJSONArray("companyAttachmentList").getJSONObject(0).getString("caFileName"));
        EnterpriseApplyActivity apply = Robolectric.buildActivity(EnterpriseApplyActivity.class).setup().get();
        StandIn.await(() -> "专业从事工控设备安装调试".contentEquals(((TextView) apply.findViewById(R.id.tv_enterprise_document)).getText()));
        Finger.tap(apply.findViewById(R.id.ll_enterprise_document));
        // Reusing the intent that the application screen started gives the second document screen
        // exactly the extras that the row passes.
        IntroDocumentActivity again = Robolectric.buildActivity(IntroDocumentActivity.class,
                shadowOf(apply).getNextStartedActivityForResult().intent).setup().get();
        LingzhuTestSupport.shownTexts(again);
        // Child 0 of the rebuilt picture list holds the picture loaded from the draft.
        ImageView shown = ((RecyclerView) again.findViewById(R.id.addRecycler)).getChildAt(0).findViewById(R.id.addimg);
        StandIn.await(() -> LingzhuTestSupport.shownShape(shown) != null);
        // 0.75 within 0.05 matches the 40x30 upload; a square picture, with a ratio of 1.0, fails
        // this check.
        assertEquals(0.75, LingzhuTestSupport.shownShape(shown), 0.05); // the uploaded 40x30 picture
    }

    /** Pictures chosen from the gallery without a network are dropped, and the add button opens the choice again. */
    @Test
    public void afterPicturesChosenOfflineTheAddButtonStillWorks() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroDocumentActivity.class);
        intent.putExtra("enterpriseId", "7111");
        intent.putExtra("uciApprovalStatus", "11");
        IntroDocumentActivity document = Robolectric.buildActivity(IntroDocumentActivity.class, intent).setup().get();
        LingzhuTestSupport.shownTexts(document);
        Finger.tap(document.findViewById(R.id.item_addImg_img));
        Finger.tap(document.popview.findViewById(R.id.pop_photo_seletPic));
        Intent gallery = shadowOf(document).getNextStartedActivity();

        // The current network info is kept so it can be put back after the offline answer.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network info the app sees no connection while the gallery result is
        // handled.
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            // offline.png is never written; only its path is handed over.
            shadowOf(document).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                    new ArrayList<>(Collections.singletonList(new File(document.getCacheDir(), "offline.png").getPath()))));
        } finally {
            // Restored in finally, so an exception thrown while handling the result doesn't leave
            // the rest of the test offline.
            shadowOf(network).setActiveNetworkInfo(online);
        }

        Finger.tap(document.findViewById(R.id.item_addImg_img));
        Finger.tap(document.popview.findViewById(R.id.pop_photo_seletPic));
        // Comparing components shows that the second tap starts the same gallery activity as the
        // first.
        assertEquals(gallery.getComponent(), shadowOf(document).getNextStartedActivity().getComponent());
    }
}
