/*
 * Checks the older WebView screens by building each activity from the intent its caller would send
 * and then reading the WebView's shadow. The advert and deliverable tests check which URL was
 * loaded. The remaining tests call the WebChromeClient that each activity installed, as the page
 * would: a file chooser answered from the album, a QR-code save whose storage request is denied,
 * and a video going full screen. Each test creates its own activity, so no state is shared between
 * them.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.melvezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older web screens: a market banner's advert and an order's deliverable page. */
@RunWith(RobolectricTestRunner.class)
public class ObWebPagesTest {

    /**
     * The advert screen reads the url and title extras: the title goes into the header text and
     * the url into the WebView.
     */
    @Test
    public void aBannerOpensItsAdvertUnderItsTitle() {
        // the extras the market's banner passes
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisingWebViewActivity.class)
                .putExtra("url", "https://portal.example/adv/7301.html").putExtra("title", "新春活动");
        AdvertisingWebViewActivity advert = Robolectric.buildActivity(AdvertisingWebViewActivity.class, intent).setup().get();

        assertEquals("新春活动", ObTestSupport.text(advert, R.id.tv_show));
        WebView page = advert.findViewById(R.id.webview_advertising);
        assertEquals("https://portal.example/adv/7301.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anOrdersDeliverablePageOpensFromItsDocuments() throws Exception {
        // order 1902's documents (data/obscreens.json), opened as ObDocumentTest opens them
        DocumentActivity documents = ObDocumentTest.documentsOf1902("服务报告");
        ObDocumentTest.tapDeliverable(documents, "服务报告");

        // The tap is expected to start HuaZhuWebActivity. Its intent is built into that activity,
        // which must load the report form with schId=1902 appended.
        Intent next = shadowOf(documents).getNextStartedActivity();
        assertEquals(HuaZhuWebActivity.class.getName(), next.getComponent().getClassName());
        HuaZhuWebActivity web = Robolectric.buildActivity(HuaZhuWebActivity.class, next).setup().get();
        WebView page = web.findViewById(R.id.webview);
        assertEquals("https://portal.example/forms/report.html?schId=1902", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aFileTheDeliverablePageAsksForIsPickedFromTheAlbum() {
        // Starts the deliverable page directly with the URL and flag extras, without going through
        // the document screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaZhuWebActivity.class)
                .putExtra("URL", "https://portal.example/forms/report.html?schId=1902").putExtra("flag", "25");
        HuaZhuWebActivity web = Robolectric.buildActivity(HuaZhuWebActivity.class, intent).setup().get();
        WebView page = web.findViewById(R.id.webview);
        // A one-slot array lets the lambda below store the Uris the chooser returns, since a
        // lambda cannot assign a local variable.
        Uri[][] given = new Uri[1][];

        // the page's <input type="file"> asks the WebView for a file
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> given[0] = uris, null);
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        // The first item of the dialog is expected to open the album. The assertions below check
        // that it fires ACTION_PICK on external images.
        shadowOf(choices).clickOnItem(0);
        Intent album = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
        Uri photo = Uri.parse("content://media/external/images/media/7301");
        // Feeds the album's result back as RESULT_OK with one picked photo. The client must then
        // hand exactly that one Uri to the callback captured above.
        shadowOf(web).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));

        assertArrayEquals(new Uri[]{photo}, given[0]);
    }

    @Test
    public void aQrCodeIsNotSavedWhenTheStoragePermissionIsDenied() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaZhuWebActivity.class)
                .putExtra("URL", "https://portal.example/forms/report.html?schId=1902").putExtra("flag", "25");
        HuaZhuWebActivity web = Robolectric.buildActivity(HuaZhuWebActivity.class, intent).setup().get();
        WebView page = web.findViewById(R.id.webview);

        // the page asks to save its QR code; the app asks for storage first and the user denies it
        shadowOf(page).getWebChromeClient().onJsAlert(page, "https://portal.example/forms/report.html?schId=1902",
                "{\"method\":\"saveQrCodeImg\",\"imageStr\":\"https://portal.example/forms/report.html?schId=1902\"}", new JsResult(done -> { }));
        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Answers the permission request with its own request code and a denial, as the system
        // would after the user refuses.
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles returns null when the Pictures folder does not exist, so null counts as zero
        // files saved.
        assertEquals(0, saved == null ? 0 : saved.length);
    }

    @Test
    public void aLiveRoomsVideoPlaysFullScreen() {
        // Only the URL extra is passed to the live room screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiBoJianVebViewActivity.class)
                .putExtra("URL", "https://portal.example/training/live.html");
        ZhiBoJianVebViewActivity room = Robolectric.buildActivity(ZhiBoJianVebViewActivity.class, intent).setup().get();
        WebView page = room.findViewById(R.id.webView);
        android.view.View video = new android.view.View(room);

        // the page's video asks to go full screen
        shadowOf(page).getWebChromeClient().onShowCustomView(video, () -> { });

        // Going full screen hides the WebView as INVISIBLE and attaches the video view directly to
        // the window's decor view.
        assertEquals(android.view.View.INVISIBLE, page.getVisibility());
        assertEquals(room.getWindow().getDecorView(), video.getParent());
    }
}
