/*
 * Holds one administrator record as four independent strings: id, ciName, eiCode and the
 * subsidiary company id, each with a plain getter and setter. Nothing is validated or defaulted,
 * so any field stays null until its setter is called.
 */
package com.elrevex.smb.newengineer.Bean;

public class AdministratorOfB3 {
    private String ciName;
    private String eiCode;//	剪刀二维码
    private String id;//	管理员ID	1
    private String rbCompanyInfoId;//子公司ID

    public String getCiName() {
        return ciName;
    }

    public void setCiName(String ciName) {
        this.ciName = ciName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRbCompanyInfoId() {
        return rbCompanyInfoId;
    }

    public void setRbCompanyInfoId(String rbCompanyInfoId) {
        this.rbCompanyInfoId = rbCompanyInfoId;
    }

    public String getEiCode() {
        return eiCode;
    }

    public void setEiCode(String eiCode) {
        this.eiCode = eiCode;
    }

}
