/*
 * Sends a password change request to the server. The phone number and new password are each
 * DES-encrypted with a fixed key, URL-encoded, and placed in the query string of a GET to the
 * change-password endpoint. When a reply arrives, its "flag" value goes to the caller's
 * CheckCodeInerface listener, and an "error" flag also shows the server's description as a toast.
 * A network failure only shows a toast and never calls the listener.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.CheckCodeInerface;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChanggePasswordBiz
{
    /**
     * Static, so every call shares it. Each call overwrites it before building its URL.
     */
    private static String encryptedPhone;
    private static String encryptedPassword;

    public static void ChangePassword(final CheckCodeInerface inter, final Context mContext, String phone,
                                      String password) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60 * 1000);
        LogUtils.e("TAG", "之前：" + phone);
        try {
            encryptedPhone = DESCoderUtil.encrypt(phone, "DES_KEY_");
            encryptedPassword = DESCoderUtil.encrypt(password, "DES_KEY_");
            // URL-encoding the ciphertext as UTF-8 keeps characters that are not valid in a query
            // value from breaking the query string.
            encryptedPhone = URLEncoder.encode(encryptedPhone, "utf-8");
            encryptedPassword = URLEncoder.encode(encryptedPassword, "utf-8");

            LogUtils.e("TAG", "phone1:" + encryptedPhone);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // If encryption throws, the catch only prints the trace. The URL is then built from
        // whatever the static fields held before, which is null on the first call and is appended
        // as the text "null".
        String url = GlobalConstant.urlChangePassword + "?mobiletel=" + encryptedPhone + "&password=" + encryptedPassword;
        LogUtils.e("TAG", "ChanggePasswordBiz  URL:" + GlobalConstant.urlChangePassword);

        client.get(url, new AsyncHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(mContext, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtils.e("TAG", "ChanggePasswordBiz:" + str);
                try {
                    // getString throws JSONException when "flag" is absent, which lands in the
                    // catch below. optString returns an empty string for a missing description.
                    JSONObject jo = new JSONObject(str);
                    String flag = jo.getString("flag");
                    String description = jo.optString("description");
                    // Every parsed flag value is passed on, not just "success" or "error". The
                    // listener is called before any toast is shown.
                    inter.setCheckCodeJsonResult(flag);
                    if (flag != null && flag.equals("error")) {
                        Toast.makeText(mContext, description, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON, or has no flag, is reported as "error", so each
                    // successful HTTP reply produces exactly one callback.
                    inter.setCheckCodeJsonResult("error");
                }
            }
        });
    }
}
