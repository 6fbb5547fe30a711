/*
 * Fetches recommendation data for an engineer id and hands it to MyRecommendInterface. The reply
 * is parsed with fastjson in layers: a refree object holding the engineer name, a myRefree array
 * of recommender entries, and, in setMyRecommend, a myRefreeRe array that is grouped under those
 * entries. setMyRecommend02 pages through myRefree alone and reads the name and phone only on page
 * 1.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.interfacelistener.MyRecommendInterface;
import com.obravan.shenhangengineer.javabeen.MyRecommendJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendBiz {

	public static MyFastjson fastjson = new MyFastjson();
	/**
	 * Replaced with a new list on each response, then filled with add(i, …) in order.
	 */
	private static List<ArrayList<MyRecommendJB>> mList = new ArrayList<ArrayList<MyRecommendJB>>();
	
	
	/** 附带重复的那些，例如这个的第一条集合包含第一条和第二条一样的内容 */
	public static void setMyRecommend(final MyRecommendInterface inter, String id){
		AsyncHttpClient discoveryall = new AsyncHttpClient();
    	discoveryall.setConnectTimeout(60 * 1000);
    	// Both methods cast inter to Context to read the saved token, and they send it with a JSON
    	// content type only when it is non-empty.
    	String auth = ShareUtils.getString((Context) inter, "Authorization", null);
		if(!TextUtils.isEmpty(auth)){
			discoveryall.addHeader("Authorization", auth);
			discoveryall.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
		}
    	discoveryall.get(GlobalConstant.urlMyRecommendme+"?id="+id, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String string = new String(responseBody);
				Log.e("TAG", "MyRecommendBiz string:"+string);
				// refree, myRefree and myRefreeRe arrive as JSON strings inside the top-level
				// object, so each is parsed again into its own bean or list.
				MyRecommendJB setMyRecommend = JSONObject.parseObject(string, MyRecommendJB.class);
				String myRefree = setMyRecommend.getRefree();
				 // refreeMe-  工程师姓名
				MyRecommendJB me = JSONObject.parseObject(myRefree, MyRecommendJB.class);
				String refreeMeName = me.getRefreeMeName();
				LogUtils.e("TAG", "refreeMeName:"+refreeMeName);
				
				String mList_1 = setMyRecommend.getMyRefree(); //myRefree- 推荐人工程师信息
				List<MyRecommendJB> myRefree2 = JSONArray.parseArray(mList_1, MyRecommendJB.class);
				for(int i=0;i<myRefree2.size();i++){
					myRefree2.get(i).getIdFlag();
					myRefree2.get(i).getReid();
				}
				
				String mList_2 = setMyRecommend.getMyRefreeRe(); // myRefreeRe-   被推荐人工程师信息
				List<MyRecommendJB> myRefree3 = JSONArray.parseArray(mList_2, MyRecommendJB.class);
				for(int i=0;i<myRefree3.size();i++){
					myRefree3.get(i).getId();
				}
				
				// ids holds each recommender's reid in order, so group i below belongs to
				// myRefree2 entry i.
				List<String> ids = new ArrayList<String>();
				for(int i=0;i<myRefree2.size();i++){
					ids.add(myRefree2.get(i).getReid());
				}
				// Each myRefreeRe entry whose id equals a reid joins that group, and duplicate
				// reids give duplicate groups; for example, reids ["7","9"] with entry ids
				// ["7","9","7"] give the groups [first, third] and [second].
				mList = new ArrayList<ArrayList<MyRecommendJB>>();
				for(int i=0;i<ids.size();i++){
					String string2 = ids.get(i);
					 ArrayList<MyRecommendJB> arrayList = new ArrayList<MyRecommendJB>();
					 for(int j =0;j<myRefree3.size();j++){
				 if(myRefree3.get(j).getId().equals(string2)){
					 arrayList.add(myRefree3.get(j));
				 }
				}
				 mList.add(i, arrayList);
			}
				// The name, the grouped lists and the recommender list are delivered together;
				// mList and myRefree2 have the same length.
				inter.setMyRecommendInterface(refreeMeName, mList, myRefree2);
			}
			
			// Failure notifies the listener through setFailed.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				inter.setFailed();
			}
		});
	}
	
	public static void setMyRecommend02(final MyRecommendInterface inter, String id,final int page){
		AsyncHttpClient discoveryall = new AsyncHttpClient();
    	discoveryall.setConnectTimeout(60 * 1000);
    	String url = GlobalConstant.urlMyRecommendme+"?id="+id+"&page="+page;
    	LogUtils.e("TAG", "我的推荐的接口："+url);
    	String auth = ShareUtils.getString((Context) inter, "Authorization", null);
		if(!TextUtils.isEmpty(auth)){
			discoveryall.addHeader("Authorization", auth);
			discoveryall.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
		}
    	discoveryall.get(url, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String string = new String(responseBody);
				LogUtils.e("TAG", "我的推荐的str:"+string);
				MyRecommendJB setMyRecommend = JSONObject.parseObject(string, MyRecommendJB.class);
				// Only page 1 reads refree for the name and phone and calls setOneMyRecommend;
				// later pages pass just the myRefree list to setMoreMyRecommend.
				if(page==1){
					 // refreeMe-  工程师姓名
					String myRefree = setMyRecommend.getRefree();
					MyRecommendJB me = JSONObject.parseObject(myRefree, MyRecommendJB.class);
					String refreeMeName = me.getRefreeMeName();
					String phone = me.getPhone();
					LogUtils.e("TAG", "refreeMeName:"+refreeMeName);
					
					String mList_1 = setMyRecommend.getMyRefree(); //myRefree- 推荐人工程师信息
					List<MyRecommendJB> myRefree2 = JSONArray.parseArray(mList_1, MyRecommendJB.class);
					
					inter.setOneMyRecommend(refreeMeName, phone, myRefree2);
				}else {
					String mList_1 = setMyRecommend.getMyRefree(); //myRefree- 推荐人工程师信息
					List<MyRecommendJB> myRefree2 = JSONArray.parseArray(mList_1, MyRecommendJB.class);
					inter.setMoreMyRecommend(myRefree2);
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				inter.setFailed();
			}
		});
		
		
	}
}
