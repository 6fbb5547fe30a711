/*
 * Loads the manufacturer list with a GET to the choose-manufacture endpoint. The body is parsed
 * with MyFastjson.setJsonManufactureJB, and the result is handed to
 * ChooseManufactureInterface.setManufactureList. When an Authorization value is stored in shared
 * preferences, it is sent along with a JSON content-type header. A failed request produces no
 * callback.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.ChooseManufactureActivity;
import com.obravan.shenhangengineer.interfacelistener.ChooseManufactureInterface;
import com.obravan.shenhangengineer.javabeen.ManufactureJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class ChooseManufactureBiz
{

    private static MyFastjson myFastjson = new MyFastjson();
    /**
     * Static, so it holds the list from the most recent successful reply and is replaced on each
     * success.
     */
    private static List<ManufactureJB> jsonManufactureJB;

    public static void chooseManufactureHttpClient(final ChooseManufactureInterface chooseInterface,
                                                   ChooseManufactureActivity chooseManufactureActivity) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60 * 1000);
        // The listener is cast to Context to read preferences. The argument passed as
        // chooseInterface must therefore also be a Context, such as an Activity, or this line
        // throws ClassCastException.
        String authType = ShareUtils.getString((Context) chooseInterface, "Authorization", null);
        // Both headers are added only when a token exists. With a null or empty token, the request
        // is sent without either header.
        if (!TextUtils.isEmpty(authType)) {
            client.addHeader("Authorization", authType);
            client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        client.get(GlobalConstant.urlChooseManufacture, new AsyncHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String getStr = new String(responseBody);
                LogUtils.e("TAG", "ChooseManufactureBiz getStr:" + getStr);
                jsonManufactureJB = myFastjson.setJsonManufactureJB(getStr);
                chooseInterface.setManufactureList(jsonManufactureJB);
            }


        });
    }
}
