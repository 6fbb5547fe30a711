/*
 * Holds one transaction entry: a type code, an id, a name and memo, a qosId, a creation time, an
 * amount, a withdrawal state, a click flag and bank info. The accessors store and return values as
 * given, with no validation. Serializable with no declared serialVersionUID.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

public class WithdrawalBean implements Serializable {


    /**
     * transType and id are Integer and can be null, while the amount, state and click flag are
     * Strings.
     */
    private Integer transType;
    private Integer id;
    private String transName;
    private String transMemo;
    /**
     * qosId is a String here, while WithdrawApplyItemVoJB holds its qosId-commented id as an
     * Integer, so values passed between the two must be converted.
     */
    private String qosId;
    private String createTime;
    /**
     * The amount is text and must be parsed before any calculation.
     */
    private String transMoney;
    private String withdrawState;
    /**
     * isClick is a String, not a boolean, so tests on it compare text.
     */
    private String isClick;
    private String bankName;//银行信息

    public Integer getTransType() {
        return transType;
    }

    public void setTransType(Integer transType) {
        this.transType = transType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getQosId() {
        return qosId;
    }

    public void setQosId(String qosId) {
        this.qosId = qosId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTransMoney() {
        return transMoney;
    }

    public void setTransMoney(String transMoney) {
        this.transMoney = transMoney;
    }

    public String getTransMemo() {
        return transMemo;
    }

    public void setTransMemo(String transMemo) {
        this.transMemo = transMemo;
    }

    public String getTransName() {
        return transName;
    }

    public void setTransName(String transName) {
        this.transName = transName;
    }

    public String getWithdrawState() {
        return withdrawState;
    }

    public void setWithdrawState(String withdrawState) {
        this.withdrawState = withdrawState;
    }

    public String getIsClick() {
        return isClick;
    }

    public void setIsClick(String isClick) {
        this.isClick = isClick;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
