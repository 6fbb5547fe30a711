/*
 * Main-thread receiver for FailSignCase. It reuses AppHandler's what code, Bundle keys and modeOf,
 * so the failure screen maps mode names exactly as the verification screen does before calling the
 * failure screen's getFaceId.
 */
package com.elrevex.smb.newengineer.txface.facefail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elrevex.smb.newengineer.activity.mine.TxFaceFailActivity;
import com.elrevex.smb.newengineer.txface.AppHandler;

import java.lang.ref.WeakReference;

/**
 * 把 FailSignCase 的结果交回刷脸失败页，调用它的 getFaceId
 */
public class FailHandler extends Handler {

    private final WeakReference<TxFaceFailActivity> activity;

    public FailHandler(TxFaceFailActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        TxFaceFailActivity target = activity.get();
        // The screen is held weakly; a collected or finishing screen, or any other what code,
        // turns the message into a no-op.
        if (target == null || target.isFinishing() || msg.what != AppHandler.WHAT_SIGN_SUCCESS) {
            return;
        }
        target.getFaceId(AppHandler.modeOf(msg.getData().getString(AppHandler.DATA_MODE)), msg.getData().getString(AppHandler.DATA_SIGN));
    }
}
