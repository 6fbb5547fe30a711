/*
 * Shows the user's team as a paged, pull-to-refresh list and opens a member's profile screen on
 * tap. onCreate only binds views and listeners; onResume fetches data through MyTeamBiz02 every
 * time the screen returns to the foreground, using the current page value. setOneMyTeam replaces
 * mlist and setMoreMyTeam appends to it, and both then run initTeamDataAndClick, which moves the
 * team leader to the top. When the leader row is also the current user, that method swaps in a
 * click listener that opens any member, whereas the default handler opens only the user's own row
 * or the leader's row. Scroll and refresh handlers adjust page, and setFailMyTeam rolls it back
 * after a failed bottom load.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.MyTeamAdapter;
import com.obravan.shenhangengineer.biz.MyTeamBiz02;
import com.obravan.shenhangengineer.interfacelistener.MyTeamInterface02;
import com.obravan.shenhangengineer.javabeen.MyTeamJB;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.MyRefreshListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends Activity implements MyTeamInterface02,
		View.OnClickListener, AdapterView.OnItemClickListener ,MyRefreshListView.OnRefeshListener,MyRefreshListView.MyPullUpListViewCallBack{
	private ImageView back;
	private MyRefreshListView listView;
	private MyTeamAdapter adapter;
	/**
	 * Backing list for the adapter, which is mutated in place and reordered by
	 * initTeamDataAndClick.
	 */
	private List<MyTeamJB> mlist = new ArrayList<MyTeamJB>();
	private int page=1;
	private boolean isRefesh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_team_youxuan);
		setListener();
	}
	@Override
	protected void onResume() {
		// Runs after onCreate as well, so the first load happens here, and each later resume
		// requests the current page again rather than page 1.
		getData();
		super.onResume();
	}
	private void setListener() {
		listView=(MyRefreshListView)findViewById(R.id.listview);
		// 返回
		back = (ImageView) findViewById(R.id.fanhui);
		back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setMyPullUpListViewCallBack(this);
		listView.setOnRefeshListener(this);
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		LogUtils.e("TAG", "....MyTeamActivity......getData.");
		SharedPreferences mShared = getSharedPreferences(
				"HasLogin", MODE_PRIVATE);
		// The id defaults to "0" when no login id is stored.
		String id = mShared.getString("id", "0");
		MyTeamBiz02.setMyTeam(MyTeamActivity.this, id,page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		Log.e("TAG", "点击事件:" + mlist.size() + "arg2:" + position);
		// List positions are shifted by one against mlist: position 0 is not a data row, so
		// position 1 maps to mlist[0]. Anything out of range is ignored.
		int index = position-1;
		if (index < 0 || index >= mlist.size()) {
			return;
		}
		// This loop only logs the flags of every member.
		for (int i = 0; i < mlist.size(); i++) {
			Integer requestPerson = mlist.get(i).getRequestPerson();
			Integer longTeam = mlist.get(i).getLongTeam();
			LogUtils.e("TAG", "requestPerson...." + requestPerson
					+ "longTeam:" + longTeam);
		}
		String id = mlist.get(index).getId();
		MyTeamJB item = mlist.get(index);
		if (item.getRequestPerson() != null && item.getRequestPerson() == 1) {
			// 点击我 跳转到个人信息
			setIntent(id);
		}
		if (item.getLongTeam() != null && item.getLongTeam() == 1) {
			setIntent(id);
		}
		// The toast appears only when both flags are non-null and neither is 1. If one flag is
		// null and the other is not 1, the tap does nothing.
		if (item.getRequestPerson() != null && item.getRequestPerson() != 1) {
			if (item.getLongTeam() != null && item.getLongTeam() != 1) {
				Toast.makeText(this, "你只能查看自己和团队长", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Opens ShowOtherInformation and passes the member id under the key "id".
	 */
	public void setIntent(String id) {
		Intent intent = new Intent(this, ShowOtherInformation.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}
	@Override
	public void scrollBottomState() {
		if(!IsNetworkAvailableUtil.isNetworkAvailable(MyTeamActivity.this)){
			Toast.makeText(MyTeamActivity.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
			listView.bottomRefreshComplete();
			return;
		}
		MyRefreshListView.isNeedLoad=false;
		page++;
		getData();
	}
	@Override
	public void onRefesh() {
		if(!IsNetworkAvailableUtil.isNetworkAvailable(MyTeamActivity.this)){
			Toast.makeText(MyTeamActivity.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete();
			return;
		}
		isRefesh=true;
		page=1;
		getData();
	}
	@Override
	public void setMoreMyTeam(List<MyTeamJB> list) {
		if(list!=null){
			if(list.size()>0){
				mlist.addAll(list);
				if(adapter==null){
					adapter=new MyTeamAdapter(this, mlist);
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				initTeamDataAndClick();
				listView.bottomRefreshComplete();
				MyRefreshListView.isNeedLoad=true;
			}else{
				Toast.makeText(this, "亲，没有更多团队人员了！", Toast.LENGTH_SHORT).show();
				MyRefreshListView.isNeedLoad=true;
				listView.setBottomText("没有更多的数据");
				listView.bottomRefreshComplete();
			}
		}else{
			Toast.makeText(this, "亲，没有更多历史记录了", Toast.LENGTH_SHORT).show();
			listView.bottomRefreshComplete();
			MyRefreshListView.isNeedLoad=true;
		}
		
	}
	@Override
	public void setOneMyTeam(List<MyTeamJB> list) {
		if(list!=null){
			if(list.size()>0){
				mlist.clear();
				mlist.addAll(list);
				// Runs before the adapter is created or notified, so the leader is already at
				// index 0 when the rows are first drawn.
				initTeamDataAndClick();
				if(adapter==null){
					adapter=new MyTeamAdapter(this, mlist);
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				
				if(isRefesh){
					listView.onRefreshComplete();
				}
				MyRefreshListView.isNeedLoad=true;
				listView.bottomRefreshComplete();
			}else{
				Toast.makeText(this, "亲，您还没有历史记录", Toast.LENGTH_SHORT).show();
				listView.bottomRefreshComplete();
				if(isRefesh){
					listView.onRefreshComplete();
				}
			}
		}else{
			Toast.makeText(this, "亲，您现在还没有团队", Toast.LENGTH_SHORT).show();
			listView.bottomRefreshComplete();
			if(isRefesh){
				listView.onRefreshComplete();
			}
		}
		
		
	}
	@Override
	public void setFailMyTeam() {
		Toast.makeText(this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
		listView.bottomRefreshComplete();
		listView.onRefreshComplete();
		// isNeedLoad is false only while a bottom load is pending, so only a failed later page is
		// rolled back. For example, a failed page 3 sets page to 2, while a failed refresh leaves
		// page at 1.
		if (!MyRefreshListView.isNeedLoad && page > 1) {
			page--;
		}
		MyRefreshListView.isNeedLoad=true;
	}
	/**
	 * 把团队长移到列表首位；当前用户就是队长时，点击任意成员都可查看其信息
	 */
	public void initTeamDataAndClick() {
		// Each member with longTeam == 1 is removed and reinserted at index 0. For example, [A,
		// B(leader), C] becomes [B, A, C] when i = 1, and the loop then carries on at i = 2 with
		// C.
		for (int i = 0; i < mlist.size(); i++) {
			MyTeamJB item = mlist.get(i);
			if (item.getLongTeam() != null && item.getLongTeam() == 1) {
				mlist.remove(i);
				mlist.add(0, item);
				if (item.getLongTeam() != null
						&& item.getRequestPerson() != null
						&& item.getLongTeam() == 1
						&& item.getRequestPerson() == 1) {
					LogUtils.e("TAG", "为队长");
					listView.setOnItemClickListener(MyTeamActivity.this);
					// This replaces the listener set on the line before it, so once the current
					// user is the leader, a tap on any row opens that member.
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long arg3) {
							LogUtils.e("TAG",
									"new OnItemClickListener...position:" + position);
							position = position-1;
							if (position < 0 || position >= mlist.size()) {
								return;
							}
							String id = mlist.get(position).getId();
							Intent intent = new Intent(MyTeamActivity.this,ShowOtherInformation.class);
							// A null id is not added, so the profile screen is started without an
							// "id" extra.
							if(id!=null){
								intent.putExtra("id", id);
							}
							startActivity(intent);
						}
					});
				}
			}

		}
	}}
