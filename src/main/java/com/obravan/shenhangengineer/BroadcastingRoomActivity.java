/*
 * Shows a layout whose fanhui image closes the activity when tapped. onCreate inflates the layout
 * and binds the listener in initView. It then runs initData, which builds a list of the integers 0
 * to 4 and passes it to setMyFor.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melvezo.R;

import java.util.ArrayList;

/**
 * 广播室的Activity
 */
public class BroadcastingRoomActivity extends Activity implements View.OnClickListener{
	private Object object;   //Test
	private ImageView fanhui;  //Back
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broadcastingroom);
		initView();
		initData();
	}
	/**
	 * 数据
	 */
	private void initData() {
		//测试
		{
			String s= null;
			// s is null here, so len is 0.
			int len = s != null ? s.length() : 0;
			
			int i=0;
			object = new Object();
			while (i<50){
				
				i++;
			}
			
			ArrayList<Integer> list=new ArrayList<Integer>();
			for(int j=0;j<5;j++){
				list.add(j);
			}
			for(Integer integer:list){
				
			}
			setMyFor(list);
			
			// instanceof on a null reference yields false, so b is false.
			boolean b=s instanceof String;
			String empty= new String("");
		}
	}
	
	private void setMyFor(ArrayList<Integer> list){
		for(int i=0;i<list.size();i++){
		}
	}
	/**
	 * 初始化
	 */
	private void initView() {
		fanhui = (ImageView)findViewById(R.id.fanhui);
		
		fanhui.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fanhui) {
			finish();
		}
		
	}
}
