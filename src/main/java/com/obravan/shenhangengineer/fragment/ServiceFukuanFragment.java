/*
 * Shows the logged-in user's service work orders in a MyListView that supports pull-down refresh
 * and bottom-scroll paging, requesting each page from MyServiceGongDanBiz with 6 as the last
 * argument. Resuming or pulling down resets page to 1 and requests again, while a bottom scroll
 * advances page first. Results come back through the MyServiceGongDanInterface callbacks:
 * setMyServiceGongDanResult replaces the rows, setMoreServiceGongDanResult appends them, and
 * setFail rolls the page back. MyListView.isNeedLoad is cleared before a bottom load and set back
 * to true by each callback. Tapping a row opens its detail screen either by class or by URI,
 * depending on GlobalConstant.xuanFlag.
 */
package com.obravan.shenhangengineer.fragment;

import android.app.Activity;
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

public class ServiceFukuanFragment extends Fragment implements MyListView.MyPullUpListViewCallBack, MyServiceGongDanInterface, MyListView.OnRefeshListener{
	
	private View view;
	private MyListView listView;
	/**
	 * The adapter wraps this list, which is emptied and refilled or appended to in place, so
	 * notifyDataSetChanged on an adapter over it shows the change.
	 */
	private List<MyGongDanServiceJB> allGongDanList = new ArrayList<MyGongDanServiceJB>();
	private MyGongDanServiceAdapter adapter;
	private TextView tv_allgondan_show;
	/**
	 * One-based page sent with each request: set to 1 on resume and refresh, raised by one per
	 * bottom scroll, and lowered by one when a load above page 1 fails.
	 */
	private int page = 1;
	/**
	 * Static, so every instance of this class shares one value; toasts and the empty-list text
	 * appear only while it is 1 and the fragment is visible.
	 */
	public static int flag = 1;
	private String TAG = "ServiceFukuanFragment";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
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
		// Every resume reloads from page 1, so any extra pages loaded earlier are replaced when
		// the user comes back to this screen.
		page = 1;
		initData();
	}
	
	private void setView() {
		listView = (MyListView) view.findViewById(R.id.allgongdanlsit);
		tv_allgondan_show = (TextView) view.findViewById(R.id.tv_allgondan_show);
		// The adapter field outlives the view, so it is created and attached here only on the
		// first view creation; full reloads attach a fresh one in setMyServiceGongDanResult.
		if (adapter == null) {
			adapter = new MyGongDanServiceAdapter(getActivity(), allGongDanList);
			listView.setAdapter(adapter);
		}
	}
	
	private void initData() {

		// If the "HasLogin" preferences hold no "id", "0" is sent as the user id.
		SharedPreferences sp2 = getActivity().getSharedPreferences("HasLogin", Activity.MODE_PRIVATE);
		MyServiceGongDanBiz.setMyServiceItemGongDan(sp2.getString("id", "0"), this, page, 6);

	} 
	
