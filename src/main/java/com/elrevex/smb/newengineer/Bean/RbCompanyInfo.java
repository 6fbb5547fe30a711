/*
 * Holds a company name string with a plain getter and setter.
 */
package com.elrevex.smb.newengineer.Bean;

public class RbCompanyInfo {
    private String ciName;//	公司名称	 	String

    public String getCiName() {
        return ciName;
    }

    public void setCiName(String ciName) {
        this.ciName = ciName;
    }
}
