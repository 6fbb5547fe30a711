/*
 * Holds three independent strings, cerName, uriStr and cerId, each with a plain getter and setter;
 * nothing is validated, so any of them may be null or empty.
 */
package com.elrevex.smb.newengineer.Bean.lingzhu;

/**
 * <pre>
 *      desc  : 我的证书
 *
 * </pre>
 */

public class LordCertificateBean {

    private String cerName;
    private String uriStr;
    private String cerId;

    public String getCerName() {
        return cerName;
    }

    public void setCerName(String cerName) {
        this.cerName = cerName;
    }

    public String getUriStr() {
        return uriStr;
    }

    public void setUriStr(String uriStr) {
        this.uriStr = uriStr;
    }

    public String getCerId() {
        return cerId;
    }

    public void setCerId(String cerId) {
        this.cerId = cerId;
    }
}
