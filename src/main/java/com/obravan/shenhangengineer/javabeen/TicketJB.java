/*
 * Holds the description of one stored file: its original name, size, content type, an access URL
 * and a storage URL, a tenant id, and valid and delete flags. Every field is a String that is set
 * and returned unchanged, with no checks and no conversion. Unlike several beans in this package,
 * the class is not Serializable.
 */
package com.obravan.shenhangengineer.javabeen;

public class TicketJB {

    /**
     * Both flags are Strings, so callers compare them as text rather than as booleans or numbers.
     */
    private String deleteFlag;
    private String fiOriginalName;
    /**
     * The size is text and must be parsed before it is compared or summed.
     */
    private String fiSize;
    /**
     * The access URL and the storage URL are two independent fields, and neither setter derives or
     * updates the other.
     */
    private String fiUrlAccess;
    private String fiUrlStorage;
    private String tenantId;
    private String validFlag;
    private String fiContentType;

    public String getFiOriginalName() {
        return fiOriginalName;
    }

    public void setFiOriginalName(String fiOriginalName) {
        this.fiOriginalName = fiOriginalName;
    }

    public String getFiUrlStorage() {
        return fiUrlStorage;
    }

    public void setFiUrlStorage(String fiUrlStorage) {
        this.fiUrlStorage = fiUrlStorage;
    }

    public String getFiSize() {
        return fiSize;
    }

    public void setFiSize(String fiSize) {
        this.fiSize = fiSize;
    }

    public String getFiContentType() {
        return fiContentType;
    }

    public void setFiContentType(String fiContentType) {
        this.fiContentType = fiContentType;
    }

    public String getFiUrlAccess() {
        return fiUrlAccess;
    }

    public void setFiUrlAccess(String fiUrlAccess) {
        this.fiUrlAccess = fiUrlAccess;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

}
