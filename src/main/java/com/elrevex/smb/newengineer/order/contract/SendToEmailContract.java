/*
 * Defines the model, view and presenter interfaces for sending something, identified by id, to an
 * email address. The view has three outcomes: success, failure with a response string, and an
 * error callback with no arguments.
 */
package com.elrevex.smb.newengineer.order.contract;

import android.content.Context;

import com.elrevex.smb.newengineer.basemvp.BaseModel;
import com.elrevex.smb.newengineer.basemvp.BasePresenter;
import com.elrevex.smb.newengineer.basemvp.BaseView;
import com.elrevex.smb.newengineer.order.model.OnRequestResultListener;

public class SendToEmailContract {

    public interface ISendToEmailModel extends BaseModel{
        void sendToEmail(Context context, String email, String id, OnRequestResultListener listener);
    }


    public interface ISendToEmailView extends BaseView{
        void sendToEmailSuccess(String str);
        void sendToEmailFailed(String str);
        void sendToEmailError();
    }

    public static abstract class SendToEmailPresenter extends BasePresenter<ISendToEmailView, ISendToEmailModel>{
        public abstract void sendToEmail(Context context, String email, String id);
    }
}
