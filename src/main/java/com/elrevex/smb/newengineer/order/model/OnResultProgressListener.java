/*
 * Same outcomes, but success also returns the status type that was requested.
 */
package com.elrevex.smb.newengineer.order.model;

/**
 * 进度界面获取数据
 */
public interface OnResultProgressListener {
    void requestSuccess(String result, String status);
    void requestFailed(String error);
    void requestError();
}
