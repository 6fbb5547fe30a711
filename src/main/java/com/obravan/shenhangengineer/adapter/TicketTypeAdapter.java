/*
 * Shows each TicketType name as a single text row, reusing recycled rows through the ViewHolder
 * kept as their tag.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.shenhangengineer.biz.TicketType;
import com.melvezo.R;

import java.util.List;

public class TicketTypeAdapter extends BaseAdapter {

	private List<TicketType> mList;
	private Context mContext;

	public TicketTypeAdapter(Context context, List<TicketType> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are never asked for a position
		// while the list is null.
		if (mList != null)
			return this.mList.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return this.mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_branch_bank, null);
			holder = new ViewHolder();
			holder.tv_branch_bank = (TextView) convertView.findViewById(R.id.tv_branch_bank);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each entry must be non-null, because its name is read without a check.
		String ticketTypeName = this.mList.get(position).getName();
		// An empty or null name clears the row, so a recycled row keeps no earlier text.
		if (!TextUtils.isEmpty(ticketTypeName)) {
			holder.tv_branch_bank.setText(ticketTypeName);
		} else {
			holder.tv_branch_bank.setText("");
		}
		return convertView;
	}
	
	public static class ViewHolder {
		public TextView tv_branch_bank;
	}

}
