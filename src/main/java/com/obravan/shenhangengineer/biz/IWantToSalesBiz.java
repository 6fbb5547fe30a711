/*
 * Fetches the sales page address with a parameterless GET and passes the "commission" value to an
 * AboutInterface listener. Empty or malformed replies and failed requests produce no callback.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class IWantToSalesBiz {

    public static void setIWantToSalesClient(final AboutInterface inter){
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        String urlIwantToSales = GlobalConstant.urlIwantToSales;
        LogUtils.e("TAG", "IWantToSalesBiz  url:"+urlIwantToSales);
        client.get(urlIwantToSales,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String getStr = new String(bytes);
                LogUtils.e("TAG","IWantToSalesBiz str:"+getStr);
                // An empty body is skipped before parsing. Any other non-JSON text, or a reply
                // missing "commission", throws and is only printed.
                if(!getStr.equals("")){
                    try {
                        JSONObject object = new JSONObject(getStr);
                        // The value under "commission" is what the listener receives as its URL.
                        String url = object.getString("commission");
                        inter.setAboutUrl(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }
}
