/*
 * Holds one order's detail fields, mostly strings, plus a nested MyOrderConsumerBean for the
 * customer and a double price returned as formatted text. Equality and hashing use ticketId only,
 * not ticketNo. Java serialization of a bean also writes the nested consumer, which works only if
 * that object is null or its class is Serializable. hashCode reads ticketId without a null check,
 * so ticketId must be set before the bean is hashed, for example when it is added to a HashSet.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;
import java.text.NumberFormat;

public class MyOrderBean4 implements Serializable {

    private String ticketId; // 订单编号
    private String creatDate; // 下单时间
    private String serviceName; // 服务品类
    private String supplementJson; // 补充信息
    private String serviceType; // 订单类型
    private String serviceContent; // 服务内容
    private String serviceDate; // 服务时间
    private String serviceLocation; // 服务地点
    private double totalprice; // 工单价格
    /**
     * Stored by reference: the setter keeps the caller's object and the getter returns that same
     * object, so a change made through either reference shows in both.
     */
    private MyOrderConsumerBean consumer; // 客户信息
    private String ticketStatus; // 状态
    private String plan; //计划
    private String revenue; //工单收益
    private String ticketNo; // 工单编号
    private String isEmergent; //是否紧急
    private String fullAddress; //服务详细地址
    private String street;
    private String secondStatus;    //抢单子状态
    private String secondStatusText;    //抢单子状态描述

    public String getSecondStatus() {
        return secondStatus;
    }

    public void setSecondStatus(String secondStatus) {
        this.secondStatus = secondStatus;
    }

    public String getSecondStatusText() {
        return secondStatusText;
    }

    public void setSecondStatusText(String secondStatusText) {
        this.secondStatusText = secondStatusText;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getIsEmergent() {
        return isEmergent;
    }

    public void setIsEmergent(String isEmergent) {
        this.isEmergent = isEmergent;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getSupplementJson() {
        return supplementJson;
    }

    public void setSupplementJson(String supplementJson) {
        this.supplementJson = supplementJson;
    }

    public MyOrderConsumerBean getConsumer() {
        return consumer;
    }

    public void setConsumer(MyOrderConsumerBean consumer) {
        this.consumer = consumer;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(String serviceLocation) {
        this.serviceLocation = serviceLocation;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getTotalprice() {
        // Formats the same way as the other beans: default locale, no grouping and at most three
        // fraction digits. For example, 1500.0 gives "1500" and 0.1234 gives "0.123".
        NumberFormat format1 = NumberFormat.getInstance();
        format1.setGroupingUsed(false);
        return format1.format(totalprice);
    }

    public void setTotalprice(double totalprice) {
        this.totalprice = totalprice;
    }

    /**
     * Returns false unless obj is a MyOrderBean4 and this bean's ticketId is set. Beans with equal
     * ticketNo but different ticketId are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        // The identity check comes first, so a bean with a null ticketId still equals itself and
        // reflexivity holds.
        if (this == obj) {
            return true;
        }
        // Covers a null or foreign obj as well as an unset ticketId on this side, so the equals
        // call below never runs on a null receiver.
        if (!(obj instanceof MyOrderBean4) || ticketId == null) {
            return false;
        }
        String id = ((MyOrderBean4) obj).ticketId;
        // String.equals returns false for a null argument, so the other bean is never equal here
        // if it has no ticketId.
        return ticketId.equals(id);
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when ticketId is null. Equal beans share a non-null
        // ticketId, so their hashes match.
        return ticketId.hashCode();
    }
}
