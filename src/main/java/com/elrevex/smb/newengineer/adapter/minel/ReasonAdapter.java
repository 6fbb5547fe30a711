/*
 * Shows the account-cancellation reasons as checkboxes in a BaseAdapter and keeps the beans the
 * user has ticked in selectList. After every tick or untick it passes the whole selectList to
 * ReasonInterface.setReasonList. Rows are reused through the holder stored as the convertView's
 * tag. The entry whose type is "其他" also shows a text field while it is checked. The list given to
 * the constructor must be non-null, because getCount reads its size.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.elrevex.smb.newengineer.Bean.mine.ReasonBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.inter.ReasonInterface;

import java.util.ArrayList;
import java.util.List;

/**
 *  个人资料 - 账户管理 - 注销账户 - 选择原因
 */

public class ReasonAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReasonBean> mList;
    private ReasonInterface mInterface;
    /**
     * Beans are added and removed one by one as boxes change and are looked up with contains and
     * remove, so matching goes through ReasonBean.equals.
     */
    private List<ReasonBean> selectList = new ArrayList<>();

    public ReasonAdapter(Context context, ReasonInterface inter, List<ReasonBean> list) {
        mContext = context;
        this.mList = list;
        mInterface = inter;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated and its holder tagged only when no view is offered for reuse;
        // otherwise the tagged holder is read back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reason, parent, false);
            viewHolder.item_logoff_reason = (CheckBox) convertView.findViewById(R.id.item_logoff_reason);
            viewHolder.et_logoff_reason = (EditText) convertView.findViewById(R.id.et_logoff_reason);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ReasonBean reasonBean = mList.get(position);
        String type = reasonBean.getType();
        // An empty type leaves whatever text the reused checkbox last showed.
        if (!TextUtils.isEmpty(type))
            viewHolder.item_logoff_reason.setText(type);

        // Restore this row's state from the selection before listening again.
        viewHolder.item_logoff_reason.setOnCheckedChangeListener(null);
        // Restoring from selectList rather than from the reused view keeps a recycled row from
        // showing the tick of the reason it showed before.
        boolean checked = selectList.contains(reasonBean);
        viewHolder.item_logoff_reason.setChecked(checked);
        // The field is visible only for a checked "其他" row; for example, an unchecked "其他" row or
        // a checked row of any other type hides it.
        viewHolder.et_logoff_reason.setVisibility(checked && "其他".equals(type) ? View.VISIBLE : View.GONE);

        viewHolder.item_logoff_reason.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The listener was detached while the state was restored, so only a user's tap
                    // reaches this point and a bean is not added twice by rebinding.
                    selectList.add(reasonBean);
                    String type = reasonBean.getType();
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("其他")) {
                            viewHolder.et_logoff_reason.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    selectList.remove(reasonBean);
                    viewHolder.et_logoff_reason.setVisibility(View.GONE);
                }
                // The same selectList object is passed every time, so the receiver holds a live
                // view of the selection rather than a snapshot.
                mInterface.setReasonList(selectList);
            }
        });

        return convertView;
    }


    class ViewHolder {
        private CheckBox item_logoff_reason;
        private EditText et_logoff_reason;
    }


}
