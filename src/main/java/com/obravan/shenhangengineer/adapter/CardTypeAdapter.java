/*
 * Backs a list of bank names, one row per CardTypeBean, each showing the bean's getBiBankCname
 * value in a single TextView. Inflated rows keep their TextView in a static ViewHolder attached as
 * the view's tag, so reused rows skip the lookup.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.CardTypeBean;
import com.melvezo.R;

import java.util.List;

/**
 * 开户行adapter
 *
 */
public class CardTypeAdapter extends BaseAdapter {
    private Context mContext;

    private List<CardTypeBean> mList;

    public CardTypeAdapter(Context context, List<CardTypeBean> list) {
        this.mContext = context;
        this.mList = list;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget shows nothing instead of failing, and
        // getItem and getView are then never asked for a position.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so it follows list order rather than the bean.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
    	 View view ;
         ViewHolder holder = null;
         if (convertView == null) {
              // A fresh row is inflated only when nothing is offered for reuse; otherwise
              // convertView and its tagged holder are returned after rebinding.
              view= View.inflate(mContext, R.layout.item_branch_bank, null);
              holder = new ViewHolder();
              holder.tv_branch_bank = (TextView) view.findViewById(R.id.tv_branch_bank);

              view.setTag(holder);
          } else {
              view = convertView;
              holder = (ViewHolder) view.getTag();
          }
        String biBankCname = mList.get(position).getBiBankCname();//银行卡名字

        // TextUtils.isEmpty is true for both null and "", so the bank name is written when it
        // has text and cleared otherwise.
        if(!TextUtils.isEmpty(biBankCname)){
            holder.tv_branch_bank.setText(biBankCname);
        } else {
            holder.tv_branch_bank.setText("");
        }

        return view;
    }

    public static class ViewHolder {
    	public TextView tv_branch_bank;
    }
}
