/*
 * Models one order or ticket row as a Serializable set of mostly string fields with plain
 * accessors, plus a double price shown as text through getTotalprice. Identity rests on ticketId
 * alone: equals and hashCode both read only that field, so lists and hash-based sets treat two
 * beans with the same ticketId as the same order, whatever their other values. Beans with no
 * ticketId stay distinct from one another. The hash depends on a mutable field, so a bean's
 * ticketId must not change while it sits in a HashSet or serves as a HashMap key, or lookups stop
 * finding it.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;
import java.text.NumberFormat;

public class MyOrderBean implements Serializable {
    private String plan; //计划
    private String isEmergent; //是否紧急
    private String creatDate; //下单时间
    private String serviceLocation; //服务地点
    private String serviceName; //服务品类

    private String serviceContent;  //服务内容
    /**
     * status, status1, ticketStatus and secondStatus are each stored separately, and no accessor
     * derives one from another.
     */
    private String status; // 订单状态
    private String secondStatusText;
    /**
     * The only numeric field. revenue, totalRevenue and sumRevenue keep the strings they were
     * given, with no formatting.
     */
    private double totalprice;  //工单收益
    private String totalRevenue;
    private String ticketStatus; //工单状态
    private String ticketId;
    private String serviceType;
    private String serviceDate;
    private String secondStatus;
    private String engineerType;
    private String leaderFlag;
    private String haveTax;//是否含税
    private String longTeam;
    private String status1;
    private String brandId;
    private String brandName;
    private String orderIdentify;//订单标识
    private String revenue; //创建工单时公式计算出的价格
    private String platFormSourceFlag; //平台来源   区分天猫订单
    private String isInternShip;
    private String sumRevenue;
    private String schFlag;//  标识<1 已请示 0 未请示>
    private String statusText;//工单状态描述信息

    public String getHaveTax() {
        return haveTax;
    }

    public void setHaveTax(String haveTax) {
        this.haveTax = haveTax;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getSumRevenue() {
        return sumRevenue;
    }

    public void setSumRevenue(String sumRevenue) {
        this.sumRevenue = sumRevenue;
    }

    public String getEngineerType() {
        return engineerType;
    }

    public void setEngineerType(String engineerType) {
        this.engineerType = engineerType;
    }

    public String getLeaderFlag() {
        return leaderFlag;
    }

    public void setLeaderFlag(String leaderFlag) {
        this.leaderFlag = leaderFlag;
    }

    public String getLongTeam() {
        return longTeam;
    }

    public void setLongTeam(String longTeam) {
        this.longTeam = longTeam;
    }

    public String getStatus1() {
        return status1;
    }

    public void setStatus1(String status1) {
        this.status1 = status1;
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

    public String getOrderIdentify() {
        return orderIdentify;
    }

    public void setOrderIdentify(String orderIdentify) {
        this.orderIdentify = orderIdentify;
    }

    public String getIsEmergent() {
        return isEmergent;
    }

    public void setIsEmergent(String isEmergent) {
        this.isEmergent = isEmergent;
    }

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

    public String getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(String serviceLocation) {
        this.serviceLocation = serviceLocation;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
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
        // Gives locale-dependent output from a new formatter on each call, with grouping turned
        // off on the next line. In an English locale 199.0 becomes "199" and 1999.99 becomes
        // "1999.99".
        NumberFormat format1 = NumberFormat.getInstance();
        format1.setGroupingUsed(false);
        return format1.format(totalprice);
    }

    public void setTotalprice(double totalprice) {
        this.totalprice = totalprice;
    }

    /**
     * Equal only to another MyOrderBean with the same ticketId; a bean whose ticketId is unset
     * equals only itself. Other fields play no part in equality.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException. An instance of a subclass passes this check.
        if (!(obj instanceof MyOrderBean)) return false;
        String id = ((MyOrderBean) obj).ticketId;
        // && binds before ||, so this reads as identity OR (ticketId set AND equal). Two beans
        // with ticketId "T1" and different prices are equal, while two beans with a null ticketId
        // are equal only if they are the same object.
        return this == obj || ticketId != null && ticketId.equals(id);
    }

    /**
     * An unset ticketId hashes to 0. This keeps the contract with equals, because equal beans
     * either share a non-null ticketId or are the same object.
     */
    @Override
    public int hashCode() {
        return ticketId == null ? 0 : ticketId.hashCode();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    public String getPlatFormSourceFlag() {
        return platFormSourceFlag;
    }

    public void setPlatFormSourceFlag(String platFormSourceFlag) {
        this.platFormSourceFlag = platFormSourceFlag;
    }

    public String getIsInternShip() {
        return isInternShip;
    }

    public void setIsInternShip(String isInternShip) {
        this.isInternShip = isInternShip;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getSchFlag() {
        return schFlag;
    }

    public void setSchFlag(String schFlag) {
        this.schFlag = schFlag;
    }
}
