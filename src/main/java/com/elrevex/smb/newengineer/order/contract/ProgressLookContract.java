/*
 * Defines the model, view and presenter interfaces for a progress view screen. The screen loads
 * progress data by id, confirms a check with a JSON body, and loads data for a given order and
 * employee. Model methods report through listeners, and the view has a Success/Failed callback for
 * each request.
 */
package com.elrevex.smb.newengineer.order.contract;

import android.content.Context;

import com.elrevex.smb.newengineer.basemvp.BaseModel;
import com.elrevex.smb.newengineer.basemvp.BasePresenter;
import com.elrevex.smb.newengineer.basemvp.BaseView;
import com.elrevex.smb.newengineer.order.model.OnRequestResultListener;
import com.elrevex.smb.newengineer.order.model.OnResultProgressListener;

import org.json.JSONObject;

public class ProgressLookContract {

    public interface LookModel extends BaseModel{
        void confirmCheck(JSONObject param, String str, OnRequestResultListener listener);
        void getNetDataModel(String str, OnRequestResultListener listener);
        /**
         * Unlike the other model calls, this one takes a Context and reports through
         * OnResultProgressListener instead of OnRequestResultListener.
         */
        void getNetForEmployee(Context context, String order, String employee, OnResultProgressListener listener);
    }

    public interface LookView extends BaseView{
        void getNetSuccess(String str);
        void getNetFailed(String str);
        void confirmCheckSuccess(String str);
        void confirmCheckFailed(String str);
        void errorMsg();
        /**
         * Besides the response string, the success callback receives a second string, employee0.
         */
        void getNetForEmployeeSuccess(String str, String employee0);
        void getNetForEmployeeFailed(String str);
    }

    public static abstract class LookPresenter extends BasePresenter<LookView,LookModel>{
        public abstract void getNetDataPresenter(String id);
        public abstract void confirmCheck(JSONObject param,String str);
        public abstract void getNetForEmployee(Context context, String order, String employee);
    }
}
