/*
 * Shows a work order's progress entries as a timeline. Each row joins its time and text, and its
 * highlight depends on position and on whether its date part is today. Row 0 is always
 * highlighted. Later rows are highlighted only when the part of time1 before the first space
 * equals today's date, and the rest are drawn in gray with the plain marker.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.GongDanJinDuJB;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class MyGongDanDetailProgressAdapter extends BaseAdapter {
	private  Context context;

	/**
	 * The constructor replaces this list with the caller's LinkedList. get(position) walks the
	 * linked nodes, so each lookup costs time in proportion to the position.
	 */
	private LinkedList<GongDanJinDuJB> list=new LinkedList<GongDanJinDuJB>();
	public MyGongDanDetailProgressAdapter(Context context, LinkedList<GongDanJinDuJB> list){
		this.list = list ;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();}

	@Override
	public Object getItem(int position) {
		// Returns the entry's toString text, not the entry itself.
		return list.get(position).toString();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView = View.inflate(context, R.layout.item_detailsadapter_jindu, null);
			holder = new ViewHolder();
			holder.tv_detailsadapter_memo = (TextView) convertView.findViewById(R.id.tv_detailsadapter_memo);
			holder.iv_item_linemiddle = ((ImageView) convertView.findViewById(R.id.iv_item_linemiddle));
			convertView.setTag(holder);

		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		String time1 = list.get(position).getTime1();
		String text = list.get(position).getText();
		String subTime="";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Today's date in yyyy-MM-dd form in the default time zone, used as the key for the
		// highlight test below.
		String currentTime = format.format(new Date(System.currentTimeMillis()));
		// With both parts present they are joined by two spaces. If only one is present it is
		// shown alone, and if neither is, the row is cleared.
		if (time1!=null&&text!=null){

			holder.tv_detailsadapter_memo.setText(time1+"  "+text);
		}else if(time1!=null) {
			holder.tv_detailsadapter_memo.setText(time1);
		}else if(text!=null){
			holder.tv_detailsadapter_memo.setText(text);
		}else{
			holder.tv_detailsadapter_memo.setText("");
		}
		// The first row is always highlighted, whatever its date.
		if(position==0){
			holder.tv_detailsadapter_memo.setTextColor(context.getResources().getColor(R.color.gray_details));
			holder.iv_item_linemiddle.setImageResource(R.drawable.iv_orderdetails_conner_current);
		}else{
			if(time1!=null){
				// subTime stays "" when time1 is null or has no space, so such a row never matches
				// today and is drawn in gray.
				if (time1.contains(" ")){
					subTime = time1.substring(0, time1.indexOf(" "));
				}
			}
			LogUtils.e("TAG","/////subTime:"+subTime);
		if(subTime.equals(currentTime)){
			holder.tv_detailsadapter_memo.setTextColor(context.getResources().getColor(R.color.gray_details));
			holder.iv_item_linemiddle.setImageResource(R.drawable.iv_orderdetails_conner_current);
		}else{
			holder.tv_detailsadapter_memo.setTextColor(context.getResources().getColor(R.color.gray_two));
			holder.iv_item_linemiddle.setImageResource(R.drawable.iv_orderdetails_progress_conner);
		}
		}
		return convertView;
	}

	public static class ViewHolder{
		 TextView  tv_detailsadapter_memo;
		 ImageView  iv_item_linemiddle;
	}
}
