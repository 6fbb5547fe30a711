/*
 * Serializable holder of one configuration parameter value, stored as text so each caller parses
 * it into the type it needs.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 配置参数(参数值)
 */
public class YaoJiangJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String paramValue;

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
