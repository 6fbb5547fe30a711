/*
 * Loads hot searches and search recommendations for the search page through the model and passes
 * each result or failure to the view.
 */
package com.elrevex.smb.newengineer.order.presenter;

import android.content.Context;

import com.elrevex.smb.newengineer.order.contract.SearchContract;
import com.elrevex.smb.newengineer.order.model.OnRequestResultListener;

public class SearchPresenter extends SearchContract.AbsSearchPresenter {

    @Override
    public void getHotSearch(Context context, String behavior) {
        mView.showLoading();
        mModel.getHotSearch(context, behavior, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String result) {
                mView.hideLoading();
                mView.getHotSearchSuccess(result);
            }

            @Override
            public void requestFailed(String info) {
                mView.hideLoading();
                mView.getHotSearchFailed(info);
            }

            // requestError only hides the indicator, and the view gets no error call.
            @Override
            public void requestError() {
                mView.hideLoading();
            }
        });
    }

    /**
     * Recommendations use no loading indicator, and requestError is ignored, so only success and
     * failure reach the view.
     */
    @Override
    public void getRecommandList(Context context, String behavior, String searchContext) {
        mModel.getRecommandList(context, behavior, searchContext, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String result) {
                mView.getRecommandListSuccess(result);
            }

            @Override
            public void requestFailed(String info) {
                mView.getRecommandListFailed(info);
            }

            @Override
            public void requestError() {

            }
        });
    }

}
