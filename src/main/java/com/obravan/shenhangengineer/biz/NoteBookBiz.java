/*
 * Fetches notebook data, notebook status and the urlKuaiXunTongGuan status from the server with
 * asynchronous GETs and hands each result to a listener. Each request reads the stored
 * Authorization value through ShareUtils. When that value is present, the request sends it
 * together with a JSON content-type header. The shared MyFastjson instance parses the first two
 * responses into beans, and the third is passed on as raw text. Every failure callback is empty,
 * so a timeout or HTTP error leaves the listener uncalled.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.interfacelistener.NoteBookInterface;
import com.obravan.shenhangengineer.javabeen.NoteBookJB;
import com.obravan.shenhangengineer.javabeen.NoteBookStatusJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class NoteBookBiz {
    /**
     * Shared parser used by both bean-producing callbacks; because it is static, every request
     * reuses one instance.
     */
    public static MyFastjson fastjson = new MyFastjson();
    private static String TAG = "NoteBookBiz";

    public static void setNoteBook(final NoteBookInterface inter) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setConnectTimeout(60000);
        // The listener must itself be a Context, such as an Activity; any other implementation
        // throws ClassCastException here.
        Context context = (Context) inter;
        String token = ShareUtils.getString(context, "Authorization", null);
        if (!TextUtils.isEmpty(token)) {
            httpClient.addHeader("Authorization", token);
            // The content-type header is tied to the token: without a stored token, neither header
            // is sent.
            httpClient.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }

        // The connect timeout set above is 60 seconds; if it expires, the empty onFailure below
        // runs and nothing reaches the listener.
        httpClient.get(GlobalConstant.urlNoteBook, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtils.e("TAG", "NoteBookBiz 获取各种需要的url string:" + str);
                NoteBookJB listNoteJB = fastjson.setJsonNoteBookJB(str);
                inter.setResultNoteBook(listNoteJB);

            }
        });

    }

    //获取手册所有的状态 urlNoteBookstatus
    public static void setNoteBookStatus(final NoteBookInterface inter, String engineerId, Context context) {
        // Unlike setNoteBook, this method takes the Context as a parameter, so the listener need
        // not be a Context.
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setConnectTimeout(60000);
        String token = ShareUtils.getString(context, "Authorization", null);
        if (!TextUtils.isEmpty(token)) {
            httpClient.addHeader("Authorization", token);
            httpClient.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        // engineerId is appended straight to the URL with no separator or encoding; for example, a
        // base ending in "/status/" and id 42 give "/status/42".
        String url = GlobalConstant.urlNoteBookstatus + engineerId;
        LogUtils.e(TAG, "//setNoteBookStatus..url" + url);
        httpClient.get(GlobalConstant.urlNoteBookstatus + engineerId, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtils.e("TAG", "NoteBookBiz 获取手册状态  string:" + str);
                NoteBookStatusJB listNoteJB = fastjson.setJsonNoteBookStatusJB(str);
                // The parsed bean is forwarded to the listener without a null check.
                inter.setResultNoteStatusBook(listNoteJB);

            }
        });

    }
    //获取快讯通关的状态 urlKuaiXunTongGuan
    public static void setNoteKuaiXunStatus(final AboutInterface inter, String engineerId) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setConnectTimeout(60000);
        // Here engineerId goes in as a query parameter. The URL carries no token, so authorization
        // comes only from the header.
        String url = GlobalConstant.urlKuaiXunTongGuan + "?engineerId=" + engineerId;
        LogUtils.e(TAG, "//setNoteKuaiXunStatus..url:" + url);
        // Same precondition as setNoteBook: the AboutInterface implementation must be a Context.
        Context context = (Context) inter;
        String token = ShareUtils.getString(context, "Authorization", null);
        if (!TextUtils.isEmpty(token)) {
            httpClient.addHeader("Authorization", token);
            httpClient.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        httpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtils.e("TAG", "NoteBookBiz快讯的状态  string:" + str);
                // The raw response text is passed through unparsed.
                inter.setAboutUrl(str);
            }
        });

    }
}
