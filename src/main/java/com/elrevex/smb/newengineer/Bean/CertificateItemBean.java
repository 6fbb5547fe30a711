/*
 * Holds one certificate item: its name, its photo reference and its audit status, all as strings
 * with plain accessors.
 */
package com.elrevex.smb.newengineer.Bean;

public class CertificateItemBean {
    private String cfName;//证件名称	身份证照
    private String cfPhoto;//证件照片
    /**
     * Stored as free text; no enum or check limits it to particular audit codes.
     */
    private String auditStatus;//	审核状态	审核中AUDITING
    public String getCfName() {
        return cfName;
    }

    public void setCfName(String cfName) {
        this.cfName = cfName;
    }

    public String getCfPhoto() {
        return cfPhoto;
    }

    public void setCfPhoto(String cfPhoto) {
        this.cfPhoto = cfPhoto;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }
}
