/*
 * Carries a set of amount, number and hint strings as a plain mutable holder: each setter stores
 * its argument unchanged and each getter returns it, so unset fields read as null. No amount is
 * derived from another, and the class neither implements Serializable nor overrides equals and
 * hashCode, so instances compare by identity.
 */
package com.obravan.shenhangengineer.javabeen;

/**
 * 提现详情返回
 * */

public class PayDetailJB {

    /**
     * 账户到账数据
     */
    private String accountHint;

    public String getAccountHint() {
        return accountHint;
    }

    public void setAccountHint(String accountHint) {
        this.accountHint = accountHint;
    }

    /**
     * 服务金额
     */
    private String serviceMoney;

    /**
     * 当前订单收益
     */
    private String orderMoney;

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getTaxMoney() {
        return taxMoney;
    }

    public void setTaxMoney(String taxMoney) {
        this.taxMoney = taxMoney;
    }

    /**
     * realityMoney is not computed from serviceMoney and taxMoney; it returns whatever was set, so
     * the three amounts can disagree.
     */
    public String getRealityMoney() {
        return realityMoney;
    }

    public void setRealityMoney(String realityMoney) {
        this.realityMoney = realityMoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getNetLocation() {
        return netLocation;
    }

    public void setNetLocation(String netLocation) {
        this.netLocation = netLocation;
    }

    /**
     * 税金
     */
    private String taxMoney;

    /**
     * 实际收益
     */
    private String realityMoney;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 提现单号
     */
    private String applyNo;

    /**
     * 对私还是对公
     */
    private String netLocation;

    // 服务金额提示

    private String serviceMoneyHint;

    /**
     * Hint texts are stored apart from the amounts they accompany; setting an amount leaves its
     * hint unchanged.
     */
    public String getServiceMoneyHint() {
        return serviceMoneyHint;
    }

    public void setServiceMoneyHint(String serviceMoneyHint) {
        this.serviceMoneyHint = serviceMoneyHint;
    }

    public String getTaxMoneyHint() {
        return taxMoneyHint;
    }

    public void setTaxMoneyHint(String taxMoneyHint) {
        this.taxMoneyHint = taxMoneyHint;
    }

    // 税金提示

    private String taxMoneyHint;

    private String recorded;

    public String getRecorded() {
        return recorded;
    }

    public void setRecorded(String recorded) {
        this.recorded = recorded;
    }

    /**
     * Accessor naming gives the bean property isHint while the field itself is IsHint, so
     * field-based and accessor-based tools see different names.
     */
    public String getIsHint() {
        return IsHint;
    }

    public void setIsHint(String isHint) {
        // Writes the capitalised field IsHint; the parameter differs in case and Java names are
        // case-sensitive, so no this. is needed.
        IsHint = isHint;
    }

    private String IsHint;


}
