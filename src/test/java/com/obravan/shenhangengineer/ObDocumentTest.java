/*
 * Covers an order's deliverables screen in two set-ups. documentsOf1902 opens an order that lists
 * deliverables, and documentsWithoutDeliverables opens orders whose screen shows fixed rows for
 * photos, upload, receipt and confirmation code. Each set-up logs in the engineer, puts the
 * order's extras into the intent and waits for content to show. Tests then tap rows, take the
 * started intent through next, and build the following screen from it, so each screen in a chain
 * gets exactly the extras its predecessor sent.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order 1902's deliverables (data/obscreens.json), opened as a youxuan order's "上传交付物" opens them. */
@RunWith(RobolectricTestRunner.class)
public class ObDocumentTest {

    /** Order 1902's documents, opened with the extras a youxuan order passes, once the deliverable named shown shows. */
    static DocumentActivity documentsOf1902(String shown) throws Exception {
        // Compared with documentsWithoutDeliverables, this set-up uses engineer 1901, orderTypeId
        // 6 and templateFlag "1" instead of 7399, 5 and "0", and it waits for a different text.
        ObTestSupport.loggedIn("1901");
        Bundle extras = new Bundle();
        extras.putInt("id", 1902);
        extras.putInt("orderIdentify", 0);
        extras.putInt("status", 3);
        extras.putInt("orderTypeId", 6);
        extras.putString("see", "0");
        extras.putString("templateFlag", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentActivity.class).putExtras(extras);
        DocumentActivity documents = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
        // Returns only once the given text shows, so the caller can tap that row right away.
        StandIn.await(() -> ObTestSupport.shownTexts(documents).contains(shown));
        return documents;
    }

