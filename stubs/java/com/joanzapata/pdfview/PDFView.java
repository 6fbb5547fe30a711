// Stand-in for joanzapata pdfview: draws no pages. A plain text view that shows the file's name and its page
// count (the page objects in the file), and tells the page listener the page shown.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {
    private static final String TAG = "PDFView";
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Collects the display settings, then load() reads the file. */
    public class Configurator {
        private final File mFile;
        private int mDefaultPage = 1;
        private OnPageChangeListener mListener;

        private Configurator(File file) {
            mFile = file;
        }

        /** The page, counted from 1, shown first. */
        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mListener = listener;
            return this;
        }

        /** No minimap is drawn by this view; the setting is accepted and has no effect. */
        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        /** No pages are drawn, so there is nothing to swipe; the setting is accepted and has no effect. */
        public Configurator swipeVertical(boolean swipeVertical) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public void load() {
            int count = pageCount(mFile);
            if (count < 0) {
                setText(mFile.getName() + "\n无法打开");
                return;
            }
            setText(mFile.getName() + "\n共" + count + "页");
            if (mListener != null && count > 0) {
                mListener.onPageChanged(Math.min(Math.max(mDefaultPage, 1), count), count);
            }
        }
    }

    /** The page objects in the file, or -1 when it can't be read or isn't a PDF. */
    private static int pageCount(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0; ) {
                read += n;
            }
            String text = new String(bytes, 0, read, "ISO-8859-1");
            if (!text.startsWith("%PDF-")) {
                return -1;
            }
            int count = 0;
            for (Matcher m = PAGE.matcher(text); m.find(); ) {
                count++;
            }
            return count;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot read " + file, e);
            return -1;
        }
    }
}
