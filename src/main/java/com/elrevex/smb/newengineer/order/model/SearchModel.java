/*
 * Network model for the search screen. getHotSearch fetches hot-search data for a search type, and
 * getRecommandList fetches a list for typed text; both go through the app's OkHttpUtils wrapper.
 * Each method stores its listener in its own field before sending, so a hot-search reply and a
 * list reply never reach each other's listener. The inner callbacks parse the JSON reply, treat
 * only Global.SUCCESS as success, and pass on either the raw body or the message.
 */
package com.elrevex.smb.newengineer.order.model;

import android.content.Context;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.order.contract.SearchContract;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchModel implements SearchContract.ISearchModel{
    /**
     * Read only by HotSearchCallBack. A second getHotSearch call before the first reply replaces
     * it.
     */
    private OnRequestResultListener mResultListener;
    /**
     * Read only by RecommandListCallBack. Kept apart from mResultListener so the two searches can
     * be in flight together.
     */
    private OnRequestResultListener mResultListListener;
    /**
     * 获取热点推荐数据
     * @param listener  = onRequestResultListener
     */
    @Override
    public void getHotSearch(Context mContext, String searchType, OnRequestResultListener listener) {
        ShareUtils.getString(mContext, Global.ACCESS_TOKEN,null);
        // Stored before sending because the callback reads the field when the reply arrives.
        this.mResultListener = listener;
        OkHttpUtils utils = OkHttpUtils.getInstance(mContext);
        Map<String,Object> params = new HashMap<>();
        params.put("searchType",searchType);
        utils.get("https://api.example/server/searchHistory/hotSearch",params,new HotSearchCallBack(),false);
    }
    private class HotSearchCallBack implements FSSCallbackListener<Object>{

        /**
         * Only Global.SUCCESS counts as success. A body that is not JSON is printed and reported to
         * the listener as requestError.
         */
        @Override
        public void onSuccess(Object message) {
            String result_text = message.toString();
            try {
                JSONObject json = new JSONObject(result_text);
                String result = json.optString(Global.RESULT);
                String msg = json.optString(Global.MESSAGE);
                if (result.equals(Global.SUCCESS)) {
                    //处理成功操作
                    mResultListener.requestSuccess(result_text);
                } else {
                    mResultListener.requestFailed(msg);
                }
            }catch (JSONException e){
                e.printStackTrace();
                mResultListener.requestError();
            }
        }

        @Override
        public void onFailure(String e) {
            // Transport failures only hide the loading toast; the listener is not called.
            ToastUtils.dismissLoadingToast();
        }
    }
    private class RecommandListCallBack implements FSSCallbackListener<Object>{

        @Override
        public void onSuccess(Object message) {
            String result_text = message.toString();
            try {
                JSONObject json = new JSONObject(result_text);
                String result = json.optString(Global.RESULT);
                String msg = json.optString(Global.MESSAGE);
                if (result.equals(Global.SUCCESS)) {
                    //处理成功操作
                    mResultListListener.requestSuccess(result_text);
                } else {
                    mResultListListener.requestFailed(msg);
                }
            }catch (JSONException e){
                // Unlike HotSearchCallBack, a body that is not JSON only prints the stack trace,
                // and the listener is not called.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String e) {
            ToastUtils.dismissLoadingToast();
        }
    }
    /**
     * 根据输入内容推荐并获取列表
     * @param searchType 搜索类型 企业
     * @param searchContext 关键字 需要检索的内容
     * @param listener = onRequestResultListener
     */
    @Override
    public void getRecommandList(Context mContext, String searchType, String searchContext, OnRequestResultListener listener) {
        // A second call before the first reply replaces this listener, so both replies go to the
        // newer one.
        this.mResultListListener = listener;
        OkHttpUtils utils = OkHttpUtils.getInstance(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("searchType", searchType);
        // The typed text goes with the type; for example, searchType "1" with searchContext "pump"
        // sends both pairs as request parameters.
        params.put("searchContext",searchContext);
        utils.get("https://api.example/server/searchHistory/searchHistoryList",params, new RecommandListCallBack(),false);
    }

}
