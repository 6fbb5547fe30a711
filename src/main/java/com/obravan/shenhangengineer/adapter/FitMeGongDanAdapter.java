/*
 * Binds work-order items (GongDanDetailJB) to rows of fitme_gongdan_item. getView reuses a tagged
 * ViewHolder, then maps one item's fields onto its views: a badge from orderSpecial, an icon from
 * orderTypeId, a brand badge, an individual or company tag, title, city, content, create and
 * arrival times, and a price. Whether the price shows depends on pmoEbEngineerId and on a pmoFlag
 * read from the "HasLogin" SharedPreferences. Every view is set on every bind, so a recycled row
 * keeps nothing from the item it showed before.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.GongDanDetailJB;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class FitMeGongDanAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with its argument, so the adapter then shares the
	 * caller's list and edits to it show only after notifyDataSetChanged.
	 */
	private List<GongDanDetailJB> mObjects = new ArrayList<GongDanDetailJB>();
	private Context context;

	public FitMeGongDanAdapter(Context context, List<GongDanDetailJB> list) {
		super();
		this.mObjects = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A new row is inflated and its views are looked up once; a recycled row brings its
		// ViewHolder back through the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fitme_gongdan_item,
					null);
			mViewHolder = new ViewHolder();
			mViewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.img1);
			mViewHolder.text0 = (TextView) convertView.findViewById(R.id.text0);
			mViewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
			mViewHolder.text2 = (TextView) convertView.findViewById(R.id.text2);
			mViewHolder.text3 = (TextView) convertView.findViewById(R.id.text3);
			mViewHolder.text4 = (TextView) convertView.findViewById(R.id.text4);
			mViewHolder.text5 = (TextView) convertView.findViewById(R.id.text5);
			mViewHolder.text7 = (TextView) convertView.findViewById(R.id.text7);
			mViewHolder.text9 = (TextView) convertView.findViewById(R.id.text9);
			mViewHolder.text10 = (TextView) convertView
					.findViewById(R.id.text10);
			mViewHolder.text11 = (TextView) convertView
					.findViewById(R.id.text11);
			mViewHolder.changshan = (TextView) convertView
					.findViewById(R.id.changshan);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		final GongDanDetailJB gongdan = mObjects.get(position);

		int orderSpecial = gongdan.getOrderSpecial();
		// Every branch sets text0's visibility, so a recycled row never keeps an earlier badge; 3
		// and any value other than 1 or 2 hide it.
		if (orderSpecial == 1) {
			SpannableString spString = new SpannableString(" 置顶 ");
			mViewHolder.text0.setText(spString);
			mViewHolder.text0.setBackgroundResource(R.drawable.gongdan_listtop);
			mViewHolder.text0.setVisibility(View.VISIBLE);
		} else if (orderSpecial == 2) {
			mViewHolder.text0.setText(" 加急 ");
			mViewHolder.text0.setBackgroundResource(R.drawable.gongdan_fast);
			mViewHolder.text0.setVisibility(View.VISIBLE);
		} else if (orderSpecial == 3) {
			mViewHolder.text0.setVisibility(View.GONE);
		} else {
			mViewHolder.text0.setVisibility(View.GONE);
		}

		// 按工单类型显示图标
		int orderTypeId = gongdan.getOrderTypeId();
		// Each listed orderTypeId gets its own icon; any id not listed falls back to
		// other_services.
		if (orderTypeId == 12) {
			mViewHolder.imageView.setImageResource(R.drawable.iv_lingquhongbao);
		} else if (orderTypeId == 5) {
			mViewHolder.imageView.setImageResource(R.drawable.guzhangchuli_1x);
		} else if (orderTypeId == 7) {
			mViewHolder
					.imageView.setImageResource(R.drawable.anzhuangtiaoshi_1x);
		} else if (orderTypeId == 8) {
			mViewHolder.imageView.setImageResource(R.drawable.zhuanjiafuwu_1x);
		} else if (orderTypeId == 9) {
			mViewHolder.imageView.setImageResource(R.drawable.qitaleixing_1x);
		} else if (orderTypeId == 10) {
			mViewHolder.imageView.setImageResource(R.drawable.shouqianzhichi_1x);
		} else if (orderTypeId == 15) {
			mViewHolder.imageView.setImageResource(R.drawable.iv_gongdanshicao);
		} else if (orderTypeId == 18) {
			mViewHolder.imageView.setImageResource(R.drawable.iv_zhuchang);
		} else if (orderTypeId == 19) {
			mViewHolder.imageView.setImageResource(R.drawable.iv_peixun);
		} else {
			mViewHolder.imageView.setImageResource(R.drawable.other_services);
		}
		mViewHolder.text1.setText("" + gongdan.getOrderType());

		int BrandId = gongdan.getBrandId();
		// A brandId of 0 hides the badge, and its text is also cleared so a hidden view holds no
		// old brand name.
		if (BrandId != 0) {
			String brandName = gongdan.getBrandName();
			mViewHolder.changshan.setVisibility(View.VISIBLE);
			mViewHolder.changshan.setText(" 限" + brandName + "认证 ");
		} else {
			mViewHolder.changshan.setVisibility(View.GONE);
			mViewHolder.changshan.setText("");
		}

		String orderIdentify = gongdan.getOrderIdentify();
		// Only the exact string "0" gets the individual badge; any other non-null value gets the
		// company one, and null clears the text and removes the background with resource 0.
		if (orderIdentify != null) {
			if (orderIdentify.equals("0")) {
				mViewHolder.text2.setText(" 个人 ");
				mViewHolder.text2.setBackgroundResource(R.drawable.gongdan_person);
			} else {
				mViewHolder.text2.setText(" 企业 ");
				mViewHolder.text2.setBackgroundResource(R.drawable.gongdan_team);
			}
		} else {
			mViewHolder.text2.setText("");
			mViewHolder.text2.setBackgroundResource(0);
		}

		String orderTitle = gongdan.getOrderTitle();
		mViewHolder.text3.setText(orderTitle);
		// A null city falls back to the fixed default text.
		if (gongdan.getInceptCity() != null) {
			mViewHolder.text4.setText(gongdan.getInceptCity());
		} else {
			mViewHolder.text4.setText("北京");
		}
		mViewHolder.text5.setText(gongdan.getServiceContent());

		String supplyPrice = gongdan.getSupplyPrice();
		// When pmoEbEngineerId is set, the price shows only if the stored pmoFlag is 1 (a missing
		// key reads as -1); otherwise a placeholder is shown. SharedPreferences is read again on
		// every bind.
		if (gongdan.getPmoEbEngineerId() != null) {
			SharedPreferences sp = context.getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
			int pmoFlag = sp.getInt("pmoFlag", -1);
			if (pmoFlag == 1) {
				if (supplyPrice != null) {
					// Everything from the first dot on is cut off, which truncates rather than
					// rounds: "120.75" shows "120元" and "80" shows "80元".
					if (supplyPrice.contains(".")) {
						String subSequence = supplyPrice.substring(0,
								supplyPrice.indexOf("."));
						mViewHolder.text10.setText(subSequence + "元");
					} else {
						mViewHolder.text10.setText(supplyPrice + "元");
					}
				} else {
					mViewHolder.text10.setText("");
				}
			} else {
				mViewHolder.text10.setText("【合伙人可见】");
			}
		} else {
			// Same price formatting as above, but with no flag check when pmoEbEngineerId is null.
			if (supplyPrice != null) {
				if (supplyPrice.contains(".")) {
					String subSequence = supplyPrice.substring(0,
							supplyPrice.indexOf("."));
					mViewHolder.text10.setText(subSequence + "元");
				} else {
					mViewHolder.text10.setText(supplyPrice + "元");
				}
			} else {
				mViewHolder.text10.setText("");
			}
		}

		String createTime = gongdan.getCreateTime();
		if (createTime != null) {
			mViewHolder.text9.setText(createTime);
		} else {
			mViewHolder.text9.setText("");
		}

		String arriveTime = gongdan.getArriveTime();
		if (arriveTime != null) {
			// Unit characters become separators: "1年2月3日4时5分" becomes "1-2-3 4:5".
			String newarriveTime = arriveTime.replace("年", "-").replace("月", "-")
					.replace("日", " ").replace("时", ":").replace("分", "");
			mViewHolder.text7.setText(newarriveTime);
		} else {
			mViewHolder.text7.setText("");
		}

		// text11 is hidden on every row.
		mViewHolder.text11.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Stored in the row's tag. Its fields are filled once at inflation and given new values on
	 * each getView.
	 */
	private class ViewHolder {
		private ImageView imageView;
		public TextView text0;
		public TextView text1;
		public TextView text2;
		public TextView text3;
		public TextView text4;
		public TextView text5;
		public TextView text7;
		public TextView text9;
		public TextView text10;
		public TextView text11;
		public TextView changshan;
	}
}
