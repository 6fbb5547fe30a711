/*
 * Popup whose content is a white ListView. The adapter is supplied from outside, and each row tap
 * is forwarded to the area listener with the adapter view, row view, position and id.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obravan.shenhangengineer.adapter.ChooseAreaAdapter;

/**
 * Popup with the cities of one province; a tap on a city goes to the area listener.
 */
public class AreaListWindow extends PopupWindow {

    private final ListView listView;
    /**
     * May be null or set after the popup is built. The click handler reads it at tap time, so the
     * latest listener gets each tap, and taps with none set are ignored.
     */
    private ChooseAreaAdapter.IOnAreaItemSelectListener areaItemListener;

    public AreaListWindow(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (areaItemListener != null) {
                    areaItemListener.onAreaItemClick(parent, view, position, id);
                }
            }
        });
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setAdatper(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setAreaItemListener(ChooseAreaAdapter.IOnAreaItemSelectListener listener) {
        this.areaItemListener = listener;
    }
}
