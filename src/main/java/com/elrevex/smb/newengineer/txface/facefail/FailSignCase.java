/*
 * Builds the same Bundle layout as SignUseCase, with the mode name under DATA_MODE and the sign
 * under DATA_SIGN, and posts it to FailHandler on the main looper.
 */
package com.elrevex.smb.newengineer.txface.facefail;

import android.os.Bundle;
import android.os.Message;

import com.elrevex.smb.newengineer.txface.AppHandler;

/**
 * 刷脸失败页重新认证时的接入流程：把活体模式和 sign 交给 FailHandler
 */
public class FailSignCase {

    private final FailHandler handler;

    public FailSignCase(FailHandler handler) {
        this.handler = handler;
    }

    public void processBody(String mode, String sign) {
        // FailHandler drops any other what code, and a key left out of the Bundle reads back as
        // null on delivery.
        Message message = handler.obtainMessage(AppHandler.WHAT_SIGN_SUCCESS);
        Bundle data = new Bundle();
        data.putString(AppHandler.DATA_MODE, mode);
        data.putString(AppHandler.DATA_SIGN, sign);
        message.setData(data);
        handler.sendMessage(message);
    }
}
