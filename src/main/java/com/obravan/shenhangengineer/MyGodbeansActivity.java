/*
 * Shows a fixed screen whose only behavior is the back image, which closes the activity through a
 * nested click listener.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melvezo.R;

public class MyGodbeansActivity extends Activity {
	
	private ImageView fanhui;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygodbeans);
		initView();
	}
	
	private void initView() {
		MyOnClicker onclicker = new MyOnClicker();
		fanhui = (ImageView) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(onclicker);
	}
	/**
	 * Routes clicks by view id and ignores any view other than the back image.
	 */
	class MyOnClicker implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.fanhui) {
				finish();
			}
		}

	}
}
