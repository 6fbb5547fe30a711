/*
 * Reads a view's width, either as measured with no size limit or as set by the last layout.
 */
package com.obravan.shenhangengineer.util;

import android.view.View;

/**
 * 测量控件的宽高
 */
public class MeasureUtil {

    /**
     * 控件内容需要的宽度(不受父布局限制测量)
     */
    public static int getMeasuredWidth(View view) {
        // Measuring with UNSPECIFIED works before layout, when getWidth would still be 0.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    /**
     * 控件当前布局后的宽度
     */
    public static int getWidth(View view) {
        return view.getWidth();
    }
}
