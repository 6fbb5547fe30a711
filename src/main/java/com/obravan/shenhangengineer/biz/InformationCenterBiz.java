/*
 * Three message-centre requests, each with its own listener: a paged message list, deletion of one
 * message, and a message count. The list request sends the stored authorization token when one
 * exists and picks the first-page or more-page callback by page number. Deletion parses a SignInJB
 * status reply, and the count request reads the count from an InformationCenterJB. The list and
 * delete requests report network failures, while the count request does not.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.interfacelistener.InforIntInterface;
import com.obravan.shenhangengineer.interfacelistener.InformationCenterInterface;
import com.obravan.shenhangengineer.interfacelistener.SignInResultInterface;
import com.obravan.shenhangengineer.javabeen.InformationCenterJB;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.javabeen.v3CustMessage;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class InformationCenterBiz {

	public static void InformationHttpClient(
			final InformationCenterInterface inter, String id, final int page) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		// The listener is cast to Context to read the stored token, so it must be a Context.
		// Headers are added only when that token is non-empty.
		String token = ShareUtils.getString((Context) inter,"Authorization",null);
		if(!TextUtils.isEmpty(token)){
			client.addHeader("Authorization",token);
			client.addHeader(GlobalConstant.CONTENT_TYPE,GlobalConstant.APPLICATION_JSON);
		}
		String url = GlobalConstant.urlInformationCenter + "?id=" + id + "&page=" + page;
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				String str = new String(responseBody);
				LogUtils.e("TAG", "InformationCenterBiz string:" + str);
				   MyFastjson fastjson = new MyFastjson();
					// This empty list is replaced by the parser's result on the next line, so the
					// listener gets whatever setInformationCenter returns.
					List<v3CustMessage> list = new ArrayList<v3CustMessage>();
					list =  fastjson.setInformationCenter(str);
					
                    // Page 1 goes to setInformation, and any other page number goes to
                    // setMoreInformation.
                    if(page==1){
                        inter.setInformation(list);
                    }else{
                        inter.setMoreInformation(list);
                    }

			}// end-Success

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				inter.setFail();
			}// onFailure
		});// Http

	}

	public static void deleteInformationHttpClient(
			final SignInResultInterface inter, int id) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		String url = GlobalConstant.urldeleteInformationCenter + "?id=" + id;
		Log.e("TAG", "url:" + url);
		// Deletion uses GET with the message id in the query string. The parsed status reply is
		// passed on whatever it contains, leaving the listener to check it.
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				String str = new String(responseBody);
				SignInJB sid = new MyFastjson().setJsonSignIn(str);

				inter.setJsonResult(sid);
				LogUtils.e("TAG", "消息中心:" + str);

			}// end-Success

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				inter.setDeleteFail();

			}// onFailure
		});// Http

	}

    public static void getInforCount(final InforIntInterface inter, String id) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        String infor_count_url = GlobalConstant.urlInforCount;
        LogUtils.e("TAG","getInforCount 消息中心的数据  URL:"+infor_count_url+"?id="+id);
        client.get(infor_count_url+"?id="+id,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = new String(bytes);
                // Parsed directly with fastjson, and the count is read as an int and forwarded.
                InformationCenterJB jb = JSONObject.parseObject(str,InformationCenterJB.class) ;
                int count = jb.getCount();
                inter.setInforString(count);
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });

    }
}
