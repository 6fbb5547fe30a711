/*
 * Checks for updates by fetching urlVersion, parsing the JSON with fastjson into a
 * SettingUpdateManagerJB and handing it to the listener. Failures are ignored, so the listener is
 * called only when a response arrives. getVerName separately reads the version name of a fixed
 * installed package and returns an empty string when that package is missing.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.interfacelistener.SettingUpManagerInterface;
import com.obravan.shenhangengineer.javabeen.SettingUpdateManagerJB;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 更新检测
 */
public class SettingUpdateManagerBiz {

	public static void getSettingUpdateManagerBiz(Context context,
			final SettingUpManagerInterface inter) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		
		LogUtils.e("TAG","SettingUpdateManagerBiz  url:"+GlobalConstant.urlVersion);
		client.get(GlobalConstant.urlVersion, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				String str=new  String(bytes);
				LogUtils.e("TAG","SettingUpdateManagerBiz  str:"+str);
				// parseObject maps the JSON fields onto SettingUpdateManagerJB; the bean is passed
				// on without any check of a flag or of the version.
				SettingUpdateManagerJB jb=JSONObject.parseObject(str, SettingUpdateManagerJB.class);
				inter.SettingUpManagerInterface(jb);
			}
		});

	}
	/**
	 * 获得 com.melvezo 包的版本名称，找不到时返回空串
	 * @param context
	 * @return
	 */
	public static String getVerName(Context context ){
		// The empty string stays as the result when the package lookup throws
		// NameNotFoundException.
		String verName ="";
		try {
			// The package name is fixed rather than taken from context, so the result depends only
			// on whether "com.melvezo" is installed.
			verName = context.getPackageManager().
				getPackageInfo("com.melvezo", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("msg",e.getMessage());
		}
		return verName;
	}
}
