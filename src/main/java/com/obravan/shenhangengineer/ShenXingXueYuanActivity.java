/*
 * Shows a paged list loaded through ShenXingXueYuanBiz, and opens a playback-notice page from the
 * title bar. initData asks for the current page with the user id. The biz layer answers through
 * this activity's ShenXingXueYuanInterface callbacks: setOneShenXingXueYuan replaces the list,
 * setMoreShenXingXueYuan appends to it, and setFailShenXingXueYuan steps the page back. Pull-down
 * refresh resets page to 1 and a bottom scroll advances it, while the static MyListView.isNeedLoad
 * flag is cleared during a bottom load and set again by the callbacks. The title-right view posts
 * a parameter request, and MyHuiFangListener turns its answer into the URL opened in
 * ShowNoticeDetailActivity.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.ShenXingXueYuanAdapter;
import com.obravan.shenhangengineer.biz.ShenXingXueYuanBiz;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.interfacelistener.ShenXingXueYuanInterface;
import com.obravan.shenhangengineer.javabeen.ShenXingXueYuanJB;
import com.obravan.shenhangengineer.javabeen.YaoJiangJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShenXingXueYuanActivity extends Activity implements View.OnClickListener, MyListView.OnRefeshListener, MyListView.MyPullUpListViewCallBack, ShenXingXueYuanInterface {

	private ImageView iv_xueyuan_finish;
	private MyListView lv_shenxingxueyuan;
	private TextView tv_title_right;
	private String userId;
	/**
	 * Page number sent with each list request; it starts at 1, is raised by scrollBottomState,
	 * reset by onRefesh and lowered again by setFailShenXingXueYuan.
	 */
	private int page = 1;
	/**
	 * Backing list handed to the adapter's constructor; the callbacks change this same instance in
	 * place rather than assigning a new list.
	 */
	private List<ShenXingXueYuanJB> allList = new ArrayList<ShenXingXueYuanJB>();
	private ShenXingXueYuanAdapter adapter;
	/**
	 * Set by onRefesh so the result callbacks know to end the pull-down refresh indicator.
	 */
	private boolean isRefesh;
	private String TAG = "ShenXingXueYuanActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shenxingxueyaun);
		initView();
		// Views must be looked up by initView first, or the listener calls here would hit null
		// fields; the first page request is sent only after that.
		setXueYuanListener();
		initData();

	}

	private void initView() {
		iv_xueyuan_finish = (ImageView) findViewById(R.id.iv_xueyuan_finish);
		lv_shenxingxueyuan = (MyListView) findViewById(R.id.lv_shenxingxueyuan);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);

		// <-----------------------获取UserId---------------------->
		userId = GetUserIdUtil.getUserId(this);

	}

	private void initData() {
		// 请求数据
		ShenXingXueYuanBiz.setShenXingXueYuanClient(this, GetUserIdUtil.getUserId(this),page);

	}

	public void setXueYuanListener() {
		iv_xueyuan_finish.setOnClickListener(this);
		lv_shenxingxueyuan.setMyPullUpListViewCallBack(this);
		lv_shenxingxueyuan.setOnRefeshListener(this);
		tv_title_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_xueyuan_finish:
			finish();
			break;
		case R.id.tv_title_right:
			LogUtils.e(TAG,"/////tv_title_right");
			initHuiFangHttp();
			break;

		default:
			break;
		}

	}

	private void initHuiFangHttp() {
		LogUtils.e(TAG,"////////initHuiFangHttp");
		OkHttpUtils ok = OkHttpUtils.getInstance();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The request names one parameter, and MyHuiFangListener reads the value of the first item
		// the server returns.
		paramsMap.put("paramName", "PLAYBACK_EXPLAIN_url");
		paramsMap.put("groupOrder", "29");
		MyHuiFangListener HuiFangListener = new MyHuiFangListener();
		ok.postAsynHttp(HuiFangListener, GlobalConstant.urlYaoJiang,paramsMap, this);
	}

	@Override
	public void scrollBottomState() {

		if (!IsNetworkAvailableUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
			// No request is sent, so no callback will close the bottom indicator; it is closed
			// here right away.
			lv_shenxingxueyuan.bottomRefreshComplete();
		} else {
			MyListView.isNeedLoad = false;
			// Example: with page 3 shown, a scroll asks for page 4; if that fails,
			// setFailShenXingXueYuan brings page back to 3, so the next scroll asks for page 4
			// again.
			page++;
			initData();
		}

	}

	@Override
	public void onRefesh() {

		if (!IsNetworkAvailableUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
			lv_shenxingxueyuan.onRefreshComplete();
		} else {
			isRefesh = true;
			// A refresh always starts again from the first page.
			page = 1;
			initData();
		}
	}

	@Override
	public void setOneShenXingXueYuan(List<ShenXingXueYuanJB> mList) {

		if (mList != null) {
			if (mList.size() <= 0) {
				Toast.makeText(this, "亲，此时还没有内容", Toast.LENGTH_SHORT).show();
				if (isRefesh) {
					lv_shenxingxueyuan.onRefreshComplete();
				}
			} else {
				// The list is cleared and refilled instead of reassigned, because the adapter was
				// built with this same list and notifyDataSetChanged only redraws it.
				allList.clear();
				allList.addAll(mList);
				if (adapter == null) {
					adapter = new ShenXingXueYuanAdapter(allList, this);
					lv_shenxingxueyuan.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}

				if (isRefesh) {
					lv_shenxingxueyuan.onRefreshComplete();
				}
				// Bottom loading is re-armed here only when items arrived; an empty or null result
				// leaves the flag as it was.
				MyListView.isNeedLoad = true;
				lv_shenxingxueyuan.bottomRefreshComplete();

			}

		} else {
			Toast.makeText(this, "亲，此时还没有内容", Toast.LENGTH_SHORT).show();
			if (isRefesh) {
				lv_shenxingxueyuan.onRefreshComplete();
			}
		}

	}

	@Override
	public void setFailShenXingXueYuan() {
		lv_shenxingxueyuan.bottomRefreshComplete();
		// A failed page load is asked for again on the next bottom scroll.
		if (page > 1) {
			page--;
		}
		MyListView.isNeedLoad = true;
	}

	@Override
	public void setMoreShenXingXueYuan(List<ShenXingXueYuanJB> mList) {
		if (mList != null) {
			if (mList.size() <= 0) {
				Toast.makeText(this, "亲，没有更多内容了", Toast.LENGTH_SHORT).show();
				// An empty or null page marks the end of the data in the list footer, but bottom
				// loading is still re-armed below.
				lv_shenxingxueyuan.setBottomText("没有更多的数据");
			} else {
				allList.addAll(mList);
				if (adapter == null) {
					adapter = new ShenXingXueYuanAdapter(allList, this);
					lv_shenxingxueyuan.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}

			}
			MyListView.isNeedLoad = true;
			lv_shenxingxueyuan.bottomRefreshComplete();
		} else {
			Toast.makeText(this, "亲，没有更多内容了", Toast.LENGTH_SHORT).show();
			MyListView.isNeedLoad = true;
			lv_shenxingxueyuan.setBottomText("没有更多的数据");
			lv_shenxingxueyuan.bottomRefreshComplete();
		}

	}

	/**
	 * Handles the playback-notice response: the paramValue of the first parsed YaoJiangJB opens
	 * ShowNoticeDetailActivity when it is non-empty, and a toast is shown otherwise.
	 */
	class MyHuiFangListener implements OkHttpInterface {

		@Override
		public void setHttpResponse(String url, final String string) {

			if (string != null) {
				LogUtils.e(TAG,"回放说明的回调："+string);
				List<YaoJiangJB> YaoJiangList = MyFastjson.setYaoJiangJson(string);
				// A null or empty parsed list ends the handling with nothing shown.
				if (YaoJiangList != null && YaoJiangList.size() > 0) {
					String paramValue = YaoJiangList.get(0).getParamValue();
					LogUtils.e(TAG,"...回放说明的.."+"paramValue:"+paramValue);
					if (paramValue != null && !paramValue.equals("")) {
						Intent intent = new Intent(ShenXingXueYuanActivity.this,ShowNoticeDetailActivity.class);
						intent.putExtra("URL", paramValue);
						intent.putExtra("flag", "21");
						startActivity(intent);
					} else {
						// The callback runs off the main thread, so the toast is posted to it.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtils.setToastActivity(ShenXingXueYuanActivity.this,"亲，还没有回放说明哦~");
							}
						});
					}

				}
			} else {
				ToastUtils.setToastActivity(ShenXingXueYuanActivity.this,"亲，还没有回放说明哦~");
			}

		}

		@Override
		public void setHttpFailure(String url, Request request, IOException e) {

		}
	
}

}
