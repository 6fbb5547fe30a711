/*
 * Holds one work-order record from the full order list as plain mutable fields, each read and
 * written through a matching getter and setter, with no validation, conversion or derived value.
 * Nothing here enforces which fields are filled, so any string field may be null and any primitive
 * field reads 0 until its setter runs; callers decide what a missing value means.
 */
package com.obravan.shenhangengineer.javabeen;

/**
 * Description : 全部的工单
 */

public class AllGongDanJB {

    /**
     * id : 33219
     * wokePeriod : 10
     * inceptCity : 市辖区
     * inceptProvince : 天津市
     * productDetail : TRS-CMS1台TRS-CMS v5.3（权限+RS组件）软件;TRS-CMS v5.3（权限+RS组件）2个工作组软件平台VC-CMS视频直播系统
     * updateTime : 1448364160000
     * isCreditPay : 0
     * scheduleName : 订单已完成
     * arrivedTime : 2016-05-19 10:20:09
     * orderStatus : 4
     * invoiceFlag : 0
     * orderNo : 23626
     * isTest : null
     */
    private int id;
    /**
     * Kept as text even though the sample value is numeric, so callers must parse it themselves,
     * and no range check happens here.
     */
    private String wokePeriod;
    private String inceptCity;
    private String inceptProvince;
    private String productDetail;
    /**
     * A primitive long, so an unset value reads 0 rather than null; the sample value has 13
     * digits, which is past the int range and is why this field needs long.
     */
    private long updateTime;
    private int isCreditPay;
    private String scheduleName;
    /**
     * Stored as the formatted text shown in the sample, not as a time value, so comparing or
     * sorting by it needs parsing first.
     */
    private String arrivedTime;
    private int orderStatus;
    private int invoiceFlag;
    private String orderNo;
    /**
     * A primitive int, like id, isCreditPay, orderStatus and invoiceFlag, so it reads 0 when never
     * set, and that 0 cannot be told apart from an explicit zero.
     */
    private int isTest;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setWokePeriod(String wokePeriod) {
        this.wokePeriod = wokePeriod;
    }

    public String getWokePeriod() {
        return wokePeriod;
    }

    public void setInceptCity(String inceptCity) {
        this.inceptCity = inceptCity;
    }

    public String getInceptCity() {
        return inceptCity;
    }

    public void setInceptProvince(String inceptProvince) {
        this.inceptProvince = inceptProvince;
    }

    public String getInceptProvince() {
        return inceptProvince;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setIsCreditPay(int isCreditPay) {
        this.isCreditPay = isCreditPay;
    }

    public int getIsCreditPay() {
        return isCreditPay;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setInvoiceFlag(int invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public int getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    public int getIsTest() {
        return isTest;
    }
}
