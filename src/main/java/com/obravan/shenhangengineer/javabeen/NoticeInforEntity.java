/*
 * Holds only a creation time string with its getter and setter. The class is Serializable with a
 * fixed version id.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 公告信息
 */
public class NoticeInforEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
