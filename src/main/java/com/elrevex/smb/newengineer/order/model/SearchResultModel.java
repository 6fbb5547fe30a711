/*
 * Sends the two order-search requests and turns each JSON reply into a success or failure call on
 * a listener. getNetData sends a GET for the caller's own tickets, with the filters as parameters.
 * getNetDataNew sends a token POST for all tickets, with paging in the URL and the filters in a
 * body map. Each method first rewrites "all" filter labels to "0" and stores its listener in a
 * field, and the matching inner callback reads that field when the reply arrives. A reply counts
 * as success only when its result field equals Global.SUCCESS; any other value passes the reply's
 * message to requestFailed.
 */
package com.elrevex.smb.newengineer.order.model;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.order.contract.SearchResultContract;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultModel implements SearchResultContract.ISearchResultModel {
    /**
     * Holds the listener of the latest getNetData call. HttpLoadCallBack reads it when a reply
     * arrives, so a reply to an earlier call also goes to this latest listener.
     */
    private OnRequestResultListener requestListener;
    /**
     * Holds the listener of the latest getNetDataNew call, read the same way by
     * NetDataNewCallBack.
     */
    private OnRequestResultListener requestNewListener;
    /**
     * A filter containing 全部 anywhere becomes "0"; null or empty filters are sent as given. The
     * access token is only checked here and is not put into the parameter map.
     */
    @Override
    public void getNetData(Context context, int pageIndex, String tabName, String searchContext, String serviceType, String technologyDirection, String serviceLocation, OnRequestResultListener requestResultListener, String behavior) {
        this.requestListener=requestResultListener;
        // For example, "全部类型" becomes "0", while "" skips the check because TextUtils.isEmpty is
        // tested first.
        if(!TextUtils.isEmpty(serviceType)&&serviceType.contains("全部")){
            serviceType="0";
        }
        if(!TextUtils.isEmpty(technologyDirection)&&technologyDirection.contains("全部")){
            technologyDirection="0";
        }
        if(!TextUtils.isEmpty(serviceLocation)&&serviceLocation.contains("全部")){
            serviceLocation="0";
        }
        LogUtils.MyAllLogE("//  pageIndex:"+pageIndex+"  tabName:"+tabName+"  searchContext:"+searchContext+"  serviceType:"+serviceType+"  technologyDirection:"+technologyDirection+"  serviceLocation:"+serviceLocation);
        String accessToken = ShareUtils.getString(context,Global.ACCESS_TOKEN,null);
        // Both checks run before anything is built: without a stored token or an open network, no
        // request is sent and the listener is not called.
        if(TextUtils.isEmpty(accessToken)||!NetUtils.isOpenNetwork(context)) return;

        String url="https://api.orders.example/v3/ticket/my?version="+ MyUtils.getAppVersion(context);
        LogUtils.MyAllLogE("//......搜索的url:"+url);
        OkHttpUtils instance = OkHttpUtils.getInstance(context);
        // Every value goes in as a string. pageSize is fixed at 10, so each pageIndex selects a
        // block of ten results.
        Map map = new HashMap<>();
        map.put("pageIndex", pageIndex+"");
        map.put("pageSize", "10");
        map.put("tabName",tabName);
        map.put("searchContext",searchContext);
        map.put("serviceType",serviceType);
        map.put("technologyDirection",technologyDirection);
        map.put("serviceLocation",serviceLocation);
        // The reply comes back through HttpLoadCallBack, which reports to requestListener.
        instance.get(url,map,new HttpLoadCallBack(),true);

    }

    /**
     * Normalises the filters, then sends a request only when behavior is "allOrder". behavior must
     * not be null, because equals is called on it.
     */
    @Override
    public void getNetDataNew(Context context, int pageIndex, String demand, String technologyDirection, String technologyDirectionId, String serviceLocation, String demandType, String demandMaxPirce, String demandMinPirce, String serviceDate, String serviceDateWeek, String orderIdentify, List<String> brandId, List<String> brandName, List<String> serviceType, String behavior, String keyword, OnRequestResultListener requestResultListener) {
        this.requestNewListener=requestResultListener;
        // The demand checks run in order on the value already rewritten: 全部 or "all" gives "0", a
        // label containing 可接 gives "1", and one containing 已被抢 gives "2". A value rewritten to a
        // digit no longer matches a later check, so a label containing both 可接 and 已被抢 ends as
        // "1".
        if(!TextUtils.isEmpty(demand)&&(demand.contains("全部")||demand.contains("all"))){
            demand="0";
        }
        if(!TextUtils.isEmpty(demand)&&demand.contains("可接")){
            demand="1";
        }
        if(!TextUtils.isEmpty(demand)&&demand.contains("已被抢")){
            demand="2";
        }
        if(!TextUtils.isEmpty(technologyDirection)&&(technologyDirection.contains("全部")||technologyDirection.contains("all"))){
            technologyDirection="0";
        }
        if(!TextUtils.isEmpty(serviceLocation)&&(serviceLocation.contains("全部")||serviceLocation.contains("all"))){
            serviceLocation="0";
        }
        // Only exact names are shortened, so "北京市" becomes "北京" but "北京市 " with a trailing space
        // is sent unchanged. A location already rewritten to "0" above matches none of these
        // checks.
        if(!TextUtils.isEmpty(serviceLocation)){
            if(serviceLocation.equals("天津市")){
                serviceLocation="天津";
            }
            if(serviceLocation.equals("北京市")){
                serviceLocation="北京";
            }
            if(serviceLocation.equals("上海市")){
                serviceLocation="上海";
            }
            if(serviceLocation.equals("重庆市")){
                serviceLocation="重庆";
            }
        }
        String accessToken = ShareUtils.getString(context,Global.ACCESS_TOKEN,null);
        if(behavior.equals("allOrder")){//全部工单
            // Paging travels in the query string here, with the page size fixed at 10, while every
            // filter goes into the body map.
            String url  = "https://api.orders.example/v3/ticket/all?" + Global.PAGE_INDEX + "=" + pageIndex+"&"+Global.PAGE_SIZE+"=10";
            LogUtils.MyAllLogE("");
            Map<String, Object> map = new HashMap<>();
            map.put("technologyDirection",technologyDirection);//技术方向
            map.put("technologyDirectionId",technologyDirectionId);//技术方向id
            map.put("serviceLocation",serviceLocation);//服务地点
            map.put("demand",demand);
            map.put("demandType",demandType);
            map.put("demandMaxPirce",demandMaxPirce);
            map.put("demandMinPirce",demandMinPirce);
            map.put("serviceDate",serviceDate);
            map.put("serviceDateWeek",serviceDateWeek);
            map.put("orderIdentify",orderIdentify);
            // The brand and service-type lists go into the map as List objects, not joined into
            // strings; how they are encoded is left to postTokenType.
            map.put("brandId",brandId);//品牌id
            map.put("brandName",brandName);//品牌name
            map.put("serviceType",serviceType);
            map.put("keyword",keyword);
            JSONObject jsonObject = new JSONObject(map);
            // The reply comes back through NetDataNewCallBack, which reports to
            // requestNewListener.
            OkHttpUtils.getInstance(context).postTokenType(url,map,new NetDataNewCallBack());
        }
    }

    /**
     * Handles getNetDataNew responses. A non-success result reaches requestFailed with the server
     * message. A transport failure or non-200 reply closes the loading toast and reaches
     * requestFailed (the request helper has already shown the error); an unparsable body only
     * closes the toast.
     */
    private class NetDataNewCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String result=data.toString();
            ToastUtils.dismissLoadingToast();
            try {
                LogUtils.MyAllLogE("//搜索的结果返回response："+result);
                JSONObject jsonObject = new JSONObject(result);
                String resultTips=jsonObject.optString(Global.RESULT);
                String message=jsonObject.optString(Global.MESSAGE);
                // optString returns an empty string when a field is missing, so a reply without a
                // result field goes to requestFailed, possibly with an empty message.
                if(resultTips.equals(Global.SUCCESS)){
                    requestNewListener.requestSuccess(result);
                }else {
                    requestNewListener.requestFailed(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String info) {
            ToastUtils.dismissLoadingToast();
            requestNewListener.requestFailed(info);
        }
    }

    /**
     * Handles getNetData replies. Unlike NetDataNewCallBack, a parsed reply leaves the loading
     * toast open; only onFailure dismisses it.
     */
    private class HttpLoadCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String result=data.toString();
            try {
                LogUtils.MyAllLogE("//搜索的结果返回response："+result);
                JSONObject jsonObject = new JSONObject(result);
                String resultTips=jsonObject.optString(Global.RESULT);
                String message=jsonObject.optString(Global.MESSAGE);
                if(resultTips.equals(Global.SUCCESS)){
                    requestListener.requestSuccess(result);
                }else {
                    requestListener.requestFailed(message);
                }

            } catch (JSONException e) {
                // An unparsable body is only logged, and requestListener gets no call.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String info) {
            ToastUtils.dismissLoadingToast();
            requestListener.requestFailed(info);
        }
    }
}
