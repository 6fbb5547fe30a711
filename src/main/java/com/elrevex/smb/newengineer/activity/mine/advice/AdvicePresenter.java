/*
 * Shows the loading state and passes the advice to the model. On each of the model's three
 * outcomes it hides the loading state, then hands the reply, the server message or the error to
 * the matching view method.
 */
package com.elrevex.smb.newengineer.activity.mine.advice;

import android.content.Context;

/**
 * 建议
 */

public class AdvicePresenter extends AdviceContract.AdvicePresenter {
    @Override
    public void submitAdvice(Context context, String params, String url) {
        mView.showLoading();
        mModel.submitAdvice(context, params, url, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String response) {
                mView.hideLoading();
                mView.submitSuccess(response);
            }

            @Override
            public void requestFailed(String message) {
                mView.hideLoading();
                mView.submitFailed(message);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.submitError();
            }
        });
    }
}
