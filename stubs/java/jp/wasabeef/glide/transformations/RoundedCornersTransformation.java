// Stand-in for wasabeef glide-transformations 2.x: a Glide 3 bitmap transformation that rounds the
// image's corners, leaving a transparent margin around it.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {
    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    /** Which corners are rounded. */
    public enum CornerType {
        /**
         * The library's CornerType has many more values, for single corners, sides, diagonals and
         * the other corners; this stub offers only ALL, so every corner is rounded.
         */
        ALL
    }

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin),
                mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + mRadius + ", margin=" + mMargin + ", cornerType=" + mCornerType + ")";
    }
}
