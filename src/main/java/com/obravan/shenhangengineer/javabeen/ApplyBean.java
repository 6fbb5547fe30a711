/*
 * Carries four company-related status values as plain fields with getters and setters; the one
 * boolean uses an is-prefixed getter, while the statuses and the id stay as strings that the
 * sample shows may arrive empty.
 */
package com.obravan.shenhangengineer.javabeen;

public class ApplyBean {

    /**
     * checkCompanyInfo : false
     * logoutCompanyStatus :
     * rbCompanyInfoId :
     * realNameChangeStatus : 1
     */
    private boolean checkCompanyInfo;
    /**
     * Empty text is a possible value here, as the sample shows, so check for both null and empty
     * before using it.
     */
    private String logoutCompanyStatus;
    private String rbCompanyInfoId;
    private String realNameChangeStatus;

    public boolean isCheckCompanyInfo() {
        return checkCompanyInfo;
    }

    public void setCheckCompanyInfo(boolean checkCompanyInfo) {
        this.checkCompanyInfo = checkCompanyInfo;
    }

    public String getLogoutCompanyStatus() {
        return logoutCompanyStatus;
    }

    public void setLogoutCompanyStatus(String logoutCompanyStatus) {
        this.logoutCompanyStatus = logoutCompanyStatus;
    }

    public String getRbCompanyInfoId() {
        return rbCompanyInfoId;
    }

    public void setRbCompanyInfoId(String rbCompanyInfoId) {
        this.rbCompanyInfoId = rbCompanyInfoId;
    }

    public String getRealNameChangeStatus() {
        return realNameChangeStatus;
    }

    public void setRealNameChangeStatus(String realNameChangeStatus) {
        this.realNameChangeStatus = realNameChangeStatus;
    }
}
