/*
 * Lists area names as plain strings for an area chooser. Each row shows the name, reveals text2
 * when the current city string contains that name, and reveals img1 when the name equals an entry
 * of cityList. refreshData swaps in a new list of names, and the nested interface declares an
 * item-click callback for areas.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseAreaAdapter extends BaseAdapter {
    /**
     * The empty list created here is replaced by the constructor's list, which is held by
     * reference.
     */
    private List<String> mObjects = new ArrayList<>();
    private LayoutInflater mInflater;
    private String city;
    private List<String> mCityList;
    private boolean flag;
    public ChooseAreaAdapter(Context context, List<String> objects, String city, List<String> cityList) {
        mObjects = objects;
        // The inflater is fetched once from the context's system service and reused for every new
        // row.
        mInflater =(LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        this.city = city;

        this.mCityList = cityList;
    }
    public void refreshData(List<String> objects, int selectedPosition) {
        // Replaces the list that getCount, getItem and getView read from.
        mObjects = objects;
        if (selectedPosition < 0) {
            selectedPosition = 0;
        }

        if (selectedPosition >= objects.size()) {
            int last = objects.size() - 1;
            selectedPosition = last;
        }
    }
    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Calling toString on a String returns the same text, so this yields the area name.
        return mObjects.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choose_area, null);
            holder = new ViewHolder();
            holder.text1 = (TextView) convertView.findViewById(R.id.text1);
            holder.text2 = (TextView) convertView.findViewById(R.id.text2);
            holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text1.setText(mObjects.get(position));

        //当前城市包含该项时显示text2，否则隐藏
        if (city != null) {
            // This is a substring test: with city "Chengdu City", the item "Chengdu" is found at
            // index 0 and text2 is shown, while "Mianyang" gives -1 and text2 is hidden.
            if (city.indexOf(mObjects.get(position)) != -1) {
                holder.text2.setVisibility(View.VISIBLE);
            } else {
                holder.text2.setVisibility(View.GONE);
            }
        } else {
            holder.text2.setVisibility(View.GONE);
        }

        if (mCityList != null && mCityList.size() != 0) {
            // The loop stops at the first exact match with img1 shown, and each earlier non-match
            // sets it hidden. For cityList [A, B] and item B, step 0 hides img1 and step 1 shows
            // it and breaks. The icon therefore ends visible only when some entry equals the name.
            for (int i = 0; i < mCityList.size(); i++) {
                if (mCityList.get(i).equals(mObjects.get(position))) {
                    holder.img1.setVisibility(View.VISIBLE);
                    break;
                }else {
                    holder.img1.setVisibility(View.GONE);
                }
            }

        }else {
            holder.img1.setVisibility(View.GONE);
        }

        return convertView;
    }
    public static class ViewHolder {
        public TextView text1;
        public TextView text2;
        public ImageView img1;
    }

    /**
     * The parameters match AdapterView.OnItemClickListener.onItemClick, so a list's click listener
     * can forward its arguments unchanged.
     */
    public interface IOnAreaItemSelectListener {
        void onAreaItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
