/*
 * Fetches the advertisement list with one GET request and hands the parsed beans to the caller's
 * listener. The request carries the stored authorization token when one exists. An exact
 * empty-array reply or a failed request produces no callback.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.interfacelistener.GongdanShiChangADInterface;
import com.obravan.shenhangengineer.javabeen.GongDanShiChangAdvertisingJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 广告
 * 
 */
public class GongdanShiChangADBiz {

	/**
	 * One parser instance is shared by every request this class starts.
	 */
	private static MyFastjson fastjson = new MyFastjson();

	public static void setGongdanShiChangADBiz(final GongdanShiChangADInterface inter, Context context) {
		AsyncHttpClient clint = new AsyncHttpClient();
		clint.setConnectTimeout(60000);
		// Both headers are added only when a non-empty token is stored under "Authorization".
		// Otherwise the request goes out with neither the token nor the JSON content type.
		String token = ShareUtils.getString(context, "Authorization", null);
		if(!TextUtils.isEmpty(token)){
			clint.addHeader("Authorization",token);
			clint.addHeader(GlobalConstant.CONTENT_TYPE,GlobalConstant.APPLICATION_JSON);
		}

		clint.get(GlobalConstant.urlGondDanAD,new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String getStr = new String(responseBody);
				LogUtils.e("TAG", "GongdanShiChangADBiz 广告 getStr:"+getStr);
				// Only the exact text "[]" counts as no ads and skips the listener. Any other text
				// goes to the parser, even an empty array with surrounding whitespace.
				if(getStr.equals("[]")){
					return;
				}else {
					List<GongDanShiChangAdvertisingJB> list =  fastjson.setGongDanShiChangAdvertisingJB(getStr);
					inter.setGongdanShiChangAD(list);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				
			}
		});
	}

}
