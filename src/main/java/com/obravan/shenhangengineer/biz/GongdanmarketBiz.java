/*
 * Asks the server for one engineer's market hint and passes the reply's "flag" string to the
 * listener. The engineer id is appended unencoded as the only query parameter. A body that is not
 * JSON or lacks "flag" is only printed, and a failed request produces no callback.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.MarketStringInterface;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class GongdanmarketBiz {

    public static void setGongdanmarketBiz(final MarketStringInterface inter, String engineerId){
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        final String url = GlobalConstant.urlMarketHint + "?engineerId=" + engineerId ;
        LogUtils.e("TAG", "gongdanmarketBiz url:" + url);
        client.get(url,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String getStr = new String(bytes);
                LogUtils.e("TAG", "gongdanmarketBiz str:" + getStr);
                try {
                    JSONObject object = new JSONObject(getStr) ;
                    // getString throws when "flag" is missing, so the listener is reached only
                    // with a present value. A numeric or boolean flag arrives as its text.
                    String string = object.getString("flag");
                    inter.setMarketString(string);
                    } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }
}
