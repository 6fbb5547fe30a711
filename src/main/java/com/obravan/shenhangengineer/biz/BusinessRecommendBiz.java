/*
 * Requests one page of business recommendations for an id with an asynchronous GET. The parsed
 * BusinessRecommendJB list goes to the listener: page 1 goes to setOneBusinessRecommend and other
 * pages go to setMoreBusinessRecommend. A failed request calls setFailBusinessRecommend.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.BusinessRecommendInterface;
import com.obravan.shenhangengineer.javabeen.BusinessRecommendJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class BusinessRecommendBiz {
	/**
	 * One parser instance is shared by every call.
	 */
	private static MyFastjson fastjson = new MyFastjson();

	public static void setBusinessRecommend(final BusinessRecommendInterface businessRecommendInterface, String id,
			final int page) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		String url = GlobalConstant.urlBusinessRecommend + "?id=" + id + "&page=" + page;
		LogUtils.e("TAG", "urlBusinessRecommend:" + url);
		client.get(url, new AsyncHttpResponseHandler() {

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String str = new String(response);
				LogUtils.e("TAG", "企业推荐。。。str:" + str);

				List<BusinessRecommendJB> businessRecommendJBList = fastjson.setBusinessRecommendJson(str);
				// Any page other than 1 is treated as additional results to append. For example,
				// page 2 calls setMoreBusinessRecommend.
				if (page == 1) {
					businessRecommendInterface.setOneBusinessRecommend(businessRecommendJBList);
				} else {
					businessRecommendInterface.setMoreBusinessRecommend(businessRecommendJBList);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				businessRecommendInterface.setFailBusinessRecommend();
			}
		});
	}
}
