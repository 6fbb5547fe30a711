/*
 * Reply of the version check read by UpdateManager: versionName is compared with the installed
 * version name as a plain string, and downloadUrl is opened with a view intent when the user
 * accepts.
 */
package com.obravan.shenhangengineer.javabeen;

/**
 * 版本更新信息: the newest version's name and where to download it
 */
public class SettingUpdateManagerJB {

    private String versionName;
    private String downloadUrl;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
