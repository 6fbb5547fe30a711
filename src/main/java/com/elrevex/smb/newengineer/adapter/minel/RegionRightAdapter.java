/*
 * Lists the cities of a province, each with a checkbox that mirrors its CityJB check flag, and
 * draws every row in the selected state. A tap only passes the row's position to
 * CitySelectListener. The adapter never changes a flag itself, so a checkbox changes only after
 * its bean changes and the rows are redrawn, for example through setAdapterData.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.obravan.shenhangengineer.interfacelistener.CitySelectListener;
import com.obravan.shenhangengineer.javabeen.CityJB;

import java.util.ArrayList;
import java.util.List;

public class RegionRightAdapter extends RecyclerView.Adapter<RegionRightAdapter.ViewHolder> {

    private CitySelectListener mCitySelectListener;
    private Context mContext;
    private List<CityJB> mList;
    private List<CityJB> addList = new ArrayList<>();

    public RegionRightAdapter(Context context, CitySelectListener citySelectListener, List<CityJB> list) {
        mContext = context;
        mCitySelectListener = citySelectListener;
        mList = list;
    }

    @Override
    public RegionRightAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.twolistviewitem, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void setAdapterData(List<CityJB> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CityJB cityList = mList.get(position);
        String name = cityList.getName();

        // Every row is marked selected whatever its position, unlike the province list, which
        // selects only the tapped row.
        holder.item.setSelected(true);

        if (!TextUtils.isEmpty(name)) {
            holder.txt.setText(name);
        }
        // Set in both branches so a reused row never keeps the previous city's tick.
        if (cityList.isCheck()) {
            holder.checkBox.setChecked(true);

        } else {
            holder.checkBox.setChecked(false);
        }

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position from this bind; the listener looks up the city from it.
                mCitySelectListener.setCitySelectClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list.
        return mList != null ? mList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt;
        private CheckBox checkBox;
        private RelativeLayout item;


        public ViewHolder(View itemView) {
            super(itemView);

            txt = itemView.findViewById(R.id.twolistviewitem);
            checkBox = itemView.findViewById(R.id.checkbox);
            item = itemView.findViewById(R.id.item);

        }

    }
}
