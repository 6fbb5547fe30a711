/*
 * Holds one message: an id, creation and update times as long values, a title and description,
 * read and hide markers, a skip flag with order, qosId, ticket and platform ids, and a message
 * flag. It also carries a public slideView field typed as SlidingDeleteSlideView, which has no
 * accessors and is assigned directly by other code. The other accessors store and return values
 * with no checks.
 */
package com.obravan.shenhangengineer.javabeen;

import com.obravan.shenhangengineer.widgt.SlidingDeleteSlideView;

public class v3CustMessage {
    private int id;
    /**
     * createTime and updateTime are primitive long, so they read as 0 when never set.
     */
    private long createTime;
    private String descption;
    private String titleMessage;
    /**
     * isRead uses 1 and 2 while readBit uses 1 and 0, and no code here keeps the two in step.
     */
    private Integer isRead;//1 代表已读的，2 代表未读的.(主要用于本地设置是否删除数据)
    /**
     * Public and without getter or setter, so any code holding the message can replace it. The
     * field travels with the message data.
     */
    public SlidingDeleteSlideView slideView;
    /**
     * hideBit is a primitive int, so an unset message reads as 0, the not-hidden value; readBit is
     * Integer and reads as null instead.
     */
    private int hideBit;//隐藏标识 1代表隐藏，0代表不隐藏
    private Integer readBit;//1代表已阅读，0未阅读

    /**
     * skipFlag is a String, so its codes must be compared as text such as "1", not as numbers.
     */
    private String skipFlag;//1 工单报修 2重复派单 3 监理,4服务评价  5.资金变动通知  6重发工单通知
    private String orderNo;
    private String qosId;
    private String ticketId;
    private String platformSourceFlag;
    /**
     * messageFlag is Integer and null when unset, and unboxing it then throws
     * NullPointerException.
     */
    private Integer messageFlag;

    public String getQosId() {
        return qosId;
    }

    public void setQosId(String qosId) {
        this.qosId = qosId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getPlatformSourceFlag() {
        return platformSourceFlag;
    }

    public void setPlatformSourceFlag(String platformSourceFlag) {
        this.platformSourceFlag = platformSourceFlag;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public Integer getReadBit() {
        return readBit;
    }

    public void setReadBit(Integer readBit) {
        this.readBit = readBit;
    }

    /**
     * Declared among the methods, but it is an ordinary instance field like the others.
     */
    private long updateTime;

    public long getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDescption() {
        return descption;
    }

    public void setDescption(String descption) {
        this.descption = descption;
    }

    public String getTitleMessage() {
        return titleMessage;
    }

    public void setTitleMessage(String titleMessage) {
        this.titleMessage = titleMessage;
    }

    public int getHideBit() {
        return hideBit;
    }

    public void setHideBit(int hideBit) {
        this.hideBit = hideBit;
    }

    public String getSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(String skipFlag) {
        this.skipFlag = skipFlag;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getMessageFlag() {
        return messageFlag;
    }

    public void setMessageFlag(Integer messageFlag) {
        this.messageFlag = messageFlag;
    }
}
