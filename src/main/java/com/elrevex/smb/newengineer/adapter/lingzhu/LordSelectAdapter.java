/*
 * Shows selectable items as checkboxes whose checked state lives in each bean's myChecked flag,
 * and gathers the checked beans into addList. addList is filled from three places: the constructor
 * and getAdapterAddList scan all beans, binding adds a checked bean, and clicks add or remove.
 * Containment and removal rely on the bean's equals.
 */
package com.elrevex.smb.newengineer.adapter.lingzhu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.elrevex.smb.newengineer.Bean.lingzhu.LorderElementBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LordSelectAdapter extends RecyclerView.Adapter<LordSelectAdapter.ViewHolder> {

    private Context context;
    private List<LorderElementBean> mAllList;
    /**
     * Public and mutable. Callers may read it directly, but only getAdapterAddList re-syncs it
     * with the flags first.
     */
    public List<LorderElementBean> addList = new ArrayList<>();

    public LordSelectAdapter(Context context, List<LorderElementBean> allList) {
        this.context = context;
        mAllList = allList;
        syncCheckedBeans();
    }

    public List<LorderElementBean> getAdapterAddList(){
        syncCheckedBeans();
        return addList;
    }

    /**
     * Only adds. A bean whose flag was cleared outside the click handler stays in addList until a
     * click removes it. A null list is skipped, so the constructor accepts null.
     */
    private void syncCheckedBeans() {
        if (mAllList == null) {
            return;
        }
        for (LorderElementBean bean : mAllList) {
            if (bean.isMyChecked() && !addList.contains(bean)) {
                addList.add(bean);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_lord_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // elementBean is final, so the click listener updates the bean of the row it was bound to.
        final LorderElementBean elementBean = mAllList.get(position);
        final String name = elementBean.getName();
        // An empty name clears the text so a recycled checkbox does not show the previous row's.
        if(!TextUtils.isEmpty(name)) {
            holder.checkBox.setText(name);
        } else {
            holder.checkBox.setText("");
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's flag, not the checkbox, decides the direction. The checkbox has
                // already toggled itself, and the flag flips to match it.
                if (elementBean.isMyChecked()){
                    elementBean.setMyChecked(false);
                    LogUtils.MyAllLogE("数量1111。。。remove");
                    addList.remove(elementBean);
                }else{
                    elementBean.setMyChecked(true);
                    LogUtils.MyAllLogE("add"+elementBean.getName().toString());
                    addList.add(elementBean);
                }
                LogUtils.MyAllLogE("数量all"+addList.size());
            }
        });
        // A bean that is already checked also joins addList when its row is bound. setChecked does
        // not fire the OnClickListener.
        if (elementBean.isMyChecked()){
            holder.checkBox.setChecked(true);
            // rebinding must not add the same item twice
            if (!addList.contains(elementBean)) {
                addList.add(elementBean);
            }
        }else{
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached while mAllList is
        // null.
        return mAllList == null ? 0 : mAllList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_lord);
        }
    }

}
