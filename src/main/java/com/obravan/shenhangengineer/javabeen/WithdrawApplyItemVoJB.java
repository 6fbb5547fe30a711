/*
 * Holds one withdrawal application item: an item id, a reason, an order schedule id, a creation
 * time, an amount, a selection flag, order info text, a platform flag, a ticket id and an order
 * identifier. The accessors store and return values unchanged. The selection flag uses the
 * isMyCheck/setMyCheck pair, so bean-style tools see a property named myCheck.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

public class WithdrawApplyItemVoJB implements Serializable {
    private Integer withdrawApplyItemID;//qosId
    private String withdrawReason;//reason
    /**
     * QoOrderScheduleId and CreateTime start with capital letters, so their setters assign them
     * without this.; the lowercase parameter names do not shadow these fields.
     */
    private Integer QoOrderScheduleId;//orderScheduleId
    private String CreateTime;//createTime
    /**
     * money is a boxed Double, so it is null when unset and unboxing it for arithmetic then throws
     * NullPointerException.
     */
    private Double money;
    /**
     * A primitive boolean, so an item starts unchecked (false) until setMyCheck(true) is called.
     */
    private boolean isMyCheck;
    private String withdrawOrderInfo;
    private String platformSourceFlag; //平台标识
    private String ticketId; //工单id
    private String orderIdentify;

    public String getOrderIdentify() {
        return orderIdentify;
    }

    public void setOrderIdentify(String orderIdentify) {
        this.orderIdentify = orderIdentify;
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

    public Integer getWithdrawApplyItemID() {
        return withdrawApplyItemID;
    }

    public void setWithdrawApplyItemID(Integer withdrawApplyItemID) {
        this.withdrawApplyItemID = withdrawApplyItemID;
    }

    public String getWithdrawReason() {
        return withdrawReason;
    }

    public void setWithdrawReason(String withdrawReason) {
        this.withdrawReason = withdrawReason;
    }

    public Integer getQoOrderScheduleId() {
        return QoOrderScheduleId;
    }

    public void setQoOrderScheduleId(Integer qoOrderScheduleId) {
        QoOrderScheduleId = qoOrderScheduleId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public boolean isMyCheck() {
        return isMyCheck;
    }

    public void setMyCheck(boolean myCheck) {
        isMyCheck = myCheck;
    }

    public String getWithdrawOrderInfo() {
        return withdrawOrderInfo;
    }

    public void setWithdrawOrderInfo(String withdrawOrderInfo) {
        this.withdrawOrderInfo = withdrawOrderInfo;
    }
}
