/*
 * WebView that calls its PlayFinish callback once, on the first draw after the page reports a
 * content height above zero.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that says once when its page has content to draw.
 */
public class LoadFinishWebView extends WebView {

    public interface PlayFinish {
        void After();
    }

    private PlayFinish df;
    private boolean told;

    public LoadFinishWebView(Context context) {
        super(context);
    }

    public LoadFinishWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadFinishWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDf(PlayFinish playFinish) {
        this.df = playFinish;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // told is set only after a callback has run, so a callback set later still fires on a
        // later draw. It never fires twice, even after a new page loads.
        if (!told && df != null && getContentHeight() > 0) {
            told = true;
            df.After();
        }
    }
}
