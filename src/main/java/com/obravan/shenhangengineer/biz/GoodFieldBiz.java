/*
 * Loads the full catalogue of good-field entries and one engineer's chosen entries through
 * separate PUT requests. Each latest result is kept in a static field so the listener can receive
 * both together. setGoodFieldAll stores the catalogue and, when its flag is "success", reports it
 * with whatever person list is held at that moment. setGoodField stores the person list and
 * reports only once the catalogue has succeeded, then clears both flags. setGoodFieldPerson stores
 * and reports the person list unconditionally, and all three share the same static results and
 * flags.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.interfacelistener.GoodFieldInterface;
import com.obravan.shenhangengineer.javabeen.GoodFieldAllJB;
import com.obravan.shenhangengineer.javabeen.GoodFieldJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class GoodFieldBiz {
 /**
  * Latest parsed catalogue reply, assigned whether or not its flag is "success". It stays null
  * until setGoodFieldAll gets a reply, so listeners can receive null for it.
  */
 private static GoodFieldAllJB goodAllJB;
 private static List<GoodFieldJB> goodArray;

 public static MyFastjson fastjson = new MyFastjson();
 /**
  * Set by a successful catalogue reply. setGoodField reports and resets this and flag only when
  * both are true.
  */
 private static boolean flagAll = false ;
 private static boolean flag = false ;
 private static String TAG = "GoodFieldBiz";
 public static void setGoodField(final GoodFieldInterface inter, String id){
     AsyncHttpClient client = new AsyncHttpClient();
     client.setConnectTimeout(60000);
     client.put(GlobalConstant.urlGoodField+"?id="+id, new AsyncHttpResponseHandler() {
         @Override
         public void onSuccess(int i, Header[] headers, byte[] bytes) {
             String string = new String(bytes) ;
             goodArray = fastjson.setGoodFieldJB(string);
             flag = true ;
             // Example: if the catalogue reply arrived first, flagAll is already true, so this
             // reply triggers the paired callback and resets both flags. If this reply comes
             // first, flag stays true and the later catalogue callback delivers both.
             if(flag == true && flagAll==true){
                 inter.setGoodField(goodAllJB,goodArray);
                 flag = false;
                 flagAll=false;
             }
         }
         @Override
         public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
         }
     });


 }
    public static void setGoodFieldAll(final GoodFieldInterface inter, String id){
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        LogUtils.e("TAG","擅长领域的全部数据的全部url:"+GlobalConstant.urlGoodFieldAll);
        // The listener is cast to Context to read the stored token, so callers must pass a
        // listener that is a Context.
        String token = ShareUtils.getString((Context) inter,"Authorization",null);
        if(!TextUtils.isEmpty(token)){
            client.addHeader("Authorization",token);
            client.addHeader(GlobalConstant.CONTENT_TYPE,GlobalConstant.APPLICATION_JSON);
        }
        client.put(GlobalConstant.urlGoodFieldAll, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String string = new String(bytes) ;
                LogUtils.e("TAG","擅长领域的全部数据的全部string:"+string);
              goodAllJB =  fastjson.setGoodFieldAllJB(string);
                if(goodAllJB.getFlag().equals("success")){
                    flagAll = true;
                    inter.setGoodField(goodAllJB,goodArray);
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }
    public static void setGoodFieldPerson(final GoodFieldInterface inter, String id){
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        client.put(GlobalConstant.urlGoodField+"?id="+id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String string = new String(bytes) ;
                LogUtils.e("TAG","setGoodFieldPerson  string:"+string);
                goodArray = fastjson.setGoodFieldJB(string);
                inter.setGoodField(goodAllJB,goodArray);
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

}
