/*
 * Binds a list of MyOrderBean orders to list rows. Each row shows the service name with a city
 * taken from the location, the ticket status, and an amount padded to two decimals, with colours
 * and amount source chosen by status. Tapping a row's ListItem4 saves the status through
 * ShareUtils and opens an activity picked by status; for in-progress statuses the pick also
 * depends on the stored role, a manager flag and the service type. Rows reuse their child views
 * through a ViewHolder kept in the view tag, and the cityx and intentOrder fields are shared by
 * all rows and clicks and are rewritten before each use.
 */
package com.elrevex.smb.newengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.MyOrder.OrderFour.AnZhuangActivity;
import com.elrevex.smb.newengineer.MyOrder.OrderFour.PeiXunActivity;
import com.elrevex.smb.newengineer.MyOrder.OrderFour.ShouQianActivity;
import com.elrevex.smb.newengineer.MyOrder.OrderTwo.OrderDetailTwoActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.ListItem4;
import com.elrevex.smb.newengineer.activity.myorder.AssignOrderActivity;
import com.elrevex.smb.newengineer.activity.myorder.OrderDetailActivity;
import com.elrevex.smb.newengineer.activity.myorder.ReadyFinishActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;

import java.util.List;

public class AllOrderListViewAdapter extends BaseAdapter {

	/**
	 * Held as given; a null list makes getCount report zero, while getItem and getView index into
	 * it directly.
	 */
	private List<MyOrderBean> data;
	private Context context;
	/**
	 * Shared by every row's click handler and reassigned on each in-progress click before it is
	 * read; null means no target matched.
	 */
	private Intent intentOrder;
	/**
	 * Scratch value rewritten in every getView before the title is set, so no row inherits another
	 * row's city.
	 */
	private String cityx="";
	
	/**
	 * Caches a row's child views so a reused row skips the findViewById lookups.
	 */
	public static class ViewHolder
	{
		private RelativeLayout contentLayout;
		private ListItem4 listItem4;
		private TextView title;
		private TextView totalPrice;
		private TextView status;
		private View list_view_pp;
	}
	
	/**
	 * Keeps the list reference and context as given; no copy of the list is made here.
	 */
	public AllOrderListViewAdapter(List<MyOrderBean> data,Context context)
	{
		this.data = data;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return data==null? 0:data.size();
	}

