/*
 * Packs the mode name and sign into a WHAT_SIGN_SUCCESS message for AppHandler; because that
 * handler runs on the main looper, processBody may be called from any thread.
 */
package com.elrevex.smb.newengineer.txface;

import android.os.Bundle;
import android.os.Message;

/**
 * 接入流程：拿到服务端的 sign 后，把活体模式和 sign 交给 AppHandler，由它在主线程调起刷脸
 */
public class SignUseCase {

    private final AppHandler handler;

    public SignUseCase(AppHandler handler) {
        this.handler = handler;
    }

    public void processBody(String mode, String sign) {
        Message message = handler.obtainMessage(AppHandler.WHAT_SIGN_SUCCESS);
        Bundle data = new Bundle();
        // The mode stays a raw name here; AppHandler.modeOf turns it into a face mode when the
        // message is delivered.
        data.putString(AppHandler.DATA_MODE, mode);
        data.putString(AppHandler.DATA_SIGN, sign);
        message.setData(data);
        handler.sendMessage(message);
    }
}
