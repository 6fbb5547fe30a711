/*
 * One flat, serializable type is used for several replies: the card list rows, a card's detail,
 * the income records and the detail call's outer result/message/body. In any one instance, only
 * the fields that its reply carried are set, and the others stay null. All values, including
 * amounts and ids, are Strings, so callers convert them themselves.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;

/**
 * 银行卡（列表、详情）与卡的收入记录；详情接口的外层 result/message/body 也按它解析
 */
public class MyBankCardBean implements Serializable {
    /**
     * The outer reply fields share this class with the per-card fields, so an instance parsed from
     * the outer reply normally has the card fields null, and the reverse.
     */
    private String result;
    private String message;
    /**
     * The body is typed as a String, not a nested object, so any structured content it holds needs
     * a second parse into its own type.
     */
    private String body;
    /**
     * Separate from cardId below. The two are distinct fields, and setting one never fills the
     * other.
     */
    private String id;
    private String cardNo;
    private String cardId;
    private String bankName;
    private String cardType;
    private String subbranchBank;
    private String interBankNo;
    private String bossThreeBankId;
    private String bankIconUrl;
    /**
     * This is kept apart from fullName. The class ties the two names together in no way, so each
     * must be read from the field the reply used.
     */
    private String cardUserName;
    private String fullName;
    private String phonenumber;
    /**
     * This and incomeAmount belong to income-record rows and are null on card rows.
     */
    private String dateLable;
    /**
     * The amount is kept as text. Parse it before summing, since null or empty input throws.
     */
    private String incomeAmount;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the raw body text unchanged. Turning it into cards or records is the caller's job.
     */
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getSubbranchBank() {
        return subbranchBank;
    }

    public void setSubbranchBank(String subbranchBank) {
        this.subbranchBank = subbranchBank;
    }

    public String getInterBankNo() {
        return interBankNo;
    }

    public void setInterBankNo(String interBankNo) {
        this.interBankNo = interBankNo;
    }

    public String getBossThreeBankId() {
        return bossThreeBankId;
    }

    public void setBossThreeBankId(String bossThreeBankId) {
        this.bossThreeBankId = bossThreeBankId;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }

    public String getCardUserName() {
        return cardUserName;
    }

    public void setCardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getDateLable() {
        return dateLable;
    }

    public void setDateLable(String dateLable) {
        this.dateLable = dateLable;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }
}
