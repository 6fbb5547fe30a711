/*
 * Shows a pull-to-refresh list of the logged-in user's service work orders, fetched page by page
 * through MyServiceGongDanBiz with this fragment as the result callback. Resuming or pulling down
 * resets page to 1 and requests again, while reaching the bottom advances page first. One callback
 * replaces the whole list, another appends a page, and setFail rolls page back. The static
 * MyListView.isNeedLoad is cleared while a bottom load is pending and set again by every callback.
 * Tapping a row opens the order's details either by explicit class or by a URI, chosen by
 * GlobalConstant.xuanFlag.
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

public class ServiceDaochangFragment extends Fragment implements  MyListView.MyPullUpListViewCallBack, MyServiceGongDanInterface, MyListView.OnRefeshListener {
	private View view;
	private MyListView listView;
	private List<MyGongDanServiceJB> allGongDanList = new ArrayList<MyGongDanServiceJB>();
	private MyGongDanServiceAdapter adapter;
	private int page =1;
	private TextView tv_allgondan_show;
	private String TAG = "ServiceDaochangFragment";
	 /**
	  * Empty-list text and toasts are shown only while this static is 1; it is public, so other
	  * code can switch them off.
	  */
	 public static int flag =1;

	 @Override
	    public void onResume() {
		super.onResume();
		LogUtils.e(TAG, "ServiceGoutongFragment///////onResume");
		// Every return to the foreground reloads from the first page, so data appended by earlier
		// bottom loads is replaced.
		page=1;
	    initData();
		}
  
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	   Bundle savedInstanceState) {
	  view = inflater.inflate(R.layout.fragment_all_gongdan, null);
	  LogUtils.e(TAG, "ServiceGoutongFragment///////onCreateView");
	  setView();
	  addListener();
	  return view;
	 }

	 private void setView() {
		listView = (MyListView) view.findViewById(R.id.allgongdanlsit);
		tv_allgondan_show = (TextView) view.findViewById(R.id.tv_allgondan_show);
		// The adapter wraps allGongDanList itself, so later callbacks change that list and then
		// refresh or rebuild the adapter.
		if (adapter == null) {
			adapter = new MyGongDanServiceAdapter(getActivity(), allGongDanList);
			listView.setAdapter(adapter);
		}
	}

	 private void initData()  {
		// The user id comes from the "HasLogin" preferences and falls back to "0" when none is
		// stored; page is read at call time, so callers set it before calling.
		SharedPreferences sp=getActivity().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
		MyServiceGongDanBiz.setMyServiceItemGongDan(sp.getString("id", "0"),this, page,1);
	}

		private void addListener() {
			listView.setOnRefeshListener(this);
			listView.setMyPullUpListViewCallBack(this);
			//toDetail
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position,
						long rowId) {
					Log.i(TAG, "arg2 = "+ + position);
					// With a header row in the list, position 1 maps to index 0 and position size
					// maps to the last item; position 0 and anything past size, such as a footer,
					// are ignored.
					if (allGongDanList.size() > 0) {
						// listview有下拉刷新功能,因而多了两个下标,实际的数据下标要从1~总长度
						if (position >= 1 && position <= allGongDanList.size()) {
							// 由于headerview,所以需要把下标减1才是实际的数据下标
							int id = allGongDanList.get(position - 1).getId();
							// Kept as Integer because it may be null; the check below tests null
							// before comparing so no unboxing happens on a missing value.
							Integer isInternShip = allGongDanList.get(position - 1).getIsInternShip();
							Log.i(TAG, "id = " + id);
							String idString = Integer.toString(id);
							int orderIdentify = allGongDanList.get(position - 1).getOrderIdentify();
							int orderTypeId = allGongDanList.get(position - 1).getOrderTypeId();
							LogUtils.e(TAG,"服务：orderTypeId:"+orderTypeId);
							if (idString != null) {
								if (GlobalConstant.xuanFlag){
									Intent intent = new Intent();
									intent.setClass(getActivity(), MyGongDanDetailActivity.class);
									intent.putExtra("id", id);
									intent.putExtra("type", "服务中");
									intent.putExtra("orderIdentify",orderIdentify);
									intent.putExtra("orderTypeId", orderTypeId);
									if(isInternShip !=null && isInternShip == 1){
										intent.putExtra("shixiBoolean", true);
									}
									startActivity(intent);
								}else {//新的跳转
									LogUtils.e("TAG","//新的跳转GlobalConstant.xuanFlag:"+GlobalConstant.xuanFlag);
									// The same extras as the explicit branch are sent, but the
									// target is whichever activity handles this URI with
									// ACTION_VIEW.
									Uri uri = Uri.parse("youxuan://gongdan_details");
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									intent.putExtra("id", id);
									intent.putExtra("type", "服务中");
									intent.putExtra("orderIdentify",orderIdentify);
									intent.putExtra("orderTypeId", orderTypeId);
									if(isInternShip !=null && isInternShip == 1){
										intent.putExtra("shixiBoolean", true);
									}
									startActivity(intent);
								}
								
							}
						}
					}
				}
			});	
		}

	@Override
	public void onRefesh() {		
		// 网络获取数据
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
			// Without a network no request is made, so the refresh indicator must be closed here
			// or it would keep spinning.
			listView.onRefreshComplete();
		} else {
		    page =1;

			initData();
			
		}
		
	}
	@Override
	public void scrollBottomState()   {
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
			listView.bottomRefreshComplete();
		} else {
			// Page is advanced before the request; setFail steps it back if the load fails.
			page++;
			// Blocks further bottom loads until one of the callbacks sets it back to true.
			MyListView.isNeedLoad = false;
			initData();
		}
		
	}



	@Override
	public void setMyServiceGongDanResult(List<MyGongDanServiceJB> list) {
		if (list != null) {
			Log.e(TAG, "list。size = " + list.size());
			if (list.size() > 0) {
				tv_allgondan_show.setVisibility(View.GONE);
			} else {
				if(flag ==1 && isVisible()){
					tv_allgondan_show.setVisibility(View.VISIBLE);
					Toast.makeText(getActivity(), "没有更多工单记录", Toast.LENGTH_SHORT).show();
				}else{
					tv_allgondan_show.setVisibility(View.GONE);
				}
			}
			// Removing the list from itself empties it, so the new result replaces rather than
			// extends the old rows.
			allGongDanList.removeAll(allGongDanList);
			allGongDanList.addAll(list);
			Log.e(TAG, "list。//////////////////////////size = " + list.size());
			// A fresh adapter is attached on every full result, not just notified.
			adapter = new MyGongDanServiceAdapter(getActivity(), allGongDanList);
			listView.setAdapter(adapter);
		}else if(flag ==1){
			if (isVisible()) {
				tv_allgondan_show.setVisibility(View.VISIBLE);
			}
		}
		// All indicators are closed and bottom loading re-enabled whatever the result, including a
		// null list.
		listView.onRefreshComplete();
		MyListView.isNeedLoad = true;
		listView.bottomRefreshComplete();
		
	}

	@Override
	public void setMoreServiceGongDanResult(List<MyGongDanServiceJB> list) {
		// Items are appended in order; the adapter is created only if none exists yet, otherwise
		// it is notified of the change.
		if (list.size()>0) {
			for (int j = 0; j < list.size(); j++) {
				allGongDanList.add(list.get(j));
			}
			Log.i(TAG, "长度 = " + allGongDanList.size());
			if (adapter == null) {
				adapter = new MyGongDanServiceAdapter(getActivity(), allGongDanList);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			listView.bottomRefreshComplete();
			MyListView.isNeedLoad = true;
		} else {
			if(flag ==1){
				if (isVisible()) {
					Toast.makeText(getActivity(), GlobalConstant.toast_nodate, Toast.LENGTH_SHORT).show();
				}
			}
			// An empty page shows the no-data text at the bottom and re-enables loading; page is
			// not stepped back here.
			listView.setBottomText(GlobalConstant.toast_nodate);
			MyListView.isNeedLoad = true;
		}
		
	}

	@Override
	public void setFail() {
		// A failed page load is asked for again on the next bottom scroll.
		if (page > 1) {
			// For example, a failed request for page 3 leaves page at 2, so the next bottom scroll
			// advances to 3 again; page never drops below 1.
			page--;
		}
		MyListView.isNeedLoad = true;
		if(flag ==1){
			if (isVisible()) {
				Log.e("toast", "FuWuZhongFragment");
				Toast.makeText(getActivity(), "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
			}
		}
			listView.bottomRefreshComplete();
			listView.onRefreshComplete();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
