/*
 * Sends a GET carrying a user id and a brand id. The parsed SignInJB is returned through
 * SignInResultInterface.setJsonResult, and any failure calls setDeleteFail. The callback must be a
 * support Fragment, because its Activity is used to read the stored Authorization value that is
 * sent as a header.
 */
package com.obravan.shenhangengineer.biz;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.obravan.shenhangengineer.interfacelistener.SignInResultInterface;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class MyBrandBiz {
    /**
     * Holds the most recently built URL. Each call overwrites it before its request is sent.
     */
    private static String url = "";
    private static String TAG = "MyBrandBiz";

    public static void brandHttpClient(final SignInResultInterface callback, String id, int brandId) {
        AsyncHttpClient async = new AsyncHttpClient();
        async.setConnectTimeout(60000);
        // brandId is an int, so it goes into the query as plain digits. For example, brandId 7
        // gives "&brandId=7".
        url = GlobalConstant.urlDomainId + "?id=" + id + "&brandId=" + brandId;
        LogUtils.e(TAG, "/////特殊工单的url:" + url);
        // A callback that is not a Fragment throws ClassCastException here. A Fragment that is not
        // attached returns a null Activity, which is passed on to getString as is.
        String Authorization = ShareUtils.getString(((Fragment) callback).getActivity(), "Authorization", null);
        // The Authorization and JSON content-type headers are added only when a non-empty value is
        // stored.
        if (!TextUtils.isEmpty(Authorization)) {
            async.addHeader("Authorization", Authorization);
            async.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        async.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String string = new String(bytes);
                MyFastjson fastjson = new MyFastjson();
                SignInJB sign = new SignInJB();
                // The callback receives whatever setJsonSignIn returns, not the empty instance
                // created on the line above.
                sign = fastjson.setJsonSignIn(string);//调用MyFastjson类中的解析json数据的方法
                callback.setJsonResult(sign);//将解析的结果回调出去
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Any error status or network error is reported through setDeleteFail, with no
                // details passed on.
                callback.setDeleteFail();
            }
        });
    }
}
