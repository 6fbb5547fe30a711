package com.elrevex.smb.newengineer.txface.facefail;

import android.os.Message;

import com.webank.facelight.ui.FaceVerifyStatus;

/**
 * Turns the face mode name and the sign the server returned into a message for DetFailHander,
 * which opens the face check again on the failure screen on the main thread.
 */
public class DetFailSignCase {

    private final DetFailHander handler;

    public DetFailSignCase(DetFailHander handler) {
        this.handler = handler;
    }

    public void processBody(String mode, String sign) {
        Message message = handler.obtainMessage(DetFailHander.WHAT_SIGN, sign);
        message.getData().putString(DetFailHander.KEY_MODE, DetailsSignCase.modeOf(mode).name());
        handler.sendMessage(message);
    }
}
