/*
 * Lists coin transaction records, one row per ChongZhiMingXiJB, each with a trade label, business
 * type, coin amount, optional money line and creation time. A tradeType of "1" labels the row 花费
 * and signs the amount "+", while "2" labels it 支出 and signs it "-". The amount is reformatted by
 * MyUtils.setTextDecimalPoint and suffixed with 神币. The money line is shown only when the business
 * type is 充值. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.ChongZhiMingXiJB;
import com.obravan.shenhangengineer.util.MyUtils;
import com.melvezo.R;

import java.util.List;

/**
 * 充值明细adapter
 * 
 *
 */

public class ChongZhiMingXiAdapter extends BaseAdapter {

	private List<ChongZhiMingXiJB> mList;
	private Context mContext;

	public ChongZhiMingXiAdapter(Context context,
			List<ChongZhiMingXiJB> list) {
		super();
		this.mList = list;
		this.mContext = context;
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
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_chongzhi_mignxi, null);
			mHolder.tv_item_tradeType = (TextView) convertView
					.findViewById(R.id.tv_item_tradeType);
			mHolder.tv_item_businessType = (TextView) convertView
					.findViewById(R.id.tv_item_businessType);
			mHolder.tv_item_godCoinTradeValue = (TextView) convertView
					.findViewById(R.id.tv_item_godCoinTradeValue);
			mHolder.tv_item_tradeMoney = (TextView) convertView
					.findViewById(R.id.tv_item_tradeMoney);
			mHolder.tv_item_createTime = (TextView) convertView
					.findViewById(R.id.tv_item_createTime);
			mHolder.rl_item_type = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_type);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		ChongZhiMingXiJB mChongZhiMingXiJB = mList.get(position);

		// 记录类型
		// 支出：花费的

		String tradeType = mChongZhiMingXiJB.getTradeType();
		// Only "1" and "2" are mapped to a label, and other values write nothing.
		if (tradeType != null) {
			if (tradeType.equals("1")) {
				mHolder.tv_item_tradeType.setText("花费");
			} else if (tradeType.equals("2")) {
				mHolder.tv_item_tradeType.setText("支出");
			}
		}

		// 交易类型
		String godCoinTradeBusinessType = mChongZhiMingXiJB
				.getGodCoinTradeBusinessType();
		if (godCoinTradeBusinessType != null
				&& !godCoinTradeBusinessType.equals("")) {
			mHolder.tv_item_businessType.setText(godCoinTradeBusinessType);
		}

		// 交易金额

		Double godCoinTradeValue = mChongZhiMingXiJB.getGodCoinTradeValue();
		// A Double never equals a String, so only the null test decides this branch.
		if (godCoinTradeValue != null && !godCoinTradeValue.equals("")) {
			// The Double is first turned into text, e.g. 12.0 becomes "12.0", before
			// MyUtils.setTextDecimalPoint reformats it.
			String value = MyUtils.setTextDecimalPoint("" + godCoinTradeValue);
			// For example, tradeType "1" with value 12.0 gives "+", the formatted value and 神币,
			// while "2" gives the same with "-".
			if (tradeType != null&&tradeType.equals("1")) {
				mHolder.tv_item_godCoinTradeValue.setText("+" + value + "神币");
			} else if (tradeType != null&&tradeType.equals("2")) {
				mHolder.tv_item_godCoinTradeValue.setText("-" + value + "神币");
			}

		}
		// 充值金额
		Double tradeMoney = mChongZhiMingXiJB.getTradeMoney();
		// As above, the comparison with "" is always false for a Double, so only a null trade
		// money skips this block.
		if (tradeMoney != null && !tradeMoney.equals("")) {
			// Only a business type exactly equal to 充值 shows the money line, e.g. 50.0 becomes
			// "￥50.0". Every other type hides the whole rl_item_type layout.
			if (godCoinTradeBusinessType != null
					&& godCoinTradeBusinessType.equals("充值")) {
				mHolder.tv_item_tradeMoney.setText("￥" + tradeMoney);
				mHolder.rl_item_type.setVisibility(View.VISIBLE);
			} else {
				mHolder.rl_item_type.setVisibility(View.GONE);
			}
		}

		// 备注
		String remark = mChongZhiMingXiJB.getRemark();

		// 创建时间
		String createTime = mChongZhiMingXiJB.getCreateTime();
		// The creation time is shown as given by the bean, with no reformatting.
		if (createTime != null && !createTime.equals("")) {
			mHolder.tv_item_createTime.setText(createTime);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_item_tradeType;// 记录类型
		TextView tv_item_businessType;// 交易类型
		TextView tv_item_godCoinTradeValue; // 交易金额
		TextView tv_item_tradeMoney; // 充值金额
		TextView tv_item_remark; // 备注
		TextView tv_item_createTime; // 创建时间
		RelativeLayout rl_item_type;

	}

}
