/*
 * Fetches the user's advice list from the server and reports the outcome to a listener. getNetData
 * stores the listener, then checks for a stored access token and an open network; without either
 * it calls requestError and sends nothing. Otherwise a GET is sent, and HistoryAdviceCallBack
 * reads the result field of the JSON reply. It passes the full text to requestSuccess on success,
 * or the message to requestFailed otherwise.
 */
package com.elrevex.smb.newengineer.activity.mine.advice;

import android.content.Context;
import android.text.TextUtils;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史建议
 */
public class HistoryAdviceModel implements HistoryAdviceContract.IHistoryAdviceModel {

    /**
     * Shared with the callback. A second getNetData before the first reply replaces it, so both
     * replies go to the newer listener.
     */
    OnRequestResultListener mResultListener;
    @Override
    public void getNetData(Context context, OnRequestResultListener onRequestResultListener) {
        mResultListener = onRequestResultListener;
        String token = ShareUtils.getString(context, Global.ACCESS_TOKEN,null);
        if (TextUtils.isEmpty(token) || !NetUtils.isOpenNetwork(context)){
            onRequestResultListener.requestError();
            return;
        }
        OkHttpUtils.getInstance(context).get("https://service.example/server/advice/adviceList", new HistoryAdviceCallBack(), true);
    }

    private class HistoryAdviceCallBack implements FSSCallbackListener<Object>{
        @Override
        public void onSuccess(Object data) {
            String resultString = data.toString();
            try {
                // Text that is not a JSON object throws JSONException and is reported as
                // requestError.
                JSONObject object = new JSONObject(resultString);
                String result = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                if (result.equals(Global.SUCCESS)){
                    mResultListener.requestSuccess(resultString);
                }else {
                    mResultListener.requestFailed(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mResultListener.requestError();
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            // The loading toast is dismissed and the listener is told of the error.
            ToastUtils.dismissLoadingToast();
            mResultListener.requestError();
        }
    }
}
