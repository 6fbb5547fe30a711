/*
 * Sends a user's profile changes as a GET with query parameters and passes the parsed reply to
 * SignInResultInterface. The mobile number is DES-encrypted before sending, and the token comes
 * from GetTokenUtils.getToken(userId). Any response body is parsed by MyFastjson.setJsonSignIn
 * into a SignInJB, and a transport failure calls setDeleteFail.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.SignInResultInterface;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class UploadPersonInformationBiz {
    /**
     * The encrypted values are kept in static fields that each call overwrites; if encryption
     * throws, a field keeps what the previous call left, or null on the first.
     */
    private static String mobiletel1;
    private static String idcard1;
    private static String realname1;

    public static void UploadPersonInformationHttp(String userId, String nickname, String realname, int sex,
                                                   String idcard, String mobiletel, String email
            , int workExperience, int orderRegion, String city,
                                                   final SignInResultInterface resultInterface) {

        AsyncHttpClient mClient = new AsyncHttpClient();
        mClient.setConnectTimeout(60 * 1000);
        RequestParams params = new RequestParams();
        try {
            // Both encryptions share one try block, so if the first throws, the second is skipped
            // too.
            idcard1 = DESCoderUtil.encrypt(idcard, "YOUR_DES_KEY");
            mobiletel1 = DESCoderUtil.encrypt(mobiletel, "YOUR_DES_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String token=GetTokenUtils.getToken(userId);
        String url = GlobalConstant.urlUpdateInformation;
        params.put("token", token);
        params.put("nickname", nickname);
        params.put("sex", sex);
        // No URLEncoder call is needed here, because RequestParams encodes its values when the GET
        // query is built.
        params.put("mobiletel", mobiletel1);
        params.put("email", email);
        params.put("workExperience", workExperience);
        params.put("orderRegion", orderRegion);
        params.put("city", city);
        // Logs the params, including the encrypted phone number, appended to the URL.
        LogUtils.e("TAG","修改个人信息的类  url:" + url + "?" + params);
        mClient.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headlers, byte[] responseBody) {
                // The body is decoded with the default charset, and each response gets a new
                // MyFastjson.
                String resultString = new String(responseBody);
                LogUtils.e("TAG", "UploadPersonInformationHttp:" + resultString);
                MyFastjson fastjson = new MyFastjson();
                SignInJB jb = fastjson.setJsonSignIn(resultString);
                resultInterface.setJsonResult(jb);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                resultInterface.setDeleteFail();
            }
        });
    }
}
