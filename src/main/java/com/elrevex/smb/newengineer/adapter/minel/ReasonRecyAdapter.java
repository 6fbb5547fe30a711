/*
 * RecyclerView form of the account-cancellation reason picker. Ticked reason beans are kept in
 * selectList and passed to ReasonInterface.setReasonList after each toggle. The "其他" entry also
 * shows a text field, and its trimmed text is written into that bean's remark and sent through
 * setReasonStr. Because holders are reused, each bind first detaches the old checkbox listener and
 * the TextWatcher stored on the holder. It then restores the checked state and the field's
 * visibility from selectList, and only then attaches new listeners. The watcher stays attached
 * only while the "其他" row is checked.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.elrevex.smb.newengineer.Bean.mine.ReasonBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.inter.ReasonInterface;
import com.elrevex.smb.newengineer.utils.InflateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  个人资料 - 账户管理 - 注销账户 - 选择原因
 */

public class ReasonRecyAdapter extends RecyclerView.Adapter<ReasonRecyAdapter.ViewHolder> {
    private Context mContext;
    private List<ReasonBean> mList;
    private ReasonInterface mInterface;
    private List<ReasonBean> selectList = new ArrayList<>();

    public ReasonRecyAdapter(Context context, ReasonInterface inter, List<ReasonBean> list) {
        mContext = context;
        this.mList = list;
        mInterface = inter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View converView = InflateUtils.inflate(R.layout.item_reason, parent, false);
        return new ViewHolder(converView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ReasonBean reasonBean = mList.get(position);
        String type = reasonBean.getType();
        if (!TextUtils.isEmpty(type)) {
            holder.item_logoff_reason.setText(type);
        }

        // Detached before setChecked below, so restoring the state does not fire the old listener
        // and add or remove beans.
        holder.item_logoff_reason.setOnCheckedChangeListener(null);
        // Removes the watcher from this holder's previous bind; otherwise text typed here could be
        // written into the bean of an earlier position.
        if (holder.remarkWatcher != null) {
            holder.et_logoff_reason.removeTextChangedListener(holder.remarkWatcher);
        }
        final TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both the bean and the interface receive the trimmed text; for example, "  moving
                // " is stored and sent as "moving".
                reasonBean.setRemark(s.toString().trim());
                mInterface.setReasonStr(s.toString().trim());
            }
        };
        // Kept on the holder so the next bind of this view can remove exactly this watcher.
        holder.remarkWatcher = remarkWatcher;
        boolean checked = selectList.contains(reasonBean);
        boolean otherChecked = checked && "其他".equals(type);
        holder.item_logoff_reason.setChecked(checked);
        holder.et_logoff_reason.setVisibility(otherChecked ? View.VISIBLE : View.GONE);
        // Attached only while the field is visible, so edits count only when "其他" is ticked.
        if (otherChecked) {
            holder.et_logoff_reason.addTextChangedListener(remarkWatcher);
        }

        holder.item_logoff_reason.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectList.add(reasonBean);
                    String type = reasonBean.getType();
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("其他")) {
                            holder.et_logoff_reason.setVisibility(View.VISIBLE);
                            // Removing first keeps the watcher from being registered twice on the
                            // EditText, which would run it twice for each edit.
                            holder.et_logoff_reason.removeTextChangedListener(remarkWatcher);
                            holder.et_logoff_reason.addTextChangedListener(remarkWatcher);
                        }
                    }

                } else {
                    selectList.remove(reasonBean);
                    holder.et_logoff_reason.setVisibility(View.GONE);
                    // After unticking, edits no longer reach the bean; a remark already stored on
                    // it stays as it was.
                    holder.et_logoff_reason.removeTextChangedListener(remarkWatcher);
                }
                mInterface.setReasonList(selectList);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Besides the two views, the holder keeps the current TextWatcher, because
     * removeTextChangedListener needs the same instance that was added.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox item_logoff_reason;
        private EditText et_logoff_reason;
        private TextWatcher remarkWatcher;

        public ViewHolder(View converView) {
            super(converView);
            item_logoff_reason = (CheckBox) converView.findViewById(R.id.item_logoff_reason);
            et_logoff_reason = (EditText) converView.findViewById(R.id.et_logoff_reason);
        }
    }


}
