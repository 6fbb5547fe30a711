/*
 * Fetches one page of results for a user. It derives a token from the user id, then puts the token
 * and the page number in the URL, and adds the Authorization and content-type headers when a
 * stored Authorization value exists. The parsed list for page 1 goes to setOneZhongJiangSuccess,
 * later pages go to setMoreZhongJiangSuccess, and any failure calls setFail.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.interfacelistener.ZhongJiangInterface;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class ZhongJiangBiz {
	private static MyFastjson fastjson = new MyFastjson();
	private static String TAG = "ZhongJiangBiz";

	public static void setZhongJiangHttp(final ZhongJiangInterface inter, String my_id, final int page) {
		/**获取 令牌  **/
		String token = GetTokenUtils.getToken(my_id);
		// The token is appended as it is returned, without URL encoding.
		String url = GlobalConstant.urlZhongJiang + "?token=" + token + "&page=" + page;
		// The logged URL is rebuilt without the token.
		LogUtils.e(TAG, "....url:" + GlobalConstant.urlZhongJiang + "?page=" + page);
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(1000 * 60);

		// inter must also be a Context, because shared preferences are read through it.
		String Authorization = ShareUtils.getString((Context) inter, "Authorization", null);
		if (!TextUtils.isEmpty(Authorization)){
			client.addHeader("Authorization", Authorization);
			client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
		}

		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				LogUtils.e(TAG, "中奖的onSuccess：" + str);

				List zhongJiangBizs = fastjson.setZhongJiangJson(str);
				// The size is logged before the list is handed over.
				LogUtils.e(TAG, "zhongJiangBizs:" + zhongJiangBizs.size());
				// page is captured at call time, so a request for page 1 always replaces the list
				// and any other page appends.
				if (page == 1) {
					inter.setOneZhongJiangSuccess(zhongJiangBizs);
				} else {
					inter.setMoreZhongJiangSuccess(zhongJiangBizs);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				inter.setFail();
			}
		});

	}
}
