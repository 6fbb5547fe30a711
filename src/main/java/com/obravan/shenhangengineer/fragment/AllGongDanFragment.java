/*
 * Shows a paged work-order list with pull-to-refresh and load-more-on-scroll. Each load sends the
 * stored login id, the current page and a page size of 10 through MyAllGongDanBiz. This fragment
 * acts as the listener: setMyGongDanResult replaces the rows, setMoreGongDanResult appends them,
 * and setFail rolls the page back. The shared static MyListView.isNeedLoad is set false while a
 * next page is pending and set true again when a result arrives. Tapping a row opens the details
 * screen, through an explicit activity or a view intent, depending on GlobalConstant.xuanFlag.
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
import com.obravan.shenhangengineer.widgt.MyLoadingDialog;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有工单
 */
public class AllGongDanFragment extends Fragment implements MyListView.MyPullUpListViewCallBack, MyGongDanInterface, MyListView.OnRefeshListener {
	private View view;
	private MyListView listView;
	private MyGongDanAdapter adapter;
	/**
	 * flag is set outside this class. Toasts and the empty-state label appear only when it equals
	 * 1.
	 */
	public static int flag;
	private TextView tv_allgondan_show;

	/**
	 * The adapter holds this same list instance, so results are copied into it and
	 * notifyDataSetChanged is enough to redraw.
	 */
	private List<MyGongDanJB> allGongDanList = new ArrayList<MyGongDanJB>();
	/**
	 * A 1-based page number, incremented by bottom scrolls and reset to 1 by resume and refresh.
	 */
	private int page = 1;
	private MyLoadingDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_all_gongdan, container, false);
		setView();
		addListener();
		LogUtils.e("TAG", "AllGongDanFragment..onCreateView" + "flag:" + flag);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("TAG", "所有工单恢复");
		LogUtils.e("TAG", "AllGongDanFragment..onResume");
		// Every resume reloads from the first page, which drops any pages appended earlier.
		page = 1;
		initData();
	}

	// 初始化界面
	private void setView() {
		listView = (MyListView) view.findViewById(R.id.allgongdanlsit);
		tv_allgondan_show = (TextView) view.findViewById(R.id.tv_allgondan_show);
		if (adapter == null) {
			adapter = new MyGongDanAdapter(getActivity(), allGongDanList);
			listView.setAdapter(adapter);
		}
	}

	// 获取数据
	private void initData() {
		SharedPreferences my_data = getActivity().getSharedPreferences("HasLogin", getActivity().MODE_PRIVATE);
		// When no id is stored, the default "0" is sent.
		String my_fangId = my_data.getString("id", "0");

		/** 判断网络 */
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
		} else {
			// A new loading dialog is created for each request and replaces the field. The result
			// and failure callbacks dismiss it.
			setDialog();
			MyAllGongDanBiz.setMyAllGongDan(my_fangId, this, page, 10);
		}
	}

	// 显示提示框
	private void setDialog() {
		dialog = new MyLoadingDialog(getActivity());
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * This fragment is registered for both pull-to-refresh and the bottom-scroll callback.
	 */
	private void addListener() {
		listView.setOnRefeshListener(this);
		listView.setMyPullUpListViewCallBack(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Data is read at position - 1, so list positions are one ahead of the data list.
				// For example, tapping position 1 reads element 0.
				if (allGongDanList.size() > 0 && position <= allGongDanList.size()) {
					int repair_id = allGongDanList.get(position - 1).getId();
					int demandId = allGongDanList.get(position - 1).getOrderIdentify();
					Integer shixiBoolean = allGongDanList.get(position-1).getIsInternShip();//是否是实习订单
					if (Integer.toString(repair_id) != null) {
						if (GlobalConstant.xuanFlag) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), MyGongDanDetailActivity.class);
							intent.putExtra("id", repair_id);
							String orderType = allGongDanList.get(position - 1).getOrderStatus();//报名中的类型
							int orderTypeId = allGongDanList.get(position - 1).getOrderTypeId();//订单类型id
							if (orderType != null) {
								LogUtils.e("TAG", orderType + "报名中的类型");
								// The two listed statuses pass through unchanged. Any other
								// non-null status is sent as "服务中", and a null status is sent as
								// an empty string.
								if (orderType.equals("已报名") || orderType.equals("已完成")) {
									intent.putExtra("type", orderType);
								} else {
									intent.putExtra("type", "服务中");
								}
							} else {
								intent.putExtra("type", "");
							}
							// The shixiBoolean extra is added only when the value is exactly 1.
							// Otherwise the extra is absent, not false.
							if (shixiBoolean != null) {
									if (shixiBoolean == 1) {
										intent.putExtra("shixiBoolean",true);
									}
							}
							intent.putExtra("orderIdentify", demandId);//订单id
							intent.putExtra("orderTypeId", orderTypeId);
							LogUtils.e("TAG", "id:" + repair_id + "type:" + orderType + "orderIdentify:" + demandId);
							startActivity(intent);

						} else {
							LogUtils.e("TAG", "//新的跳转GlobalConstant.xuanFlag:" + GlobalConstant.xuanFlag);
							/** 新的跳转方法 */
							Uri uri = Uri
									.parse("youxuan://gongdan_details");
							// The system resolves this view intent by its URI. The extras match
							// those of the explicit branch.
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.putExtra("id", repair_id);
							String orderType = allGongDanList.get(position - 1).getOrderStatus();
							int orderTypeId = allGongDanList.get(position - 1).getOrderTypeId();//订单类型id
							if (orderType != null) {
								LogUtils.e("TAG", orderType + "报名中的类型");
								if (orderType.equals("已报名") || orderType.equals("已完成")) {
									intent.putExtra("type", orderType);
								} else {
									intent.putExtra("type", "服务中");
								}
							} else {
								intent.putExtra("type", "");
							}
							if (shixiBoolean != null) {
								if (shixiBoolean == 1) {
									intent.putExtra("shixiBoolean",true);
								}
							}
							intent.putExtra("orderIdentify", demandId);//订单id
							intent.putExtra("orderTypeId", orderTypeId);//订单类型id
							LogUtils.e("TAG", "id:" + repair_id + "type:" + orderType + "orderIdentify:" + demandId);
							startActivity(intent);
						}


					}
				}
			}

		});
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefesh() {
		// Without a network, the refresh spinner is stopped here because initData would not stop
		// it.
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT)
					.show();
			listView.onRefreshComplete();
		} else {
			page = 1;
			initData();
		}
	}

	/**
	 * 获取服务器返回的数据
	 */
	@Override
	public void setMyGongDanResult(List<MyGongDanJB> myGongDanJBList) {
		// This assumes initData has already created dialog.
		dialog.dismiss();
		if (myGongDanJBList != null) {
			if (myGongDanJBList.size() <= 0) {
				// An empty first page shows the no-records toast and the label only while the
				// fragment is visible and flag is 1. Otherwise the label is hidden.
				if (flag == 1 && isVisible()) {
					Toast.makeText(getActivity(), "没有更多工单记录", Toast.LENGTH_SHORT).show();
					tv_allgondan_show.setVisibility(View.VISIBLE);
				} else {
					tv_allgondan_show.setVisibility(View.GONE);
				}
			} else {
				tv_allgondan_show.setVisibility(View.GONE);
			}

			// The list is cleared and refilled in place so that the adapter keeps its reference.
			allGongDanList.removeAll(allGongDanList);
			allGongDanList.addAll(myGongDanJBList);

			if (adapter == null) {
				adapter = new MyGongDanAdapter(getActivity(), allGongDanList);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			if (isVisible()) {
				if (flag == 1) {
					tv_allgondan_show.setVisibility(View.VISIBLE);
				}
			}
		}

		listView.onRefreshComplete();
		// Loading on bottom scroll is enabled again after any first-page result.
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
			// The page goes up before the request. Setting isNeedLoad false blocks repeat triggers
			// until a result or failure arrives.
			page += 1;
			MyListView.isNeedLoad = false;
			initData();
		}
	}

	@Override
	public void setMoreGongDanResult(List<MyGongDanJB> myGongDanJBList) {
		dialog.dismiss();
		// This assumes the list is non-null. An empty page shows the no-data bottom text and
		// leaves page at its incremented value.
		if (myGongDanJBList.size() > 0) {

			for (int i = 0; i < myGongDanJBList.size(); i++) {
				allGongDanList.add(myGongDanJBList.get(i));
			}
			Log.i("TAG", "长度 = " + allGongDanList.size());

			if (adapter == null) {
				adapter = new MyGongDanAdapter(getActivity(), allGongDanList);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			listView.bottomRefreshComplete();
			MyListView.isNeedLoad = true;
		} else {
			if (isVisible()) {
				if (flag == 1) {
					Toast.makeText(getActivity(), GlobalConstant.toast_nodate,
								Toast.LENGTH_SHORT).show();
				}
			}
			listView.setBottomText(GlobalConstant.toast_nodate);
			MyListView.isNeedLoad = true;
		}
	}

	@Override
	public void setFail() {
		dialog.dismiss();
		// A failed page load is asked for again on the next bottom scroll.
		if (page > 1) {
			// For example, if loading page 3 fails, page returns to 2 and the next scroll asks for
			// 3 again. Page 1 never drops below 1.
			page--;
		}
		MyListView.isNeedLoad = true;
		if (isVisible()) {
			if (flag == 1) {
			Log.e("toast", "AllGongDanFragment");
			Toast.makeText(getActivity(), "网络不给力,请检查网络设置", Toast.LENGTH_SHORT)
					.show();
			}
		}
		// Both spinners are stopped, because the failure may come from either a refresh or a
		// bottom load.
		listView.bottomRefreshComplete();
		listView.onRefreshComplete();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
