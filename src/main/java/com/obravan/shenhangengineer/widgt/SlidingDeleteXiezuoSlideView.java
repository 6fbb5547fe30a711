/*
 * Adds nothing to SlidingDeleteSlideView; both constructors pass straight through, so dragging,
 * snapping and item clicks behave exactly as in the parent.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 协作工具列表的侧滑删除行, 同 SlidingDeleteSlideView
 */
public class SlidingDeleteXiezuoSlideView extends SlidingDeleteSlideView {

    public SlidingDeleteXiezuoSlideView(Context context) {
        super(context);
    }

    public SlidingDeleteXiezuoSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
