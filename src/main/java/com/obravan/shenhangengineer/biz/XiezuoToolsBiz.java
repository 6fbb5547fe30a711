/*
 * Wraps two asynchronous GET requests. The list request sends an id and a page number and parses
 * the body into a list. Page 1 goes to setXiezuoInfor and any other page goes to
 * setMoreXiezuoInfor, while a failure calls setFails. The delete request sends an employee id and
 * an item id, parses the reply into a SignInJB for setJsonResult, or calls setDeleteFail on
 * failure. Both requests use a 60-second connect timeout and report only through their listeners.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.interfacelistener.SignInResultInterface;
import com.obravan.shenhangengineer.interfacelistener.XiezuoToolsInterface;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.javabeen.XiezuoToolsJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class XiezuoToolsBiz {
	/**
	 * The list callback uses this shared parser.
	 */
	private static MyFastjson fastjson = new MyFastjson();

	public static void setXiezuoToolsClient(final XiezuoToolsInterface inter, String my_fangId, final int page) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(1000 * 60);

		// The id and the page are appended without encoding.
		String url = GlobalConstant.urlXiezuoTools + "?id=" + my_fangId + "&page=" + page;
		LogUtils.e("TAG", "XiezuoToolsBiz 协作工具 url:" + url);

		// The listener is cast to Context, so whatever is passed as inter must itself be a
		// Context, or this cast throws ClassCastException.
		String Authorization = ShareUtils.getString((Context) inter, "Authorization", null);
		// The Authorization and content-type headers are added together, and only when a non-empty
		// Authorization value is stored. With no stored value, the request goes out with neither
		// header.
		if (!TextUtils.isEmpty(Authorization)){
			client.addHeader("Authorization", Authorization);
			client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
		}

		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				LogUtils.e("TAG", "XiezuoToolsBiz 协作工具:" + str);
				List<XiezuoToolsJB> xiezuoToolsJBs = fastjson.setXiezuoToolsJson(str);
				// page is final, so the callback sees the value from call time. For example, a
				// call with page 2 appends its results and never replaces the list.
				if (page == 1) {
					inter.setXiezuoInfor(xiezuoToolsJBs);
				} else {
					inter.setMoreXiezuoInfor(xiezuoToolsJBs);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				inter.setFails();
			}

		});
	}

	public static void setDeletesetXiezuoToolsClient(final SignInResultInterface resultInterface, String empID, String id) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(1000 * 60);

		// This request adds no Authorization header and needs no Context.
		String url = GlobalConstant.urlDeleteXiezuoTools + "?eid=" + empID + "&id=" + id;
		LogUtils.e("TAG", "协作工具删除url：" + url);

		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				LogUtils.e("Tag", "协作工具删除str：" + str);
				// This callback builds its own parser instead of using the shared static one.
				MyFastjson myFastjson = new MyFastjson();
				SignInJB signInJB = myFastjson.setJsonSignIn(str);
				resultInterface.setJsonResult(signInJB);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtils.e("Tag", "协作工具删除失败：" + statusCode);
				// The status code is only logged, and the listener gets no detail about the
				// failure.
				resultInterface.setDeleteFail();
			}
		});
	}

}
