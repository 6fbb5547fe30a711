/*
 * Opens a PDF from local storage in a PDFView. The directory comes from Global.pdfRoute and the
 * file name from Global.pdfName, and the document starts on page one with vertical swiping.
 */
package com.elrevex.smb.newengineer.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;

public class PdfActivity extends AppCompatActivity implements OnPageChangeListener {
    private PDFView pdfView;
    private String pdfName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypdf);
        pdfView = findViewById(R.id.pdfView);
        pdfName = Global.pdfRoute;
        display(pdfName, false);
    }

    /**
     * When jumpToFirstPage is false, as in the call from onCreate, pdfName and the title stay
     * unchanged. assetFileName is used as the parent directory, not as the file name.
     */
    private void display(String assetFileName, boolean jumpToFirstPage) {
        if (jumpToFirstPage) {
            pdfName = assetFileName;
            setTitle(assetFileName);
        }

        File file = new File(assetFileName, Global.pdfName);
        pdfView.fromFile(file)
                .defaultPage(1)
                .onPageChange(this)
                .showMinimap(false)
                .swipeVertical(true)
                .enableSwipe(true)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }
}
