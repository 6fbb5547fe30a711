/*
 * Holds the certificate list: result and message as text, and body, a list of BodyBean entries
 * with one per certificate, each holding its file, brand file, audit status and remark. Both
 * classes implement Serializable, so the list can pass through Java serialization when the list
 * object itself is serializable.
 */
package com.elrevex.smb.newengineer.Bean.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 资质证书列表
 */
public class CertificateAptitudeBean implements Serializable {
    private String result;
    private String message;
    /**
     * Null until set; the getter returns the same list, so edits made through it change this
     * object.
     */
    private List<BodyBean> body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private String id;
        private String certOriginId;
        private String fileName;
        private String fileUrl;
        /**
         * Each certificate holds two file pairs, fileName with fileUrl and brandFname with
         * brandFileUrl; the class keeps them apart and checks neither.
         */
        private String brandFname;
        private String brandFileUrl;
        /**
         * An int, so a status that was never set reads 0, which cannot be told apart from a status
         * of 0.
         */
        private int status;
        private String auditRemark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCertOriginId() {
            return certOriginId;
        }

        public void setCertOriginId(String certOriginId) {
            this.certOriginId = certOriginId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getBrandFname() {
            return brandFname;
        }

        public void setBrandFname(String brandFname) {
            this.brandFname = brandFname;
        }

        public String getBrandFileUrl() {
            return brandFileUrl;
        }

        public void setBrandFileUrl(String brandFileUrl) {
            this.brandFileUrl = brandFileUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public void setAuditRemark(String auditRemark) {
            this.auditRemark = auditRemark;
        }
    }
}
