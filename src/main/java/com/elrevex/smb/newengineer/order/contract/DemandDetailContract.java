/*
 * Defines the model, view and presenter interfaces for a demand detail screen. The presenter is
 * bound to the view and model types through BasePresenter. Each model call takes an
 * OnRequestResultListener, and each request has a Success/Failed pair on the view.
 */
package com.elrevex.smb.newengineer.order.contract;

import com.elrevex.smb.newengineer.basemvp.BaseModel;
import com.elrevex.smb.newengineer.basemvp.BasePresenter;
import com.elrevex.smb.newengineer.basemvp.BaseView;
import com.elrevex.smb.newengineer.order.model.OnRequestResultListener;

import org.json.JSONObject;

public class DemandDetailContract {


    public interface DemandDetailModel extends BaseModel {
        void getNetData(String str, OnRequestResultListener listener);
        void getCreateOrNot(String str,String employeeid,String type,OnRequestResultListener listener);
        void confirmCheck(JSONObject jsonObject,String str, OnRequestResultListener listener);
        /**
         * The int type also appears in the view's confirmProtocol callbacks, so a result can be
         * matched to the kind of protocol request that produced it.
         */
        void confirmProtocol(int type,JSONObject str, OnRequestResultListener listener);
        void evaluateOrder(JSONObject jsonObject, String str, OnRequestResultListener listener);
        void generateProtocol(JSONObject jsonObject, OnRequestResultListener listener);
    }

    public interface DemandDetailView extends BaseView {
        void getNetDataSuccess(String str);
        void getNetDataFailed(String str);
        void getcreateOrNotSuccess(String str);
        void getcreateOrNotFailed(String str);
        void confirmCheckSuccess(String str);
        void confirmCheckFailed(String str);
        void confirmProtocolSuccess(int type,String str);
        void confirmProtocolFailed(int type,String str);
        void generateProtocolSuccess(String str);
        void generateProtocolFailed(String str);
        /**
         * errorMsg takes no arguments, unlike the Failed callbacks, which receive a response
         * string.
         */
        void errorMsg();
    }

    /**
     * The presenter's abstract methods match the model's, minus the listener argument.
     */
    public static abstract class DemandDetailPresenter extends BasePresenter<DemandDetailContract.DemandDetailView, DemandDetailContract.DemandDetailModel> {
        public abstract void getNetData(String str);
        public abstract void getCreateOrNot(String orderId,String employeeid,String type);
        public abstract void confirmCheck(JSONObject jsonObject,String str);
        public abstract void confirmProtocol(int type, JSONObject str);
        public abstract void generateProtocol(JSONObject jsonObject);
    }
}
