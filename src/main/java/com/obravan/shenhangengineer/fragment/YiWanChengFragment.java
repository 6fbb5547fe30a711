/*
 * Shows a pull-to-refresh, load-more list of orders fetched for the logged-in user's id, and opens
 * the detail screen for a tapped row. onResume and pull-down reset page to 1 and request again.
 * Scrolling to the bottom raises page and clears MyListView.isNeedLoad before requesting.
 * MyAllGongDanBiz answers through the MyGongDanInterface methods: setMyGongDanResult replaces
 * allGongDanList, setMoreGongDanResult appends to it, and setFail steps page back. Each of these
 * three answers sets isNeedLoad back to true. Toasts and the empty label depend on the static flag
 * being 1.
 */
package com.obravan.shenhangengineer.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.obravan.shenhangengineer.widgt.MyListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成的工单 (serviceStatus 2), paged like BaoMingZhongFragment.
 */
public class YiWanChengFragment extends Fragment implements
		MyListView.MyPullUpListViewCallBack, MyGongDanInterface, MyListView.OnRefeshListener {
	/**
	 * Static and shared by all instances; this class only reads it, and shows toasts and the empty
	 * label just when it equals 1.
	 */
	public static int flag = 0;
	private View view;
	private MyListView listView;
	private MyGongDanAdapter adapter;
	private TextView tv_allgondan_show;
	/**
	 * Handed to the adapter once and then cleared and refilled in place, so the adapter keeps the
	 * same reference.
	 */
	private List<MyGongDanJB> allGongDanList = new ArrayList<MyGongDanJB>();
	/**
	 * One-based page number sent with each request; it is raised before a load-more request so
	 * that setFail can undo the increase.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_all_gongdan, container, false);
		listView = (MyListView) view.findViewById(R.id.allgongdanlsit);
		tv_allgondan_show = (TextView) view.findViewById(R.id.tv_allgondan_show);
		adapter = new MyGongDanAdapter(getActivity(), allGongDanList);
		listView.setAdapter(adapter);
		listView.setOnRefeshListener(this);
		listView.setMyPullUpListViewCallBack(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions run one ahead of the data, so position 0 is skipped; for example,
				// tapping position 3 opens allGongDanList.get(2).
				if (position > 0 && position <= allGongDanList.size()) {
					MyGongDanJB jb = allGongDanList.get(position - 1);
					Intent intent = new Intent(getActivity(), MyGongDanDetailActivity.class);
					intent.putExtra("id", jb.getId());
					intent.putExtra("type", jb.getOrderStatus());
					intent.putExtra("orderIdentify", jb.getOrderIdentify());
					// getIsInternShip may return null, and the null check comes first so the boxed
					// comparison never unboxes null.
					if (jb.getIsInternShip() != null && jb.getIsInternShip() == 1) {
						intent.putExtra("shixiBoolean", true);
					}
					startActivity(intent);
				}
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the screen reloads from the first page, which drops any further pages
		// loaded before.
		page = 1;
		initData();
	}

	private void initData() {
		// The user id comes from the HasLogin preferences, and "0" is sent when no id is stored.
		SharedPreferences sp = getActivity().getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
		// The final 2 is the status value this tab lists, and page selects which slice of results
		// is fetched.
		MyAllGongDanBiz.setMyAllGongDan(sp.getString("id", "0"), this, page, 2);
	}

	@Override
	public void onRefesh() {
		// With no network the refresh header is closed at once so the pull does not hang.
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete();
		} else {
			page = 1;
			initData();
		}
	}

	@Override
	public void scrollBottomState() {
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前没有可用网络", Toast.LENGTH_SHORT).show();
			listView.bottomRefreshComplete();
		} else {
			page++;
			// isNeedLoad is static on MyListView, so clearing it pauses bottom loading for every
			// MyListView until one of the answers below sets it back.
			MyListView.isNeedLoad = false;
			initData();
		}
	}

	@Override
	public void setMyGongDanResult(List<MyGongDanJB> list) {
		if (list != null) {
			// An empty first page toasts only when flag is 1 and the fragment is visible; a null
			// list keeps the old rows.
			if (list.size() <= 0 && flag == 1 && isVisible()) {
				Toast.makeText(getActivity(), "没有更多工单记录", Toast.LENGTH_SHORT).show();
			}
			// The empty label is shown only for an empty list while flag is 1, and it is hidden
			// otherwise, including when rows exist.
			tv_allgondan_show.setVisibility(list.size() <= 0 && flag == 1 ? View.VISIBLE : View.GONE);
			allGongDanList.clear();
			allGongDanList.addAll(list);
			adapter.notifyDataSetChanged();
		} else if (flag == 1 && isVisible()) {
			tv_allgondan_show.setVisibility(View.VISIBLE);
		}
		// All three completion calls run whatever the result, so both the refresh header and the
		// bottom footer are reset.
		listView.onRefreshComplete();
		MyListView.isNeedLoad = true;
		listView.bottomRefreshComplete();
	}

	@Override
	public void setMoreGongDanResult(List<MyGongDanJB> list) {
		// An empty further page marks the end: the footer gets the no-data text instead of
		// bottomRefreshComplete.
		if (list.size() > 0) {
			allGongDanList.addAll(list);
			adapter.notifyDataSetChanged();
			listView.bottomRefreshComplete();
		} else {
			if (flag == 1 && isVisible()) {
				Toast.makeText(getActivity(), GlobalConstant.toast_nodate, Toast.LENGTH_SHORT).show();
			}
			listView.setBottomText(GlobalConstant.toast_nodate);
		}
		MyListView.isNeedLoad = true;
	}

	@Override
	public void setFail() {
		// A failed page load is asked for again on the next bottom scroll.
		if (page > 1) {
			// page never drops below 1: a failed refresh at page 1 leaves it at 1, and a failed
			// page 3 drops it to 2.
			page--;
		}
		MyListView.isNeedLoad = true;
		if (flag == 1 && isVisible()) {
			Toast.makeText(getActivity(), "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
		}
		listView.bottomRefreshComplete();
		listView.onRefreshComplete();
	}
}
