/*
 * Reports the soft keyboard opening and closing to registered listeners. It compares the root
 * view's height with the visible window frame after each global layout. State changes only when
 * the difference crosses 100dp, so listeners hear each transition once, not on every layout.
 */
package com.elrevex.smb.newengineer.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 监听软键盘的打开与关闭：根视图可见区域比整个视图矮出一截（超过 100dp）时算作打开
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * Listeners are called in the order added.
     */
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        // Registered on construction, and this class never unregisters it.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(visible);
        // The hidden height is the root view's height minus the visible frame's height.
        int heightDiff = activityRootView.getRootView().getHeight() - (visible.bottom - visible.top);
        // 100dp in pixels. At density 3 this is 300px, and a 900px difference counts as open.
        int threshold = (int) (100 * activityRootView.getResources().getDisplayMetrics().density);
        // Only a change of state notifies listeners. A difference exactly equal to the threshold
        // changes nothing in either direction.
        if (!isSoftKeyboardOpened && heightDiff > threshold) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < threshold) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    /**
     * The same listener added twice is notified twice.
     */
    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
