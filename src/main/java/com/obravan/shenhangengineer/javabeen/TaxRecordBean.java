/*
 * Holds one tax record as four text values: tax, the money the tax was taken from, a month flag
 * and an order number. Every value is stored and returned as given. The class is Serializable but
 * declares no serialVersionUID, so Java computes one from the class shape, and adding or renaming
 * a field breaks reading of objects serialized before the change.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

public class TaxRecordBean implements Serializable {

    /**
     * Money values are kept as String, so callers must parse them before doing any arithmetic.
     */
    private String tax;
    private String haveTaxMoney;
    /**
     * isMonth is a String, not a boolean, so any test on it is a string comparison.
     */
    private String isMonth;
    private String orderNo;

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getHaveTaxMoney() {
        return haveTaxMoney;
    }

    public void setHaveTaxMoney(String haveTaxMoney) {
        this.haveTaxMoney = haveTaxMoney;
    }

    public String getIsMonth() {
        return isMonth;
    }

    public void setIsMonth(String isMonth) {
        this.isMonth = isMonth;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
