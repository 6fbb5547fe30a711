/*
 * Drives the progress view of a ticket. Each method forwards to the model and maps success,
 * failure and requestError onto view calls, and every callback hides the loading indicator.
 */
package com.elrevex.smb.newengineer.order.presenter;

import android.content.Context;

import com.elrevex.smb.newengineer.order.contract.ProgressLookContract;
import com.elrevex.smb.newengineer.order.model.OnRequestResultListener;
import com.elrevex.smb.newengineer.order.model.OnResultProgressListener;

import org.json.JSONObject;

public class ProgressLookPresenter extends ProgressLookContract.LookPresenter {

    @Override
    public void getNetDataPresenter(String ticketId) {
        mView.showLoading();
        mModel.getNetDataModel(ticketId, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String result) {
                mView.hideLoading();
                mView.getNetSuccess(result);
            }

            @Override
            public void requestFailed(String info) {
                mView.hideLoading();
                mView.getNetFailed(info);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.errorMsg();
            }
        });
    }


    @Override
    public void confirmCheck(JSONObject jsonObject, String url) {
        mView.showLoading();
        mModel.confirmCheck(jsonObject,url, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String result) {
                mView.hideLoading();
                mView.confirmCheckSuccess(result);
            }

            @Override
            public void requestFailed(String info) {
                mView.hideLoading();
                mView.confirmCheckFailed(info);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.errorMsg();
            }
        });
    }

    /**
     * The indicator is shown only when behavior is "1", but every callback still calls
     * hideLoading, so other values reach hideLoading without a matching show. behavior must not be
     * null, because equals is called on it.
     */
    @Override
    public void getNetForEmployee(Context context,final String behavior,String ticketid) {
        if(behavior.equals("1")){
            mView.showLoading();
        }
        mModel.getNetForEmployee(context, behavior, ticketid, new OnResultProgressListener() {
            // This behavior parameter shadows the outer one, so the view receives the value the
            // model passes to this callback.
            @Override
            public void requestSuccess(String result,String behavior) {
                mView.hideLoading();
                mView.getNetForEmployeeSuccess(result,behavior);
            }

            @Override
            public void requestFailed(String info) {
                mView.hideLoading();
                mView.getNetForEmployeeFailed(info);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.errorMsg();
            }
        });
    }
}
