/*
 * Lists brand names as checkboxes and collects the ones the user ticks into two parallel result
 * lists. A position-to-checked map holds each row's state. Clicks flip that map and add or remove
 * the entries at the same position in mAllList and mAllList2, so addList and addList2 stay
 * index-aligned. neverall clears every tick and both lists, then redraws. When showAll is false,
 * rows from position 6 on are hidden, so only six brands show.
 */
package com.elrevex.smb.newengineer.adapter.lingzhu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> {

    private Context context;
    private List<String> mAllList;
    /**
     * Parallel to mAllList. It must have an entry for every position in mAllList, because a tick
     * reads both lists at the same index.
     */
    private List<String> mAllList2;
    public List<String> addList;
    public List<String> addList2;
    Boolean all = false;

    /**
     * Filled only by the four-argument constructor. With the one-argument constructor mAllList
     * stays null, so the item count is 0.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();

    public BrandAdapter(Context context) {
        addList = new ArrayList<>();
        addList2 = new ArrayList<>();
        this.context = context;
    }

    public BrandAdapter(Context context, List<String> allList,List<String> allList2,Boolean showAll) {
        addList = new ArrayList<>();
        addList2 = new ArrayList<>();
        this.context = context;
        mAllList = allList;
        mAllList2 = allList2;
        all = showAll;
        map = new HashMap<>();
        List<String> strings = new ArrayList<>();
        // The map gets one false entry per position, with at least 30 keys. A list of 12 gives
        // keys 0 to 29, and a list of 40 gives keys 0 to 39, so every bound position finds an
        // entry and unboxing never sees null.
        if (mAllList!= null && mAllList.size()>30){
            for (int i = 0; i < mAllList.size(); i++) {
                strings.add("这是条目" + i);
                map.put(i, false);
            }
        }else{
            for (int i = 0; i < 30; i++) {
                strings.add("这是条目" + i);
                map.put(i, false);
            }
        }
    }

    public List<String> getAdapterAddList(){
        return addList;
    }

    public void neverall(){
        Iterator<Map.Entry<Integer, Boolean>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry =  iterator.next();
            entry.setValue(false);
        }
        addList.clear();
        addList2.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_brand, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // When all is false, only positions 0 to 5 are made visible here. Other rows are hidden.
        if (!all){
            if (position < 6 ){
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setText(mAllList.get(position));
            }else{
                holder.checkBox.setVisibility(View.GONE);
            }
        }else{
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setText(mAllList.get(position));
        }

        // Restoring the tick from the map on each bind stops a recycled checkbox from showing the
        // previous row's state.
        Boolean aBoolean = map.get(position);
        holder.checkBox.setChecked(aBoolean);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this listener runs, the CheckBox has already toggled itself, so
                // isChecked below is the new state and matches the flipped map value.
                map.put(position, !map.get(position));
                if (holder.checkBox.isChecked()){
                    addList.add(mAllList.get(position));
                    addList2.add(mAllList2.get(position));
                }else{
                    // List.remove(Object) drops the first equal element, so a name that appears
                    // twice loses one copy from each list per removal.
                    for (int i = 0; i < addList.size(); i++) {
                        if (addList.get(i).equals(mAllList.get(position))){
                            addList.remove(mAllList.get(position));
                            addList2.remove(mAllList2.get(position));
                        }
                    }
                }
                LogUtils.MyAllLogE("数量all"+addList.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAllList == null ? 0 : mAllList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.brand_sike);
        }
    }

    /**
     * Both getters hand out the live lists, not copies, so later clicks and neverall change what
     * the caller holds.
     */
    public List<String> getList(){
        return addList;
    }
    public List<String> getList2(){
        return addList2;
    }
}
