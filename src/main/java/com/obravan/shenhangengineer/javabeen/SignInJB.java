/*
 * Generic reply of an interface call: a flag, a description and a title, stored as received and
 * Serializable so it can be passed between components.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 接口返回的结果
 */
public class SignInJB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not interpreted here; callers decide which flag values mean success.
     */
    private String flag;
    private String description;
    private String title;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