	@Override
	public Object getItem(int position) {
		// No bounds check; the list view only asks for positions below getCount.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its views looked up once; a reused row takes its holder back
		// from the tag set below.
		if(convertView==null)
		{
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.allorderitem2, null);
			viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.contentLayout);
			viewHolder.listItem4 = (ListItem4) convertView.findViewById(R.id.list_item2);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.totalPrice = (TextView) convertView.findViewById(R.id.totalPrice);
			viewHolder.status = (TextView) convertView.findViewById(R.id.status);	
			viewHolder.list_view_pp = convertView.findViewById(R.id.list_item_4_pp);
			convertView.setTag(viewHolder);
		}else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The city is the second space-separated token of the location, e.g. "A B C" gives "(B)".
		// A location without a second token shows no city.
		if(data.get(position).getServiceLocation()!=null){
			String[] split = data.get(position).getServiceLocation().split(" ");
			cityx = split.length>1 ? "("+split[1]+")" : "";
		}else{
			cityx = "";
		}
		// For name "X" and location "A B C" the title reads "X(B)"; with location "A" or null it
		// reads "X".
		viewHolder.title.setText(data.get(position).getServiceName()+cityx);
		viewHolder.status.setText(data.get(position).getTicketStatus());


		// The marker view shows only on the first row; the GONE branch is needed because a reused
		// view may have been the first row before.
		if (position==0){
			viewHolder.list_view_pp.setVisibility(View.VISIBLE);
		}else {
			viewHolder.list_view_pp.setVisibility(View.GONE);
		}

		/*显示工程师金额*/
		if(data.get(position).getTotalprice()==null){
			// A null total clears the text, so a reused row does not keep an old amount.
			viewHolder.totalPrice.setText("");
		}else if(!data.get(position).getTotalprice().contains(".")){
			// A total without a dot gets ".00", e.g. "120" becomes "120.00".
			viewHolder.totalPrice.setText(data.get(position).getTotalprice()+".00");
		}else {
			// s is the text after the first dot: one digit gets a "0", so "12.5" becomes "12.50";
			// "12.345" stays as is, and "12." gives an empty s and also stays unchanged.
			String s = data.get(position).getTotalprice().substring(data.get(position).getTotalprice().indexOf(".") + 1);
			if (s.length()==1){
				viewHolder.totalPrice.setText(data.get(position).getTotalprice()+"0");
			}else {
				viewHolder.totalPrice.setText(data.get(position).getTotalprice());
			}
		}

		// Captured at bind time for the colour switch below; the click handler reads the status
		// again at tap time instead.
		final String ticketStatus1 = data.get(position).getTicketStatus();

		final Resources resources1 = context.getResources();


		// Set again on every bind so a reused row opens the order at its current position.
		viewHolder.listItem4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String status = data.get(position).getTicketStatus();
				// Saved before the switch, so the status is stored even when no screen opens.
				ShareUtils.setString(context,Global.ORDERTHREEISREFRESHthree,status);
				// Switching on a null String throws NullPointerException, so a null status skips
				// navigation.
				if(status!=null){
					switch (status) {
					case "完成":
						Intent intent5 = new Intent(context,ReadyFinishActivity.class);
						intent5.putExtra("status",status);
						intent5.putExtra(Global.TICKET_ID,data.get(position).getTicketId());
						context.startActivity(intent5);
						break;
					// Opens OrderDetailActivity with the extra "guarding" set to "true"; the 取消
					// case opens the same screen without that extra.
					case "维权中":
						Intent intent6 = new Intent(context, OrderDetailActivity.class);
						intent6.putExtra(Global.TICKET_ID,data.get(position).getTicketId());
						intent6.putExtra("guarding","true");
						context.startActivity(intent6);
						break;
					case "取消":
						Intent intent7 = new Intent(context, OrderDetailActivity.class);
						intent7.putExtra(Global.TICKET_ID,data.get(position).getTicketId());
						context.startActivity(intent7);
						break;
					// These eight statuses share one target that receives only the ticket id.
					case "被选中":
					case "已选择":
					case "报名中":
					case "等待托管服务费":
					case "工程师确认协议中":
					case "客户确认协议中":
					case "工程师生成协议中":
					case "客户生成协议中":
						//跳转订单阶段二
						Intent intent = new Intent(context, OrderDetailTwoActivity.class);
						intent.putExtra(Global.TICKET_ID,data.get(position).getTicketId());
						context.startActivity(intent);
						break;
					case "订单进行中":
					case "实施中":
					case "已签到":
					case "等待验收":
						// Role "1001" goes to AssignOrderActivity whatever the service type.
						String role1 = ShareUtils.getString(context, Global.ROLE,null);
						if(role1!=null && role1.equals("1001")){
							intentOrder = new Intent(context,AssignOrderActivity.class);
						}else{
							// Any other role with ismanager "1" also goes to AssignOrderActivity.
							String ismanager = ShareUtils.getString(context, "ismanager", null);
							if(ismanager !=null && ismanager.equals("1")){
								intentOrder = new Intent(context,AssignOrderActivity.class);
							}else{
								// Substrings are tested in order and the first match wins, e.g. a
								// type containing both 售前 and 培训 opens ShouQianActivity.
								String service = data.get(position).getServiceType();
								if(service.contains("安装")){
									intentOrder = new Intent(context,AnZhuangActivity.class);
								}else if(service.contains("故障")){
									intentOrder = new Intent(context,AnZhuangActivity.class);
								}else if(service.contains("设备")){
									intentOrder = new Intent(context,AnZhuangActivity.class);
								}else if(service.contains("售前")){
									intentOrder = new Intent(context,ShouQianActivity.class);
								}else if(service.contains("远程")){
									intentOrder = new Intent(context,ShouQianActivity.class);
								}else if(service.contains("培训")){
									intentOrder = new Intent(context,PeiXunActivity.class);
								}else if(service.contains("其它") ||service.contains("其他")){
									intentOrder = new Intent(context,AnZhuangActivity.class);
								}else{
									// An unmatched type leaves no target, and the check below ends
									// the case without starting anything.
									intentOrder = null;
								}
							}
						}
						if(intentOrder==null){
							break;
						}
						// The started screen gets the ticket id and the status read again from the
						// list.
						intentOrder.putExtra(Global.TICKET_ID,data.get(position).getTicketId());
						String status1 = data.get(position).getTicketStatus();
						intentOrder.putExtra("status", status1);
						context.startActivity(intentOrder);
						break;
					// Any other status opens nothing; only the saved status changes.
					default:
						break;
					}

				}
			}
		});

		// Sets text colours and may swap the amount for revenue; a status not listed keeps the
		// colours unchanged and the total price set above.
		if(ticketStatus1!=null){
			switch (ticketStatus1) {
				// These two statuses have no break: after formatting the total they fall into the
				// next group, which shows revenue instead when revenue is not null, so the total
				// remains only when revenue is null.
				case "客户生成协议中":
				case "工程师生成协议中":
					viewHolder.title.setTextColor(resources1.getColor(R.color.order_my_title_color));
					viewHolder.totalPrice.setTextColor(resources1.getColor(R.color.order_my_title_color));
					viewHolder.status.setTextColor(resources1.getColor(R.color.order_my_status_wqz));
					if(data.get(position).getTotalprice()!=null){
						if(!data.get(position).getTotalprice().contains(".")){
							viewHolder.totalPrice.setText(data.get(position).getTotalprice()+".00");
						}else {
							String s = data.get(position).getTotalprice().substring(data.get(position).getTotalprice().indexOf(".") + 1);
							if (s.length()==1){
								viewHolder.totalPrice.setText(data.get(position).getTotalprice()+"0");
							}else {
								viewHolder.totalPrice.setText(data.get(position).getTotalprice());
							}
						}
					}
					//继续执行下面的收入金额显示
				case "客户确认协议中":
				case "工程师确认协议中":
				case "等待托管服务费":
					// Revenue uses the same padding rule as the total; a null revenue leaves the
					// amount already shown.
					if(data.get(position).getRevenue()!=null){
						if(!data.get(position).getRevenue().contains(".")){
							viewHolder.totalPrice.setText(data.get(position).getRevenue()+".00");
						}else {
							String s = data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1);
							if (s.length()==1){
								viewHolder.totalPrice.setText(data.get(position).getRevenue()+"0");
							}else {
								viewHolder.totalPrice.setText(data.get(position).getRevenue());
							}
						}
					}
					viewHolder.title.setTextColor(resources1.getColor(R.color.order_my_title_color));
					viewHolder.totalPrice.setTextColor(resources1.getColor(R.color.order_my_title_color));
					viewHolder.status.setTextColor(resources1.getColor(R.color.order_my_status_wqz));
					break;
				// Shows revenue with the status in yellow; 等待验收 below does the same in its own
				// case.
				case "订单进行中":
				case "实施中":
				case "已签到":
					if(data.get(position).getRevenue()!=null){
						if(!data.get(position).getRevenue().contains(".")){
							viewHolder.totalPrice.setText(data.get(position).getRevenue()+".00");
						}else {
							String s = data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1);
							if (s.length()==1){
								viewHolder.totalPrice.setText(data.get(position).getRevenue()+"0");
							}else {
								viewHolder.totalPrice.setText(data.get(position).getRevenue());
							}
						}
					}
					viewHolder.title.setTextColor(resources1.getColor(R.color.order_my_title_color));
					viewHolder.totalPrice.setTextColor(resources1.getColor(R.color.order_my_title_color));
					viewHolder.status.setTextColor(resources1.getColor(R.color.color_yellow));
					break;
				// Finished, cancelled and chosen orders show revenue with the status in
				// order_my_status_wc.
				case "完成":
				case "取消":
				case "已选择":
					if(data.get(position).getRevenue()!=null){
						if(!data.get(position).getRevenue().contains(".")){
							viewHolder.totalPrice.setText(data.get(position).getRevenue()+".00");
						}else {
							String s = data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1);
							if (s.length()==1){
								viewHolder.totalPrice.setText(data.get(position).getRevenue()+"0");
							}else {
								viewHolder.totalPrice.setText(data.get(position).getRevenue());
							}
						}
					}
					viewHolder.title.setTextColor(resources1.getColor(R.color.order_my_title_color));
					viewHolder.totalPrice.setTextColor(resources1.getColor(R.color.order_my_title_color));
					viewHolder.status.setTextColor(resources1.getColor(R.color.order_my_status_wc));
					break;
				// Title, amount and status all take allcolor.
				case "维权中":
					if(data.get(position).getRevenue()!=null){
						if(!data.get(position).getRevenue().contains(".")){
							viewHolder.totalPrice.setText(data.get(position).getRevenue()+".00");
						}else {
							String s = data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1);
							if (s.length()==1){
								viewHolder.totalPrice.setText(data.get(position).getRevenue()+"0");
							}else {
								viewHolder.totalPrice.setText(data.get(position).getRevenue());
							}
						}
					}
					viewHolder.title.setTextColor(resources1.getColor(R.color.allcolor));
					viewHolder.totalPrice.setTextColor(resources1.getColor(R.color.allcolor));
					viewHolder.status.setTextColor(resources1.getColor(R.color.allcolor));
					break;
				// Shows the total price rather than revenue, padded as in the default block above.
				case "报名中":
					viewHolder.title.setTextColor(resources1.getColor(R.color.order_my_title_color));
					viewHolder.totalPrice.setTextColor(resources1.getColor(R.color.order_my_title_color));
					viewHolder.status.setTextColor(resources1.getColor(R.color.order_my_status_bmz));
					if(data.get(position).getTotalprice()!=null){
						if(!data.get(position).getTotalprice().contains(".")){
							viewHolder.totalPrice.setText(data.get(position).getTotalprice()+".00");
						}else {
							String s = data.get(position).getTotalprice().substring(data.get(position).getTotalprice().indexOf(".") + 1);
							if (s.length()==1){
								viewHolder.totalPrice.setText(data.get(position).getTotalprice()+"0");
							}else {
								viewHolder.totalPrice.setText(data.get(position).getTotalprice());
							}
						}
					}
					break;
				case "等待验收":
					if(data.get(position).getRevenue()!=null){
						if(!data.get(position).getRevenue().contains(".")){
							viewHolder.totalPrice.setText(data.get(position).getRevenue()+".00");
						}else {
							String s = data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1);
							if (s.length()==1){
								viewHolder.totalPrice.setText(data.get(position).getRevenue()+"0");
							}else {
								viewHolder.totalPrice.setText(data.get(position).getRevenue());
							}
						}
					}
					viewHolder.title.setTextColor(resources1.getColor(R.color.order_my_title_color));
					viewHolder.totalPrice.setTextColor(resources1.getColor(R.color.order_my_title_color));
					viewHolder.status.setTextColor(resources1.getColor(R.color.color_yellow));
					break;
				// Shows the total price with the status in order_my_status_wqz.
				case "被选中":
					viewHolder.title.setTextColor(resources1.getColor(R.color.order_my_title_color));
					viewHolder.totalPrice.setTextColor(resources1.getColor(R.color.order_my_title_color));
					viewHolder.status.setTextColor(resources1.getColor(R.color.order_my_status_wqz));
					if(data.get(position).getTotalprice()!=null){
						if(!data.get(position).getTotalprice().contains(".")){
							viewHolder.totalPrice.setText(data.get(position).getTotalprice()+".00");
						}else {
							String s = data.get(position).getTotalprice().substring(data.get(position).getTotalprice().indexOf(".") + 1);
							if (s.length()==1){
								viewHolder.totalPrice.setText(data.get(position).getTotalprice()+"0");
							}else {
								viewHolder.totalPrice.setText(data.get(position).getTotalprice());
							}
						}
					}
					break;
			}
		}

		return convertView;
	}


}
