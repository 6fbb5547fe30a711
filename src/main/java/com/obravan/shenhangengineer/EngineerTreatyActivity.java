/*
 * Shows the engineer treaty layout, and its back icon (R.id.fanhui) finishes the activity and
 * returns to the previous screen.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melvezo.R;

public class EngineerTreatyActivity extends Activity implements View.OnClickListener{
	
	
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_engineer_treaty);
		setView();
		setListener();
	}

	private void setView() {
		back = (ImageView) findViewById(R.id.fanhui);
		}
	
	private void setListener() {
		back.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		// The back icon is the only view registered, and it closes this screen.
		switch(v.getId()){
		case R.id.fanhui:{
			finish();
			break;
		}
		
		}
		
	}

}
