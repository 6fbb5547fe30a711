/*
 * Walks the add-certificate screen with one photo already uploaded. setUp grants storage read
 * permission, opens the album from the photo popup, hands a single picked file back as the
 * selector's result and waits for the upload toast. fill then enters the certificate name and
 * holder count and commits. The passing case reads the saved certificate from the enterprise
 * detail on the server, then opens the certificate list and its detail to see the uploaded photo
 * drawn. The failing case shows that the holder count must match the number of photos.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.certificate.GcsIntelDetailActivity;
import com.elrevex.smb.newengineer.activity.mine.bill.BillTestSupport;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Adding an engineer certificate of the team (opened by GcsIntelinfoActivity's add button): photos, name, holders. */
@RunWith(RobolectricTestRunner.class)
public class UploadgcsIntelActivityTest {

    /**
     * Rebuilt by setUp before each test, with its one photo already uploaded.
     */
    private UploadgcsIntelActivity upload;

    @Before
    public void setUp() throws Exception {
        // User 2501 of the stand-in leads team D2501.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "bill-token-25");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D2501");
        // Granted before the activity is built, so the album path finds the permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        upload = Robolectric.buildActivity(UploadgcsIntelActivity.class).setup().get();
        // The album gives back one photo; the screen uploads it to the picture store.
        Finger.tap(upload.findViewById(R.id.activity_uploadgcsintel_img));
        // popview is the popup shown by tapping the image. Its album button starts
        // MultiImageSelectorActivity, which the next lines check.
        Finger.tap(upload.popview.findViewById(R.id.pop_photo_goalbum));
        Intent album = shadowOf(upload).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), album.getComponent().getClassName());
        // EXTRA_RESULT carries a list of file paths, and a list of one path means exactly one
        // photo.
        Intent picked = new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT,
                new ArrayList<>(Arrays.asList(BillTestSupport.photo("intel2501").getPath())));
        // receiveResult delivers the result for the album intent's request, as coming back from
        // the picker would.
        shadowOf(upload).receiveResult(album, Activity.RESULT_OK, picked);
        // The upload runs asynchronously, so setUp waits for its success toast before any test
        // commits.
        StandIn.await(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void fill(String name, String holders) {
        ((EditText) upload.findViewById(R.id.activity_uploadgcsintel_nameEd)).setText(name);
        ((EditText) upload.findViewById(R.id.activity_uploadgcsintel_haveEd)).setText(holders);
        Finger.tap(upload.findViewById(R.id.activity_uploadgcsintel_commitBtn));
    }

    @Test
    public void theCertificateWithItsUploadedPhotoJoinsTheTeam() throws Exception {
        fill("弱电智能化工程师", "1");
        // peekNextStartedActivity leaves the intent in the queue, so the wait does not use it up
        // before getNextStartedActivity takes it.
        StandIn.await(() -> shadowOf(upload).peekNextStartedActivity() != null);
        Intent next = shadowOf(upload).getNextStartedActivity();
        assertEquals(GcsIntelinfoActivity.class.getName(), next.getComponent().getClassName());
        // Reads the list straight from the server, so this check does not depend on the list
        // screen. The new certificate is taken as the last entry.
        JSONArray certificates = BillTestSupport.standInGet("https://service.example/server/enterprise/detail?access_token=bill-token-25")
                .getJSONObject("body").getJSONArray("companyEngneerCertificateList");
        JSONObject added = certificates.getJSONObject(certificates.length() - 1);
        assertEquals("弱电智能化工程师", added.getString("cfName"));
        assertEquals("1", added.getString("personNumber"));
        assertEquals(40, added.getString("cfPhoto").length());

        // The list opens the new certificate, whose detail shows the uploaded 40x30 photo.
        GcsIntelinfoActivity info = Robolectric.buildActivity(GcsIntelinfoActivity.class, next).setup().get();
        RecyclerView list = info.findViewById(R.id.activity_gcsintel_info_recycler);
        // laidOut runs on every poll, so the list is laid out again after its data arrives. The
        // child count must reach the server's count before the last child can be taken as the new
        // certificate.
        StandIn.await(() -> laidOut(list).getChildCount() == certificates.length());
        Finger.tap(list.getChildAt(certificates.length() - 1).findViewById(R.id.item_gcsintel_infoLl));
        GcsIntelDetailActivity detail = Robolectric.buildActivity(GcsIntelDetailActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        RecyclerView photos = detail.findViewById(R.id.activity_gcsinteldetailRecycler);
        // Waits for both a child and a drawable, because the photo is set on the image only after
        // it loads.
        StandIn.await(() -> laidOut(photos).getChildCount() > 0
                && ((ImageView) photos.getChildAt(0).findViewById(R.id.item_gcsintelphoto_img)).getDrawable() != null);
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) photos.getChildAt(0).findViewById(R.id.item_gcsintelphoto_img)).getDrawable();
        // Comparing one "WxH" string makes a failure show both dimensions at once.
        assertEquals("40x30", shown.getBitmap().getWidth() + "x" + shown.getBitmap().getHeight());
    }

    /**
     * Forces a measure and a layout at exactly 1080x1920 so that the RecyclerView creates and
     * binds its child views before they are counted or tapped. It returns the same list so the
     * call can be chained.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void holdersThatDoNotMatchThePhotosAreRefused() {
        // One photo against "2" holders is refused before anything is saved, so no screen is
        // started.
        fill("弱电智能化工程师", "2");
        assertEquals("证书数量和人数不匹配,请检查", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(upload).peekNextStartedActivity());
    }
}
