/*
 * Shows one checkbox per name in mAllList and records the user's picks in two parallel lists:
 * addList gets the entry at the same position in mAllList2, and addList2 gets the displayed name.
 * The checked state of each position is kept in map, keyed by adapter position, which the
 * constructor seeds with false for positions 0 to 29. Callers read the picks through getList,
 * getAdapterAddList or getList2. neverall clears both the map and the picks. mAllList2 must be at
 * least as long as mAllList for any position that can be clicked.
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
import java.util.List;
import java.util.Map;

public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.ViewHolder>{
    private Context context;
    private View view;
    /**
     * Initial value given to every seeded map entry, so all seeded positions start unchecked.
     */
    Boolean all=false;
    private List<String> mAllList;
    private List<String> mAllList2;
    /**
     * Position to checked state; it is read on bind, so the checkbox state survives recycling.
     */
    private final HashMap<Integer,Boolean> map;
    public List<String> addList = new ArrayList<>();
    public List<String> addList2 = new ArrayList<>();
    public ServiceTypeAdapter(Context context,
                              List<String> mAllList,
                              List<String> mAllList2) {
        this.context=context;
        this.mAllList=mAllList;
        this.mAllList2=mAllList2;
        map = new HashMap<>();
        List<String> arrayList=new ArrayList<>();
        for(int i=0;i<30;i++){
            arrayList.add("这是条目"+i);
            map.put(i,all);
        }
    }
    public List<String> getAdapterAddList(){
        return addList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
       view = LayoutInflater.from(context).inflate(R.layout.item_adapter_brand,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }
    /**
     * Clears every stored state, marks one position and redraws all rows; addList and addList2 are
     * not changed here.
     */
    public void singlesel(int postion){
        for (Map.Entry<Integer,Boolean> m:map.entrySet()) {
            m.setValue(false);
        }
        map.put(postion,true);
        notifyDataSetChanged();
    }
    /**
     * Resets every stored state to unchecked and empties both pick lists, then redraws so the
     * checkboxes match.
     */
    public void neverall(){
        for (Map.Entry<Integer,Boolean> m:map.entrySet()) {
            m.setValue(false);
        }
        addList.clear();
        addList2.clear();
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
      holder.id=position;
      // Labels longer than four characters are cut to their first four, e.g. "ABCDEF" shows
      // "ABCD".
      if(mAllList.get(position).length()>4){
          holder.checkBox.setText(mAllList.get(position).substring(0,4));
      }else {
          holder.checkBox.setText(mAllList.get(position));
      }
        //map只预置了前30项，未记录的项视为未选中
        holder.checkBox.setChecked(Boolean.TRUE.equals(map.get(position)));
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself before onClick runs, so isChecked below
                // reports the new state, and the map is flipped to match it.
                map.put(position, !Boolean.TRUE.equals(map.get(position)));
                if(holder.checkBox.isChecked()){
                    addList.add(mAllList2.get(position));
                    addList2.add(mAllList.get(position));
                }else {
                    // List.remove(Object) drops the first equal element, so the same value is
                    // taken out of both parallel lists.
                    for (int i=0;i<addList.size();i++){
                        if(addList.get(i).equals(mAllList2.get(position))){
                            addList.remove(mAllList2.get(position));
                            addList2.remove(mAllList.get(position));
                        }
                    }
                }
                LogUtils.MyAllLogE("数量all"+addList.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null name list gives an empty list rather than a crash.
        return mAllList==null?0:mAllList.size();
    }
    /**
     * 返回该列表选择的数据
     */
    public List<String> getList() {
        return addList;
    }
    public List<String> getList2() {
        return addList2;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        CheckBox checkBox;
        int id;
        public ViewHolder(View itemView) {
            super(itemView);
            checkBox= (CheckBox) itemView.findViewById(R.id.brand_sike);
        }
    }
}
