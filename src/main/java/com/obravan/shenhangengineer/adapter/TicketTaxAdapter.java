/*
 * Shows each TaxBiz name as a single text row, inflating the row layout once and reusing recycled
 * rows through the ViewHolder kept as their tag.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.shenhangengineer.biz.TaxBiz;
import com.melvezo.R;

import java.util.List;

public class TicketTaxAdapter extends BaseAdapter {
	private Context mContext;
	private List<TaxBiz> mList;

	public TicketTaxAdapter(Context mContext, List<TaxBiz> mList) {
		this.mContext = mContext;
		this.mList = mList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent; later binds reuse this view through convertView.
			convertView = View.inflate(mContext, R.layout.item_branch_bank, null);
			holder = new ViewHolder(); 
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_branch_bank);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		TaxBiz biz = mList.get(position);
		// A null entry or an empty name leaves the row empty, so a recycled row does not keep
		// the text of the item it showed before.
		holder.tv_name.setText("");
		if (biz != null) {
			String name = biz.getName();
			if (!TextUtils.isEmpty(name)) {
				holder.tv_name.setText(name);
			}
		}
		return convertView;
	}

	/**
	 * Holds the one TextView, so findViewById runs only when a row is first built.
	 */
	public static class ViewHolder {
		public TextView tv_name;
	}

}
