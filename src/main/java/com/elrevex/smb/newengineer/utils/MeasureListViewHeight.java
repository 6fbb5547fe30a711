/*
 * Sets a ListView's or GridView's height to the measured height of all its adapter items,
 * inflating each one through getView. Call it after the adapter is set and again whenever the data
 * changes, since the height is fixed once computed. The view must already have layout params.
 */
package com.elrevex.smb.newengineer.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 嵌在滚动布局里的 ListView/GridView 按全部条目的高度撑开
 */
public class MeasureListViewHeight {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) means UNSPECIFIED in both directions, so each item reports its natural
            // height, not its height at the list's width.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n items have n-1 dividers. For example, 3 items of 50px with a 2px divider give 154px,
        // and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * 按列数计算 GridView 的高度（每行取该行最高的条目）
     */
    public static void calGridViewWidthAndHeigh(int numColumns, GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Steps one row at a time. With 5 items and 2 columns, the rows are {0,1}, {2,3} and {4}.
        // numColumns must be at least 1, or the loop never advances.
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            int rowHeight = 0;
            for (int j = i; j < i + numColumns && j < adapter.getCount(); j++) {
                View item = adapter.getView(j, null, gridView);
                item.measure(0, 0);
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            totalHeight += rowHeight;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Only the row heights are summed. Vertical spacing and padding are not added.
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }
}
