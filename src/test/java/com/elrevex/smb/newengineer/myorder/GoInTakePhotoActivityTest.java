/*
 * Tests the start-photo screen under Robolectric with storage permissions granted. It reads the
 * server's picture list for a ticket in the start category through MyOrderTestSupport.ask. Album
 * picks are simulated by pick(), which taps the album button in the screen's popup and answers the
 * started request with a list of paths. One test submits through MyOrderTestSupport.submitPhoto
 * and then checks the photo on the progress screen. Another picks twice to see that an already
 * uploaded photo is not sent again, and a third submits with nothing picked.
 */
package com.elrevex.smb.newengineer.myorder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.GoInTakePhotoActivity;
import com.elrevex.smb.newengineer.activity.myorder.ImplementPhotoActivity;
import com.elrevex.smb.newengineer.activity.myorder.ProgressLookActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 进场拍照: photos picked from the album are uploaded and submitted as the order's start photos. */
@RunWith(RobolectricTestRunner.class)
public class GoInTakePhotoActivityTest {

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
        // Permissions are granted up front so the album path is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeLoading() {
        // The loading dialog is static: close it while this test's window still exists.
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    private static Intent intent(String ticketId) {
        // The ticket goes under Global.TICKET_ID; the progress screen below receives its ticket
        // under ticketId instead.
        return new Intent(RuntimeEnvironment.getApplication(), GoInTakePhotoActivity.class).putExtra(Global.TICKET_ID, ticketId);
    }

    private GoInTakePhotoActivity open(String ticketId) {
        return Robolectric.buildActivity(GoInTakePhotoActivity.class, intent(ticketId)).setup().get();
    }

    @Test
    public void aPhotoFromTheAlbumIsSubmittedAsTheStartPhoto() throws Exception {
        ImplementPhotoActivity screen = MyOrderTestSupport.submitPhoto(intent("3003"));

        // The result code tells the caller that photos were submitted.
        assertEquals(GoInTakePhotoActivity.RESULT_PHOTOS_SUBMITTED, shadowOf(screen).getResultCode());
        JSONArray pictures = MyOrderTestSupport.ask("/server/ticket/getImplementPictures?ticketId=3003&photoCategory=start")
                .getJSONObject("body").getJSONArray("pictureList");
        assertEquals(1, pictures.length());

        // 查看进度 of the order (as its detail opens it) shows the uploaded 40x30 photo.
        Intent look = new Intent(RuntimeEnvironment.getApplication(), ProgressLookActivity.class)
                .putExtra("ticketId", "3003").putExtra("statusStr", "STATUS_IMPLEMENT").putExtra("serviceName", "设备安装");
        final View window = Robolectric.buildActivity(ProgressLookActivity.class, look).setup().get().getWindow().getDecorView();
        // Each check first lays the window out at 1080 by 1920, so the list's rows are created and
        // their image views can be found and loaded.
        StandIn.await(() -> {
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            ImageView photo = window.findViewById(R.id.item_demand_photo_iv);
            return photo != null && photo.getDrawable() != null;
        });
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) window.findViewById(R.id.item_demand_photo_iv)).getDrawable();
        // Width and height are compared as one WxH string, so a failure shows both numbers.
        assertEquals("40x30", shown.getBitmap().getWidth() + "x" + shown.getBitmap().getHeight());
    }

    /** Opening the album again, with the uploaded photo still ticked, uploads and submits only the new one. */
    @Test
    public void pickingAgainAddsOnlyTheNewPhoto() throws Exception {
        final GoInTakePhotoActivity screen = open("3002");
        final RecyclerView photos = screen.findViewById(R.id.addRecycler);
        pick(screen, MyOrderTestSupport.photo("first.png"));
        // The count is two after the first pick: the photo plus the add tile.
        StandIn.await(() -> photos.getAdapter().getItemCount() == 2);
        pick(screen, MyOrderTestSupport.photo("first.png"), MyOrderTestSupport.photo("second.png"));
        // The wait asks for at least three rather than exactly three, so it ends as soon as the
        // second photo shows.
        StandIn.await(() -> photos.getAdapter().getItemCount() >= 3);
        // A further second of wall time lets a repeated first photo appear if it was going to, so
        // the exact count below would catch it.
        final long settled = System.currentTimeMillis() + 1000;
        StandIn.await(() -> System.currentTimeMillis() > settled);
        // Two photos and the add tile.
        assertEquals(3, photos.getAdapter().getItemCount());

        Finger.tap(screen.findViewById(R.id.btn_implement_submit));
        StandIn.await(screen::isFinishing);
        // Two pictures are stored: first.png once and second.png once.
        assertEquals(2, MyOrderTestSupport.ask("/server/ticket/getImplementPictures?ticketId=3002&photoCategory=start")
                .getJSONObject("body").getJSONArray("pictureList").length());
    }

    /**
     * pick() accepts any ImplementPhotoActivity, and GoInTakePhotoActivity is one.
     */
    private static void pick(ImplementPhotoActivity screen, String... paths) {
        screen.setOnAddlisterner(null);
        Finger.tap(screen.popview.findViewById(R.id.pop_photo_goalbum));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker's answer is faked as RESULT_OK with the paths under select_result, as a
        // single list even when some were picked before.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
    }

    @Test
    public void submittingWithoutAPhotoAsksForOne() {
        GoInTakePhotoActivity screen = open("3002");

        Finger.tap(screen.findViewById(R.id.btn_implement_submit));

        // The reason is shown as a toast, and the screen stays open.
        assertEquals("请您至少上传一张照片", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
