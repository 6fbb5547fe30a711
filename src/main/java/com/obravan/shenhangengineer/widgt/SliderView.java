/*
 * A sliding-delete row whose reset closes the delete area at once, stopping any running animation
 * and sending no slide callback.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 公告、技术文章和团队报名列表的侧滑删除行, 同 SlidingDeleteSlideView; reset 立即收回删除区
 */
public class SliderView extends SlidingDeleteSlideView {

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        shrinkByFast();
    }
}
