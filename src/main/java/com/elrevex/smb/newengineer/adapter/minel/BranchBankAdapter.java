/*
 * Feeds a ListView-style widget with one text row per CardTypeBean, showing its biBankCname.
 * getView reuses convertView and the ViewHolder stored in its tag; otherwise it inflates
 * item_branch_bank. The list can be swapped with setData.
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

import java.util.ArrayList;
import java.util.List;

public class BranchBankAdapter extends BaseAdapter
{
	private final Object mLock = new Object();

	private ArrayList<String>   new_list;
	private List<Integer>       certIdList;
	private List<CardTypeBean>  list;
	private Context       context;

	public BranchBankAdapter(Context context, List<CardTypeBean> list)
	{
		this.list = list;
		this.context = context;
	}
	/**
	 * Replaces the list reference only and does not notify observers; the caller has to call
	 * notifyDataSetChanged for the widget to redraw.
	 */
	public void setData(List<CardTypeBean> list)
	{
		this.list = list;
	}

	@Override public int getCount()
	{
		// A null list counts as empty.
		return list != null ? list.size() : 0;
	}

	@Override public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override public long getItemId(int position)
	{
		// Rows have no stable ids; the position doubles as the id.
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		View       view;
		ViewHolder holder;
		//如果没有视图，新创建，重新指引到新view并填出holder
		if (convertView == null)
		{
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_branch_bank, null);
			holder.tv_branch_bank = view.findViewById(R.id.tv_branch_bank);
			view.setTag(holder);
			//如果视图已经存在，则重新指引过去
		}
		else
		{
			view = convertView;
			// A recycled view already carries its holder in the tag, so no lookup is needed.
			holder = (ViewHolder) view.getTag();
		}

		String biBankCname = list.get(position).getBiBankCname();
		if (!TextUtils.isEmpty(biBankCname))
		{
			holder.tv_branch_bank.setText(biBankCname);
		}
		else
		{
			// Cleared on an empty name so a recycled row does not keep the previous row's text.
			holder.tv_branch_bank.setText("");
		}

		return view;
	}
	class ViewHolder
	{
		private TextView  tv_branch_bank;
	}

}
