/*
 * Lists the engineer's work orders in a pull-to-refresh, load-more list and opens an order's
 * detail screen on tap. onResume and pull-down refresh reset the page to 1 and call initData,
 * which reads the engineer id from shared preferences and asks MyAllGongDanBiz for that page,
 * passing this fragment as the callback. setMyGongDanResult replaces the backing list with a
 * result, setMoreGongDanResult appends one, and setFail steps the page back. The static
 * MyListView.isNeedLoad flag is cleared when a bottom load starts and is set again by each result
 * and failure callback.
 */
package com.obravan.shenhangengineer.fragment;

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
import com.obravan.shenhangengineer.adapter.MyGongDanAdapter;
import com.obravan.shenhangengineer.biz.MyAllGongDanBiz;
import com.obravan.shenhangengineer.interfacelistener.MyGongDanInterface;
import com.obravan.shenhangengineer.javabeen.MyGongDanJB;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class BaoMingZhongFragment extends Fragment implements
		MyListView.MyPullUpListViewCallBack, MyGongDanInterface, MyListView.OnRefeshListener {
	private View view;
	/**
	 * Static, so one value is shared by every instance; the result and failure toasts and the
	 * empty-list text appear only while it equals 1.
	 */
	public static int flag = 0;
	private MyListView listView;
	/**
	 * Changed in place and never reassigned, and handed to the adapter when the adapter is
	 * created.
	 */
	private List<MyGongDanJB> allGongDanList = new ArrayList<MyGongDanJB>();
	private MyGongDanAdapter adapter;
	/**
	 * Page number for the next request, starting at 1; raised by a bottom scroll, reset by refresh
	 * and onResume, lowered by a failure.
	 */
	private int page = 1;
	private TextView tv_allgondan_show;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_all_gongdan, container, false);
		setView();
		addListener();
		LogUtils.e("TAG", "BaoMingZhongFragment..onCreateViewflag:"+flag);
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Resetting here means each return to the fragment refetches from the first page.
		page = 1;

		LogUtils.e("TAG", "BaoMingZhongFragment..onResume");
		initData();
	}

	private void setView() {
		listView = (MyListView) view.findViewById(R.id.allgongdanlsit);
		tv_allgondan_show = (TextView) view
				.findViewById(R.id.tv_allgondan_show);
		if (adapter == null) {
			adapter = new MyGongDanAdapter(getActivity(), allGongDanList);
			listView.setAdapter(adapter);
		}
	}

	private void initData() {
		SharedPreferences sp = getActivity().getSharedPreferences("HasLogin",
				0);
		// Falls back to "0" when no id has been stored.
		String engineerId = sp.getString("id", "0");
		
			// The page is read at call time, and results come back through the MyGongDanInterface
			// methods below.
			MyAllGongDanBiz.setMyAllGongDan(engineerId, this, page, 0);
		
	}

	private void addListener() {
		listView.setOnRefeshListener(this);
		listView.setMyPullUpListViewCallBack(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 // Positions are offset by one: position 0 is ignored and position n opens item
				 // n-1, so position 1 opens the first order; positions past the end of the list
				 // are ignored too.
				 if ( allGongDanList.size() > 0 && position > 0
						&& position <= allGongDanList.size()) {
					 int id1 = allGongDanList.get(position - 1)
								.getId();
							// 判断是否实习工单的传递
							Integer shixiGongdan = allGongDanList
									.get(position - 1).getIsInternShip();
					if (Integer.toString(id1) != null) {
						// The global flag picks the target: an explicit intent to
						// MyGongDanDetailActivity when true, otherwise an ACTION_VIEW intent on a
						// custom-scheme URI; both carry the same extras.
						if(GlobalConstant.xuanFlag){
							LogUtils.e("TAG", "//原来跳转GlobalConstant.xuanFlag:"+GlobalConstant.xuanFlag);
							Intent intent = new Intent();
							intent.setClass(getActivity(),
									MyGongDanDetailActivity.class);
							intent.putExtra("id", id1);
							intent.putExtra("type", allGongDanList
									.get(position - 1).getOrderStatus());
							intent.putExtra("orderIdentify", allGongDanList
									.get(position - 1).getOrderIdentify());
							// shixiBoolean is added only when the value is exactly 1; null or any
							// other value leaves the extra out.
							if (shixiGongdan != null) {
								if (shixiGongdan == 1) {
									intent.putExtra("shixiBoolean", true);
								}
							}
							startActivity(intent);
						}else{
							LogUtils.e("TAG", "//新的跳转GlobalConstant.xuanFlag:"+GlobalConstant.xuanFlag);
							Uri uri = Uri.parse("youxuan://gongdan_details");  
							Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
							intent.putExtra("id", id1);
							intent.putExtra("type", allGongDanList
									.get(position - 1).getOrderStatus());
							intent.putExtra("orderIdentify", allGongDanList
									.get(position - 1).getOrderIdentify());
							if (shixiGongdan != null) {
								if (shixiGongdan == 1) {
									intent.putExtra("shixiBoolean", true);
								}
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
		// Without a network the spinner is closed at once and page is left unchanged.
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT)
					.show();
			listView.onRefreshComplete();
		} else {
			page = 1;
			initData();
		}

	}

	@Override
	public void setMyGongDanResult(List<MyGongDanJB> list) {
		// A non-null result replaces the whole list even when it is empty, so the previous rows
		// are cleared.
		if (list != null) {
			if (list.size() <= 0) {
				if(flag == 1 && isVisible()){
					Toast.makeText(getActivity(), "没有更多工单记录", Toast.LENGTH_SHORT).show();
					tv_allgondan_show.setVisibility(View.VISIBLE);
				}else{
					tv_allgondan_show.setVisibility(View.GONE);
				}

			} else {
				tv_allgondan_show.setVisibility(View.GONE);
			}
			allGongDanList.removeAll(allGongDanList);
			allGongDanList.addAll(list);
			if (adapter == null) {
				adapter = new MyGongDanAdapter(getActivity(), allGongDanList);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}

		} else {
			// A null result keeps the existing rows and can only reveal the empty-list text.
			if(flag == 1){
				if (isVisible()) {
					tv_allgondan_show.setVisibility(View.VISIBLE);
				}
			}
		}
		// Runs for every outcome, closing both indicators and re-enabling bottom loading.
		listView.onRefreshComplete();
		MyListView.isNeedLoad = true;
		listView.bottomRefreshComplete();

	}

	@Override
	public void scrollBottomState() {
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT)
					.show();
			listView.bottomRefreshComplete();
		} else {
			// Page is raised before the request; setFail lowers it again if the load fails.
			page++;
			MyListView.isNeedLoad = false;
			initData();
		}
	}

	@Override
	public void setMoreGongDanResult(List<MyGongDanJB> list) {
		// Appends rather than replaces, so rows from earlier pages keep their order.
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				allGongDanList.add(list.get(i));
			}
			Log.i("TAG", "长度 = "+allGongDanList.size());
			if (adapter == null) {
				adapter = new MyGongDanAdapter(getActivity(), allGongDanList);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			listView.bottomRefreshComplete();
			MyListView.isNeedLoad = true;
		} else {
			
			if(flag == 1){
				
				if (isVisible()) {
					Toast.makeText(getActivity(), GlobalConstant.toast_nodate, Toast.LENGTH_SHORT).show();
				}
			}
			// An empty page leaves page at its raised value and shows the no-data text in the
			// footer instead of calling bottomRefreshComplete.
			listView.setBottomText(GlobalConstant.toast_nodate);
			MyListView.isNeedLoad = true;

		}
	}

	@Override
	public void setFail() {
		// A failed page load is asked for again on the next bottom scroll.
		if (page > 1) {
			// For example, a failed load of page 3 leaves page at 2, so the next bottom scroll
			// asks for 3 again; page never drops below 1.
			page--;
		}
		MyListView.isNeedLoad = true;
		if(flag == 1){
			
			if (isVisible()) {
				Log.e("toast", "BaoMingZhongFragment");
				Toast.makeText(getActivity(), "网络不给力,请检查网络设置", Toast.LENGTH_SHORT ).show();
			}
		}

		// Both indicators are closed because initData, and so this callback, serves both refresh
		// and bottom loads.
		listView.bottomRefreshComplete();
		listView.onRefreshComplete();

	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

}
