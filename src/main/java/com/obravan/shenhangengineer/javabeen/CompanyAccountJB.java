/*
 * Holds one account as a name, a number, a bank type id and a bank type name, each with a plain
 * getter and setter.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 对公账户
 */
public class CompanyAccountJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bankAccountName;
    /**
     * The account number is a String, so leading zeros and long digit runs are kept exactly
     * instead of overflowing a numeric type.
     */
    private String bankAccountNo;
    /**
     * A nullable Integer id. Nothing ties it to bankTypeName, so the two can disagree if they are
     * set separately.
     */
    private Integer bankTypeId;
    private String bankTypeName;

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public Integer getBankTypeId() {
        return bankTypeId;
    }

    public void setBankTypeId(Integer bankTypeId) {
        this.bankTypeId = bankTypeId;
    }

    public String getBankTypeName() {
        return bankTypeName;
    }

    public void setBankTypeName(String bankTypeName) {
        this.bankTypeName = bankTypeName;
    }
}
