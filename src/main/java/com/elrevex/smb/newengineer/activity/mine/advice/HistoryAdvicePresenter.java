/*
 * Shows the loading state and asks the model for the advice list. On each of the three outcomes it
 * hides the loading state, then passes the reply, the server message or the error on to the view.
 */
package com.elrevex.smb.newengineer.activity.mine.advice;

import android.content.Context;

/**
 * 历史建议
 */

public class HistoryAdvicePresenter extends HistoryAdviceContract.HistoryAdvicePresenter {

    @Override
    public void getNetData(Context context) {
        mView.showLoading();
        mModel.getNetData(context, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String response) {
                mView.hideLoading();
                mView.getNetDataSuccess(response);
            }

            @Override
            public void requestFailed(String message) {
                mView.hideLoading();
                mView.getNetDataFailed(message);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.getNetDataError();
            }
        });
    }
}
