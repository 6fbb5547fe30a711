/*
 * Status codes a recognition listener sends as message types to a screen handler; each constant
 * has a distinct value.
 */
package com.elrevex.smb.newengineer.activity.mine.advice.bdvoice;

/**
 * 语音识别的状态码（识别监听器发给页面 Handler 的 msg.what）
 */
public interface IStatus {

    int STATUS_NONE = 2;
    int STATUS_READY = 3;
    int STATUS_SPEAKING = 4;
    int STATUS_RECOGNITION = 5;
    int STATUS_FINISHED = 6;
    int STATUS_STOPPED = 10;
    int STATUS_WAITING_READY = 8001;
}
