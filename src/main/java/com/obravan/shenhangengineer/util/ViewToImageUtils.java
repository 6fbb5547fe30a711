/*
 * Draws a view that is not on screen into a bitmap. layoutView fixes the width and lets the height
 * shrink to fit, then loadBitmapFromView paints the view over white. The layout must come first,
 * or the view is drawn at 1x1.
 */
package com.obravan.shenhangengineer.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * 把没有显示出来的布局画成图片(如分享卡片)
 */
public class ViewToImageUtils {

    /**
     * 按给定宽高测量并布局
     */
    public void layoutView(View view, int width, int height) {
        view.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // AT_MOST lets the view be shorter than the given height, but never taller.
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * 把布局好的控件画到白底图片上
     */
    public Bitmap loadBitmapFromView(View view) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
