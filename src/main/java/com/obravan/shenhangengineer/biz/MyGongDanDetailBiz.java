/*
 * Sends work-order requests for one order schedule and hands the results to a
 * MyGongDanDetailInterface. Every method casts that listener to Context, so it must be an Android
 * Context. GetMyGongDanDetailBiz loads the order detail, while the SetGongZuoJinDu and
 * SetDaoDaXianChang variants send a progress step with a flag and text. Three of the update
 * methods go through OkHttpUtils and first store the listener, order id, token, flag and context
 * in static fields, which HttpDaoDaXianChangCallBack reads to reload the detail once the server
 * answers. Because that state is shared, a newer update call overwrites it before an older reply
 * arrives.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.interfacelistener.MyGongDanDetailInterface;
import com.obravan.shenhangengineer.javabeen.MyGongDanDetailJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGongDanDetailBiz {
	/**
	 * Last parsed detail bean, shared by every method and callback; it keeps its old value when a
	 * reply carries no body.
	 */
	private static MyGongDanDetailJB myGongDanDetailJB;
	private static MyGongDanDetailInterface myInterface;
	private static MyFastjson myFastjson = new MyFastjson();
	/**
	 * Request state stored by the update methods for HttpDaoDaXianChangCallBack: the order id, the
	 * token that is passed on as the id for the reload, and (below) the context used for the error
	 * dialog.
	 */
	private static int myOrderScheduleId;
	private static String myId;
	/**
	 * Flag of the latest update call; it stays "-1" until one is made.
	 */
	private static String mFlag = "-1";
	private static Context mContext;
	public static void GetMyGongDanDetailBiz(final MyGongDanDetailInterface inter,int orderScheduleId,String id){
		AsyncHttpClient ahc = new AsyncHttpClient();
    	ahc.setConnectTimeout(60 * 1000);
    	String orderScheduleId2 = orderScheduleId+"";
    	GetTokenUtils.getToken(id);
    	// The app version and the saved access token both need inter as a Context; a listener that
    	// is not one fails here with ClassCastException.
    	String version = MyUtils.getAppVersion((Context)inter);
    	String accessToken = ShareUtils.getToken((Context)inter);
    	// flag=0 with the fixed content value makes this a plain detail read; for example,
    	// orderScheduleId 15 gives
    	// ...?orderScheduleId=15&access_token=<token>&flag=0&content=wert&version=<version>.
    	String url = GlobalConstant.urlMyGongdanDetails+"?orderScheduleId="
    			+orderScheduleId2+"&access_token="+accessToken+"&flag=0"
    			+"&content=wert"+
    			"&version="+version;
    	LogUtils.e("TAG", "MyGongDanDetailBiz  url:"+url);
    	 ahc.get(url, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String getStr = new String(responseBody);
					LogUtils.e("TAG", "我的工单的工单详情MyGongDanDetailBiz:  getStr:"+getStr);
					try {
						JSONObject json = new JSONObject(getStr);
						// A result of "error" is treated as a server rejection: its message is
						// toasted and the listener gets setFail instead of a bean.
						String result = json.optString("result");
						if(!TextUtils.isEmpty(result)&&result.equals("error")){
							String message = json.optString("message");
							ToastUtils.setToastActivity((Context)inter, message);
							inter.setFail();
						}else{
						String result2 = json.optString("body");
						// Only the body field is parsed; if it is empty, the bean from an earlier
						// call (or null) is passed on.
						if(!TextUtils.isEmpty(result2)){
							myGongDanDetailJB = myFastjson.setMyGongDanDetailJBFasten(result2);
						}
						inter.setMyGOngDanDetail(myGongDanDetailJB);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						inter.setFail();
					}
				
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					LogUtils.e("TAG", "//...我的订单详情onFailure");
					inter.setFail();
				}
			});
	}
	/** 确认已沟通请求联网服务器方法，
	 * "工作进度" "请点击
	 * [到达现场请求】按钮","请点击【已沟通完毕】","工作完成","填写服务总结","确认服务完成"
	 * */
	public static void SetGongZuoJinDu(final MyGongDanDetailInterface inter,int orderScheduleId,String id,String falg,String content){
		Context mContext = (Context) inter;
		// The loading toast opened here is closed only in HttpDaoDaXianChangCallBack, on success
		// or on failure.
		ToastUtils.showLoadingToast(mContext);
		AsyncHttpClient ahc = new AsyncHttpClient();
    	ahc.setConnectTimeout(60 * 1000);
    	String orderScheduleId2 = orderScheduleId+"";
    	LogUtils.e("TAG", "我的工单详情。。。日志id:"+id);
    	String token_2 = GetTokenUtils.getToken(id);
    	String falg2 = falg;
    	// content is URL-encoded because it is free text; the token and flag go into the query as
    	// they are.
    	String content2 = URLEncoder.encode(content);
    	String url = GlobalConstant.urltalked+"?orderScheduleId="
    			+orderScheduleId2+"&token="+token_2+"&flag="+falg2
    			+"&content="+content2;
    	LogUtils.e("TAG", "沟通完毕："+url);
    	String auth = ShareUtils.getString(mContext, "Authorization", null);
		if(!TextUtils.isEmpty(auth)){
			ahc.addHeader("Authorization", auth);
			ahc.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
		}
		// These statics must be set before the request starts, because the callback reads them to
		// reload the detail and to show errors.
		myInterface = inter;
		myOrderScheduleId = orderScheduleId;
		myId = token_2;
		mFlag = falg;
		MyGongDanDetailBiz.mContext = mContext;
		OkHttpUtils.getInstance(mContext).get(url, new HttpDaoDaXianChangCallBack(), true);
	}
	
	/** 确认已沟通请求联网服务器方法，
	 * "工作完成" */
	public static void SetGongZuoJinDu(final MyGongDanDetailInterface inter,int orderScheduleId,String id,String falg,String serviceSummary,String billNum){
		Context mContext = (Context) inter;
		ToastUtils.showLoadingToast(mContext);
		AsyncHttpClient ahc = new AsyncHttpClient();
    	ahc.setConnectTimeout(60 * 1000);
    	String orderScheduleId2 = orderScheduleId+"";
    	LogUtils.e("TAG", "我的工单详情。。。日志id:"+id);
    	String token_2 = GetTokenUtils.getToken(id);
    	String falg2 = falg;
    	// Only the summary is encoded; billNum is appended as the solution parameter without
    	// encoding.
    	String serviceSummary2 = URLEncoder.encode(serviceSummary);
    	String url = GlobalConstant.urltalked+"?orderScheduleId="
    			+orderScheduleId2+"&token="+token_2+"&flag="+falg2
    			+"&content="+serviceSummary2+"&solution="+billNum;
    	LogUtils.e("TAG", "沟通完毕："+url);
    	String auth = ShareUtils.getString(mContext, "Authorization", null);
		if(!TextUtils.isEmpty(auth)){
			ahc.addHeader("Authorization", auth);
			ahc.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
		}
		myInterface = inter;
		myOrderScheduleId = orderScheduleId;
		myId = token_2;
		mFlag = falg;
		MyGongDanDetailBiz.mContext = mContext;
		OkHttpUtils.getInstance(mContext).get(url, new HttpDaoDaXianChangCallBack(), true);
		
	}

	/** 确认已沟通请求联网服务器方法，
	 *  "点击到达现场"
	 * */
	public static void SetDaoDaXianChang(final MyGongDanDetailInterface inter,int orderScheduleId,String id,String mflag,String solution,String longitude,String latitude){
		Context mContext = (Context) inter;
		ToastUtils.showLoadingToast(mContext);
		AsyncHttpClient ahc = new AsyncHttpClient();
    	ahc.setConnectTimeout(60 * 1000);
    	String orderScheduleId2 = orderScheduleId+"";
    	LogUtils.e("TAG", "去调用到达现场的接口。new。。日志id:"+id);
    	String token_2 = GetTokenUtils.getToken(id);
    	String solution_2 = URLEncoder.encode(solution);
    	// Unlike the other update calls, this one stores the listener state before building the
    	// URL, and it adds the longitude and latitude strings to the query.
    	myInterface = inter;
		myOrderScheduleId = orderScheduleId;
		myId = token_2;
    	String flag = mflag;
    	String url = GlobalConstant.urltalked+"?orderScheduleId="
    			+orderScheduleId2+"&token="+token_2+"&flag="+flag
    			+"&content="+solution_2+"&longtidue="+longitude+"&latitude="+latitude;
    	LogUtils.e("TAG", "沟通完毕："+url);
    	String auth = ShareUtils.getString(mContext, "Authorization", null);
		if(!TextUtils.isEmpty(auth)){
			ahc.addHeader("Authorization", auth);
			ahc.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
		}
		mFlag = mflag;
		MyGongDanDetailBiz.mContext = mContext;
		OkHttpUtils.getInstance(mContext).get(url, new HttpDaoDaXianChangCallBack(), true);
	}
	/** 提交请求联网服务器方法 */
	public static void SetGongZuoJinDu(final MyGongDanDetailInterface inter,int orderScheduleId,String id,String falg,String serviceSummary,double latitude,double longitude){
		// Sends progress with a location to the detail endpoint itself through AsyncHttpClient
		// rather than OkHttpUtils, so no static request state is stored and no loading toast is
		// shown.
		AsyncHttpClient ahc = new AsyncHttpClient();
    	ahc.setConnectTimeout(60 * 1000);
    	String orderScheduleId2 = orderScheduleId+"";
    	LogUtils.e("TAG", "我的工单详情。。。日志id:"+id);
    	
    	String token_2 = GetTokenUtils.getToken(id);
    	String content = URLEncoder.encode(serviceSummary);
    	String version = MyUtils.getAppVersion((Context)inter);
    	String url = GlobalConstant.urlMyGongdanDetails+"?orderScheduleId="
    			+orderScheduleId2+"&token="+token_2+"&flag="+falg
    			+"&content="+content+"&latitude="+latitude+"&longitude="+longitude+"&version="+version;
    	LogUtils.e("TAG", "到达现场："+url);
    	 ahc.get(url, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String getStr = new String(responseBody);
					LogUtils.e("TAG", ".....订单详情getStr:"+getStr);
					// The whole response is parsed as the bean, with none of the result or body
					// checks done in GetMyGongDanDetailBiz.
					myGongDanDetailJB = myFastjson.setMyGongDanDetailJBFasten(getStr);
					inter.setMyGOngDanDetail(myGongDanDetailJB);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					inter.setFail();
				}
			});
	}
	
	/**
	 * Shared OkHttp callback for the three update calls; it depends on the statics they set just
	 * before sending.
	 */
	private static class HttpDaoDaXianChangCallBack implements FSSCallbackListener<Object> {

		@Override
		public void onSuccess(Object result) {
			String getStr = result.toString();
			ToastUtils.dismissLoadingToast();
			LogUtils.e("TAG", ".....订单详情getStr:"+getStr);
			// Resets Global.flagFaceSuccess to false on every successful update reply.
			Global.flagFaceSuccess = false;
			myGongDanDetailJB = myFastjson.setMyGongDanDetailJBFasten(getStr);
			// The detail is reloaded whatever the reply says, so the screen refreshes even when
			// the step was refused; that reload's own reply arrives later.
			GetMyGongDanDetailBiz(myInterface, myOrderScheduleId, myId);
			String flag = myGongDanDetailJB.getFlag();
			String description = myGongDanDetailJB.getDescription();
			// A flag of "error" or "fail" shows the server description in a dialog on the context
			// stored by the last update call.
			if(!TextUtils.isEmpty(flag)&&(flag.equals("error")||flag.equals("fail"))){
				ToastUtils.showDialogToast(mContext, description);
			}

		}

		@Override
		public void onFailure(String message) {
			ToastUtils.dismissLoadingToast();
			// On network failure the listener stored by the most recent update call is told, which
			// is not necessarily the one that sent this request.
			myInterface.setFail();
		}
	}
}
