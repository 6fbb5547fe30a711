/*
 * Carries the share reward list reply: a result code and message as text, and a list of
 * Share02PrizeBean rows. It implements Serializable, so rows go through Java serialization with
 * it.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分享奖励列表
 */
public class Share01PrizeBean implements Serializable {
    private String result;
    private String message;
    /**
     * Null when the reply has no body. Check it before iterating.
     */
    private List<Share02PrizeBean> body;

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

    public List<Share02PrizeBean> getBody() {
        return body;
    }

    public void setBody(List<Share02PrizeBean> body) {
        this.body = body;
    }
}
