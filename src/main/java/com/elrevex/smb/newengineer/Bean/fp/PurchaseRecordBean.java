/*
 * Holds one purchase as six text fields, set and read only through the setters and getters, with
 * no checks on any of them.
 */
package com.elrevex.smb.newengineer.Bean.fp;

/**
 * One membership purchase, as the member invoice detail request returns it.
 */
public class PurchaseRecordBean {

    /**
     * rechargeTime, startTime and endTime are separate strings; nothing here checks that startTime
     * comes before endTime.
     */
    private String rechargeTime;
    private String startTime;
    private String endTime;
    /**
     * The amount is a String, so sums or comparisons need parsing first; a value such as "30.00"
     * stays text until then.
     */
    private String money;
    private String paymentType;
    private String virtualTicketId;

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getVirtualTicketId() {
        return virtualTicketId;
    }

    public void setVirtualTicketId(String virtualTicketId) {
        this.virtualTicketId = virtualTicketId;
    }
}
