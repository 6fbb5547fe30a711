/*
 * Requests a KuaiXun token for an engineer and hands the returned token and its timestamp to the
 * listener. The request is authorized by the stored token when one exists. Replies without both
 * fields are only printed, and failed requests produce no callback.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.interfacelistener.KuaiXunTokenInterface;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class KuaiXunTokenBiz {

	public static void setKuaiXunToken(final KuaiXunTokenInterface inter, String userId,Context context) {

		AsyncHttpClient clint = new AsyncHttpClient();
		clint.setConnectTimeout(60000);
		String url = GlobalConstant.urlKuaiXunToken+"?engineerId="+userId;
		LogUtils.e("TAG","快讯token.."+"url:"+url);
		// This stored token only authorizes the request, while the token passed to the listener
		// comes from the reply.
		String token = ShareUtils.getString(context,"Authorization",null);
		if(!TextUtils.isEmpty(token)){
			clint.addHeader("Authorization",token);
			clint.addHeader(GlobalConstant.CONTENT_TYPE,GlobalConstant.APPLICATION_JSON);
		}
		clint.get(url,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String str = new String(responseBody);
						LogUtils.e("TAG","快讯token.........."+"onSuccess");
						try {
							JSONObject object = new JSONObject(str);
							// Both timeStamp and token must be present, because getString throws
							// on either missing key and the listener is then not called.
							String timestamp = object.getString("timeStamp");

							String token = object.getString("token");
							inter.setKuaiXunToken(token,timestamp);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}// end-Success

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
										  Throwable error) {
					}// onFailure
				});// Http
	}

}
