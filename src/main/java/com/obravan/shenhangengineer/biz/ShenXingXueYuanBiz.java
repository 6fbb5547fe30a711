/*
 * Fetches a paged list for an eid and sends an enrollment request for it. Both run as asynchronous
 * GET requests with a 60-second connect timeout. Each request builds its URL from query parameters
 * and adds the saved Authorization value, with a JSON content-type header, only when one is
 * stored. Results go back through callback interfaces. The list call sends page 1 and later pages
 * to different callbacks, so the caller can replace or append its data.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.interfacelistener.ShenXingXueYuanInterface;
import com.obravan.shenhangengineer.javabeen.ShenXingXueYuanJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShenXingXueYuanBiz {
	/**
	 * One parser shared by every list request; it turns the response text into ShenXingXueYuanJB
	 * items.
	 */
	static MyFastjson fastjson = new MyFastjson();

	public static void setShenXingXueYuanClient(
			final ShenXingXueYuanInterface inter, final String eid, final int page) {

		AsyncHttpClient client = new AsyncHttpClient();
				client.setConnectTimeout(60000);
				String url = GlobalConstant.urlShenxingXueyuan
						+ "?eid="
						+ eid
						+ "&page="
						+ page;
				LogUtils.e("TAG", "ShenXingXueYuanBiz 神行学院url" + url);

				// The callback object is cast to Context to read the stored Authorization value,
				// so callers must pass an inter that is also a Context; anything else throws
				// ClassCastException here, before any request is sent.
				String string = ShareUtils.getString((Context) inter,
						"Authorization", null);
				if (!TextUtils.isEmpty(string)) {
					client.addHeader("Authorization", string);
					client.addHeader(GlobalConstant.CONTENT_TYPE,
							GlobalConstant.APPLICATION_JSON);
				}
				client.get(url, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String str = new String(responseBody);
						LogUtils.e("TAG", "ShenXingXueYuanBiz 神行学院  str：" + str);
						List<ShenXingXueYuanJB> list = fastjson
								.setShenXingXueYuanJson(str);
                        	// Page 1 counts as a first load and goes to setOneShenXingXueYuan; any
                        	// other page number, e.g. 2, goes to setMoreShenXingXueYuan so the
                        	// caller can add to what it already shows.
                        	if(page==1){
							inter.setOneShenXingXueYuan(list);
						}else{
							inter.setMoreShenXingXueYuan(list);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						// On failure only the callback runs; no toast is shown.
						inter.setFailShenXingXueYuan();
					}
				});
	}

	public static void setShenXingXueYuanBaoMingClient(
			final AboutInterface inter, final Context context, String eid,
			int tid) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		// The eid is not put in the URL itself; only the token made from it is.
		String token = GetTokenUtils.getToken(eid);
		String baomingUrl = GlobalConstant.urlShenxingxueyuanBaoming + "?"
				+ "token=" + token + "&tid=" + tid;
		LogUtils.e("TAG", "学院的报名URL:" + baomingUrl);
		String string = ShareUtils.getString(context, "Authorization", null);
		if (!TextUtils.isEmpty(string)) {
			client.addHeader("Authorization", string);
			client.addHeader(GlobalConstant.CONTENT_TYPE,
					GlobalConstant.APPLICATION_JSON);
		}
		client.get(baomingUrl, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				Log.e("TAG", "学院的报名  str" + str);
				try {
					JSONObject obj = new JSONObject(str);
					String flag = obj.getString("flag");
					String description = obj.getString("description");
					// The callback fires only when flag is "success", and it receives the flag
					// string itself. The toast with the server's description is shown whatever the
					// flag is.
					if (flag != null && flag.equals("success")) {
						inter.setAboutUrl(flag);
					}
					Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Log.e("TAG", "学院的报名失败 status:" + statusCode, error);
				Toast.makeText(context, "报名失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
