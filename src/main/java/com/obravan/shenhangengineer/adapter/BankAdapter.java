/*
 * Lists bank names from a caller-owned list of BankNameJB beans, one TextView row per entry, with
 * getItem returning the bean itself.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.BankNameJB;
import com.melvezo.R;

import java.util.List;

public class BankAdapter extends BaseAdapter {
	private List<BankNameJB> list;
	private Context context;
	
	public BankAdapter(Context context, List<BankNameJB> list) {
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The TextView itself is stored as the row tag, so a recycled row skips findViewById and
		// needs no holder class.
		TextView tv = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.banktextview, null);
			tv = (TextView) convertView.findViewById(R.id.bankname);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		tv.setText(list.get(position).getBankName());
		return convertView;
	}
}
