/*
 * Carries the share reward summary reply: a result code and message as text, and a single
 * SharePrizeTwoBean as body. It implements Serializable for Java serialization.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;

/**
 * 分享奖励汇总
 */
public class SharePrizeBean implements Serializable {
    private String result;
    private String message;
    /**
     * A single object, not a list. Stays null when the reply omits it.
     */
    private SharePrizeTwoBean body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SharePrizeTwoBean getBody() {
        return body;
    }

    public void setBody(SharePrizeTwoBean body) {
        this.body = body;
    }
}
