/*
 * Fetches the details of a work-order schedule, either a regular work order or an internship
 * order, and passes the parsed GongDanShiChangDetailsJB to the listener. Both methods cast the
 * listener to Context, so it must be a Context that implements the interface. When an
 * Authorization value is stored, it is sent as a header together with a JSON content type. The
 * regular request shows a loading toast and dismisses it in both onSuccess and onFailure. The
 * internship request also reads flag and description from the reply and, when flag is "fail",
 * shows the description in a dialog instead of calling the listener.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.interfacelistener.GongDanShiChangDetailsInterface;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.GongDanShiChangDetailsJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class GongDanDetailsBiz {
    private  static MyFastjson fastjson = new MyFastjson();


    public static void setGongDeHttpClients(final GongDanShiChangDetailsInterface gongDanShiChangDetailsInterface, String id, String eid) {
        // Throws ClassCastException if the listener is not a Context.
        Context context = (Context) gongDanShiChangDetailsInterface;
        ToastUtils.showLoadingToast(context);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);// 60秒超时

        // Example: id 88 and eid 5 give ?orderScheduleId=88&eid=5&Upgrade=1, with the values
        // appended without URL encoding.
        String url = GlobalConstant.urlGongdanDetails+"?orderScheduleId="+id+"&eid="+eid+"&Upgrade="+1;

        LogUtils.e("TAG","GongDanDetailsBiz..url:"+url);
        String string = ShareUtils.getString(context, "Authorization", null);

        // Without a stored token the request goes out with neither the Authorization nor the
        // Content-Type header.
        if (!TextUtils.isEmpty(string)) {
            client.addHeader("Authorization", string);
            client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }

        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                ToastUtils.dismissLoadingToast();
                String str = new String(bytes);
                LogUtils.e("TAG", "GongDanDetailsBiz:" + str);
                // Unlike the internship path, there is no flag check here: the parsed bean reaches
                // the listener whatever flag the server sent.
                GongDanShiChangDetailsJB jb = fastjson.setJsonGongDanShiChangDetailsJB(str);
                gongDanShiChangDetailsInterface.setGongDanShiChangDetailsInter(jb);

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                // Failure only hides the loading toast; the listener is not told.
                ToastUtils.dismissLoadingToast();
            }
        });
    }


    /**实习单接口
     */
    public static void setGongDanShiXiHttpClients(final GongDanShiChangDetailsInterface gongDanShiChangDetailsInterface, String id, String eid) {
        // No loading toast is shown on this path.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);// 60秒超时
        String url = GlobalConstant.urlShiXiDetails+"?orderScheduleId="+id+"&eid="+eid;
        LogUtils.e("TAG","实习工单详情GongDanDetailsBiz..url:"+url);

        String string = ShareUtils.getString((Context) gongDanShiChangDetailsInterface, "Authorization", null);

        if (!TextUtils.isEmpty(string)) {
            client.addHeader("Authorization", string);
            client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = new String(bytes);
                LogUtils.e("TAG", "GongDanDetailsBiz:" + str);
                // The body is parsed twice: once into the detail bean and once into BaseBean, to
                // read the shared flag and description fields.
                GongDanShiChangDetailsJB jb = fastjson.setJsonGongDanShiChangDetailsJB(str);
                BaseBean baseBean = JSONObject.parseObject(str, BaseBean.class);
                String flag = baseBean.getFlag();
                String description = baseBean.getDescription();
                // Only the exact string "fail" diverts to the dialog; a missing flag or any other
                // value passes the bean to the listener.
                if(!TextUtils.isEmpty(flag)&&flag.equals("fail")){
                    ToastUtils.showDialogToast((Context) gongDanShiChangDetailsInterface,description);
                }else{
                    gongDanShiChangDetailsInterface.setGongDanShiChangDetailsInter(jb);
                }

            }

            // Empty, so a transport failure gives neither the user nor the listener any feedback.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }




}
