/*
 * Asks the server whether a phone number is already registered. Both methods DES-encrypt the
 * number with a fixed key, URL-encode it into the mobiletel query parameter of a GET, and pass the
 * literal "error" or "success" from the reply's flag to the CheckPhoneIsSignInInterface listener.
 * Any other flag value, or a body without a parsable flag, produces no callback. Network failure
 * shows a toast in both methods and does not reach the listener.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.CheckPhoneIsSignInInterface;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckMyPhoneBiz
{

    /**
     * Static and shared by both methods. Each call replaces it before its URL is built, so a
     * failed encryption leaves the value from an earlier call in place.
     */
    private static String encryptedPhone;

    /***
     * 判断手机号是否已注册
     */
    public static void setCheckMyPhone(final CheckPhoneIsSignInInterface inter, final Context context, String phone) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The connect timeout is given in milliseconds, so 60 * 1000 is 60 seconds.
        client.setConnectTimeout(60 * 1000);

        try {
            encryptedPhone = DESCoderUtil.encrypt(phone, "DES_KEY_");
            // URL-encoding keeps the ciphertext usable as a single query value.
            encryptedPhone = URLEncoder.encode(encryptedPhone, "utf-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String url = GlobalConstant.urlCheckMyPhone + "?mobiletel=" + encryptedPhone;
        client.get(url, new AsyncHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(context, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                try {
                    JSONObject jo = new JSONObject(str);
                    String flag = jo.getString("flag");
                    // getString throws when "flag" is missing, so flag is never null at this
                    // comparison.
                    if (flag.equals("error")) {
                        // getString throws when an error reply has no description. That skips the
                        // callback on the next line and ends in the catch.
                        String description = jo.getString("description");
                        inter.setCheckPhoneIsSignIn("error");
                    } else if (flag.equals("success")) {
                        inter.setCheckPhoneIsSignIn("success");
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and the listener is not called for this
                    // reply.
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 判断手机号是否已注册
     */
    public static void setCheckMyPhoneNoToast(final CheckPhoneIsSignInInterface inter, final Context context,
                                              String phone) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60 * 1000);

        try {
            encryptedPhone = DESCoderUtil.encrypt(phone, "DES_KEY_");
            encryptedPhone = URLEncoder.encode(encryptedPhone, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = GlobalConstant.urlCheckMyPhone + "?mobiletel=" + encryptedPhone;
        client.get(url, new AsyncHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The failure path is the same as in setCheckMyPhone: a toast, and no listener
                // call.
                Toast.makeText(context, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                try {
                    JSONObject jo = new JSONObject(str);
                    String flag = jo.getString("flag");
                    // Unlike setCheckMyPhone, an error reply reaches the listener even when it
                    // carries no description field.
                    if (flag.equals("error")) {
                        inter.setCheckPhoneIsSignIn("error");
                    } else if (flag.equals("success")) {
                        inter.setCheckPhoneIsSignIn("success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
