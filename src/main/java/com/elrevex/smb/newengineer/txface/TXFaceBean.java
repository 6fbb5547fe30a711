/*
 * Plain mutable holder of the face-check parameters, with getters and setters only and no
 * validation, so each field stays null until its setter is called.
 */
package com.elrevex.smb.newengineer.txface;

/**
 * 刷脸认证所需参数（服务端签名返回）
 */
public class TXFaceBean {
    /**
     * orderNo, webankAppId, version, userId and sign also appear in GetFaceId.GetFaceIdParam,
     * which names the person fields name and idNo where this class uses fullName and idNumber.
     */
    private String webankAppId;
    private String orderNo;
    private String userId;
    private String nonce;
    private String sign;
    private String faceId;
    private String version;
    private String fullName;
    private String idNumber;
    /**
     * Kept as a String rather than a boolean, so whatever value is set passes through unchanged.
     */
    private String manualCertification;
    /**
     * Boxed Integer, so an unset flag reads as null rather than 0; unboxing it into an int without
     * a null check throws NullPointerException.
     */
    private Integer optFlag;
    private String reason;

    public String getWebankAppId() {
        return webankAppId;
    }

    public void setWebankAppId(String webankAppId) {
        this.webankAppId = webankAppId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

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

    public String getManualCertification() {
        return manualCertification;
    }

    public void setManualCertification(String manualCertification) {
        this.manualCertification = manualCertification;
    }

    public Integer getOptFlag() {
        return optFlag;
    }

    public void setOptFlag(Integer optFlag) {
        this.optFlag = optFlag;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
