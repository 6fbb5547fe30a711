/*
 * Checks what TxFaceFailActivity does with the extras it is given after a failed face check.
 * open() fills in the message, the typed name, the typed id number and the manualCertification
 * flag. The first test reads the reason text and follows tv_txface_person into UploadActivity,
 * checking that the typed name and id are passed on under the Global keys. The second test goes on
 * inside UploadActivity: it picks an album photo, waits for the upload message, and submits with
 * preview2, which starts ExamineActivity. It then reads the stored review record for user 1304
 * through MineTestSupport.get.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TxFaceFailActivityTest {

    /**
     * Stores a session before each test. The second test replaces it with user 1304.
     */
    @Before
    public void setUp() {
        MineTestSupport.loggedIn();
    }

    /** The extras IdentifyThreeActivity passes when the backend reports the face run as not passed. */
    private TxFaceFailActivity open(String manualCertification) {
        // Only "1" is passed as manualCertification here, which is the value under which
        // tv_txface_person is expected to be visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TxFaceFailActivity.class);
        intent.putExtra("message", "人脸核身未完成");
        intent.putExtra("nameStr", "王工");
        intent.putExtra("inputCardStr", "11010519491231002X");
        intent.putExtra("manualCertification", manualCertification);
        return Robolectric.buildActivity(TxFaceFailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheReasonAndOffersManualReviewWithTheTypedIdentity() {
        TxFaceFailActivity activity = open("1");

        // The reason text is the "message" extra with a fixed prefix in front of it.
        assertEquals("可能原因：人脸核身未完成", ((TextView) activity.findViewById(R.id.tv_txface_reason)).getText().toString());
        View person = activity.findViewById(R.id.tv_txface_person);
        assertEquals(View.VISIBLE, person.getVisibility());
        Finger.tap(person);

        // No wait is used, so the tap must start UploadActivity at once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), next.getComponent().getClassName());
        // The extras are passed on under new keys: "nameStr" becomes Global.FULLNAME and
        // "inputCardStr" becomes Global.IDENTIFY_CARD_NUMBER.
        assertEquals("王工", next.getStringExtra(Global.FULLNAME));
        assertEquals("11010519491231002X", next.getStringExtra(Global.IDENTIFY_CARD_NUMBER));
    }

    /** 人工审核 sends the typed identity with the uploaded id card photo, which the review then holds. */
    @Test
    public void manualReviewKeepsTheUploadedIdCardPhoto() throws Exception {
        MineTestSupport.loggedInAs(1304);
        // Granted before UploadActivity is built, so its photo popup can go on to the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TxFaceFailActivity failed = open("1");
        Finger.tap(failed.findViewById(R.id.tv_txface_person));
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, shadowOf(failed).getNextStartedActivity()).setup().get();

        Finger.tap(upload.findViewById(R.id.takeZhengshuPhoto));
        // The popup's choice is reached through UploadActivity's popview field.
        Finger.tap(upload.popview.findViewById(R.id.pop_photo_goalbum));
        ShadowActivity.IntentForResult album = shadowOf(upload).getNextStartedActivityForResult();
        // The album answers RESULT_OK with a file Uri of a generated image named idcard.
        shadowOf(upload).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(MineTestSupport.photo("idcard"))));
        // Clears whatever is still queued, so the peek below can only see what preview2 starts.
        shadowOf(upload).clearNextStartedActivities();
        // Submitting before the upload message would send the review without a picture path.
        StandIn.await(() -> "图片上传成功".equals(MineTestSupport.shownMessage()));
        Finger.tap(upload.findViewById(R.id.preview2));

        StandIn.await(() -> shadowOf(upload).peekNextStartedActivity() != null);
        assertEquals(ExamineActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        // Reads the "body" of the review record stored for user 1304.
        JSONObject review = MineTestSupport.get("https://server.example/server/engineer/noPassIdentity", 1304).getJSONObject("body");
        assertEquals("王工", review.getString("fullName"));
        // The path must be /upload/1901/ followed by hex digits and .png. The actual value is the
        // failure message.
        assertTrue(review.getString("idCardPictureUrl"), review.getString("idCardPictureUrl").matches("/upload/1901/[0-9a-f]+\\.png"));
    }
}
