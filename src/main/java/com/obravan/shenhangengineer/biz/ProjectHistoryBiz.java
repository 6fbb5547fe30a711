/*
 * Loads one page of an engineer's project history with an asynchronous GET and parses it through
 * MyFastjson into ProjectHistoryJB items. The stored "Authorization" value is read through the
 * listener itself, which therefore has to be a Context. Page 1 and every later page go to separate
 * listener methods, and any failure goes to setProjectHistoryFalis.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.interfacelistener.ProjectHistoryInterface;
import com.obravan.shenhangengineer.javabeen.ProjectHistoryJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class ProjectHistoryBiz {

	/**
	 * inter is cast to Context to read shared storage, so passing a listener that is not also a
	 * Context throws ClassCastException here.
	 */
	public static void setProectHistoryClient(
			final ProjectHistoryInterface inter,String engineerId,final int page){
		final MyFastjson fastjson=new MyFastjson();
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		
		//头信息
		String token = ShareUtils.getString((Context) inter, "Authorization", null);
		// Both headers, including Content-Type, are added only when a non-empty token is stored;
		// otherwise the request goes out with no extra headers.
		if(!TextUtils.isEmpty(token)){
			client.addHeader("Authorization", token);
			client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
		}
		// Query parts are appended directly to urlProjectHistory, so that constant must already
		// end in "?" or "&"; engineerId "7" with page 2 gives ...engineerId=7&page=2.
		String url=GlobalConstant.urlProjectHistory+"engineerId="+engineerId+"&page="+page;
		
		LogUtils.e("TAG","ProjectHistoryBiz url:"+url);
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				inter.setProjectHistoryFalis();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str=new String(responseBody);
				LogUtils.e("TAG","ProjectHistoryBiz str:"+str);
				List<ProjectHistoryJB> list=fastjson.setProjectHistoryJson(str);
				// page is the final argument captured by this handler: exactly 1 goes to
				// setOneProjectHistory, and any other value, including 0, goes to
				// setMoreProjectHistory.
				if(page==1){
					inter.setOneProjectHistory(list);
				}else{
					inter.setMoreProjectHistory(list);
				}
				
			}
		});
	}
}
