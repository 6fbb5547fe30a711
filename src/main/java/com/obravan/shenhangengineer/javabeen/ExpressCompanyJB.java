/*
 * Pairs a courier id with its name. The id is a boxed Integer, so it is null until set and must be
 * checked before unboxing.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 快递公司
 */
public class ExpressCompanyJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String expressName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }
}
