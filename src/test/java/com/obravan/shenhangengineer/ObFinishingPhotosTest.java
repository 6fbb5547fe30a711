/*
 * Drives the finishing-photo screens under Robolectric for engineer 1901. The check screen lists
 * each photo kind and hands the order id to the upload screen. The upload screen refuses to submit
 * while a required kind is empty, keeps a submitted picture with its order when launched again,
 * and opens a popup of ways to add a photo, with the camera behind a permission. The helpers
 * photos and shownShape read the nested grid of the first photo kind in wandian_recyclerview.
 * Tests poll those helpers through StandIn.await because the screens fill in after setup returns.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order 1902's finishing photos (data/obscreens.json: the front photo is in, the back one missing). */
@RunWith(RobolectricTestRunner.class)
public class ObFinishingPhotosTest {

    /**
     * Runs after every test, so a loading toast opened by one screen is not left showing into the
     * next test.
     */
    @After
    public void closeLoading() {
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    @Test
    public void checkingThePhotosListsEachKindAndLeadsToTheUpload() throws Exception {
        // The login is set before the activity is built, since setup() runs the activity's
        // creation with this login already in place.
        ObTestSupport.loggedIn("1901");
        // DocumentActivity's 完单照片 row opens it with the order and its "see" mode
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WandianCheckActivity.class)
                .putExtra("schId", "1902").putExtra("see", "0");
        WandianCheckActivity check = Robolectric.buildActivity(WandianCheckActivity.class, intent).setup().get();
        // The back-photo kind is awaited first; once it shows, the front-photo kind must be listed
        // as well.
        StandIn.await(() -> ObTestSupport.shownTexts(check).contains("机柜背面照（至少1张）"));
        assertTrue(ObTestSupport.shownTexts(check).contains("机柜正面照（至少1张）"));

        Finger.tap(check.findViewById(R.id.tv_document_up));
        // The upload tap must start WandianUploadActivity with the same schId, which is read from
        // the started intent rather than from a built activity.
        Intent upload = shadowOf(check).getNextStartedActivity();
        assertEquals(WandianUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("1902", upload.getStringExtra("schId"));
    }

    @Test
    public void submittingWithARequiredPhotoMissingNamesIt() throws Exception {
        ObTestSupport.loggedIn("1901");
        // Launched as if from the check screen, with the from extra set to checkWandian.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WandianUploadActivity.class)
                .putExtra("schId", "1902").putExtra("from", "checkWandian");
        WandianUploadActivity upload = Robolectric.buildActivity(WandianUploadActivity.class, intent).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(upload).stream().anyMatch(t -> t.startsWith("机柜背面照")));

        Finger.tap(upload.findViewById(R.id.tv_document_up));

        // The toast carries its message in its own view, so the text is read from that view's
        // waitingindicator_txt.
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.waitingindicator_txt);
        assertEquals("机柜背面照至少上传1张", shown.getText().toString());
        // A refused submit leaves the upload screen open.
        assertFalse(upload.isFinishing());
    }

    @Test
    public void aPhotoUploadedAndSubmittedStaysWithTheOrder() throws Exception {
        ObTestSupport.loggedIn("1901");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WandianUploadActivity.class).putExtra("schId", "1903");
        WandianUploadActivity upload = Robolectric.buildActivity(WandianUploadActivity.class, intent).setup().get();
        // One cell is the add button alone, so the order starts with no photo in the first kind.
        StandIn.await(() -> photos(upload) == 1);

        Finger.tap(((ViewGroup) ((RecyclerView) upload.findViewById(R.id.wandian_recyclerview)).getChildAt(0))
                .findViewById(R.id.item_addImg_img));
        // A 40 by 30 PNG is written to the cache dir so the picked file has a known shape.
        File picture = new File(upload.getCacheDir(), "nameplate.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result is handed straight to onActivityResult with request code 4 and the
        // file's Uri as its data.
        upload.onActivityResult(4, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture))); // the file picked
        // Two cells means the new photo plus the add button; the shape is awaited too, since the
        // picture can show after its cell exists.
        StandIn.await(() -> photos(upload) == 2 && shownShape(upload) != null);
        // The shape is height over width: 30 / 40 = 0.75, within 0.05.
        assertEquals(0.75, shownShape(upload), 0.05); // the uploaded 40x30 picture, not the stand-in's square placeholder
        Finger.tap(upload.findViewById(R.id.tv_document_up));

        // Waiting for the screen to finish ensures the submit has completed before a second screen
        // is built.
        StandIn.await(upload::isFinishing);
        // A new activity from the same intent reloads order 1903, so finding the photo again shows
        // it was kept with the order.
        WandianUploadActivity again = Robolectric.buildActivity(WandianUploadActivity.class, intent).setup().get();
        StandIn.await(() -> photos(again) == 2 && shownShape(again) != null);
        assertEquals(0.75, shownShape(again), 0.05);
    }

    @Test
    public void addingAPhotoOffersEachWayToGetOne() throws Exception {
        WandianUploadActivity upload = addPhotoTapped();

        assertEquals("选择文件", ((TextView) upload.popview.findViewById(R.id.pop_photo_goalbum)).getText().toString());
        assertEquals("相册", ((TextView) upload.popview.findViewById(R.id.pop_photo_seletPic)).getText().toString());
        assertEquals("拍照", ((TextView) upload.popview.findViewById(R.id.pop_photo_takep)).getText().toString());
        assertEquals("取消", ((TextView) upload.popview.findViewById(R.id.pop_photo_cacel)).getText().toString());
    }

    @Test
    public void theCameraOpensOnceItsPermissionIsAllowed() throws Exception {
        WandianUploadActivity upload = addPhotoTapped();
        // Tapping 拍照 first asks for a permission instead of opening the camera.
        Finger.tap(upload.popview.findViewById(R.id.pop_photo_takep));
        ShadowActivity.PermissionsRequest asked = shadowOf(upload).getLastRequestedPermission();
        shadowOf(upload).getNextStartedActivity(); // the system's prompt
        shadowOf(upload).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // The prompt's intent was consumed above, so the next started activity is the camera's.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(upload).getNextStartedActivity().getAction());
    }

    /** Engineer 1901's photos for order 1903, with the first photo kind's add button tapped. */
    private static WandianUploadActivity addPhotoTapped() throws Exception {
        ObTestSupport.loggedIn("1901");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WandianUploadActivity.class).putExtra("schId", "1903");
        WandianUploadActivity upload = Robolectric.buildActivity(WandianUploadActivity.class, intent).setup().get();
        // Waits until the first kind's grid is bound with its add button before tapping it.
        StandIn.await(() -> photos(upload) == 1);
        Finger.tap(((ViewGroup) ((RecyclerView) upload.findViewById(R.id.wandian_recyclerview)).getChildAt(0))
                .findViewById(R.id.item_addImg_img));
        return upload;
    }

    /** The shape (height / width) of the picture in the first photo kind's first cell; null until one shows. */
    private static Double shownShape(WandianUploadActivity upload) {
        ObTestSupport.shownTexts(upload);
        RecyclerView kinds = upload.findViewById(R.id.wandian_recyclerview);
        // Null while no photo kind is bound yet.
        RecyclerView grid = kinds.getChildCount() == 0 ? null : kinds.getChildAt(0).findViewById(R.id.addRecycler);
        // Also null while the grid has no cell, so callers await a non-null result.
        return grid == null || grid.getChildCount() == 0 ? null : LingzhuTestSupport.shownShape(grid.getChildAt(0).findViewById(R.id.addimg));
    }

    /** The cells of the first photo kind's grid (its photos and the add button). */
    private static int photos(WandianUploadActivity upload) {
        ObTestSupport.shownTexts(upload);
        RecyclerView kinds = upload.findViewById(R.id.wandian_recyclerview);
        // Returning zero while nothing is bound keeps an await on a count waiting instead of
        // failing.
        if (kinds.getChildCount() == 0) {
            return 0;
        }
        RecyclerView grid = kinds.getChildAt(0).findViewById(R.id.addRecycler);
        // The adapter's count includes the add button, so one photo gives 2.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }
}
