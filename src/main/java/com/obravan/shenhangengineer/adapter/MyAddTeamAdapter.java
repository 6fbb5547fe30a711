/*
 * Lists team members with their name, engineer type and a toggle icon per row. The selection is
 * kept as row positions in mAddList, which the caller passes in and can read back through
 * getAddList. getView sets each icon from that list, and each icon click adds or removes its row's
 * position.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.MyTeamJB;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的添加团队的适配器
 *
 */
public class MyAddTeamAdapter extends BaseAdapter {

	private Context mContext;

	private List<MyTeamJB> mList = new ArrayList<>();
	// 定义一个List保存被点击的位置
	private List<Integer> mAddList = new ArrayList<>();

	public MyAddTeamAdapter(Context mContext, List<MyTeamJB> mList, List<Integer> mAddList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.mAddList = mAddList;

	}

	/**
	 * Returns the same list the constructor received, including every change made by clicks.
	 */
	public List<Integer> getAddList() {
		return mAddList;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_team_item_add, null);
			holder.tv_myaddteam_name = (TextView) convertView.findViewById(R.id.text1);
			holder.tv_myaddteam_position = (TextView) convertView.findViewById(R.id.text2);
			holder.iv_main_show = (ImageView) convertView.findViewById(R.id.iv_main_show);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyTeamJB bean = mList.get(position);
		if (bean.getRealname() != null) {
			String fullName = bean.getRealname();
			holder.tv_myaddteam_name.setText(fullName);
		} else {
			holder.tv_myaddteam_name.setText("");
		}

		if (bean.getEngineerType() != null) {
			holder.tv_myaddteam_position.setText(bean.getEngineerType());
		} else {
			holder.tv_myaddteam_position.setText("");
		}

		// The mark comes from mAddList; clicks below change only mAddList and the
		// icon.
		if (mAddList.contains(position)) {
			holder.iv_main_show.setBackgroundResource(R.drawable.sel_duihao);
		} else {
			holder.iv_main_show.setBackgroundResource(R.drawable.danxuanbeijing_weixuanzhong_1x);
		}
		final ViewHolder finalHolder = holder;
		holder.iv_main_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				//如果mAddList中有这个点击的位置就删除
				for (int i = 0; i < mAddList.size(); i++) {
					if (position == mAddList.get(i)) {
						// remove receives the Integer element, so the Object overload runs and
						// removes that value; passing i here would instead remove by index.
						mAddList.remove(mAddList.get(i));

						finalHolder.iv_main_show.setBackgroundResource(R.drawable.danxuanbeijing_weixuanzhong_1x);
						return;
					}
				}
				//没有就添加
				finalHolder.iv_main_show.setBackgroundResource(R.drawable.sel_duihao);				
				mAddList.add(position);
			}
		});
		return convertView;
	}

	class ViewHolder {

		TextView tv_myaddteam_name;
		TextView tv_myaddteam_position;
		ImageView iv_main_show;
	}
}
