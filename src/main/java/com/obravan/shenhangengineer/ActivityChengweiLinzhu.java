/*
 * Shows a screen with two tappable views: one closes the activity, and the other opens
 * ShowNoticeDetailActivity with the URL from GlobalConstant.leaderRuleURL plus a fixed flag
 * string. onCreate inflates the layout, then initView binds both views to one shared
 * MyClickListener, which branches on the clicked view's id.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obravan.shenhangengineer.util.GlobalConstant;
import com.melvezo.R;

/**
 * 队长职责、成为领主界面
 *
 */
public class ActivityChengweiLinzhu extends Activity{
	private ImageView imageView2;          //退出
	private RelativeLayout rl_lingzhu_zhangcheng;   //跳转详情界面按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chengweilingzhu);
		initView();
	}
	private void initView(){
		imageView2 = (ImageView)findViewById(R.id.imageView2);
		rl_lingzhu_zhangcheng = (RelativeLayout)findViewById(R.id.rl_lingzhu_zhangcheng);
		
		// One listener instance serves both views and tells them apart by id, so any new clickable
		// view needs its own branch in onClick.
		MyClickListener listener = new MyClickListener();
		imageView2.setOnClickListener(listener);
		rl_lingzhu_zhangcheng.setOnClickListener(listener);
	}
	
	class MyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.imageView2) {    //关闭界面
				finish();
			} else if (id == R.id.rl_lingzhu_zhangcheng) {
				Intent i = new Intent(ActivityChengweiLinzhu.this, ShowNoticeDetailActivity.class);
				// Both extras are plain strings, so the receiving screen must read them under the
				// same keys, "URL" and "flag".
				i.putExtra("URL", GlobalConstant.leaderRuleURL);
				i.putExtra("flag", "11");
				startActivity(i);
			}
		}
		
	}
}
