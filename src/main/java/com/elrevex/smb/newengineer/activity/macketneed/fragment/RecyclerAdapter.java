/*
 * Binds a list of strings to RecyclerView rows that each show one text, marking the row whose
 * position equals currentItem as selected. The host Activity or Fragment passed to the constructor
 * receives taps, but only if it implements PopSpinnerInterface. Each tap calls both callback
 * methods in turn: first with the row text and the value given to setDatas, then with the position
 * added. The data, value and selection are plain fields read at bind or tap time, so the caller
 * sets them before the list is bound or refreshed.
 */
package com.elrevex.smb.newengineer.activity.macketneed.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.Viewholder> {
    private List<String> datas;
    private Context context;
    private String value;
    /**
     * Starts at -1, which no adapter position matches, so no row is selected at first.
     */
    private int currentItem = -1;
    /**
     * Stays null when the host does not implement the interface; taps then do nothing.
     */
    private PopSpinnerInterface popSpinnerInterface;
    public RecyclerAdapter(Context context, Activity acivity){
        this.context = context;
        if (acivity instanceof PopSpinnerInterface){
            popSpinnerInterface = (PopSpinnerInterface)acivity;
        }

    }

    public RecyclerAdapter(Context context, Fragment fragment){
        this.context = context;
        if (fragment instanceof PopSpinnerInterface){
            popSpinnerInterface = (PopSpinnerInterface)fragment;
        }

    }

    /**
     * 设置当前选中项，-1 表示无选中
     */
    public void setCurrentItem(int position){
        // Only stores the index; rows already on screen change when they are bound again, since no
        // notify call happens here.
        currentItem = position;
    }

    /**
     * 设置数据源
     */
    public void setDatas(List<String> list){
        datas = list;
    }
    public void setDatas(List<String> list,String value){
        datas = list;
        this.value = value;
    }
    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_pop_list,parent,false);
        Viewholder viewholder = new Viewholder(itemView);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        holder.textView.setText(datas.get(position));
         if (currentItem==position){
            holder.textView.setSelected(true);
        }else {
             holder.textView.setSelected(false);
         }

        holder.textView.setOnClickListener(new View.OnClickListener() {
            String typeTv;
            @Override
            public void onClick(View v) {
                typeTv = datas.get(position);

                if (popSpinnerInterface != null){
                    popSpinnerInterface.setPopSpinnerInterface(typeTv,value);
                    popSpinnerInterface.setPopSpinnerInterface(typeTv,value,position);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked to read it.
        return datas==null?0:datas.size();
    }

    class  Viewholder extends RecyclerView.ViewHolder{
        TextView textView;
        public Viewholder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_view_pop_list_tv);
        }
    }
}
