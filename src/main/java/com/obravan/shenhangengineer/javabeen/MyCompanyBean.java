/*
 * Holds a company info id and three boolean flags as a mutable bean. The flags start false and the
 * id starts null until their setters run.
 */
package com.obravan.shenhangengineer.javabeen;

public class MyCompanyBean {
    private String rbCompanyInfoId;
    private boolean realName;
    private boolean applyCompany;
    private boolean checkCompanyInfo;

    /**
     * The boolean getters use the is prefix, so JavaBeans introspection sees them as the
     * properties checkCompanyInfo, applyCompany and realName.
     */
    public boolean isCheckCompanyInfo() {
        return checkCompanyInfo;
    }

    public void setCheckCompanyInfo(boolean checkCompanyInfo) {
        this.checkCompanyInfo = checkCompanyInfo;
    }

    public boolean isApplyCompany() {
        return applyCompany;
    }

    public void setApplyCompany(boolean applyCompany) {
        this.applyCompany = applyCompany;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public String getRbCompanyInfoId() {
        return rbCompanyInfoId;
    }

    public void setRbCompanyInfoId(String rbCompanyInfoId) {
        this.rbCompanyInfoId = rbCompanyInfoId;
    }
}
