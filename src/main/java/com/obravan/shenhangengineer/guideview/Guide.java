/*
 * Draws a dimmed overlay over the activity's content area, clears a rounded hole over a target
 * view and places hint views beside it. show works out the target's rectangle relative to
 * android.R.id.content and may return early when the target lies outside that area. It then builds
 * a MaskView, positions each hint view with margins and adds the mask to the content. The mask
 * draws in software so that the CLEAR paint can punch through the dim colour, and it consumes
 * touches, dismissing on finger-up. dismiss removes the mask and notifies the listener; mMaskView
 * carries the shown mask from show to dismiss.
 */
package com.obravan.shenhangengineer.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 引导层: 盖住整个页面的半透明遮罩, 目标控件处挖出圆角高亮区, 提示控件放在目标的下方(目标在屏幕下半部时放在上方).
 * 点击遮罩关闭. 由 GuideBuilder.createGuide() 用 new Guide(...) 创建.
 */
public class Guide {

    private final View mTargetView;
    private final int mAlpha;
    private final int mHighTargetCorner;
    private final boolean mOverlayTarget;
    private final boolean mOutsideTouchable;
    private final List<View> mComponentViews;
    private final GuideBuilder.OnVisibilityChangedListener mListener;
    /**
     * Defaults to true, so a target lying outside the content area produces no overlay and no
     * onShown call.
     */
    private boolean mShouldCheckLocInWindow = true;
    private MaskView mMaskView;

    /**
     * @param alpha            遮罩的透明度 0-255
     * @param highTargetCorner 高亮区圆角(px)
     * @param overlayTarget    为 true 时目标也被遮住(不挖高亮区)
     * @param outsideTouchable 为 true 时遮罩外(高亮区)的点击传给下面的页面
     * @param componentViews   提示控件
     */
    public Guide(View targetView, int alpha, int highTargetCorner, boolean overlayTarget, boolean outsideTouchable,
                 List<View> componentViews, GuideBuilder.OnVisibilityChangedListener listener) {
        mTargetView = targetView;
        mAlpha = alpha;
        mHighTargetCorner = highTargetCorner;
        mOverlayTarget = overlayTarget;
        mOutsideTouchable = outsideTouchable;
        mComponentViews = componentViews;
        mListener = listener;
    }

    /**
     * 为 true 时目标不在窗口内就不显示
     */
    public void setShouldCheckLocInWindow(boolean set) {
        mShouldCheckLocInWindow = set;
    }

    /**
     * Reads view sizes and window locations, so the target and the content must already be laid
     * out; before layout their widths and heights are 0.
     */
    public void show(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        Rect targetRect = new Rect();
        int[] targetLoc = new int[2];
        int[] contentLoc = new int[2];
        mTargetView.getLocationInWindow(targetLoc);
        content.getLocationInWindow(contentLoc);
        // Both locations are window coordinates, and subtracting the content's origin gives
        // coordinates inside the content; for example, a target at (40, 300) with content at (0,
        // 75) gives left 40 and top 225.
        targetRect.set(targetLoc[0] - contentLoc[0], targetLoc[1] - contentLoc[1],
                targetLoc[0] - contentLoc[0] + mTargetView.getWidth(), targetLoc[1] - contentLoc[1] + mTargetView.getHeight());
        // Rect.intersects uses strict comparisons, so a target that only touches an edge counts as
        // outside, just like one lying fully beyond the content.
        if (mShouldCheckLocInWindow && !Rect.intersects(targetRect, new Rect(0, 0, content.getWidth(), content.getHeight()))) {
            return;
        }
        mMaskView = new MaskView(activity, targetRect);
        // Hints go below the target when its centre is above the middle; for example, with content
        // height 1800, a centre y of 700 puts hints below and 1200 puts them above.
        boolean below = targetRect.centerY() < content.getHeight() / 2;
        for (View componentView : mComponentViews) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every hint gets the same left and top margins, so several hints added to one guide
            // overlap.
            params.leftMargin = targetRect.left;
            if (below) {
                params.topMargin = targetRect.bottom;
            } else {
                // Hints placed above need their height before layout, so they are measured
                // unbounded, and the margin is clamped at 0; for example, top 150 with height 200
                // gives 0.
                componentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                params.topMargin = Math.max(0, targetRect.top - componentView.getMeasuredHeight());
            }
            mMaskView.addView(componentView, params);
        }
        // The mask is added last to the content, so it draws above the page's other children.
        content.addView(mMaskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mListener != null) {
            mListener.onShown();
        }
    }

    public void dismiss() {
        // Returns early before show, after an earlier dismiss, or when show returned without
        // building a mask, so onDismiss fires at most once per mask.
        if (mMaskView == null || mMaskView.getParent() == null) {
            return;
        }
        ((ViewGroup) mMaskView.getParent()).removeView(mMaskView);
        // Cleared so a second dismiss returns at the null check above.
        mMaskView = null;
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    /**
     * Full-size FrameLayout that is both the dim layer and the parent of the hint views.
     */
    private class MaskView extends FrameLayout {

        private final RectF mTargetRect;
        private final Paint mEraser = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, Rect targetRect) {
            super(context);
            mTargetRect = new RectF(targetRect);
            // CLEAR mode erases pixels to transparent instead of painting a colour.
            mEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // FrameLayout skips onDraw by default; this turns drawing on so the dim layer appears.
            setWillNotDraw(false);
            // A software layer gives the view its own bitmap, so CLEAR erases only this view's dim
            // colour and the page shows through the hole.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // mAlpha, from 0 to 255, sets the opacity of the black dim.
            canvas.drawColor(Color.argb(mAlpha, 0, 0, 0));
            if (!mOverlayTarget) {
                canvas.drawRoundRect(mTargetRect, mHighTargetCorner, mHighTargetCorner, mEraser);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // When outsideTouchable is set, touches inside the hole return false and reach the
            // views below; the coordinates are view-local, which matches the content-relative
            // rectangle because the mask fills the content.
            if (mOutsideTouchable && mTargetRect.contains(event.getX(), event.getY())) {
                return false;
            }
            // Every other touch is consumed, and only finger-up closes the guide, so a drag never
            // passes through.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
