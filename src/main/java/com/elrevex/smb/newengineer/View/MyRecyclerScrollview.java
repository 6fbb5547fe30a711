/*
 * NestedScrollView that records where each touch goes down and leaves it with its children until
 * the finger has moved past the touch slop, mostly vertically.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Scroll view that holds RecyclerViews: it takes a touch over only for a vertical drag, so
 * horizontal swipes and taps reach the lists inside it.
 */
public class MyRecyclerScrollview extends NestedScrollView {

    /**
     * Minimum move in px before a move counts as a drag, taken from the system's scaled touch
     * slop.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public MyRecyclerScrollview(Context context) {
        this(context, null);
    }

    public MyRecyclerScrollview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The down is still passed to the parent so it records its start state for a later
                // drag, but returning false keeps the touch with the child.
                super.onInterceptTouchEvent(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(event.getX() - downX);
                float moveY = Math.abs(event.getY() - downY);
                // Example: with touchSlop 16, a move of 30 across and 10 down stays with the
                // child; 5 across and 40 down goes to the parent's own check.
                if (moveY > touchSlop && moveY > moveX) {
                    return super.onInterceptTouchEvent(event);
                }
                return false;
            default:
                return super.onInterceptTouchEvent(event);
        }
    }
}
