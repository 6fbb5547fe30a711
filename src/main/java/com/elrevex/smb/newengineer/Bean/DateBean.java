package com.elrevex.smb.newengineer.Bean;

/**
 * 日期项
 */
public class DateBean {
    private String date;
    private String type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
