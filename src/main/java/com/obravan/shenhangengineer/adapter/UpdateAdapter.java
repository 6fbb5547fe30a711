/*
 * Shows a list of strings, one per text row, reusing recycled rows through the ViewHolder stored
 * as their tag.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvezo.R;

import java.util.List;

public class UpdateAdapter extends BaseAdapter{

	
	private Context mContext;
	private List<String> mList;

	public UpdateAdapter(Context mContext, List<String> mList) {
		super();
		this.mList = mList;
		this.mContext=mContext;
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
		
		ViewHolder viewHolder;
		View views;
		
		if (convertView==null) {
			
			viewHolder=new ViewHolder();
			// Inflated without a parent; the holder is looked up once here and kept as the view's
			// tag.
			views=View.inflate(mContext, R.layout.item_textview, null);
			viewHolder.item_textview=(TextView) views.findViewById(R.id.item_textview);
			views.setTag(viewHolder);
			
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
			views=convertView;
		}
		
		String text = mList.get(position);
		// A null or empty string sets no text, so the row shows whatever its TextView already
		// holds.
		if (text!=null&&!text.equals("")) {
			viewHolder.item_textview.setText(text);
		}
		
		return views;
	}

	class ViewHolder{
		
		TextView item_textview;
		
		
	}
}
