/*
 * Loads pages of work orders over HTTP and hands each parsed page of GongDanDetailJB to a
 * listener. AllGongDanHttpClient serves two lists chosen by flag and signs the request with a
 * token made from the engineer id. setShiXiGongdanClient loads a third list keyed by the raw
 * engineer id. In both methods, page 1 goes to a "replace" callback and later pages go to a "more"
 * callback. A failed request calls setFail and sets MyListView.isNeedLoad to true.
 */
package com.obravan.shenhangengineer.biz;

import android.util.Log;

import com.obravan.shenhangengineer.interfacelistener.AllGongDanInterface;
import com.obravan.shenhangengineer.interfacelistener.ShiXiGongDanInterface;
import com.obravan.shenhangengineer.javabeen.GongDanDetailJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class AllGongDanBiz {
	private static String url = "";
	private static MyFastjson myFastjson = new MyFastjson();
	/**
	 * Holds the most recent parsed list. Every successful AllGongDanHttpClient response overwrites
	 * it.
	 */
	private static List<GongDanDetailJB> jsonGondanDetailJB;

	public static void AllGongDanHttpClient(final AllGongDanInterface AllGongDanInterface, final int page,
			final int flag, String id, int productType, int technicalTypeName, String city) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		LogUtils.e("TAG", "AllGongDanBiz ID:" + id);
		// 由工程师ID生成token
		String base64en = GetTokenUtils.getToken(id);
		LogUtils.e("TAG", "AllGongDanBiz base64en:" + base64en);
		// flag 0 builds the urlGongdanList request. Any other flag builds the urlFitMine request.
		// Both send executorType=1 and the same filter parameters.
		if (flag == 0) {
			url = GlobalConstant.urlGongdanList + "?" + "page=" + page + "&executorType=" + "1" + "&productType="
					+ productType + "&technicalTypeName=" + technicalTypeName + "&city=" + city + "&token=" + base64en;
		} else {
			url = GlobalConstant.urlFitMine + "?" + "page=" + page + "&token=" + base64en + "&executorType="
					+ "1" + "&productType=" + productType + "&technicalTypeName=" + technicalTypeName + "&city=" + city;
		}

		Log.e("TAG", "AllGongDanBiz  URL:" + url);
		client.get(url, new AsyncHttpResponseHandler() {

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String str = new String(response);
				LogUtils.e("TAG", "全部工单：AllGongDanHttpClient:" + str);
				jsonGondanDetailJB = myFastjson.setJsonGondanDetailJB(str);
				// Only flag 0 or 1 with a page of at least 1 reaches a callback. For example, flag
				// 0 with page 2 calls setMoreAllGongDan, while page 0 or flag 2 calls nothing on
				// success.
				if (flag == 0 && page == 1) {
					AllGongDanInterface.setListAllGongDan(jsonGondanDetailJB);
				} else if (flag == 1 && page == 1) {
					AllGongDanInterface.setListFitMeGongDan(jsonGondanDetailJB);
				} else if (flag == 0 && page > 1) {
					AllGongDanInterface.setMoreAllGongDan(jsonGondanDetailJB);
				} else if (flag == 1 && page > 1) {
					AllGongDanInterface.setMoreFitMeGongDan(jsonGondanDetailJB);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				AllGongDanInterface.setFail();
				LogUtils.e("TAG", "AllGongDanBiz  onFailure...");
				// The static isNeedLoad flag is set to true only on failure. Success leaves it
				// unchanged.
				MyListView.isNeedLoad = true;
			}
		});
	}

	public static void setShiXiGongdanClient(final ShiXiGongDanInterface shiXiGongDanInterface, final int page,
			String id, final int productType, final int levelCode, final String workingArea) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		// This request sends the engineer id directly as engineerId instead of a token. levelCode
		// travels in the technicalTypeName parameter.
		url = GlobalConstant.urlShixiSelect + "?" + "page=" + page + "&engineerId=" + id + "&executorType=" + "1"
				+ "&productType=" + productType + "&technicalTypeName=" + levelCode + "&city=" + workingArea;
		LogUtils.e("TAG", "实习工单ALL 的接口url：" + url);
		client.get(url, new AsyncHttpResponseHandler() {
			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String str = new String(response);
				LogUtils.e("TAG", "实习工单 str：" + str);
				List<GongDanDetailJB> shiXiGongList = myFastjson.setJsonGondanDetailJB(str);
				// Page 1 replaces the list. Any other page, including 0, is passed as an extra
				// page, so page 3 calls setMoreListShiXiGongDan.
				if (page == 1) {
					shiXiGongDanInterface.setOneListShiXiGongDan(shiXiGongList);
				} else {
					shiXiGongDanInterface.setMoreListShiXiGongDan(shiXiGongList);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				LogUtils.e("TAG", "实习工单 ALL onFailure.......");
				shiXiGongDanInterface.setFail();
				MyListView.isNeedLoad = true;
			}
		});

	}
}
