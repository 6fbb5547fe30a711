/*
 * Serializable withdrawal info reply that combines a result flag and description with the account
 * holder's phone, real name, amounts and bank card details, all stored as text with no validation.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 提现信息
 */
public class TiXianJB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Flag and description come in the same shape as in SignInJB; the remaining fields carry the
     * account data.
     */
    private String flag;
    private String description;
    private String mobiletel;
    private String realname;
    /**
     * money and moneyLimit are text, so checking an amount against the limit means parsing both;
     * comparing the strings directly orders them by character, e.g. "90" comes after "100".
     */
    private String money;
    private String moneyLimit;
    /**
     * The bank number is held in full as given; nothing here masks it.
     */
    private String bankNo;
    private String bankTypeName;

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

    public String getMobiletel() {
        return mobiletel;
    }

    public void setMobiletel(String mobiletel) {
        this.mobiletel = mobiletel;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyLimit() {
        return moneyLimit;
    }

    public void setMoneyLimit(String moneyLimit) {
        this.moneyLimit = moneyLimit;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankTypeName() {
        return bankTypeName;
    }

    public void setBankTypeName(String bankTypeName) {
        this.bankTypeName = bankTypeName;
    }
}
