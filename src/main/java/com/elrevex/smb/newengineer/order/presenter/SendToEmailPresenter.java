/*
 * Sends a ticket's agreement email through the model and maps each of the three outcomes to its
 * own view method, hiding loading first.
 */
package com.elrevex.smb.newengineer.order.presenter;

import android.content.Context;

import com.elrevex.smb.newengineer.order.contract.SendToEmailContract;
import com.elrevex.smb.newengineer.order.model.OnRequestResultListener;

public class SendToEmailPresenter extends SendToEmailContract.SendToEmailPresenter {
    /**
     * No checks happen here, so an empty ticketId, a missing token or no network comes back from
     * the model as requestError.
     */
    @Override
    public void sendToEmail(Context context, String ticketId, String email) {
        mView.showLoading();
        mModel.sendToEmail(context, ticketId, email, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String result) {
                mView.hideLoading();
                mView.sendToEmailSuccess(result);
            }

            @Override
            public void requestFailed(String info) {
                mView.hideLoading();
                mView.sendToEmailFailed(info);
            }

            // The model calls requestError synchronously when its preconditions fail. This path
            // hides the loading indicator before sendToEmailError.
            @Override
            public void requestError() {
                mView.hideLoading();
                mView.sendToEmailError();
            }
        });
    }
}
