/*
 * Popup city list built on SpinerPopWindow. It overrides the row click to close the popup and pass
 * only the tapped position to the city listener.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.obravan.shenhangengineer.adapter.SpinerAdapter;

/**
 * 工单市场的城市列表, 同 SpinerPopWindow, 点击一行后通知城市选择监听
 */
public class CityListWindow extends SpinerPopWindow {

    private SpinerAdapter.IOnCityItemSelectListener cityItemListener;

    public CityListWindow(Context context) {
        super(context);
    }

    public void setCityItemListener(SpinerAdapter.IOnCityItemSelectListener listener) {
        cityItemListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes even when no listener is set.
        dismiss();
        if (cityItemListener != null) {
            cityItemListener.onCityItemClick(position);
        }
    }
}
