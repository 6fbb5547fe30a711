/*
 * Shows the engineer's score history as a paged list with pull-to-refresh and load-on-scroll.
 * initData asks MyJiFenBiz for the current page, and results come back through the
 * MyJiFenInterface callbacks: setMyJiFenInfor replaces the rows, setMoreMyJiFenInfor appends them,
 * and setFails reports an error. Pulling down resets page to 1 and sets isRefesh. Reaching the
 * bottom increments page and clears the static MyRefreshListView.isNeedLoad flag. The three
 * callbacks set that flag back to true so the next bottom load can start. Each of them also closes
 * the list's footer progress so the spinner does not hang.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.MyJiFenAdapter;
import com.obravan.shenhangengineer.biz.MyJiFenBiz;
import com.obravan.shenhangengineer.interfacelistener.MyJiFenInterface;
import com.obravan.shenhangengineer.javabeen.MyJiFenJB;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.MyRefreshListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的神豆
 */
public class MyJiFenActivity extends Activity implements View.OnClickListener,
		MyJiFenInterface, MyRefreshListView.OnRefeshListener, MyRefreshListView.MyPullUpListViewCallBack {
	private ImageView fanhui;
	private TextView tv_jifen_all, tv_shendou_explain;
	private TextView tv_tv_myjifen_zongjifen;
	private MyRefreshListView lv_jifen_allgongdanlsit;// 显示神豆明细的列表
	private MyJiFenAdapter jifenAdapter;

	/**
	 * 1-based page number sent with each request. onRefesh resets it to 1, scrollBottomState adds
	 * one, and setFails takes one back when it is above 1.
	 */
	private int page = 1;
	/**
	 * Backing list shared with jifenAdapter. It is cleared and refilled in place rather than
	 * replaced, so the adapter keeps the same list object and notifyDataSetChanged is enough.
	 */
	private List<MyJiFenJB> mAllList = new ArrayList<MyJiFenJB>();// 所有的数据
	/**
	 * Set by onRefesh so the callbacks know they must also close the pull-down header.
	 */
	private boolean isRefesh = false;// 是否刷新。

	private String getEnginerId;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myjifen);
		initView();
		initData();

	}

	/**
	 * 初始化所有控件
	 */
	private void initView() {
		fanhui = (ImageView) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);

		tv_jifen_all = (TextView) findViewById(R.id.tv_jifen_all);

		tv_shendou_explain = (TextView) findViewById(R.id.tv_shendou_explain);

		lv_jifen_allgongdanlsit = (MyRefreshListView) findViewById(R.id.lv_jifen_allgongdanlsit);
		// 添加滑动监听
		lv_jifen_allgongdanlsit.setMyPullUpListViewCallBack(this);
		// 添加下拉监听
		lv_jifen_allgongdanlsit.setOnRefeshListener(this);

		tv_shendou_explain.setOnClickListener(this);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		SharedPreferences sharedPreferences = getSharedPreferences("HasLogin",
				Context.MODE_PRIVATE);
		// Falls back to "0" when nothing is stored under "id".
		getEnginerId = sharedPreferences.getString("id", "0");
		// 获得工程师id
		String userid = GetUserIdUtil.getUserId(this);

		// 请求网络,获得数据：
		MyJiFenBiz.setMyJiFenClient(MyJiFenActivity.this, userid, page);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fanhui) {
			finish();
		} else if (id == R.id.tv_shendou_explain) {// 点击查看神豆规则

			// The rule text opens in MyWebViewActivity; the title, paramName and groupOrder extras
			// are passed along for that activity to read.
			Intent intent = new Intent(this, MyWebViewActivity.class);
			intent.putExtra("title", "神豆说明");
			intent.putExtra("paramName", "SIMDOO_EXPLAIN_url");
			intent.putExtra("groupOrder", "28");
			startActivity(intent);

		}
	}

	/**
	 * 设置我的积分详情
	 */
	@Override
	public void setMyJiFenInfor(final List<MyJiFenJB> arrayJF, String score) {

		LogUtils.e("TAG", "ONE....  arrayJF:" + (arrayJF != null ? arrayJF.size() : 0) + "  score:"
				+ score);

		// A null score leaves the previously shown total unchanged.
		if (score != null) {
			tv_jifen_all.setText(score);// 累计积分
		}

		if (arrayJF != null) {

			// An empty page keeps any rows already shown, warns the user, and only closes the
			// progress indicators.
			if (arrayJF.size() <= 0) {
				Toast.makeText(MyJiFenActivity.this, "亲，您还没有神豆了",
						Toast.LENGTH_SHORT).show();

				if (isRefesh) {
					lv_jifen_allgongdanlsit.onRefreshComplete();
				}
				lv_jifen_allgongdanlsit.bottomRefreshComplete();
				return;
			}
			// 添加数据之前先清空数据：
			mAllList.clear();
			mAllList.addAll(arrayJF);
			// The adapter is created on the first non-empty result; later results only notify it.
			if (jifenAdapter == null) {
				jifenAdapter = new MyJiFenAdapter(MyJiFenActivity.this,
						mAllList);
				lv_jifen_allgongdanlsit.setAdapter(jifenAdapter);
			} else {
				jifenAdapter.notifyDataSetChanged();

			}
			// 刷新完毕隐藏headview:
			if (isRefesh) {
				lv_jifen_allgongdanlsit.onRefreshComplete();

			}
			// 底部刷新完毕：
			MyRefreshListView.isNeedLoad = true;
			lv_jifen_allgongdanlsit.bottomRefreshComplete();
		} else {
			Toast.makeText(MyJiFenActivity.this, "亲，您还没有神豆了",
					Toast.LENGTH_SHORT).show();
			if (isRefesh) {
				lv_jifen_allgongdanlsit.onRefreshComplete();
			}
			lv_jifen_allgongdanlsit.bottomRefreshComplete();

		}

	}

	/**
	 * 设置我的积分详情-----加载更多的数据
	 */
	@Override
	public void setMoreMyJiFenInfor(final List<MyJiFenJB> morelist, String score) {

		LogUtils.e("TAG", "MORE.....  arrayJF:" + (morelist != null ? morelist.size() : 0) + "  score:"
				+ score);

		if (morelist != null) {
			// An empty next page means the end of the data: the footer text changes to say so and
			// bottom loading is re-enabled.
			if (morelist.size() <= 0) {
				Toast.makeText(MyJiFenActivity.this, "已经全部加载完毕",
						Toast.LENGTH_SHORT).show();
				// 底部刷新完毕：
				MyRefreshListView.isNeedLoad = true;
				lv_jifen_allgongdanlsit.bottomRefreshComplete();
				lv_jifen_allgongdanlsit.setBottomText("没有更多的数据");
				return;
			}

			// Appending keeps earlier pages. For example, 10 rows plus a 10-row page 2 gives 20
			// rows.
			mAllList.addAll(morelist);
			if (jifenAdapter == null) {
				jifenAdapter = new MyJiFenAdapter(MyJiFenActivity.this,
						mAllList);
				lv_jifen_allgongdanlsit.setAdapter(jifenAdapter);
			} else {
				jifenAdapter.notifyDataSetChanged();

			}
			// 底部刷新完毕：
			lv_jifen_allgongdanlsit.bottomRefreshComplete();
			MyRefreshListView.isNeedLoad = true;

		} else {
			Toast.makeText(MyJiFenActivity.this, "已经全部加载完毕",
					Toast.LENGTH_SHORT).show();
			// 底部刷新完毕：
			lv_jifen_allgongdanlsit.bottomRefreshComplete();
			MyRefreshListView.isNeedLoad = true;

		}

	}

	// 请求失败：
	@Override
	public void setFails() {
		// Failures of both first-page and next-page requests land here, so both the header and the
		// footer progress are closed.
		Toast.makeText(MyJiFenActivity.this, "网络不给力,请检查网络设置",
				Toast.LENGTH_SHORT).show();
		// 刷新和加载的头布局结束进度：
		lv_jifen_allgongdanlsit.bottomRefreshComplete();
		lv_jifen_allgongdanlsit.onRefreshComplete();
		// 下载完成好设置为true
		MyRefreshListView.isNeedLoad = true;
		// 加载更多失败时回退页码
		if (page > 1) {
			page--;
		}
	}

	/**
	 * 下拉刷新的监听
	 */
	@Override
	public void onRefesh() {

		// With no network the header is closed at once, and page and isRefesh stay unchanged.
		boolean isConn = IsNetworkAvailableUtil.isNetworkAvailable(this);
		if (isConn == false) {// 如果当前没有网络请求，则提示用户
			Toast.makeText(MyJiFenActivity.this, "当前没有可用网络",
					Toast.LENGTH_SHORT).show();
			lv_jifen_allgongdanlsit.onRefreshComplete();// 加载结束
			return;
		}
		isRefesh = true;// 设置是刷新的状态。
		page = 1;// 刷新的状态是第一个页面。
		initData();
	}

	/**
	 * 底部获取列表的监听： 滑动到底部自动加载下一页。
	 */
	@Override
	public void scrollBottomState() {

		boolean isConn = IsNetworkAvailableUtil.isNetworkAvailable(this);
		if (isConn == false) {// 如果当前没有网络请求，则提示用户
			Toast.makeText(MyJiFenActivity.this, "当前没有可用网络",
					Toast.LENGTH_SHORT).show();
			lv_jifen_allgongdanlsit.bottomRefreshComplete();// 加载结束
			return;
		}
		// 正在加载，不能进行下一次加载。
		MyRefreshListView.isNeedLoad = false;
		// 请求网络
		page++;// 下一个页面
		initData();
	}

}
