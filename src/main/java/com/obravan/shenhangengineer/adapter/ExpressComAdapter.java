/*
 * Shows each express company's name in a list row. A new row inflates banktextview and caches its
 * single TextView in the view's tag, so later binds of a recycled row skip findViewById.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.ExpressCompanyJB;
import com.melvezo.R;

import java.util.List;

/**
 * 选择快递公司的Adapter
 * 
 */
public class ExpressComAdapter extends BaseAdapter {

	private Context context;
	private List<ExpressCompanyJB> list;

	public ExpressComAdapter(Context context, List<ExpressCompanyJB> list) {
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
		// The row id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView textView = null;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.banktextview, null);
			textView = (TextView) convertView.findViewById(R.id.bankname);
			// The else branch casts the tag straight back to TextView, so nothing else may be
			// stored in this tag.
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}

		ExpressCompanyJB item = list.get(position);
		textView.setText(item.getExpressName());
		return convertView;
	}
}
