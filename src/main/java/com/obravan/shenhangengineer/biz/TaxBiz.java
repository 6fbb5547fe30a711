/*
 * Mutable pair of a code string and a name string, both null until their setters are called.
 */
package com.obravan.shenhangengineer.biz;

/**
 * 发票税率
 */
public class TaxBiz {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
