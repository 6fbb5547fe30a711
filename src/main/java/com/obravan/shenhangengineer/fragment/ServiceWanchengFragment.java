/*
 * Shows a paged list of work orders loaded through MyServiceGongDanBiz, using the user id stored
 * under "id" in the "HasLogin" preferences. Results come back through the
 * MyServiceGongDanInterface callbacks: a first-page result replaces the list, a later page is
 * appended, and a failure rolls the page number back. onResume and pull-down refresh reset page to
 * 1 and reload. Reaching the bottom increments page and clears MyListView.isNeedLoad, and each
 * result or failure callback sets it back to true. Toasts and the empty hint appear only while the
 * static flag is 1 and the fragment is visible.
 */
package com.obravan.shenhangengineer.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.MyGongDanDetailActivity;
import com.obravan.shenhangengineer.adapter.MyGongDanServiceAdapter;
import com.obravan.shenhangengineer.biz.MyServiceGongDanBiz;
import com.obravan.shenhangengineer.interfacelistener.MyServiceGongDanInterface;
import com.obravan.shenhangengineer.javabeen.MyGongDanServiceJB;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/** 
 * 
 * 工单管理界面 --- 工单列表
 * 
 */ 
public class ServiceWanchengFragment extends Fragment implements MyListView.MyPullUpListViewCallBack, MyServiceGongDanInterface, MyListView.OnRefeshListener{
	
