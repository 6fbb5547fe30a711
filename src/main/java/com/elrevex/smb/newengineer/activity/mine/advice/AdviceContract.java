/*
 * Declares the three roles of the suggestion-submission screen. The view receives the outcome as
 * success (with the raw response), failure (with a message) or an error. The model sends a JSON
 * body to a given URL and reports to a listener. The presenter sits between the two.
 */
package com.elrevex.smb.newengineer.activity.mine.advice;

import android.content.Context;

import com.elrevex.smb.newengineer.activity.mine.mvpbase.BaseModel;
import com.elrevex.smb.newengineer.activity.mine.mvpbase.BasePresenter;
import com.elrevex.smb.newengineer.activity.mine.mvpbase.BaseView;

public class AdviceContract {


    public interface IAdviceView extends BaseView {
        void submitSuccess(String response);

        void submitFailed(String message);

        void submitError();
    }

    public interface IAdviceModel extends BaseModel {
        /**
         * content is the JSON string built by the activity, and url picks the create or reply
         * endpoint.
         */
        void submitAdvice(Context context, String content, String url, OnRequestResultListener listener);
    }

    public abstract static class AdvicePresenter extends BasePresenter<IAdviceView, IAdviceModel> {
        public abstract void submitAdvice(Context context, String content, String url);
    }
}
