/*
 * Carries one reply of the demand-market list call: a result code and message as text, plus the
 * orders as a list of OrdersAllBean, with plain accessors and no checks.
 */
package com.elrevex.smb.newengineer.Bean;

import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;

import java.util.List;

/**
 * 需求市场列表接口返回
 */
public class MarketAllBean {
    private String result;
    private String message;
    /**
     * Stays null until it is set or filled from the reply, so test it before iterating or reading
     * its size.
     */
    private List<OrdersAllBean> body;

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

    public List<OrdersAllBean> getBody() {
        return body;
    }

    public void setBody(List<OrdersAllBean> body) {
        this.body = body;
    }
}
