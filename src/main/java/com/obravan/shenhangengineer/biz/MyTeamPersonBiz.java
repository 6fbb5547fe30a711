/*
 * Fetches the team-member record for a user from urlMyTeamPerson and delivers the parsed
 * MyTeamPersonJB to a listener held in a static field. Callers first register the listener with
 * setMyTeamPersonListener. They then call setMyTeamPersonBizclient, which builds a token URL and
 * sends an asynchronous GET with a 60-second connect timeout.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;

import com.obravan.shenhangengineer.interfacelistener.MyTeamPersonInterface;
import com.obravan.shenhangengineer.javabeen.MyTeamPersonJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 团队人员
 */
public class MyTeamPersonBiz {
    /**
     * Read when the response arrives, not when the request is sent, so registering another
     * listener in between redirects a pending result to the new one.
     */
    private static MyTeamPersonInterface mInterface;
    private static Context mContext;

    public static void setMyTeamPersonListener(MyTeamPersonInterface mInterface, Context mContext) {
        MyTeamPersonBiz.mInterface = mInterface;
        MyTeamPersonBiz.mContext = mContext;
    }
    public static MyFastjson fastjson=new MyFastjson();
    /**
     * Success passes the MyFastjson result to setMyTeamPerson; the listener must accept null as
     * well, since that is what a failed request delivers.
     */
    public static void setMyTeamPersonBizclient(String eid){
        AsyncHttpClient client=new AsyncHttpClient();
        client.setConnectTimeout(60*1000);
        String token = GetTokenUtils.getToken(eid);
        String url= GlobalConstant.urlMyTeamPerson+"?token="+token;
        LogUtils.e("TAG","MyTeamPersonBiz URL:"+url);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String string=new String(bytes);
                LogUtils.e("TAG","MyTeamPersonBiz  string:"+string);
                MyTeamPersonJB myTeamPersonJB = fastjson.setMyTeamPersonJB(string);
                mInterface.setMyTeamPerson(myTeamPersonJB);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failure is logged, and the listener is given a null result.
                LogUtils.e("TAG", "onFailure:" + i + " " + (bytes == null ? "" : new String(bytes)) + " " + throwable);
                mInterface.setMyTeamPerson(null);
            }
        });
    }



}
