/*
 * Adds nothing to SlidingDeleteListView; the three constructors pass straight through, so refresh,
 * load-more and sliding delete behave exactly as in the parent.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 技术文章列表: the refresh, load-more and sliding-delete list.
 */
public class SlidingDeleteTechnologyListView extends SlidingDeleteListView {

    public SlidingDeleteTechnologyListView(Context context) {
        // The parent's constructor runs its setup, so this list also gets the empty header at
        // position 0.
        super(context);
    }

    public SlidingDeleteTechnologyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingDeleteTechnologyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
