/*
 * A ListView that listens to its own scroll state and touch gestures. A finger lift after pulling
 * down more than PULL_REFRESH_DISTANCE while the header row is visible calls onRefresh. Coming to
 * rest with the last row visible calls onScrollListenerBottom and, if enabled, onLoadMore. Refresh
 * and load-more each set a busy flag that blocks repeats until stopRefresh or stopLoadMore clears
 * it. Turning sliding delete off makes the list intercept every move, so rows never drag.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * List with pull-down refresh and load-more at the bottom. Rows may be SlidingDeleteSlideView items
 * that slide open to show a delete button; setEnableSlidingDelete(false) keeps the list from
 * handing horizontal moves to them.
 */
public class SlidingDeleteListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * How far (px) a pull past the top has to travel before a refresh starts.
     */
    private static final int PULL_REFRESH_DISTANCE = 120;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        void onScrollListener(int scrollState);

        void onScrollListenerBottom();
    }

    private IXListViewListener mListViewListener;
    private boolean mEnablePullLoad;
    private boolean mEnableSlidingDelete = true;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    /**
     * -1 means no press has been recorded for the current gesture; a refresh is only considered
     * when a press set it.
     */
    private float mDownY = -1;
    private String mRefreshTime = "";

    public SlidingDeleteListView(Context context) {
        super(context);
        init(context);
    }

    public SlidingDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlidingDeleteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The pull-down refresh header sits at position 0, so callers read their rows from position 1.
     */
    private void init(Context context) {
        // The list is its own scroll listener; a later setOnScrollListener call replaces it and
        // ends bottom detection and load-more.
        super.setOnScrollListener(this);
        // The empty, unselectable header makes getCount one higher than the data rows: 10 rows
        // give a count of 11.
        addHeaderView(new View(context), null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    public void setEnableSlidingDelete(boolean enable) {
        mEnableSlidingDelete = enable;
    }

    public boolean isEnableSlidingDelete() {
        return mEnableSlidingDelete;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
    }

    public void stopLoadMore() {
        mPullLoading = false;
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The press is also recorded here because a row that consumes ACTION_DOWN keeps it
            // from reaching onTouchEvent, while later moves still reach the list once it
            // intercepts.
            mDownY = ev.getRawY();
        }
        // Without sliding delete the rows never see a move: the list takes every gesture.
        if (!mEnableSlidingDelete && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Raw screen Y keeps list scrolling from changing the distance, and a cancel is
                // judged like a lift: press 200, lift 350 gives 150, over 120.
                if (mDownY >= 0 && getFirstVisiblePosition() == 0
                        && ev.getRawY() - mDownY > PULL_REFRESH_DISTANCE && !mPullRefreshing) {
                    mPullRefreshing = true;
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                }
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mListViewListener != null) {
            mListViewListener.onScrollListener(scrollState);
        }
        // Requires at least one data row beyond the header, so an empty list never reports
        // reaching its bottom.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            if (mListViewListener != null) {
                // Sent on every idle stop at the bottom, even while a load is running or load-more
                // is off.
                mListViewListener.onScrollListenerBottom();
            }
            if (mEnablePullLoad && !mPullLoading && mListViewListener != null) {
                mPullLoading = true;
                mListViewListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
