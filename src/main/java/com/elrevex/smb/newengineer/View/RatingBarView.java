/*
 * Measures room for five stars and draws each as a ten-point path, orange up to mStar and gray
 * after; when the view is clickable, lifting the finger sets mStar from the touch position.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五颗星的评分条：setStar 设定点亮的星数；可点击时点哪颗星就亮到哪颗
 */
public class RatingBarView extends View {
    private static final int STAR_COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Star size 14 dp and gap 4 dp, fixed in px at construction.
     */
    private final float mStarSize;
    private final float mStarPadding;
    private int mStar;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mStarSize = 14 * density;
        mStarPadding = 4 * density;
    }

    /**
     * 点亮的星数（0 到 5）；animate 为 false 时直接显示
     */
    public void setStar(int star, boolean animate) {
        // Clamped to 0..5: setStar(9, ...) shows five stars, and a negative value shows none.
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public int getStar() {
        return mStar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps plus padding: at density 2, 5 * 28 + 4 * 8 = 172 px before
        // padding.
        int width = (int) (STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarPadding) + getPaddingLeft() + getPaddingRight();
        int height = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Counts whole star-plus-gap steps past the left padding and adds one. Example at
            // density 2 (step 36 px): 80 px gives 80 / 36 = 2, so star 3; a tap in a gap counts
            // toward the star on its left.
            int star = (int) ((event.getX() - getPaddingLeft()) / (mStarSize + mStarPadding)) + 1;
            setStar(star, false);
            performClick();
        }
        // Returns true for every event while clickable, so the view keeps receiving the gesture
        // through ACTION_UP.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarPadding);
            mPaint.setColor(i < mStar ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            drawStar(canvas, left + mStarSize / 2, getPaddingTop() + mStarSize / 2, mStarSize / 2);
        }
    }

    private void drawStar(Canvas canvas, float cx, float cy, float radius) {
        mPath.reset();
        // Ten points, 36 degrees apart, alternate between the outer radius and 0.4 of it, starting
        // straight up; sin is subtracted because screen y grows downward.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy - r * Math.sin(angle));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
