/*
 * Defines the model, view and presenter interfaces for paged search results. There are two
 * queries: getNetData with a few short string arguments, and getNetDataNew, which adds category,
 * brand and tag lists and a price range. Each query has its own Success/Failed pair on the view.
 */
package com.elrevex.smb.newengineer.order.contract;

import android.content.Context;

import com.elrevex.smb.newengineer.basemvp.BaseModel;
import com.elrevex.smb.newengineer.basemvp.BasePresenter;
import com.elrevex.smb.newengineer.basemvp.BaseView;
import com.elrevex.smb.newengineer.order.model.OnRequestResultListener;

import java.util.List;

public class SearchResultContract {
    public interface ISearchResultModel extends BaseModel{
        /**
         * Here the listener comes before the last string t. In the presenter's version, t is
         * simply the final argument.
         */
        void getNetData(Context context, int size, String key, String id, String d, String e, String s, final OnRequestResultListener listener, String t);
        void getNetDataNew(Context context, int size, String key, String id, String d, String e,String s,String b,String c,String ces,String dd,String ee,List<String> categories,List<String> brands,List<String> tags,String minPrice,String maxPrice,final OnRequestResultListener listener);
    }

    public interface ISearchResultView extends BaseView{
        void getNetDataSuccess(String str);
        void getNetDataFailed(String str);
        void getNetDataNewSuccess(String str);
        void getNetDataNewFailed(String str);
    }

    public static abstract class SearchResultPresenter extends BasePresenter<ISearchResultView, ISearchResultModel> {
        /**
         * Eight arguments, matching the model's version without the listener.
         */
        public abstract void getNetData(Context context, int size, String key, String id, String d, String e, String s,String t);
        /**
         * The presenter names its parameters where the model uses short names. Both lists have the
         * same 17 parameters with the same types in the same order, and the model adds a trailing
         * listener.
         */
        public abstract void getNetDataNew(Context context,int pageIndex,String keyword,String cityCode,String district,String orderType,String neworSecHand,
                                           String hot,String tag,String certification,String brand,String status,List<String> categories
                ,List<String> brands   , List<String> tags, String minPrice , String maxPrice);
    }
}
