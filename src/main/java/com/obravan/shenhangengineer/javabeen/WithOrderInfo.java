/*
 * Holds one order that belongs to a withdrawal: where and when the service took place, what the
 * service was, which platform and brand it came from, and the revenue it brought. Every value
 * except orderIdentify is raw text, and the class only stores and returns them.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 提现包含的订单
 */
public class WithOrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identifies the order ticket; kept as text, so leading zeros or letters survive unchanged.
     */
    private String ticketId;
    private String serviceLocation;
    private String serviceDate;
    /**
     * Source flag as text; its possible values are not checked here.
     */
    private String platFormSourceFlag;
    private String serviceName;
    /**
     * The only numeric field, and boxed, so it is null when the source leaves it out.
     */
    private Integer orderIdentify;
    /**
     * Internship marker as text rather than a boolean; callers compare the string.
     */
    private String isInternShip;
    private String brandId;
    private String brandName;
    /**
     * Revenue is text, so adding up several orders requires parsing each value.
     */
    private String revenue;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(String serviceLocation) {
        this.serviceLocation = serviceLocation;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getPlatFormSourceFlag() {
        return platFormSourceFlag;
    }

    public void setPlatFormSourceFlag(String platFormSourceFlag) {
        this.platFormSourceFlag = platFormSourceFlag;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Integer getOrderIdentify() {
        return orderIdentify;
    }

    public void setOrderIdentify(Integer orderIdentify) {
        this.orderIdentify = orderIdentify;
    }

    public String getIsInternShip() {
        return isInternShip;
    }

    public void setIsInternShip(String isInternShip) {
        this.isInternShip = isInternShip;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }
}
