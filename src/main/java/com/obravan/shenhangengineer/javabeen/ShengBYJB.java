/*
 * Serializable pair of an application state and a remark, both raw text; no fixed set of state
 * values is enforced here.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 申请状态
 */
public class ShengBYJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String state;
    private String remark;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
