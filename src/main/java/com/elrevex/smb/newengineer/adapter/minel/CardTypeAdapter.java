/*
 * Feeds a ListView-style widget with one text row per CardTypeBean, showing its biBankCname in the
 * item_branch_bank layout. getView reuses convertView through the holder in its tag, and the list
 * is fixed at construction.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.CardTypeBean;
import com.elrevex.smb.newengineer.R;

import java.util.List;

public class CardTypeAdapter extends BaseAdapter
{
	private Context          mContext;
	private List<CardTypeBean> mList;


	public CardTypeAdapter(Context context, List<CardTypeBean> list)
	{
		mContext = context;
		mList = list;
	}

	@Override public int getCount()
	{
		// A null list counts as empty.
		return mList != null ? mList.size() : 0;
	}

	@Override public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override public long getItemId(int position)
	{
		// The position doubles as the row id.
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// Inflates and tags a new row only when there is no view to recycle; otherwise the stored
		// holder is reused.
		if (convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.item_branch_bank, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_branch_bank = convertView.findViewById(R.id.tv_branch_bank);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String id = mList.get(position).getBiBankCname();
		if (!TextUtils.isEmpty(id))
		{
			viewHolder.tv_branch_bank.setText(id);
		}
		else
		{
			// An empty name clears the text so a recycled row shows nothing stale.
			viewHolder.tv_branch_bank.setText("");
		}
		return convertView;
	}

	public static class ViewHolder
	{
		public TextView tv_branch_bank;
	}

}
