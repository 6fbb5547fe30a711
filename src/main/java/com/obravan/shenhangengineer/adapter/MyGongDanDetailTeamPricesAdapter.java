/*
 * Binds a list of team price entries to list view rows, one row per entry, each showing a name and
 * a price. getView reuses recycled rows through a ViewHolder kept as the view's tag, so inflation
 * and view lookups happen only when a new row view is created. The entry at position 0 gets a
 * fixed suffix after its name. Prices are parsed and re-rendered with two decimals plus a currency
 * suffix, or left blank when parsing fails.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.teamPrices;
import com.melvezo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyGongDanDetailTeamPricesAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial empty list with the caller's list, which is held
     * rather than copied.
     */
    private List<teamPrices> list = new ArrayList<>();
    private Context context;

    public MyGongDanDetailTeamPricesAdapter(Context context, List<teamPrices> list) {
        super();
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry's string form, not the entry object.
        return list.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {// 因为getview()返回的对象,adapter会自动赋给ListView
            convertView = View.inflate(context, R.layout.item_mygongdandetail_teamprice, null);
            // then initialize values
            holder = new ViewHolder();
            holder.text1 = (TextView) convertView.findViewById(R.id.tv_mygongdan_teamname);
            holder.text2 = (TextView) convertView.findViewById(R.id.tv_mygongdan_teamprice);
            // Storing the holder as the tag lets later calls on a recycled row skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // name
        String teamname = list.get(position).getName() != null ? list.get(position).getName().toString() : null;
        // Every branch writes the text so a recycled row never keeps another row's name. Only
        // index 0 gets the suffix: the same name shows with the suffix at position 0 and without
        // it at position 1.
        if (teamname != null) {
            if (position == 0) {
                holder.text1.setText(teamname + "(团队长)");
            } else {
                holder.text1.setText(teamname);
            }
        } else {
            holder.text1.setText("");
        }

        //price
        String price = list.get(position).getPrice().toString().trim();
        // Pattern "0.00" forces two decimals, so "12.5" becomes "12.50" and "3" becomes "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        try {
            // Input that is not a number, including an empty string after trim, throws here and
            // the catch block clears the price text.
            double d = Double.parseDouble(price);
            price = df.format(d);
            if (!price.equals("")) {
                holder.text2.setText(price + "元");
            } else {
                holder.text2.setText("");
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.text2.setText("");
        }

        return convertView;
    }

    /**
     * Caches the name and price views of one row.
     */
    public static class ViewHolder {
        public TextView text1;
        public TextView text2;

    }
}
