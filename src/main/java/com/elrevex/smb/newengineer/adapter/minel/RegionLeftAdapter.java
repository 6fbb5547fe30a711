/*
 * Lists provinces, each with a checkbox that mirrors its ProvinceJB check flag, and highlights the
 * row tapped last. clickPosi starts at -1, so no row is highlighted before the first tap. A tap
 * stores the position, redraws every row so the old highlight clears, and then reports the
 * position to ClickPositionListener. setAdapterData swaps the list and redraws, and clickPosi is
 * kept across the swap.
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
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.interfacelistener.ClickPositionListener;
import com.obravan.shenhangengineer.javabeen.ProvinceJB;

import java.util.List;

/**
 * 地区模块左侧显示的省级导航栏
 */

public class RegionLeftAdapter extends RecyclerView.Adapter<RegionLeftAdapter.ViewHolder> {


    List<ProvinceJB> mList;

    private Context mContext;

    /**
     * Position of the highlighted row; -1 means none.
     */
    private int clickPosi = -1;

    private ClickPositionListener mClickInterface;

    public RegionLeftAdapter(Context context,ClickPositionListener clickInterface, List<ProvinceJB> list) {
        mContext = context;
        mClickInterface = clickInterface;
        mList = list;
    }


    @Override
    public RegionLeftAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.twolistviewitem, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
    public void setAdapterData(List<ProvinceJB> list){
            mList = list;
            notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ProvinceJB provinceList = mList.get(position);
        String name = provinceList.getName();
        // The checkbox only displays the bean's flag; this adapter sets no listener on it and
        // never changes the flag.
        boolean check = provinceList.isCheck();
        LogUtils.MyAllLogE("//..check:"+check);
        // An empty name leaves the text the reused row showed before.
        if(!TextUtils.isEmpty(name)){
            holder.txt.setText(name);
        }
        if (check) {
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }

        if (clickPosi == position) {
            holder.item.setSelected(true);
        } else {
            holder.item.setSelected(false);
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the position from this bind; the full redraw is what removes the
                // highlight from the row tapped before.
                clickPosi = position;
                notifyDataSetChanged();
                mClickInterface.setOnPosiClick(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Holds the name text, the checkbox and the clickable row from the twolistviewitem layout, the
     * same layout the city list uses.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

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
