/*
 * Shows a list of ProvinceJB names, one TextView per row, and reuses rows through a ViewHolder
 * kept in the row tag.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.ProvinceJB;
import com.melvezo.R;

import java.util.List;

/**
 * 省份adapter
 *
 */
public class MyBankAddressAdapter extends BaseAdapter {

	private List<ProvinceJB> mList;
	private Context mContext;

	public MyBankAddressAdapter(Context mContext, List<ProvinceJB> mList) {
		super();
		this.mList = mList;
		this.mContext = mContext;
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
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address, null);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProvinceJB bean = mList.get(position);
		String address = bean.getName();
		// A null or empty name skips setText, so a recycled row keeps the name it showed before.
		// For example, a row that showed one province and is rebound to a nameless entry still
		// shows that province.
		if (address != null && !address.equals("")) {
			holder.tv_address.setText(address);
		}
		return convertView;
	}

	class ViewHolder {

		TextView tv_address;
	}

}