    static void tapDeliverable(DocumentActivity documents, String deliverable) {
        ViewGroup rows = documents.findViewById(R.id.recycleview_huazhu);
        // Walks the rows actually laid out and taps every row whose name matches. With no match
        // nothing is tapped and no screen starts.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_deliverable_item);
            if (deliverable.contentEquals(name.getText())) {
                // The tap goes to the name's parent, the row view, not to the TextView itself.
                Finger.tap((View) name.getParent());
            }
        }
    }

    @Test
    public void theUploadDeliverableListsWhatWasUploadedToTheOrder() throws Exception {
        DocumentActivity documents = documentsOf1902("上传附件");
        tapDeliverable(documents, "上传附件");

        // The list screen is built from the intent the tap started, and next waits for it because
        // it may appear only after an asynchronous answer.
        DocumentInfoActivity list = Robolectric.buildActivity(DocumentInfoActivity.class, next(documents)).setup().get();
        // Names are matched by prefix because a row's text may carry more than the bare file name.
        StandIn.await(() -> ObTestSupport.shownTexts(list).stream().anyMatch(t -> t.startsWith("front.png")));
    }

    /** Order 7301 of engineer 7399 has no deliverables: its fixed rows upload a file, then list it, and open its photos. */
    @Test
    public void anOrderWithoutDeliverablesTakesAnAttachmentAndListsIt() throws Exception {
        DocumentActivity documents = documentsWithoutDeliverables(7301);
        Finger.tap(documents.findViewById(R.id.ll_document_wandianzhang));
        // The photos row passes the order as the string "7301" under "schId", though the order id
        // went in as an int extra.
        assertEquals("7301", shadowOf(documents).getNextStartedActivity().getStringExtra("schId"));

        Finger.tap(documents.findViewById(R.id.ll_document_uploading));
        Intent uploading = next(documents);
        assertEquals(DocumentUploadingActivity.class.getName(), uploading.getComponent().getClassName());
        DocumentUploadingActivity upload = Robolectric.buildActivity(DocumentUploadingActivity.class, uploading).setup().get();
        // The choose button is found by position as the second child of the layout root. Its label
        // is checked next, so a changed layout fails here instead of tapping the wrong view.
        TextView choose = (TextView) ((ViewGroup) ((ViewGroup) upload.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("选择文件", choose.getText().toString());
        Finger.tap(choose);
        // The file is written after the tap and before the result is delivered, so it exists by
        // the time the screen reads the chosen uri.
        File report = new File(upload.getCacheDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands back a picker result with a file uri to the cached report, as if that file had
        // been chosen. The upload is then expected to finish the screen.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        StandIn.await(upload::isFinishing);
        assertEquals("上传成功", ObTestSupport.shownMessage());

        // Opening the upload row again should now list the file just sent.
        Finger.tap(documents.findViewById(R.id.ll_document_uploading));
        DocumentInfoActivity list = Robolectric.buildActivity(DocumentInfoActivity.class, next(documents)).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(list).stream().anyMatch(t -> t.startsWith("report.pdf")));
    }

    /** Order 7302's receipt opens its page, and its confirmation code shows. */
    @Test
    public void anOrderWithoutDeliverablesOpensItsReceiptAndShowsItsCode() throws Exception {
        DocumentActivity documents = documentsWithoutDeliverables(7302);
        Finger.tap(documents.findViewById(R.id.ll_mygongdan_add));
        Intent receipt = next(documents);
        assertEquals(GongDanWebViewAcivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("https://portal.example/forms/receipt.html?schId=7302", receipt.getStringExtra("URL"));
        GongDanWebViewAcivity page = Robolectric.buildActivity(GongDanWebViewAcivity.class, receipt).setup().get();
        // The web view is the content root's first child. Its last loaded URL is then fetched and
        // read whole, because "\A" as the delimiter makes Scanner.next() return all the remaining
        // input.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // the page the web view loads, as the stand-in serves it from the order's record
        String served = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(served, served.contains("工单名称：无锡网络割接"));

        // The confirmation row shows the code in a popup window, which may open only after an
        // answer arrives, hence the wait.
        Finger.tap(documents.findViewById(R.id.ll_mygongdan_confirm));
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** The order's documents as a youxuan order that shows its confirmation code opens them, once the fallback rows show. */
    private static DocumentActivity documentsWithoutDeliverables(int order) throws Exception {
        ObTestSupport.loggedIn("7399");
        // Besides orderTypeId 5 and templateFlag "0", this intent sets customerConfirmCodeIsShow,
        // which documentsOf1902 leaves out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentActivity.class).putExtra("id", order)
                .putExtra("orderIdentify", 0).putExtra("status", 3).putExtra("orderTypeId", 5).putExtra("see", "0")
                .putExtra("templateFlag", "0").putExtra("customerConfirmCodeIsShow", true);
        DocumentActivity documents = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
        // The upload row being shown marks that the fixed rows are in place.
        StandIn.await(() -> documents.findViewById(R.id.ll_document_uploading).isShown());
        return documents;
    }

    private static Intent next(DocumentActivity documents) throws Exception {
        // The intent is only peeked while waiting, so the wait leaves it queued, and then it is
        // taken once with getNextStartedActivity.
        StandIn.await(() -> shadowOf(documents).peekNextStartedActivity() != null);
        return shadowOf(documents).getNextStartedActivity();
    }

    @Test
    public void eachDeliverableRowShowsItsName() throws Exception {
        DocumentActivity documents = documentsOf1902("上传附件");

        assertTrue(ObTestSupport.shownTexts(documents).containsAll(Arrays.asList("上传交付物", "完单照片")));
        // each word sits in the row that takes the tap (the attachment and receipt rows show when the list can't be had)
        int[] rows = {R.id.ll_document_wandianzhang, R.id.ll_mygongdan_confirm, R.id.ll_document_uploading, R.id.ll_mygongdan_add};
        String[] words = {"完单照片", "确认码", "上传工单附件", "添加回执单"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(words[i], ((TextView) ((ViewGroup) documents.findViewById(rows[i])).getChildAt(0)).getText().toString());
        }
    }
}
