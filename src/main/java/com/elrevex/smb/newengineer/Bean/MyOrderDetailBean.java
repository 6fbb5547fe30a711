/*
 * Carries the full detail of one order for display: statuses, time stamps, address, customer,
 * score, a list of status records and two prices. Apart from the two price getters, every accessor
 * stores or returns its field unchanged; getOfferPrice and getTotalprice both render a double as
 * locale-formatted text without grouping separators. The class overrides neither equals nor
 * hashCode, so two instances are equal only when they are the same object. Java serialization of a
 * bean also writes the status list, score and consumer objects it refers to, and each of these
 * must be null or of a Serializable class.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.List;

public class MyOrderDetailBean implements Serializable {

    private String evaluateStatus;
    /**
     * Defaults to 0.0, which getOfferPrice renders as "0".
     */
    private double offerPrice;
    private String describe; // 描述
    private String plan;
    private String fullAddress; // 详细地址
    private String ticketId; // 编号
    private String orderPhoto;//报送
    private String finishDate; //完成时间
    private String creatDate; // 下单时间
    private double totalprice; // 工单价格
    /**
     * The setter and getter pass the same List reference through, so edits a caller makes to the
     * returned list also change this bean's data.
     */
    private List<StatusRecordsListBean> statusRecordsList;
    private String serviceContent; // 服务项目
    private String serviceDate; // 服务时间
    private String serviceLocation; // 服务地点
    private String serviceName; // 服务品类
    private String serviceType; // 订单类型
    /**
     * revenue is kept as the string it was given, while totalprice and offerPrice are doubles that
     * go through formatting.
     */
    private String revenue; //工单收益
    private String ticketStatus; // 状态
    private String ticketNo; // 工单编号
    private MyOrderConsumerBean consumer; // 客户信息
    private String employeeStatus; //0没有  1有待签到  2已完成签到
    private String isEmergent; //是否紧急
    private String street;
    /**
     * signTime, waitingTime and implementTime are plain strings. Nothing parses them or checks
     * that they fall in order.
     */
    private String signTime;
    private String waitingTime;
    private String implementTime;
    /**
     * secondStatus and secondStatusText are set independently, and nothing keeps the text in step
     * with the code.
     */
    private String secondStatus;
    private String secondStatusText;
    /**
     * Kept as a raw string; the accessors do no JSON parsing.
     */
    private String supplementJson; // 补充信息
    /**
     * The nested score object is held by reference, as consumer is.
     */
    private AchieThreeBean engineerScore;
    private String isInsideOrder; //是否是内部订单
    private String isAllot; //是否是是分配的自建单
    private String implementButtonStatus;     //0为确认  1为跳转  2为隐藏

    public String getIsAllot() {
        return isAllot;
    }

    public String getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(String evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public String getIsInsideOrder() {
        return isInsideOrder;
    }

    public void setIsInsideOrder(String isInsideOrder) {
        this.isInsideOrder = isInsideOrder;
    }

    public String getImplementButtonStatus() {
        return implementButtonStatus;
    }

    public void setImplementButtonStatus(String implementButtonStatus) {
        this.implementButtonStatus = implementButtonStatus;
    }

    public String getOfferPrice() {
        // Uses a new default-locale formatter on each call, with at most three fraction digits.
        // For example, 99.5 gives "99.5" and 12345.6789 gives "12345.679".
        NumberFormat format1 = NumberFormat.getInstance();
        format1.setGroupingUsed(false);
        return format1.format(offerPrice);
    }

    public void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getEmployeeStatus() {
        return employeeStatus;
    }

    public String getIsEmergent() {
        return isEmergent;
    }

    public void setIsEmergent(String isEmergent) {
        this.isEmergent = isEmergent;
    }

    public String getSupplementJson() {
        return supplementJson;
    }

    public void setSupplementJson(String supplementJson) {
        this.supplementJson = supplementJson;
    }

    public AchieThreeBean getEngineerScore() {
        return engineerScore;
    }

    public void setEngineerScore(AchieThreeBean engineerScore) {
        this.engineerScore = engineerScore;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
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

    public List<StatusRecordsListBean> getStatusRecordsList() {
        return statusRecordsList;
    }

    public void setStatusRecordsList(List<StatusRecordsListBean> statusRecordsList) {
        this.statusRecordsList = statusRecordsList;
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

    public String getTotalprice() {
        // Uses the same conversion as getOfferPrice, so 1200.0 becomes "1200" and both prices
        // appear in one style.
        NumberFormat format1 = NumberFormat.getInstance();
        format1.setGroupingUsed(false);
        return format1.format(totalprice);
    }

    public void setTotalprice(double totalprice) {
        this.totalprice = totalprice;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(String serviceLocation) {
        this.serviceLocation = serviceLocation;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getOrderPhoto() {
        return orderPhoto;
    }

    public void setOrderPhoto(String orderPhoto) {
        this.orderPhoto = orderPhoto;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public MyOrderConsumerBean getConsumer() {
        return consumer;
    }

    public void setConsumer(MyOrderConsumerBean consumer) {
        this.consumer = consumer;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getImplementTime() {
        return implementTime;
    }

    public void setImplementTime(String implementTime) {
        this.implementTime = implementTime;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(String waitingTime) {
        this.waitingTime = waitingTime;
    }

    public String getSecondStatusText() {
        return secondStatusText;
    }

    public void setSecondStatusText(String secondStatusText) {
        this.secondStatusText = secondStatusText;
    }

    public String getSecondStatus() {
        return secondStatus;
    }

    public void setSecondStatus(String secondStatus) {
        this.secondStatus = secondStatus;
    }
}
