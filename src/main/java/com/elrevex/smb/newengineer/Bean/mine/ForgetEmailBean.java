/*
 * Holds three strings; bindEmail must be compared with "1" as a String, not as a number, and a
 * null means it was never set.
 */
package com.elrevex.smb.newengineer.Bean.mine;

/**
 * 忘记邮箱接口返回的 data：是否已绑定邮箱（"1" 为已绑定）、绑定的邮箱和企业 id
 */
public class ForgetEmailBean {
    private String bindEmail;
    private String email;
    private String companyId;

    public String getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
