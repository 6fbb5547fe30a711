/*
 * Feeds a list widget with one row per insurance policy bean from the list given to the
 * constructor. getView inflates the row layout only when no recycled view is offered. It caches
 * the eleven child views in a ViewHolder stored as the view's tag, so later calls only rebind
 * data. Text fields come from the bean, with null or empty strings shown as blank, and the
 * download address becomes a tappable link. The last row swaps its divider for a trailing spacer.
 * The list is kept by reference, so callers that change it must call notifyDataSetChanged.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.BaoXianDanJB;
import com.melvezo.R;

import java.util.List;

/**
 * 全部保险单adapter
 * 
 *
 */

public class BaoXianDanAdapter extends BaseAdapter{

	/**
	 * Held by reference and read directly by getCount and getView, so it must be non-null before
	 * the list widget asks for rows.
	 */
	private List<BaoXianDanJB> mList;
	private Context mContext;
	public BaoXianDanAdapter(Context context,List<BaoXianDanJB> list) {
		this.mContext = context;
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
		// The row position doubles as the id, so an id only identifies the same policy while the
		// list order stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// A null convertView means no row is available for reuse, so the layout is inflated and
		// every child is looked up once here.
		if(convertView == null){
			 mHolder = new ViewHolder();
			 convertView = LayoutInflater.from(mContext).inflate(R.layout.item_baoxiandanadapter, null);
			 mHolder.tv_detalis_adapter_baodanhao = (TextView) convertView.findViewById(R.id.tv_detalis_adapter_baodanhao);
			 mHolder.tv_details_adapter_state = (TextView) convertView.findViewById(R.id.tv_details_adapter_state);
			 mHolder.tv_details_adapter_toubaoName = (TextView) convertView.findViewById(R.id.tv_details_adapter_toubaoName);
			 mHolder.tv_details_adapter_beibaoName = (TextView) convertView.findViewById(R.id.tv_details_adapter_beibaoName);
			 mHolder.tv_details_adapter_load = (TextView) convertView.findViewById(R.id.tv_details_adapter_load);
			 mHolder.tv_details_adapter_startDate = (TextView) convertView.findViewById(R.id.tv_details_adapter_startDate);
			 mHolder.tv_details_baofeimoney = (TextView) convertView.findViewById(R.id.tv_details_baofeimoney);
			 mHolder.tv_details_adapter_endDate = (TextView) convertView.findViewById(R.id.tv_details_adapter_endDate);
			 mHolder.tv_details_baoemoney = (TextView) convertView.findViewById(R.id.tv_details_baoemoney);
			 mHolder.line_baodanadapter = convertView.findViewById(R.id.line_baodanadapter);
			 mHolder.view_space = convertView.findViewById(R.id.view_space);
			 // Storing the holder as the view's tag lets the else branch recover all child views
			 // without repeating findViewById on each scroll.
			 convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		
		BaoXianDanJB mBaoXianDanJB = mList.get(position);
		
		//保单号
				String policyno = mBaoXianDanJB.getPolicyno();
				// Null and "" both write an empty string, so a recycled row never keeps the
				// previous policy's number; the next three fields follow the same rule.
				if (policyno!=null&&!policyno.equals("")) {
					mHolder.tv_detalis_adapter_baodanhao.setText(policyno);
				} else {
					mHolder.tv_detalis_adapter_baodanhao.setText("");
				}
		
		//保单状态
				String policyStatus = mBaoXianDanJB.getPolicyStatus();
				if (policyStatus!=null&&!policyStatus.equals("")) {
					mHolder.tv_details_adapter_state.setText(policyStatus);
				} else {
					mHolder.tv_details_adapter_state.setText("");
				}
		//投保人姓名
				String policyHolderName = mBaoXianDanJB.getPolicyHolderName();
				if (policyHolderName!=null&&!policyHolderName.equals("")) {
					mHolder.tv_details_adapter_toubaoName.setText(policyHolderName);
				} else {
					mHolder.tv_details_adapter_toubaoName.setText("");
				}
					
			//被保人姓名
				String insureName = mBaoXianDanJB.getInsureName();
				if (insureName!=null&&!insureName.equals("")) {
					mHolder.tv_details_adapter_beibaoName.setText(insureName);
				} else {
					mHolder.tv_details_adapter_beibaoName.setText("");
				}
					
			//保单下载链接
				String policyDownloadUrl = mBaoXianDanJB.getPolicyDownloadUrl();
				if (policyDownloadUrl!=null&&!policyDownloadUrl.equals("")) {
					// The span covers the whole string, from index 0 to its length, so a tap
					// anywhere on the text opens that one address.
					SpannableString spannableString = new SpannableString(policyDownloadUrl);
			        spannableString.setSpan(new URLSpan(policyDownloadUrl), 0, policyDownloadUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        mHolder.tv_details_adapter_load.setText(spannableString);
			        // A URLSpan only reacts to taps when the TextView has LinkMovementMethod set;
			        // without this line the link would show but do nothing.
			        mHolder.tv_details_adapter_load.setMovementMethod(LinkMovementMethod.getInstance());
			        
				} else {
					mHolder.tv_details_adapter_load.setText("");
				}
				
			//保险开始时间
				String policyBeginDate = mBaoXianDanJB.getPolicyBeginDate();
				if (policyBeginDate!=null&&!policyBeginDate.equals("")) {
					mHolder.tv_details_adapter_startDate.setText(policyBeginDate);
					
				}
					
			//保险结束时间
				String policyEndDate = mBaoXianDanJB.getPolicyEndDate();
				if (policyEndDate!=null&&!policyEndDate.equals("")) {
					mHolder.tv_details_adapter_endDate.setText(policyEndDate);
				}
					
			//保费
				Double premium = mBaoXianDanJB.getPremium();
				// Concatenation with "" converts the Double through String.valueOf, so a premium
				// of 120.0 is shown as "120.0".
				mHolder.tv_details_baofeimoney.setText(""+premium);
				
			//保额
				Integer sumInsured = mBaoXianDanJB.getSumInsured();
				// The Integer is converted the same way, so a sum of 50000 is shown as "50000".
				mHolder.tv_details_baoemoney.setText(""+sumInsured);
		
				// With four policies, position 3 is last and gets the divider hidden and the
				// spacer shown, while positions 0 to 2 get the reverse. Both visibilities are set
				// on every bind because a recycled row may carry either state.
				if (mList.size()-1 == position) {
					mHolder.line_baodanadapter.setVisibility(View.GONE);
				}else{
					mHolder.line_baodanadapter.setVisibility(View.VISIBLE);
				}
				if (mList.size()-1 == position) {
					mHolder.view_space.setVisibility(View.VISIBLE);
				}else{
					mHolder.view_space.setVisibility(View.GONE);
				}
				
						
						
						
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_detalis_adapter_baodanhao;//保单号
		TextView tv_details_adapter_state;//保单状态
		TextView tv_details_adapter_toubaoName;//投保人姓名
		TextView tv_details_adapter_beibaoName;//被保人姓名
		TextView tv_details_adapter_load;//保单下载链接
		TextView tv_details_adapter_startDate;//保险开始日期
		TextView tv_details_baofeimoney;//保费
		TextView tv_details_adapter_endDate;//保险结束日期
		TextView tv_details_baoemoney;//保额
		
		View line_baodanadapter;
		View view_space;
	}

}
