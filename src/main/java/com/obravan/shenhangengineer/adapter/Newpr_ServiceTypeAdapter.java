/*
 * Shows a list of strings, one per row of the spiner_item_layout, reusing recycled rows through a
 * ViewHolder stored as the row's tag.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvezo.R;

import java.util.List;

public class Newpr_ServiceTypeAdapter extends BaseAdapter{

	private Context mContext;
	private List<String> mList;
	
	public Newpr_ServiceTypeAdapter(Context context,List<String> list){
		this.mContext = context;
		// Kept by reference; edits to the caller's list appear after the adapter is notified of
		// the change.
		this.mList = list;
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
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated once for each new row; the text view reference is cached in the holder for
			// later reuse.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.spiner_item_layout, null);
			
			viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder =(ViewHolder) convertView.getTag();
		}
		
		String name = mList.get(position);
		// Null or empty names clear the row's text.
		if (name != null && !name.equals("")) {
			viewHolder.textView.setText(name);
		} else {
			viewHolder.textView.setText("");
		}
		
		return convertView;
	}	
	
	

	class ViewHolder{
		TextView textView;
	}
}
