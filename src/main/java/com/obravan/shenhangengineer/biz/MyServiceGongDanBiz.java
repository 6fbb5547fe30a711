/*
 * Loads work-order pages for a user from urlServiceGongDan, either unfiltered or filtered by
 * orderStatus, and delivers the parsed lists to a MyServiceGongDanInterface. Both methods turn the
 * userId into a token with GetTokenUtils and send an asynchronous GET with a 60-second connect
 * timeout. They parse the body with the one shared MyFastjson instance. On success the page number
 * decides whether the list replaces or extends what the listener holds; on failure the listener's
 * setFail runs and the static MyListView.isNeedLoad flag is set back to true.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.MyServiceGongDanInterface;
import com.obravan.shenhangengineer.javabeen.MyGongDanServiceJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyServiceGongDanBiz {
    /**
     * Created once when the class loads and reused by both request methods and all of their
     * responses.
     */
    private static MyFastjson fastjson = new MyFastjson();

    /**
     * 查询所有工单
     *
     * @param userId
     * @param in
     * @param page
     */
    public static void setMyServiceGongDan(String userId, final MyServiceGongDanInterface in, final int page) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60 * 1000);
        String token = GetTokenUtils.getToken(userId);
        client.get(GlobalConstant.urlServiceGongDan + "?token=" + token + "&page=" + page, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String string = new String(bytes);
                LogUtils.e("TAG", "MyServiceGongDanBiz string:" + string);
                List<MyGongDanServiceJB> myGongDanServiceJBs = fastjson.setJsonMyServiceGongDan(string);
                // Pages above 1 are appended via setMoreServiceGongDanResult; page 1, and also 0
                // or negative values, go to setMyServiceGongDanResult as a fresh first page.
                if (page > 1) {
                    in.setMoreServiceGongDanResult(myGongDanServiceJBs);
                } else {
                    in.setMyServiceGongDanResult(myGongDanServiceJBs);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                in.setFail();
                // isNeedLoad is reached through the class name, so it is a static flag and this
                // write is shared rather than tied to one list instance.
                MyListView.isNeedLoad = true;
            }
        });
    }

    /**
     * 根据订单状态查询
     *
     * @param userId
     * @param in
     * @param page
     * @param orderStatus
     */
    public static void setMyServiceItemGongDan(String userId, final MyServiceGongDanInterface in, final int page, final int orderStatus) {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60 * 1000);
        String token = GetTokenUtils.getToken(userId);
        // Same request as setMyServiceGongDan plus an orderStatus filter: for token t, status 2
        // and page 3 the query is ?token=t&orderStatus=2&page=3. The success and failure handling
        // match the unfiltered method.
        final String url = GlobalConstant.urlServiceGongDan + "?token=" + token + "&orderStatus=" + orderStatus + "&page=" + page;
        LogUtils.e("TAG",
                "..............................服务的url："+url);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String string = new String(bytes);
                LogUtils.e("TAG", "MyServiceGongDanBiz string:" + string);
                List<MyGongDanServiceJB> myGongDanServiceJBs = fastjson.setJsonMyServiceGongDan(string);
                if (page > 1) {
                    in.setMoreServiceGongDanResult(myGongDanServiceJBs);
                } else {
                    in.setMyServiceGongDanResult(myGongDanServiceJBs);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                in.setFail();
                MyListView.isNeedLoad = true;
            }
        });
    }


}
