/*
 * Serves both as an outer answer, whose engineerVos string holds a list, and as one sale record. A
 * record carries status, number, company, product, quantity, money amounts, commission and time.
 * Each field has a plain getter and setter, and no derived value is computed here.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 销售记录; engineerVos 是列表的JSON文本
 */
public class MySalesHistoryJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String engineerVos;
    /**
     * status holds a code and statusName its text. The two are set separately, so nothing keeps
     * them consistent.
     */
    private Integer status;
    private String engineerSaleNo;
    private String statusName;
    /**
     * cancelReason is a plain string, and no rule ties it to status.
     */
    private String cancelReason;
    private String company;
    private String productName;
    /**
     * A boxed Integer quantity, null when absent.
     */
    private Integer productNum;
    /**
     * saleMoney, orderSum and commission are independent Doubles, and none is computed from
     * another. For example, commission is not derived from saleMoney here, and any of the three
     * can be null.
     */
    private Double saleMoney;
    /**
     * The creation time stays a plain string.
     */
    private String createTime;
    private Double orderSum;
    private Double commission;

    public String getEngineerVos() {
        return engineerVos;
    }

    public void setEngineerVos(String engineerVos) {
        this.engineerVos = engineerVos;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getEngineerSaleNo() {
        return engineerSaleNo;
    }

    public void setEngineerSaleNo(String engineerSaleNo) {
        this.engineerSaleNo = engineerSaleNo;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getProductNum() {
        return productNum;
    }

    public void setProductNum(Integer productNum) {
        this.productNum = productNum;
    }

    public Double getSaleMoney() {
        return saleMoney;
    }

    public void setSaleMoney(Double saleMoney) {
        this.saleMoney = saleMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Double getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(Double orderSum) {
        this.orderSum = orderSum;
    }

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }
}
