/*
 * Groups the history screen's model, view and presenter types. The model fetches and reports
 * through OnRequestResultListener. The view receives success, server failure or error, and the
 * presenter, bound to both, exposes a single getNetData(Context).
 */
package com.elrevex.smb.newengineer.activity.mine.advice;

import android.content.Context;

import com.elrevex.smb.newengineer.activity.mine.mvpbase.BaseModel;
import com.elrevex.smb.newengineer.activity.mine.mvpbase.BasePresenter;
import com.elrevex.smb.newengineer.activity.mine.mvpbase.BaseView;

/**
 * 历史建议 MVP 接口抽象类
 */
public class HistoryAdviceContract {

    public interface IHistoryAdviceModel extends BaseModel {
        void getNetData(Context context, OnRequestResultListener onRequestResultListener);
    }

    public interface IHistoryAdviceView extends BaseView {
        void getNetDataSuccess(String response);
        void getNetDataFailed(String response);
        void getNetDataError();
    }

    public static abstract class HistoryAdvicePresenter extends BasePresenter<IHistoryAdviceView, IHistoryAdviceModel> {
        public abstract void getNetData(Context context);
    }
}
