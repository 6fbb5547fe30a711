/*
 * Serializable template picture: a file name and the path it is loaded from, both raw strings.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 完工单模板图片
 */
public class WandMouldBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileName;
    private String path;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
