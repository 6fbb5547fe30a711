// Stand-in for the loopeer shadow library: a FrameLayout that paints a rounded card with a drop
// shadow behind its children; the shadow margins keep room for the shadow around the card.
package com.loopeer.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowView extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCardRect = new RectF();
    private int mShadowColor = 0x33000000;
    private int mBackgroundClr = Color.WHITE;
    private float mShadowRadius;
    private float mShadowDx;
    private float mShadowDy;
    private float mCornerRadius;
    private int mShadowMarginTop;
    private int mShadowMarginBottom;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // Before Android 9, Paint.setShadowLayer on shapes draws only in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        mShadowRadius = DensityUtil.dip2px(context, 4);
        mCornerRadius = DensityUtil.dip2px(context, 4);
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
        invalidate();
    }

    public void setBackgroundClr(int color) {
        mBackgroundClr = color;
        invalidate();
    }

    public void setShadowRadius(float radius) {
        mShadowRadius = radius;
        invalidate();
    }

    public void setShadowDx(float dx) {
        mShadowDx = dx;
        invalidate();
    }

    public void setShadowDy(float dy) {
        mShadowDy = dy;
        invalidate();
    }

    public void setShadowMarginTop(int margin) {
        mShadowMarginTop = margin;
        applyMargins();
    }

    public void setShadowMarginBottom(int margin) {
        mShadowMarginBottom = margin;
        applyMargins();
    }

    /** Children sit inside the card, so the shadow margins become padding. */
    private void applyMargins() {
        setPadding(getPaddingLeft(), mShadowMarginTop, getPaddingRight(), mShadowMarginBottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mCardRect.set(0, mShadowMarginTop, getWidth(), getHeight() - mShadowMarginBottom);
        mPaint.setColor(mBackgroundClr);
        mPaint.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);
        canvas.drawRoundRect(mCardRect, mCornerRadius, mCornerRadius, mPaint);
        super.onDraw(canvas);
    }
}
