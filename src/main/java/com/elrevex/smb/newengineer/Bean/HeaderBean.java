/*
 * One string field holding a full path; it stays null until setFullFilePath is called.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * 上传文件后返回的文件地址
 */
public class HeaderBean {
    private String fullFilePath;

    public String getFullFilePath() {
        return fullFilePath;
    }

    public void setFullFilePath(String fullFilePath) {
        this.fullFilePath = fullFilePath;
    }
}
