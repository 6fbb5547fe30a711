/*
 * Fetches one page of sales history for the given eid and hands the parsed list to a
 * MySalesHistoryInterface. The single static method builds the query URL, sends an asynchronous
 * GET with a 60-second connect timeout, parses the body through MyFastjson, and picks the callback
 * from the page number. It returns before any callback runs.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;

import com.obravan.shenhangengineer.interfacelistener.MySalesHistoryInterface;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MySalesHistoryBiz {


    /**
     * page is final because the response handler reads it later. Page 1 routes to
     * setOneMySalesHistory, and any other value, 0 or 2 alike, routes to setMoreMySalesHistory.
     */
    public static void setMySalesHistoryClient(Context context,final MySalesHistoryInterface in,String eid, final int page) {
        final MyFastjson fastjson=new MyFastjson();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60 * 1000);
        String url = GlobalConstant.urlMySalesHistory + "?eid=" + eid+"&page="+page;
        LogUtils.e("TAG","MySalesHistoryBiz  URL:"+url);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String str=new String(bytes);
                LogUtils.e("TAG","MySalesHistoryBiz str:"+str);
                List historyJson = fastjson.setMySalesHistoryJson(str);
                LogUtils.e("TAG","historyJson:"+historyJson.size());
                if (page==1){
                    in.setOneMySalesHistory(historyJson);
                }else{
                    in.setMoreMySalesHistory(historyJson);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtils.e("TAG", "销售历史....");
                in.setFailsMySalesHistor();
            }
        });
    }

}
