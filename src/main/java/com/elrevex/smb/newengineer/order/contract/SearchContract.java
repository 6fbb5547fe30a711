/*
 * Defines the model, view and presenter interfaces for search. They cover two requests, hot
 * searches by id and a recommendation list by keyword and id. Each request has a Success/Failed
 * pair on the view.
 */
package com.elrevex.smb.newengineer.order.contract;

import android.content.Context;

import com.elrevex.smb.newengineer.basemvp.BaseModel;
import com.elrevex.smb.newengineer.basemvp.BasePresenter;
import com.elrevex.smb.newengineer.basemvp.BaseView;
import com.elrevex.smb.newengineer.order.model.OnRequestResultListener;

public class SearchContract {
    public interface ISearchModel extends BaseModel {
        void getHotSearch(Context context, String id, OnRequestResultListener listener);
        void getRecommandList(Context context, String key, String id, OnRequestResultListener listener);
    }

    public interface ISearchView extends BaseView {
        void getHotSearchSuccess(String str);
        void getHotSearchFailed(String str);
        void getRecommandListSuccess(String str);
        void getRecommandListFailed(String str);
    }

    /**
     * The presenter methods take the model's arguments without the listener.
     */
    public static abstract class AbsSearchPresenter extends BasePresenter<SearchContract.ISearchView, SearchContract.ISearchModel> {
        public abstract void getHotSearch(Context context, String id);
        public abstract void getRecommandList(Context context,String key, String id);
    }
}
