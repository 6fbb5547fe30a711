/*
 * Requests the same urlMyTeam pages as MyTeamBiz but reports through MyTeamInterface02, which
 * separates a first page from later ones. The token comes from GetTokenUtils, the GET runs
 * asynchronously with a 60-second connect timeout, and this class's own static MyFastjson parses
 * the body.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.MyTeamInterface02;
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
public class MyTeamBiz02 {
    public static MyFastjson fastjson = new MyFastjson();

    public static void setMyTeam(final MyTeamInterface02 listener, String userId, final int page) {
        final AsyncHttpClient client = new AsyncHttpClient();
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
                // Only page 1 goes to setOneMyTeam; page 2 and any other value, 0 included, go to
                // setMoreMyTeam. page is final so the handler can read it when the response
                // arrives.
                if (page==1){
                    listener.setOneMyTeam(myTeamJBs);
                }else {
                    listener.setMoreMyTeam(myTeamJBs);
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failure is reported through setFailMyTeam.
                listener.setFailMyTeam();
            }
        });
    }
}
