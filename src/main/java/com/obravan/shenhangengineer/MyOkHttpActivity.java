/*
 * Sends HTTP requests in four ways, each started by its own button: a direct OkHttp GET, an
 * AsyncHttpClient GET carrying a stored Authorization token, and a GET and a POST through
 * OkHttpUtils. Most responses are only logged. The AsyncHttpClient response is also passed to
 * MyFastjson for parsing. OkHttpUtils reports back through this activity's OkHttpInterface
 * methods, setHttpResponse and setHttpFailure, once setMyInterface has registered it.
 */
package com.obravan.shenhangengineer;

import com.obravan.shenhangengineer.util.HttpConstant;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * OkHttp网络请求示例
 */
public class MyOkHttpActivity extends Activity implements View.OnClickListener,OkHttpInterface{
	private TextView tv_main_me;//点击自定义get请求
	private TextView tv_main_two;//点击二次封装的请求
	private TextView tv_main_getUtils;//OkhttpUtil  get请求
	private TextView tv_main_postUtils;//OkhttpUtil  post请求
	
	private String TAG="MyOkHttpActivity";
	
	/**
	 * A new client is created on every initData call.
	 */
	private OkHttpClient mHttpClient;

	//获得所属银行的方法
		public static final String urlGetBanks =
				"http://" + HttpConstant.FIXED_HOST + ":18777/webspringproj/SpinnerController/bankVo";
		//测试post请求：
		public static final String urlMyshouru ="http://" + HttpConstant.FIXED_HOST + ":18777/webspringproj/Engineer/myIncome";

		
		
		/**
		 * Created with the activity; getBanks hands the response body to it.
		 */
		public MyFastjson myFastjson = new MyFastjson();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myokhttp);
		initView();
	}
	
	/**
	 * 初始化控件的方法
	 */
	public void initView(){
		tv_main_me=(TextView) findViewById(R.id.tv_main_me);
		tv_main_two=(TextView) findViewById(R.id.tv_main_two);
		tv_main_getUtils=(TextView) findViewById(R.id.tv_main_getUtils);
		tv_main_postUtils=(TextView) findViewById(R.id.tv_main_postUtils);

		tv_main_me.setOnClickListener(this);
		tv_main_two.setOnClickListener(this);
		tv_main_getUtils.setOnClickListener(this);
		tv_main_postUtils.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_main_me) {
			initData();
		} else if (id == R.id.tv_main_two) {
			getBanks();
		} else if (id == R.id.tv_main_getUtils) {
			initUtilsget();
		} else if (id == R.id.tv_main_postUtils) {
			initUtilsPost();
		}
		
	}
	/**
	 * OKhttp封装工具类 的get请求
	 */
	private void initUtilsget() {
		String url = urlGetBanks;
		OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
		// Registers this activity as the receiver, so results arrive in setHttpResponse or
		// setHttpFailure.
		okHttpUtils.setMyInterface(this);
		okHttpUtils.getAsynHttp(this, url);
		
		
	}
	
	/**
	 * Okhttp封装工具类  的   post请求:
	 * 传递参数id,myIncome
	 */
	private void initUtilsPost() {
		String url = urlMyshouru;
		OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
		// Values are typed Object, so the numeric id goes in without converting it to a string.
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("id", 107551);
		okHttpUtils.postAsynHttp(this, url, params);
		
	}

	/**
	 * 主页面请求数据的方法---okhttp
	 */
	public void initData(){
		// 0.创建一个httpclient：
		mHttpClient = new OkHttpClient();
		
		// 1.创建一个请求体Request, 2.运用builder()建造体：url建造网络地址。build()开始建立
		// 获得所属银行的方法：
		String url =urlGetBanks;
		
		// A Request built without a method defaults to GET.
		Request request = new Request.Builder().url(url).build();
		// 3.将请求体与 OKHttpClient绑定， newCall（绑定）建立绑定触发器。
		Call mCall = mHttpClient.newCall(request);
		// 4.触发并将结果存在CallBack中。
		mCall.enqueue(new Callback() {

			// 失败的回调
			@Override
			public void onFailure(Request req, IOException ioexception) {
				
			}

			// 成功的回调
			@Override
			public void onResponse(Response res) throws IOException {
				
				// 成功的返回请求，进行处理。
				String str = res.body().string();
				// body().string() reads the whole body into memory, and the body can be read only
				// once.
				Log.e(TAG, str);

			}

		});

	}


	/**
	 * 获得所属银行的方法：
	 */
	public void getBanks() {

		AsyncHttpClient client = new AsyncHttpClient();
		// Connect timeout of 60 * 1000 milliseconds, that is 60 seconds.
		client.setConnectTimeout(60 * 1000);
		String url = GlobalConstant.urlGetBanks;
		
		LogUtils.e(TAG, "////"+GlobalConstant.urlGetBanks);

		// 获得存储的令牌和用户：
		String strToken = ShareUtils.getString(this, "Authorization", null);
		// The token and JSON content-type headers are added only when a token is stored; otherwise
		// the request is sent without either.
		if (!TextUtils.isEmpty(strToken)) {
			client.addHeader("Authorization", strToken);
			client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
		}

		// The response handler is created here on the UI thread, so AsyncHttpClient delivers
		// onSuccess and onFailure back on it.
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				// The bytes are decoded with the platform's default charset.
				String str = new String(responseBody);
				LogUtils.e(TAG, "MyBandCardBiz getBanks str:" + str);
				myFastjson.getBankNameJB(str);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}

		});
		
		

	}

	
	/**
	 * OKHTTP响应成功的接口回调。
	 */
	@Override
	public void setHttpResponse(String url, String str) {
		// Null responses are ignored.
		if(str!=null){
			Log.e(TAG, "接口回调的str："+str);
		}
		
	}

	
	/**
	 * OKHTTP响应失败的接口回调。
	 */
	@Override
	public void setHttpFailure(String url, Request request, IOException e) {
		
	}
	
}
