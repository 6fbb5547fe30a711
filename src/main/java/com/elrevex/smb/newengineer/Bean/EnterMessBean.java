/*
 * Groups several related objects into one record: two WeMessage objects, an EbEngineer, an
 * RbCompanyInfo and an operation type string. Each is held by reference with a plain getter and
 * setter.
 */
package com.elrevex.smb.newengineer.Bean;

public class EnterMessBean {

    /**
     * Same type as weMessage below but a separate field, so setting one leaves the other
     * unchanged.
     */
    private WeMessage personalEngineerInfo;
    private EbEngineer ebEngineer;
    private RbCompanyInfo rbCompanyInfo;
    private WeMessage weMessage;
    /**
     * Kept as raw text; nothing here maps it to a fixed set of operations.
     */
    private String operationTypeStr;

    public WeMessage getPersonalEngineerInfo() {
        return personalEngineerInfo;
    }

    public void setPersonalEngineerInfo(WeMessage personalEngineerInfo) {
        this.personalEngineerInfo = personalEngineerInfo;
    }

    public String getOperationTypeStr() {
        return operationTypeStr;
    }

    public void setOperationTypeStr(String operationTypeStr) {
        this.operationTypeStr = operationTypeStr;
    }

    public EbEngineer getEbEngineer() {
        return ebEngineer;
    }

    public void setEbEngineer(EbEngineer ebEngineer) {
        this.ebEngineer = ebEngineer;
    }

    public RbCompanyInfo getRbCompanyInfo() {
        return rbCompanyInfo;
    }

    public void setRbCompanyInfo(RbCompanyInfo rbCompanyInfo) {
        this.rbCompanyInfo = rbCompanyInfo;
    }

    public WeMessage getWeMessage() {
        return weMessage;
    }

    public void setWeMessage(WeMessage weMessage) {
        this.weMessage = weMessage;
    }


}
