/*
 * Exercises the sample-file screen of an order's finishing photos. One test goes from the check
 * screen to the sample screen and downloads a document into the szgd folder. Two other tests build
 * the sample screen directly from a list passed under the mouldList extra: one previews the image
 * entry in a popup pager, and one downloads a file whose name has no extension. Two helpers are
 * shared: rowShowing finds a laid-out row by its text, and dialogToast reads the result message
 * from the custom toast view.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvezo.Finger;
import com.obravan.shenhangengineer.javabeen.WandMouldBean;

import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sample files of an order's finishing photos: the check screen opens them, a sample is downloaded to the phone. */
@RunWith(RobolectricTestRunner.class)
public class ObWandianMouldTest {

    /**
     * Hides the loading toast after every test, so a toast left showing by one test cannot satisfy
     * or block the toast checks of the next.
     */
    @After
    public void closeLoading() {
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    /**
     * Looks only at rows the RecyclerView currently has as children and returns the first whose
     * text view with the given id starts with the text, or null if none does. A prefix match is
     * used, so a row reading "机房全景照 (2)" would still match "机房全景照". A null result makes the
     * caller's findViewById throw, so a missing row fails the test at the tap.
     */
    private static View rowShowing(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = (TextView) list.getChildAt(i).findViewById(textId);
            if (shown != null && shown.getText().toString().startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns the text of the waitingindicator_txt view inside the latest toast's custom view. It
     * returns null when no toast exists yet or the toast has no view, which keeps StandIn.await
     * polling instead of throwing.
     */
    private static String dialogToast() {
        return ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.waitingindicator_txt)).getText().toString();
    }

    @Test
    public void aSampleFileOfTheOrderIsDownloaded() throws Exception {
        // Logs in before the screen is built, so the check screen's request for order 7410 is made
        // as that user.
        ObTestSupport.loggedIn("7400");
        // DocumentActivity's 完单照片 row opens the check screen with the order (data/obscreens2.json: order 7410)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WandianCheckActivity.class)
                .putExtra("schId", "7410").putExtra("see", "0");
        WandianCheckActivity check = Robolectric.buildActivity(WandianCheckActivity.class, intent).setup().get();
        // The kinds list fills in later, so the test waits for the photo-kind title to be on
        // screen before looking for its row.
        StandIn.await(() -> ObTestSupport.shownTexts(check).stream().anyMatch(t -> t.startsWith("机房全景照")));
        RecyclerView kinds = (RecyclerView) check.findViewById(R.id.wandian_recyclerview);
        Finger.tap(rowShowing(kinds, R.id.tv_wandian_title, "机房全景照").findViewById(R.id.tv_wandian_mould));
        // The sample button is expected to start WandianMouldActivity. The intent captured here is
        // reused unchanged to build that screen, so it carries whatever extras the check screen
        // put in it.
        Intent samples = shadowOf(check).getNextStartedActivity();
        assertEquals(WandianMouldActivity.class.getName(), samples.getComponent().getClassName());

        // The write-storage permission is granted before the sample screen is created, so any
        // permission check the screen makes finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WandianMouldActivity mould = Robolectric.buildActivity(WandianMouldActivity.class, samples).setup().get();
        // The image sample must be listed too; the download below picks the document row.
        assertTrue(ObTestSupport.shownTexts(mould).contains("机房全景示例.png"));
        RecyclerView files = (RecyclerView) mould.findViewById(R.id.wandian_recyclerview);
        Finger.tap(rowShowing(files, R.id.item_tv_mould_name, "验收模板.doc").findViewById(R.id.item_tv_mould_down));

        StandIn.await(() -> "下载成功".equals(dialogToast()));
        // Only names ending in the download suffix are counted, so a length of one means exactly
        // one matching file was saved. The content check then reads it back as UTF-8.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "szgd").listFiles((dir, name) -> name.endsWith("sxgcs.doc"));
        assertEquals(1, saved.length);
        assertEquals("验收模板: 机房全景、机柜正面、设备铭牌", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Builds the two-entry sample list itself and passes it as a serializable extra, so this test
     * needs neither the check screen nor a login.
     */
    @Test
    public void aSamplePhotoIsPreviewed() throws Exception {
        // the sample list as the check screen hands it over (data/obscreens2.json: order 7410)
        ArrayList<WandMouldBean> samples = new ArrayList<>();
        samples.add(JSON.parseObject("{\"fileName\":\"验收模板.doc\",\"path\":\"https://portal.example/files/mould/7412.doc\"}",
                WandMouldBean.class));
        samples.add(JSON.parseObject("{\"fileName\":\"机房全景示例.png\",\"path\":\"https://portal.example/files/mould/7413.png\"}",
                WandMouldBean.class));
        Bundle extras = new Bundle();
        extras.putSerializable("mouldList", samples);
        WandianMouldActivity mould = Robolectric.buildActivity(WandianMouldActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WandianMouldActivity.class).putExtras(extras)).setup().get();
        ObTestSupport.shownTexts(mould);
        RecyclerView files = (RecyclerView) mould.findViewById(R.id.wandian_recyclerview);
        Finger.tap(rowShowing(files, R.id.item_tv_mould_name, "机房全景示例.png").findViewById(R.id.item_iv_mould));

        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        View shown = preview.getContentView();
        // Measures the popup content at exactly 1080 wide and at most 1920 tall, then lays it out
        // at its measured height, so its views have sizes before they are read.
        shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        shown.layout(0, 0, 1080, shown.getMeasuredHeight());
        ViewPager pages = (ViewPager) preview.getContentView().findViewById(R.id.item_viewpager);
        // The list holds one document and one image, and the pager has one page with a counter of
        // 1/1. So only the image entry is shown in the preview.
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals("1/1", ((TextView) preview.getContentView().findViewById(R.id.item_tv_number)).getText().toString());
    }

    /**
     * Covers a sample whose file name has no extension; the download is still expected to end with
     * the success toast.
     */
    @Test
    public void aSampleFileWithoutEndingIsDownloaded() throws Exception {
        ArrayList<WandMouldBean> samples = new ArrayList<>();
        samples.add(JSON.parseObject("{\"fileName\":\"验收模板\",\"path\":\"https://portal.example/files/mould/7412.doc\"}",
                WandMouldBean.class));
        Bundle extras = new Bundle();
        extras.putSerializable("mouldList", samples);
        // The permission is granted before the screen is built, as in the first download test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WandianMouldActivity mould = Robolectric.buildActivity(WandianMouldActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WandianMouldActivity.class).putExtras(extras)).setup().get();
        ObTestSupport.shownTexts(mould);
        RecyclerView files = (RecyclerView) mould.findViewById(R.id.wandian_recyclerview);
        Finger.tap(rowShowing(files, R.id.item_tv_mould_name, "验收模板").findViewById(R.id.item_tv_mould_down));
        StandIn.await(() -> "下载成功".equals(dialogToast()));
    }
}
