/*
 * Signs an engineer up for work orders through three asynchronous GETs that share one pattern. A
 * token derived from the account goes in the query string, the stored Authorization value goes in
 * a header, and the reply is read as JSON with flag and description fields. A success flag is
 * reported to the listener, while server descriptions and connection failures are shown as Toasts.
 * Each method casts its listener to a Context to read stored settings, so the listener must be a
 * Context. JSON errors are only printed, so the listener hears nothing about a malformed reply.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.interfacelistener.CheckCodeInerface;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonApplyBiz {
    /**
     * Ordinary order sign-up. Only a success flag reaches the CheckCodeInerface, as the literal
     * "success".
     */
    public static void setPersonApply(final CheckCodeInerface inter, final Context context, String account, String orderScheduleId) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        String token = GetTokenUtils.getToken(account);
        // The token is masked in the log only; the request still carries it.
        String urlBaoMing = GlobalConstant.urlPersonApply + "?token=" + token + "&orderScheduleId=" + orderScheduleId + "&recivePassword";
        LogUtils.e("TAG", "报名urlBaoMing：" + urlBaoMing.replace("token=" + token, "token=***"));
        // Two Context values are in play: the listener's is used to read the stored header, and
        // the parameter is used for Toasts.
        Context interContext = (Context) inter;
        String toke = ShareUtils.getString(interContext, "Authorization", null);
        if (!TextUtils.isEmpty(toke)) {
            client.addHeader("Authorization", toke);
            client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        client.get(urlBaoMing, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Connection failures only show a long Toast; the listener is not called.
                Toast.makeText(context, "服务器请求失败", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String flag = jsonObject.getString("flag");
                    // Any flag other than success produces at most a Toast; the listener is told
                    // only about success.
                    if (flag != null) {
                        if (flag.equals("success")) {
                            inter.setCheckCodeJsonResult("success");//返回成功信息
                        } else {
                            // A missing description throws JSONException, which is only printed,
                            // so no Toast appears.
                            String des = jsonObject.getString("description");
                            if (des != null) {
                                Toast.makeText(context, des, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Sign-up that also sends recivePassword. Unlike setPersonApply, it passes the whole response
     * text to the listener on success.
     */
    public static void setPersonShiCaoClient(final AboutInterface inter, final Context context,
                                             String account, String orderScheduleId,
                                             String recivePassword) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        String token = GetTokenUtils.getToken(account);
        // The caller passes recivePassword URL-encoded. URL encoding is off, so the client does not
        // decode it again and "&", "#" or spaces stay in the password.
        client.setURLEncodingEnabled(false);
        // The client now encodes nothing and the URL is sent exactly as built, so token and
        // orderScheduleId must also be URL-safe.
        String urlBaoMing = GlobalConstant.urlPersonApply + "?token=" + token + "&orderScheduleId=" + orderScheduleId + "&recivePassword=" + recivePassword;
        Context interContext = (Context) inter;
        String toke = ShareUtils.getString(interContext, "Authorization", null);
        if (!TextUtils.isEmpty(toke)) {
            client.addHeader("Authorization", toke);
            client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }

        client.get(urlBaoMing, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(context, "服务器请求失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtils.e("TAG", "str:" + str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String flag = jsonObject.getString("flag");
                    // description is read before flag is checked, so a reply with flag success but
                    // no description throws and never reaches the listener.
                    String des = jsonObject.getString("description");
                    // The description is shown whenever it is non-empty, even when the flag is
                    // success.
                    if (des != null && !des.equals("")) {
                        Toast.makeText(context, des, Toast.LENGTH_SHORT).show();
                    }
                    if (flag != null && flag.equals("success")) {
                        // The listener receives the full raw response, not just the flag.
                        inter.setAboutUrl(str);//返回成功信息
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    //实习工单报名
    public static void setPersonShiXiClient(final AboutInterface inter, final Context context,
                                            String account, String orderScheduleId) {
        // Same flow as setPersonShiCaoClient, but against urlShiXiBaoMing, without a password and
        // with the client's default URL encoding.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        String token = GetTokenUtils.getToken(account);
        String urlBaoMing = GlobalConstant.urlShiXiBaoMing + "?token=" + token + "&orderScheduleId=" + orderScheduleId;
        LogUtils.e("TAG", "urlSXBaoming:" + urlBaoMing.replace("token=" + token, "token=***"));

        Context interContext = (Context) inter;
        String toke = ShareUtils.getString(interContext, "Authorization", null);
        if (!TextUtils.isEmpty(toke)) {
            client.addHeader("Authorization", toke);
            client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        client.get(urlBaoMing, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures show a short Toast and nothing else.
                Toast.makeText(context, "服务器请求失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtils.e("TAG", "实习工单的报名str:" + str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String flag = jsonObject.getString("flag");
                    // As above, a missing description throws before the flag is checked, and
                    // nothing reaches the listener.
                    String des = jsonObject.getString("description");
                    if (des != null && !des.equals("")) {
                        Toast.makeText(context, des, Toast.LENGTH_SHORT).show();
                    }
                    if (flag != null && flag.equals("success")) {
                        inter.setAboutUrl(str);//返回成功信息
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
