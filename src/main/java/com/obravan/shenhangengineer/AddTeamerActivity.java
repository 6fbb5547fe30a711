/*
 * Lists the logged-in user's team members for selection and hands the chosen ones back to
 * BaoMingActivity. initData reads the login id from the "HasLogin" preferences and asks
 * MyTeamBiz02 for one page. Results arrive through the MyTeamInterface02 callbacks: setOneMyTeam
 * clears and refills mList, setMoreMyTeam appends to it, and setFailMyTeam steps the page counter
 * back. Both loading callbacks pull out the member marked as leader and keep its id in headerId.
 * They also pre-check the rows whose index came in the "posi" extra. On confirm, the chosen
 * indices are mapped to beans and passed to BaoMingActivity.setResult before the screen finishes.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.MyAddTeamAdapter;
import com.obravan.shenhangengineer.biz.MyTeamBiz02;
import com.obravan.shenhangengineer.interfacelistener.MyTeamInterface02;
import com.obravan.shenhangengineer.javabeen.MyTeamJB;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.obravan.shenhangengineer.widgt.MyRefreshListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名列表选取 报名团队人员
 * @ClassName: AddTeamerActivity 
 */
public class AddTeamerActivity extends Activity implements View.OnClickListener,MyTeamInterface02,MyRefreshListView.OnRefeshListener,MyRefreshListView.MyPullUpListViewCallBack{
	
	private MyRefreshListView  lv_myAddTeam;
	private List<MyTeamJB> mList = new ArrayList<MyTeamJB>();  //全部人员列表
	private List<MyTeamJB> mAddList = new ArrayList<MyTeamJB>();  //选中的人员列表
	private ImageView back;//返回
	private Button queding;

