/*
 * Wraps one shared OkHttp 2 client with 15-second connect, write and read timeouts in a lazily
 * created singleton, and sends GET and POST requests to URLs the caller supplies. There are two
 * callback styles. The older methods hand the raw body string to an OkHttpInterface on OkHttp's
 * worker thread. The later methods wrap the caller's FSSCallbackListener in an FSSHandler and send
 * it an FSSResponse message, coded 100 for success or 101 for error. Many builders read a stored
 * Authorization value through ShareUtils and send it as a header, and many error paths pass the
 * static mContext, which only getInstance(Context) sets, to MyApplication.netWorkErrorTips. In the
 * OkHttp 2 asynchronous callbacks only status 200 counts as success, so any other code, even
 * another 2xx, takes the failure path.
 */
package com.obravan.shenhangengineer.util;

import com.elrevex.smb.newengineer.utils.ShareUtils;

import com.elrevex.smb.newengineer.utils.LogUtils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.obravan.shenhangengineer.MyApplication;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;

import org.json.JSONObject;

public class OkHttpUtils {

	/**
	 * The single shared instance, created by initEngine and reused afterwards, so every request
	 * goes through the same mOkHttpClient and its connection pool.
	 */
	private static OkHttpUtils mInstance;
	/**
	 * Configured once in the constructor; every method except postAsynBoss3Token sends through
	 * this client, so changing a timeout here affects all of them.
	 */
	private OkHttpClient mOkHttpClient;
 	private OkHttpInterface myInterface;
 			 
 	private static String TAG = "OkHttpUtils";
 	/**
 	 * Static, so it is shared by every caller and overwritten by each getInstance(Context) call.
 	 * FSSHandler construction and the error tips read whatever value was stored last, and it stays
 	 * null if only getInstance() has ever been called.
 	 */
 	private static Context mContext;
	/**
	 * Always replaces mInstance with a new object; the getInstance methods call it only while
	 * mInstance is still null.
	 */
	public static synchronized void initEngine(){
		mInstance = new OkHttpUtils();
	}
	public static OkHttpUtils getInstance(){
		if(mInstance==null)
			initEngine();
		return mInstance;
	}

	/**
	 * The context is stored before the null check, so an instance that already exists still picks
	 * up the newest context.
	 */
	public static OkHttpUtils getInstance(Context context){
		mContext = context;
		if(mInstance==null)
			initEngine();
		return mInstance;
	}
	
