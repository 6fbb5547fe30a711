/*
 * Shows a white ListView in a popup. A tap on a row closes the popup first and then hands only the
 * row's position to the select listener, if one is set.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obravan.shenhangengineer.adapter.SpinerAdapter;

/**
 * 工单市场筛选条件的下拉列表: 一个 ListView, 点击一行后通知选择监听并关闭
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    protected ListView listView;
    private SpinerAdapter.IOnItemSelectListener itemListener;

    public SpinerPopWindow(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setAdatper(SpinerAdapter adapter) {
        // The list shows nothing until an adapter is given here.
        listView.setAdapter(adapter);
    }

    public void setItemListener(SpinerAdapter.IOnItemSelectListener listener) {
        itemListener = listener;
    }

    /**
     * 收起列表
     */
    public void gone() {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closing comes before the callback, so a listener that reopens the popup does so after it
        // has been dismissed.
        dismiss();
        if (itemListener != null) {
            itemListener.onItemClick(position);
        }
    }
}
