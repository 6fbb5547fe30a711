/*
 * Describes one file through three independent groups of String fields marked by the prefixes fi,
 * aa and ca, plus an id. The aa and ca groups each carry the same four parts: file id, name, url
 * and classify. Accessors only store and return values, so whichever group a source fills, the
 * others stay null. Implementing Serializable lets the object pass through standard Java
 * serialization, which works because every field is a String.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;

public class FileBean  implements Serializable {
    private String fiOriginalName;
    private String fiUrlStorage;
    /**
     * fiUrlStorage and fiUrlAccess are two separate URLs. Neither is built from the other, so a
     * reader must pick the one it needs.
     */
    private String fiUrlAccess;
    private String id;


    private String aaFileId;
    private String aaFileName;
    private String aaFileUrl;
    /**
     * classify is a plain String, so no fixed set of categories is enforced here.
     */
    private String aaClassify;
    private String caFileId;
    private String caFileName;
    private String caFileUrl;
    private String caClassify;

    public String getAaClassify() {
        return aaClassify;
    }

    public void setAaClassify(String aaClassify) {
        this.aaClassify = aaClassify;
    }
    public String getAaFileId() {
        return aaFileId;
    }

    public void setAaFileId(String aaFileId) {
        this.aaFileId = aaFileId;
    }

    public String getAaFileName() {
        return aaFileName;
    }

    public void setAaFileName(String aaFileName) {
        this.aaFileName = aaFileName;
    }

    public String getAaFileUrl() {
        return aaFileUrl;
    }

    public void setAaFileUrl(String aaFileUrl) {
        this.aaFileUrl = aaFileUrl;
    }




    public String getCaFileId() {
        return caFileId;
    }

    public void setCaFileId(String caFileId) {
        this.caFileId = caFileId;
    }

    public String getCaFileName() {
        return caFileName;
    }

    public void setCaFileName(String caFileName) {
        this.caFileName = caFileName;
    }

    public String getCaFileUrl() {
        return caFileUrl;
    }

    public void setCaFileUrl(String caFileUrl) {
        this.caFileUrl = caFileUrl;
    }

    public String getCaClassify() {
        return caClassify;
    }

    public void setCaClassify(String caClassify) {
        this.caClassify = caClassify;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getFiUrlAccess() {
        return fiUrlAccess;
    }

    public void setFiUrlAccess(String fiUrlAccess) {
        this.fiUrlAccess = fiUrlAccess;
    }
}
