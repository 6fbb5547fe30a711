/*
 * Holds one completed work order's commission record: order identifiers, finish time, service
 * name, two score objects and an accumulated amount. Every member is a plain stored value read and
 * written through accessors, except the amount. The amount is kept as a double and handed back
 * only as text, formatted by getTotalprice.
 */
package com.elrevex.smb.newengineer.Bean;

import java.text.NumberFormat;

public class AchieTwoBean {

    private AchieThreeBean engineerScore;//BOSS服务分
    private AchieThreeBean enterpriseScore;//平台服务分
    private String finishDate;//	完成时间如：2016-08-23 14:54
    private String isLordOrder;//是否为大单	Y是 N否
    private String orderIdentify;//	工单标识码如：M0001
    private String platFormSourceFlag;//服务类别	标识0为COD工单，1为免费预约单
    private String serviceName;//佣金服务名称
    private String ticketId;//	工单ID	19
    private String ticketNo;//	工单编号	DJ16080600094286
    /**
     * Kept as a raw double; within this class only getTotalprice reads it, and it returns the
     * value as a formatted string.
     */
    private double totalprice;//累计可领取佣金
    public String getPlatFormSourceFlag() {
        return platFormSourceFlag;
    }

    public void setPlatFormSourceFlag(String platFormSourceFlag) {
        this.platFormSourceFlag = platFormSourceFlag;
    }

    public String getOrderIdentify() {
        return orderIdentify;
    }

    public void setOrderIdentify(String orderIdentify) {
        this.orderIdentify = orderIdentify;
    }

    public AchieThreeBean getEnterpriseScore() {
        return enterpriseScore;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }



    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Formats with the default-locale NumberFormat and grouping turned off, so 12345.0 becomes
     * "12345" rather than "12,345". Default fraction limits still apply, so 3.14159 comes back as
     * "3.142", and the decimal separator follows the default locale.
     */
    public String getTotalprice() {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        String total = numberFormat.format(totalprice);
        return total;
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

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public AchieThreeBean getEngineerScore() {
        return engineerScore;
    }

    public void setEngineerScore(AchieThreeBean engineerScore) {
        this.engineerScore = engineerScore;
    }

    public String getIsLordOrder() {
        return isLordOrder;
    }

    public void setIsLordOrder(String isLordOrder) {
        this.isLordOrder = isLordOrder;
    }
}
