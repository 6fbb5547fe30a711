/*
 * Holds income and withdrawal figures for one account view as plain text: every field is a private
 * String read and replaced through a getter and setter pair, with no parsing. Amounts such as
 * money, haveWithDrawed and withDrawing, and the count in moneycount, stay exactly as set, and any
 * field never set reads null.
 */
package com.obravan.shenhangengineer.javabeen;

public class MyIncomeJB {

    private String shenbianCloudStatus;//渠道资质
    private String company;//开票主体
    private String cloudAccountStatus;//空间身份
    /**
     * Kept as one String; nothing in this class splits it into separate ids.
     */
    private String withdrawIds;
    private String flag;//提现状态标识
    private String description;//收入类型说明
    private String transType;//收入类型
    /**
     * Amounts are text, so summing or comparing them needs parsing by the caller, and a null or
     * non-numeric value is not rejected here.
     */
    private String money;//费用
    private String haveWithDrawed;//已提现总额
    private String withDrawing;//待提费用金额
    /**
     * A count stored as a String, so it is not checked to be a whole number.
     */
    private String moneycount;//待提成功订单数量

    private String historyMoney;//历史待提总费用
    /**
     * Stored as given and returned unchanged; it is not validated as a URL here.
     */
    private String cloudAccountUrl;//空间账号状态url
    private String lanhaiAccountStatus;//蓝海认证身份


    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getShenbianCloudStatus() {
        return shenbianCloudStatus;
    }

    public void setShenbianCloudStatus(String shenbianCloudStatus) {
        this.shenbianCloudStatus = shenbianCloudStatus;
    }

    public String getCloudAccountStatus() {
        return cloudAccountStatus;
    }

    public void setCloudAccountStatus(String cloudAccountStatus) {
        this.cloudAccountStatus = cloudAccountStatus;
    }

    public String getWithdrawIds() {
        return withdrawIds;
    }

    public void setWithdrawIds(String withdrawIds) {
        this.withdrawIds = withdrawIds;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getHaveWithDrawed() {
        return haveWithDrawed;
    }

    public void setHaveWithDrawed(String haveWithDrawed) {
        this.haveWithDrawed = haveWithDrawed;
    }

    public String getWithDrawing() {
        return withDrawing;
    }

    public void setWithDrawing(String withDrawing) {
        this.withDrawing = withDrawing;
    }

    public String getMoneycount() {
        return moneycount;
    }

    public void setMoneycount(String moneycount) {
        this.moneycount = moneycount;
    }

    public String getHistoryMoney() {
        return historyMoney;
    }

    public void setHistoryMoney(String historyMoney) {
        this.historyMoney = historyMoney;
    }

    public String getCloudAccountUrl() {
        return cloudAccountUrl;
    }

    public void setCloudAccountUrl(String cloudAccountUrl) {
        this.cloudAccountUrl = cloudAccountUrl;
    }

    public String getLanhaiAccountStatus() {
        return lanhaiAccountStatus;
    }

    public void setLanhaiAccountStatus(String lanhaiAccountStatus) {
        this.lanhaiAccountStatus = lanhaiAccountStatus;
    }
}
