/*
 * Holds eleven String fields: an id and approval status that share their names with ScannBean, an
 * operation type, two timestamps, applicant details and several ei-prefixed fields. Values are
 * stored as given and start null, and none is parsed, validated or derived from another.
 */
package com.elrevex.smb.newengineer.Bean;

public class WeMessage {
    private String itrmCompanyInfoId;
    /**
     * operationType and eiOperationType are separate fields, so setting one leaves the other
     * unchanged and the two can disagree.
     */
    private String operationType;
    private String approvalStatus;
    /**
     * createTime and updateTime are plain Strings, so ordering them or checking that an update
     * follows creation is up to the caller. Comparing them as text matches time order only when
     * both use the same fixed-width format.
     */
    private String createTime;
    private String applicantId;
    private String applicantName;
    private String updateTime;
    private String eiOperationType;
    private String eiRealname;
    private String eiPhone;

    /**
     * eiCanceledStatus is a String, not a boolean, so it may be null. Callers should compare it
     * null-safely, for example by calling equals on a constant.
     */
    private String eiCanceledStatus;

    public String getEiPhone() {
        return eiPhone;
    }

    public void setEiPhone(String eiPhone) {
        this.eiPhone = eiPhone;
    }

    public String getEiCanceledStatus() {
        return eiCanceledStatus;
    }

    public void setEiCanceledStatus(String eiCanceledStatus) {
        this.eiCanceledStatus = eiCanceledStatus;
    }

    public String getEiRealname() {
        return eiRealname;
    }

    public void setEiRealname(String eiRealname) {
        this.eiRealname = eiRealname;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getEiOperationType() {
        return eiOperationType;
    }

    public void setEiOperationType(String eiOperationType) {
        this.eiOperationType = eiOperationType;
    }

    public String getItrmCompanyInfoId() {
        return itrmCompanyInfoId;
    }

    public void setItrmCompanyInfoId(String itrmCompanyInfoId) {
        this.itrmCompanyInfoId = itrmCompanyInfoId;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }
}
