/*
 * Shows a paged list of ChongZhiMingXiJB records for the current user, with pull-down refresh and
 * pull-up load-more. initData sends the current page to ChongZhiMingXiBiz, and the answer returns
 * through a ChongZhiHttp instance, which either replaces or extends allList. The static
 * MyListView.isNeedLoad flag is cleared while a load-more request is pending and set again by
 * every callback. The page number is moved back when a load fails.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.ChongZhiMingXiAdapter;
import com.obravan.shenhangengineer.biz.ChongZhiMingXiBiz;
import com.obravan.shenhangengineer.interfacelistener.ChongZhiMingXiInterface;
import com.obravan.shenhangengineer.javabeen.ChongZhiMingXiJB;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class ChongZhiMingXiActivity extends Activity implements View.OnClickListener {
	private String TAG = "ChongZhiMingXiActivity";
	private ImageView fanhui;
	private MyListView lv_chongzhi;
	private ChongZhiMingXiAdapter adapter;
	/**
	 * A 1-based page number sent with every request; pull-down resets it to 1 and pull-up adds
	 * one.
	 */
	private int page = 1;
	/**
	 * The adapter is built on this same list object, so later clear and addAll calls followed by
	 * notifyDataSetChanged update the rows on screen.
	 */
	private List<ChongZhiMingXiJB> allList = new ArrayList<ChongZhiMingXiJB>();
	/**
	 * Set by pull-down so that the callbacks also close the top refresh header; this class never
	 * clears it, so after one pull-down every later callback closes the header too.
	 */
	private boolean isRefesh;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhimingxi);
		initView();
		initData();
	}

	private void initView() {
		fanhui = (ImageView) findViewById(R.id.fanhui);
		lv_chongzhi = (MyListView) findViewById(R.id.lv_chongzhi);

		fanhui.setOnClickListener(this);
		lv_chongzhi.setMyPullUpListViewCallBack(new MyPullUpListener());
		lv_chongzhi.setOnRefeshListener(new MyOnRefeshListener());
	}

	private void initData() {
		// The user id is read again on every call, for the first page and for every later page.
		userId = GetUserIdUtil.getUserId(this);

		ChongZhiMingXiBiz.setChoongZhiMingXiClient(this, new ChongZhiHttp(),userId, page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			this.finish();
			break;
		}
	}

	/**
	 * 上拉查看更多监听器
	 */
	class MyPullUpListener implements MyListView.MyPullUpListViewCallBack {
		@Override
		public void scrollBottomState() {
			if (!IsNetworkAvailableUtil.isNetworkAvailable(ChongZhiMingXiActivity.this)) {
				Toast.makeText(ChongZhiMingXiActivity.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
				// With no network, the footer is closed and page is left unchanged, so the next
				// scroll asks for the same page.
				lv_chongzhi.bottomRefreshComplete();
				return;
			}
			// Cleared before the request is sent; every ChongZhiHttp callback sets it back to
			// true.
			MyListView.isNeedLoad = false;
			page++;
			initData();
		}

	}

	/**
	 * listview下拉刷新监听器
	 */
	class MyOnRefeshListener implements MyListView.OnRefeshListener {

		@Override
		public void onRefesh() {
			if (!IsNetworkAvailableUtil.isNetworkAvailable(ChongZhiMingXiActivity.this)) {
				Toast.makeText(ChongZhiMingXiActivity.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
				lv_chongzhi.onRefreshComplete();
				return;
			}
			isRefesh = true;
			page = 1;// 下拉刷新,从第1页开始
			initData();

		}

	}

	class ChongZhiHttp implements ChongZhiMingXiInterface {

		@Override
		public void setOneChongZhiMingXi(List<ChongZhiMingXiJB> list) {
			if (list != null) {
				if (list.size() > 0) {

					// This replaces the whole list rather than appending to it, so a refresh shows
					// only the returned records.
					allList.clear();
					allList.addAll(list);
					// The adapter is created on the first non-empty result only; an empty first
					// answer leaves the list without an adapter.
					if (adapter == null) {
						adapter = new ChongZhiMingXiAdapter(ChongZhiMingXiActivity.this, allList);
						lv_chongzhi.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}

					if (isRefesh) {
						lv_chongzhi.onRefreshComplete();
					}
					MyListView.isNeedLoad = true;
					lv_chongzhi.bottomRefreshComplete();

				} else {
					// An empty result shows the toast and closes the footer, and after a pull-down
					// it closes the header as well.
					Toast.makeText(ChongZhiMingXiActivity.this, "亲，您还没有充值明细", Toast.LENGTH_SHORT).show();
					lv_chongzhi.bottomRefreshComplete();
					if (isRefesh) {
						lv_chongzhi.onRefreshComplete();
					}
					MyListView.isNeedLoad = true;
				}

			} else {
				Toast.makeText(ChongZhiMingXiActivity.this, "亲，您还没有充值明细", Toast.LENGTH_SHORT).show();
				lv_chongzhi.bottomRefreshComplete();
				MyListView.isNeedLoad = true;

				if (isRefesh) {
					lv_chongzhi.onRefreshComplete();
				}

			}
		}

		@Override
		public void setMoreChongZhiMingXi(List<ChongZhiMingXiJB> list) {
			if (list != null) {
				if (list.size() > 0) {

					// Appends the new page after the rows already shown.
					allList.addAll(list);
					if (adapter == null) {
						adapter = new ChongZhiMingXiAdapter(ChongZhiMingXiActivity.this, allList);
						lv_chongzhi.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					lv_chongzhi.bottomRefreshComplete();
					MyListView.isNeedLoad = true;
				} else {
					Toast.makeText(ChongZhiMingXiActivity.this, "亲，没有更多充值明细了", Toast.LENGTH_SHORT).show();
					MyListView.isNeedLoad = true;
					// An empty further page also changes the footer text to say there is no more
					// data, while page keeps its incremented value.
					lv_chongzhi.setBottomText("没有更多的数据");
					lv_chongzhi.bottomRefreshComplete();
				}

			} else {
				Toast.makeText(ChongZhiMingXiActivity.this, "亲，没有更多充值明细了", Toast.LENGTH_SHORT).show();
				lv_chongzhi.bottomRefreshComplete();
				MyListView.isNeedLoad = true;

			}
		}

		@Override
		public void setFails() {
			lv_chongzhi.bottomRefreshComplete();
			// A failed page load is asked for again on the next bottom scroll.
			if (page > 1) {
				// For example, a failed request for page 3 sets page back to 2, so the next scroll
				// asks for 3 again; page 1 stays at 1.
				page--;
			}
			MyListView.isNeedLoad = true;
		}

	}

}
