// Stand-in for joanzapata pdfview: renders every page of a PDF file with the platform's PdfRenderer
// into a vertically scrolling column of images, one per page.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

public class PDFView extends ScrollView {
    private static final String TAG = "PDFView";
    private final LinearLayout mPages;
    private OnPageChangeListener mOnPageChangeListener;
    private boolean mSwipeEnabled = true;
    private int mCurrentPage;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        addView(mPages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Collects the display settings, then load() renders the file. */
    public class Configurator {
        private final File mFile;
        private int mDefaultPage = 1;
        private OnPageChangeListener mListener;
        private boolean mEnableSwipe = true;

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

        /** Pages are always laid out one under another; the setting is accepted for that layout. */
        public Configurator swipeVertical(boolean swipeVertical) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            mEnableSwipe = enableSwipe;
            return this;
        }

        public void load() {
            mOnPageChangeListener = mListener;
            mSwipeEnabled = mEnableSwipe;
            render(mFile, mDefaultPage);
        }
    }

    private void render(File file, final int defaultPage) {
        mPages.removeAllViews();
        mCurrentPage = 0;
        int width = getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
            PdfRenderer renderer = new PdfRenderer(descriptor);
            try {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    ImageView imageView = new ImageView(getContext());
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageBitmap(bitmap);
                    mPages.addView(imageView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            } finally {
                renderer.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot open " + file, e);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                int index = Math.min(Math.max(defaultPage, 1), mPages.getChildCount()) - 1;
                if (index >= 0) {
                    scrollTo(0, mPages.getChildAt(index).getTop());
                }
                updateCurrentPage();
            }
        });
    }

    /** Finds the page under the middle of the view and reports it when it changed. */
    private void updateCurrentPage() {
        int middle = getScrollY() + getHeight() / 2;
        int page = 0;
        for (int i = 0; i < mPages.getChildCount(); i++) {
            if (mPages.getChildAt(i).getTop() <= middle) {
                page = i + 1;
            }
        }
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChanged(page, mPages.getChildCount());
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateCurrentPage();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSwipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipeEnabled && super.onTouchEvent(ev);
    }
}
