/*
 * Shows a paged list of income and expense records for the logged-in user. onCreate binds the
 * views, attaches an adapter over the empty mList and requests page `row` through
 * IncomeOutcomeBiz, using the "id" stored in the "HasLogin" preferences. Results come back through
 * the IncomeOutcomeInterface callbacks. setIncomeOutcomeJsonResult replaces the list contents,
 * setMoreIncomeOutcomeJsonResult appends to them, and setIncomeOutcomeFail rolls the page back. A
 * pull-down resets `row` to 1. Reaching the bottom advances `row` and clears the static
 * MyListView.isNeedLoad flag, which each callback sets back to true.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.IncomeOutcomeAdapter;
import com.obravan.shenhangengineer.biz.IncomeOutcomeBiz;
import com.obravan.shenhangengineer.interfacelistener.IncomeOutcomeInterface;
import com.obravan.shenhangengineer.javabeen.IncomeOutcomeJB;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.obravan.shenhangengineer.widgt.MyInOutcomeListView;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支明细
 * @类名 : IncomeOutcomeDetailActivity
 */
public class IncomeOutcomeDetailActivity extends Activity  implements IncomeOutcomeInterface,View.OnClickListener,MyInOutcomeListView.OnRefeshListener,MyInOutcomeListView.MyPullUpListViewCallBack{
	private ImageView fanhui;//返回
	private MyInOutcomeListView  listView;
	private IncomeOutcomeAdapter adapter;
	
