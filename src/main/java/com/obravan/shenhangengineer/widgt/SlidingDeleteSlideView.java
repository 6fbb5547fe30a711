/*
 * A list row that slides sideways by scrolling its own content. setContentView puts in one child
 * that is measured wider than the row by the holder width. Dragging left scrolls that child up to
 * the holder width, so its right end comes into view. A horizontal move past the touch slop starts
 * a drag that stops the parent from intercepting; on release the row animates to whichever end is
 * nearer and reports each stage through OnSlideListener. A tap with no drag is passed to the
 * parent AdapterView as an item click.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 侧滑删除的列表行: setContentView 放入行布局, 行布局比本行宽出 HOLDER_WIDTH_DP,
 * 右端的删除区(holder, 宽 80dp)平时在屏幕外, 向左滑出后可点击.
 */
public class SlidingDeleteSlideView extends FrameLayout {

    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    private static final int HOLDER_WIDTH_DP = 80;

    private final Scroller mScroller;
    /**
     * Holder width in px: 80 dp at density 2 is 160 px, the farthest the row scrolls.
     */
    private final int mHolderWidth;
    private final int mTouchSlop;
    private View mContentView;
    private OnSlideListener mOnSlideListener;
    private int mDownX;
    private int mDownY;
    private int mLastX;
    private boolean mDragging;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    public SlidingDeleteSlideView(Context context) {
        this(context, null);
    }

    public SlidingDeleteSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mHolderWidth = Math.round(HOLDER_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContentView(View view) {
        // Any earlier content is removed first, so the row holds only one child.
        removeAllViews();
        mContentView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        mOnSlideListener = onSlideListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content's height from the normal pass is kept and only its width is remeasured
        // exactly: a 720 px row gives 720 + 160 = 880 px.
        if (mContentView != null) {
            // 行布局比本行宽出删除区的宽度
            mContentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() + mHolderWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mContentView.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only a mostly horizontal move: with a slop of 16, dx 20 and dy 5
                // start a drag, while dx 20 and dy 30 leave the list to scroll. Returning true
                // sends the following events to onTouchEvent.
                if (Math.abs(x - mDownX) > mTouchSlop && Math.abs(x - mDownX) > Math.abs(y - mDownY)) {
                    startDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = (int) event.getY();
                mLastX = x;
                // Claiming the press keeps the rest of the gesture coming to this row when no
                // child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is checked here, without comparing it to vertical travel.
                if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
                    startDrag();
                }
                if (mDragging) {
                    // A finger moving left makes mLastX - x positive and opens the row: from
                    // scroll 0, last x 200 and x 170 give 30, clamped to 0..holder width.
                    int scrollX = getScrollX() + (mLastX - x);
                    scrollTo(Math.max(0, Math.min(mHolderWidth, scrollX)), 0);
                }
                mLastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Snaps to the nearer end: with a holder of 160, a release at 90 opens and one
                    // at 80 closes.
                    boolean open = getScrollX() > mHolderWidth / 2;
                    smoothScrollTo(open ? mHolderWidth : 0);
                    if (mOnSlideListener != null) {
                        mOnSlideListener.onSlide(this, open ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
                    }
                    return true;
                }
                // 没有滑动的点按交给列表, 列表的 item click 照常触发
                if (event.getAction() == MotionEvent.ACTION_UP && getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) getParent();
                    // The position comes from this row's place in the list, and the click call's
                    // result becomes this event's result.
                    int position = list.getPositionForView(this);
                    return list.performItemClick(this, position, list.getItemIdAtPosition(position));
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startDrag() {
        mDragging = true;
        // Stops the list from taking the gesture for vertical scrolling until release clears it
        // again.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (mOnSlideListener != null) {
            mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
        }
    }

    /**
     * 慢慢收回删除区
     */
    public void shrink() {
        // An already closed row does nothing; neither close method calls the listener.
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /**
     * 立即收回删除区(列表复用行时)
     */
    public void shrinkByFast() {
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        // Duration is 3 ms per pixel: closing from 160 px takes 480 ms.
        mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each redraw lands here and steps the scroll, posting another redraw until the Scroller
        // finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
