/*
 * Holds an attachment name and its creation time as plain strings with getters and setters.
 * Neither is validated, so either may be null or empty.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 资料
 */
public class DocumentJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String attachmentName;
    private String createTime;

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
