package com.elrevex.smb.newengineer.activity.mine.advice.bdvoice;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Baidu speech recognizer (the speech SDK is not rebuilt here): there is no
 * recognition engine, so start() reports the engine as ready and then finishes with the SDK's
 * "no network / engine unavailable" error through the listener, and the advice screen shows its
 * own error line. stop, cancel and release end a session; a released recognizer ignores start.
 */
public class MyRecognizer {

    /** The error the recognizer reports when no engine answers (network class 2, sub-code 2100). */
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_ENGINE_UNAVAILABLE = 2100;

    private final MessageStatusRecogListener listener;
    private boolean released;
    private boolean running;

    public MyRecognizer(Context context, MessageStatusRecogListener listener) {
        this.listener = listener;
    }

    public void loadOfflineEngine(Map<String, Object> params) {
        Logger.info("离线引擎参数：" + params);
    }

    public void start(Map<String, Object> params) {
        if (released) {
            Logger.error("recognizer released");
            return;
        }
        running = true;
        Logger.info("识别参数：" + params);
        listener.onAsrReady();
        running = false;
        listener.onAsrFinishError(ERROR_NETWORK, ERROR_ENGINE_UNAVAILABLE, "语音识别服务不可用");
    }

    public void stop() {
        if (running) {
            running = false;
            listener.onAsrEnd();
        }
    }

    public void cancel() {
        running = false;
    }

    public void release() {
        running = false;
        released = true;
    }
}
