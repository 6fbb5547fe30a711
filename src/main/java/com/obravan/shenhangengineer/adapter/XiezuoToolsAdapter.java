/*
 * Feeds a ListView with XiezuoToolsJB records, wrapping each row's inflated content in a
 * SlidingDeleteXiezuoSlideView that carries a delete area. Each bind stores the row view on its
 * record, collapses it, fills in memo, title and time, and hides the trailing image on the last
 * row. A memo containing "http" is turned into a clickable link by setSubString, which calls
 * setSubPosition to find where the link ends. Taps on the delete area are passed, with the row
 * view and position, to the delete listener given to the constructor.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.XiezuoToolsJB;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.SlidingDeleteXiezuoSlideView;
import com.melvezo.R;

import java.util.List;

public class XiezuoToolsAdapter extends BaseAdapter {
	private Context mContext;
	private List<XiezuoToolsJB> mList; // 显示的数据
	private View mView;

	/**
	 * Scratch values that every setSubString call rewrites; they keep nothing between rows.
	 */
	private int httpIndex;
	private int setSubPosition;
	private String getUrl;
	private String getString;
	private PopupWindow pop;

	private int downX;

	private SlidingDeleteXiezuoSlideView.OnSlideListener onSlideListener;
	private InformationCenterAdapter.OnDeleteListenerInformation onDeleteListen;

	/**
	 * Keeps the caller's list reference, so changes to it appear after notifyDataSetChanged. The
	 * slide listener is attached to every new slide view.
	 */
	public XiezuoToolsAdapter(List<XiezuoToolsJB> list, Context context,
							  SlidingDeleteXiezuoSlideView.OnSlideListener onSlideListener, InformationCenterAdapter.OnDeleteListenerInformation onDeleteListen) {
		super();
		this.mList = list;
		this.mContext = context;
		this.onSlideListener = onSlideListener;
		this.onDeleteListen = onDeleteListen;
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
		// A recycled convertView is cast to a slide view, which assumes it was created here. A new
		// one gets the content layout, the holder as its tag and the shared slide listener.
		SlidingDeleteXiezuoSlideView slideView = (SlidingDeleteXiezuoSlideView) convertView;

		ViewHolder holder;
		if (slideView == null) {
			slideView = new SlidingDeleteXiezuoSlideView(mContext);
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_xiezuoadapter, null);
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);
			slideView.setOnSlideListener(onSlideListener);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		XiezuoToolsJB item = mList.get(position);
		// The record keeps a reference to the view now showing it, and the view is collapsed at
		// once, because a recycled view may still be slid open from an earlier row.
		item.slideView = slideView;
		item.slideView.shrinkByFast();

		String memo = mList.get(position).getMemo();
		String createTime = mList.get(position).getCreateTime();
		String title = mList.get(position).getTitle();

		// The plain memo is set first, and setSubString replaces it with a linked version only
		// when it contains "http".
		if (memo != null && !memo.equals("")) {
			holder.tv_item_xiezuoadapter.setText(memo);
			setSubString(holder.tv_item_xiezuoadapter, memo);
		} else {
			holder.tv_item_xiezuoadapter.setText("");
		}
		if (createTime != null && !createTime.equals("")) {
			holder.tv_xiezuoitem_time.setText(createTime);
		} else {
			holder.tv_xiezuoitem_time.setText("");
		}
		if (title != null && !title.equals("")) {
			holder.tv_xiezuoitem_title.setText(title);
		} else {
			holder.tv_xiezuoitem_title.setText("");
		}

		// The image is hidden only on the last row, for example row index 4 of 5.
		if (mList.size() - 1 == position) {
			holder.iv_item_ziezuo.setVisibility(View.GONE);
		} else {
			holder.iv_item_ziezuo.setVisibility(View.VISIBLE);
		}
		// A delete tap sends this row's view and the position it was bound at to the delete
		// listener, then logs the tap.
		final SlidingDeleteXiezuoSlideView rowView = slideView;
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDeleteListen.onDelete(rowView,position);
				LogUtils.e("TAG", "点击了删除。。。。");
			}
		});

		return slideView;
	}


	private class ViewHolder {
		public ViewGroup deleteHolder;
		TextView tv_item_xiezuoadapter;
		TextView tv_xiezuoitem_title;
		TextView tv_xiezuoitem_time;    // 创建时间
		ImageView iv_item_ziezuo;
		LinearLayout ll_xiezuo_item;


		/**
		 * Looks up the views inside the content layout through the slide view, once per new row.
		 */
		ViewHolder(View view) {
			tv_item_xiezuoadapter = (TextView) view.findViewById(R.id.tv_item_xiezuoadapter);
			tv_xiezuoitem_title = (TextView) view.findViewById(R.id.tv_xiezuoitem_title);
			tv_xiezuoitem_time = (TextView) view.findViewById(R.id.tv_xiezuoitem_time);
			iv_item_ziezuo = (ImageView) view.findViewById(R.id.iv_item_ziezuo);
			ll_xiezuo_item = (LinearLayout) view.findViewById(R.id.ll_xiezuo_item);
			deleteHolder = (ViewGroup) view.findViewById(R.id.rl_xiezuo_holder);
		}
	}

	// Makes the first "http" link in the text clickable; the link ends before the first Chinese character
	private void setSubString(TextView mTextView, String mData) {
		// Take "abhttpXY" followed by a Chinese character. httpIndex is 2, and the first Chinese
		// character in the tail is at 6, so the URL is "httpXY" and the span covers memo
		// characters 2 to 8. If there is no Chinese character, the span runs from "http" to the
		// end of the memo.
		if (mData.contains("http")) {
			httpIndex = mData.indexOf("http");
			Log.e("TAG", "httpIndex:" + httpIndex);
			getString = mData.substring(mData.indexOf("http"));
			Log.e("TAG", "getString:" + getString);
			setSubPosition = setSubPosition(getString);
			LogUtils.e("TAG", "setSubPosition:" + setSubPosition);
			if (setSubPosition != -1) {
				getUrl = getString.substring(0, setSubPosition);
				Log.e("TAG", "  有汉字getString222222:" + getUrl);
				getString = getString.substring(setSubPosition);
				SpannableString spannableString = new SpannableString(mData);
				URLSpan openArticle = new URLSpan(getUrl);
				spannableString.setSpan(openArticle, httpIndex, httpIndex + setSubPosition,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTextView.setText(spannableString);
				// LinkMovementMethod is what makes the span respond to taps.
				mTextView.setMovementMethod(LinkMovementMethod.getInstance());
				Log.e("TAG", "getString2222222:" + getString);

			} else {
				getUrl = getString.substring(0, getString.length());
				Log.e("TAG", "getString1111111:" + getUrl);
				SpannableString spannableString = new SpannableString(mData);
				URLSpan openArticle = new URLSpan(getUrl);
				spannableString.setSpan(openArticle, httpIndex, httpIndex + getString.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTextView.setText(spannableString);
				mTextView.setMovementMethod(LinkMovementMethod.getInstance());

			}
		}
	}

	// Index of the first Chinese character, or -1 if none is found
	public int setSubPosition(String getString) {
		String getOneChinese = "";
		// Each one-character substring is compared by UTF-16 value, so a match lies strictly
		// between U+4E00 and U+9FA5 and the two bound characters are not matched. The index
		// returned is relative to the string passed in, not to the whole memo.
		for (int i = 0; i < getString.length(); i++) {
			getOneChinese = getString.substring(i, i + 1);
			if (getOneChinese.compareTo("一") > 0 && getOneChinese.compareTo("龥") < 0) {
				Log.e("TAG", "第一个中文的索引位置:" + i);
				return i;

			}

		}
		return -1;

	}

}
