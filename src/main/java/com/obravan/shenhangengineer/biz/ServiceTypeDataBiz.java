/*
 * Five lookups fill selection lists: service types, technology directions, provinces, cities for a
 * province id, and bank cities for an id. Each lookup creates its own client, sends an
 * asynchronous GET, parses the body through MyFastjson and passes the resulting list to one shared
 * ServiceTypeInterface listener. The first four add the stored "Authorization" header when one
 * exists; the bank-city request does not. Every failure calls the same setFail, so the listener
 * cannot tell from that callback which request failed.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obravan.shenhangengineer.interfacelistener.ServiceTypeInterface;
import com.obravan.shenhangengineer.javabeen.CityJB;
import com.obravan.shenhangengineer.javabeen.ProvinceJB;
import com.obravan.shenhangengineer.javabeen.ServiceTypeJB;
import com.obravan.shenhangengineer.javabeen.TechnologeDirectionJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeDataBiz {

	/**
	 * 请求服务类型列表 
	 */
	public static void ServiceTypeHttpClient(final Context context,final ServiceTypeInterface listener){
		
		     AsyncHttpClient client = new AsyncHttpClient();
			 client.setConnectTimeout(60000);
		
			//头信息
			String token = ShareUtils.getString(context, "Authorization", null);
			
			// When no token is stored, neither Authorization nor Content-Type is sent; the same
			// rule is repeated in the three methods below.
			if(!TextUtils.isEmpty(token)){
				client.addHeader("Authorization", token);
				client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
				}
				
			  client.get(GlobalConstant.urlServiceType, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					listener.setFail();
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			       String json=new String(bytes);
			       // Logs through android.util.Log directly, unlike the other methods here, which
			       // use LogUtils.
			       Log.e("TAG", "服务类型:"+json);
			      
			       // The empty list is replaced at once by the parser's result, so the listener
			       // receives exactly what getServiceTypeList returns.
			       List<ServiceTypeJB> serviceTypelist = new ArrayList<ServiceTypeJB>();
			       MyFastjson mf = new MyFastjson();
			       serviceTypelist = mf.getServiceTypeList(json);
			      
			       listener.setServiceTypeList(serviceTypelist);
			     
				}
			});
	}
	/**
	 * 请求技术方向列表
	 * @param context
	 * @param listener
	 */
	public static void TechnologeDirectionHttpClient(final Context context,final ServiceTypeInterface listener){
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
	
		String token = ShareUtils.getString(context, "Authorization", null);
		if(!TextUtils.isEmpty(token)){
			client.addHeader("Authorization", token);
			client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
			}
			
		 client.get(GlobalConstant.urlTechnologeDirection, new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
								Throwable error) {
							listener.setFail();
							
						}
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
					       // The response body is not logged on this path.
					       String json=new String(bytes);
					       
					       List<TechnologeDirectionJB> jbs = new ArrayList<TechnologeDirectionJB>();
					       // As above, the listener receives the parser's list object itself, not
					       // the empty list created just before.
					       jbs = new MyFastjson().
					    		   getTechnologeDirectionList(json);
						
								listener.setTechnologeDirection(jbs);
							
						}
					});
	}
	
	/**
	 * 请求省份列表
	 * @param context
	 * @param listener
	 */
	public static void ProvinceHttpClient(final Context context,final ServiceTypeInterface listener){
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		
		//头信息
		String token = ShareUtils.getString(context, "Authorization", null);
		if(!TextUtils.isEmpty(token)){
			client.addHeader("Authorization", token);
			client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
		}
			
		client.get(GlobalConstant.urlProvince, new AsyncHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				listener.setFail();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String string=new String(responseBody);
				LogUtils.e("TAG","ProvinceHttpClient  string:"+string);
				MyFastjson fastjson=new MyFastjson();
				List<ProvinceJB> prolist=new ArrayList<ProvinceJB>();
				// The parsed province list is handed over unchanged through setProvinceList.
				prolist=fastjson.getProvinceList(string);
				
				listener.setProvinceList(prolist);
			}
		});
	}

	/**
	 * 城市请求
	 * @param context
	 * @param listener
	 * @param id 省份 id
	 */
	public static void CityHttpClient(final Context context,final ServiceTypeInterface listener,int id){
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		
		//头信息
		String token = ShareUtils.getString(context, "Authorization", null);
		if(!TextUtils.isEmpty(token)){
			client.addHeader("Authorization", token);
			client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
		}
		// The province id is added as the only query parameter; for example, id 5 gives
		// urlCity?id=5.
		String url=GlobalConstant.urlCity+"?id="+id;	
		client.get(url, new AsyncHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				listener.setFail();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str=new String(responseBody);
				LogUtils.e("TAG","城市:"+str);
				MyFastjson fastjson=new MyFastjson();
				List<CityJB> prolist=new ArrayList<CityJB>();
				prolist=fastjson.getCity(str);
				listener.setCityList(prolist);
			}
		});
	}
	
	/**
	 * 银行城市请求
	 * @param context
	 * @param listener
	 * @param id
	 */
	public static void bankCityHttpClient(final Context context,final ServiceTypeInterface listener,int id){
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		// This request goes out without the Authorization header, whether or not a token is
		// stored.
		String url=GlobalConstant.urlBankCity+"?id="+id;
		
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				listener.setFail();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str=new String(responseBody);
				LogUtils.e("TAG","银行城市:"+str);
				MyFastjson fastjson=new MyFastjson();
				// Bank cities are parsed as ProvinceJB and delivered through setProvinceList, the
				// same callback ProvinceHttpClient uses, so a listener that makes both calls
				// receives both results through one method.
				List<ProvinceJB> prolist=fastjson.getProvinceList(str);
				listener.setProvinceList(prolist);
			}
		});
	}
}
