/*
 * Builds watermarked images: a view is rendered into a bitmap, optionally scaled, then drawn over
 * a copy of the source at a corner or at the centre. The corner methods turn dp padding into
 * pixels and work out the watermark's top-left point from both bitmaps' sizes. Every placement
 * goes through one drawing routine that draws into a new bitmap, so the source bitmap is left
 * unchanged.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 给图片加水印：把水印视图画成图，缩放后画在原图的一角或正中
 */
public class WaterMaskUtil {

    /** Measures and lays out the view at its wanted size and draws it into a new bitmap. */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED on both axes lets the view report the size its content wants, with no parent
        // limit.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Each side is at least 1 pixel, because createBitmap throws on a zero width or height.
        int width = Math.max(view.getMeasuredWidth(), 1);
        int height = Math.max(view.getMeasuredHeight(), 1);
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap zoomBitmap(Bitmap src, int width, int height) {
        // Null or non-positive sizes return the source unchanged instead of throwing; true turns
        // on filtering while scaling.
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {
        return createWaterBitmap(src, watermark, dp2px(context, paddingLeft), dp2px(context, paddingTop));
    }

    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src, Bitmap watermark, int paddingRight, int paddingTop) {
        // src and watermark must not be null here, because their sizes are read before
        // createWaterBitmap's null check. Example: a 1000 px source, a 200 px mark and 10 dp
        // padding at density 3 give left = 1000 - 200 - 30 = 770.
        return createWaterBitmap(src, watermark, src.getWidth() - watermark.getWidth() - dp2px(context, paddingRight), dp2px(context, paddingTop));
    }

    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermark, int paddingRight, int paddingBottom) {
        return createWaterBitmap(src, watermark, src.getWidth() - watermark.getWidth() - dp2px(context, paddingRight),
                src.getHeight() - watermark.getHeight() - dp2px(context, paddingBottom));
    }

    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingBottom) {
        return createWaterBitmap(src, watermark, dp2px(context, paddingLeft), src.getHeight() - watermark.getHeight() - dp2px(context, paddingBottom));
    }

    public static Bitmap createWaterMaskCenter(Bitmap src, Bitmap watermark) {
        // Integer division rounds an odd gap down; a 101 px gap gives an offset of 50.
        return createWaterBitmap(src, watermark, (src.getWidth() - watermark.getWidth()) / 2, (src.getHeight() - watermark.getHeight()) / 2);
    }

    private static Bitmap createWaterBitmap(Bitmap src, Bitmap watermark, int left, int top) {
        if (src == null) {
            return null;
        }
        // The result always has the source's size in ARGB_8888, so any part of the watermark that
        // reaches past the edge is cut off.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        // A null watermark gives a plain copy of the source.
        if (watermark != null) {
            canvas.drawBitmap(watermark, left, top, null);
        }
        canvas.save();
        canvas.restore();
        return result;
    }

    private static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 5 dp at density 1.5 is 7.5,
        // which becomes 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
