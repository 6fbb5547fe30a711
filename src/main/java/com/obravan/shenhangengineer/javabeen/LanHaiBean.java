/*
 * Holds three string values (an H5 URL, an ID check status and a user ID), each with a plain
 * getter and setter and each null until set.
 */
package com.obravan.shenhangengineer.javabeen;

/**
 * 蓝海协议实体类
 */

public class LanHaiBean {
    private String h5URL;
    private String checkIDStatus;
    private String userID;

    public String getH5URL() {
        return h5URL;
    }

    public void setH5URL(String h5URL) {
        this.h5URL = h5URL;
    }

    public String getCheckIDStatus() {
        return checkIDStatus;
    }

    public void setCheckIDStatus(String checkIDStatus) {
        this.checkIDStatus = checkIDStatus;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
