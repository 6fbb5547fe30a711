/*
 * Pull-to-refresh list view with MyRefreshListView's behaviour, plus one static field shared by
 * every instance.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载的ListView, 同 MyRefreshListView
 */
public class MyListView extends MyRefreshListView {

    /**
     * 收支明细页记下的当前类别
     */
    public static int flagIncome;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
