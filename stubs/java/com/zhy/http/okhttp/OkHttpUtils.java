// Stand-in for the zhy okhttputils library: request builders on okhttp3 whose callbacks arrive on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    /**
     * The client here is always a plain new OkHttpClient with OkHttp's defaults, whereas the
     * library lets OkHttpUtils.initClient supply a configured one.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