	/**
	 * Each timeout is 15000 ms, so a connect, write or read that stalls for 15 seconds ends in
	 * onFailure with an IOException.
	 */
	private OkHttpUtils(){
		Log.e(TAG, "..............是否去创建");
		mOkHttpClient = new OkHttpClient();
		mOkHttpClient.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setWriteTimeout(15000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setReadTimeout(15000, TimeUnit.MILLISECONDS);
	}

	private OkHttpUtils(Context context){
		mContext = context;
		Log.e(TAG, "..............是否去创建");
		mOkHttpClient = new OkHttpClient();
		mOkHttpClient.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setWriteTimeout(15000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setReadTimeout(15000, TimeUnit.MILLISECONDS);
	}

	/**
	 * Stores the interface on the instance; the request methods below each take their own
	 * OkHttpInterface argument.
	 */
	public void setMyInterface(OkHttpInterface mInterface){
		myInterface = mInterface;
	}
	  /**
     * get请求数据，异步方式处理返回
     * inter OkHttpInterface数据处理接口
     * url String 请求url
     */
    public void getAsynHttp(final OkHttpInterface inter, final String url){
    	// Returns at once. The outcome arrives later on an OkHttp worker thread, so an
    	// OkHttpInterface implementation must switch threads before touching views.
    	Log.e(TAG, "////////异步get请求"+url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {//异步请求，返回结果在回调中处理
            @Override
            public void onFailure(Request request, IOException e) {
            	inter.setHttpFailure(url,request,e);
            	Log.e(TAG, "////////异步get请求onFailure");
            }
           
            @Override
            public void onResponse(Response response) throws IOException {
            	
            	int status = response.code();
            	
				
				// string() reads the whole body into memory and can be used only once. It runs
				// before the status check, so error bodies are logged as well.
				String result = response.body().string();
				Log.e(TAG, "utils方法:"+result);

				if(status==200){		
					inter.setHttpResponse(url,result);			
				}else{
					// A non-200 status becomes an IOException whose message is the code. For
					// example, a 404 arrives as setHttpFailure(url, request, IOException("404")),
					// the same callback a network error uses.
					inter.setHttpFailure(url,response.request(),new IOException(""+status));
				}
        
            }
        });
    }
    
    /**
     * get请求数据，同步请求处理返回
     * url String 请求url
     */
    public Response getSyncHttp(String url) throws IOException{
    	// Blocks the calling thread until a response arrives or a timeout fires, so it has to be
    	// called off the Android main thread.
    	Log.e(TAG, "////同步get请求");
        //创建一个Request
        final Request request = new Request.Builder()
                            .url(url)
                            .build();
        //创建一个Call
        final com.squareup.okhttp.Call call = mOkHttpClient.newCall(request);
        //执行请求
        Response response = call.execute();
       // isSuccessful accepts 200 to 299, wider than the asynchronous methods. On success the
       // caller owns the returned response and must read or close its body; any other status
       // returns null.
       if(response.isSuccessful())
    	   return response;
       else
    	   return null;
        
    }
    
    
    /**
     * post请求数据，异步方式处理返回
     * myInterface OkHttpInterface数据处理接口
     * url String 请求url
     * params Map<String, Object> 参数
     */
    public void postAsynHttp(final OkHttpInterface myInterface,final String url,Map<String, Object> params){
    	// The form fields come from getFormBuilder, which drops map entries whose value is null.
    	Log.e(TAG, "////异步post请求"+url);
        FormEncodingBuilder builder = getFormBuilder(params);
        RequestBody body = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {          
            @Override
            public void onFailure(Request request, IOException e) {
            	 // dismissLoadingToast is called first on both the failure path and the response
            	 // path, before the interface is told anything.
            	 ToastUtils.dismissLoadingToast();
            	Log.e(TAG, "////异步post请求......onFailure");
            	myInterface.setHttpFailure(url,request,e);
            	
            }
            
            @Override
            public void onResponse(Response response) throws IOException {
            	 ToastUtils.dismissLoadingToast();
				String result = response.body().string();
	            int status = response.code();
				Log.e(TAG, "code方法:"+status);

				Log.e(TAG, "utils方法:"+result);
				// Only 200 reaches setHttpResponse; for example, a 201 is reported through
				// setHttpFailure with an IOException whose message is "201".
				if(status == 200) {					
					myInterface.setHttpResponse(url,result);
				}else{
					myInterface.setHttpFailure(url,response.request(),new IOException(""+status));
				}
            }
            
        });
    }

	/**
	 * Builds an okhttp3 client with the builder's defaults; none of the 15-second settings of
	 * mOkHttpClient apply. Any exception is rethrown as a RuntimeException, so callers handle no
	 * checked exception.
	 */
	public static okhttp3.OkHttpClient getUnsafeOkHttpClient() {
		try {
			okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();

			return builder.build();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * get请求，异步方式处理，结果只输出到日志
	 * url String 请求url
	 */
	public void postAsynBoss3Token(final OkHttpInterface myInterface,final String url){
		// A fresh client is built on every call, so this request shares neither the pool nor the
		// dispatcher of mOkHttpClient.
		okhttp3.OkHttpClient mOkHttpClient = getUnsafeOkHttpClient();
		okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
		// The myInterface argument is never called. A successful body only reaches the log, a
		// failure only logs a fixed line, and a non-2xx response is dropped without any log entry.
		mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtils.e(TAG, "//..报错。。。");
			}

			@Override
			public void onResponse(Call call, okhttp3.Response response) throws IOException {
				if (response.isSuccessful()) {
					String json = response.body().string();
					LogUtils.e(TAG, "//..正确。。。" + json);
				}
			}
		});

	}
	/**
	 * post请求数据，异步方式处理返回  请求体为空的json
	 * myInterface OkHttpInterface数据处理接口
	 * url String 请求url
	 * params 未使用
	 */
	public void postAsynHttpToken(final OkHttpInterface myInterface,final String url,Map<String, Object> params){
		Log.e(TAG, "////异步post请求"+url);
		// An empty string with a JSON media type gives a zero-length body, so the POST carries
		// only the URL and headers; the params argument is not read.
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
		Request request = new Request.Builder()
				.url(url)
				.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON)
				.post(body)
				.build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				ToastUtils.dismissLoadingToast();
				Log.e(TAG, "////异步post请求......onFailure"+ e.getMessage());
				myInterface.setHttpFailure(url,request,e);

			}

			@Override
			public void onResponse(Response response) throws IOException {
				ToastUtils.dismissLoadingToast();
				String result = response.body().string();
				int status = response.code();
				Log.e(TAG, "code方法:"+status);

				Log.e(TAG, "utils方法:"+result);
				// On 200 the body goes to setHttpResponse. On any other status setHttpFailure is
				// not called; the only signal is the dialog toast posted to the main looper with
				// the static mContext.
				if(status == 200) {
					myInterface.setHttpResponse(url,result);
				}else{
					// Shown on the main thread, so this worker thread is free again.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							ToastUtils.showDialogToast(mContext, "网络请求异常，请稍后重试");
						}
					});
				}
			}

		});
	}



	public void getBoss3Token(final OkHttpInterface myInterface){

		Log.e(TAG, "////异步post请求");
		// Posts a zero-length JSON body to a fixed token URL and ignores mContext apart from the
		// non-200 toast.
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
		Request request = new Request.Builder()
				.url("https://auth.example/api/us-uaa/oauth/token?username=USERNAME&password=PASSWORD&grant_type=password&client_secret=CLIENT_SECRET&client_id=CLIENT_ID")
				.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON)
				.post(body)
				.build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				ToastUtils.dismissLoadingToast();
				Log.e(TAG, "////异步post请求......onFailure"+ e.getMessage());
				// The same literal URL is passed as the url argument to both callbacks, so an
				// implementation that matches on url has to compare against that exact string.
				myInterface.setHttpFailure("https://auth.example/api/us-uaa/oauth/token?username=USERNAME&password=PASSWORD&grant_type=password&client_secret=CLIENT_SECRET&client_id=CLIENT_ID",request,e);

			}

			@Override
			public void onResponse(Response response) throws IOException {
				ToastUtils.dismissLoadingToast();
				String result = response.body().string();
				int status = response.code();
				Log.e(TAG, "code方法:"+status);

				Log.e(TAG, "utils方法:"+result);
				if(status == 200) {
					myInterface.setHttpResponse("https://auth.example/api/us-uaa/oauth/token?username=USERNAME&password=PASSWORD&grant_type=password&client_secret=CLIENT_SECRET&client_id=CLIENT_ID",result);
				}else{
					// Shown on the main thread, so this worker thread is free again.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							ToastUtils.showDialogToast(mContext, "网络请求异常，请稍后重试");
						}
					});
				}
			}

		});
	}
    
    /**
     * Sends access_token unchanged as the Authorization header, unlike the context overload below,
     * which reads the stored value itself.
     */
    public void postAsynHttp(final OkHttpInterface myInterface,final String url,Map<String, Object> params,String access_token){
    	Log.e(TAG, "////异步post请求"+url);
        FormEncodingBuilder builder = getFormBuilder(params);
        RequestBody body = builder.build();
        Request request = new Request.Builder()
        		.addHeader("Authorization", access_token)
        		.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON)
                .url(url)
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {          
            @Override
            public void onFailure(Request request, IOException e) {
            	 ToastUtils.dismissLoadingToast();
            	Log.e(TAG, "////异步post请求......onFailure");
            	myInterface.setHttpFailure(url,request,e);
            	
            	
            }
            
            @Override
            public void onResponse(Response response) throws IOException {
            	 ToastUtils.dismissLoadingToast();
				String result = response.body().string();
				Log.e(TAG, "onResponse方法:"+result);

	            int status = response.code();
				Log.e(TAG, "code方法:"+status);
				// A non-200 status is wrapped as IOException(code) and sent to setHttpFailure, the
				// same way as in the overload without a token.
				if(status == 200){					
					myInterface.setHttpResponse(url,result);
          
				}else{
					myInterface.setHttpFailure(url,response.request(),new IOException(""+status));
				}
            }
        });
    }
    
    
    /**
     * Uses the context argument, not the static mContext, both to read the stored token and for
     * the error tips.
     */
    public void postAsynHttp(final OkHttpInterface myInterface,final String url,Map<String, Object> params,final Context context){
		String access_token = ShareUtils.getString(context, "Authorization", null);
		// A null or empty stored value becomes an empty string, so addHeader always gets a
		// non-null value and the Authorization header is always sent, empty when no token is
		// stored.
		if(TextUtils.isEmpty(access_token)){
			access_token="";
		}
    	Log.e(TAG, "////异步post请求"+url);
        FormEncodingBuilder builder = getFormBuilder(params);
        RequestBody body = builder.build();
        Request request = new Request.Builder()
        		.addHeader("Authorization", access_token)
				.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON)
                .url(url)
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {          
            @Override
            public void onFailure(Request request, IOException e) {
            	 ToastUtils.dismissLoadingToast();
            	Log.e(TAG, "////异步post请求......onFailure");
            	myInterface.setHttpFailure(url,request,e);
            	// The tip gets the exception message, which is the text of whatever IOException
            	// OkHttp raised.
            	MyApplication.netWorkErrorTips(context, e.getMessage());
            	
            }
            
            @Override
            public void onResponse(Response response) throws IOException {
            	 ToastUtils.dismissLoadingToast();
				String result = response.body().string();
	            int status = response.code();
				Log.e(TAG, "code方法:"+status);

				Log.e(TAG, "utils方法:"+result);
				if(status == 200) {					
					myInterface.setHttpResponse(url,result);
				}else{
					// The tip is shown before setHttpFailure, and both receive the status as text,
					// for example "500".
					MyApplication.netWorkErrorTips(context, ""+status);
					myInterface.setHttpFailure(url,response.request(),new IOException(""+status));
				}
            }
        });
    }
    
    
    /**
     * 通过Map的键值对添加到formBody
     * @param params
     * @return
     */
    private FormEncodingBuilder getFormBuilder(Map<String, Object> params){
    	// For example, {"id":7,"name":null} yields the single field id=7. An empty or null map
    	// gives a builder with no fields.
    	FormEncodingBuilder builder = new FormEncodingBuilder();  
        if(params!=null&&params.size()>0){  
            for(Map.Entry<String, Object> entry : params.entrySet()){ 
            	// A null value is skipped rather than sent as the text "null"; every other value
            	// is sent as its toString().
            	if(entry.getValue()!=null){
            		LogUtils.e(TAG, "key:"+entry.getKey()+"    value:"+entry.getValue().toString());
            		builder.add(entry.getKey(), entry.getValue().toString());
            	}
            		
            }  
        }  
        return builder;
    }
    
    /**
     * Joins keys and values with no separator, so {"a":1,"b":"x"} gives "a1bx" in the map's
     * iteration order. Null values are skipped, and a null or empty map gives "".
     */
    private String getString(Map<String, Object> params){
    	String string = "";
        if(params!=null&&params.size()>0){  
            for(Map.Entry<String, Object> entry : params.entrySet()){  
            	if(entry.getValue()!=null){
            		LogUtils.e(TAG, "key:"+entry.getKey()+"    value:"+entry.getValue().toString());
            		string = string+entry.getKey()+entry.getValue().toString();
            	}
            		
            }  
        }  
        return string;
    }
    
    /**********************FSS******************************************/
	public void post(String action, FSSCallbackListener<Object> mlistener) {
		// Posts a form with no fields and no Authorization header. The FSSHandler is built with
		// mContext as it stands at this call.
		LogUtils.e(TAG,"/..........post："+action);
		FSSHandler mhandler = new FSSHandler(mContext, mlistener);
		this.okHttpPost(action, new HashMap<String, Object>(), mhandler);
		
	}


	/**
	 * isToken picks between the two form-post paths: okHttpPostToken adds the stored Authorization
	 * and the extra content-type header, while okHttpPost adds neither.
	 */
	public void post(String action, Map<String, Object> params, FSSCallbackListener<Object> mlistener,boolean isToken) {
		FSSHandler mhandler = new FSSHandler(mContext, mlistener);
		if(isToken){
			this.okHttpPostToken(action,params, mhandler);
		}else {
			this.okHttpPost(action,params, mhandler);
		}
		
	}
	/**
	 * 默认请求头参数为：Content-Type：application/json
	 * @param action post json
	 * @param params
	 * @param mlistener
	 */
	public void postTokenType(String action, Map<String, Object> params, FSSCallbackListener<Object> mlistener) {
		// Unlike okHttpPostToken, the map is sent as a JSON document, not as form fields, and the
		// Authorization header is always added.
		FSSHandler mhandler = new FSSHandler(mContext, mlistener);
		Log.e(TAG, "////异步post请求"+action);
		String access_token = ShareUtils.getString(mContext, "Authorization", null);
		if(TextUtils.isEmpty(access_token)){
			access_token="";
		}
		LogUtils.e(TAG,"//参数 access_token:***");

		// JSONObject copies the map entries, so {"id":5,"name":"a"} is sent as that JSON object,
		// though key order is not guaranteed.
		JSONObject jsonObject = new JSONObject(params);
		LogUtils.e(TAG,"//参数 object"+jsonObject.toString());
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
		Request request = new Request.Builder()
				.url(action)
				.addHeader("Authorization", access_token)
				.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON)
				.post(body)
				.build();

		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				ToastUtils.dismissLoadingToast();
				Log.e(TAG, "////异步post请求......onFailure:"+e.getMessage());
				// The error message with an empty result is sent whether or not mContext is set;
				// only the tip depends on a context being present.
				responseErrorObjct("",mhandler);
				if(mContext!=null){
					MyApplication.netWorkErrorTips(mContext, e.getMessage());
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				ToastUtils.dismissLoadingToast();
				String result = response.body().string();
				Log.e(TAG, "onResponse方法:"+result);
				int status = response.code();
				Log.e(TAG, "code方法:"+status);

				if(status == 200) {
					// The raw body string becomes the object of a code-100 FSSResponse, which the
					// listener then receives through the handler.
					responseSucessObjct(result,mhandler);
				}else{
					if(mContext!=null){
						MyApplication.netWorkErrorTips(mContext, result,""+status);
						responseErrorObjct(result,mhandler);
					}

				}
			}
		});
	}

	/**
	 * Reads the stored token even when isToken is false; the flag only decides whether the
	 * Authorization header goes on the request.
	 */
	public void postTokenType(final String url, Map<String, Object> map, FSSCallbackListener<Object> mCallbackListener,boolean isToken) {
		FSSHandler mhandler = new FSSHandler(mContext, mCallbackListener);
		Log.e(TAG, "////异步post请求"+url);
		String access_token = ShareUtils.getString(mContext, "Authorization", null);
		if(TextUtils.isEmpty(access_token)){
			access_token="";
		}
		JSONObject jsonObject = new JSONObject(map);
		LogUtils.e(TAG,"//参数 object"+jsonObject.toString());
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
		Request request;
		if(isToken) {
			request = new Request.Builder()
				.url(url)
				.addHeader("Authorization", access_token)
				.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON)
				.post(body)
				.build();
		}else{
			request = new Request.Builder()
					.url(url)
					.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON)
					.post(body)
					.build();
		}

		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				ToastUtils.dismissLoadingToast();
				Log.e(TAG, "////异步post请求......onFailure"+e.getMessage());
				responseErrorObjct("",mhandler);
				if(mContext!=null){
					MyApplication.netWorkErrorTips(mContext, e.getMessage());
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				ToastUtils.dismissLoadingToast();
				String result = response.body().string();
				Log.e(TAG, "onResponse方法:"+result);
				int status = response.code();
				Log.e(TAG, "code方法:"+status);

				if(status == 200) {
					responseSucessObjct(result,mhandler);
				}else{
					if(mContext!=null){
						// This overload passes the body and the status joined into one string, so
						// body "err" with status 500 gives "err500". Some other overloads pass the
						// two separately.
						MyApplication.netWorkErrorTips(mContext, result+status);
						responseErrorObjct(result,mhandler);
					}

				}
			}
		});
	}

	/**
	 * 默认请求头参数为：Content-Type：application/json
	 * @param action post json
	 * @param params 数组
	 * @param mlistener
	 */
	public void postTokenArray(String action, Map<String, Object> params, FSSCallbackListener<Object> mlistener,boolean isToken) {
		// Builds the same request shape as postTokenType with the flag; the difference is the
		// serializer used for the body.
		FSSHandler mhandler = new FSSHandler(mContext, mlistener);
		Log.e(TAG, "////异步post请求"+action);
		String access_token = ShareUtils.getString(mContext, "Authorization", null);
		if(TextUtils.isEmpty(access_token)){
			access_token="";
		}
		// toJSONString here is the static serializer inherited from fastjson's JSON class, so a
		// Map is written as a JSON object such as {"a":1}, not as an array.
		String object = JSONArray.toJSONString(params);
		LogUtils.e(TAG,"//参数 JSONArray...jsonString"+object);
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), object);

		Request request;
		if(isToken) {
			request = new Request.Builder()
					.url(action)
					.addHeader("Authorization", access_token)
					.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON)
					.post(body)
					.build();
		}else{
			request = new Request.Builder()
					.url(action)
					.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON)
					.post(body)
					.build();
		}

		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				ToastUtils.dismissLoadingToast();
				Log.e(TAG, "////异步post请求......onFailure");
				responseErrorObjct("",mhandler);
				if(mContext!=null){
					MyApplication.netWorkErrorTips(mContext, e.getMessage());
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				ToastUtils.dismissLoadingToast();
				String result = response.body().string();
				Log.e(TAG, "onResponse方法:"+result);
				int status = response.code();
				Log.e(TAG, "code方法:"+status);

				Log.e(TAG, "utils方法:"+result);
				if(status == 200) {
					responseSucessObjct(result,mhandler);
				}else{
					if(mContext!=null){
						MyApplication.netWorkErrorTips(mContext, result+status);
						responseErrorObjct(result,mhandler);
					}

				}
			}
		});
	}
	
	/**
	 * 
	 * @param action post json
	 * @param params
	 * @param mlistener
	 */
	public void postTokenType(String action, String params, FSSCallbackListener<Object> mlistener) {
		// The string is sent as the request body exactly as given, so the caller must already have
		// encoded it as JSON text.
		FSSHandler mhandler = new FSSHandler(mContext, mlistener);
		Log.e(TAG, "////异步post请求"+action);
		String access_token = ShareUtils.getString(mContext, "Authorization", null);
		if(TextUtils.isEmpty(access_token)){
			access_token="";
		}

		LogUtils.e(TAG,"//参数 object"+params);
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
		Request request = new Request.Builder()
				.url(action)
				.addHeader("Authorization", access_token)
				.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON)
				.post(body)
				.build();

		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				ToastUtils.dismissLoadingToast();
				Log.e(TAG, "////异步post请求......onFailure");
				responseErrorObjct("",mhandler);
				if(mContext!=null){
					MyApplication.netWorkErrorTips(mContext, e.getMessage());
				}

			}

			@Override
			public void onResponse(Response response) throws IOException {
				ToastUtils.dismissLoadingToast();
				String result = response.body().string();
				Log.e(TAG, "onResponse方法:"+result);
				int status = response.code();
				Log.e(TAG, "code方法:"+status);

				if(status == 200) {
					responseSucessObjct(result,mhandler);
				}else{
					if(mContext!=null){
						MyApplication.netWorkErrorTips(mContext, result,""+status);
						responseErrorObjct(result,mhandler);
					}
				}
			}
		});
	}

	/**
	 * Sends the map as form fields but still adds the stored Authorization and the GlobalConstant
	 * content-type header. The result goes to the given Handler through responseSucessObjct or
	 * responseErrorObjct.
	 */
	public void okHttpPostToken(String action, Map<String, Object> params, final Handler mhandler){
		Log.e(TAG, "////异步post请求"+action);
		String access_token = ShareUtils.getString(mContext, "Authorization", null);
		if(TextUtils.isEmpty(access_token)){
			access_token="";
		}
		FormEncodingBuilder builder = getFormBuilder(params);
		RequestBody formBody = builder.build();

		Request request = new Request.Builder()
				.url(action)
				.addHeader("Authorization", access_token)
				.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON)
				.post(formBody)
				.build();


		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				ToastUtils.dismissLoadingToast();
				Log.e(TAG, "////异步post请求......onFailure");
				responseErrorObjct("",mhandler);
				if(mContext!=null){
					MyApplication.netWorkErrorTips(mContext, e.getMessage());
				}

			}

			@Override
			public void onResponse(Response response) throws IOException {
				ToastUtils.dismissLoadingToast();
				String result = response.body().string();
				Log.e(TAG, "onResponse方法:"+result);
				int status = response.code();
				Log.e(TAG, "code方法:"+status);

				Log.e(TAG, "utils方法:"+result);
				if(status == 200) {
					responseSucessObjct(result,mhandler);
				}else{
					if(mContext!=null){
						MyApplication.netWorkErrorTips(mContext, result,""+status);
						responseErrorObjct(result,mhandler);
					}

				}
			}

		});
	}

	/**
	 * Form post with neither an Authorization header nor the extra content-type header. It takes a
	 * plain Handler, so a caller can supply any Handler, not only an FSSHandler.
	 */
	public void okHttpPost(String action, Map<String, Object> params, final Handler mhandler){
		Log.e(TAG, "////异步post请求"+action);
		FormEncodingBuilder builder = getFormBuilder(params);
		RequestBody formBody = builder.build();

		Request request = new Request.Builder()
				.url(action)
				.post(formBody)
				.build();


		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				ToastUtils.dismissLoadingToast();
				Log.e(TAG, "////异步post请求......onFailure");
				request.toString();
				request.body().toString();

				responseErrorObjct("",mhandler);
				if(mContext!=null){
					MyApplication.netWorkErrorTips(mContext, e.getMessage());
				}

			}

			@Override
			public void onResponse(Response response) throws IOException {
				ToastUtils.dismissLoadingToast();
				String result = response.body().string();
	            int status = response.code();
				Log.e(TAG, "code方法:"+status);

				Log.e(TAG, "utils方法:"+result);
				if(status == 200) {
					responseSucessObjct(result,mhandler);
				}else{
					if(mContext!=null){
						MyApplication.netWorkErrorTips(mContext, result,""+status);
						responseErrorObjct(result,mhandler);
					}

				}
			}

		});
	}



	/**
	 * Plain GET without a token, sent through okHttGet.
	 */
	public void get(String action, FSSCallbackListener<Object> mlistener) {
		FSSHandler mhandler = new FSSHandler(mContext, mlistener);
		okHttGet(action, mhandler);
	}
	/**
	 * Uses the token passed in, not the stored one. A null or empty token still produces an empty
	 * Authorization header.
	 */
	public void get(String action, FSSCallbackListener<Object> mlistener,String access_token) {
		FSSHandler mhandler = new FSSHandler(mContext, mlistener);

		if(TextUtils.isEmpty(access_token)){
			access_token="";
		}
		Request request = new Request.Builder()
				.addHeader("Authorization", access_token)
				.url(action)
				.get()
				.build();
		Log.e(TAG, "////////异步get请求"+action);
		mOkHttpClient.newCall(request).enqueue(new Callback() {//异步请求，返回结果在回调中处理
			@Override
			public void onFailure(Request request, IOException e) {
				Log.e(TAG, "////////异步get请求onFailure");
				responseErrorObjct("",mhandler);
				if(mContext!=null){
					MyApplication.netWorkErrorTips(mContext, e.getMessage());
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {

				int status = response.code();
				String s = response.body().string();
				Log.e(TAG, "utils方法:"+s);
				if(status == 200) {
					responseSucessObjct(s,mhandler);
				}else{
					if(mContext!=null){
						MyApplication.netWorkErrorTips(mContext, s,""+status);
						responseErrorObjct(s,mhandler);
					}

				}

			}
		});
	}
	/**
	 * Fetches an image URL with no token and hands the decoded result to the listener.
	 */
	public void getUrlToBitmap(String imagePath, FSSCallbackListener<Object> mListener){
		FSSHandler mhandler = new FSSHandler(mContext,mListener);
		Request request = new Request.Builder()
				.url(imagePath)
				.get()
				.build();
		Log.e(TAG, "////////异步get请求"+imagePath);
		mOkHttpClient.newCall(request).enqueue(new Callback() {//异步请求，返回结果在回调中处理
			@Override
			public void onFailure(Request request, IOException e) {
				Log.e(TAG, "// getUrlToBitmap..onFailure");
				responseErrorObjct("",mhandler);
				if(mContext!=null){
					MyApplication.netWorkErrorTips(mContext, e.getMessage());
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {

				int status = response.code();

				// Only a 200 response is decoded. BitmapFactory.decodeStream returns null for
				// bytes it cannot decode, so a success message may carry a null object.
				if(status==200){
					// 响应体只能读取一次，直接按图片流解码
					responseSucessObjct(BitmapFactory.decodeStream(response.body().byteStream()),mhandler);

				}else {
					String result = response.body().string();
					if(mContext!=null){
						MyApplication.netWorkErrorTips(mContext, result,""+status);
						responseErrorObjct(result,mhandler);
					}

				}

			}
		});
	}


	/**
	 * Behaves like get with an explicit token; the only difference is that the log line masks the
	 * token.
	 */
	public void getBoss(String action, FSSCallbackListener<Object> mlistener,String access_token) {
		FSSHandler mhandler = new FSSHandler(mContext, mlistener);
		LogUtils.e("boss3...access_token:","***");
		if(TextUtils.isEmpty(access_token)){
			access_token="";
		}
		Request request = new Request.Builder()
				.addHeader("Authorization", access_token)
				.url(action)
				.get()
				.build();
		Log.e(TAG, "////////异步get请求"+action);
		mOkHttpClient.newCall(request).enqueue(new Callback() {//异步请求，返回结果在回调中处理
			@Override
			public void onFailure(Request request, IOException e) {
				Log.e(TAG, "////////异步get请求onFailure");
				responseErrorObjct("",mhandler);
				if(mContext!=null){
					MyApplication.netWorkErrorTips(mContext, e.getMessage());
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {

				int status = response.code();
				String s = response.body().string();
				Log.e(TAG, "utils方法:"+s);
				if(status == 200) {
					responseSucessObjct(s,mhandler);
				}else{
					if(mContext!=null){
						MyApplication.netWorkErrorTips(mContext, s,""+status);
						responseErrorObjct(s,mhandler);
					}

				}

			}
		});
	}

	/**
	 * isToken chooses okHttGetToken, which sends the stored Authorization, or okHttGet, which
	 * sends none.
	 */
	public void get(String action, FSSCallbackListener<Object> mlistener,boolean isToken) {
		FSSHandler mhandler = new FSSHandler(mContext, mlistener);
		if(isToken){
			okHttGetToken(action, mhandler);
		}else {
			okHttGet(action, mhandler);
		}

	}
//url?key=value&key=value
	public void get(String action, Map<String,Object> parems, FSSCallbackListener<Object> mlistener,boolean isToken) {
		FSSHandler mhandler = new FSSHandler(mContext, mlistener);
		Log.e(TAG, "////////异步get请求"+action);
		// The JSONObject is built only for logging; the query string is assembled separately
		// below.
		JSONObject jsonObject = new JSONObject(parems);
		LogUtils.e(TAG,"//参数 object"+jsonObject.toString());
		String access_token = ShareUtils.getString(mContext, "Authorization", null);
		if(TextUtils.isEmpty(access_token)){
			access_token="";
		}
		LogUtils.e(TAG,"//参数 access_token:***");
		Request.Builder param =new Request.Builder();
				// HttpUrl.parse returns null for text it cannot read as an http or https URL, so
				// action must be absolute or newBuilder throws a NullPointerException.
				HttpUrl.Builder urlBuilder = HttpUrl.parse(action).newBuilder();

			// parems is iterated directly, so it must not be null. Each value is appended as text,
			// so {"page":1,"size":null} becomes ?page=1&size=null, with values percent-encoded by
			// addQueryParameter.
			for (Map.Entry<String, Object> entry : parems.entrySet()) {
				 urlBuilder.addQueryParameter(entry.getKey(), entry.getValue()+"");
			}
		// The token is read on every call but is added only when isToken is true.
		if(isToken){
			param.addHeader("Authorization", access_token);
		}

		param.url(urlBuilder.build());
		             //创建一个Request
        final Request request = param.build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {//异步请求，返回结果在回调中处理
			@Override
			public void onFailure(Request request, IOException e) {
				Log.e(TAG, "////////异步get请求onFailure");
				responseErrorObjct("",mhandler);
				if(mContext!=null){
					MyApplication.netWorkErrorTips(mContext, e.getMessage());
				}

			}

			@Override
			public void onResponse(Response response) throws IOException {

				int status = response.code();
				String result = response.body().string();

				Log.e(TAG, "utils方法:"+result);

				if(status==200){
					responseSucessObjct(result,mhandler);
				}else {
					if(mContext!=null){
						MyApplication.netWorkErrorTips(mContext, result,""+status);
						responseErrorObjct(result,mhandler);
					}

				}

			}
		});
	}

	/**
	 * Public so that callers can pass their own Handler. The body string is wrapped by
	 * responseSucessObjct on 200 and by responseErrorObjct otherwise.
	 */
	public void okHttGet(String action, final Handler mhandler){
		Log.e(TAG, "////////异步get请求"+action);
		Request request = new Request.Builder()
                .url(action).get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {//异步请求，返回结果在回调中处理
            @Override
            public void onFailure(Request request, IOException e) {
            	Log.e(TAG, "////////异步get请求onFailure"+e.getMessage());
            	responseErrorObjct("",mhandler);
				if(mContext!=null){
					MyApplication.netWorkErrorTips(mContext, e.getMessage());
				}
            	
            }
           
            @Override
            public void onResponse(Response response) throws IOException {
            	
            	int status = response.code();
            	String result = response.body().string();

				Log.e(TAG, "utils方法:"+result);

				if(status==200){					
					responseSucessObjct(result,mhandler);
				}else {
					if(mContext!=null){
						MyApplication.netWorkErrorTips(mContext, result,""+status);
						responseErrorObjct(result,mhandler);
					}

				}
        
            }
        });
	}

	/**
	 * Same flow as okHttGet, plus the stored Authorization header, which is empty when nothing is
	 * stored.
	 */
	public void okHttGetToken(String action, final Handler mhandler){
		String access_token = ShareUtils.getString(mContext, "Authorization", null);
		if(TextUtils.isEmpty(access_token)){
			access_token="";
		}
		Log.e(TAG, "okHttGetToken ////////access_token***");
		Request request = new Request.Builder()
				.addHeader("Authorization", access_token)
				.url(action)
				.get()
				.build();
		Log.e(TAG, "////////异步get请求"+action);
		mOkHttpClient.newCall(request).enqueue(new Callback() {//异步请求，返回结果在回调中处理
			@Override
			public void onFailure(Request request, IOException e) {
				Log.e(TAG, "////////异步get请求onFailure:"+e.getMessage());
				responseErrorObjct("",mhandler);
				if(mContext!=null){
					MyApplication.netWorkErrorTips(mContext, e.getMessage());
				}

			}

			@Override
			public void onResponse(Response response) throws IOException {

				int status = response.code();
				String result = response.body().string();
				LogUtils.e(TAG, "utils okHttGetToken 方法:"+result);

				if(status==200){
					responseSucessObjct(result,mhandler);
				}else {
					if(mContext!=null){
						MyApplication.netWorkErrorTips(mContext, result,""+status);
						responseErrorObjct(result,mhandler);
					}

				}

			}
		});
	}
	/**
	 * Wraps the object in an FSSResponse with code 100 and queues it on the handler.
	 * Handler.sendMessage delivers it on the handler's own looper thread, which is how results
	 * leave OkHttp's worker thread.
	 */
	public static void responseSucessObjct(Object object, Handler mHandler){
		FSSResponse rsp = new FSSResponse(100, "", object);
		Message msg = new Message();
		msg.obj = rsp;
		mHandler.sendMessage(msg);
	}

	/**
	 * Code 101 marks an error. result is the response body for a non-200 status, or "" when the
	 * request itself failed.
	 */
	public static void responseErrorObjct(String result, Handler mHandler){
		FSSResponse rsp = new FSSResponse(101, result);
		Message msg = new Message();
		msg.obj = rsp;
		mHandler.sendMessage(msg);
	}

	public void okHttpToken(String action, final Handler mhandler,String access_token){
	}
}
