/*
 * Binds a list of strings to RecyclerView rows in the same way as RecyclerAdapter, but reports
 * taps through PopSpinnerInterface2. A host passed to either constructor is used as the listener
 * only when it implements that interface. On a tap, the row text and the value from setDatas go to
 * both callback methods in turn, the second one also getting the position captured when the row
 * was bound. Selection state is a single index that is compared with each position during binding.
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

public class RecyclerAdapter2 extends RecyclerView.Adapter<RecyclerAdapter2.Viewholder> {
    private List<String> datas;
    private Context context;
    /**
     * Starts at -1, which matches no position, so no row starts selected.
     */
    private int currentItem = -1;
    private String value;
    /**
     * Null when the host does not implement PopSpinnerInterface2.
     */
    private PopSpinnerInterface2 popSpinnerInterface;
    public RecyclerAdapter2(Context context, Activity acivity){
        this.context = context;
        if (acivity instanceof PopSpinnerInterface2){
            popSpinnerInterface = (PopSpinnerInterface2)acivity;
        }

    }

    public RecyclerAdapter2(Context context, Fragment fragment){
        this.context = context;
        if (fragment instanceof PopSpinnerInterface2){
            popSpinnerInterface = (PopSpinnerInterface2)fragment;
        }

    }

    /**
     * 设置当前选中项，-1 表示无选中
     */
    public void setCurrentItem(int position){
        // No notify call happens here, so visible rows reflect the new index only after they are
        // rebound.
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
    public RecyclerAdapter2.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_pop_list,parent,false);
        RecyclerAdapter2.Viewholder viewholder = new RecyclerAdapter2.Viewholder(itemView);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerAdapter2.Viewholder holder, final int position) {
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
                // With no listener the tap ends here, after the row text has been read.
                if (popSpinnerInterface == null) return;

                popSpinnerInterface.setPopSpinnerInterface2(typeTv,value);
                popSpinnerInterface.setPopSpinnerInterface2(typeTv,value,position);


            }
        });

    }

    @Override
    public int getItemCount() {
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
