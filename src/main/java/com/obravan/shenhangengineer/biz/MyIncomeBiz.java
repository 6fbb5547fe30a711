/*
 * Fetches income card data for an id with a one-minute connect timeout, parses it through
 * MyFastjson and passes the bean to MyIncomeInterface.setMyIncome, or calls setFail when the
 * request fails.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.MyIncomeInterface;
import com.obravan.shenhangengineer.javabeen.MyIncomeJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class MyIncomeBiz {

	public static MyFastjson fastjson = new MyFastjson();
	private static String TAG = "MyIncomeBiz";
	public static void setMyIncome(final MyIncomeInterface inter, String id){
		AsyncHttpClient discoveryall = new AsyncHttpClient();
    	discoveryall.setConnectTimeout(60 * 1000);
    	LogUtils.e(TAG, "我的收入的url："+GlobalConstant.urlMyImcomeCard+"?id="+id);
    discoveryall.get(GlobalConstant.urlMyImcomeCard+"?id="+id, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String string = new String(responseBody);
				LogUtils.e("TAG", "MyIncomeBiz string:"+string);
				// The raw response is parsed as a whole; no result or error field is checked
				// before the bean is handed on.
				MyIncomeJB setMyIncome = fastjson.setMyIncome(string);
				inter.setMyIncome(setMyIncome);
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				inter.setFail();
			}
		});
	}
}
