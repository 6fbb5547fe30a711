/*
 * Shows a paged, pull-to-refresh list of sales history for the user id stored in the HasLogin
 * preferences. onCreate binds the list, wires listeners and requests page 1 through
 * MySalesHistoryBiz. Responses come back through setOneMySalesHistory, which replaces the rows,
 * setMoreMySalesHistory, which appends them, or setFailsMySalesHistor, which undoes the page
 * increment. Pull-down resets page to 1, and reaching the bottom advances page and requests again.
 * The static MyListView.isNeedLoad flag is cleared before a bottom load and set back to true on
 * every response path.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.MySalesHistoryAdapter;
import com.obravan.shenhangengineer.biz.MySalesHistoryBiz;
import com.obravan.shenhangengineer.interfacelistener.MySalesHistoryInterface;
import com.obravan.shenhangengineer.javabeen.MySalesHistoryJB;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class MySalesHistory extends Activity implements View.OnClickListener,
		MySalesHistoryInterface,MyListView.OnRefeshListener,MyListView.MyPullUpListViewCallBack {

	private ImageView fanhui;
	private MyListView lv_mysales_history;
	private MySalesHistoryAdapter adapter;
	/**
	 * Next page to request; bottom loads raise it by one and refresh resets it to 1.
	 */
	private int page=1;
	private boolean isRefesh;
	/**
	 * Backing list shared with the adapter. It is mutated in place and the adapter notified, so it
	 * is never reassigned.
	 */
	private List<MySalesHistoryJB> allList=new ArrayList<MySalesHistoryJB>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysaleshistory);
		initView();
		initData();
	}

	private void initData() {
		SharedPreferences sp = getSharedPreferences("HasLogin", MODE_PRIVATE);
		// The stored id defaults to "-1" when absent, and the activity is passed both as the
		// context and as the callback argument.
		MySalesHistoryBiz.setMySalesHistoryClient(this,this, sp.getString("id","-1"),page);

	}

	private void initView() {
		fanhui = (ImageView) findViewById(R.id.fanhui);
		lv_mysales_history = (MyListView) findViewById(R.id.lv_mysales_history);
		fanhui.setOnClickListener(this);
		lv_mysales_history.setMyPullUpListViewCallBack(this);
		lv_mysales_history.setOnRefeshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		}
	}

	@Override
	public void setOneMySalesHistory(List<MySalesHistoryJB> list) {
		if(list!=null){
			if(list.size()>0){
				// Clearing before adding makes a refreshed page 1 replace the old rows instead of
				// duplicating them.
				allList.clear();
				allList.addAll(list);
				if(adapter==null){
					adapter=new MySalesHistoryAdapter(this, allList);
					lv_mysales_history.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				if(isRefesh){
					lv_mysales_history.onRefreshComplete();
				}
				MyListView.isNeedLoad=true;
				lv_mysales_history.bottomRefreshComplete();
			}else{
				// An empty first page leaves the rows from any earlier load on screen and only
				// reports that there is no history.
				Toast.makeText(this, "亲，您还没有历史记录", Toast.LENGTH_SHORT).show();
				lv_mysales_history.bottomRefreshComplete();
				if(isRefesh){
					lv_mysales_history.onRefreshComplete();
				}
				MyListView.isNeedLoad=true;
			}
		}else{
			Toast.makeText(this, "亲，您还没有历史记录", Toast.LENGTH_SHORT).show();
			lv_mysales_history.bottomRefreshComplete();
			MyListView.isNeedLoad=true;
			if(isRefesh){
				lv_mysales_history.onRefreshComplete();
			}
		}
		
	}

	@Override
	public void setMoreMySalesHistory(List<MySalesHistoryJB> list) {
		if(list!=null){
			if(list.size()>0){
				// Later pages are appended after the rows already shown, so the position of each
				// row follows load order.
				allList.addAll(list);
				if(adapter==null){
					adapter=new MySalesHistoryAdapter(this, allList);
					lv_mysales_history.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				lv_mysales_history.bottomRefreshComplete();
				MyListView.isNeedLoad=true;
			}else{
				Toast.makeText(this, "亲，没有更多历史记录了", Toast.LENGTH_SHORT).show();
				MyListView.isNeedLoad=true;
				// Only an empty, non-null page changes the footer text; a null page gets the toast
				// but not the footer text.
				lv_mysales_history.setBottomText("没有更多的数据");
				lv_mysales_history.bottomRefreshComplete();
			}
		}else{
			Toast.makeText(this, "亲，没有更多历史记录了", Toast.LENGTH_SHORT).show();
			lv_mysales_history.bottomRefreshComplete();
			MyListView.isNeedLoad=true;
		}
		
	}

	@Override
	public void setFailsMySalesHistor() {
		Toast.makeText(this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
		lv_mysales_history.bottomRefreshComplete();
		lv_mysales_history.onRefreshComplete();
		// Undoing the increment makes the next bottom scroll ask for the same page again; for
		// example, a failed page 3 sets page back to 2.
		if(page>1){
			page--;
		}
		MyListView.isNeedLoad=true;
	}

	@Override
	public void scrollBottomState() {
		// Without network, the page number is kept and only the footer indicator is closed.
		if(!IsNetworkAvailableUtil.isNetworkAvailable(MySalesHistory.this)){
			Toast.makeText(MySalesHistory.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
			lv_mysales_history.bottomRefreshComplete();
			return;
		}
		// Cleared before the request goes out; every callback path sets it back to true.
		MyListView.isNeedLoad=false;
		page++;
		initData();
	}

	@Override
	public void onRefesh() {
		if(!IsNetworkAvailableUtil.isNetworkAvailable(MySalesHistory.this)){
			Toast.makeText(MySalesHistory.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
			lv_mysales_history.onRefreshComplete();
			return;
		}
		// Refresh starts again from page 1, and the callbacks close the header indicator because
		// isRefesh is now true.
		isRefesh=true;
		page=1;
		initData();
	}
}
