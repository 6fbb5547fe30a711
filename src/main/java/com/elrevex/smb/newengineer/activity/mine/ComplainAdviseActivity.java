/*
 * Shows a complaint and advice screen with two pages: a ViewPager holding GiveAdviceFragment at
 * index 0 and YouAdviceFragment at index 1, kept in step with two radio buttons. Tapping a button
 * moves the pager, a page change checks the matching button, and the fragment's jumpTo callback
 * switches to the second page. OK results for request codes 0 and 1 go to the first fragment, and
 * the headset icon opens customer service.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.mine.Fragment.GiveAdviceFragment;
import com.elrevex.smb.newengineer.activity.mine.Fragment.YouAdviceFragment;
import com.elrevex.smb.newengineer.adapter.MarketFragmentAdapter;
import com.elrevex.smb.newengineer.utils.ContactKfUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ComplainAdviseActivity extends BaseActivity implements View.OnClickListener, GiveAdviceFragment.JumpToYouAdviceFrag {

	/**
	 * The page order set in initView matches listRadio, so an index names the same page in both
	 * lists.
	 */
	private List<Fragment> fragments;  
    private FragmentManager fragmentManager;
    /**
     * Index 0 is giveAdvice and index 1 is yourAdvice; onPageSelected looks buttons up by pager
     * position.
     */
    private List<RadioButton> listRadio;
    private ViewPager viewPager;
    /**
     * Read from preferences in onCreate; no method here reads it afterwards.
     */
    private String access_token;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain_advise);
        access_token = ShareUtils.getString(ComplainAdviseActivity.this, Global.ACCESS_TOKEN, null);
		initView();
	}
	
	private void initView() {
		ImageView backView = (ImageView) findViewById(R.id.backTo);
		TextView titletView = (TextView) findViewById(R.id.allTitleName);
        ImageView flowView = (ImageView) findViewById(R.id.menu_flow);
		TextView preview2 = (TextView) findViewById(R.id.preview2);
		preview2.setOnClickListener(this);
        flowView.setImageResource(R.drawable.erji);
        flowView.setOnClickListener(this);
		
		RadioButton giveAdvice= (RadioButton) findViewById(R.id.giveAdvice);
		RadioButton yourAdvice= (RadioButton) findViewById(R.id.yourAdvice);
		
		listRadio=new ArrayList<RadioButton>();
		listRadio.add(giveAdvice);
		listRadio.add(yourAdvice);
		
		viewPager = (ViewPager) findViewById(R.id.adviceViewPager);
		
		backView.setVisibility(View.VISIBLE);
		titletView.setText("投诉建议");
		fragments = new ArrayList<Fragment>(); 
		fragments.add(GiveAdviceFragment.getInstance()); 
		fragments.add(YouAdviceFragment.getInstance());
		fragmentManager = getSupportFragmentManager();
		viewPager.setAdapter(new MarketFragmentAdapter(fragmentManager, fragments));
		
		backView.setOnClickListener(this);
		giveAdvice.setOnClickListener(this);
		yourAdvice.setOnClickListener(this);
		// Checks the radio button at the selected index; for example, swiping to page 1 checks
		// yourAdvice, so the buttons follow swipes as well as taps.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				LogUtils.MyLogE("=======viewpager的滑动事件"+position);
				listRadio.get(position).setChecked(true);
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are dropped here.
		if(resultCode!=RESULT_OK){
			return;
		}
		// Both codes are always handed to the fragment at index 0; any other code is dropped here.
		if(requestCode==0||requestCode==1){
			fragments.get(0).onActivityResult(requestCode,resultCode,data);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backTo:
			finish();
			break;
		case R.id.giveAdvice:
			
			viewPager.setCurrentItem(0);
			break;
		case R.id.yourAdvice:
			
			viewPager.setCurrentItem(1);
			break;
        case R.id.menu_flow:
            contactKeFu();
            break;
		default:
			break;
		}
	}

    private void contactKeFu() {
        ContactKfUtils.openkefu(ComplainAdviseActivity.this);//联系客服
    }

	/**
	 * Called by GiveAdviceFragment to show the second page, with the same effect as tapping
	 * yourAdvice.
	 */
	@Override
	public void jumpTo() {
		viewPager.setCurrentItem(1);
	}

}