	private View view;
	private MyListView listView;
	/**
	 * The adapter holds this same list object, so results are copied into it in place rather than
	 * assigning a new list.
	 */
	private List<MyGongDanServiceJB> allGongDanList = new ArrayList<MyGongDanServiceJB>();
	private MyGongDanServiceAdapter adapter;
	/**
	 * One-based page number, reset in onResume and onRefesh, incremented in scrollBottomState and
	 * decremented in setFail.
	 */
	private int page = 1;
	private String TAG = "ServiceWanchengFragment";
	private TextView tv_allgondan_show;//无工单时提示
	/**
	 * Static and public, so every instance shares it; toasts and the empty hint are gated on it
	 * being 1.
	 */
	public static int flag = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null parent, so the root's layout parameters from the XML are not
		// applied.
		view = inflater.inflate(R.layout.fragment_all_gongdan, null);
		LogUtils.e(TAG, "ServiceGoutongFragment///////onCreateView");
		setView();
		addListener();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		LogUtils.e(TAG, "ServiceGoutongFragment///////onResume");
		// Each return to the foreground reloads from the first page, which replaces whatever was
		// already listed.
		page = 1;
		initData();
	}
	private void setView(){
		listView = (MyListView)view.findViewById(R.id.allgongdanlsit);
		tv_allgondan_show = (TextView)view.findViewById(R.id.tv_allgondan_show);
		// When adapter already exists, this new list view gets one only after the next first-page
		// result sets a fresh adapter.
		if(adapter == null){
			adapter = new MyGongDanServiceAdapter(getActivity(),allGongDanList);
			listView.setAdapter(adapter);
		}

	}
	private void initData(){
		SharedPreferences sp = getActivity().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
		// Falls back to "0" when no id is stored; page and the fixed value 2 are passed through
		// unchanged.
		String username = sp.getString("id", "0");
		MyServiceGongDanBiz.setMyServiceItemGongDan(username, this, page, 2);
	}

	private void addListener(){
		listView.setOnRefeshListener(this);
		listView.setMyPullUpListViewCallBack(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long arg3) {
				Log.i(TAG, "arg2 = " + position);
				// List rows sit one position after their data, e.g. position 3 opens
				// allGongDanList.get(2); position 0 and positions past the end are ignored.
				if(allGongDanList.size() <= 0 || position < 1 || position > allGongDanList.size()){
					return ;
				}
				int id = allGongDanList.get(position - 1).getId();
				Integer isInternShip = allGongDanList.get(position - 1).getIsInternShip();
				Log.i(TAG, "id = " + id);
				String idString = Integer.toString(id);
				int orderIdentify = allGongDanList.get(position - 1).getOrderIdentify();
				int orderTypeId = allGongDanList.get(position - 1).getOrderTypeId();
				LogUtils.e(TAG, "服务：orderTypeId:"+orderTypeId);
				if(idString != null){
					// xuanFlag picks an explicit activity or an implicit view intent; both carry
					// the same extras, and shixiBoolean is added only when isInternShip is 1.
					if(GlobalConstant.xuanFlag){
						Intent intent = new Intent();
						intent.setClass(getActivity(), MyGongDanDetailActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("type", "服务中");
						intent.putExtra("orderIdentify", orderIdentify);
						intent.putExtra("orderTypeId", orderTypeId);
						if(isInternShip != null && isInternShip == 1){
						    intent.putExtra("shixiBoolean", true);
						}
						startActivity(intent);
					}else{
						LogUtils.e("TAG", "//新的跳转GlobalConstant.xuanFlag:"+GlobalConstant.xuanFlag );
						Uri uri = Uri.parse("youxuan://gongdan_details");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.putExtra("id", id);
						intent.putExtra("type", "服务中");
						intent.putExtra("orderIdentify", orderIdentify);
						intent.putExtra("orderTypeId", orderTypeId);
						if(isInternShip != null && isInternShip == 1){
						    intent.putExtra("shixiBoolean", true);
						}
						startActivity(intent);
					}
				}
			}
		});
	}
	@Override
	public void onRefesh() {
		// When offline, closes the header refresh without loading, so the list keeps its current
		// items.
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete();
			
		}else{
			page = 1;
			initData();
		}
		
		
	}
	@Override
	public void scrollBottomState() {
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
			listView.bottomRefreshComplete();
			
		}else{
			page ++;
			// Blocks further bottom loads while this page is in flight; the callbacks set it back
			// to true.
			MyListView.isNeedLoad = false;
			initData();
		}
	}
	@Override
	public void setMyServiceGongDanResult(List<MyGongDanServiceJB> list) {
		// A null list leaves the current items untouched and only shows the hint.
		if (list != null) {
			Log.e(TAG, "list。size = " + list.size());
			if(list.size() <= 0){
				if (flag == 1 && isVisible()) {
					tv_allgondan_show.setVisibility(View.VISIBLE);//无工单时提示
					Toast.makeText(getActivity(), "没有更多工单记录", Toast.LENGTH_SHORT).show();
				} else {
					tv_allgondan_show.setVisibility(View.GONE);
				}
			} else {
				tv_allgondan_show.setVisibility(View.GONE);
			}
			// Removing the list from itself empties it in place before the new page is copied in.
			allGongDanList.removeAll(allGongDanList);
			allGongDanList.addAll(list);
			Log.e(TAG, "list。//////////////////////////size = " + list.size());
			adapter = new MyGongDanServiceAdapter(getActivity(),allGongDanList);
			listView.setAdapter(adapter);
		} else {
			if (flag == 1 && isVisible()) {
				tv_allgondan_show.setVisibility(View.VISIBLE);//无工单时提示
			}
		}
	// Runs for both null and non-null results, closing the header and footer indicators and
	// re-enabling bottom loading.
	listView.onRefreshComplete();
	MyListView.isNeedLoad = true;
	listView.bottomRefreshComplete();	
	}
	@Override
	public void setMoreServiceGongDanResult(List<MyGongDanServiceJB> list) {
		// On an empty page, page keeps its incremented value and the footer shows the no-data text
		// instead of being completed.
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				allGongDanList.add(list.get(i));
			}
			
			Log.i(TAG, "长度 = " + allGongDanList.size());
			if(adapter == null){
				adapter = new MyGongDanServiceAdapter(getActivity(),allGongDanList);
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			listView.bottomRefreshComplete();
			MyListView.isNeedLoad = true;
		}else {
			if (flag == 1 && isVisible()) {
				Toast.makeText(getActivity(), GlobalConstant.toast_nodate, Toast.LENGTH_SHORT).show();
			}
			listView.setBottomText(GlobalConstant.toast_nodate);
			MyListView.isNeedLoad = true;
		}
		
	}
	@Override
	public void setFail() {
		// A failed page load is asked for again on the next bottom scroll.
		if (page > 1) {
			page--;
		}
		// Both indicators are closed because the failed request may have come from either a
		// refresh or a bottom load.
		MyListView.isNeedLoad = true;
		if (flag == 1 && isVisible()) {
			Log.e("toast", "FuWuZhongFragment");
		Toast.makeText(getActivity(), "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
		}
		listView.bottomRefreshComplete();
		listView.onRefreshComplete();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
}
