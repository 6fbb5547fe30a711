/*
 * Holds a company's state for the current user: three boolean flags for completed company info, a
 * join application and real-name verification, plus a company id string and a logo held as a
 * CodeBean. The accessors only store and return values.
 */
package com.elrevex.smb.newengineer.Bean;

import com.elrevex.smb.newengineer.activity.mine.lingzhu.bean.CodeBean;

public class MyCompanyBean {

    /**
     * Primitive booleans default to false, so a flag that is never set reads as not done.
     */
    private boolean checkCompanyInfo; //是否完善公司相关信息
    private boolean applyCompany;   //是否申请加入公司
    private boolean realName;       //是否实名认证
    private String rbCompanyInfoId;
    private CodeBean companyLogoAttachment;   //商家Logo

    public CodeBean getCompanyLogoAttachment() {
        return companyLogoAttachment;
    }

    public void setCompanyLogoAttachment(CodeBean companyLogoAttachment) {
        this.companyLogoAttachment = companyLogoAttachment;
    }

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
