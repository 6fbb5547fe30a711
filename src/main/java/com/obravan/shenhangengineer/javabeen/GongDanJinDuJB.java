/*
 * Holds one progress entry as a text string and two time strings, time1 and time2, each with a
 * plain getter and setter. No format, and no ordering between the two times, is enforced.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 工单进度
 */
public class GongDanJinDuJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text;
    private String time1;
    private String time2;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }
}
