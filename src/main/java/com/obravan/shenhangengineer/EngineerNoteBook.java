/*
 * Shows the engineer notebook layout, and its back icon finishes the activity. While building the
 * view it reads the stored "id" from the "hasLogin" preferences.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melvezo.R;

public class EngineerNoteBook extends Activity implements View.OnClickListener{
	
	
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_engineer_notebook);
		setView();
		setListener();
	}

	private void setView() {
		back = (ImageView) findViewById(R.id.fanhui);
		// 获取身份ID
		SharedPreferences sp = getSharedPreferences("hasLogin", Context.MODE_PRIVATE);
		// Returns "0" when no id has been stored under "hasLogin".
		String id = sp.getString("id", "0");
	}
	
	private void setListener() {
		back.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		// The back icon is the only view registered with this listener.
		switch(v.getId()){
		case R.id.fanhui:{
			finish();
			break;
		}
		
		}
		
	}


}
