/*
 * Callback for an add-money request: success body, failure, or error message.
 */
package com.elrevex.smb.newengineer.order.model;

public interface OnAddMoneyListener {
    void requestAddMoneySuccess(String result);
    void requestAddMoneyFailed(String error);
    void requestAddMoneyError(String errMsg);

}
