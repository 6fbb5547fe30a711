/*
 * Shows a list of manufacturers fetched from the server and opens InputManufactureActivity for the
 * one tapped. onCreate registers the screen with MyActivityCollector, which onDestroy undoes, then
 * starts the GET behind a loading toast. ChooseManuCallBack closes the toast, parses the reply
 * with MyFastjson and passes the result to setManufactureList, which attaches a fresh adapter.
 */
package com.obravan.shenhangengineer;

import com.elrevex.smb.newengineer.utils.MyActivityCollector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obravan.shenhangengineer.adapter.ChooseManufactureAdapter;
import com.obravan.shenhangengineer.interfacelistener.ChooseManufactureInterface;
import com.obravan.shenhangengineer.javabeen.ManufactureJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseManufactureActivity extends Activity implements View.OnClickListener, ChooseManufactureInterface, AdapterView.OnItemClickListener {

	private ImageView back;
	private ListView listView;
	/**
	 * Each parsed reply replaces this list. Item taps index into it, so it must match the
	 * adapter's rows.
	 */
	private List<ManufactureJB> list = new ArrayList<>();
	private MyFastjson myFastjson=new MyFastjson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_manufacture);
		MyActivityCollector.addActivity(this);

		setView();

		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyActivityCollector.removeActivity(this);
	}

	private void setView() {
		listView = (ListView) findViewById(R.id.lv_choose);
		back = (ImageView) findViewById(R.id.fanhui);
	}

	private void setListener() {
		listView.setOnItemClickListener(this);
		back.setOnClickListener(this);
	}

	private void initData() {
		ToastUtils.showLoadingToast(this);
		// The request starts before the listeners are set; its result comes back in
		// ChooseManuCallBack.
		OkHttpUtils.getInstance(this).get(GlobalConstant.urlChooseManufacture,new ChooseManuCallBack(),true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, InputManufactureActivity.class);
		// Passes the tapped manufacturer's id as "zhengshu" and forwards this screen's own "link"
		// extra unchanged.
		intent.putExtra("zhengshu", list.get(position).getId());
		intent.putExtra("link", getIntent().getStringExtra("link"));
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fanhui:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void setManufactureList(List<ManufactureJB> list) {
		// A new adapter is made for each list rather than the old one being updated.
		this.list = list;
		ChooseManufactureAdapter adapter = new ChooseManufactureAdapter(ChooseManufactureActivity.this, this.list);
		listView.setAdapter(adapter);
	}

	private class ChooseManuCallBack implements FSSCallbackListener<Object>{

		@Override
		public void onSuccess(Object result) {
			ToastUtils.dismissLoadingToast();
			// The result is turned into a string with toString before parsing.
			String getStr=result.toString();
			LogUtils.e("TAG", "ChooseManufactureBiz getStr:" + getStr);

			List<ManufactureJB>list=myFastjson.setJsonManufactureJB(getStr);

			setManufactureList(list);

		}

		@Override
		public void onFailure(String message) {
			ToastUtils.dismissLoadingToast();
		}

	}

}
