/*
 * Wraps one shared OkHttpClient for asynchronous POST requests. One of the two postHttpFile
 * methods does a multipart upload and reports raw strings straight to an OkHttp3Interface. The
 * other request methods build an FSSHandler from the stored context and the caller's listener, and
 * wrap each outcome in an FSSResponse that is posted to that handler as a Message. getInstance
 * must run before any request method, because it stores the Context they read for tokens and
 * handlers and builds the client they send through. Every callback dismisses the loading toast
 * before it reports anything.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.interfacelistener.OkHttp3Interface;
import com.obravan.shenhangengineer.util.Base64;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FSSHandler;
import com.obravan.shenhangengineer.util.FSSResponse;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Okhttp3Utils {

    /**
     * Used by every request method, with 10-second connect, read and write timeouts; it is
     * replaced whenever the constructor runs.
     */
    private static OkHttpClient mOkHttpClient; //声明okhttp客户端
    private static Okhttp3Utils mInstance;
    /**
     * getInstance overwrites this on each call, so token lookups and new handlers use the context
     * from the latest call, even when the instance already exists.
     */
    private static Context mContext;

    /**
     * 获取OkHttpUtils实例
     */
    public static Okhttp3Utils getInstance(Context context) {
        mContext = context;
        // The instance is created on first use only; later calls reuse it and just refresh the
        // stored context.
        if (mInstance == null) {
            initEngine();
        }
        return mInstance;
    }

    /**
     * 初始化引擎
     */
    public synchronized static void initEngine() {
        // Each call builds a new instance, and through the constructor a new client, replacing
        // both static references.
        mInstance = new Okhttp3Utils();
    }

    private Okhttp3Utils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * BOSS图片上传
     */
    public void postHttpFile(final OkHttp3Interface inter, final String url, File myFile) {
        // Reads the token saved under bossToken, or an empty string when none is stored, and sends
        // it unchanged as the Authorization header.
        String bossToken = ShareUtils.getString(mContext, "bossToken", "");
        // A single form part named file carries the file's bytes under the file's own name.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", myFile.getName(), RequestBody.create(MediaType.parse("/*"), myFile))
                .build();
        Request request = new Request
                .Builder()
                .addHeader("Authorization", bossToken)
                .url(url)
                .post(requestBody)
                .build();
        // The call is enqueued, so it runs off the calling thread; both callbacks report straight
        // to inter from OkHttp's callback thread, passing url so the caller can tell requests
        // apart.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.dismissLoadingToast();
                inter.setHttpFailure(url, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ToastUtils.dismissLoadingToast();
                // For a non-2xx status inter receives setHttpFailure before the exception ends the
                // callback.
                if (!response.isSuccessful()) {
                    IOException error = new IOException("Unexpected code " + response);
                    response.close();
                    inter.setHttpFailure(url, error);
                    throw error;
                }
                // string() reads the whole body into memory and closes it.
                String result = response.body().string();
                inter.setHttpResponse(url, result);
            }
        });
    }

    /**
     * FSS表单数据实现
     */
    public void postForm(String url, RequestBody requestBody, final FSSCallbackListener inter) {
        // The handler is built on the calling thread; the callbacks later post their FSSResponse
        // to it.
        final FSSHandler handler = new FSSHandler(mContext, inter);
        // Reads the stored access token, or an empty string if none, and sends it under the header
        // named by Global.ACCESS_TOKEN.
        String access_token = ShareUtils.getString(mContext, Global.ACCESS_TOKEN, "");
        MediaType mediaType = MediaType.parse("application/octet-stream");
        RequestBody body = RequestBody.create(mediaType, new byte[0]); //不传递字典集
        // The caller's requestBody is the one that gets posted.
        Request request = new Request
                .Builder()
                .url(url)
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.dismissLoadingToast();
                // Falls back to toString when the exception has no message, so the listener always
                // gets a non-null text.
                responseErrorObjct(e.getMessage() != null ? e.getMessage() : e.toString(), handler);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ToastUtils.dismissLoadingToast();
                // On a non-2xx status the listener gets a fixed server-error text, and then the
                // exception ends the callback.
                if (!response.isSuccessful()) {
                    response.close();
                    responseErrorObjct("服务器请求出错", handler);
                    throw new IOException("Unexpected code " + response);
                }
                String result = response.body().string();
                responseSucessObjct(result, handler);
            }
        });
    }

    /**
     * fss
     * 发送okhttp网络请求
     */
    public void post(String url, final FSSCallbackListener inter) {
        LogUtils.MyAllLogE("J接口url:" +url);
        // The handler is created before the call, so it takes whatever context getInstance stored
        // last.
        final FSSHandler handler = new FSSHandler(mContext, inter);
        MediaType mediaType = MediaType.parse("application/octet-stream");
        // An empty octet-stream body is sent, so any parameters for this call travel in the URL.
        RequestBody body = RequestBody.create(mediaType, new byte[0]); //不传递字典集
        Request request = new Request
                .Builder()
                .url(url)
                .addHeader("X-Authenticate-Sss","1")
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.dismissLoadingToast();
                LogUtils.MyAllLogE("IOException:" + e.toString());
                responseErrorObjct(e.getMessage() != null ? e.getMessage() : e.toString(), handler);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ToastUtils.dismissLoadingToast();
                LogUtils.MyAllLogE("1111response:" + response.toString());
                if (!response.isSuccessful()) {
                    int code = response.code();
                    String msg = response.message();
                    LogUtils.MyAllLogE("code:" + code);
                    // A 400 is reported with a fixed wrong-username-or-password text. Other
                    // failures use the reason phrase, or the generic text when the phrase is
                    // empty. For example, a 503 with the phrase Service Unavailable delivers
                    // Service Unavailable.
                    if(code == 400){
                        responseErrorObjct("用户名或密码错误", handler);
                    }else{
                        if (!TextUtils.isEmpty(msg)) {
                            responseErrorObjct(msg, handler);
                        } else {
                            responseErrorObjct("服务器请求出错", handler);
                        }
                    }
                    // The response is closed after the error is posted and before the throw, which
                    // releases the connection.
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                String result = response.body().string();
                responseSucessObjct(result, handler);
            }
        });
    }

    /**
     * fss
     * 发送okhttp网络请求
     */
    public void refreshToken(String url, final FSSCallbackListener inter) {
        LogUtils.MyAllLogE("url:" + url);
        // Builds Basic credentials from the encoded literal pair and sends them under the
        // Global.ACCESS_TOKEN header name, not the stored token.
        String headerToken = Base64.encrypt("CLIENT_ID:CLIENT_SECRET");
        final FSSHandler handler = new FSSHandler(mContext, inter);
        MediaType mediaType = MediaType.parse("application/octet-stream");
        RequestBody body = RequestBody.create(mediaType, new byte[0]); //不传递字典集
        Request request = new Request
                .Builder()
                .url(url)
                .addHeader(Global.ACCESS_TOKEN, "Basic " + headerToken)
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.dismissLoadingToast();
                responseErrorObjct(e.getMessage() != null ? e.getMessage() : e.toString(), handler);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ToastUtils.dismissLoadingToast();
                if (!response.isSuccessful()) {
                    int code = response.code();
                    String msg = response.message();
                    LogUtils.MyAllLogE("code:" + code);
                    LogUtils.MyAllLogE("message:" + msg);
                    // An empty reason phrase delivers a generic server-error text to the listener.
                    // The exception below follows.
                    if (!TextUtils.isEmpty(msg)) {
                        responseErrorObjct(msg, handler);
                    } else {
                        responseErrorObjct("服务器请求出错", handler);
                    }
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                // On success the raw body text goes to the listener; no parsing happens here.
                String result = response.body().string();
                responseSucessObjct(result, handler);
            }
        });
    }

    /**
     * fss
     * json --> body 发送请求
     *
     * @throws IOException
     */
    public static void postJson(String url, String json, final FSSCallbackListener inter) throws IOException {
        // This method is static yet uses mContext and mOkHttpClient, so getInstance must have run
        // first; otherwise newCall is invoked on a null client.
        final FSSHandler handler = new FSSHandler(mContext, inter);
        String access_token = ShareUtils.getString(mContext, Global.ACCESS_TOKEN, "");
        // The JSON string is sent as the body, labelled as UTF-8 JSON.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request
                .Builder()
                .url(url)
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.dismissLoadingToast();
                responseErrorObjct(e.getMessage() != null ? e.getMessage() : e.toString(), handler);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ToastUtils.dismissLoadingToast();
                if (!response.isSuccessful()) {
                    response.close();
                    responseErrorObjct("服务器请求出错", handler);
                    throw new IOException("Unexpected code " + response);
                }
                // The success path matches the other FSS methods: the whole body is read and
                // posted as the payload.
                String result = response.body().string();
                responseSucessObjct(result, handler);
            }
        });
    }

    /**
     * 新框架FSS图片上传
     */
    public void postHttpFile(final FSSCallbackListener inter, File myFile) {
        String bossToken = ShareUtils.getString(mContext, "bossToken", "");
        // The endpoint is fixed, and callers cannot pass a URL.
        String url = "https://upload.example/api/us-basic/fileInfo/upload";
        LogUtils.MyAllLogE("postHttpFile上传...url:" +url);
        final FSSHandler handler = new FSSHandler(mContext, inter);
        // Two parts are sent: a fixed supplier-dev field with the value android, and the file
        // itself.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("supplier-dev", "android")
                .addFormDataPart("file", myFile.getName(), RequestBody.create(MediaType.parse("/*"), myFile))
                .build();
        Request request = new Request
                .Builder()
                .addHeader("Authorization", bossToken)
                .url(url)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.dismissLoadingToast();
                // The failure is logged with its message before the error is posted.
                LogUtils.MyAllLogE("上传失败："+e.getMessage());
                responseErrorObjct(e.getMessage() != null ? e.getMessage() : e.toString(), handler);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ToastUtils.dismissLoadingToast();
                if (!response.isSuccessful()) {
                    response.close();
                    responseErrorObjct("服务器请求出错", handler);
                    throw new IOException("Unexpected code " + response);
                }
                String result = response.body().string();
                responseSucessObjct(result, handler);
            }
        });
    }

    /**
     * response返回处理
     */
    public static void responseSucessObjct(Object bodyStr, Handler handler) {
        // A success carries code 100, an empty message and the body string as its payload, so one
        // handler can tell it apart from the 101 error form.
        FSSResponse fssRespinse = new FSSResponse(100, "", bodyStr);
        // sendMessage queues the message on the handler's thread, so the listener is not called
        // from OkHttp's callback thread.
        Message msg = new Message();
        msg.obj = fssRespinse;
        handler.sendMessage(msg);
    }

    /**
     * response返回处理
     */
    public static void responseErrorObjct(String bodyStr, Handler handler) {
        // An error carries code 101 and only the text, with no payload argument.
        FSSResponse fssRespinse = new FSSResponse(101, bodyStr);
        Message msg = new Message();
        msg.obj = fssRespinse;
        handler.sendMessage(msg);
    }

}
