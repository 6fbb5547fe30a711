/*
 * Binds a list of work-order beans to rows, one bean per row. Each row shows an icon picked by
 * order type id, an optional brand badge, a personal or company tag, the title, city and id, the
 * service content, a truncated price, the creation and arrival times, and the status. Views that
 * some branches hide or fill are reset or set on every bind, so a recycled row does not keep the
 * last order's state.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.MyGongDanJB;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class MyGongDanAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor replaces this list with the caller's list object.
	 */
	private List<MyGongDanJB> mObjects =new ArrayList<MyGongDanJB>();
	public MyGongDanAdapter(Context context ,List<MyGongDanJB> mObjects){
		this.mObjects = mObjects;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean's toString text, not the bean itself.
		return mObjects.get(position).toString();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView = View.inflate(context, R.layout.my_gongdan_item, null);
			holder = new ViewHolder();
			holder.text0 = (TextView) convertView.findViewById(R.id.text0);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			holder.text2 = (TextView) convertView.findViewById(R.id.text2);
			holder.text3 = (TextView) convertView.findViewById(R.id.text3);
			holder.text4 = (TextView) convertView.findViewById(R.id.text4);
			holder.text5 = (TextView) convertView.findViewById(R.id.text5);
			// From here on the holder fields do not share the view IDs' numbers: text6 to text9
			// are bound to text7, text9, text10 and text11.
			holder.text6 = (TextView) convertView.findViewById(R.id.text7);
			holder.text7 = (TextView) convertView.findViewById(R.id.text9);
			holder.text8 = (TextView) convertView.findViewById(R.id.text10);
			holder.text9 = (TextView) convertView.findViewById(R.id.text11);
			holder.changshan = (TextView) convertView.findViewById(R.id.changshan);
			holder.text_number = (TextView) convertView.findViewById(R.id.text_number);
			holder.tv_gongdan_megged = (TextView) convertView.findViewById(R.id.tv_gongdan_megged);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		MyGongDanJB myGongDanJB = mObjects.get(position);
		String orderType = myGongDanJB.getOrderType();
		holder.text1.setText(orderType);

		// The icon view is looked up on every bind instead of being cached when the holder is
		// built.
		holder.imageView = ((ImageView) convertView.findViewById(R.id.img1));
		int orderTypeId = myGongDanJB.getOrderTypeId();
		// Only type ids 5, 7, 8, 9, 10, 12, 15, 18 and 19 have their own icons. Any other id, such
		// as 6, gets the generic other-services icon.
		if(orderTypeId==12){
			holder.imageView.setImageResource(R.drawable.iv_lingquhongbao);
		}else if(orderTypeId==5){
			holder.imageView.setImageResource(R.drawable.guzhangchuli_1x);
		}else if(orderTypeId==7){
			holder.imageView.setImageResource(R.drawable.anzhuangtiaoshi_1x);
		}else if(orderTypeId==8){
			holder.imageView.setImageResource(R.drawable.zhuanjiafuwu_1x);
		}else if(orderTypeId==9){
			holder.imageView.setImageResource(R.drawable.qitaleixing_1x);
		}else if(orderTypeId==10){
			holder.imageView.setImageResource(R.drawable.shouqianzhichi_1x);
		}else if(orderTypeId==15){
			holder.imageView.setImageResource(R.drawable.iv_gongdanshicao);
		}else if(orderTypeId==18){
			holder.imageView.setImageResource(R.drawable.iv_zhuchang);
		}else if(orderTypeId==19){
			holder.imageView.setImageResource(R.drawable.iv_peixun);
		}else{
			holder.imageView.setImageResource(R.drawable.other_services);
		}
		int brandId = myGongDanJB.getBrandId();
		// The merged label is always hidden and the status view is first made visible; the status
		// block below may hide it again.
		holder.tv_gongdan_megged.setVisibility(View.GONE);
		holder.text9.setVisibility(View.VISIBLE);
		String brapdName = null;
		// A brand id of 0 means no badge. Any other id shows the brand name wrapped in the
		// limited-certification text.
		if(brandId!=0){
			brapdName = myGongDanJB.getBrandName();
			holder.changshan.setVisibility(View.VISIBLE);
			holder.changshan.setText(" 限"+brapdName+"认证 ");
		}else{
			holder.changshan.setVisibility(View.GONE);
			holder.changshan.setText("");
		}

		// This overwrites the earlier text1 value, and the concatenation shows the text "null"
		// when the order type is null.
		holder.text1.setText(""+myGongDanJB.getOrderType());
		int orderIdentify = myGongDanJB.getOrderIdentify();
		// Identify value 0 gets the personal tag and background; every other value gets the
		// company tag and background.
		if (orderIdentify==0){
			holder.text2.setText(" 个人 ");
			holder.text2.setBackgroundResource(R.drawable.gongdan_person);
		}else{
			
			holder.text2.setText(" 企业 ");
			holder.text2.setBackgroundResource(R.drawable.gongdan_team);
		}
		

		String orderTitle = myGongDanJB.getOrderTitle();
		holder.text3.setText(orderTitle);

		String inceptCity = myGongDanJB.getInceptCity();
		if(inceptCity!=null){
			holder.text4.setText(inceptCity);}else{
			holder.text4.setText("");}
		// text0 is always hidden, and the order id is shown in parentheses, for example 42 becomes
		// "(42)".
		holder.text0.setVisibility(View.GONE);
		int id = myGongDanJB.getId();
		holder.text_number.setVisibility(View.VISIBLE);
		holder.text_number.setText("("+id+")");
		String  serviceContent=myGongDanJB.getServiceContent();
		holder.text5.setText(serviceContent);
		String supplyPrice = myGongDanJB.getSupplyPrice();

		// The price is cut at the first dot, not rounded: "199.99" becomes "199元" and "200"
		// becomes "200元". A null price clears text8.
		if (supplyPrice!=null){
			if(supplyPrice.contains(".")){
				String substring = supplyPrice.substring(0, supplyPrice.indexOf("."));
				holder.text8.setText(substring+"元");
			}else{
				holder.text8.setText(supplyPrice+"元");
			}
		}else{
			holder.text8.setText("");
		}

		String creTime = myGongDanJB.getCreateTime();
		holder.text7.setText(creTime);
		String arTime = myGongDanJB.getArriveTime();
		if (arTime!=null){
			// Rewrites the Chinese date units: year and month marks become "-", the day mark
			// becomes a space, the hour mark becomes ":" and the minute mark is dropped.
			arTime = arTime.replace("年", "-").replace("月", "-").replace("日", " ").replace("时", ":").replace("分", "");
			holder.text6.setText(arTime);
		}else{
			holder.text6.setText("");
		}
		String  type=myGongDanJB.getOrderStatus();
		// Every non-null status, known or not, is shown as its own text and made visible. Only a
		// null status hides the view.
		if(type!=null){
			Log.i("data","type = "+type);
			//视图的显示
			if(type.equals("已报名")){
				holder.text9.setText("已报名");
				holder.text9.setVisibility(View.VISIBLE);
			}else if(type.equals("已完成")){
				holder.text9.setText("已完成");
				holder.text9.setVisibility(View.VISIBLE);
			}else if(type.equals("服务中")){
				holder.text9.setText("服务中");
				holder.text9.setVisibility(View.VISIBLE);
			}else {
				holder.text9.setText(type);
				holder.text9.setVisibility(View.VISIBLE);
			}
		}else {
			holder.text9.setVisibility(View.GONE);
		}
		return convertView;
	}

	public static class ViewHolder{
		private ImageView imageView;
		public TextView changshan;
		public TextView text0;
		public TextView text1;
		public TextView text2;
		public TextView text3;
		public TextView text4;
		public TextView text5;
		public TextView text6;
		public TextView text7;
		public TextView text8;
		public TextView text9;
		public TextView text_number;
		public TextView tv_gongdan_megged;
	}
}
