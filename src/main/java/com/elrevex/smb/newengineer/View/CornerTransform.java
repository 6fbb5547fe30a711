/*
 * Glide transformation that crops the source to the target's aspect ratio and paints it through a
 * BitmapShader as a rounded rectangle, squaring off chosen corners. The flags set by
 * setExceptCorner are read on each transform and folded into getId.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换：图片缩放铺满目标大小后切圆角；setExceptCorner 设为 true 的角保持直角
 */
public class CornerTransform extends BitmapTransformation {
    private final float radius;
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        super(Glide.get(context).getBitmapPool());
        this.radius = radius;
    }

    /**
     * 设为 true 的角不切圆角
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        exceptLeftTop = leftTop;
        exceptRightTop = rightTop;
        exceptLeftBottom = leftBottom;
        exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The larger ratio makes the image cover the target. Example: source 400x300, target
        // 200x200: scale = max(0.5, 0.667) = 0.667, so the result is 300x300 in source pixels.
        float scale = Math.max((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
        int width = Math.round(outWidth / scale);
        int height = Math.round(outHeight / scale);
        // Reuses a pooled bitmap when one fits; the pool may return null, hence the fallback
        // below.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Centers the source in the crop: in the example the offset is (300 - 400) / 2 = -50
        // across and 0 down, trimming 50 px from each side.
        matrix.setTranslate((width - toTransform.getWidth()) / 2f, (height - toTransform.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The radius is given at target size, so it is divided by scale to keep its proportion: 20
        // becomes 30 on the 300 px bitmap.
        float r = radius / scale;
        canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        // An r by r square drawn with the same shader paints the cut corner back in, leaving a
        // right angle there.
        if (exceptLeftTop) {
            canvas.drawRect(0, 0, r, r, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - r, 0, width, r, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - r, r, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - r, height - r, width, height, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide caches results by this id, so the radius and all four flags are in it; instances
        // with different corners must not share a cached bitmap.
        return "CornerTransform" + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }
}
