/*
 * Backs a list of city names with one row per string and marks rows in two ways. The second text
 * view in a row appears when the row's name occurs anywhere inside the province string given to
 * the constructor. The row background takes the highlight colour for the position last passed to
 * changeSelected. Until a position is chosen, the row whose name equals getProvince exactly is
 * highlighted instead. Rows are inflated once and reused through a ViewHolder stored in the view
 * tag.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityAdapter extends BaseAdapter{
    private Context context;
    private String province;
    private String getProvince;
    private List<String> list = new ArrayList<>();

    public ChooseCityAdapter(Context applicationCon, List<String> list2, String province, String getProvince) {
        this.list = list2;
        this.context = applicationCon;
        this.province = province;
        this.getProvince = getProvince;
        Log.i("TAG","适配器的省份="+province);
    }

    /**
     * -1 means nothing is chosen yet, and while it holds, getView falls back to matching
     * getProvince. Positions start at 0, so -1 never equals a real row.
     */
    private int selectedId = -1;

    /**
     * Redraws all rows only when the position differs, so tapping the same row twice does nothing.
     * Passing -1 clears the choice and brings back the getProvince highlight.
     */
    public void changeSelected(int positon) {  //刷新方法
        if (positon != selectedId) {
            selectedId = positon;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void refreshData(List<String> dataList, int modeNum) {
        list = dataList;

        if (modeNum < 0) {
            modeNum = 0;
        }

        if (modeNum >= list.size()) {
            modeNum = list.size();
        }

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_choose_city, null);
            holder = new ViewHolder();
            holder.text1 = (TextView) convertView
                    .findViewById(R.id.text1);
            holder.text2 = (TextView) convertView
                    .findViewById(R.id.text2);
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.layout);
            convertView.setTag(holder);//绑定ViewHolder对象
        }
        else{
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }

        if (province != null){
            // This is a substring test, not equality: with province "AB", a row "B" shows the
            // badge.
            if (province.indexOf(list.get(position)) != -1){
                holder.text2.setVisibility(View.VISIBLE);

            }else{
                holder.text2.setVisibility(View.GONE);
            }
        }else{
            holder.text2.setVisibility(View.GONE);
        }

        holder.text1.setText(list.get(position).toString());
       Log.i("data111","selectedId="+selectedId);
        // The background is set on every bind because a reused row keeps the colour of the item it
        // last showed.
        if (selectedId == position) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.write_word));
        } else {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.gongdan_bg));
        }

        // Runs after the colour above, so with nothing selected the getProvince match overrides
        // it. If getProvince is null, every row keeps the plain colour set above, since -1 never
        // equals a position.
        if (selectedId == -1) {
            if (getProvince != null){
                if (getProvince.equals(list.get(position))){
                    holder.layout.setBackgroundColor(context.getResources().getColor(R.color.write_word));
                }else{
                    holder.layout.setBackgroundColor(context.getResources().getColor(R.color.gongdan_bg));
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        private TextView text1;
        private TextView text2;
        private RelativeLayout layout;
    }
}
