/*
 * Fetches paged lists for two feeds, notices and skill articles, and routes the parsed lists to
 * the caller's callback. Both methods share one rule. A body of exactly "[]" is reported as null
 * through the load-more method. Otherwise page 1 goes to the set method to replace the list, and
 * later pages go to the load-more method to be appended. A failed request on either feed calls the
 * callback's setFail.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.MoreCompanyAdvInterface;
import com.obravan.shenhangengineer.interfacelistener.MoreCompanyTechlogogyInterface;
import com.obravan.shenhangengineer.javabeen.wiNotice;
import com.obravan.shenhangengineer.javabeen.wiTechnical;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MoreCompanyAdvBiz {
    /**
     * One parser instance serves both feeds and every response.
     */
    private static MyFastjson fastjson = new MyFastjson();
    //公告更多
    public static void MoreCompanyAdvHttpClient(final MoreCompanyAdvInterface callback, final int page) {
        AsyncHttpClient async = new AsyncHttpClient();
        async.setConnectTimeout(60000);
        LogUtils.e("TAG","MoreCompanyAdvBiz URL:"+GlobalConstant.urlConpanyNoticeAdd+"?page="+page);
        async.get(GlobalConstant.urlConpanyNoticeAdd + "?page=" + page, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = new String(bytes);
                LogUtils.e("TAG","MoreCompanyAdvBiz string"+str);
                // Only the exact text "[]" counts as empty, so whitespace around it goes to the
                // parser. An empty result is sent through setLoadMoreAdvList as null even when
                // page is 1, so that handler must accept null.
                if (str.equals("[]")) {
                    callback.setLoadMoreAdvList(null);
                } else {
                    List<wiNotice> adv = fastjson.setJsonCompany(str);
                    // For example, page 1 with three notices calls setMoreAdvList with all three,
                    // and page 2 calls setLoadMoreAdvList.
                    if (page==1)callback.setMoreAdvList(adv);//第一页就直接赋值给list
                    else callback.setLoadMoreAdvList(adv);//其他页就添加在一页后面·
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callback.setFail();
            }
        });
    }

    //技能助手更多
    public static void setSkillNewsHttp(final MoreCompanyTechlogogyInterface callback, final int page){
        AsyncHttpClient async = new AsyncHttpClient();
        async.setConnectTimeout(60000);
        // The page number is sent in the count parameter, so page 3 requests "?count=3".
        async.get(GlobalConstant.urlSkillNewsAdd + "?count=" + page, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = new String(bytes);
                // Same empty rule as the notice feed: null goes to setLoadMoreTechlogogyList for
                // any page, including page 1.
                if (str.equals("[]")) {
                    callback.setLoadMoreTechlogogyList(null);
                } else {
                    List<wiTechnical> adv = fastjson.setJsonSkills(str);
                    // The parsed list replaces the list on page 1 and is appended on any later
                    // page.
                    if (page==1)callback.setMoreTechlogogyList(adv);//第一页就直接赋值给list
                    else callback.setLoadMoreTechlogogyList(adv);//其他页就添加在一页后面·
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callback.setFail();
            }
        });
    }
}
