/*
 * Shows the logged-in user's service work orders as a paged list with pull-to-refresh, fetched
 * with category 4. Each request sends the id stored under "HasLogin" and the current page to
 * MyServiceGongDanBiz, with this fragment as the listener. A full result replaces the shared
 * allGongDanList, a next page is appended to it, and a failure rolls the page number back. The
 * static MyListView.isNeedLoad is set false while a bottom-scroll request is pending and true
 * again on every callback path. A row tap opens the order detail either by explicit class or by a
 * custom-scheme URI, depending on GlobalConstant.xuanFlag.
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

public class ServiceShangchuanFragment extends Fragment implements MyListView.OnRefeshListener, MyListView.MyPullUpListViewCallBack, MyServiceGongDanInterface {

	private View view;
	private MyListView listView;
	/**
	 * Shared by reference with each adapter this class creates; it is cleared and refilled in
	 * place, never swapped for a new list.
	 */
	private List<MyGongDanServiceJB> allGongDanList = new ArrayList<MyGongDanServiceJB>();
	private MyGongDanServiceAdapter adapter;
	/**
	 * Current 1-based page, reset by onResume and onRefesh, raised by scrollBottomState and
	 * lowered by setFail.
	 */
	private int page = 1;
	private TextView tv_allgondan_show;
	private String TAG = "ServiceShangchuanFragment";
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
		// Each return to the front refetches from page 1, dropping any extra pages loaded before.
		page = 1;
		initData();
	}

	private void setView() {
		listView =  view.findViewById(R.id.allgongdanlsit);
		tv_allgondan_show =  view.findViewById(R.id.tv_allgondan_show);
		if (adapter == null) {
			// Passing allGongDanList rather than a copy lets setMoreServiceGongDanResult update
			// rows with notifyDataSetChanged alone.
			adapter = new MyGongDanServiceAdapter(getActivity(), allGongDanList);
			listView.setAdapter(adapter);
		}
	
		
		
	}

	

	private void initData() {
		SharedPreferences sp = getActivity().getSharedPreferences("HasLogin", Activity.MODE_PRIVATE);
		// With no stored "id", the request goes out with "0".
		String userId = sp.getString("id","0");
		// Category 4 is the only argument that differs from ServiceQuerenFragment, which passes 3.
		MyServiceGongDanBiz.setMyServiceItemGongDan(userId, ServiceShangchuanFragment.this, page, 4);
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
					// The upper bound keeps position - 1 a valid index, so taps on rows beyond the
					// loaded items are ignored.
					int	id = allGongDanList.get(position-1).getId();
					// May be null, so the shixiBoolean extra is added only when the value is
					// present and equals 1.
					Integer isInternShip = allGongDanList.get(position-1).getIsInternShip();
					LogUtils.e(TAG,"id = "+id);
					String idString = Integer.toString(id);
					int orderIdentify = allGongDanList.get(position-1).getOrderIdentify();
					int orderTypeId = allGongDanList.get(position - 1).getOrderTypeId();
					LogUtils.e(TAG,"服务：orderTypeId:"+orderTypeId);
					if (idString != null) {

						// Selects how the detail screen is opened; the extras are identical in
						// both branches, so a new extra has to be added to both.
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
			// With no network nothing is requested and no callback follows, so the refresh state
			// is ended here.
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
		// Incremented first so the request asks for the next page; setFail undoes this step if the
		// request fails.
		page = page + 1;
		// Cleared while this request is outstanding; each of the three result callbacks sets it
		// back to true.
		MyListView.isNeedLoad = false;
		initData();		
		
	}

	@Override
	public void setMyServiceGongDanResult(List<MyGongDanServiceJB> list) {
		if(list!=null){
			LogUtils.e(TAG,"list。size = "+list.size());
			if (list.size() <= 0) {
				// Flag 1 together with visibility decides whether the empty label and toast are
				// shown; a hidden fragment only hides the label.
				if(flag==1&&this.isVisible()){
					tv_allgondan_show.setVisibility(View.VISIBLE);
					Toast.makeText(getActivity(), "没有更多工单记录", Toast.LENGTH_SHORT).show();	
				}else{
					tv_allgondan_show.setVisibility(View.GONE);
				}
				
			} else {
				tv_allgondan_show.setVisibility(View.GONE);
			}
			// removeAll on the list itself leaves it empty before the new rows are copied in, so
			// duplicates from earlier pages disappear.
			allGongDanList.removeAll(allGongDanList);
			allGongDanList.addAll(list);
			LogUtils.e(TAG,"list。//////////////////////////size = "+list.size());
			// Attaching a new adapter resets the list view onto the refilled data.
			adapter = new MyGongDanServiceAdapter(getActivity(), allGongDanList);
			listView.setAdapter(adapter);
		}else{
			// On a null result the rows already shown stay in place.
			if(flag==1&&this.isVisible()){
				tv_allgondan_show.setVisibility(View.VISIBLE);
			}
		}

		// Ends both indicators because the same callback answers pull-down, resume and first-page
		// loads.
		listView.onRefreshComplete();
		MyListView.isNeedLoad = true;
		listView.bottomRefreshComplete();
		
	}
	
	@Override
	public void setMoreServiceGongDanResult(List<MyGongDanServiceJB> morelist) {
		// The list is dereferenced directly, so a null argument is not allowed here.
		if (morelist.size() > 0) {
			for (int i = 0; i < morelist.size(); i++) {
				allGongDanList.add(morelist.get(i));
			}
			
			LogUtils.e(TAG,"长度 = "+allGongDanList.size());
			// Reached only if no adapter exists yet; normally setView has created one and a notify
			// is enough.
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
			// The footer shows the no-data text; page keeps its advanced value and loading is
			// re-enabled.
			listView.setBottomText(GlobalConstant.toast_nodate);	
			MyListView.isNeedLoad = true;
		}
	}
	
	/**
	 * One static value for all instances of this class, read in every callback that shows a toast
	 * or the empty label.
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
		
		// Both indicators are closed because a failure can follow a refresh, a resume or a
		// bottom-scroll request.
		listView.bottomRefreshComplete();
		listView.onRefreshComplete();		
	}
	
	public void onPause() {
		super.onPause();

	}
}
