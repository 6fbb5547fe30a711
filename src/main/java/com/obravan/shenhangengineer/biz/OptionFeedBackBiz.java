/*
 * Submits a user's feedback text to the server with one asynchronous GET and reports the parsed
 * reply to an OptionFeedBackInterface. The text is URL-encoded into the query string next to a
 * token derived from the account. MyFastjson parses the response into a SignInJB.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.OptionFeedBackInterface;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;

public class OptionFeedBackBiz {

    public static MyFastjson	myFastjson	= new MyFastjson();

    public static void setSignIn(final OptionFeedBackInterface siInter,
                                 String adviceContent, String account) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setConnectTimeout(60000);
        // Encoding keeps spaces and "&" from breaking the query: "a b&c" becomes "a+b%26c".
        adviceContent = URLEncoder.encode(adviceContent);
        String token = GetTokenUtils.getToken(account);
        String urls = GlobalConstant.urlOptionFeedBack + "?adviceContent=" + adviceContent + "&token=" + token;
        LogUtils.e("TAG", "OptionFeedBackBiz URL:" + urls.replace("token=" + token, "token=***"));
        httpClient.get(GlobalConstant.urlOptionFeedBack + "?adviceContent=" + adviceContent + "&token=" + token, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Connection errors and replies with an error HTTP status land here and are
                // reported only through setFail.
                siInter.setFail();
                LogUtils.e("TAG", "onFailure");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtils.e("TAG", "OptionFeedBackBiz" + "意见::" + str);

                // The shared static parser is reused, and its SignInJB goes to the listener
                // whatever its contents.
                SignInJB signInJB = myFastjson.setJsonSignIn(str);
                siInter.setOpinFeedBackResult(signInJB);

            }
        });

    }
}
