/*
 * Two independent GET requests for the income and expense screens: a paged list of entries for one
 * user, and the order details linked to one entry. Each parses its reply with the shared
 * MyFastjson instance. Each reports the result, or a failure, to its own listener interface.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;

import com.obravan.shenhangengineer.interfacelistener.InOutToGongDanInterface;
import com.obravan.shenhangengineer.interfacelistener.IncomeOutcomeInterface;
import com.obravan.shenhangengineer.javabeen.IncomToMyGongDanJB;
import com.obravan.shenhangengineer.javabeen.IncomeOutcomeJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MyUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class IncomeOutcomeBiz {

	public static MyFastjson myFastjson = new MyFastjson();
	public static void setIncomeOutcomeClient(final IncomeOutcomeInterface inter,
			String id, final int row) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		// row is sent as startRow, and the value 1 is what selects the first-page callback below.
		String urlIncomeOutcome = GlobalConstant.urlShouZhiDetails + "?id=" + id +"&startRow=" + row;
		client.get(urlIncomeOutcome,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String str = new String(responseBody);
						LogUtils.e("TAG", "IncomeOutcomeBiz string:" + str);
						// 得到解析过的model对象,并显示在页面上
						List<IncomeOutcomeJB> list = myFastjson.setJsonImcomeOutcome(str);
						// Example: row 1 goes to setIncomeOutcomeJsonResult, while row 21, or any
						// value other than 1, goes to setMoreIncomeOutcomeJsonResult.
						if (row == 1) {
							inter.setIncomeOutcomeJsonResult(list);
						} else {
							inter.setMoreIncomeOutcomeJsonResult(list);
						}
					}// end-Success

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						inter.setIncomeOutcomeFail();
					}// onFailure
				});// Http

	}
	public static void setIncomeOutcomeJB(final InOutToGongDanInterface inter,
			// 获取到orderScheduleId值
			int orderScheduleId, final String userId) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		String order = String.valueOf(orderScheduleId);
		// The token is derived from the user id. The app version is read through the listener cast
		// to Context, so the listener must be a Context.
		String token = GetTokenUtils.getToken(userId);
		String version = MyUtils.getAppVersion((Context)inter);
		String urlIncomeOutcome = GlobalConstant.urlMyGongdanDetails+"?orderScheduleId=" + order+"&token="+token+"&flag=0&content=wert&version="+version;
		// The logged URL omits the token, version and fixed flag and content parameters that the
		// real request sends.
		LogUtils.e("TAG","IncomeOutcomeBiz:URL:"+GlobalConstant.urlMyGongdanDetails+"?orderScheduleId=" + order);
		client.get(urlIncomeOutcome,new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String str = new String(responseBody);
						LogUtils.e("TAG", "IncomeOutcomeBiz getStr:"+str);
						IncomToMyGongDanJB incomToMyGongDanJB = myFastjson.setShouZhiDetailJB(str);
						inter.setInOutToGongDan(incomToMyGongDanJB);
						}// end-Success

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
						inter.setFail();
					}// onFailure
				});// Http

	}
}
