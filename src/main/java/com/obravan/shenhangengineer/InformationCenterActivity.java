/*
 * Shows the user's messages with pull-to-refresh, load-more, swipe-to-delete and live insertion of
 * pushed messages. Each onResume builds the adapter once, requests page `page` through
 * InformationCenterBiz and registers a fresh MessageReceiver for MESSAGE_RECEIVED_ACTION. List
 * results return through InformationCenterInterface: setInformation replaces the rows,
 * setMoreInformation appends and setFail reports an error. A swipe delete stores the row index in
 * `pos` and sends that message's id. The row is removed locally only when setJsonResult sees a
 * "success" flag. GlobalConstant.ISFOREGROUND is true between onResume and onPause.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.InformationCenterAdapter;
import com.obravan.shenhangengineer.biz.InformationCenterBiz;
import com.obravan.shenhangengineer.interfacelistener.InformationCenterInterface;
import com.obravan.shenhangengineer.interfacelistener.SignInResultInterface;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.javabeen.v3CustMessage;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.widgt.SlidingDeleteInformationListView;
import com.obravan.shenhangengineer.widgt.SlidingDeleteSlideView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 * @类名 : InformationCenterActivity
 */
public class InformationCenterActivity extends Activity implements SignInResultInterface,SlidingDeleteInformationListView.IXListViewListener,
				View.OnClickListener,InformationCenterInterface{
	private ImageView back;//返回按钮
	private SlidingDeleteInformationListView listView;//滑动删除列表
	private InformationCenterAdapter adapter;//消息中心的适配器
	private List<v3CustMessage> list = new ArrayList<v3CustMessage>();//集合数据
	/**
	 * The row currently swiped open, if any; used to close it when another row opens.
	 */
	private SlidingDeleteSlideView mLastSlideViewWithStatusOn;
	/**
	 * Index of the row whose delete request was last sent; -1 means none, so a delete response
	 * before any swipe removes nothing.
	 */
	private int pos = -1;
	private int id_2;
	/**
	 * Page sent with each request: refresh sets it to 1 and load-more increments it.
	 */
	private int page = 1;
	
	public static final String MESSAGE_RECEIVED_ACTION = "com.obravan.shenhangengineer.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	
	private MessageReceiver mMessageReceiver;
	/**
	 * Static, so it is shared across instances and outlives a recreated activity in the same
	 * process. Each pushed message increments it, and leaving with back resets it to 0.
	 */
	private static int count;//记录消息的个数。
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_center);
		setView();//初始化
		setListener();//监听
	}
	

	/**
	 * 数据
	 */
	@Override
	protected void onResume() {
		 SharedPreferences finalFlag = getSharedPreferences("Information", MODE_PRIVATE);
		 // This local count, read from the "Information" preferences with a default of 0, is what
		 // the adapter gets on first resume; it is separate from the static field.
		 int count= finalFlag.getInt("count", 0);
		 
		// The adapter is created only on the first resume; later resumes just request data again.
		if (adapter == null) {
			adapter = new InformationCenterAdapter(InformationCenterActivity.this,
					list, new onSlideListenerInformation(),new onDeleteListenInformation(),count);
			listView.setAdapter(adapter);
			onLoad();
		}
		initData();
        // Runs on every resume, so registerMessageReceiver unregisters the previous receiver
        // before adding a new one.
        registerMessageReceiver();
		GlobalConstant.ISFOREGROUND =true;
		
		super.onResume();
	}
	
	/**
	 * 请求消息数据
	 */
	private void initData() {
		InformationCenterBiz.InformationHttpClient(InformationCenterActivity.this,
				getSharedPreferences("HasLogin", MODE_PRIVATE).getString("id", "0"), page);
	}
	
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			  Log.e("TAG", "onReceive");
			// Only the message extra is parsed. Malformed JSON is printed as a stack trace, and
			// the list is left untouched.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras=intent.getStringExtra(KEY_EXTRAS);
				Log.e("TAG", "onReceive messge" + messge);
				 try {
					setCostomMsg(messge);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			
		}
	}

	/**
	 * 控件
	 */
	private void setView() {
		back = (ImageView) findViewById(R.id.fanhui);
		
		listView = (SlidingDeleteInformationListView) findViewById(R.id.slideListView1);
	}

	/**
	 * 监听控件
	 */
	private void setListener() {
		back.setOnClickListener(this);
		
		listView.setXListViewListener(this);
		// Turns on the footer load-more and swipe deletion in the custom list.
		listView.setPullLoadEnable(true);
		listView.setEnableSlidingDelete(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			// The back button and the hardware back key both write 0 to the stored count and zero
			// the static counter before finishing.
			SharedPreferences.Editor editor = getSharedPreferences("Information", Context.MODE_PRIVATE).edit();
	    	editor .putInt("count", 0);
	    	editor .commit();
			count = 0;
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 消息数据
	 */
	@Override
	public void setInformation(List<v3CustMessage> jb) {
		// With null the toast is shown and the rows are kept; with an empty list the toast is
		// shown and then the rows are cleared.
		if (jb != null) {
			if (jb.size() <= 0) {
				Log.i("data", "\u5f39\u51fa\u63d0\u793a\u6846");
				Toast.makeText(InformationCenterActivity.this, "\u6ca1\u6709\u66f4\u591a\u6d88\u606f", Toast.LENGTH_SHORT)
						.show();
			}
			// Cleared in place so the adapter's reference to list remains valid.
			this.list.removeAll(list);
			this.list.addAll(jb);
			if (adapter == null) {
				adapter = new InformationCenterAdapter(InformationCenterActivity.this,
						list, new onSlideListenerInformation(),new onDeleteListenInformation(),0);
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(InformationCenterActivity.this, "\u6ca1\u6709\u76f8\u5173\u6d88\u606f", Toast.LENGTH_SHORT)
					.show();
		}
		// Closes both the header and footer indicators, whichever one started the request.
		onLoad();
	}

	/**
	 * 停止刷新
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("");
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		page = 1;
		initData();
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		// The page is advanced before the request is sent.
		page++;
		initData();
	}

	/**
	 * 删除回调
	 */
	@Override
	public void setJsonResult(SignInJB jb) {
		if (jb != null) {
			// Only a "success" flag removes the row, using the index captured when the swipe
			// delete was pressed.
			if (jb.getFlag().equals("success")) {
				Toast.makeText(InformationCenterActivity.this,
						"" + jb.getDescription(), Toast.LENGTH_SHORT).show();
				if (pos != -1) {
					list.remove(pos);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void setMoreInformation(List<v3CustMessage> jb) {
		if (jb != null) {
			if (jb.size() > 0) {
				// New items go after existing rows, keeping server order within the page.
				for (int i = 0; i < jb.size(); i++) {
					this.list.add(jb.get(i));
				}
				if (adapter == null) {
					adapter = new InformationCenterAdapter(InformationCenterActivity.this,
							jb, new onSlideListenerInformation(),new onDeleteListenInformation(),0);
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(InformationCenterActivity.this, "\u6ca1\u6709\u66f4\u591a\u6d88\u606f",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(InformationCenterActivity.this, "\u6ca1\u6709\u66f4\u591a\u6d88\u606f", Toast.LENGTH_SHORT)
					.show();
		}

		onLoad();
	}

	/**
	 * 请求失败
	 */
	@Override
	public void setFail() {
		Toast.makeText(InformationCenterActivity.this, "\u7f51\u7edc\u4e0d\u7ed9\u529b,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e",
				Toast.LENGTH_SHORT).show();
		onLoad();
	}

	/**
	 * 删除请求失败
	 */
	@Override
	public void setDeleteFail() {
		Toast.makeText(InformationCenterActivity.this, "\u7f51\u7edc\u4e0d\u7ed9\u529b,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e",
				Toast.LENGTH_SHORT).show();
		onLoad();
	}

	//滑动监听器
	private class onSlideListenerInformation implements SlidingDeleteSlideView.OnSlideListener {

		@Override
		public void onSlide(View view, int status) {
			// Keeps at most one row open: opening a different row shrinks the one opened before
			// it.
			if (mLastSlideViewWithStatusOn != null
					&& mLastSlideViewWithStatusOn != view) {
				mLastSlideViewWithStatusOn.shrink();
			}

			// 2：滑开状态
			if (status == 2) {
				mLastSlideViewWithStatusOn = (SlidingDeleteSlideView) view;
			}
		}
	}
	
	//删除监听器
	private class onDeleteListenInformation implements InformationCenterAdapter.OnDeleteListenerInformation {

		@Override
		public void onDelete(View v, int position) {
			
			// Store the message id and its index in list; setJsonResult uses pos when the server
			// replies.
			id_2 = list.get(position).getId();
			pos = position;
			InformationCenterBiz.deleteInformationHttpClient(InformationCenterActivity.this, id_2);
		}
	}
	@Override
	protected void onPause() {
		// Cleared here so other code can tell the screen is no longer in front.
		GlobalConstant.ISFOREGROUND = false;
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mMessageReceiver);
	}
	
	public void registerMessageReceiver() {
		// onResume 每次都会注册，先注销上一次的接收器
		if (mMessageReceiver != null) {
			unregisterReceiver(mMessageReceiver);
		}
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// On Tiramisu and later, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from
		// within this app.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mMessageReceiver, filter);
		}
	}
	/**
	 * Needs the keys id, createTime, updateTime, descption, titleMessage and hideBit. A missing or
	 * wrongly typed key throws JSONException before the list changes. The message is marked
	 * unread, inserted at index 0 so the newest comes first, and shown through a new adapter given
	 * the incremented count: two pushes starting from 0 pass 2.
	 */
	private void setCostomMsg(String message) throws JSONException{
        v3CustMessage j = new v3CustMessage();
    	JSONObject json=new JSONObject(message);
    	int id=json.getInt("id");
    	long createTime=json.getLong("createTime");
    	long updateTime=json.getLong("updateTime");
    	String descption=json.getString("descption");
    	String titleMessage = json.getString("titleMessage");
    	int hideBit = json.getInt("hideBit");
    	j.setId(id);
    	j.setDescption(descption);
    	j.setCreateTime(createTime);
    	j.setTitleMessage(titleMessage);
    	j.setUpdateTime(updateTime);
    	j.setHideBit(hideBit);
    	j.setReadBit(0);
    	count++;
    	Log.i("data", "count=" + count);
    	list.add(0, j);
        adapter = new InformationCenterAdapter(
				InformationCenterActivity.this, list,
				new onSlideListenerInformation(),new onDeleteListenInformation(),count);
		listView.setAdapter(adapter);
		onLoad();
	}
	/**
	 * True for null, empty or whitespace-only input: "  " trims to length 0 and returns true,
	 * while " a " returns false.
	 */
	public static boolean isEmpty(String str) { 
		  if (str == null) {
		       return true; 
		        } else if (str.length() == 0) { 
		        return true;
		        } else { 
		        return (str.trim().length() == 0); 
		        } 
		    } 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the hardware back key the same way as the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferences.Editor editor = getSharedPreferences("Information", Context.MODE_PRIVATE).edit();
	    	editor .putInt("count", 0);
	    	editor .commit();
			count = 0;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Scroll callbacks required by the list interface; no action is taken here.
	 */
	@Override
	public void onScrollListener(int firstVisibleItem) {
		
	}

	@Override
	public void onScrollListenerBottom() {
		
	}
	
}
