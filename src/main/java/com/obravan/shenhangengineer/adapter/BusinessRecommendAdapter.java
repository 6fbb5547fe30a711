/*
 * Lists recommended businesses, showing each company name and a verification label derived from
 * its state. Rows are recycled through a ViewHolder kept in the view's tag. Only the two-argument
 * constructor sets the context and list that getCount and getView read.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.BusinessRecommendJB;
import com.melvezo.R;

import java.util.List;

/**
 * 商家推荐adapter
 * 
 *
 */

public class BusinessRecommendAdapter extends BaseAdapter{
	private Context mContext;
	private List<BusinessRecommendJB> mList;
	

	public BusinessRecommendAdapter() {
		super();
		
	}

	public BusinessRecommendAdapter(Context mContext,List<BusinessRecommendJB> mList) {
		super();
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
		ViewHolder mHolder = null;
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_businessrecommend_adapter, null);
			mHolder.tv_bussinessAdapter_name = (TextView) convertView.findViewById(R.id.tv_bussinessAdapter_name);
			mHolder.tv_bussinessAdapter_renzheng = (TextView) convertView.findViewById(R.id.tv_bussinessAdapter_renzheng);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		BusinessRecommendJB mBusinessRecommendJB = mList.get(position);
				
		String company = mBusinessRecommendJB.getCompany();
		if(company!=null&&!company.equals("")){
			mHolder.tv_bussinessAdapter_name.setText(company);
		}else{
			mHolder.tv_bussinessAdapter_name.setText("");
		}
		
		// State is a boxed Integer, so null is tested first; comparing a null Integer with 1 would
		// throw on unboxing.
		Integer state = mBusinessRecommendJB.getState();
		if(state!=null){
			// State 1 shows 已认证 in black; any other value, such as 0 or 2, shows 未认证 in red.
			// Colour is set in both branches because a recycled row may still hold the other
			// colour.
			if (state==1) {
				mHolder.tv_bussinessAdapter_renzheng.setTextColor(Color.parseColor("#000000"));
				mHolder.tv_bussinessAdapter_renzheng.setText("已认证");
			}else{
				mHolder.tv_bussinessAdapter_renzheng.setText("未认证");
				mHolder.tv_bussinessAdapter_renzheng.setTextColor(Color.parseColor("#FF0000"));
			}
		}else{
			// A missing state clears the label text.
			mHolder.tv_bussinessAdapter_renzheng.setText("");
		}
		
		return convertView;
		
		
	}
	
	class ViewHolder{
		TextView tv_bussinessAdapter_renzheng;
		TextView tv_bussinessAdapter_name;
	}

}
