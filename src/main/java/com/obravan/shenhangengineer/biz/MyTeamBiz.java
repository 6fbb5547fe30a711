/*
 * Requests one page of the user's team from urlMyTeam using a token from GetTokenUtils, and passes
 * the list parsed by the shared MyFastjson to a MyTeamInterface. The call is asynchronous with a
 * 60-second connect timeout and returns before any callback.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.MyTeamInterface;
import com.obravan.shenhangengineer.javabeen.MyTeamJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 我的团队
 */
public class MyTeamBiz {
    public static MyFastjson fastjson = new MyFastjson();

    /**
     * The page number is only sent to the server: every successful response, page 1 or later, goes
     * to setListMyTeam, so the listener itself decides whether to replace or append. Failures log
     * the status code and throwable before setFail.
     */
    public static void GetMyTeam(final MyTeamInterface in, String userId, final int page) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60 * 1000);
        String token = GetTokenUtils.getToken(userId);
        String url = GlobalConstant.urlMyTeam + "?token=" + token + "&page=" + page;
        LogUtils.e("TAG", "urlMyTeam:" + url);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String string = new String(bytes);
                LogUtils.e("TAG", "MyTeamBiz:" + string);
                List<MyTeamJB> myTeamJBs = fastjson.setJsonMyTeamJB(string);
                in.setListMyTeam(myTeamJBs);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtils.e("TAG", "MyTeamBiz onFailure:" + i + " " + throwable);
                in.setFail();
            }
        });
    }
}
