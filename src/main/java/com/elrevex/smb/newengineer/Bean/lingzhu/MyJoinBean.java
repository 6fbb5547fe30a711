/*
 * Holds one joined team's fields as text: the engineer type, the join date, the lead's name and
 * the company name, each set and read with no checks.
 */
package com.elrevex.smb.newengineer.Bean.lingzhu;

/**
 * One team the engineer has joined, as the "我加入的" list returns it.
 */
public class MyJoinBean {

    private String ebEngineerType;
    /**
     * The date is kept as a string, so a list sorted by it sorts as text unless it is parsed
     * first.
     */
    private String joinDate;
    private String leadName;
    private String companyName;

    public String getEbEngineerType() {
        return ebEngineerType;
    }

    public void setEbEngineerType(String ebEngineerType) {
        this.ebEngineerType = ebEngineerType;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getLeadName() {
        return leadName;
    }

    public void setLeadName(String leadName) {
        this.leadName = leadName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
