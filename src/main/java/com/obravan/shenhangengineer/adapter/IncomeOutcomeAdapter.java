/*
 * Binds IncomeOutcomeJB entries to item_income_outcome rows in a BaseAdapter list through a tagged
 * ViewHolder. getView shows the name, the time (formatted from epoch milliseconds when mFlag is
 * 1), a memo line and an amount whose sign and color depend on transType. Only transType "5" rows
 * respond to taps. They open a work-order detail deep link chosen by platformSourceFlag and show
 * the qosId in place of the memo.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.IncomeOutcomeJB;
import com.melvezo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IncomeOutcomeAdapter extends BaseAdapter {

	private List<IncomeOutcomeJB> mList = new ArrayList<IncomeOutcomeJB>();
	private Context mContext;
	/**
	 * 1 means createTime holds epoch milliseconds formatted as "yyyy-MM-dd HH:mm"; any other value
	 * shows the createTime text as given.
	 */
	private int mFlag;

	public IncomeOutcomeAdapter(Context context, List<IncomeOutcomeJB> list,
			int flag) {
		super();
		this.mList = list;
		this.mContext = context;
		this.mFlag = flag;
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
		ViewHolder mViewHolder;
		// Inflating with a null parent means the root's layout params from the XML are not
		// applied.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_income_outcome, null);
			mViewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			mViewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
			mViewHolder.text2 = (TextView) convertView.findViewById(R.id.text2);
			mViewHolder.text3 = (TextView) convertView.findViewById(R.id.text3);
			mViewHolder.text4 = (TextView) convertView.findViewById(R.id.text4);
			mViewHolder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		final IncomeOutcomeJB inoutcomeJB = mList.get(position);

		final String transType = inoutcomeJB.getTransType();
		String transName = inoutcomeJB.getTransName();
		String transMemo = inoutcomeJB.getTransMemo();
		if (transName != null) {
			mViewHolder.text1.setText(transName);
		}

		String createTime = inoutcomeJB.getCreateTime();
		if (mFlag == 1) {
			if (createTime != null) {
				long cc = Long.parseLong(createTime);
				Date date = new Date(cc);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				mViewHolder.text2.setText(sdf.format(date));
			}
		} else {
			if (createTime != null) {
				mViewHolder.text2.setText(createTime);
			}
		}
		// text3 is written again below, and once more for type "5", and the last write wins. The
		// row ends up showing "工单号：" plus qosId for type "5", "工单号:" plus qosId for type "7" with
		// a memo, and otherwise the memo or "".
		if (transMemo != null) {

			if (transType != null && transType.equals("5")) {

				mViewHolder.text3.setText(transMemo + ":"
						+ inoutcomeJB.getQosId());
			} else {
				mViewHolder.text3.setText(transMemo);
			}
		} else {
			mViewHolder.text3.setText("");
		}

		if (transMemo != null) {

			if (transType != null && transType.equals("7")) {

				mViewHolder.text3.setText("工单号:" + inoutcomeJB.getQosId());
			} else {
				mViewHolder.text3.setText(transMemo);
			}
		} else {
			mViewHolder.text3.setText("");
		}

		// Only type "5" rows get a click listener. Other rows set it to null, so a recycled row
		// does not keep an earlier item's listener.
		if (transType != null && transType.equals("5")) {
			mViewHolder.rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int id = inoutcomeJB.getId();
					int qosId = inoutcomeJB.getQosId();
					Log.e("TAG", "id:" + id + "qosId:" + qosId);
					String gongdanId = Integer.toString(qosId);
					if (gongdanId == null || transType == null) {
						return;
					}
					final String platformFlag = inoutcomeJB
							.getPlatformSourceFlag();// 1代表优选

					// Only "1" opens youxuan with an int id extra. Any other value, null included,
					// opens zixuan with ticketId as a String.
					if ("1".equals(platformFlag)) {
						// 优选
						Uri uri = Uri.parse("youxuan://gongdan_details");
						Intent intent = new Intent("android.intent.action.VIEW",
								uri);
						intent.putExtra("id", qosId);
						mContext.startActivity(intent);
					} else {
						// 自选
						Uri uri = Uri.parse("zixuan://gongdanxiangqing");
						Intent intent = new Intent("android.intent.action.VIEW",
								uri);
						Bundle b = new Bundle();
						b.putString("ticketId", gongdanId);
						intent.putExtras(b);
						mContext.startActivity(intent);
					}
				}
			});
			mViewHolder.img2.setVisibility(View.INVISIBLE);
			mViewHolder.text3.setText("工单号：" + inoutcomeJB.getQosId());

		} else {
			mViewHolder.rl.setOnClickListener(null);
			mViewHolder.img2.setVisibility(View.INVISIBLE);
		}
		// Two decimals, so 3.0 shows "-¥3.00" in color a for types "4", "2" and "6", and "+¥3.00"
		// in h_main_color for all others.
		String format = String.format("%.2f",
				inoutcomeJB.getTransMoney());
		if ("4".equals(transType) || "2".equals(transType)
				|| "6".equals(transType)) { // 判断提现
			mViewHolder.text4.setText("-¥" + format);
			mViewHolder.text4.setTextColor(mContext.getResources().getColor(
					R.color.a));
		} else {
			mViewHolder.text4.setText("+¥" + format);
			mViewHolder.text4.setTextColor(mContext.getResources().getColor(
					R.color.h_main_color));
		}
		return convertView;
	}

	class ViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		ImageView img2;
		RelativeLayout rl;
	}
}
