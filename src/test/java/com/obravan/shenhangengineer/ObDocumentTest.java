package com.obravan.shenhangengineer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order 1902's deliverables (data/obscreens.json), opened as a youxuan order's "上传交付物" opens them. */
@RunWith(RobolectricTestRunner.class)
public class ObDocumentTest {

    /** Order 1902's documents, opened with the extras a youxuan order passes, once the deliverable named shown shows. */
    static DocumentActivity documentsOf1902(String shown) throws Exception {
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
        StandIn.await(() -> ObTestSupport.shownTexts(documents).contains(shown));
        return documents;
    }

    static void tapDeliverable(DocumentActivity documents, String deliverable) {
        ViewGroup rows = documents.findViewById(R.id.recycleview_huazhu);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_deliverable_item);
            if (deliverable.contentEquals(name.getText())) {
                Finger.tap(((View) name.getParent()));
            }
        }
    }

    @Test
    public void anOrderWithNoAttachmentsYetGoesFromItsUploadDeliverableToTheUploadScreen() throws Exception {
        DocumentActivity documents = documentsOf1902("上传附件");
        tapDeliverable(documents, "上传附件");

        StandIn.await(() -> shadowOf(documents).peekNextStartedActivity() != null);
        Intent next = shadowOf(documents).getNextStartedActivity();
        assertEquals(DocumentUploadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1902, next.getIntExtra("schId", 0));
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
