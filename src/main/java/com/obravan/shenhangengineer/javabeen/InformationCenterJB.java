/*
 * Pairs a message count with one list of v3CustMessage items. The count is stored independently,
 * so it need not equal the list's size.
 */
package com.obravan.shenhangengineer.javabeen;

import java.util.List;

/**
 * 消息中心的外层: 消息条数和一页消息
 */
public class InformationCenterJB {

    private int count;
    private List<v3CustMessage> v3CustMessage;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<v3CustMessage> getV3CustMessage() {
        return v3CustMessage;
    }

    public void setV3CustMessage(List<v3CustMessage> v3CustMessage) {
        this.v3CustMessage = v3CustMessage;
    }
}
