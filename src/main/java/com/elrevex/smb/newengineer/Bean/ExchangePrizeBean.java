/*
 * Wraps an exchange reply in result, message and a typed Exchange2PrizeBean body; unlike BaseBean,
 * the body is an object rather than raw text, so no second decode step is needed.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * 兑换礼品接口返回
 */
public class ExchangePrizeBean {
    private String result;
    private String message;
    private Exchange2PrizeBean body;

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

    public Exchange2PrizeBean getBody() {
        return body;
    }

    public void setBody(Exchange2PrizeBean body) {
        this.body = body;
    }
}
