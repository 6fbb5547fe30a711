/*
 * Fetches a user's withdrawal history and submits a withdrawal request over HTTP, and hands the
 * results back through listener interfaces. The history call parses the reply into a TiXianJB with
 * the shared MyFastjson instance. The submit call DES-encrypts and URL-encodes the amount, then
 * builds a query string from a token made by GetTokenUtils, the amount and an optional stored
 * access token, and reports the server's flag. Both requests are asynchronous, so callers get
 * results only in the callbacks. The encoded amount and the request URL sit in static fields that
 * each submit call overwrites.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.interfacelistener.CheckCodeInerface;
import com.obravan.shenhangengineer.interfacelistener.TiXianInterface;
import com.obravan.shenhangengineer.javabeen.TiXianJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianBiz {
private static String TAG = "TiXianBiz";
	
	/**
	 * One parser instance is shared by every history request.
	 */
	private static MyFastjson fastjson = new MyFastjson();	
	private static String money1;
	private static String url;
	/**
	 * Sends a GET for the given id, turns the JSON body into a TiXianJB and passes it to
	 * setTiXianJsonResult; a failed request calls nothing on the listener.
	 */
	public static void setTiXianClients(final TiXianInterface inter,String id) {
		
		AsyncHttpClient mClient = new AsyncHttpClient();
		mClient.setConnectTimeout(60 * 1000);
		String historyUrl = GlobalConstant.urlTiXian + "?id=" + id;
		
		LogUtils.e(TAG,";历史提现url："+historyUrl);
		mClient.get(historyUrl,new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int i, Header[] headers, byte[] responseBody) {
				// The body is decoded with the platform default charset before it is parsed.
				String str = new String(responseBody);
				LogUtils.e("TAG", "TiXianBiz result:" + str);
				
				TiXianJB jb = fastjson.setJsonTiXian(str);
				inter.setTiXianJsonResult(jb);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});		
	}
	
	//确认提现
	public static void setTiXianClients(final Context context,final CheckCodeInerface inter,String userId,String money) {
		HttpUtils mClient = new HttpUtils();
		try {
			// The amount is encrypted first and then URL-encoded so it can travel as a query
			// value; if either step throws, the stack trace is printed and money1 keeps the value
			// from the previous call, or null on the first.
			money1 = DESCoderUtil.encrypt(money, "YOUR_DES_KEY");
			money1 = URLEncoder.encode(money1, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String token = GetTokenUtils.getToken(userId);
		 
		String access_token = ShareUtils.getString(context,Global.ACCESS_TOKEN_ONLY,null);
		// With a stored access token the URL gets an extra access_token parameter, otherwise it is
		// sent without one; registerSource is 1 in both cases.
		if(!TextUtils.isEmpty(access_token)){
			url = GlobalConstant.urlTiXianContent+ "?token=" + token+"&money="+money1+"&registerSource=1"+ "&access_token="+access_token;
		}else{
			url = GlobalConstant.urlTiXianContent+ "?token=" + token+"&money="+money1+"&registerSource=1";
		}
		
		// the access token is left out of the log
		LogUtils.e(TAG,"///确定去提现、、、url"+ GlobalConstant.urlTiXianContent);
		// Every parameter travels in the URL query although the method is POST; no body parameters
		// are passed.
		mClient.send(HttpRequest.HttpMethod.POST, url,new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException msg, String result) {
				inter.setFail();				
			}
				
			@Override
			public void onSuccess(ResponseInfo<String> result) {
				String info = result.result;//返回的JSON数据
				LogUtils.e(TAG, "//////result:"+info);
				try {
					JSONObject json = new JSONObject(info);
					// A missing flag or description key throws JSONException, which lands in
					// setFail.
					String flag = json.getString("flag");
					String description = json.getString("description");
					if(description!=null) {
						// A toast shows the server's description only when the flag is not
						// "success"; the flag itself is passed on in every case.
						if(flag ==null || !flag.equals("success")) {
							ToastUtils.setToastActivity(context, description);
						}
					}
					inter.setCheckCodeJsonResult(flag);	
				} catch (JSONException e) {
					e.printStackTrace();
					inter.setFail();
				}				
			}
		});		
	}
}
