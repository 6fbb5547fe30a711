/*
 * Adapts a list of manufacturers to a ListView, showing each name in the platform's one-line text
 * row.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.ManufactureJB;

import java.util.List;

/**
 * 厂商列表: one row with each manufacturer's name.
 */
public class ChooseManufactureAdapter extends BaseAdapter {

    private final Context context;
    private final List<ManufactureJB> list;

    public ChooseManufactureAdapter(Context context, List<ManufactureJB> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a new row is inflated only when none is passed in; the
        // cast below holds because simple_list_item_1's root is a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
