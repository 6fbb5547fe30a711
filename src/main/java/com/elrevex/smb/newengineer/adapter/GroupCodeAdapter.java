/*
 * Lists CodeBean entries by their getDiName text, one item_branch_bank row each, with a null list
 * giving no rows. Rows reuse their views through a holder stored in the view tag, and that holder
 * is CardTypeAdapter.ViewHolder rather than the ViewHolder declared in this class.
 */
package com.elrevex.smb.newengineer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.CodeBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.adapter.minel.CardTypeAdapter;

import java.util.List;

public class GroupCodeAdapter extends BaseAdapter {
    private Context mContext;
    private List<CodeBean> mList;

    public GroupCodeAdapter(Context context, List<CodeBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList!=null?mList.size():0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; the list view only asks for positions below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused views must carry a CardTypeAdapter.ViewHolder in their tag, since the cast below
        // expects that type.
        CardTypeAdapter.ViewHolder holder;
        if (convertView==null){
            convertView = View.inflate(mContext,R.layout.item_branch_bank,null);
            holder = new CardTypeAdapter.ViewHolder();
            holder.tv_branch_bank=convertView.findViewById(R.id.tv_branch_bank);
            convertView.setTag(holder);
        }else {
            holder=(CardTypeAdapter.ViewHolder)convertView.getTag();
        }
        // A null or empty name clears the text, so a reused row does not keep the name it showed
        // before.
        String bankName = mList.get(position).getDiName();
        // An empty name clears the text, so a recycled row does not keep the name it showed
        // before.
        if (!TextUtils.isEmpty(bankName)){
            holder.tv_branch_bank.setText(bankName);
        } else {
            holder.tv_branch_bank.setText("");
        }
        // The returned view keeps its holder in the tag for the next reuse.
        return convertView;
    }
    public static class ViewHolder{
        public TextView tv_branch_bank;
    }
}
