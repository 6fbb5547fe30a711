/*
 * Describes one certificate file through its id, file URL, file name, a brandFname string and a
 * status code. Each is exposed through a plain getter and setter.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 资质证书
 */
public class CertJB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The primitive int fields, id and status, read back 0 when never set, so a real 0 cannot be
     * told apart from a missing value.
     */
    private int id;
    private String fileUrl;
    private String fileName;
    private String brandFname;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getBrandFname() {
        return brandFname;
    }

    public void setBrandFname(String brandFname) {
        this.brandFname = brandFname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
