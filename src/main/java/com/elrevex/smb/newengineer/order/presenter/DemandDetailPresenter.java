/*
 * Forwards detail-page requests for a demand ticket from the view to the model and routes each
 * model outcome back to a matching view method. Success passes the raw result string on, failure
 * passes the model's info, and requestError ends in the view's errorMsg for every request.
 */
package com.elrevex.smb.newengineer.order.presenter;

import com.elrevex.smb.newengineer.order.contract.DemandDetailContract;
import com.elrevex.smb.newengineer.order.model.OnRequestResultListener;

import org.json.JSONObject;

/**
 * Each request shows loading first and hides it on success or failure. getNetData, confirmCheck
 * and confirmProtocol also hide it on requestError before showing errorMsg.
 */
public class DemandDetailPresenter extends DemandDetailContract.DemandDetailPresenter {

    @Override
    public void getNetData(String ticketId) {
        mView.showLoading();
        mModel.getNetData(ticketId, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String result) {
                mView.hideLoading();
                mView.getNetDataSuccess(result);
            }

            @Override
            public void requestFailed(String info) {
                mView.hideLoading();
                mView.getNetDataFailed(info);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.errorMsg();
            }
        });
    }

    /**
     * tiekedId, access_token and confCode come from the caller and go to the model unchanged; the
     * presenter reads no stored token itself.
     */
    @Override
    public void getCreateOrNot(String tiekedId, String access_token, String confCode) {
        mView.showLoading();
        mModel.getCreateOrNot(tiekedId, access_token, confCode, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String result) {
                mView.hideLoading();
                mView.getcreateOrNotSuccess(result);
            }

            @Override
            public void requestFailed(String info) {
                mView.hideLoading();
                mView.getcreateOrNotFailed(info);
            }

            @Override
            public void requestError() {
                mView.errorMsg();
            }
        });
    }

    /**
     * No loading indicator is shown or hidden for this request, so its outcomes go straight to the
     * view.
     */
    @Override
    public void generateProtocol(JSONObject jsonObject) {
        mModel.generateProtocol(jsonObject, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String result) {
                mView.generateProtocolSuccess(result);
            }

            @Override
            public void requestFailed(String info) {
                mView.generateProtocolFailed(info);
            }

            @Override
            public void requestError() {
                mView.errorMsg();
            }
        });
    }

    /**
     * The endpoint url comes from the caller and is handed to the model together with the JSON
     * body.
     */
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
     * type is final so the anonymous callbacks can capture it, and the view receives the same type
     * with each success or failure.
     */
    @Override
    public void confirmProtocol(final int type, JSONObject jsonObject) {
        mView.showLoading();
        mModel.confirmProtocol(type,jsonObject, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String result) {
                mView.hideLoading();
                mView.confirmProtocolSuccess(type,result);
            }

            @Override
            public void requestFailed(String info) {
                mView.hideLoading();
                mView.confirmProtocolFailed(type,info);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.errorMsg();
            }
        });
    }

}
