/*
 * Holds a result as three strings: flag, description and type. Nothing here checks the flag, so
 * any success test is left to whoever reads it, which must compare with equals and allow for null.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 接口返回的结果
 */
public class ObjectJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flag;
    private String description;
    private String type;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
