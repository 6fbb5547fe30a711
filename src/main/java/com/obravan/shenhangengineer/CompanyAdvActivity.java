/*
 * Shows a paged list of notices with pull-to-refresh and pull-to-load-more, and opens a tapped
 * notice in ShowNoticeDetailActivity. Each load asks MoreCompanyAdvBiz for the current page.
 * Replies arrive in setMoreAdvList, which replaces the list contents, or in setLoadMoreAdvList,
 * which appends to them; failures arrive in setFail, which rolls the page back. All three end in
 * onLoad, so the list's refresh and load-more indicators stop. The adapter keeps a reference to
 * the field list, so that list is changed in place rather than reassigned.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.SlideDeleteNoticeAdapter;
import com.obravan.shenhangengineer.biz.MoreCompanyAdvBiz;
import com.obravan.shenhangengineer.interfacelistener.MoreCompanyAdvInterface;
import com.obravan.shenhangengineer.javabeen.wiNotice;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.obravan.shenhangengineer.widgt.SlidingDeleteListView;
import com.obravan.shenhangengineer.widgt.SlidingDeleteSlideView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyAdvActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, MoreCompanyAdvInterface, SlidingDeleteListView.IXListViewListener {

	private ImageView back;
	private SlidingDeleteListView listView;
	private List<wiNotice> list = new ArrayList<wiNotice>();
	/**
	 * Page to request next: reset to 1 on refresh and raised by load-more.
	 */
	private int page = 1;
	private SlideDeleteNoticeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_adv);

		setView();
		setListener();
		if (adapter == null) {

			// The adapter holds this list object from the start, and later results fill it in
			// place.
			adapter = new SlideDeleteNoticeAdapter(this, list, new onSlideListener(), new onDeleteListen());
			listView.setAdapter(adapter);

			// Stops any indicator before the first request is sent.
			onLoad();

		}

		initData();
	}

	private void initData() {
		MoreCompanyAdvBiz.MoreCompanyAdvHttpClient(this, page);
	}

	private void setView() {
		back = (ImageView) findViewById(R.id.fanhui);
		listView = (SlidingDeleteListView) findViewById(R.id.listview);
	}

	private void setListener() {
		back.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		// 下拉刷新
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);

		listView.setEnableSlidingDelete(false);// 删除

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fanhui:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// List positions are offset by one, so position 1 is item 0. Positions 0 and past the last
		// item are ignored; with 10 notices, only positions 1 to 10 open a notice.
		if (position > 0 && position < list.size() + 1) {
			String URL = list.get(position - 1).getUrl();
			Intent intent = new Intent(CompanyAdvActivity.this, ShowNoticeDetailActivity.class);
			intent.putExtra("flag", "0");
			intent.putExtra("URL", URL);
			intent.putExtra("shareContent", list.get(position - 1).getTitle());
			intent.putExtra("share", true);
			startActivity(intent);
		}

	}

	// 下拉刷新更新item
	@Override
	public void onRefresh() {

		// Without a network no request is made, and onLoad only stops the indicators.
		if (!IsNetworkAvailableUtil.isNetworkAvailable(CompanyAdvActivity.this)) {
			Toast.makeText(CompanyAdvActivity.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
			onLoad();
			return;
		}
		// Refresh always starts again from the first page.
		page = 1;

		initData();
	}

	// 上拉刷新更多数据
	@Override
	public void onLoadMore() {

		if (!IsNetworkAvailableUtil.isNetworkAvailable(CompanyAdvActivity.this)) {
			Toast.makeText(CompanyAdvActivity.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
			onLoad();
			return;
		}
		// The page number advances before the request and is stepped back in setFail when the
		// request fails. It is not stepped back when the request returns nothing.
		page++;

		initData();
	}

	@Override
	public void onScrollListener(int scrollState) {
	}

	@Override
	public void onScrollListenerBottom() {
	}

	@Override
	public void setMoreAdvList(List<wiNotice> list) {

		// Cleared and refilled in place so that the adapter, which holds this same list, sees the
		// new rows on notifyDataSetChanged.
		this.list.removeAll(this.list);
		this.list.addAll(list);
		if (adapter == null) {
			adapter = new SlideDeleteNoticeAdapter(this, this.list, new onSlideListener(), new onDeleteListen());
			Log.e("TAG", "集合的大小：" + this.list.size());
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		onLoad();

	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("");
	}

	@Override
	public void setLoadMoreAdvList(List<wiNotice> list) {
		// A null or empty page only shows a "no more data" toast. New rows are added after the
		// existing ones in the order received.
		if (list != null) {
			if (list.size() <= 0) {
				Toast.makeText(CompanyAdvActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
			} else {
				for (int i = 0; i < list.size(); i++) {
					this.list.add(list.get(i));
				}

				if (adapter == null) {
					adapter = new SlideDeleteNoticeAdapter(this, this.list, new onSlideListener(), new onDeleteListen());
					Log.e("TAG", "集合的大小：" + this.list.size());
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			Toast.makeText(CompanyAdvActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
		}
		onLoad();
	}

	@Override
	public void setFail() {
		Toast.makeText(this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
		// Undoes the load-more step: a failed request for page 3 sets page back to 2, so the next
		// load-more asks for 3 again. Page 1 is never lowered.
		if (page > 1) {
			page--;
		}
		onLoad();
	}

	// 删除
	private SlidingDeleteSlideView mLastSlideViewWithStatusOn;

	private class onSlideListener implements SlidingDeleteSlideView.OnSlideListener {

		@Override
		public void onSlide(View view, int status) {

			// When a different row slides, the row left open is closed first, so at most one row
			// stays open.
			if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
				mLastSlideViewWithStatusOn.shrink();
			}

			// 2: 已滑开
			if (status == 2) {

				// Remembered only when the row is fully open; a closing slide does not clear it.
				mLastSlideViewWithStatusOn = (SlidingDeleteSlideView) view;
			}
		}

	}

	private class onDeleteListen implements SlideDeleteNoticeAdapter.OnDeleteListener {

		@Override
		public void onDelete(View view, int position) {

		}
	}

}
