/*
 * Requests one page of withdrawal history for a user and category, splits the reply into a history
 * map and a tax flag, and reports both to the listener. Page 1 goes to the first-page callback and
 * later pages to the more-page callback. Network failures and replies that are not JSON end in
 * setFail.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obravan.shenhangengineer.interfacelistener.IncomeDetailsInterface;
import com.obravan.shenhangengineer.javabeen.IncomeOutcomeJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeDetailsBiz {
	private static MyFastjson fastjson = new MyFastjson();
    private static String TAG = "ZhongJiangBiz";
	// 请求提现详情
	public static void setIncomeDetailsHttp(final Context context,final IncomeDetailsInterface inter,String id,String statue,final int page){
		 AsyncHttpClient client = new AsyncHttpClient();
		 client.setConnectTimeout(60000);
		
		 // Parameters are concatenated without URL encoding. The access token is sent in the real
		 // request but left out of the logged URL below.
		 String url = GlobalConstant.urlTiXianHistory+"?id=" + id +"&withdrawCategory=" + statue + "&page="+page+"&access_token="+ShareUtils.getToken(context);
		 LogUtils.e(TAG, "收支详情。。。。。。url:"+GlobalConstant.urlTiXianHistory+"?id=" + id +"&withdrawCategory=" + statue + "&page="+page);
		 client.get(url,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String str = new String(body);
				LogUtils.e(TAG, "收支明细onSuccess："+str);
				try {
					// 首要做一次解析  获取字段result、body、isHide
					JSONObject object = new JSONObject(str);
					String result = object.getString("result");
					// A response without "result" or "body" throws here and is reported as a
					// failure.
					String succBODY = object.getString("body");
					// Any result other than "success" skips both list callbacks and setFail.
					if(result.equals("success")){
						Map<String,List<IncomeOutcomeJB>> map = new LinkedHashMap<String, List<IncomeOutcomeJB>>();
						// JSON.parse yields a fastjson map that replaces the empty map created
						// above. The raw cast does not check the element types of its values.
						map = (Map)JSON.parse(succBODY);
						 if(map!=null){
                             if(page==1){
                                 inter.setOneIncomeDetailsSuccess(map);
                             }else{
                                 inter.setMoreIncomeDetailsSuccess(map);
                             }
                         }else{
                             // A null parse, for example a body of "null", is reported as an empty
                             // first page whatever page was asked for.
                             map = new LinkedHashMap<String, List<IncomeOutcomeJB>>();
                             inter.setOneIncomeDetailsSuccess(map);
                         }
					}
					// Read even when result is not "success". If isHide is absent, the tax
					// flag is skipped.
					String isHide = object.optString("isHide");
					if(!TextUtils.isEmpty(isHide)){
						
						inter.setTaxFlag(isHide);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					inter.setFail();
				}
               
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
				LogUtils.e(TAG, "收支明细onFailure：");
				inter.setFail();
			}
		});
		
	 }

}
