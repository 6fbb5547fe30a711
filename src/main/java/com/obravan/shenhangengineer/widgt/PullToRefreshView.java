/*
 * Watches every touch on this vertical layout before its children handle it. On a finger lift it
 * compares the lift's screen height with the press's to decide whether a pull happened. A pull
 * down of more than PULL_DISTANCE pixels while the content is at its top calls the header
 * listener. A pull up of the same size while the last row shows calls the footer listener. Each
 * side sets a busy flag when it fires and stays silent until the owner clears it with the matching
 * complete call.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Holds one list: a pull down at its top asks the header listener to refresh, a pull up at its end
 * asks the footer listener for more. The owner says when each is done.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Pixels of raw screen travel between press and lift; the check is strict, so exactly 120 does
     * not count.
     */
    private static final int PULL_DISTANCE = 120;

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    private boolean mHeaderRefreshing;
    private boolean mFooterRefreshing;
    private float mDownY;

    public PullToRefreshView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public void onHeaderRefreshComplete() {
        mHeaderRefreshing = false;
    }

    public void onFooterRefreshComplete() {
        mFooterRefreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Positive means the finger went down the screen: a press at 300 and a lift at 450
            // give 150, a header pull, while a lift at 150 gives -150, a footer pull.
            float moved = ev.getRawY() - mDownY;
            if (moved > PULL_DISTANCE && atTop() && !mHeaderRefreshing && mOnHeaderRefreshListener != null) {
                mHeaderRefreshing = true;
                mOnHeaderRefreshListener.onHeaderRefresh(this);
            } else if (-moved > PULL_DISTANCE && atBottom() && !mFooterRefreshing && mOnFooterRefreshListener != null) {
                mFooterRefreshing = true;
                mOnFooterRefreshListener.onFooterRefresh(this);
            }
        }
        // The event is always passed on, so the list still scrolls and clicks while pulls are
        // being detected.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Picks the first AbsListView child, else the first child of any kind, else null when the
     * layout is empty.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                return getChildAt(i);
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean atTop() {
        View view = content();
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            // An empty list counts as at the top; otherwise row 0 must be shown with its top edge
            // not above the top padding.
            return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        // An empty layout, or content scrolled back to 0, counts as at the top.
        return view == null || view.getScrollY() == 0;
    }

    private boolean atBottom() {
        View view = content();
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            return list.getCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1;
        }
        // Content that is not an AbsListView, or no content at all, always counts as at the
        // bottom.
        return true;
    }
}
