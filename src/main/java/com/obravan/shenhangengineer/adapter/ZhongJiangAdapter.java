/*
 * Shows a list of ZhongJiangJB records with one row per record, giving its gift name and creation
 * time. Row views are reused through a ViewHolder stored as the view tag.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.ZhongJiangJB;
import com.melvezo.R;

import java.util.List;

public class ZhongJiangAdapter extends BaseAdapter {

	private Context mContext;
	private List<ZhongJiangJB> mList;

	public ZhongJiangAdapter(Context mContext, List<ZhongJiangJB> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	/**
	 * mList must be non-null, because size() is called on it with no check.
	 */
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
		ViewHolder holder;
		// A row is inflated only when no recycled view is passed in. Otherwise both TextViews come
		// from the holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zhongjiang, null);
			holder.zhongjiang_giftName = (TextView) convertView.findViewById(R.id.tv_item_zhongjiang_giftName);
			holder.zhongjiang_createTime = (TextView) convertView.findViewById(R.id.tv_item_zhongjiang_createTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZhongJiangJB mJiangJB = mList.get(position);
		String createTime = mJiangJB.getCreateTime();
		String giftName = mJiangJB.getGiftName();
		// Null or empty values set an explicit empty string, so a recycled row never keeps the
		// text of the record it showed before.
		if (createTime != null && !createTime.equals("")) {
			holder.zhongjiang_createTime.setText(createTime);
		} else {
			holder.zhongjiang_createTime.setText("");
		}
		if (giftName != null && !giftName.equals("")) {
			holder.zhongjiang_giftName.setText(giftName);
		} else {
			holder.zhongjiang_giftName.setText("");
		}
		return convertView;
	}

	class ViewHolder {
		TextView zhongjiang_giftName;
		TextView zhongjiang_createTime;
	}
}
