/*
 * Delivers a server sign to the real-name verification screen on the main thread. SignUseCase
 * posts a WHAT_SIGN_SUCCESS message whose Bundle holds a mode name and the sign, and handleMessage
 * maps the name to a face mode and calls the screen's getFaceId. The screen is held through a
 * WeakReference, so a queued message does not keep it alive.
 */
package com.elrevex.smb.newengineer.txface;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elrevex.smb.newengineer.activity.mine.IdentifyThreeActivity;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.lang.ref.WeakReference;

/**
 * 把 SignUseCase 的结果交回实名认证页：按模式名选活体模式，调用 getFaceId
 */
public class AppHandler extends Handler {

    public static final int WHAT_SIGN_SUCCESS = 1;
    public static final String DATA_MODE = "mode";
    public static final String DATA_SIGN = "sign";

    private final WeakReference<IdentifyThreeActivity> activity;

    public AppHandler(IdentifyThreeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    /** The mode names: "data_mode_num" reads digits, "data_mode_act" follows actions, the rest use reflected light. */
    public static FaceVerifyStatus.Mode modeOf(String name) {
        if ("data_mode_num".equals(name)) {
            return FaceVerifyStatus.Mode.NUM;
        }
        if ("data_mode_act".equals(name)) {
            return FaceVerifyStatus.Mode.ACT;
        }
        // Matching is exact and case-sensitive, so null, any other name and near misses such as
        // "data_mode_numx" all fall through to REFLECTION.
        return FaceVerifyStatus.Mode.REFLECTION;
    }

    @Override
    public void handleMessage(Message msg) {
        IdentifyThreeActivity target = activity.get();
        // Drops the message when the screen was collected or is already finishing, and ignores any
        // other what code.
        if (target == null || target.isFinishing() || msg.what != WHAT_SIGN_SUCCESS) {
            return;
        }
        String mode = msg.getData().getString(DATA_MODE);
        target.getFaceId(modeOf(mode), msg.getData().getString(DATA_SIGN));
    }
}
