/*
 * Pairs a company name with a state code. The state is a boxed Integer, so an unset state is null,
 * and comparing it with == against an int unboxes it and can throw.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 商机推荐
 */
public class BusinessRecommendJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String company;
    private Integer state;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
