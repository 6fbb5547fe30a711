/*
 * Loads one page of MyJiFenJB entries for an id and returns it, with the total score, to
 * MyJiFenInterface, using a first-page callback or a more-pages callback.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.interfacelistener.MyJiFenInterface;
import com.obravan.shenhangengineer.javabeen.MyJiFenJB;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyJiFenBiz {

	public static void setMyJiFenClient(final MyJiFenInterface inter, String id, final int page){
		AsyncHttpClient discoveryall = new AsyncHttpClient();
    	discoveryall.setConnectTimeout(60 * 1000);
    	String url = GlobalConstant.urlMyJiFen+"?id="+id+"&page="+page;
    	LogUtils.e("TAG", "我的积分 url："+url);
    	// Authorization and the JSON content type are sent only when a non-empty token is saved;
    	// inter must be a Context for this lookup.
    	String auth = ShareUtils.getString((Context) inter, "Authorization", null);
		if(!TextUtils.isEmpty(auth)){
			discoveryall.addHeader("Authorization", auth);
			discoveryall.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
		}
		
    discoveryall.get(url, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String string = new String(responseBody);
				LogUtils.e("TAG", "我的积分 str："+string);
				  // The top level carries the score, and its esdm field holds a JSON array string
				  // that is parsed again into the item list.
				  MyJiFenJB jb = JSONObject.parseObject(string, MyJiFenJB.class);
				int score = jb.getScore();
				  List<MyJiFenJB> parseArray = JSONArray.parseArray(jb.getEsdm(), MyJiFenJB.class);
				  // Page 1 goes to setMyJiFenInfor and any other page, such as 2, goes to
				  // setMoreMyJiFenInfor, so the listener can tell a first load from a further
				  // page.
				  if(page==1){
					  inter.setMyJiFenInfor(parseArray, score+"");
				  }else {
					  inter.setMoreMyJiFenInfor(parseArray, score+"");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				inter.setFails();
			}
		});
	}
	
	
}
