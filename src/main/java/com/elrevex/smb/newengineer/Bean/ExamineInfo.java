/*
 * Four independent string fields (name, ID number, the reason given and a picture address), each
 * null until set; nothing ties the reason to the other fields. Serializable, so a whole record can
 * go through Java serialization.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;

/**
 * 实名认证审核未通过时的个人信息
 */
public class ExamineInfo implements Serializable {
    private String fullName;
    private String idNumber;
    /**
     * Stored as given; a null or empty reason carries no special meaning here, so callers decide
     * what to show.
     */
    private String idNoPassReason;
    private String idCardPictureUrl;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdNoPassReason() {
        return idNoPassReason;
    }

    public void setIdNoPassReason(String idNoPassReason) {
        this.idNoPassReason = idNoPassReason;
    }

    public String getIdCardPictureUrl() {
        return idCardPictureUrl;
    }

    public void setIdCardPictureUrl(String idCardPictureUrl) {
        this.idCardPictureUrl = idCardPictureUrl;
    }
}
