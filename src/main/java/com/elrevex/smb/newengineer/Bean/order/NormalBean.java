/*
 * Holds one ticket record as strings, a nested consumer object, a status record list and a numeric
 * total price, and is Serializable. Most fields have a setter and a getter that store and return
 * values unchanged, while isAllot is read-only. The price is the exception: the setter takes a
 * double but getTotalprice returns locale-formatted text, so the raw double never leaves the bean
 * through a method.
 */
package com.elrevex.smb.newengineer.Bean.order;

import com.elrevex.smb.newengineer.Bean.MyOrderConsumerBean;
import com.elrevex.smb.newengineer.Bean.StatusRecordsListBean;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.List;

/**
 * desc    : 用于正常或者异常单子的实体类
 */

public class NormalBean implements Serializable {
    /**
     * No setter, so it stays null unless the field is written directly, as a reflective mapper
     * does.
     */
    private String isAllot;

    private String ticketId;
    private String creatDate;
    private String revenue;
    private String serviceType;
    private String serviceName;
    private String serviceDate;
    private String serviceLocation;
    private String serviceContent;
    private String ticketStatus;
    /**
     * Serializing a NormalBean fails unless MyOrderConsumerBean and every StatusRecordsListBean in the
     * list are Serializable too.
     */
    private MyOrderConsumerBean consumer;
    private String plan;
    /**
     * Primitive double, so an unset price is 0.0, and getTotalprice then returns "0".
     */
    private double totalprice;
    private String ticketNo;
    private String orderPhoto;
    private String fullAddress;
    /**
     * isEmergent is a string, so any test on it is a text comparison, and null means unset.
     */
    private String isEmergent;
    /**
     * Kept as raw text; nothing here parses it or checks that it is valid JSON.
     */
    private String supplementJson;

    private List<StatusRecordsListBean> statusRecordsList;


    public String getIsAllot() {
        return isAllot;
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

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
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

    public String getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(String serviceLocation) {
        this.serviceLocation = serviceLocation;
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

    public MyOrderConsumerBean getConsumer() {
        return consumer;
    }

    public void setConsumer(MyOrderConsumerBean consumer) {
        this.consumer = consumer;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    /**
     * Builds a fresh NumberFormat for the default locale on each call, so no formatter is shared
     * across threads. The default fraction rules keep at most three decimals, rounding half-even,
     * and drop trailing zeros. For example 1234.50 gives "1234.5", 100.0 gives "100" and 3.14159
     * gives "3.142". Under a locale with a comma decimal separator, 1234.5 gives "1234,5", so the
     * result is not always parseable back with Double.parseDouble.
     */
    public String getTotalprice() {
        NumberFormat instance = NumberFormat.getInstance();//小数后面不加0
        instance.setGroupingUsed(false);//设置返回的数据没有逗号
        return instance.format(totalprice);
    }

    public void setTotalprice(double totalprice) {
        this.totalprice = totalprice;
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

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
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

    public List<StatusRecordsListBean> getStatusRecordsList() {
        return statusRecordsList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public void setStatusRecordsList(List<StatusRecordsListBean> statusRecordsList) {
        this.statusRecordsList = statusRecordsList;
    }

}
