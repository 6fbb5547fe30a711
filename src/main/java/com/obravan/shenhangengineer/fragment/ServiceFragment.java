/*
 * Hosts six child fragments for work orders in different service stages, switched by a row of six
 * buttons above a shared frame. The selected index lives in the static
 * GlobalConstant.currentFragmentIndex, so the chosen tab is restored when the view is rebuilt.
 * onCreateView has to fill btnArray before the methods that read it, and build allFragmentList
 * before setChangeFragment takes an entry from it. A click swaps the child in fl_service_replace
 * and moves the selected state from GlobalConstant.SelectIndex to the new index. moveLine slides
 * the underline view one sixth of the screen width per index, starting from GlobalConstant.start.
 */
package com.obravan.shenhangengineer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends Fragment {
	public static int flag;
	private String TAG = "ServiceFragment";
	private Button btn_service_daigoutong;
	private Button btn_service_daidaochang;
	private Button btn_service_daiwancheng;
	private View mVeiw;
	private LinearLayout ll_service_xiahuaxian;
	private int screenW;  
	private int offSet2;  
	/**
	 * Button i corresponds to allFragmentList entry i and to currentFragmentIndex value i.
	 */
	private Button [] btnArray = new Button[6];  
	private List<Fragment> allFragmentList = new ArrayList<Fragment>();
	private ServiceGoutongFragment serviceGoutongFragment;
	private ServiceDaochangFragment serviceDaochangFragment;
	private ServiceWanchengFragment serviceWanchengFragment;
	private FrameLayout fl_service_replace;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The call order below matters: initView fills btnArray for setXiaHuXian and addListener,
		// and setFragment fills the list that setChangeFragment reads.
		mVeiw = inflater.inflate(R.layout.fragment_service, container, false);
		initView();
		setXiaHuXian();
		addListener();
		setFragment();
		setChangeFragment();
		return mVeiw;
	}
	private void setFragment() {
		// New child instances are made each time the view is created; they are placed at indices 0
		// to 5 in the same order as the buttons.
		serviceGoutongFragment = new ServiceGoutongFragment();
    	serviceDaochangFragment = new ServiceDaochangFragment();
    	serviceWanchengFragment = new ServiceWanchengFragment();
    	ServiceQuerenFragment serviceQuerenFragment = new ServiceQuerenFragment();
    	ServiceShangchuanFragment serviceShangchuanFragment = new ServiceShangchuanFragment();
    	ServiceFukuanFragment serviceFukuanFragment = new ServiceFukuanFragment();
    	allFragmentList.add(0,serviceGoutongFragment );
    	allFragmentList.add(1,serviceDaochangFragment );
    	allFragmentList.add(2,serviceWanchengFragment );
    	allFragmentList.add(3,serviceQuerenFragment );
    	allFragmentList.add(4,serviceShangchuanFragment );
    	allFragmentList.add(5,serviceFukuanFragment );
	}
	private void initView() {
		btnArray[0] = (Button) mVeiw.findViewById(R.id.btn_service_daigoutong);
		btnArray[1] = (Button) mVeiw.findViewById(R.id.btn_service_daidaochang);
		btnArray[2] = (Button) mVeiw.findViewById(R.id.btn_service_daiwancheng);
		btnArray[3] =(Button) mVeiw.findViewById(R.id.btn_service_daiqueren);
		btnArray[4] =(Button) mVeiw.findViewById(R.id.btn_service_daishangchuan);
		btnArray[5] =(Button) mVeiw.findViewById(R.id.btn_service_daifukuan);
		ll_service_xiahuaxian =
				(LinearLayout) mVeiw.findViewById(R.id.ll_service_xiahuaxian);
		fl_service_replace = (FrameLayout) mVeiw.findViewById(R.id.fl_service_replace);
		// Clears the selection on the saved tab's button; setXiaHuXian sets it again right after.
		btnArray[GlobalConstant.currentFragmentIndex].setSelected(false);
	}

	private void addListener() {
		BtnListener btnListener = new BtnListener();
		for (int i = 0; i < btnArray.length; i++) {
			LogUtils.e(TAG,"////////////i:"+i);
			btnArray[i].setOnClickListener(btnListener);
		}
	}  
    
    private void setXiaHuXian() {
    	
    	DisplayMetrics dm = new DisplayMetrics();   
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
        screenW = dm.widthPixels;   
        // Each tab is one sixth of the screen, so on a 1080 pixel wide screen offSet2 is 180.
        offSet2 = screenW / 6;  
        LogUtils.e(TAG, "offSet2:"+offSet2);

    	int currentFragmentIndex = GlobalConstant.currentFragmentIndex;
    	// Guards against an index outside the six buttons before marking one selected.
    	if(currentFragmentIndex <  btnArray.length){
    		LogUtils.e(TAG,"...................direction//////////,,,,,,,,TRUE");
    		btnArray[currentFragmentIndex].setSelected(true);
    	}
	}
    
    private int moveLine(){  
        
	     
    	int currentFragmentIndex = GlobalConstant.currentFragmentIndex;
    	if(currentFragmentIndex <  btnArray.length){
    		LogUtils.e(TAG,"...................direction//////////,,,,,,,,TRUE");
    		btnArray[currentFragmentIndex].setSelected(true);
    	}
    	
    	LogUtils.e(TAG,".........moveLine  direction:"+currentFragmentIndex+" currentFragmentIndex:"+GlobalConstant.currentFragmentIndex);
        // Moves from the last stored position to this tab's offset; with start 180 and index 3 on
        // a 1080 pixel screen the line slides from 180 to 540.
        TranslateAnimation animation = new TranslateAnimation(GlobalConstant.start,offSet2*currentFragmentIndex, 0, 0);  
        LogUtils.e(TAG, "start:"+GlobalConstant.start+" direction:"+currentFragmentIndex+" direction * offSet:"+offSet2*currentFragmentIndex);
        // Keeps the line at its end position, and start is saved below so the next animation
        // begins where this one stopped.
        animation.setFillAfter(true);  
        animation.setDuration(200);  
        ll_service_xiahuaxian.startAnimation(animation);  
        GlobalConstant.start = offSet2*currentFragmentIndex;
        LogUtils.e(TAG, "moveLine  start:"+GlobalConstant.start+"  offSet:"+offSet2);
		return currentFragmentIndex;  
    } 
	 /*控制器：获得每个页面添加的fragment*/
    public void setChangeFragment(){
    	// Uses the child fragment manager, so the tab fragments are nested inside this fragment
    	// and live within its lifecycle.
    	FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    		ft.replace(R.id.fl_service_replace, allFragmentList.get(GlobalConstant.currentFragmentIndex));
    	ft.commit();
    }
    class BtnListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
		   // One transaction per click, committed only in the branch whose button id matches; with
		   // no match nothing is committed and the index stays the same.
		   FragmentTransaction ft = getChildFragmentManager().beginTransaction(); 
				int id = v.getId();
			if(id == R.id.btn_service_daigoutong){
					GlobalConstant.currentFragmentIndex = 0;
	            	ft.replace(R.id.fl_service_replace,allFragmentList.get(0) );
	                ft.commit();
			}else if(id == R.id.btn_service_daidaochang){
				GlobalConstant.currentFragmentIndex = 1;
	            ft.replace(R.id.fl_service_replace, allFragmentList.get(1));
	            ft.commit();
			}else if(id == R.id.btn_service_daiwancheng){
				GlobalConstant.currentFragmentIndex = 2;
	            ft.replace(R.id.fl_service_replace, allFragmentList.get(2));
	            ft.commit();
			}else if(id == R.id.btn_service_daiqueren){
				GlobalConstant.currentFragmentIndex = 3;
	            ft.replace(R.id.fl_service_replace, allFragmentList.get(3));
	            ft.commit();
			}else if(id == R.id.btn_service_daishangchuan){
				GlobalConstant.currentFragmentIndex = 4;
	            ft.replace(R.id.fl_service_replace, allFragmentList.get(4));
	            ft.commit();
			}else if(id == R.id.btn_service_daifukuan){
				GlobalConstant.currentFragmentIndex = 5;
	            ft.replace(R.id.fl_service_replace, allFragmentList.get(5));
	            ft.commit();
			}
			// SelectIndex holds the previously selected button; it is cleared, the new one
			// selected, and then remembered for the next click.
			btnArray[GlobalConstant.SelectIndex].setSelected(false);
			btnArray[GlobalConstant.currentFragmentIndex].setSelected(true);
			GlobalConstant.SelectIndex = GlobalConstant.currentFragmentIndex;
		}
    	
    }
   
}