	/**
	 * Row indices already chosen on the bid screen, sent by BaoMingActivity as "posi". They set
	 * each bean's flag and are given to the adapter.
	 */
	private List<Integer> mGetIntegers = new ArrayList<Integer>();
	private MyAddTeamAdapter adapter;
	/**
	 * Id of the member whose longTeam and requestPerson are both 1. That member is removed from
	 * mList and returned separately.
	 */
	private String headerId;
	/**
	 * Indices into mList picked in the adapter. They are read only after a successful load,
	 * otherwise the list stays empty.
	 */
	private List<Integer> addList =new ArrayList<Integer>();
	/**
	 * Set to true in the same branch that creates the adapter, so onClick queries the adapter only
	 * once it exists.
	 */
	private boolean flag;
	/**
	 * Set by pull-to-refresh so setOneMyTeam also closes the header refresh indicator.
	 */
	private boolean isRefesh;
	/**
	 * 1-based page sent to MyTeamBiz02. scrollBottomState raises it, onRefesh resets it to 1, and
	 * setFailMyTeam lowers it after a failed later page.
	 */
	private int page = 1;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_team_add);
		setView();
		setListener();
		initData();
	}
	
	
	private void setListener() {
		back.setOnClickListener(this);
		lv_myAddTeam.setMyPullUpListViewCallBack(this);
		lv_myAddTeam.setOnRefeshListener(this);
	}

	private void setView() {
		lv_myAddTeam = (MyRefreshListView) findViewById(R.id.lv_myAddTeam);
		back = (ImageView) findViewById(R.id.fanhui);
		queding = (Button) findViewById(R.id.queding);
		queding.setOnClickListener(this);
	}


	private void initData() {
		SharedPreferences preferences = getSharedPreferences("HasLogin", MODE_PRIVATE);
		String id = preferences.getString("id", "0");
		// The page is read at call time, so callers change page before calling initData.
		MyTeamBiz02.setMyTeam(this,id,page);
		Intent intent = getIntent();
		mGetIntegers = (List<Integer>) intent.getSerializableExtra("posi");

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fanhui) {
			finish();
		} else if (id == R.id.queding) {
			if(flag){
				addList = adapter.getAddList();
			}
			if(addList!=null&&addList.size()>0){
				// Each chosen index picks the bean at that position. For example, addList [0,2]
				// adds mList.get(0) and mList.get(2).
				for(int i = 0;i<addList.size();i++){	
					mAddList.add(mList.get(addList.get(i)));
				}
			}
			// The selection goes back through a static method instead of an activity result.
			// BaoMingActivity stores it and rebuilds its list view if one is showing.
			BaoMingActivity.setResult(mAddList,headerId,addList);
			
			finish();
		}
	}
	
	@Override
	public void scrollBottomState() {
		if(IsNetworkAvailableUtil.isNetworkAvailable(this)){
			// Cleared before the request. setMoreMyTeam and setFailMyTeam set it back to true in
			// each of their branches.
			MyRefreshListView.isNeedLoad = false;
			page++;
			initData();
		}else{
			Toast.makeText(this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
			// Without a network the footer spinner closes at once and page is left as it was.
			lv_myAddTeam.bottomRefreshComplete();
		}
	}

	@Override
	public void onRefesh() {
		if(!IsNetworkAvailableUtil.isNetworkAvailable(this)){
			Toast.makeText(this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
			lv_myAddTeam.onRefreshComplete();
		}else{
			isRefesh = true;
			page = 1;
			initData();
		}
	}


	@Override
	public void setMoreMyTeam(List<MyTeamJB> list) {
		if(list!=null){
			if(list.size()>0){
			mList.addAll(list);
			flag = true;
			// Finds the leader (longTeam and requestPerson both 1), records its id and removes it,
			// so selectable rows and their indices never include the leader.
			for(int i = 0;i<mList.size();){//找出团队长并从列表中移除
				MyTeamJB jb = mList.get(i);
				if(jb.getLongTeam()!=null&&jb.getLongTeam()==1){
					if(jb.getRequestPerson()!=null&&jb.getRequestPerson()==1){
						headerId = jb.getId();
						Log.i("data", "团队id = "+headerId);
						mList.remove(i);
					}
				}
				
				i++;
			}
			for(int i = 0;i<mList.size();i++){
				MyTeamJB bean = mList.get(i);
				bean.setFlag(false);
			}
			// Integer.equals with an autoboxed j compares values. For example, mGetIntegers [1]
			// sets flag on mList.get(1), and all other rows keep the false set just above.
			for(int i=0;i<mGetIntegers.size();i++){
				for(int j=0;j<mList.size();j++){
					if(mGetIntegers.get(i).equals(j)){
						mList.get(j).setFlag(true);
					}
				}
			}
			// The adapter is built once with mList. Later loads change that same list and only
			// notify.
			if(adapter == null){
				adapter = new MyAddTeamAdapter(this,mList,mGetIntegers);
				lv_myAddTeam.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			
			MyRefreshListView.isNeedLoad = true;
			lv_myAddTeam.bottomRefreshComplete();
			}else{
				// An empty later page ends loading. The footer text changes, and page keeps its
				// incremented value.
				Toast.makeText(this, "亲，没有更多团队人员了！", Toast.LENGTH_SHORT).show();
				MyRefreshListView.isNeedLoad = true;
				lv_myAddTeam.setBottomText("没有更多的数据");
				lv_myAddTeam.bottomRefreshComplete();
			}
		}else{//说明全部数据加载完毕
			Toast.makeText(this, "亲，没有更多历史记录了", Toast.LENGTH_SHORT).show();
			lv_myAddTeam.bottomRefreshComplete();
			MyRefreshListView.isNeedLoad = true;
		}
		
	}


	@Override
	public void setOneMyTeam(List<MyTeamJB> list) {
		if(list!=null){
			if(list.size()>0){
				mList.clear();
				flag = true;
				mList.addAll(list);
				for(int i = 0;i<mList.size();){//找出团队长并从列表中移除
					
					MyTeamJB jb = mList.get(i);
					if(jb.getLongTeam()!=null&&jb.getLongTeam()==1){
						if(jb.getRequestPerson()!=null&&jb.getRequestPerson()==1){
							headerId = jb.getId();
							Log.e("data", "团队id = "+headerId);
							mList.remove(i);
						}
					}
					
					i++;
				}
				for(int i = 0;i<mList.size();i++){
					MyTeamJB bean = mList.get(i);
					bean.setFlag(false);
				}
				for(int i=0;i<mGetIntegers.size();i++){
					for(int j=0;j<mList.size();j++){
						if(mGetIntegers.get(i).equals(j)){
							mList.get(j).setFlag(true);
						}
					}
				}
				if(adapter == null){
					adapter = new MyAddTeamAdapter(this,mList,mGetIntegers);
					lv_myAddTeam.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				if(isRefesh){
					lv_myAddTeam.onRefreshComplete();
					
				}
				
				MyRefreshListView.isNeedLoad = true;
				lv_myAddTeam.bottomRefreshComplete();
			}else{
				Toast.makeText(this, "亲，您还没有历史记录", Toast.LENGTH_SHORT).show();
				lv_myAddTeam.bottomRefreshComplete();
				if(isRefesh){
					lv_myAddTeam.onRefreshComplete();
				}
				
			}
			
		}else{
			Toast.makeText(this, "亲，您现在还没有团队", Toast.LENGTH_SHORT).show();
			lv_myAddTeam.bottomRefreshComplete();
			if(isRefesh){
				lv_myAddTeam.onRefreshComplete();
			}
		}
	}


	@Override
	public void setFailMyTeam() {
		Toast.makeText(this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
		lv_myAddTeam.bottomRefreshComplete();
		lv_myAddTeam.onRefreshComplete();
		// Undoes the increment from scrollBottomState so the next scroll retries the same page.
		// page never goes below 1 here.
		if(page>1){
			page--;
		}
		MyRefreshListView.isNeedLoad = true;

	}

}
