/*
 * Starts the two search-result requests and reports their outcomes to the view. Both show loading
 * first and hide it on every outcome, and requestError stops at hiding, with no view error call.
 */
package com.elrevex.smb.newengineer.order.presenter;

import android.content.Context;

import com.elrevex.smb.newengineer.order.contract.SearchResultContract;
import com.elrevex.smb.newengineer.order.model.OnRequestResultListener;

import java.util.List;

public class SearchResultPresenter extends SearchResultContract.SearchResultPresenter {
    @Override
    public void getNetData(Context context, int pageIndex, String tabName, String searchContext, String serviceType, String technologyDirection, String serviceLocation,String behavior) {
        mView.showLoading();
        // behavior is passed after the listener, matching the model's parameter order.
        mModel.getNetData(context, pageIndex, tabName, searchContext, serviceType, technologyDirection, serviceLocation, new OnRequestResultListener() {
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
            }
        },behavior);
    }

    @Override
    public void getNetDataNew(Context context, int pageIndex, String demand, String technologyDirection, String technologyDirectionId, String serviceLocation, String demandType, String demandMaxPirce, String demandMinPirce, String serviceDate, String serviceDateWeek, String orderIdentify, List<String> brandId, List<String> brandName, List<String> serviceType, String behavior, String keyword) {
        // The model sends a request only when behavior is "allOrder".
        mView.showLoading();
        // All seventeen arguments pass through in declaration order, followed by the listener. The
        // model rewrites the "all" labels and the city names before sending.
        mModel.getNetDataNew(context, pageIndex, demand, technologyDirection, technologyDirectionId, serviceLocation, demandType, demandMaxPirce,
                demandMinPirce, serviceDate, serviceDateWeek, orderIdentify, brandId, brandName, serviceType, behavior, keyword, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String result) {
                mView.hideLoading();
                mView.getNetDataNewSuccess(result);
            }

            @Override
            public void requestFailed(String info) {
                mView.hideLoading();
                mView.getNetDataNewFailed(info);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
            }
        });
    }




}
