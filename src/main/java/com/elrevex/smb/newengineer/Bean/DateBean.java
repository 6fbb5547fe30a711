/*
 * Groups choosable values under one unit; the values sit in a list of strings that stays null
 * until set, so callers check before iterating.
 */
package com.elrevex.smb.newengineer.Bean;

import java.util.List;

/**
 * 日期项: 一个单位(type, 如 天/个月/年)和它可选的数值(date)
 */
public class DateBean {
    private List<String> date;
    private String type;

    public List<String> getDate() {
        return date;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
