/*
 * Turns recognition callbacks into handler messages: each callback picks a status code and text,
 * and send logs the text, then posts a message carrying it.
 */
package com.elrevex.smb.newengineer.activity.mine.advice.bdvoice;

import android.os.Handler;
import android.os.Message;

/**
 * 识别监听：把识别过程的每一步作为消息发给页面的 Handler（msg.what 为 IStatus 的状态码；
 * 结束时 arg2 为 1，obj 为识别出的文字或“识别错误, 错误码：…”）
 */
public class MessageStatusRecogListener implements IStatus {

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    public void onAsrReady() {
        send(STATUS_READY, "引擎就绪，可以开始说话。", false);
    }

    public void onAsrBegin() {
        send(STATUS_SPEAKING, "检测到用户说话", false);
    }

    public void onAsrEnd() {
        send(STATUS_RECOGNITION, "检测到用户说话结束", false);
    }

    public void onAsrFinalResult(String[] results) {
        // Only the first candidate is sent; a null or empty result array sends an empty string.
        send(STATUS_FINISHED, results != null && results.length > 0 ? results[0] : "", true);
    }

    public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage) {
        // For error 2, sub-code 2100 and description d, the text reads 识别错误, 错误码：2 ,2100 ; d.
        send(STATUS_FINISHED, "识别错误, 错误码：" + errorCode + " ," + subErrorCode + " ; " + descMessage, true);
    }

    private void send(int what, String text, boolean isFinal) {
        Logger.info(text);
        // Logging happens even with no handler; only the message is skipped.
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain(handler, what);
        msg.arg2 = isFinal ? 1 : 0;
        msg.obj = text;
        handler.sendMessage(msg);
    }
}
