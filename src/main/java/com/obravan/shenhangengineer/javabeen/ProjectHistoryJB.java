/*
 * Holds one recommendation record as a serializable bean: a numeric status with its display name,
 * a cancel reason, the company and service type, the creation time and three amounts, all stored
 * as plain fields with getters and setters and no checks between them.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 项目推荐记录
 */
public class ProjectHistoryJB implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable across builds only as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so it stays null when the source leaves it out; unboxing it into an int
     * without a check throws.
     */
    private Integer statusid;
    private String cancelReason;
    private String recommendID;
    private String statusName;
    private String company;
    private String serviceType;
    /**
     * Time is kept as text exactly as received; no parsing or formatting happens here.
     */
    private String createTime;
    /**
     * Amounts are text too, so code that computes with them must parse each one and handle null or
     * malformed values itself.
     */
    private String projectMoney;
    private String supplyPrice;
    private String commission;

    public Integer getStatusid() {
        return statusid;
    }

    public void setStatusid(Integer statusid) {
        this.statusid = statusid;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getRecommendID() {
        return recommendID;
    }

    public void setRecommendID(String recommendID) {
        this.recommendID = recommendID;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProjectMoney() {
        return projectMoney;
    }

    public void setProjectMoney(String projectMoney) {
        this.projectMoney = projectMoney;
    }

    public String getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(String supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
