/*
 * Requests the recommend-project resource from urlRecommendProject and passes the "commission"
 * string from the JSON response to the listener's setAboutUrl. A network failure is only logged,
 * and a body that cannot be parsed is only printed, so in both cases the listener gets no call.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目推荐
 */
public class ProjectRecommendBiz {

	public static void setProjectRecommendClient(final AboutInterface inter){
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
				String url=GlobalConstant.urlRecommendProject;
				LogUtils.e("TAG","项目推荐 url:"+url);
				client.get(url, new AsyncHttpResponseHandler() {
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						LogUtils.e("TAG","项目推荐 onFailure:");
						
					}
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String str=new String(responseBody);
						LogUtils.e("TAG","项目推荐 str:"+str);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(str);
							// getString throws JSONException when "commission" is missing, which
							// skips setAboutUrl.
							String commission=jsonObject.getString("commission");
							inter.setAboutUrl(commission);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		
	}
	
}