	/**
	 * Set only by a pull-down that finds a network, so the replace callback knows it must close
	 * the header indicator.
	 */
	private boolean isRefesh=false;//是否刷新，否
	/**
	 * Advanced before a bottom load and stepped back on failure, so a failed page is asked for
	 * again rather than skipped: row 2 becomes 3 on a bottom pull, and a failure returns it to 2.
	 */
	private int row=1;//分页页码
	/**
	 * The adapter keeps this same list instance, so its contents are changed in place and then
	 * notifyDataSetChanged is called, rather than assigning a new list.
	 */
	private List<IncomeOutcomeJB> mList=new ArrayList<IncomeOutcomeJB>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_outcome);
		setView();//初始化
		setnullData();
		setOneData();//设置网络请求
	}
	/**
	 * Attaches an adapter over the still-empty mList before any response arrives; if one already
	 * exists it only refreshes it.
	 */
	private void setnullData() {
		if (adapter==null) {
			adapter=new IncomeOutcomeAdapter(IncomeOutcomeDetailActivity.this,mList,1);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 初始化
	 */
	private void setView() {
		listView=(MyInOutcomeListView)findViewById(R.id.myListView1);
		fanhui=(ImageView)findViewById(R.id.fanhui);
		listView.setMyPullUpListViewCallBack(this);
		fanhui.setOnClickListener(this);
		listView.setOnRefeshListener(this);
		listView.setMyPullUpListViewCallBack(this);
	}
	/**
	 * 设置网络请求
	 */
	private void setOneData() {
		// "0" is sent as the user id when no login id is stored.
		IncomeOutcomeBiz.setIncomeOutcomeClient(IncomeOutcomeDetailActivity.this, IncomeOutcomeDetailActivity.this.getSharedPreferences("HasLogin", MODE_PRIVATE).getString("id", "0"), row);
	}
    
	/**
	 * 加载数据
	 */
	public void setInitData() {
		// Same request as setOneData, used for bottom loads after scrollBottomState has already
		// advanced row.
		IncomeOutcomeBiz.setIncomeOutcomeClient(IncomeOutcomeDetailActivity.this, IncomeOutcomeDetailActivity.this.getSharedPreferences("HasLogin", MODE_PRIVATE).getString("id", "0"), row);
	}
	/**
	 * 收支明细
	 */
	@Override
	public void setIncomeOutcomeJsonResult(List<IncomeOutcomeJB> IncomeOutcomeJB) {
		// A null result leaves the rows unchanged but still falls through to re-enable bottom
		// loading below.
		if (IncomeOutcomeJB!=null) {
			if (IncomeOutcomeJB.size()<=0) {
				Toast.makeText(IncomeOutcomeDetailActivity.this, "\u60a8\u8fd8\u6ca1\u6709\u6536\u652f\u660e\u7ec6\u8bb0\u5f55", Toast.LENGTH_SHORT).show();
			}
			// Empties the list in place so the adapter's reference to mList stays valid.
			mList.removeAll(mList);
			mList.addAll(IncomeOutcomeJB);
			
			if (adapter==null) {
				adapter=new IncomeOutcomeAdapter(IncomeOutcomeDetailActivity.this,mList,1);
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			if (isRefesh) {
				listView.onRefreshComplete();
			}
		}
		// Undoes the isNeedLoad=false set by scrollBottomState and closes the footer indicator,
		// even when the result was null.
		MyListView.isNeedLoad=true;
		listView.bottomRefreshComplete();
	}
	/**
	 * 返回
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;

		default:
			break;
		}
	}
	//头部刷新
	@Override
	public void onRefesh() {
		// With no network no request is sent, and the header indicator is closed at once so it
		// does not keep spinning.
		if (!IsNetworkAvailableUtil.isNetworkAvailable(IncomeOutcomeDetailActivity.this)) {
			Toast.makeText(IncomeOutcomeDetailActivity.this, "\u5f53\u524d\u6ca1\u6709\u53ef\u7528\u7f51\u7edc", Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete();
			return;
		}else{
			isRefesh=true;
			row=1;
			setOneData();
		}
	}
	/**
	 * 上拉刷新
	 */
	@Override
	public void scrollBottomState() {
		Log.e("TAG", "\u5237\u65b0\u3002\u3002\u3002111");
		if (!IsNetworkAvailableUtil.isNetworkAvailable(IncomeOutcomeDetailActivity.this)) {
			Toast.makeText(IncomeOutcomeDetailActivity.this, "\u5f53\u524d\u6ca1\u6709\u53ef\u7528\u7f51\u7edc", Toast.LENGTH_SHORT).show();
			listView.bottomRefreshComplete();
			return;
		}else{
			 // Advance the page first; isNeedLoad=false marks a load in progress until a callback
			 // sets it back.
			 row++;
			 MyListView.isNeedLoad=false;
			 setInitData();
			 Log.e("TAG", "\u5237\u65b0\u3002\u3002\u3002222");
		}
	}
	/**
	 * 加载更多
	 */
	@Override
	public void setMoreIncomeOutcomeJsonResult(List<IncomeOutcomeJB> IncomeOutcomeJB) {
		// An empty page leaves the footer showing the end-of-data text instead of closing it,
		// while rows already shown are kept.
		if (IncomeOutcomeJB.size()>0) {
			mList.addAll(IncomeOutcomeJB);
			if (adapter==null) {
				adapter=new IncomeOutcomeAdapter(IncomeOutcomeDetailActivity.this,mList,1);
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			listView.bottomRefreshComplete();
		}else{
			Toast.makeText(IncomeOutcomeDetailActivity.this, "\u5df2\u65e0\u66f4\u591a\u6570\u636e\u53ef\u52a0\u8f7d", Toast.LENGTH_SHORT).show();
			listView.setBottomText("\u6ca1\u6709\u66f4\u591a\u7684\u6570\u636e");
		}
		MyListView.isNeedLoad=true;
	}
	/**
	 * 失败回调
	 */
	@Override
	public void setIncomeOutcomeFail() {
		 Toast.makeText(IncomeOutcomeDetailActivity.this, "\u5f53\u524d\u6ca1\u6709\u53ef\u7528\u7f51\u7edc", Toast.LENGTH_SHORT).show();
		 // Undo the increment from scrollBottomState so the next bottom pull asks for the same
		 // page; the guard keeps row from going below 1.
		 if (row>1) {
			row--;
		 }
		 MyListView.isNeedLoad=true;
		 listView.bottomRefreshComplete();
		 // Both indicators are closed because the failed request may have come from either a
		 // pull-down or a bottom load.
		 listView.onRefreshComplete();
	}
	
}
