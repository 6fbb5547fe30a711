package com.elrevex.smb.newengineer.txface.facefail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.webank.facelight.ui.FaceVerifyStatus;

/**
 * Main-thread handler of the order detail screen: a sign from DetailsSignCase starts the face check
 * through the screen's getFaceId.
 */
public class DetailsHander extends Handler {

    static final int WHAT_SIGN = 1;
    static final String KEY_MODE = "mode";

    private final MyYouXuanGdDetails activity;

    public DetailsHander(MyYouXuanGdDetails activity) {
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
