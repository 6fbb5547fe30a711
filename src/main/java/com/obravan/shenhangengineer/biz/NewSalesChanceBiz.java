/*
 * Sends a new sales opportunity to the server as one asynchronous GET and reports the outcome to a
 * ClientStringInterface. The caller's account is turned into a token for the query string.
 * saleDesc is URL-encoded into the URL, while the contact fields travel in RequestParams. The
 * method returns at once; the listener call and any Toast come later from the response handler.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.ClientStringInterface;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSalesChanceBiz {
    public static void setNewSalesChanceClient(final Context context,
                                               final ClientStringInterface inter, String account,
                                               String company, String linkName, String mobileTel, String productId, String productNum,
                                               String saleMoney, String saleDesc) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Connect timeout in milliseconds: 60000 is 60 seconds.
        client.setConnectTimeout(60000);
        // company, linkname and mobiletel go in RequestParams, which encodes them after the client
        // has decoded the URL, so "&" or "=" in them cannot split the query string.
        saleDesc = URLEncoder.encode(saleDesc);
        String token = GetTokenUtils.getToken(account);
        // productId, productNum and saleMoney are concatenated unencoded, so they must already be
        // URL-safe; only saleDesc was encoded above.
        String url = GlobalConstant.urlNewSalesChance + "?token=" + token + "&productId=" + productId + "&productNum=" + productNum + "&saleMoney=" + saleMoney + "&saleDesc=" + saleDesc;
        // The token is masked only in the log: "...?token=abc&productId=7" is logged as
        // "...?token=***&productId=7", while the request still carries the real token.
        LogUtils.e("TAG", "新销售机会   。。NewSalesChanceBiz:" + url.replace("token=" + token, "token=***"));
        RequestParams params = new RequestParams();
        params.put("company", company);
        params.put("linkname", linkName);
        params.put("mobiletel", mobileTel);
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.e("TAG", "新销售机会   。。NewSalesChanceBiz ..onFailure");
                // Network errors and HTTP error replies reach the listener as the literal
                // "onFailure".
                inter.setFails("onFailure");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtils.e("TAG", "新销售机会   。。NewSalesChanceBiz:" + str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String flag = jsonObject.getString("flag");
                    // A non-success flag shows the server's description but still hands the flag
                    // on below, so the listener must check it. For example,
                    // {"flag":"fail","description":"x"} toasts x, then calls
                    // setSuccessString("fail").
                    if (flag == null || !flag.equals("success")) {
                        String des = jsonObject.getString("description");
                        if (des != null) {
                            Toast.makeText(context, des, Toast.LENGTH_SHORT).show();
                        }
                    }
                    inter.setSuccessString(flag);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the body is not JSON, when flag is missing, or when flag is not
                    // success and description is missing; in each case setSuccessString is
                    // skipped.
                    inter.setFailCatch();
                }


            }
        });
    }
}
