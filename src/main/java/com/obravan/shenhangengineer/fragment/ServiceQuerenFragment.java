/*
 * Shows the logged-in user's service work orders as a paged list with pull-to-refresh, fetched
 * with category 3. Each fetch reads the user id from the "HasLogin" preferences and passes this
 * fragment to MyServiceGongDanBiz as the callback, together with the current page. Results come
 * back through setMyServiceGongDanResult, which replaces the rows, through
 * setMoreServiceGongDanResult, which appends them, or through setFail. onResume and pull-down
 * reset page to 1, a bottom scroll adds one, and setFail takes one back; the static
 * MyListView.isNeedLoad is cleared while a next-page request is pending and every callback sets it
 * true again.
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

public class ServiceQuerenFragment extends Fragment implements MyListView.OnRefeshListener, MyListView.MyPullUpListViewCallBack, MyServiceGongDanInterface {

	private View view;
	private MyListView listView;
	/**
	 * The one backing list for every adapter made here: setMyServiceGongDanResult refills it in
	 * place and setMoreServiceGongDanResult grows it, so adapters never hold a copy.
	 */
	private List<MyGongDanServiceJB> allGongDanList = new ArrayList<MyGongDanServiceJB>();
	private MyGongDanServiceAdapter adapter;
	/**
	 * 1-based page number sent with each request, changed before the request goes out.
	 */
	private int page = 1;
	private TextView tv_allgondan_show;
	private String TAG = "ServiceQuerenFragment";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_all_gongdan, null);
		LogUtils.e(TAG,"ServiceGoutongFragment///////onCreateView");
		setView();
		addListener();

		return view;
	}
	
	
	public void onResume() {	
		super.onResume();
		LogUtils.e(TAG,"ServiceGoutongFragment///////onResume");
		// Runs every time the fragment comes back to the front, for example after a detail screen
		// closes, so the list always restarts from page 1.
		page = 1;
		initData();
	}

	private void setView() {
		listView =  view.findViewById(R.id.allgongdanlsit);
		tv_allgondan_show =  view.findViewById(R.id.tv_allgondan_show);
		if (adapter == null) {
			// The adapter wraps allGongDanList itself, so later in-place changes show after
			// notifyDataSetChanged without a new adapter.
			adapter = new MyGongDanServiceAdapter(getActivity(), allGongDanList);
			listView.setAdapter(adapter);
		}
	
		
		
	}

	

	private void initData() {
		SharedPreferences sp = getActivity().getSharedPreferences("HasLogin", Activity.MODE_PRIVATE);
		// "0" is sent as the user id when nothing has been stored under "id".
		String userId = sp.getString("id","0");
		// The last argument 3 is the only value that differs from ServiceShangchuanFragment, which
		// passes 4 here.
		MyServiceGongDanBiz.setMyServiceItemGongDan(userId, ServiceQuerenFragment.this, page, 3);
	}

	private void addListener() {
		listView.setOnRefeshListener(this);
		listView.setMyPullUpListViewCallBack(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long arg3) {
				LogUtils.e(TAG,"arg2 = "+position);
				// position 0 is the list header, items start at 1
				if(allGongDanList.size()>0&&position>=1&&position<=allGongDanList.size()){
					// The upper bound keeps position - 1 a valid index, so taps on rows past the
					// loaded items do nothing.
					int	id = allGongDanList.get(position-1).getId();
					// Boxed and possibly null, which is why the intern check below tests for null
					// before comparing with 1.
					Integer isInternShip = allGongDanList.get(position-1).getIsInternShip();
					LogUtils.e(TAG,"id = "+id);
					String idString = Integer.toString(id);
					int orderIdentify = allGongDanList.get(position-1).getOrderIdentify();
					int orderTypeId = allGongDanList.get(position - 1).getOrderTypeId();
					LogUtils.e(TAG,"服务：orderTypeId:"+orderTypeId);
					if (idString != null) {

						// Both branches send the same extras. When xuanFlag is true the detail
						// activity is named directly; otherwise an ACTION_VIEW intent on a
						// custom-scheme URI is resolved by whichever activity declares it.
						if(GlobalConstant.xuanFlag){
							Intent intent = new Intent();
							intent.setClass(getActivity(), MyGongDanDetailActivity.class);
							intent.putExtra("id", id);
							intent.putExtra("type", "服务中");
							intent.putExtra("orderIdentify", orderIdentify);
							intent.putExtra("orderTypeId", orderTypeId);
							if (isInternShip != null && isInternShip == 1) {
								intent.putExtra("shixiBoolean", true);
							}
							startActivity(intent);
						}else{
							LogUtils.e("TAG","//新的跳转GlobalConstant.xuanFlag:"+GlobalConstant.xuanFlag);
							Uri uri  = Uri.parse("youxuan://gongdan_details");
							Intent intent = new Intent(Intent.ACTION_VIEW,uri);
							intent.putExtra("id", id);
							intent.putExtra("type", "服务中");
							intent.putExtra("orderIdentify", orderIdentify);
							intent.putExtra("orderTypeId", orderTypeId);
							if (isInternShip != null && isInternShip == 1) {
								intent.putExtra("shixiBoolean", true);
							}
							startActivity(intent);
						}

					}
				}
			}
		});

	}

	@Override
	public void onRefesh() {
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
			// 检查网络
			Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
			// No request is sent on this path, so no callback will close the pull-down state; it
			// has to be closed here.
			listView.onRefreshComplete();
			return;
		}
		page = 1;
		initData();
		
	}

	@Override
	public void scrollBottomState() {
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
			// 检查网络
			Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
			listView.bottomRefreshComplete();
			return;
		}
		// The page is advanced before the request. If it fails, setFail takes it back, so page 2
		// becomes 3 and returns to 2.
		page = page + 1;
		// Stays false until setMyServiceGongDanResult, setMoreServiceGongDanResult or setFail sets
		// it back to true.
		MyListView.isNeedLoad = false;
		initData();		
		
	}

	@Override
	public void setMyServiceGongDanResult(List<MyGongDanServiceJB> list) {
		if(list!=null){
			Log.e(TAG,"list。size = "+list.size());
			if (list.size() <= 0) {
				// The empty label and the toast appear only while the static flag is 1 and the
				// fragment is visible; otherwise the label is hidden.
				if(flag==1&&this.isVisible()){
					tv_allgondan_show.setVisibility(View.VISIBLE);
					Toast.makeText(getActivity(), "没有更多工单记录", Toast.LENGTH_SHORT).show();	
				}else{
					tv_allgondan_show.setVisibility(View.GONE);
				}
				
			} else {
				tv_allgondan_show.setVisibility(View.GONE);
			}
			// Removing the list from itself empties it. Ten old rows followed by a five-row result
			// leave exactly five.
			allGongDanList.removeAll(allGongDanList);
			allGongDanList.addAll(list);
			Log.e(TAG,"list。//////////////////////////size = "+list.size());
			// A fresh adapter is attached on each full result, still backed by the same
			// allGongDanList.
			adapter = new MyGongDanServiceAdapter(getActivity(), allGongDanList);
			listView.setAdapter(adapter);
		}else{
			// A null list leaves the current rows untouched and only shows the empty label.
			if(flag==1&&this.isVisible()){
				tv_allgondan_show.setVisibility(View.VISIBLE);
			}
		}

		// Closes both the pull-down and bottom indicators, since this callback can answer either a
		// refresh or a resume.
		listView.onRefreshComplete();
		MyListView.isNeedLoad = true;
		listView.bottomRefreshComplete();
		
	}
	
	@Override
	public void setMoreServiceGongDanResult(List<MyGongDanServiceJB> morelist) {
		// size() is called without a null check, so this callback expects a non-null list.
		if (morelist.size() > 0) {
			for (int i = 0; i < morelist.size(); i++) {
				allGongDanList.add(morelist.get(i));
			}
			
			LogUtils.e(TAG,"长度 = "+allGongDanList.size());
			// Kept as a fallback; setView normally creates the adapter first, and in that case
			// only a notify is needed.
			if (adapter == null) {
				MyGongDanServiceAdapter orderAdapter = new MyGongDanServiceAdapter(getActivity(), allGongDanList);
				this.adapter = orderAdapter;
				listView.setAdapter(orderAdapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			listView.bottomRefreshComplete();
			MyListView.isNeedLoad = true;
		}else{
			if(flag==1&&this.isVisible()){
				Toast.makeText(getActivity(), GlobalConstant.toast_nodate, Toast.LENGTH_SHORT).show();	
			}
			// An empty page leaves page as it is; the footer shows the no-data text and loading is
			// enabled again.
			listView.setBottomText(GlobalConstant.toast_nodate);	
			MyListView.isNeedLoad = true;
		}
	}
	/**
	 * Static, so one value gates the toasts and the empty label for every instance of this class,
	 * and any code can change it.
	 */
	public static int flag = 1;
	@Override
	public void setFail() {
		// A failed page load is asked for again on the next bottom scroll.
		if (page > 1) {
			page--;
		}
		MyListView.isNeedLoad = true;
		if(flag==1&&this.isVisible()){
			Log.e("toast", "FuWuZhongFragment");
			Toast.makeText(getActivity(), "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();	
		}
		
		// Closes both indicators because the failed request may have come from a refresh, a resume
		// or a bottom scroll.
		listView.bottomRefreshComplete();
		listView.onRefreshComplete();		
	}
	
	public void onPause() {
		super.onPause();

	}
}
