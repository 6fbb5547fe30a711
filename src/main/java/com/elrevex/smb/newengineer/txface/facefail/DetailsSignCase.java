package com.elrevex.smb.newengineer.txface.facefail;

import android.os.Message;

import com.webank.facelight.ui.FaceVerifyStatus;

/**
 * Turns the face mode name and the sign the server returned into a message for DetailsHander,
 * which opens the face check of the order detail screen on the main thread.
 */
public class DetailsSignCase {

    private final DetailsHander handler;

    public DetailsSignCase(DetailsHander handler) {
        this.handler = handler;
    }

    public void processBody(String mode, String sign) {
        Message message = handler.obtainMessage(DetailsHander.WHAT_SIGN, sign);
        message.getData().putString(DetailsHander.KEY_MODE, modeOf(mode).name());
        handler.sendMessage(message);
    }

    /**
     * "data_mode_reflect..." asks for the reflection check, "data_mode_act..." for the action check,
     * anything else for reading digits.
     */
    static FaceVerifyStatus.Mode modeOf(String mode) {
        if (mode != null && mode.startsWith("data_mode_reflect")) {
            return FaceVerifyStatus.Mode.REFLECTION;
        }
        if (mode != null && mode.startsWith("data_mode_act")) {
            return FaceVerifyStatus.Mode.ACT;
        }
        return FaceVerifyStatus.Mode.NUM;
    }
}
