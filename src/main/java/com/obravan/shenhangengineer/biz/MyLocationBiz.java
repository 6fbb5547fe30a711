/*
 * Reports the current longitude and latitude for an id, then reads the reply as a list of
 * ArriveSuccessJB entries and passes the order schedule ids whose signInFlag is 1 to
 * AboutInterface.setAboutUrl.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;

import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.javabeen.ArriveSuccessJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyLocationBiz {
    private static String TAG = "MainActivity";
    private static MyFastjson fastjson = new MyFastjson();

    public static void setMyLocationClient(final AboutInterface inter, String id, double longitude, double latitude) {
        AsyncHttpClient discoveryall = new AsyncHttpClient();
        discoveryall.setConnectTimeout(60 * 1000);
        String url = GlobalConstant.urlMyLocation + "?id=" + id + "&longitude=" + longitude + "&latitude=" + latitude;
        LogUtils.e(TAG, "////url:" + url);
        // The coordinates are toasted before the request is sent, which needs inter to be a
        // Context.
        ToastUtils.setToastActivity((Context) inter, "&longitude=" + longitude + "&latitude=" + latitude);
        discoveryall.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String string = new String(responseBody);
                LogUtils.e(TAG, "位置的保存setMyLocationClienturl..str：" + string);
                List<ArriveSuccessJB> arriveSuccessJBs = fastjson.setJsonArriveSuccessJson(string);
                LogUtils.e(TAG, "arriveSuccessJBs:" + (arriveSuccessJBs == null ? 0 : arriveSuccessJBs.size()));
                // isfirst records whether any entry matched, so setAboutUrl is called only when
                // there is at least one id.
                boolean isfirst = false;
                String qoOrderSchIds = "";
                if (arriveSuccessJBs != null) {
                    for (int i = 0; i < arriveSuccessJBs.size(); i++) {
                        ArriveSuccessJB arriveSuccessJB = arriveSuccessJBs.get(i);
                        Long qoOrderSchIds1 = arriveSuccessJB.getQoOrderSchIds();
                        Integer signInFlag1 = arriveSuccessJB.getSignInFlag();
                        // A null signInFlag is skipped, and matching ids are joined with a
                        // trailing comma; for example, ids 12 and 34 both flagged 1 give "12,34,".
                        if (signInFlag1 != null && signInFlag1 == 1) {
                            qoOrderSchIds = qoOrderSchIds + qoOrderSchIds1 + ",";
                            isfirst = true;
                        }

                    }
                }
                if (isfirst) {
                    inter.setAboutUrl(qoOrderSchIds);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request is only logged; the listener gets no callback.
                LogUtils.e(TAG, "失败了");
            }
        });
    }
}
