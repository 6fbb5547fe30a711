/*
 * Checks the rules web page and the PDF downloads. RuleActivity loads a fixed page in its WebView,
 * LanHaiActivity downloads an introduction into Global.pdfRoute and starts PdfActivity, and
 * PdfUtilsActivity saves an order's file under the order id placed before Global.pdfName. Storage
 * permissions are granted before every test, and the last test denies them first so it can follow
 * the request flow. head reads a file's first five bytes, so each saved file is checked for the
 * PDF header.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.LanHaiActivity;
import com.elrevex.smb.newengineer.activity.PdfActivity;
import com.elrevex.smb.newengineer.activity.PdfUtilsActivity;
import com.elrevex.smb.newengineer.activity.RuleActivity;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lottery rules page and the PDF documents the app downloads and shows. */
@RunWith(RobolectricTestRunner.class)
public class DocumentScreensTest {

    @Before
    public void storageAllowed() {
        // Granted before each test, so the downloads can write without going through a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeLoading() {
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
    }

    /**
     * Fails on a file shorter than five bytes; a read that returns fewer bytes also fails here.
     */
    private static String head(File file) throws Exception {
        byte[] bytes = new byte[5];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(5, in.read(bytes));
        }
        // ASCII is enough, since a PDF file begins with the ASCII bytes %PDF-.
        return new String(bytes, "US-ASCII");
    }

    @Test
    public void theRulesScreenShowsTheRulesPage() {
        RuleActivity screen = Robolectric.buildActivity(RuleActivity.class).setup().get();

        assertEquals("抽奖规则", ((TextView) screen.findViewById(R.id.allTitleName)).getText().toString());
        WebView page = screen.findViewById(R.id.rule_webview);
        // The expected URL keeps its double slash exactly as the screen builds it.
        assertEquals("https://share.example//share/rule.html", shadowOf(page).getLastLoadedUrl());
    }

    /** The cloud account introduction is downloaded and opened in the PDF screen, which names it and its pages. */
    @Test
    public void theIntroductionIsDownloadedAndShown() throws Exception {
        File file = new File(Global.pdfRoute, Global.pdfName);
        // Deleted first, so the header check reads the newly downloaded file and not one left by
        // an earlier run.
        file.delete();
        LanHaiActivity screen = Robolectric.buildActivity(LanHaiActivity.class).setup().get();

        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("%PDF-", head(file));
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, next).setup().get();
        // The PDF screen's text shows the file name, then the page count on a second line.
        assertEquals("szgcs.pdf\n共1页", ((TextView) pdf.findViewById(R.id.pdfView)).getText().toString());
    }

    /** An order's SOP file is saved under the order's id. */
    @Test
    public void anOrdersFileIsSavedUnderItsId() throws Exception {
        Intent start = new Intent().putExtra("pdfUrl", "https://files.example/sop/T9001-sop.pdf").putExtra("id", "T9001");
        Robolectric.buildActivity(PdfUtilsActivity.class, start).setup();

        // The id is placed before the fixed file name, which gives one file per order.
        File file = new File(Global.pdfRoute, "T9001" + Global.pdfName);
        // The file may exist before its write ends, so the test waits for both a non-empty file
        // and the saved toast.
        StandIn.await(() -> file.length() > 0 && "pdf文件保存在内部存储中的szgd文件里".equals(ElmiscTestSupport.lastToast()));
        assertEquals("%PDF-", head(file));
        // Deleting the file means a later run does not find it already there.
        assertTrue(file.delete());
    }

    /** On a first visit the system asks for storage, which pauses the screen; once allowed, the file is saved and the screen stays. */
    @Test
    public void anOrdersFileIsSavedOnceStorageIsAllowed() throws Exception {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Denied at the start, so the screen must request storage instead of saving right away.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        Intent start = new Intent().putExtra("pdfUrl", "https://files.example/sop/T9002-sop.pdf").putExtra("id", "T9002");
        ActivityController<PdfUtilsActivity> screen = Robolectric.buildActivity(PdfUtilsActivity.class, start).setup();

        // Pausing matches the system permission dialog covering the screen.
        screen.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The grant is delivered by hand because Robolectric shows no dialog; the permissions are
        // granted in the shadow first, so any later check by the screen finds them.
        screen.get().onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        screen.resume();

        File file = new File(Global.pdfRoute, "T9002" + Global.pdfName);
        StandIn.await(() -> file.length() > 0);
        // The screen must stay open after saving instead of finishing.
        assertFalse(screen.get().isFinishing());
        assertTrue(file.delete());
    }
}
