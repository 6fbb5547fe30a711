/*
 * Lets a ListView grow to fit its rows up to 800 pixels tall, instead of taking its height limit
 * from the parent.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MySlidekListView extends ListView {
    public MySlidekListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MySlidekListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySlidekListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        // 高度最多 800 像素
        expandSpec = MeasureSpec.makeMeasureSpec(800, MeasureSpec.AT_MOST);
        // The parent's height spec is ignored and the list measures with at most 800 px, so ten
        // 100 px rows end up 800 px tall.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
