/*
 * Measures the grid with an AT_MOST height so large that every row of cells is laid out at full
 * height.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表行里的GridView, 把所有格子都展开显示
 */
public class SubMyGridView extends GridView {

    public SubMyGridView(Context context) {
        super(context);
    }

    public SubMyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubMyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the 30 bits a MeasureSpec holds beside its mode:
        // 536870911 px.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
