/*
 * Picks an album photo for each id card side of UpImageIdentityActivity through picked(). After
 * each upload the test reads the static GlobalConstant fields the activity fills: codeOne and
 * codeTwo, and the ImageIdentity paths. Tapping preview finishes the activity with result code 100
 * and both codes as extras. The first test uploads the sides one after another. The second picks
 * the back while the front is still uploading and checks that each side keeps its own picture.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.GlobalConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Both sides of the id card for the YouFu payment account: each picked picture is uploaded and its code handed back. */
@RunWith(RobolectricTestRunner.class)
public class UpImageIdentityActivityTest {

    @Test
    public void bothSidesAreUploadedAndTheirCodesHandedBack() throws Exception {
        // User 1301's session and the read permission are needed before the activity is built.
        MineTestSupport.loggedInAs(1301);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UpImageIdentityActivity activity = Robolectric.buildActivity(UpImageIdentityActivity.class).setup().get();

        picked(activity, R.id.iv_addImage_positive2, "idcard_front");
        // Waiting for codeOne before picking the back keeps the two uploads in sequence in this
        // test.
        StandIn.await(() -> !TextUtils.isEmpty(GlobalConstant.codeOne));
        picked(activity, R.id.iv_addImage_negative2, "idcard_back");
        StandIn.await(() -> !TextUtils.isEmpty(GlobalConstant.codeTwo));
        // The message checked is the one left by the back's upload, the last one.
        assertEquals("上传成功", MineTestSupport.shownMessage());

        Finger.tap(activity.findViewById(R.id.preview));
        // preview ends the activity, and its result carries code 100.
        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(activity).getResultCode());
        // Each code must be a positive whole number with no leading zero.
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("codeOne").matches("[1-9][0-9]*"));
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("codeTwo").matches("[1-9][0-9]*"));
    }

    /** The back is picked while the front is still uploading: each side keeps the code of its own picture. */
    @Test
    public void aSidePickedDuringTheOtherUploadKeepsItsOwnCode() throws Exception {
        MineTestSupport.loggedInAs(1301);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The static fields are reset first, so values left from another test cannot satisfy the
        // wait below.
        GlobalConstant.codeOne = GlobalConstant.codeTwo = GlobalConstant.ImageIdentityOne = GlobalConstant.ImageIdentityTwo = "";
        GlobalConstant.imageUriOne = GlobalConstant.imageUriTwo = null;
        UpImageIdentityActivity activity = Robolectric.buildActivity(UpImageIdentityActivity.class).setup().get();

        picked(activity, R.id.iv_addImage_positive2, "idcard_front");
        // The back is picked right after the front, with no wait, so the two uploads overlap.
        picked(activity, R.id.iv_addImage_negative2, "idcard_back");
        StandIn.await(() -> !TextUtils.isEmpty(GlobalConstant.codeOne) && !TextUtils.isEmpty(GlobalConstant.codeTwo));
        // Each side's stored path ends with the name of the file picked for it, so the two
        // pictures were not swapped.
        assertTrue(GlobalConstant.ImageIdentityOne.endsWith("idcard_front.png"));
        assertTrue(GlobalConstant.ImageIdentityTwo.endsWith("idcard_back.png"));
    }

    /**
     * Taps the side's image and chooses the album in popview. It checks that the album is asked
     * with ACTION_GET_CONTENT, then answers RESULT_OK with a file Uri of a generated image called
     * name.
     */
    private static void picked(UpImageIdentityActivity activity, int side, String name) throws Exception {
        Finger.tap(activity.findViewById(side));
        Finger.tap(activity.popview.findViewById(R.id.pop_photo_goalbum));
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(MineTestSupport.photo(name))));
    }
}
