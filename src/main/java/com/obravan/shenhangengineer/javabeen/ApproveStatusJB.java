/*
 * Holds two approval-status codes as strings with plain accessors; because they are text, compare
 * them with equals against string codes, not as integers or with ==.
 */
package com.obravan.shenhangengineer.javabeen;

/**
 * Description : 审批状态
 */

public class ApproveStatusJB {
    /**
     * foAppStatus : 98
     * foChangeAppStatus : 98
     */

    private String foAppStatus;
    private String foChangeAppStatus;

    public String getFoAppStatus() {
        return foAppStatus;
    }

    public void setFoAppStatus(String foAppStatus) {
        this.foAppStatus = foAppStatus;
    }

    public String getFoChangeAppStatus() {
        return foChangeAppStatus;
    }

    public void setFoChangeAppStatus(String foChangeAppStatus) {
        this.foChangeAppStatus = foChangeAppStatus;
    }
}
