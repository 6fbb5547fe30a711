/*
 * Loads the engineer's personal-center data, fetches a forum link and sends a check-in request,
 * each as an asynchronous GET whose result goes to a listener. Two variants load personal data.
 * The first authenticates with a token derived from the account and parses with MyFastjson. The
 * second uses the stored access token and user id, wraps the call in a loading Toast and parses
 * the body with Gson. On a 401 reply, the second variant broadcasts a re-login request instead of
 * reporting failure. The forum and check-in calls add the stored Authorization header when it is
 * present.
 */
package com.obravan.shenhangengineer.biz;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.interfacelistener.PersonnalCenterInterface;
import com.obravan.shenhangengineer.interfacelistener.StringBackInterface;
import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.obravan.shenhangengineer.javabeen.PersonnalCenterJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonnalCenterBiz {
    public static void personCenterInformationHttpClient(final PersonnalCenterInterface centerInter, String account) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        String token = GetTokenUtils.getToken(account);
        String urlString = GlobalConstant.urlPersonnalCenter + "?token=" + token;
        LogUtils.e("TAG", "personCenterInformationHttpClient url = " + urlString.replace("token=" + token, "token=***"));
        client.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                centerInter.setFail();
                LogUtils.e("TAG", "PersonnalCenterBiz onFailure json:");

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtils.e("TAG", "个人中心：PersonnalCenterBiz ffff json:" + str);
                // A fresh MyFastjson is created for each response; if it returns null, the
                // listener is not called at all.
                PersonnalCenterJB personnalCenterJB = new MyFastjson().getPersonnalCenterInformation(str);
                if (personnalCenterJB != null) {
                    centerInter.setPersonnalCenterInformation(personnalCenterJB);
                }
            }
        });
    }

    public static void personCenterInformationHttpClient2(final Context context, final PersonnalCenterInterface centerInter, String account) {

        // Stores the caller in the static field, so the listener must be an Activity; the field
        // keeps the most recent caller until the next call.
        activity = (Activity) centerInter;
        // Both callbacks below dismiss this loading Toast first, so it must be shown before the
        // request starts.
        ToastUtils.showLoadingToast((Context) centerInter);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        GetTokenUtils.getToken(account);
        String accessToken = ShareUtils.getToken((Context) centerInter);
        // Content-type is passed as a query parameter here, not as a header; the user id and
        // access token come from stored settings.
        String urlString = GlobalConstant.PERSONAL_CENTOR + "?userId="
                + GetUserIdUtil.getUserId((Context) centerInter)
                + "&access_token="
                + accessToken + "&Content-type=application/json";
        // Masks the access token in the log only; the request URL still contains it.
        LogUtils.e("TAG", "personCenterInformationHttpClient url = " + urlString.replace("access_token=" + accessToken, "access_token=***"));
        client.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.dismissLoadingToast();
                // A 401 reply sends an explicit broadcast to the ReLoginReceiver component, and
                // setFail is skipped; any other failure calls setFail.
                if (statusCode == 401) {
                    // 重新登录
                    Intent intent = new Intent("com.elrevex.gcs.service.receiver.gcs");
                    intent.setComponent(new ComponentName("com.melvezo", "com.elrevex.smb.newengineer.Receiver.ReLoginReceiver"));
                    context.sendBroadcast(intent);
                } else {
                    centerInter.setFail();
                }
                LogUtils.e("TAG", "PersonnalCenterBiz onFailure json:");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ToastUtils.dismissLoadingToast();
                String str = new String(responseBody);
                LogUtils.e("TAG", "个人中心：PersonnalCenterBiz ffff json:" + str);
                try {
                    JSONObject json = new JSONObject(str);
                    // Only a result equal to "success" is used; any other result dismisses the
                    // Toast and leaves the listener uncalled. For example,
                    // {"result":"success","body":{...}} is parsed into an EngineerInfo.
                    if ("success".equals(json.optString("result"))) {
                        if (json.optString("body") != null) {
                            // If body is absent, optString gives an empty string, Gson returns
                            // null for it, and the null check below skips the callback.
                            EngineerInfo personnalCenterJB = new Gson().fromJson(json.optString("body"), EngineerInfo.class);
                            if (personnalCenterJB != null) {
                                centerInter.setPersonnalCenterInformation(personnalCenterJB);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    centerInter.setFail();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    centerInter.setFail();
                }
            }
        });
    }

    //论坛
    public static void personCenterInfoForum(final AboutInterface inter, String engineerId, Context context) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        // engineerId is sent as a query parameter without encoding.
        String url = GlobalConstant.personCenterForum + "?engineerId=" + engineerId;
        LogUtils.e("TAG", "。。。。。。。。。personCenterInfoForum url:" + url);
        String token = ShareUtils.getString(context, "Authorization", null);
        if (!TextUtils.isEmpty(token)) {
            client.addHeader("Authorization", token);
            client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures are only logged; the listener gets nothing.
                LogUtils.e("TAG", "URl:v3/Discuz/discuz...接口报错提示:");

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtils.e("TAG", "personCenterInfoForum str:" + str);
                try {
                    JSONObject json = new JSONObject(str);
                    // Only the url field is passed on; a reply without it throws, and the
                    // exception is only printed.
                    String s = json.getString("url");
                    inter.setAboutUrl(s);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //签到
    public static void setPersonQianDaoClient(final Context context, final StringBackInterface inter, String account) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        String token = GetTokenUtils.getToken(account);
        // Check-in identifies the user twice: by the derived token in the query and by the stored
        // Authorization header.
        String urlString = GlobalConstant.urlQianDao + "?token=" + token;
        LogUtils.e("TAG", "。。。。。。。。。签到 url:" + urlString.replace("token=" + token, "token=***"));
        String token_Auth = ShareUtils.getString(context, "Authorization", null);
        if (!TextUtils.isEmpty(token_Auth)) {
            client.addHeader("Authorization", token_Auth);
            client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        client.get(urlString, new AsyncHttpResponseHandler() {
            // Failures are silent: there is no Toast and no callback.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtils.e("TAG", "。。。。。。。。。。。。。签到 str" + str);
                try {
                    // flag and description must be present; if one is missing, JSONException
                    // skips every branch. score and signCounter may be absent.
                    JSONObject json = new JSONObject(str);
                    String flag = json.getString("flag");
                    String des = json.getString("description");
                    String mScore = json.optString("score");
                    String signCounter = json.optString("signCounter");

                    if (flag.equals("success")) {
                        // The check-in count comes first and the score second; either is an empty
                        // string when the reply omits it.
                        inter.setBackString(signCounter, mScore);



                    } else if (flag.equals("success01")) {

                        // The success01 flag gets a fixed already-checked-in message instead of
                        // the server's description.
                        Toast.makeText(context, "亲，您已签到", Toast.LENGTH_SHORT).show();

                    } else {
                        // Any other flag shows the server's description.
                        Toast.makeText(context, des, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Written only by personCenterInformationHttpClient2; this static reference to an Activity
     * lasts until the next call overwrites it.
     */
    public static Activity activity;
}
