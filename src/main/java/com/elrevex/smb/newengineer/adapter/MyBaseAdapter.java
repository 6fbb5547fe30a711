/*
 * Base for list and grid adapters whose items all inflate one layout. getView inflates a row only
 * when there is no recycled row, and keeps a ViewHolder in the row's tag. It then hands the
 * holder, the item and the position to the subclass's convert. The ViewHolder caches child lookups
 * per row.
 */
package com.elrevex.smb.newengineer.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 的通用适配器：每项用同一个布局，子类在 convert 里填充一项。
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    protected int mItemLayoutId;

    public MyBaseAdapter(Context context, List<T> list, int itemLayoutId) {
        mContext = context;
        mList = list;
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, but getItem would still fail if it were called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with attachToRoot false lets the parent's layout params apply while the
            // ListView adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // convert runs for both new and recycled rows, so it must set every view it uses or a
        // recycled row keeps old values.
        convert(holder, getItem(position), position);
        return convertView;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    /**
     * 缓存一项中已找过的子 View
     */
    public static class ViewHolder {
        private final View mConvertView;
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View convertView) {
            mConvertView = convertView;
        }

        public View getConvertView() {
            return mConvertView;
        }

        public View findViewById(int id) {
            // A missing id is stored as null and so is looked up again on every call.
            View view = mViews.get(id);
            if (view == null) {
                view = mConvertView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }
    }
}
