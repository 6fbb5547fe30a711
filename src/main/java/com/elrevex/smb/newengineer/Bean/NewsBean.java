/*
 * Holds one message's title, creation time and description as strings. Each is read and written
 * through plain accessors with no checks or conversion.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 *  消息
 */

public class NewsBean {
    private String titleMessage; //标题
    private String createTime; //日期
    private String descption; //描述

    public String getTitleMessage() {
        return titleMessage;
    }

    public void setTitleMessage(String titleMessage) {
        this.titleMessage = titleMessage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescption() {
        return descption;
    }

    public void setDescption(String descption) {
        this.descption = descption;
    }
}
