/*
 * Lists whose rows can slide sideways, with one call that closes every row: SlidingDeleteSlideView
 * rows animate shut and any other row snaps back to scroll 0.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * List whose rows slide sideways to show their delete button; setBack puts every row back.
 */
public class SilderListView extends ListView {

    public SilderListView(Context context) {
        super(context);
    }

    public SilderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SilderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBack() {
        // Only the rows currently laid out as children are reset.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SlidingDeleteSlideView) {
                ((SlidingDeleteSlideView) child).shrink();
            } else {
                child.scrollTo(0, 0);
            }
        }
    }
}
