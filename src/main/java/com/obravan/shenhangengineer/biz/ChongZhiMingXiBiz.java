/*
 * Fetches one page of an engineer's recharge-detail records with a GET that carries engineerId and
 * page as query parameters. The reply body is parsed by MyFastjson.setChongZhiMingXiJson. Page 1
 * is delivered through setOneChongZhiMingXi and any other page through setMoreChongZhiMingXi,
 * while a network failure calls setFails.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;

import com.obravan.shenhangengineer.interfacelistener.ChongZhiMingXiInterface;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/***
 * 充值明细业务类
 */
public class ChongZhiMingXiBiz
{
	private static MyFastjson fastjson=new MyFastjson();

	private static String TAG="ChongZhiMingXiBiz";
	public static void setChoongZhiMingXiClient(Context context,final ChongZhiMingXiInterface inter,String engineerId,final int page){
		 AsyncHttpClient client=new AsyncHttpClient();
		 client.setConnectTimeout(60*1000);
		 // engineerId is appended without URL-encoding, so it must already be valid in a query
		 // string.
		 String url=GlobalConstant.urlChongZhiMingxi+"?engineerId="+engineerId+"&page="+page;
		 LogUtils.e("TAG", "充值明细  URL:"+url);
		 client.get(url, new AsyncHttpResponseHandler()
		{
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				inter.setFails();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str=new String(responseBody);
				LogUtils.e("TAG", "充值明细 str:"+str);
				// This is a static call on MyFastjson, so the fastjson field above plays no part
				// in parsing.
				List mxList=MyFastjson.setChongZhiMingXiJson(str);
				LogUtils.e(TAG, "充值明细.....mxList:"+mxList.size());
				// page is captured as final, so the handler routes by the page that was requested.
				// For example, page=1 goes to setOneChongZhiMingXi and page=3 goes to
				// setMoreChongZhiMingXi.
				if(page==1){
					inter.setOneChongZhiMingXi(mxList);
				}else{
					inter.setMoreChongZhiMingXi(mxList);
				}
				
			}
		});
	}
}
