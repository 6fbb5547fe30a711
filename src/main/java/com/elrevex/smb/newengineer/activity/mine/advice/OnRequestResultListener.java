package com.elrevex.smb.newengineer.activity.mine.advice;

/**
 * 去请求数据后的回调
 *
 */
public interface OnRequestResultListener {
    /**
     * Receives the raw response string whose result field matched success.
     */
    void requestSuccess(String response);
    /**
     * Receives the server's message field.
     */
    void requestFailed(String errorMessage);
    /**
     * Called when no request was sent because the token or network was missing, or when the
     * request failed or its answer could not be read.
     */
    void requestError();
}
