/*
 * Request outcome: raw success body, server message, or local error.
 */
package com.elrevex.smb.newengineer.order.model;

public interface OnRequestResultListener {
    void requestSuccess(String result);

    void requestFailed(String error);

    void requestError();
}
