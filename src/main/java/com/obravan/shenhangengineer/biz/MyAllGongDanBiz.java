/*
 * Loads one page of the current user's work orders, filtered by service status. A token derived
 * from the user id and a flag that picks status 0, 2 or 10 build the query. The parsed list goes
 * to setMyGongDanResult for page 1 and to setMoreGongDanResult for later pages. A failure calls
 * setFail and sets MyListView.isNeedLoad back to true.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.MyGongDanInterface;
import com.obravan.shenhangengineer.javabeen.MyGongDanJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.MyListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyAllGongDanBiz {

    private static MyFastjson fastjson = new MyFastjson();

    public static void setMyAllGongDan(String id, final MyGongDanInterface inter, final int page, final int flag) {
        AsyncHttpClient async = new AsyncHttpClient();
        async.setConnectTimeout(60000);
        LogUtils.e("TAG", "我的工单all。。。。id:" + id);
        // The token comes from the id passed in and is sent as a query parameter.
        String token = GetTokenUtils.getToken(id);
        String url = "";
        // flag is copied straight into serviceStatus and should be 0, 2 or 10. Any other flag
        // leaves url empty, and the GET is still issued with that empty url.
        if (flag == 0) {
            url = GlobalConstant.urlMyAllGongDan + "?page=" + page + "&token=" + token + "&executorType=1&serviceStatus=0";
        } else if (flag == 2) {
            url = GlobalConstant.urlMyAllGongDan + "?page=" + page + "&token=" + token + "&executorType=1&serviceStatus=2";
        } else if (flag == 10) {
            url = GlobalConstant.urlMyAllGongDan + "?page=" + page + "&token=" + token + "&executorType=1&serviceStatus=10";
        }
        LogUtils.e("TAG", "我的工单  MyAllGongDanBiz:" + url);
        async.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = new String(bytes);
                LogUtils.e("TAG", "MyAllGongDanBiz  string:" + str);
                List<MyGongDanJB> ones = fastjson.setJsonMyAllGongDan(str);
                // The six branches reduce to one rule for all three flags: page 1 sets the list,
                // and any page above 1 appends to it. For example, page 2 with flag 10 calls
                // setMoreGongDanResult. Page 0 or below, or any other flag, calls neither method.
                if (page > 1 && flag == 0) {
                    inter.setMoreGongDanResult(ones);
                } else if (page == 1 && flag == 0) {
                    inter.setMyGongDanResult(ones);
                } else if (page > 1 && flag == 2) {
                    inter.setMoreGongDanResult(ones);
                } else if (page == 1 && flag == 2) {
                    inter.setMyGongDanResult(ones);
                } else if (page > 1 && flag == 10) {
                    inter.setMoreGongDanResult(ones);
                } else if (page == 1 && flag == 10) {
                    inter.setMyGongDanResult(ones);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                inter.setFail();
                LogUtils.e("TAG", "setFail..");
                // Sets the list widget's shared static load flag back to true after a failure. The
                // success path leaves it unchanged.
                MyListView.isNeedLoad = true;
            }
        });
    }
}
