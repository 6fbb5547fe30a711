/*
 * Sends a GET request that deletes one certificate, identified by wbcId, using a token derived
 * from the account, and reports the outcome to a DeleteCertInterface. Any successful HTTP response
 * calls deletecert without reading the body; any failure calls deletFail.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;

import com.obravan.shenhangengineer.interfacelistener.DeleteCertInterface;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class DeleteCertBiz {
	/**
	 * Static and shared by all calls; it only holds the URL of the most recent request.
	 */
	private static String url;

	public static void deletecertBiz(final Context context, String account, int wbcId, final DeleteCertInterface deleteCertInterface) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);// 60秒超时
		String  token = GetTokenUtils.getToken(account);
		// Example: wbcId 7 gives the delete URL followed by ?token=<token>&wbcId=7, with the token
		// appended without URL encoding.
		url = GlobalConstant.urldeletecertificate+"?token="+token+"&wbcId="+wbcId;
		LogUtils.e("TAG", "DeleteCertBiz  url:"+url);
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				deleteCertInterface.deletecert();
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				deleteCertInterface.deletFail();
			}
		});
	}
}
