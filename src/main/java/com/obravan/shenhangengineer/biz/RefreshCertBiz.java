/*
 * Requests refreshed certificate data for the logged-in engineer, whose id is read from the
 * "HasLogin" preferences. The response is parsed through MyFastjson into a RefreshCertJB. A flag
 * of "success" hands the bean to the listener; any other flag shows its description as a toast.
 * onFailure is empty, so a network error gives neither a callback nor a toast.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.RefreshCertInterface;
import com.obravan.shenhangengineer.javabeen.RefreshCertJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class RefreshCertBiz {

	/**
	 * A static field shared by every call; each refreshCert call overwrites it before sending its
	 * request.
	 */
	private  static  String url ;
	public static void refreshCert(final Context context,final RefreshCertInterface refreshcertInterface){
		SharedPreferences sp = context.getSharedPreferences("HasLogin",
				Context.MODE_PRIVATE);
		// "0" is used when no id is stored, so the request URL then ends in 0.
		String engineerId = sp.getString("id", "0");
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setConnectTimeout(60000);
		// The id is appended with no separator, so urlrefreshcertificate must already end where
		// the id belongs.
		url = GlobalConstant.urlrefreshcertificate+engineerId;
		httpClient.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				String str = new String(bytes);

				LogUtils.e("TAG", "RefreshCertBiz str:" + str);

				MyFastjson myfastjson = new MyFastjson();
				RefreshCertJB refreshCertJB = myfastjson.getRefreshCertJB(str);
				// Only the exact string "success" counts as success; any other value takes the
				// toast branch.
				if(refreshCertJB.getFlag().equals("success")){
					refreshcertInterface.setRefreshCertJB(refreshCertJB);
				}else{
					// Concatenating "" turns a null description into the text "null" instead of
					// passing null to makeText.
					Toast.makeText(context, refreshCertJB.getDescription() + "", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
