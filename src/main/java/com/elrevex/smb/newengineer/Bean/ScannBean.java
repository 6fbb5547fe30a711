/*
 * Pairs an id with an approval status as two Strings. Both start null, and the setters store
 * values without checks, so an empty or unknown status passes through unchanged.
 */
package com.elrevex.smb.newengineer.Bean;

public class ScannBean {
    private String itrmCompanyInfoId;
    private String approvalStatus;

    public String getItrmCompanyInfoId() {
        return itrmCompanyInfoId;
    }

    public void setItrmCompanyInfoId(String itrmCompanyInfoId) {
        this.itrmCompanyInfoId = itrmCompanyInfoId;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }
}
