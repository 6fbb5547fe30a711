/*
 * Carries one market listing entry as mutable fields with plain accessors: strings for flags,
 * dates, location and content, an int count of signed-up technicians, and a double price. Nothing
 * is validated or converted on the way in, so unset strings read back as null and the count reads
 * back as 0. The price is the one value exposed in a different form than it is stored:
 * getTotalprice turns the double into display text.
 */
package com.elrevex.smb.newengineer.Bean;

import java.text.NumberFormat;

/**
 * Des：新市场所有页面信息
 */

public class MarketAllBodyBean {

    private String isEmergent; //是否紧急
    private String creatDate; //下单时间
    private String serviceLocation; //服务地点
    private String isSignedForMe;   //是否已报名为我抢单
    private String serviceName; //服务品类

    public String getSecondStatusText() {
        return secondStatusText;
    }

    public void setSecondStatusText(String secondStatusText) {
        this.secondStatusText = secondStatusText;
    }

    public int getSignUpNumber() {
        return signUpNumber;
    }

    public void setSignUpNumber(int signUpNumber) {
        this.signUpNumber = signUpNumber;
    }

    private String serviceContent;  //抢单内容
    /**
     * Primitive int, so a bean filled without a call to setSignUpNumber reports 0, not null.
     */
    private int signUpNumber;  //报名技师数量
    private String secondStatusText;  //抢单状态

    public String getTotalprice() {
        // A new instance is built on every call with the default locale's digits and separators,
        // so no formatter state is shared between callers or threads.
        NumberFormat format1 = NumberFormat.getInstance();
        // Drops grouping separators, so 12345.5 reads "12345.5" rather than "12,345.5" in an
        // English locale. The default limit of three fraction digits still applies, so 2.34567
        // becomes "2.346", and an unset price of 0.0 becomes "0".
        format1.setGroupingUsed(false);
        return format1.format(totalprice);
    }

    public void setTotalprice(double totalprice) {
        this.totalprice = totalprice;
    }

    /**
     * Stored as a double but read back only as formatted text through getTotalprice.
     */
    private double totalprice;  //工单收益
    private String ticketStatus; //工单状态
    private String ticketId;
    private String serviceType;
    private String serviceDate;
    private String secondStatus;    //抢单子状态

    public String getIsEmergent() {
        return isEmergent;
    }

    public void setIsEmergent(String isEmergent) {
        this.isEmergent = isEmergent;
    }

    public String getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(String serviceLocation) {
        this.serviceLocation = serviceLocation;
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

    public String getIsSignedForMe() {
        return isSignedForMe;
    }

    public void setIsSignedForMe(String isSignedForMe) {
        this.isSignedForMe = isSignedForMe;
    }
}
