/*
 * Binds a list of sales-history records to rows of the item_mysaleshistory_adapter layout. getView
 * reuses recycled rows through a ViewHolder kept as the row's tag, then fills each field from the
 * record at that position. The record's status picks which money block is visible and what color
 * the status label uses. Text fields are reset in their empty branches so a recycled row does not
 * keep the previous record's values.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.MySalesHistoryJB;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.util.List;

public class MySalesHistoryAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * Kept by reference, not copied, so changes to the caller's list appear here only after the
	 * adapter is told its data changed.
	 */
	private List<MySalesHistoryJB> mList;
	
	public MySalesHistoryAdapter(Context context,List<MySalesHistoryJB> list){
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
		// The id is the row position, so an item's id changes when rows are inserted or removed
		// above it.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// A new row is inflated once and its child views are looked up once; their references are
		// stored in a holder attached as the row's tag for later reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mysaleshistory_adapter, null);
			
			viewHolder.tv_mysalesHAdapter_itemNumber = (TextView) convertView.findViewById(R.id.tv_mysalesHAdapter_itemNumber);
			viewHolder.tv_mysalesHAdapter_state = (TextView) convertView.findViewById(R.id.tv_mysalesHAdapter_state);
			viewHolder.tv_mysalesHAdapter_companyName = (TextView) convertView.findViewById(R.id.tv_mysalesHAdapter_companyName);
			viewHolder.tv_mysalesHAdapter_equipmentType = (TextView) convertView.findViewById(R.id.tv_mysalesHAdapter_equipmentType);
			viewHolder.tv_mysalesHAdapter_equipmentNumber = (TextView) convertView.findViewById(R.id.tv_mysalesHAdapter_equipmentNumber);
			viewHolder.tv_mysalesHAdapter_planMoney = (TextView) convertView.findViewById(R.id.tv_mysalesHAdapter_planMoney);
			viewHolder.tv_mysalesHAdapter_tijiaoTime = (TextView) convertView.findViewById(R.id.tv_mysalesHAdapter_tijiaoTime);
			viewHolder.tv_mysalesHAdapter_orderMoney = (TextView) convertView.findViewById(R.id.tv_mysalesHAdapter_orderMoney);
			viewHolder.tv_mysalesHAdapter_pushMoney = (TextView) convertView.findViewById(R.id.tv_mysalesHAdapter_pushMoney);
			viewHolder.ll_mysalesHAdapter_planMoney = (LinearLayout) convertView.findViewById(R.id.ll_mysalesHAdapter_planMoney);
			viewHolder.rl_mysalesHAdapter_orderandpush = (RelativeLayout) convertView.findViewById(R.id.rl_mysalesHAdapter_orderandpush);
			viewHolder.tv_projecthistory_cancel = (TextView) convertView.findViewById(R.id.tv_projecthistory_cancel);
			viewHolder.view_mysalesHAdapter_line = convertView.findViewById(R.id.view_mysalesHAdapter_line);
			
			convertView.setTag(viewHolder);
		}else{
			// A recycled row already carries its holder, so no view lookups are repeated.
			viewHolder =(ViewHolder) convertView.getTag();
		}
		
		//状态为<=0时，计划金额都是显示的，必显；其余的都显示订单金额和提成布局的RelativeLayout
			MySalesHistoryJB mySalesHistoryJB = mList.get(position);

			// The status is unboxed by the comparisons below, so each record needs a non-null
			// status.
			Integer status = mySalesHistoryJB.getStatus();
			// Both branches set all three views because a recycled row may come from a record of
			// the other kind. For example, status 2 hides the plan-money block and shows the
			// order/commission block and the divider, while status 0 or -1 shows plan money and
			// makes the divider INVISIBLE, which keeps its space.
			if (status > 0) {
				viewHolder.ll_mysalesHAdapter_planMoney.setVisibility(View.GONE);
				viewHolder.rl_mysalesHAdapter_orderandpush.setVisibility(View.VISIBLE);
				viewHolder.view_mysalesHAdapter_line.setVisibility(View.VISIBLE);
			}else{
				viewHolder.ll_mysalesHAdapter_planMoney.setVisibility(View.VISIBLE);
				viewHolder.rl_mysalesHAdapter_orderandpush.setVisibility(View.GONE);
				viewHolder.view_mysalesHAdapter_line.setVisibility(View.INVISIBLE);
			}
			
			
			
			//单号
			String engineerSaleNo = mySalesHistoryJB.getEngineerSaleNo();
			// Setting an empty string in the else branch clears the number left over from the
			// row's previous record.
			if (engineerSaleNo != null && !engineerSaleNo.equals("")) {
				viewHolder.tv_mysalesHAdapter_itemNumber.setText(engineerSaleNo);
			}else{
				viewHolder.tv_mysalesHAdapter_itemNumber.setText("");
			}
			
			//状态
			
			String statusName = mySalesHistoryJB.getStatusName();
			if (statusName != null && !statusName.equals("")) {
				
				// Status -1 is drawn gray and may show a cancel-reason line, status 3 is red, and
				// any other status is black. Every branch sets the cancel line's visibility so a
				// recycled row that last showed a reason hides it.
				if (status == -1) {
					viewHolder.tv_mysalesHAdapter_state.setTextColor(mContext.getResources().getColor(R.color.gray_word));
					
					String cancelReason = mySalesHistoryJB.getCancelReason();
					if (cancelReason != null && !cancelReason.equals("")) {
						// The reason gets the "取消原因：" prefix before it is shown.
						viewHolder.tv_projecthistory_cancel.setText("取消原因："+cancelReason);
						viewHolder.tv_projecthistory_cancel.setVisibility(View.VISIBLE);
					}else{
						viewHolder.tv_projecthistory_cancel.setVisibility(View.GONE);
					}
					
				}else if (status == 3) {
					viewHolder.tv_mysalesHAdapter_state.setTextColor(mContext.getResources().getColor(R.color.red_word));
					viewHolder.tv_projecthistory_cancel.setVisibility(View.GONE);
				}else{
					viewHolder.tv_mysalesHAdapter_state.setTextColor(mContext.getResources().getColor(R.color.black_color));
					viewHolder.tv_projecthistory_cancel.setVisibility(View.GONE);
				}
				
				viewHolder.tv_mysalesHAdapter_state.setText(statusName);
			}else{
				// Without a status name, the label is emptied and the cancel line is hidden. The
				// label's color is not changed here.
				viewHolder.tv_mysalesHAdapter_state.setText("");
				viewHolder.tv_projecthistory_cancel.setVisibility(View.GONE);
			}
			
			//公司名称
			String company = mySalesHistoryJB.getCompany();
			if (company != null && !company.equals("")) {
				viewHolder.tv_mysalesHAdapter_companyName.setText(company);
			}else{
				viewHolder.tv_mysalesHAdapter_companyName.setText("");
			}
			
			//设备类型  productName
			String productName = mySalesHistoryJB.getProductName();
			if (productName != null && !productName.equals("")) {
				viewHolder.tv_mysalesHAdapter_equipmentType.setText(productName);
			}else{
				viewHolder.tv_mysalesHAdapter_equipmentType.setText("");
			}
			
			// 设备数量   productNum
			String productNum = mySalesHistoryJB.getProductNum()+"";
			if (productNum != null && !productNum.equals("")) {
				viewHolder.tv_mysalesHAdapter_equipmentNumber.setText(productNum);
			}
			
			//计划金额
			String planMoney = mySalesHistoryJB.getSaleMoney()+"";
			if (planMoney != null && !planMoney.equals("")) {
				viewHolder.tv_mysalesHAdapter_planMoney.setText(planMoney);
			}
			
			
			//提交时间
			String tijiaoTime = mySalesHistoryJB.getCreateTime();
			if (tijiaoTime != null && !tijiaoTime.equals("")) {
				viewHolder.tv_mysalesHAdapter_tijiaoTime.setText(tijiaoTime);
			}else{
				viewHolder.tv_mysalesHAdapter_tijiaoTime.setText("");
			}
			
			//订单金额
			String orderMoney = mySalesHistoryJB.getOrderSum()+"";
			
			// The order sum passes through DecimalUtils.setTextFormat as text and is shown with the
			// "订单金额:" prefix and "元" suffix.
			if (orderMoney != null && !orderMoney.equals("")) {
				
				// The order sum is turned into text before it is formatted, so the formatter works
				// on strings rather than numbers.
				String keepTwo = DecimalUtils.setTextFormat(orderMoney);
				
				viewHolder.tv_mysalesHAdapter_orderMoney.setText("订单金额:"+keepTwo+"元");
			}
			
			
			//提成
			String tichengMoney = mySalesHistoryJB.getCommission()+"";
			if (tichengMoney != null && !tichengMoney.equals("")) {
				
				LogUtils.e("TAG", "tichengMoney111:"+tichengMoney);
				
				String keepTwo = DecimalUtils.setTextFormat(tichengMoney);
				
				LogUtils.e("TAG", "tichengMoney222:"+keepTwo);
				
				// Unlike the order sum, the commission gets only the "元" suffix and no label
				// prefix.
				viewHolder.tv_mysalesHAdapter_pushMoney.setText(keepTwo+"元");
			}
			
		
		
		return convertView;
	}	
	
	

	/**
	 * Holds one row's child views so that binding does not call findViewById again; one instance
	 * is created for each inflated row.
	 */
	class ViewHolder{
		TextView tv_mysalesHAdapter_itemNumber;  //单号
		TextView tv_mysalesHAdapter_state;  //状态
		TextView tv_mysalesHAdapter_companyName;  //公司名称
		TextView tv_mysalesHAdapter_equipmentType;  //设备类型
		TextView tv_mysalesHAdapter_equipmentNumber;  //设备数量
		TextView tv_mysalesHAdapter_planMoney;  //计划金额
		TextView tv_mysalesHAdapter_tijiaoTime;  //提交时间
		TextView tv_mysalesHAdapter_orderMoney;  //订单金额
		TextView tv_mysalesHAdapter_pushMoney;  //提成
		
		LinearLayout ll_mysalesHAdapter_planMoney;  //包含计划金额
		RelativeLayout rl_mysalesHAdapter_orderandpush;  //包含订单金额和提成
		
		TextView tv_projecthistory_cancel;   //取消原因
		
		View view_mysalesHAdapter_line;   //分割线
		
	}






	
}
