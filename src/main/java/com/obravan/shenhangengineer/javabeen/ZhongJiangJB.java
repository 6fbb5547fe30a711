/*
 * Serializable prize record with the time it was won and the gift's name, both kept as received
 * text.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 中奖记录
 */
public class ZhongJiangJB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Time stays a string; any sorting by it is by characters unless the caller parses it.
     */
    private String createTime;
    private String giftName;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