/**
 * 监听
 */
	private void addListener() {
		listView.setOnRefeshListener(this);
		listView.setMyPullUpListViewCallBack(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long rowId) {
				LogUtils.e(TAG, "arg2 = " + position );
				if (allGongDanList.size() > 0) {
					// position 0 is the list header, so items start at 1
					if (position >= 1 && position <= allGongDanList.size() ) {
					// Row positions are one ahead of data indexes, so position 3 reads element 2;
					// the range check above keeps position 0 and positions past the last item out.
					int id = allGongDanList.get(position - 1).getId();
					int orderIdentify = 0;
					// May be null; shixiBoolean is added only when the value is 1, otherwise the
					// extra is left out rather than set to false.
					Integer isZhixi = allGongDanList.get(position - 1).getIsInternShip();
					LogUtils.e(TAG, "id = " + id);
					String idString = Integer.toString(id);
					orderIdentify= allGongDanList.get(position - 1).getOrderIdentify();
					int orderTypeId = 0;
					orderTypeId = allGongDanList.get(position - 1).getOrderTypeId();
					LogUtils.e(TAG, "服务：orderTypeId:" + orderTypeId);
					if (null != idString) {
						// When true, MyGongDanDetailActivity is started directly; when false, an
						// ACTION_VIEW intent for the gongdan_details URI opens whatever activity
						// handles it, with the same extras.
						if (GlobalConstant.xuanFlag) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), MyGongDanDetailActivity.class);
							intent.putExtra("id", id);
							intent.putExtra("type", "服务中");
							intent.putExtra("orderIdentify", orderIdentify);
							intent.putExtra("orderTypeId", orderTypeId);
							if (isZhixi != null) {
								if (isZhixi == 1){
									intent.putExtra("shixiBoolean", true ); 
								}
							}
							startActivity(intent);
						}else {
							LogUtils.e("TAG", "//新的跳转GlobalConstant.xuanFlag:"+GlobalConstant.xuanFlag);
							Uri uri = Uri.parse("youxuan://gongdan_details");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.putExtra("id", id);
							intent.putExtra("type", "服务中");
							intent.putExtra("orderIdentify", orderIdentify);
							intent.putExtra("orderTypeId", orderTypeId);
							if (isZhixi != null) {
								if (isZhixi == 1){
									intent.putExtra("shixiBoolean", true ); 
								}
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
		// Without a network no request is sent and page stays as it is; the pull-down indicator is
		// closed at once.
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete();
			return;
		}
		page = 1;
		initData();
	}

	@Override
	public void scrollBottomState() {
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
			listView.bottomRefreshComplete();
			return;
		}
		// Page is raised before the request so initData asks for the next page; every callback,
		// including setFail, sets isNeedLoad back to true.
		page += 1;
		MyListView.isNeedLoad = false;
		initData();
	}

	@Override
	public void setMyServiceGongDanResult(List<MyGongDanServiceJB> list) {
		 if (null != list) {
		 	Log.e(TAG, "list。size = " + list.size());
		 	 // An empty first page shows the placeholder text and a toast only when flag is 1 and
		 	 // the fragment is visible; otherwise the text is hidden.
		 	 if(list.size() <= 0) {
		 		 if (flag == 1 && isVisible()) {
		 			tv_allgondan_show.setVisibility(View.VISIBLE);
		           Toast.makeText(getActivity(), "没有更多工单记录", Toast.LENGTH_SHORT).show();
				}else{
					tv_allgondan_show.setVisibility(View.GONE);
				}
	            
			} else {
				tv_allgondan_show.setVisibility(View.GONE);
			}
			// removeAll on itself empties the list, so the result replaces every row, and an empty
			// result leaves no rows.
			allGongDanList.removeAll(allGongDanList);
			allGongDanList.addAll(list);
			Log.e(TAG, "list。//////////////////////////size = " + list.size());
			adapter = new MyGongDanServiceAdapter(getActivity(), allGongDanList);
			listView.setAdapter(adapter);
		}
		 else {
			 // A null list keeps the current rows and only shows the placeholder text under the
			 // same flag and visibility check.
			 if (flag == 1 && isVisible()) {
						tv_allgondan_show.setVisibility(View.VISIBLE);
					}
		}
		listView.onRefreshComplete();
		MyListView.isNeedLoad = true;
		listView.bottomRefreshComplete();
	}

	@Override
	public void setMoreServiceGongDanResult(List<MyGongDanServiceJB> list) {
		// Unlike the first-page callback, this one has no null check, so it needs a non-null list.
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				allGongDanList.add(list.get(i));
			}
			LogUtils.e(TAG,"长度 = " + allGongDanList.size() );
			
			// An attached adapter only needs notifying because it already wraps allGongDanList.
			if (adapter == null) {
				adapter = new MyGongDanServiceAdapter(getActivity(), allGongDanList);
				listView.setAdapter(adapter);
			} 
			
			else {
				adapter.notifyDataSetChanged();
			}
			listView.bottomRefreshComplete();
			MyListView.isNeedLoad = true;
		} else {
			if (flag == 1 && isVisible()) {
          Toast.makeText(getActivity(), GlobalConstant.toast_nodate,Toast.LENGTH_SHORT).show();
			}
          // An empty page leaves page raised, so after an empty page 3 the next bottom scroll
          // requests page 4.
          listView.setBottomText(GlobalConstant.toast_nodate);
          MyListView.isNeedLoad = true;
		}
	}

	@Override
	public void setFail() {
		// A failed page load is asked for again on the next bottom scroll.
		if (page > 1) {
			// For example, a scroll that moved page from 2 to 3 and then failed puts it back to 2,
			// so the next scroll asks for 3 again; page 1 is never lowered.
			page--;
		}
		MyListView.isNeedLoad = true;
		if (flag == 1 && isVisible()) {
			Log.e("toast", "FuWuZhongFragment");
	        Toast.makeText(getActivity(), "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
		}
        // Both indicators are closed because the failed request may have come from a refresh or
        // from a bottom load.
        listView.bottomRefreshComplete();
        listView.onRefreshComplete();
	}

	@Override
	public void onPause() {
		super.onPause();
	}





}
