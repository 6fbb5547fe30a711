/*
 * Robolectric tests for setting the team's head picture with HeadSelectorActivity. A photo is
 * picked by answering the GET_CONTENT request the album choice starts, the screen uploads it and
 * shows a toast, and the menu save sends it to the team and finishes with result 102. The main
 * test then checks the team detail on the server and builds ServiceManageActivity twice to see the
 * 40x30 photo drawn; between those builds, saving with no picture is refused and the head is kept.
 * The second test writes a 2400x2400 PNG and checks that the image shown after upload is
 * 1200x1200.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.bill.BillTestSupport;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The team's head picture: picked from the album, uploaded to the picture store, then saved on the team. */
@RunWith(RobolectricTestRunner.class)
public class HeadSelectorActivityTest {

    @Before
    public void setUp() {
        // User 2501 of the stand-in leads team D2501.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "bill-token-25");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.DEPARTMENTID, "D2501");
        // The storage permission is granted to the application before any screen is built, so the
        // picture flow runs with it in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aPickedPhotoIsUploadedAndSavedAsTheTeamsHead() throws Exception {
        // ServiceManageActivity passes the head it shows (none yet).
        Bundle bundle = new Bundle();
        // A null image extra stands for a team that has no head yet.
        bundle.putSerializable("image", null);
        HeadSelectorActivity head = Robolectric.buildActivity(HeadSelectorActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        Finger.tap(head.findViewById(R.id.activity_head_selecter_rl));
        // The album choice is in the popup the screen keeps in its popview field, so it is looked
        // up there rather than in the activity's layout.
        Finger.tap(head.popview.findViewById(R.id.pop_photo_goalbum));
        ShadowActivity.IntentForResult album = shadowOf(head).getNextStartedActivityForResult();
        assertEquals("android.intent.action.GET_CONTENT", album.intent.getAction());
        // The result carries the file URI of a test photo, as an album pick would.
        shadowOf(head).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(BillTestSupport.photo("head2501"))));
        // Saving must wait for this toast, because the save sends the uploaded picture's address.
        StandIn.await(() -> "图片上传成功！".equals(ShadowToast.getTextOfLatestToast()));

        Finger.tap(head.findViewById(R.id.menu_flowTv));
        StandIn.await(head::isFinishing);
        // Result code 102 is what the calling screen receives when a head was saved.
        assertEquals(102, shadowOf(head).getResultCode());
        String saved = BillTestSupport.standInGet("https://service.example/server/enterprise/detail?access_token=bill-token-25")
                .getJSONObject("body").optString("headPortrait");
        assertFalse(saved.isEmpty() || "null".equals(saved));

        // 服务商管理 shows the team's head again: the uploaded 40x30 photo, not the placeholder picture
        ServiceManageActivity team = Robolectric.buildActivity(ServiceManageActivity.class).setup().get();
        ImageView shown = team.findViewById(R.id.headImage);
        // Polling for a 40-pixel-wide bitmap tells the downloaded photo apart from the
        // placeholder, which is also drawn into this view.
        StandIn.await(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 40);
        assertEquals(30, ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());

        // 保存 on 设置头像 with no picture chosen is refused, and the team keeps the head it had
        Finger.tap(shown);
        HeadSelectorActivity empty = Robolectric.buildActivity(HeadSelectorActivity.class,
                shadowOf(team).getNextStartedActivity()).setup().get();
        Finger.tap(empty.findViewById(R.id.menu_flowTv));
        // With no new picture chosen, save shows this failure toast and leaves the screen open.
        StandIn.await(() -> "提交失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(empty.isFinishing());
        // A fresh team page must still draw the 40x30 photo, showing the refused save did not
        // clear the head.
        ServiceManageActivity again = Robolectric.buildActivity(ServiceManageActivity.class).setup().get();
        ImageView kept = again.findViewById(R.id.headImage);
        StandIn.await(() -> kept.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) kept.getDrawable()).getBitmap().getWidth() == 40);
        assertEquals(30, ((BitmapDrawable) kept.getDrawable()).getBitmap().getHeight());
    }

    /** A large square photo is scaled down before it is uploaded and shown, as a wide or a tall one is. */
    @Test
    public void aLargeSquarePhotoIsScaledDown() throws Exception {
        File square = new File(RuntimeEnvironment.getApplication().getCacheDir(), "square2501.png");
        // A blank 2400x2400 RGB image written as PNG in the cache directory serves as the large
        // square photo.
        ImageIO.write(new BufferedImage(2400, 2400, BufferedImage.TYPE_INT_RGB), "png", square);
        Bundle bundle = new Bundle();
        bundle.putSerializable("image", null);
        HeadSelectorActivity head = Robolectric.buildActivity(HeadSelectorActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        Finger.tap(head.findViewById(R.id.activity_head_selecter_rl));
        Finger.tap(head.popview.findViewById(R.id.pop_photo_goalbum));
        ShadowActivity.IntentForResult album = shadowOf(head).getNextStartedActivityForResult();
        shadowOf(head).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(square)));
        StandIn.await(() -> "图片上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        ImageView shown = head.findViewById(R.id.activity_head_selecter_headImg);
        Bitmap uploaded = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The 2400-pixel sides come out as 1200, each halved, and the photo stays square.
        assertEquals("1200x1200", uploaded.getWidth() + "x" + uploaded.getHeight());
    }
}
