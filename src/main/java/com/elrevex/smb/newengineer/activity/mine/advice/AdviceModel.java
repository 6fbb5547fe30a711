/*
 * Sends the advice form to the server and turns the reply into one of three listener calls.
 * submitAdvice first checks for a stored access token and an open network; without either it calls
 * requestError and sends nothing. Otherwise the POST reply reaches SubmitAdviceCallBack, which
 * reads the result field of the JSON. It passes the whole text to requestSuccess when the result
 * matches Global.SUCCESS, and the message to requestFailed otherwise.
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
 * 建议
 */

public class AdviceModel implements AdviceContract.IAdviceModel {

    /**
     * Set only by a submitAdvice that passes the checks; the callback reports to whichever
     * listener the latest such call stored.
     */
    OnRequestResultListener mResultListener;
    @Override
    public void submitAdvice(Context context, String params, String url, OnRequestResultListener onRequestResultListener) {
        String token = ShareUtils.getString(context, Global.ACCESS_TOKEN,null);
        if (TextUtils.isEmpty(token) || !NetUtils.isOpenNetwork(context)){
            onRequestResultListener.requestError();
            return;
        }
        mResultListener = onRequestResultListener;
        OkHttpUtils.getInstance(context).postTokenType(url, params, new SubmitAdviceCallBack());
    }

    private class SubmitAdviceCallBack implements FSSCallbackListener<Object>{

        @Override
        public void onSuccess(Object data) {
            // A reply that is not a JSON object throws JSONException and is reported as
            // requestError.
            String resultString = data.toString();
            try {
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
