/*
 * Holds the summary values for one row of an order list as mutable state, read and replaced
 * through getter and setter pairs that return or assign each field directly. Most numbers here are
 * primitive int, so unset ones read 0, while isInternShip is a boxed Integer and reads null.
 */
package com.obravan.shenhangengineer.javabeen;

public class MyGongDanJB {

    private int id;
    private String orderType;//工单类型
    private String orderStatus;//工单状态
    /**
     * The field name starts with a capital O; the setter below assigns it without "this." because
     * Java names are case-sensitive, so the parameter orderTypeId does not hide this field.
     */
    private int OrderTypeId;//工单类型id
    private String createTime;//创建日期
    /**
     * Both markers are primitive ints, so an order whose value was never set reads 0 here.
     */
    private int orderSpecial;//是否是特快订单
    private int orderIdentify;//是否是飞单
    private String orderTitle;//单据标题
    private String inceptCity;//服务城市
    private String serviceContent;//服务内容
    private String supplyPrice;//价格
    /**
     * Boxed Integer, the only boxed number in this class; unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer isInternShip;//是否是实习单
    private String arriveTime;//到达时间


    /**
     * Primitive int, so a missing brand reads 0 and cannot be told apart from an id of 0.
     */
    private int brandId;//品牌ID
    private String brandName;//品牌名称

    public Integer getIsInternShip() {
        return isInternShip;
    }

    public void setIsInternShip(Integer isInternShip) {
        this.isInternShip = isInternShip;
    }

    public int getOrderTypeId() {
        return OrderTypeId;
    }

    public void setOrderTypeId(int orderTypeId) {
        OrderTypeId = orderTypeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getOrderSpecial() {
        return orderSpecial;
    }

    public void setOrderSpecial(int orderSpecial) {
        this.orderSpecial = orderSpecial;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getInceptCity() {
        return inceptCity;
    }

    public void setInceptCity(String inceptCity) {
        this.inceptCity = inceptCity;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(String supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public int getOrderIdentify() {
        return orderIdentify;
    }

    public void setOrderIdentify(int orderIdentify) {
        this.orderIdentify = orderIdentify;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
