/*
 * Fetches the about-page address with one asynchronous GET to GlobalConstant.urlAbout and a
 * 60-second connect timeout. The parsed address, or an empty string on failure, is handed to the
 * AboutInterface listener.
 */
package com.obravan.shenhangengineer.biz;

import android.util.Log;

import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class AboutBiz {
	/**
	 * This field is static and reassigned on every call. The response handler never reads it.
	 */
	private static String url = "";

	public static void aboutHttpClient(final AboutInterface aboutInterface) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		url = GlobalConstant.urlAbout;
		client.get(url, new AsyncHttpResponseHandler() {

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String str = new String(response);
				MyFastjson mFastjson = new MyFastjson();
				// MyFastjson pulls the address out of the response body, which is decoded with the
				// platform default charset.
				String url = mFastjson.getAboutUrl(str);
				Log.i("TAG", url + " = url");
				aboutInterface.setAboutUrl(url);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				// On failure the listener receives an empty string, so callers must read an empty
				// value as "no address".
				Log.i("TAG", "失败了");
				aboutInterface.setAboutUrl("");
			}
		});
	}
}
