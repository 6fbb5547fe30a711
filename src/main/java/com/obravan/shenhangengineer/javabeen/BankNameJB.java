/*
 * Pairs a numeric id with a bank name string. The id is a primitive int, so an instance whose id
 * was never set reads back 0 rather than null.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 银行
 */
public class BankNameJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String bankName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
