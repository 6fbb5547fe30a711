/*
 * Pair of a submit code and a display name, fixed after construction because the class has getters
 * and no setters.
 */
package com.obravan.shenhangengineer.biz;

/**
 * 发票类型: invoiceType 为提交的代码, name 为显示的名字
 */
public class TicketType {

    private String invoiceType;
    private String name;

    public TicketType(String invoiceType, String name) {
        this.invoiceType = invoiceType;
        this.name = name;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getName() {
        return name;
    }
}
