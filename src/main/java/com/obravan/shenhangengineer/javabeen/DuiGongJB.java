/*
 * Serves two shapes with one class. The first is an outer answer whose body string holds a list of
 * accounts. The second is a single account with its id, name, bank type, number, sub-branch,
 * inter-bank number and icon URL. Every field is a String with a plain getter and setter, so body
 * must be parsed separately and the other fields are read from each parsed item.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 对公账户 (the list answer carries the accounts as a JSON string in body)
 */
public class DuiGongJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String body;
    /**
     * Even the id is held as a String, so comparing two ids needs equals rather than ==.
     */
    private String bossThreeBankId;
    private String bankAccountName;
    private String bankTypeName;
    /**
     * The account number and inter-bank number stay strings, which keeps leading zeros and long
     * digit runs intact.
     */
    private String bankAccountNo;
    private String bankAccountSubbranchName;
    private String interBankNo;
    private String bankIconUrl;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBossThreeBankId() {
        return bossThreeBankId;
    }

    public void setBossThreeBankId(String bossThreeBankId) {
        this.bossThreeBankId = bossThreeBankId;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankTypeName() {
        return bankTypeName;
    }

    public void setBankTypeName(String bankTypeName) {
        this.bankTypeName = bankTypeName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankAccountSubbranchName() {
        return bankAccountSubbranchName;
    }

    public void setBankAccountSubbranchName(String bankAccountSubbranchName) {
        this.bankAccountSubbranchName = bankAccountSubbranchName;
    }

    public String getInterBankNo() {
        return interBankNo;
    }

    public void setInterBankNo(String interBankNo) {
        this.interBankNo = interBankNo;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }
}
