package com.elrevex.smb.newengineer.txface.facefail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elrevex.smb.newengineer.activity.youxuan.ArriveFaceFailActivity;
import com.webank.facelight.ui.FaceVerifyStatus;

/**
 * Main-thread handler of the arrival face failure screen: a sign from DetFailSignCase starts the face check
 * through the screen's getFaceId.
 */
public class DetFailHander extends Handler {

    static final int WHAT_SIGN = 1;
    static final String KEY_MODE = "mode";

    private final ArriveFaceFailActivity activity;

    public DetFailHander(ArriveFaceFailActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == WHAT_SIGN && !activity.isFinishing()) {
            FaceVerifyStatus.Mode mode = FaceVerifyStatus.Mode.valueOf(message.getData().getString(KEY_MODE));
            activity.getFaceId(mode, (String) message.obj);
        }
    }
}
