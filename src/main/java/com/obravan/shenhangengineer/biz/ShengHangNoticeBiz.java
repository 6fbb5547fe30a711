/*
 * Sends one asynchronous POST to the company notice URL through xUtils and only logs the text that
 * comes back. Failures are ignored, and nothing is returned to the caller.
 */
package com.obravan.shenhangengineer.biz;

import android.util.Log;

import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ShengHangNoticeBiz {
	MyFastjson fastjson = new MyFastjson();
	
	public static void setShengHangNoticeHttp() {
		HttpUtils httpUtils = new HttpUtils();
		RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String str = responseInfo.result;
				Log.e("TAG", "xutils神行："+str+"");
			}
		};
		// The call returns at once; the logging happens later in the callback.
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstant.urlCompanyNotice, requestCallBack);
		
	}	

	
}
