/*
 * Feeds a list of strings to a drop-down list, one text row per item, and highlights the selected
 * row when the selection type is 1. The selected position and the type are static, so every
 * instance shares them. changeSelected updates both and redraws, while refreshData swaps the list
 * and clamps the position without redrawing.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class SpinerAdapter extends BaseAdapter {
    private       Context                   context;
    private       List<String>              mObjects         = new ArrayList<String>();
    private LayoutInflater mInflater;
    /**
     * Static and shared across every SpinerAdapter; -1 means no row is highlighted.
     */
    private static int     selectedId       = -1;
    /**
     * Also static and starts at 0, so nothing is highlighted until changeSelected passes a type of
     * 1.
     */
    private static int     type;

    /**
     * 当Spiner为ListView提供数据源
     *
     * @param context
     * @param objects
     */
    public SpinerAdapter(Context context, List<String> objects) {
        this.mObjects = objects;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * 替换数据源
     *
     * @param objects
     */
    public void refreshData(List<String> objects, int selIndex) {
        // Only the list reference and the selected position change here. The caller has to call
        // notifyDataSetChanged to redraw.
        mObjects = objects;
        // Clamping keeps the index inside the list, so 7 on a 5-item list becomes 4; an empty list
        // ends at -1, which matches no row.
        if (selIndex < 0) {
            selIndex = 0;
        }
        if (selIndex >= mObjects.size()) {
            selIndex = mObjects.size() - 1;
        }
        selectedId = selIndex;
    }

    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spiner_item_layout, null);
            holder = new ViewHolder();
            holder.mTextView = (TextView) convertView.findViewById(R.id.textView);
            holder.choosecity = (LinearLayout) convertView.findViewById(R.id.choosecity);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set a color, since a recycled row may still carry the highlight from
        // another position.
        if (selectedId == position && type == 1) {
            holder.choosecity.setBackgroundColor(context.getResources().getColor(R.color.gray_litter_word));
            LogUtils.e("TAG", "改变背景色。。。111");
        } else {
            LogUtils.e("TAG", "改变背景色。。。000");
            holder.choosecity.setBackgroundColor(context.getResources().getColor(R.color.write_word));
        }
        // Logs every bind together with the current selection state.
        LogUtils.e("TAG", "selectedId:" + selectedId + "  pos:" + position + "  type:" + type);

        holder.mTextView.setText(mObjects.get(position));
        return convertView;
    }

    public void changeSelected(int cur_selected, int cur_type) {
        // A call that repeats the current position is ignored, so passing a new type with the same
        // position neither updates the type nor redraws.
        if (cur_selected != selectedId) {
            selectedId = cur_selected;
            type = cur_type;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder {
        public TextView mTextView;
        public LinearLayout choosecity;
    }

    public interface IOnCityItemSelectListener {
        void onCityItemClick(int position);
    }

    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }
}
